/*
 * Builds the game's main menu in code: a full-screen vertical column of text items in a custom
 * font, each item tinted on tap before it opens another screen of the app, opens a store page, or
 * ends the process. onCreate creates the views, keeps the tappable ones in fields and attaches
 * their click listeners. onResume turns the navigation items white again, so the tint from the
 * last tap is gone when the user comes back. The two store items try a market link first and then
 * a web link, through a helper that reports whether any activity could be started.
 */
package com.jalvaza.com.snake;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity {

    /**
     * Kept as fields rather than locals because onResume recolours them after onCreate has built
     * them, and the click listeners tint them.
     */
    TextView playTextView, settingsTextView, highScoreTextView, displayTextView, exitTextView, rateTextView, helicopterTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        // The ads SDK is initialised with the app id from string resources before any layout is
        // built.
        MobileAds.initialize(getApplicationContext(),getString(R.string.snake_game_app_id));

        int screenHeight, screenWidth;
        // Display metrics are read only to compute the vertical offsets passed to setY below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // requestWindowFeature has to run before setContentView, which comes later in this method,
        // or the framework rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One typeface loaded from assets is shared by all eight text views.
        Typeface customFont = Typeface.createFromAsset(this.getAssets(), "fonts/audiowide.ttf");

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        TextView gameTitleTextView = new TextView(this);
        gameTitleTextView.setTypeface(customFont);
        gameTitleTextView.setTextColor(Color.rgb(17,205,47));
        gameTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // setY runs before layout, when the view's top is still 0, so it acts as a fixed downward
        // translation. The title moves down by screenHeight/5 and each menu item by
        // screenHeight/4. On a 1920 px screen that is 384 and 480, so a 96 px gap opens between
        // the title and PLAY.
        gameTitleTextView.setY(screenHeight/5);
        gameTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,60);
        gameTitleTextView.setText("SNAKE");
        gameTitleTextView.setIncludeFontPadding(false);
        // dp returns a float and the cast truncates: at density 2.625, dp(10) is 26.25, which
        // becomes 26 px of bottom padding.
        gameTitleTextView.setPadding(0,0,0, (int) dp(10));


        rateTextView = new TextView(this);
        rateTextView.setTypeface(customFont);
        rateTextView.setTextColor(Color.WHITE);
        rateTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // screenHeight/4 is integer division, so 1921 gives 480.
        rateTextView.setY(screenHeight/4);
        rateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        rateTextView.setText("RATE");
        rateTextView.setIncludeFontPadding(false);
        // Top and bottom padding of 5 dp enlarges each item's tap area without changing its text
        // size.
        rateTextView.setPadding(0,(int) dp(5),0,(int) dp(5));

        playTextView = new TextView(this);
        playTextView.setTypeface(customFont);
        playTextView.setTextColor(Color.WHITE);
        playTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        playTextView.setY(screenHeight/4);
        playTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        playTextView.setText("PLAY");
        playTextView.setIncludeFontPadding(false);
        playTextView.setPadding(0,(int) dp(5),0,(int) dp(5));

        settingsTextView = new TextView(this);
        settingsTextView.setTypeface(customFont);
        settingsTextView.setTextColor(Color.WHITE);
        settingsTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        settingsTextView.setY(screenHeight/4);
        settingsTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        settingsTextView.setText("SETTINGS");
        settingsTextView.setIncludeFontPadding(false);
        settingsTextView.setPadding(0,(int) dp(5),0,(int) dp(5));

        displayTextView = new TextView(this);
        displayTextView.setTypeface(customFont);
        displayTextView.setTextColor(Color.WHITE);
        displayTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        displayTextView.setY(screenHeight/4);
        displayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        displayTextView.setText("DISPLAY");
        displayTextView.setIncludeFontPadding(false);
        displayTextView.setPadding(0,(int) dp(5),0,(int) dp(5));

        highScoreTextView = new TextView(this);
        highScoreTextView.setTypeface(customFont);
        highScoreTextView.setTextColor(Color.WHITE);
        highScoreTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        highScoreTextView.setY(screenHeight/4);
        highScoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        highScoreTextView.setText("HIGH SCORE");
        highScoreTextView.setIncludeFontPadding(false);
        highScoreTextView.setPadding(0,(int) dp(5),0,(int) dp(5));

        helicopterTextView = new TextView(this);
        helicopterTextView.setTypeface(customFont);
        helicopterTextView.setTextColor(Color.WHITE);
        helicopterTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        helicopterTextView.setY(screenHeight/4);
        helicopterTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        helicopterTextView.setText("HELICOPTER");
        helicopterTextView.setIncludeFontPadding(false);
        helicopterTextView.setPadding(0,(int) dp(5),0,(int) dp(5));

        exitTextView = new TextView(this);
        exitTextView.setTypeface(customFont);
        exitTextView.setTextColor(Color.WHITE);
        exitTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        exitTextView.setY(screenHeight/4);
        exitTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        exitTextView.setText("EXIT");
        exitTextView.setIncludeFontPadding(false);
        exitTextView.setPadding(0,(int) dp(5),0,(int) dp(5));

        // The order of addView calls, not the order of creation, decides the on-screen order, so
        // RATE shows after HIGH SCORE even though it is built first.
        mainLayout.addView(gameTitleTextView);
        mainLayout.addView(playTextView);
        mainLayout.addView(settingsTextView);
        mainLayout.addView(displayTextView);
        mainLayout.addView(highScoreTextView);
        mainLayout.addView(rateTextView);
        mainLayout.addView(helicopterTextView);
        mainLayout.addView(exitTextView);

        frameLayout.addView(mainLayout);

        setContentView(frameLayout);
        playTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap tint stays until onResume resets it when this activity comes back to the
                // foreground.
                playTextView.setTextColor(Color.rgb(221,0,72));
                // An explicit intent naming the target activity class, so no chooser is involved.
                Intent intent = new Intent(getBaseContext(),GameActivity.class);
                startActivity(intent);
            }
        });

        settingsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsTextView.setTextColor(Color.rgb(221,0,72));
                Intent intent = new Intent(getBaseContext(),SettingsActivity.class);
                startActivity(intent);
            }
        });

        displayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayTextView.setTextColor(Color.rgb(221,0,72));
                Intent intent = new Intent(getBaseContext(),DisplayActivity.class);
                startActivity(intent);
            }
        });

        highScoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highScoreTextView.setTextColor(Color.rgb(221,0,72));
                Intent intent = new Intent(getBaseContext(),HighScoreActivity.class);
                startActivity(intent);
            }
        });

        rateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateTextView.setTextColor(Color.rgb(221,0,72));
                // The same intent object is reused for both attempts, with only its data URI
                // replaced. The market scheme is tried first and is handled by the store app.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.jalvaza.com.snake"));
                if(!MyStartActivity(intent)){
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalvaza.com.snake"));
                    if(!MyStartActivity(intent)){
                        // The toast is reached only when both the market and the https attempts
                        // found no activity to handle them.
                        Toast.makeText(getBaseContext(), "Please Install Play Store",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        helicopterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helicopterTextView.setTextColor(Color.rgb(221,0,72));
                // Same two-step store lookup as RATE, but for a different package id.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.jalvaza.com.helicopter"));
                if(!MyStartActivity(intent)){
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalvaza.com.helicopter"));
                    if(!MyStartActivity(intent)){
                        Toast.makeText(getBaseContext(), "Please Install Play Store",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        exitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitTextView.setTextColor(Color.rgb(221,0,72));
                // finish is requested and then System.exit(0) ends the process at once, so nothing
                // else in the app keeps running after EXIT.
                MainActivity.this.finish();
                System.exit(0);
            }
        });

    }

    // Starts the activity, returning false instead of throwing when no app can handle the intent
    private boolean MyStartActivity(Intent aIntent)
    {
        try
        {
            // startActivity throws ActivityNotFoundException synchronously when no installed app
            // matches the intent, which is what the catch turns into false.
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }
    /**
     * Converts a density-independent size to pixels for the current screen.
     */
    public float dp(int dp)
    {
        // applyDimension multiplies by the display density: dp(5) at density 3.0 gives 15.0f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate on first start, so the fields are already
        // assigned here. After returning from a launched screen it clears the tap tint.
        super.onResume();
        // Whitens the six navigation items; the exit item's tint is not reset here.
        playTextView.setTextColor(Color.WHITE);
        settingsTextView.setTextColor(Color.WHITE);
        highScoreTextView.setTextColor(Color.WHITE);
        displayTextView.setTextColor(Color.WHITE);
        rateTextView.setTextColor(Color.WHITE);
        helicopterTextView.setTextColor(Color.WHITE);
    }
}
