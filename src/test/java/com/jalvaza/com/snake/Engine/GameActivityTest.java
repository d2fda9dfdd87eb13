/*
 * Robolectric tests of the game screen. Each test opens PLAY from the menu, turns the snake with
 * synthetic swipes and steps the engine by hand. It then checks the head, the length, the game
 * state, the shown text, the eat sound and the vibration. Settings saved with Screens.save before
 * play() shape the round: walls, sound, vibration, grid size, step delay and guidelines. play()
 * moves the first apple to tile 0,0, so an apple is eaten only where a test puts it.
 */
package com.jalvaza.com.snake.Engine;

import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.com.snake.Classes.Coordinate;
import com.jalvaza.com.snake.Enums.GameState;
import com.jalvaza.com.snake.Enums.TileType;
import com.jalvaza.com.snake.GameActivity;
import com.jalvaza.com.snake.Screens;
import com.jalvaza.com.snake.Views.SnakeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.jalvaza.com.snake.Screens.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * PLAY: SnakeView's thread stops at its first draw here (the holder has no Surface), so the tests
 * make the engine's steps with update(), as that thread would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private GameEngine engine;
    private Coordinate head;

    @Before
    public void eatSoundInfo() {
        // Gives every sound source a 150 ms length, so the shadow MediaPlayer knows the eat sound
        // and can prepare and start it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    private void play() {
        controller = Screens.openFromMenu("PLAY", GameActivity.class);
        game = controller.get();
        engine = SnakeView.gameEngine;
        // The tests keep this reference and read it after each update, so they rely on the head
        // staying this same object.
        head = engine.snake.get(0);
        putApple(0, 0);
    }

    private void putApple(int x, int y) {
        engine.apples.get(0).setX(x);
        engine.apples.get(0).setY(y);
    }

    private void swipe(float deltaX, float deltaY) {
        // GameActivity uses only the difference between the down and up points, so 500,900 is just
        // a starting place on the screen.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 900, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 500 + deltaX, 900 + deltaY, 0));
    }

    private void assertShown(String text) {
        // Runs the main looper for 100 ms, one period of the activity's refresh runnable, so the
        // score and message texts are rewritten before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.textView(game, text);
    }

    private long buzz() {
        // The shadow Vibrator's requested length in milliseconds; it is 0 when nothing has buzzed.
        return shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds();
    }

    @Test
    public void swipesTurnTheSnakeAndAnAppleMakesItGrowWithSoundAndBuzz() {
        play();
        int x = head.getX(), y = head.getY();
        // The swipe -300,20 is mostly horizontal, so it asks for West. The snake is heading East,
        // so the turn is refused and the head moves one column right.
        swipe(-300, 20);
        engine.update();
        assertEquals("West reverses East", x + 1, head.getX());
        swipe(20, -300);
        engine.update();
        assertEquals(y - 1, head.getY());
        // These are two swipes before one step. South is refused against North, then the flat
        // 300,0 asks for East, which is taken, so the head goes from x+1 to x+2 on row y-1.
        swipe(-20, 300);
        swipe(300, 0);
        engine.update();
        assertEquals("South reverses North", y - 1, head.getY());
        assertEquals(x + 2, head.getX());
        assertEquals(0, buzz());

        // The head is at x+2,y-1 heading East, so the apple is one tile ahead and the next update
        // eats it.
        putApple(x + 3, y - 1);
        engine.update();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(engine.eat).getState());
        assertEquals(400, buzz());
        // A new round starts with 6 parts, as the restart test checks. So the eating step leaves
        // the length unchanged, and the growth shows one step later.
        assertEquals(6, engine.snake.size());
        engine.update();
        assertEquals(7, engine.snake.size());
        assertShown("SCORE 1");
        Coordinate apple = engine.apples.get(0);
        // The eaten apple is moved to a new tile, and no part of the snake may lie on that tile.
        for (Coordinate part : engine.snake) {
            assertFalse(part.getX() == apple.getX() && part.getY() == apple.getY());
        }
    }

    @Test
    public void withSoundAndVibrationOffEatingIsSilentAndStill() {
        // A stored 1 means OFF for both sound and vibration.
        save("Sound", 1);
        save("Vibration", 1);
        play();
        putApple(head.getX() + 1, head.getY());
        engine.update();
        engine.update();
        assertEquals(7, engine.snake.size());
        // The eat player was never started, and the vibrator got no request.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(engine.eat).getState());
        assertEquals(0, buzz());
    }

    @Test
    public void wallOffWrapsTheHeadAndWallOnLosesAtTheEdge() {
        play();
        // With walls off, the head runs east to the last column. One more step must wrap it to
        // column 0 and keep the round running.
        while (head.getX() < GameEngine.gameWidth - 1) {
            engine.update();
        }
        engine.update();
        assertEquals(0, head.getX());
        assertEquals(GameState.Running, engine.currentGameState);

        save("Wall", 1);
        // play() opens a fresh screen whose new engine reads the Wall value just saved.
        play();
        while (head.getX() < GameEngine.gameWidth - 1) {
            engine.update();
        }
        assertEquals(GameState.Running, engine.currentGameState);
        engine.update();
        assertEquals(GameState.Lost, engine.currentGameState);
        // Losing buzzes for 400 ms, the same length as eating an apple.
        assertEquals(400, buzz());
    }

    @Test
    public void runningIntoItsTailLosesAndATapStartsANewRound() {
        play();
        // The moves go North, West, then South. After two steps the head is at x-1,y-1, and South
        // puts it on x-1,y, which is still the third body part, so the round is lost.
        swipe(0, -300);
        engine.update();
        swipe(-300, 0);
        engine.update();
        assertEquals(GameState.Running, engine.currentGameState);
        swipe(0, 300);
        engine.update();
        assertEquals(GameState.Lost, engine.currentGameState);
        assertShown("GAME OVER\nSCORE 0\nTAP TO PLAY AGAIN");

        // A zero swipe on a lost round counts as a tap. It starts a new round with a 6-part snake
        // whose head is at column 7, and the message is cleared.
        swipe(0, 0);
        assertEquals(GameState.Running, engine.currentGameState);
        assertEquals(6, engine.snake.size());
        assertEquals(7, engine.snake.get(0).getX());
        assertShown("");
    }

    /**
     * SnakeView keeps the step delay in a private field, so the test reads it by reflection.
     */
    private long delay() throws Exception {
        View view = Screens.find(game.getWindow().getDecorView(), v -> v instanceof SnakeView);
        Field delay = SnakeView.class.getDeclaredField("delay");
        delay.setAccessible(true);
        return delay.getLong(view);
    }

    @Test
    public void difficultyAndSpeedSetTheGridAndTheStepDelay() throws Exception {
        // {difficulty, speed, grid width, grid height, step delay} on a 1080x1920 screen less the
        // 120 px score strip.
        long[][] cases = {{0, 0, 48, 80, 70}, {1, 2, 36, 60, 50}, {2, 1, 27, 45, 60}};
        // Each grid keeps tiles square on 1080x1800 px. For example, 1080/48 and 1800/80 are both
        // 22.5 px, 36x60 gives 30 px and 27x45 gives 40 px. Speeds 0, 1 and 2 step every 70, 60
        // and 50 ms.
        for (long[] c : cases) {
            save("Difficulty", c[0]);
            save("Speed", c[1]);
            play();
            assertEquals(c[2], GameEngine.gameWidth);
            assertEquals(c[3], GameEngine.gameHeight);
            assertEquals(c[4], delay());
        }
    }

    @Test
    public void guidelineOnMarksTheApplesRowAndColumn() {
        save("GuideLine", 1);
        play();
        putApple(20, 5);
        // The map is indexed [x][y], column first. So the apple at 20,5 marks column 20 through
        // map[20][0] and row 5 through map[0][5].
        TileType[][] map = engine.getMap();
        assertEquals(TileType.Apple, map[20][5]);
        assertEquals(TileType.GuideLine, map[20][0]);
        assertEquals(TileType.GuideLine, map[0][5]);
        assertEquals(TileType.Nothing, map[0][0]);

        save("GuideLine", 0);
        play();
        putApple(20, 5);
        map = engine.getMap();
        assertEquals(TileType.Nothing, map[20][0]);
        assertEquals(TileType.Nothing, map[0][5]);
    }

    @Test
    public void leavingTheScreenPausesAndATapGoesOn() {
        play();
        // Pausing the activity turns Running into Paused, and resuming restarts the refresh loop
        // that shows the pause message.
        controller.pause();
        assertEquals(GameState.Paused, engine.currentGameState);
        controller.resume();
        assertShown("PAUSED\nTAP TO GO ON");
        swipe(0, 0);
        assertEquals(GameState.Running, engine.currentGameState);
    }
}
