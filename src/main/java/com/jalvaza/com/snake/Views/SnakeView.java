/*
 * Renders the snake board onto a SurfaceView from a background thread and paces the game loop. The
 * constructor reads the difficulty, speed and grid preferences, derives tile sizes from the
 * display size minus GameActivity.screenGap, and picks a per-step sleep delay. startGameThread
 * launches run, which each pass fetches the engine's map while Running, draws it, sleeps for
 * delay, then advances the engine; Lost and Paused only draw and sleep. The surface callbacks set
 * destroyed and gameRunning, which the loop reads to skip drawing and to stop. gameEngine and the
 * screen and tile sizes are static, so each new SnakeView replaces them.
 */
package com.jalvaza.com.snake.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.jalvaza.com.snake.Engine.GameEngine;
import com.jalvaza.com.snake.Enums.GameState;
import com.jalvaza.com.snake.Enums.TileType;
import com.jalvaza.com.snake.GameActivity;

public class SnakeView extends SurfaceView implements Runnable, SurfaceHolder.Callback
{
    public Context context;
    private Canvas canvas;
    private Paint mPaint;
    private SurfaceHolder surfaceHolder;
    private long delay;
    /**
     * Shared statically so other classes reach the same engine; every SnakeView constructor
     * replaces it with a fresh GameEngine.
     */
    public static volatile GameEngine gameEngine;
    Thread gameThread = null;
    /**
     * Indexed [column][row]: draw multiplies the first index by tileSizeX and the second by
     * tileSizeY.
     */
    private TileType[][] snakeViewMap;
    private boolean gameRunning;
    private boolean destroyed;

    private SharedPreferences sharedPreferencesDifficulty;
    /**
     * Expected values are 0, 1 or 2, read from preferences; together with speed they choose delay.
     */
    private long difficulty;
    private SharedPreferences sharedPreferencesSpeed;
    private long speed;

    private SharedPreferences.Editor gridEditor;
    private SharedPreferences sharedPreferencesGrid;
    /**
     * 0 draws a faint full grid, 1 draws only the top and bottom border lines, any other value
     * draws no lines.
     */
    private long grid;

    public static int screenWidth;
    public static int screenHeight;

    public static float tileSizeX;
    public static float tileSizeY;

    /**
     * Float copies of GameEngine values, taken so the line math in draw works in floating point.
     */
    float tempTileNotSeen;
    float tempGameHeight;
    float tempGameWidth;

    public SnakeView(Context context)
    {
    //Saves game context
        super(context);
        this.context = context;
        this.mPaint = new Paint();
        this.gameRunning = true;
        this.destroyed = false;


   //The surface holder is needed here to update the screen
        surfaceHolder = getHolder();
        // Registering the callback is what lets surfaceCreated and surfaceDestroyed toggle
        // destroyed and gameRunning.
        surfaceHolder.addCallback(this);
   //Initializes the game engine
        gameEngine = new GameEngine(context);

    //Gets the shared preference for the difficulty set in the game menu
        sharedPreferencesDifficulty = context.getSharedPreferences("Difficulty", Context.MODE_PRIVATE);
        // A missing key yields 0, so an unset preference behaves like difficulty 0.
        difficulty = sharedPreferencesDifficulty.getLong("Difficulty", 0);

     //Gets the shared preference for the speed of the snake set in the game menu
        sharedPreferencesSpeed = context.getSharedPreferences("Speed", Context.MODE_PRIVATE);
        speed = sharedPreferencesSpeed.getLong("Speed", 0);

    //Gets the shared preference for the grid drawing set in the game menu
        sharedPreferencesGrid = context.getSharedPreferences("Grid", Context.MODE_PRIVATE);
        gridEditor = sharedPreferencesGrid.edit();
        grid = sharedPreferencesGrid.getLong("Grid", 0);

    //Sets Screen height and width
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        // Height lost to GameActivity.screenGap is removed before tiles are sized, so the board
        // fits the remaining area.
        screenHeight -= GameActivity.screenGap;
        // The float cast keeps the fraction: a 1080 px width over a gameWidth of 36 gives tiles 30
        // px wide, and non-divisible widths are not truncated.
        tileSizeX = (float) screenWidth  / GameEngine.gameWidth;
        tileSizeY = (float) screenHeight  / GameEngine.gameHeight;
        tempGameHeight = GameEngine.gameHeight;
        tempGameWidth = GameEngine.gameWidth;

    //Sets the snake's delay per step according to the difficulty and speed set in the game menu
        if(difficulty == 1 && speed == 0)
        {
            // Delays are milliseconds of sleep per step, so lower is faster; difficulty 0 gives
            // 70/50/30, 2 gives 80/60/40, 1 gives 90/70/50 for speeds 0/1/2. For example,
            // difficulty 2 with speed 1 sleeps 60 ms, about 16 steps a second. Values outside 0–2
            // match no branch and leave delay at 0.
            delay = 90;
        }
        if(difficulty == 1 && speed == 1)
        {
            delay = 70;
        }
        if(difficulty == 1 && speed == 2)
        {
            delay = 50;
        }
        if(difficulty == 0 && speed == 0)
        {
            delay = 70;
        }
        if(difficulty == 0 && speed == 1)
        {
            delay = 50;
        }
        if(difficulty == 0 && speed == 2)
        {
            delay = 30;
        }
        if(difficulty == 2 && speed == 0)
        {
            delay = 80;
        }
        if(difficulty == 2 && speed == 1)
        {
            delay = 60;
        }
        if(difficulty == 2 && speed == 2)
        {
            delay = 40;
        }
    }

