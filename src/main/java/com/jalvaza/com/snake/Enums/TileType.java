/*
 * What one map cell holds; SnakeView draws all but Nothing and Wall.
 */
package com.jalvaza.com.snake.Enums;

public enum TileType
{
    Nothing,
    Wall,
    SnakeHead,
    SnakeTail,
    GuideLine,
    Apple
}
