package com.jalvaza.com.snake;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.com.snake.Engine.GameEngine;
import com.jalvaza.com.snake.Enums.Direction;
import com.jalvaza.com.snake.Enums.GameState;
import com.jalvaza.com.snake.Views.SnakeView;

/**
 * Game screen built in code: a score strip screenGap pixels high above the SnakeView. A swipe
 * turns the snake, and a tap starts a new round once it is lost or goes on when it is paused.
 */
public class GameActivity extends Activity {

    /**
     * Pixels of screen height kept out of the board; GameEngine and SnakeView subtract it.
     */
    public static int screenGap;

    private SnakeView snakeView;
    private TextView scoreTextView, messageTextView;
    private float touchDownX, touchDownY;
    private final Handler handler = new Handler(Looper.getMainLooper());

    // The game thread does not reach the views, so the score and the message are refreshed here.
    private final Runnable showScore = new Runnable() {
        @Override
        public void run() {
            GameEngine gameEngine = SnakeView.gameEngine;
            scoreTextView.setText("SCORE " + gameEngine.score);
            if (gameEngine.currentGameState == GameState.Lost) {
                messageTextView.setTextColor(Color.rgb(221, 0, 72));
                messageTextView.setText("GAME OVER\nSCORE " + gameEngine.score + "\nTAP TO PLAY AGAIN");
            } else if (gameEngine.currentGameState == GameState.Paused) {
                messageTextView.setTextColor(Color.WHITE);
                messageTextView.setText("PAUSED\nTAP TO GO ON");
            } else {
                messageTextView.setText("");
            }
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before the SnakeView is made: its GameEngine sizes the board without this strip.
        screenGap = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/audiowide.ttf");

        scoreTextView = new TextView(this);
        scoreTextView.setTypeface(typeFace);
        scoreTextView.setTextColor(Color.rgb(17, 205, 47));
        scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        scoreTextView.setGravity(Gravity.CENTER);
        scoreTextView.setIncludeFontPadding(false);

        messageTextView = new TextView(this);
        messageTextView.setTypeface(typeFace);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        messageTextView.setGravity(Gravity.CENTER);

        snakeView = new SnakeView(this);
        SnakeView.gameEngine.initGame();

        FrameLayout board = new FrameLayout(this);
        board.addView(snakeView);
        board.addView(messageTextView);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(scoreTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenGap));
        mainLayout.addView(board, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mainLayout);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            GameEngine gameEngine = SnakeView.gameEngine;
            float deltaX = event.getX() - touchDownX;
            float deltaY = event.getY() - touchDownY;
            // A touch on a lost or paused round is a tap. Else the longer axis of the swipe
            // decides, and updateDirection refuses a reversal; an equal move turns nothing.
            if (gameEngine.currentGameState == GameState.Lost) {
                gameEngine.initGame();
            } else if (gameEngine.currentGameState == GameState.Paused) {
                gameEngine.currentGameState = GameState.Running;
            } else if (Math.abs(deltaX) > Math.abs(deltaY)) {
                gameEngine.updateDirection(deltaX > 0 ? Direction.East : Direction.West);
            } else if (Math.abs(deltaY) > Math.abs(deltaX)) {
                gameEngine.updateDirection(deltaY > 0 ? Direction.South : Direction.North);
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        snakeView.startGameThread();
        handler.post(showScore);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A lost round stays lost, so that a tap on return still starts a new one.
        if (SnakeView.gameEngine.currentGameState == GameState.Running) {
            SnakeView.gameEngine.currentGameState = GameState.Paused;
        }
        snakeView.stopGameThread();
        handler.removeCallbacks(showScore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each PLAY makes a new engine, so the old one's player and descriptor go with its screen.
        SnakeView.gameEngine.release();
    }
}