    public void setSnakeViewMap(TileType[][] snakeViewMap)
    {
        this.snakeViewMap = snakeViewMap;
    }

    @Override
    public void run()
    {
        // gameRunning is cleared by stopGameThread or surfaceDestroyed, ending the loop after the
        // current pass.
        while(gameRunning) {
            //Drawing only happens while the surface exists;
            //surfaceCreated and surfaceDestroyed tell if the canvas can be used or not

            if(gameEngine.currentGameState == GameState.Running)
            {
                // The map is refreshed only in this branch, so Paused and Lost keep drawing the
                // last map fetched while Running.
                setSnakeViewMap(gameEngine.getMap());
                if(!destroyed)
                {
                    draw();
                }
                // Sleeping between drawing and updating sets the game's pace: one engine step per
                // delay.
                control();
                if(!destroyed)
                {
                    // Skipping the update while the surface is gone keeps the game from advancing
                    // unseen.
                    gameEngine.update();
                }
            }
            else if(gameEngine.currentGameState == GameState.Lost)
            {
                // In the Lost state draw ends by filling the canvas black, so this shows a blank
                // screen.
                if(!destroyed)
                {
                    draw();
                }
                control();
            }
            else if(gameEngine.currentGameState == GameState.Paused)
            {
                if(!destroyed)
                {
                    draw();
                }
                control();
            }
        }
    }

    public void control()
    {
        // An interrupt is swallowed, so it cuts the current sleep short but does not stop the
        // loop.
        try
        {
            /*sleeps the current threads - loop in this case - just before the next iteration
            by a predetermined delay*/
            Thread.sleep(delay);
        }
        catch (InterruptedException e)
        {
        }
    }

