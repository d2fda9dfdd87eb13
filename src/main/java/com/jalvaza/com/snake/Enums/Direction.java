/*
 * Lists the four compass headings a movement can take.
 */
package com.jalvaza.com.snake.Enums;

public enum Direction
{
    North,
    East,
    South,
    West
}
