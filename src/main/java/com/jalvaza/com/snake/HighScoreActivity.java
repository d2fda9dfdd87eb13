/*
 * Reads the stored best score and shows it as a white number under a green HIGH SCORE title, on a
 * full-screen page with no title bar. The value is read once in onCreate, so the page shows the
 * best score as it stood when the page was opened.
 */
package com.jalvaza.com.snake;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the best score, which GameEngine.getScore saves as a long in the private preferences file
 * "HighScore" under the key "HighScore".
 */
public class HighScoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which is why the window is
        // set up before any view is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SharedPreferences sharedPreferencesHighScore = getSharedPreferences("HighScore", Context.MODE_PRIVATE);
        // When nothing has been stored yet, the default 0 is shown.
        long highScore = sharedPreferencesHighScore.getLong("HighScore", 0);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/audiowide.ttf");

        // A FrameLayout gives its children MATCH_PARENT by default, so content fills the screen
        // and its CENTER gravity stacks the two labels in the middle.
        FrameLayout frameLayout = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        frameLayout.addView(content);

        TextView highScoreTitle = new TextView(this);
        highScoreTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        highScoreTitle.setTextColor(Color.rgb(17, 205, 47));
        highScoreTitle.setText("HIGH SCORE");
        highScoreTitle.setTypeface(typeFace);
        highScoreTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        // setIncludeFontPadding(false) drops the font's extra space above and below, so the title
        // and the number sit close together.
        highScoreTitle.setIncludeFontPadding(false);

        TextView highScoreTextView = new TextView(this);
        highScoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        highScoreTextView.setTextColor(Color.WHITE);
        highScoreTextView.setText(String.valueOf(highScore));
        highScoreTextView.setTypeface(typeFace);
        highScoreTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        highScoreTextView.setIncludeFontPadding(false);

        content.addView(highScoreTitle);
        content.addView(highScoreTextView);
        setContentView(frameLayout);
    }
}
