/*
 * Runs a snake game on a tile grid. The constructor reduces the display size to its smallest
 * width-to-height ratio and scales that ratio to a grid whose long side depends on a stored
 * difficulty, and it loads stored settings for vibration, sound, walls, guide lines and high
 * score. initGame places one apple and a six-tile snake. Each update() moves the snake one tile,
 * then handles walls and self-collision, then apple eating, then saves a higher score. getMap()
 * turns the snake and apple lists into a TileType grid for drawing, and release() frees the eating
 * sound's player and descriptor.
 */
package com.jalvaza.com.snake.Engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.jalvaza.com.snake.Classes.Coordinate;
import com.jalvaza.com.snake.Enums.Direction;
import com.jalvaza.com.snake.Enums.GameState;
import com.jalvaza.com.snake.Enums.TileType;
import com.jalvaza.com.snake.GameActivity;
import com.jalvaza.com.snake.Views.SnakeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameEngine {
    /**
     * Snake tiles from the head at index 0 to the tail at the end; moves change these Coordinate
     * objects in place rather than replacing them.
     */
    public List<Coordinate> snake = new ArrayList<>();
    /**
     * Pixel size at first, then the reduced ratio, then scratch values while the grid is scaled;
     * being static, they are shared by every instance.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Grid size in tiles, set only inside the scaling loops of the constructor.
     */
    public static int gameWidth;
    public static int gameHeight;
    /**
     * Rows with y below this value lie outside the play area: apple placement, the start row and
     * the top edge all begin at it.
     */
    public static int tileNotSeen;
    private Context realContext;

    private SharedPreferences sharedPreferencesDifficulty;
    /**
     * 0, 1 or 2, read with default 0; it picks the grid's long side.
     */
    private long difficulty;

    private SharedPreferences sharedPreferencesVibration;
    /**
     * 0 turns vibration on for eating and losing, so with no stored value vibration is on.
     */
    private long vibration;

    private SharedPreferences sharedPreferencesSound;
    /**
     * 0 plays the eating sound.
     */
    private long sound;

    private SharedPreferences sharedPreferencesWall;
    /**
     * 0 wraps the head to the opposite edge, 1 ends the game at an edge.
     */
    private long wall;

    private SharedPreferences sharedPreferencesHighScore;
    private SharedPreferences.Editor highScoreEditor;
    /**
     * Re-read from preferences on every getScore() call.
     */
    private long highScore;
    /**
     * Tiles grown beyond the six-tile start.
     */
    public int score;

    private SharedPreferences sharedPreferencesGuideLine;
    private SharedPreferences.Editor guideLineEditor;
    /**
     * 1 marks the row and column of each apple with guide lines in getMap().
     */
    private long guideLine;

    public List<Coordinate> apples = new ArrayList<>();
    private Direction currentDirection = Direction.East;
    /**
     * volatile, so a state change made by one thread is seen by other threads reading it.
     */
    public volatile GameState currentGameState = GameState.Running;
    private Random random = new Random();

    /**
     * Set when an apple is eaten and consumed by the next updateSnake(), so the tail grows one
     * move after eating.
     */
    private boolean increaseTail = false;

    //region CONSTRUCTOR

    public GameEngine(Context context) {
        // Kept for dp(), which needs the resources.
        realContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        // screenGap pixels are removed from the height before the ratio is taken.
        screenHeight = size.y-GameActivity.screenGap;

        // For example 1080x1920 has a common factor of 120, which leaves the ratio 9x16.
        int factor = findHighestCommonFactor(screenWidth, screenHeight);
        screenWidth /= factor;
        screenHeight /= factor;

        sharedPreferencesDifficulty = context.getSharedPreferences("Difficulty", Context.MODE_PRIVATE);
        difficulty = sharedPreferencesDifficulty.getLong("Difficulty", 0);

        sharedPreferencesHighScore = context.getSharedPreferences("HighScore", Context.MODE_PRIVATE);
        highScoreEditor = sharedPreferencesHighScore.edit();
        highScore = sharedPreferencesHighScore.getLong("HighScore", 0);

        sharedPreferencesVibration = context.getSharedPreferences("Vibration", Context.MODE_PRIVATE);
        vibration = sharedPreferencesVibration.getLong("Vibration", 0);

        sharedPreferencesSound = context.getSharedPreferences("Sound", Context.MODE_PRIVATE);
        sound = sharedPreferencesSound.getLong("Sound", 0);

        sharedPreferencesWall = context.getSharedPreferences("Wall", Context.MODE_PRIVATE);
        wall = sharedPreferencesWall.getLong("Wall", 0);

        sharedPreferencesGuideLine = context.getSharedPreferences("GuideLine", Context.MODE_PRIVATE);
        guideLineEditor = sharedPreferencesGuideLine.edit();
        guideLine = sharedPreferencesGuideLine.getLong("GuideLine", 0);

        // Fetched once and used by every vibration in the collision checks.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // The ratio the scaling loops multiply; the halving step replaces it with the rounded
        // halved ratio.
        int originalWidthHeightProportion = screenHeight;
        int originalWidthWidthProportion = screenWidth;
        float temporaryScreenHeight = screenHeight;
        float temporaryScreenWidth = screenWidth;

        //Scales the reduced screen proportions to get the game grid width and height for the chosen difficulty.
        int maxLongSide = 0;
        // maxLongSide caps the long side of the grid in tiles: 80 for difficulty 0, 64 for 1 and 48
        // for 2.
        if (screenHeight >= screenWidth) {
            if (difficulty == 1) {
                maxLongSide = 64;
            }
            if (difficulty == 2) {
                maxLongSide = 48;
            }
            if (difficulty == 0) {
                maxLongSide = 80;
            }
            // Halves the ratio until its long side fits in maxLongSide, then rounds up. For example,
            // 101x171 with maxLongSide 80 becomes 25.25x42.75, then 26x43.
            if (screenHeight > maxLongSide) {
                while (temporaryScreenHeight > maxLongSide) {
                    temporaryScreenHeight /= 2.0f;
                    temporaryScreenWidth /= 2.0f;
                }
                screenHeight = (int) Math.ceil(temporaryScreenHeight);
                screenWidth = (int) Math.ceil(temporaryScreenWidth);
                originalWidthHeightProportion = screenHeight;
                originalWidthWidthProportion = screenWidth;
            }
            // Takes the largest multiple of the ratio whose long side is at most maxLongSide. For
            // example, 9x16 gives 45x80 for 80, 36x64 for 64 and 27x48 for 48.
            int n = 1;
            // The halving leaves the long side at most maxLongSide, and the ceiling of a value at
            // most an integer stays at most it, so the first pass always sets gameWidth and
            // gameHeight.
            while (screenHeight <= maxLongSide) {
                screenHeight = originalWidthHeightProportion * n;
                if (screenHeight > maxLongSide) {
                    break;
                }
                gameHeight = screenHeight;
                gameWidth = originalWidthWidthProportion * n;
                n++;
            }
        }
        // Taken only for landscape ratios: after the portrait branch screenHeight has passed
        // maxLongSide while screenWidth has not, so this test is false then. For example 16x9 on
        // difficulty 0 gives an 80x45 grid.
        if (screenHeight < screenWidth) {
            if (difficulty == 1) {
                maxLongSide = 64;
            }
            if (difficulty == 2) {
                maxLongSide = 48;
            }
            if (difficulty == 0) {
                maxLongSide = 80;
            }
            if (screenWidth > maxLongSide) {
                while (temporaryScreenWidth > maxLongSide) {
                    temporaryScreenWidth /= 2.0f;
                    temporaryScreenHeight /= 2.0f;
                }
                screenHeight = (int) Math.ceil(temporaryScreenHeight);
                screenWidth = (int) Math.ceil(temporaryScreenWidth);
                originalWidthHeightProportion = screenHeight;
                originalWidthWidthProportion = screenWidth;
            }
            int n = 1;
            while (screenWidth <= maxLongSide) {
                screenWidth = originalWidthWidthProportion * n;
                if (screenWidth > maxLongSide) {
                    break;
                }
                gameHeight = originalWidthHeightProportion * n;
                gameWidth = screenWidth;
                n++;
            }
        }

        // A single player is made here and reused for every bite.
        eat = new MediaPlayer();
        try {
            eat.reset();
            // The descriptor stays open and is reused for every eating sound until release().
            afd = context.getAssets().openFd("eat.mp3");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region MISC METHODS
    private int findHighestCommonFactor(int a, int b) {
        // Euclid's algorithm: (1080, 1920) goes to (1920, 1080), (1080, 840), (840, 240), (240,
        // 120), (120, 0) and returns 120.
        if (b == 0)
            return a;
        return findHighestCommonFactor(b, a % b);
    }

    /**
     * Also resets the direction to East and the state to Running, so calling it after a loss
     * starts a fresh round.
     */
    public void initGame() {
        AddApples();
        AddSnake();

        currentDirection = Direction.East;
        currentGameState = GameState.Running;
    }

    private void AddApples() {
        // Clearing first keeps exactly one apple in the list, which checkForAppleCollision relies
        // on by reading only index 0.
        apples.clear();
        Coordinate c = null;
        boolean addApple = false;
        // Pick random tiles until one is free of snake and apples
        while (addApple == false) {
            // x falls in 0 to gameWidth - 1 and y in tileNotSeen to gameHeight - 1; with
            // tileNotSeen 2 and gameHeight 80, y is 2 to 79.
            int newXCoordinate = 0 + random.nextInt(gameWidth);
            int newYCoordinate = tileNotSeen + random.nextInt(gameHeight - tileNotSeen);
            c = new Coordinate(newXCoordinate, newYCoordinate);
            addApple = true;

            for (int i = 0; i < snake.size(); i++) {
                if (snake.get(i).getX() == c.getX() && snake.get(i).getY() == c.getY()) {
                    addApple = false;
                }
            }
            for (int i = 0; i < apples.size(); i++) {
                if (apples.get(i).getX() == c.getX() && apples.get(i).getY() == c.getY()) {
                    addApple = false;
                }
            }
        }
        apples.add(c);
    }

    /**
     * Builds six tiles on the middle visible row facing East, head at x 7 and tail at x 2, so
     * getScore() starts at 0.
     */
    public void AddSnake() {
        snake.clear();
        // With tileNotSeen 0 and gameHeight 80 the row is y 40.
        snake.add(new Coordinate(7, tileNotSeen + gameHeight / 2));
        snake.add(new Coordinate(6, tileNotSeen + gameHeight / 2));
        snake.add(new Coordinate(5, tileNotSeen + gameHeight / 2));
        snake.add(new Coordinate(4, tileNotSeen + gameHeight / 2));
        snake.add(new Coordinate(3, tileNotSeen + gameHeight / 2));
        snake.add(new Coordinate(2, tileNotSeen + gameHeight / 2));
    }

    private void updateSnake(int headXDelta, int headYDelta) {
        // Saved before shifting so a grown tile can be placed where the tail was.
        int oldTailX = snake.get(snake.size() - 1).getX();
        int oldTailY = snake.get(snake.size() - 1).getY();

        // Runs from the tail toward the neck so each tile copies the position of the tile ahead
        // before that tile moves. With head (7,40) moving East, tiles 1 to 5 become x 7 to 3 and
        // the head becomes (8,40).
        for (int i = snake.size() - 1; i > 0; i--) {
            snake.get(i).setX(snake.get(i - 1).getX());
            snake.get(i).setY(snake.get(i - 1).getY());
        }
        if (increaseTail) {
            snake.add(new Coordinate(oldTailX, oldTailY));
            increaseTail = false;
        }
        snake.get(0).setX(snake.get(0).getX() + headXDelta);
        snake.get(0).setY(snake.get(0).getY() + headYDelta);
    }

    public TileType[][] getMap() {
        // One extra column and row, so indices 0 through gameWidth and gameHeight are valid.
        TileType[][] map = new TileType[gameWidth + 1][gameHeight + 1];

        for (int i = 0; i < gameWidth + 1; i++) {
            for (int j = 0; j < gameHeight + 1; j++) {
                map[i][j] = TileType.Nothing;
            }
        }

        // Layers are written in order Nothing, guide lines, tail, apple, head, so each later layer
        // overwrites the earlier one on shared tiles.
        if (guideLine == 1) {
            for (int i = 0; i < gameWidth + 1; i++) {
                for (int j = 0; j < gameHeight + 1; j++) {
                    for (Coordinate _coordinate : apples) {
                        if (_coordinate.getX() == i)
                            map[_coordinate.getX()][j] = TileType.GuideLine;
                        if (_coordinate.getY() == j)
                            map[i][_coordinate.getY()] = TileType.GuideLine;
                    }
                }
            }
        }

        // Starts at 1 so the head is not drawn as tail.
        for (int i = 1; i < snake.size(); i++) {
            map[snake.get(i).getX()][snake.get(i).getY()] = TileType.SnakeTail;
        }

        for (int i = 0; i < apples.size(); i++) {
            map[apples.get(i).getX()][apples.get(i).getY()] = TileType.Apple;
        }

        // After a wall loss the head is left off the grid, for example at x -1, so it is drawn
        // only when inside the array.
        if (snake.get(0).getX() >= 0 && snake.get(0).getY() >= tileNotSeen && snake.get(0).getX() <= gameWidth && snake.get(0).getY() <= gameHeight) {
            map[snake.get(0).getX()][snake.get(0).getY()] = TileType.SnakeHead;
        }

        return map;
    }
    //endregion

    //region UPDATE METHODS
    public void update() {
        // Movement stops once the game is Lost, but the checks below still run on every call.
        if (SnakeView.gameEngine.currentGameState != GameState.Lost) {
            switch (currentDirection) {
                case North:
                    updateSnake(0, -1);
                    break;
                case East:
                    updateSnake(1, 0);
                    break;
                case South:
                    updateSnake(0, 1);
                    break;
                case West:
                    updateSnake(-1, 0);
                    break;
            }
        }
        // Walls are handled first so a wrapped head is already in place when compared with the
        // apple.
        checkForWallAndSnakeCollision();
        checkForAppleCollision();
        getScore();
    }

    Vibrator vibrator;

    /**
     * The one-shot effect exists only from API 26; every caller checks SDK_INT and falls back to
     * vibrate(long) on older devices.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void minApiVibrate(int ms)
    {
        vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public void updateDirection(Direction newDirection) {
        // Only turns perpendicular to the current direction are accepted
        if (Math.abs(newDirection.ordinal() - currentDirection.ordinal())
                % 2 == 1)
            currentDirection = newDirection;
    }

    /**
     * With wall 0 each edge moves the head to the far side: left to gameWidth - 1, right to 0, top
     * to gameHeight - 1, bottom to tileNotSeen. With wall 1 the state becomes Lost, a 400 ms
     * vibration plays if enabled, and the method returns before the self-check.
     */
    public void checkForWallAndSnakeCollision() {
        if (snake.get(0).getX() <= -1) {
            if(wall == 0){
                snake.get(0).setX(gameWidth - 1);
            }
            if(wall == 1){
                currentGameState = GameState.Lost;
                if(vibration == 0){

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        minApiVibrate(400);
                    }
                    else
                    {
                        vibrator.vibrate(400);
                    }
                }
                return;
            }
        }
        if (snake.get(0).getX() >= gameWidth) {
            if (wall == 0) {
                snake.get(0).setX(0);
            }
            if(wall == 1){
                currentGameState = GameState.Lost;
                if(vibration == 0){

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        minApiVibrate(400);
                    }
                    else
                    {
                        vibrator.vibrate(400);
                    }
                }
                return;
            }
        }
        if (snake.get(0).getY() <= tileNotSeen-1) {
            if(wall == 0){
                snake.get(0).setY(gameHeight - 1);
            }
            if(wall == 1){
                currentGameState = GameState.Lost;
                if(vibration == 0){

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        minApiVibrate(400);
                    }
                    else
                    {
                        vibrator.vibrate(400);
                    }
                }
                return;
            }
        }
        if (snake.get(0).getY() >= gameHeight) {

            if (wall == 0) {
                snake.get(0).setY(tileNotSeen);
            }
            if(wall == 1){
                currentGameState = GameState.Lost;
                if(vibration == 0){

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        minApiVibrate(400);
                    }
                    else
                    {
                        vibrator.vibrate(400);
                    }
                }
                return;
            }
        }


        // Compares the head against every other tile; a match ends the game the same way as a
        // wall.
        for (int i = 1; i < snake.size(); i++) {
            if (snake.get(0).getX() == snake.get(i).getX() && snake.get(0).getY() == snake.get(i).getY()) {
                currentGameState = GameState.Lost;
                if(vibration == 0){

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        minApiVibrate(400);
                    }
                    else
                    {
                        vibrator.vibrate(400);
                    }
                }
                return;
            }
        }
    }

    public void checkForAppleCollision() {
        Coordinate appleToRemoveCoordinate = null;
        // Only the first apple is checked, since AddApples keeps one apple in the list.
        if (snake.get(0).getX() == apples.get(0).getX() && snake.get(0).getY() == apples.get(0).getY()) {
            appleToRemoveCoordinate = apples.get(0);
            if(vibration == 0){

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    minApiVibrate(400);
                }
                else
                {
                    vibrator.vibrate(400);
                }
            }
            if(sound == 0){
                try {
                    // Reset returns the player to its idle state so the same asset range can be
                    // set again and replayed on each bite.
                    eat.reset();
                    eat.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    eat.prepare();
                    eat.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
            // Growth waits for the next updateSnake(), which appends the old tail position.
            increaseTail = true;
        }
        if (appleToRemoveCoordinate != null) {
            // Removing then calling AddApples, which clears the list and picks a free tile for the
            // next apple.
            apples.remove(appleToRemoveCoordinate);
            AddApples();
        }
    }

    public void getScore(){
        // For example a 9-tile snake scores 3.
        score = snake.size()-6;
        // Reading the stored value each time means a score saved on an earlier update is the one
        // compared.
        highScore = sharedPreferencesHighScore.getLong("HighScore", 0);
        if(score > highScore){
            highScoreEditor.putLong("HighScore", score);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            highScoreEditor.apply();
        }
    }
    //endregion

    public float dp(float dp) {
        // Converts density-independent pixels to pixels with the display density, for example 10
        // at density 2.0 gives 20.
        Resources res = realContext.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Lets go of the eating sound's player and descriptor, once the game screen is destroyed.
     */
    public void release() {
        eat.release();
        try {
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in the constructor and replayed for each eaten apple until release().
     */
    final MediaPlayer eat;
    /**
     * Opened once in the constructor from the eat.mp3 asset; its start offset and length are
     * reused for each playback.
     */
    AssetFileDescriptor afd;
}
