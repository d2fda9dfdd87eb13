/*
 * Game phases: SnakeView draws in each, but advances only while Running.
 */
package com.jalvaza.com.snake.Enums;

public enum GameState
{
    Running,
    Lost,
    Paused
}