    protected void draw()
    {
        // Rows whose index is below tileNotSeen are never painted, and the grid lines start at
        // that row.
        tempTileNotSeen = GameEngine.tileNotSeen;
        // lockCanvas is attempted only on a valid surface, and may still return null, hence the
        // second check.
        if (surfaceHolder.getSurface().isValid())
        {
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null)
            {
                //Colour of the background and brightness are set
                canvas.drawColor(Color.argb(255, 0, 0, 0));
                if (snakeViewMap != null)
                {
                    // Both loops stop one short of the array length, so the last column and the
                    // last row are not painted.
                    for (int i = 0; i < snakeViewMap.length - 1; i++)
                    {
                        for (int j = 0; j < snakeViewMap[i].length - 1; j++)
                        {
                            switch (snakeViewMap[i][j])
                            {
                                case SnakeHead:
                                    //Sets the colour to draw the snake tile's
                                    mPaint.setColor(Color.rgb(221, 0, 72));
                                    //Sets the area to be filled
                                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                    //Draws the snake tile's
                                    if (j >= tempTileNotSeen)
                                    {
                                        // Each tile fills its own cell: with tileSizeX 30, column
                                        // i = 3 spans x 90 to 120.
                                        canvas.drawRect(i * tileSizeX, j * tileSizeY, i * tileSizeX + tileSizeX , j * tileSizeY + tileSizeY, mPaint);
                                    }
                                    break;

                                // The tail is the only green tile; head, apple and guide line
                                // share the same red.
                                case SnakeTail:
                                    mPaint.setColor(Color.rgb(17, 205, 47));
                                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                    //Draws the snake tile's
                                    if (j >= tempTileNotSeen)
                                    {
                                        canvas.drawRect(i * tileSizeX, j * tileSizeY, i * tileSizeX + tileSizeX , j * tileSizeY + tileSizeY, mPaint);
                                    }
                                    break;

                                case Apple:
                                    mPaint.setColor(Color.rgb(221, 0, 72));
                                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                    //Draws the apple tile
                                    if (j >= tempTileNotSeen)
                                    {
                                        canvas.drawRect(i * tileSizeX, j * tileSizeY, i * tileSizeX + tileSizeX , j * tileSizeY + tileSizeY, mPaint);
                                    }
                                    break;

                                case GuideLine:
                                    // STROKE draws only the outline of the cell, so guide tiles
                                    // look hollow.
                                    mPaint.setColor(Color.rgb(221, 0, 72));
                                    //Guide line tiles are only outlined
                                    mPaint.setStyle(Paint.Style.STROKE);
                                    if (j >= tempTileNotSeen)
                                    {
                                        canvas.drawRect(i * tileSizeX, j * tileSizeY, i * tileSizeX + tileSizeX , j * tileSizeY + tileSizeY, mPaint);
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    }

                    if(grid == 0)
                    {
                        mPaint.setColor(Color.rgb(211, 211, 211));
                        // setColor also sets alpha from the colour, so the faint alpha must be
                        // applied after it.
                        mPaint.setAlpha(80);
                        mPaint.setStyle(Paint.Style.STROKE);

                        float j = 0;
                        while (j < snakeViewMap.length)
                        {
                            // One vertical line per column edge, running from the first visible
                            // row down to gameHeight.
                            canvas.drawLine(j * tileSizeX, tempTileNotSeen * tileSizeY, j * tileSizeX, tempGameHeight * tileSizeY, mPaint);
                            j++;
                        }
                        float k = 0;
                        while (k < snakeViewMap[0].length)
                        {
                            // Horizontal lines are skipped for rows hidden above tileNotSeen.
                            if (k >= tempTileNotSeen)
                            {
                                canvas.drawLine(0, k * tileSizeY, tempGameWidth * tileSizeX, k * tileSizeY, mPaint);
                            }
                            k++;
                        }
                    }

                    if(grid == 1)
                    {
                        // Color.WHITE resets alpha to opaque; the style stays whatever the last
                        // tile or grid step set.
                        mPaint.setColor(Color.WHITE);
                        // Marks the top edge of the visible play area.
                        canvas.drawLine(0, tempTileNotSeen * tileSizeY, tempGameWidth * tileSizeX, tempTileNotSeen * tileSizeY, mPaint);
                        canvas.drawLine(0, tempGameHeight * tileSizeY, tempGameWidth * tileSizeX, tempGameHeight * tileSizeY, mPaint);
                    }

                    if(gameEngine.currentGameState == GameState.Lost)
                    {
                        // Paints over everything drawn above, leaving a black screen once the game
                        // is lost.
                        canvas.drawColor(Color.BLACK);
                    }
                }
                //Unlocks the surface and posts the canvas
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void startGameThread()
    {
        // Setting the flag before start keeps run from exiting at once after a previous stop or
        // surfaceDestroyed.
        gameRunning = true;
        gameThread = new Thread(this);

        //Starts the run() method in a new thread, in turn calling update method
        gameThread.start();
    }

    //Stops the thread from running
    public void stopGameThread()
    {
        // The thread is not joined; it finishes its current pass, including the sleep, before
        // leaving run.
        gameRunning = false;
    }

    //The surface exists again, so SnakeView may use the canvas
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Allows drawing again, but does not start a thread; run must already be looping or be
        // started with startGameThread.
        destroyed = false;
        gameRunning = true;
    }

    //The surface is gone, so SnakeView must no longer use the canvas
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Clearing both stops further drawing and ends the loop after its current pass.
        destroyed = true;
        gameRunning = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    public float dp (float value)
    {
        // Converts density-independent pixels to pixels: at density 2, 10 dp becomes 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
