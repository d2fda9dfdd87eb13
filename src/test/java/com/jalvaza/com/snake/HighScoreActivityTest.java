/*
 * Checks that HIGH SCORE shows the best score of all rounds played: 0 at first, 3 after a round
 * that eats three apples, and still 3 after a later round that eats one.
 */
package com.jalvaza.com.snake;

import com.jalvaza.com.snake.Classes.Coordinate;
import com.jalvaza.com.snake.Engine.GameEngine;
import com.jalvaza.com.snake.Views.SnakeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalvaza.com.snake.Screens.openFromMenu;
import static com.jalvaza.com.snake.Screens.save;
import static com.jalvaza.com.snake.Screens.textView;

@RunWith(RobolectricTestRunner.class)
public class HighScoreActivityTest {

    /** Plays a round from the menu in which the snake eats the given number of apples. */
    private static void playEating(int apples) {
        openFromMenu("PLAY", GameActivity.class);
        GameEngine engine = SnakeView.gameEngine;
        for (int i = 0; i < apples; i++) {
            Coordinate head = engine.snake.get(0);
            // Each apple goes on the tile east of the head, the direction the snake starts in, so
            // each update eats exactly one.
            engine.apples.get(0).setX(head.getX() + 1);
            engine.apples.get(0).setY(head.getY());
            engine.update();
        }
        engine.update();
    }

    @Test
    public void highScoreShowsTheBestScoreReached() {
        // Sound is switched off (1) before any round, so the rounds here eat without playing the
        // sound.
        save("Sound", 1);
        textView(openFromMenu("HIGH SCORE", HighScoreActivity.class).get(), "0");

        playEating(3);
        textView(openFromMenu("HIGH SCORE", HighScoreActivity.class).get(), "3");

        playEating(1);
        textView(openFromMenu("HIGH SCORE", HighScoreActivity.class).get(), "3");
    }
}
