/*
 * Builds a fullscreen game-settings screen in code and persists five choices: difficulty, speed,
 * wall, sound and vibration. onCreate first reads each stored value as a long into a field, then
 * builds a tree of header labels and option labels. Each option gets a click handler that writes
 * its own number to the field, commits it to that setting's preferences file, and recolours the
 * row so the picked option is highlighted and its siblings are white. After the handlers are
 * attached, the stored values are used once to set which options start highlighted. The screen has
 * no other controls, so each tap is saved immediately.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every time the activity is created it reads the stored values again, so a value committed here
 * is picked up the next time this screen opens.
 */
public class SettingsActivity extends Activity {
    /**
     * One preferences handle per setting; each is opened in onCreate before any view is built, so
     * the fields below are never null when a click handler runs.
     */
    private SharedPreferences sharedPreferencesDifficulty;
    private SharedPreferences sharedPreferencesSound;
    private SharedPreferences sharedPreferencesVibration;
    private SharedPreferences sharedPreferencesSpeed;
    private SharedPreferences sharedPreferencesWall;
    /**
     * The editors are taken once and reused by every click on their row; each handler puts a
     * single long and commits it straight away.
     */
    private SharedPreferences.Editor difficultyEditor;
    private SharedPreferences.Editor soundEditor;
    private SharedPreferences.Editor vibrationEditor;
    private SharedPreferences.Editor speedEditor;
    private SharedPreferences.Editor wallEditor;
    /**
     * In-memory copies of the stored settings. They are read before the layout is built and
     * overwritten by the click handlers, so they always match the value last committed from this
     * screen.
     */
    private long difficulty, sound, vibration, speed, wall;
    /**
     * Screen density scale factor, for example 2.0 on a screen with twice the baseline pixel
     * density.
     */
    float dpi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dpi = getResources().getDisplayMetrics().density;
        // The window feature must be requested before setContentView, because the framework
        // rejects feature requests once content has been added; setContentView comes much later in
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Each setting lives in a separate file whose key repeats the file name.
        sharedPreferencesDifficulty = getSharedPreferences("Difficulty", Context.MODE_PRIVATE);
        difficultyEditor = sharedPreferencesDifficulty.edit();
        // A missing key yields 0, so on a fresh install the screen starts with HARD, SLOW, wall
        // OFF, sound ON and vibration ON highlighted, because each of those options is coded as 0.
        difficulty = sharedPreferencesDifficulty.getLong("Difficulty", 0);
        sharedPreferencesSound = getSharedPreferences("Sound", Context.MODE_PRIVATE);
        soundEditor = sharedPreferencesSound.edit();
        sound = sharedPreferencesSound.getLong("Sound", 0);
        sharedPreferencesVibration = getSharedPreferences("Vibration", Context.MODE_PRIVATE);
        vibrationEditor = sharedPreferencesVibration.edit();
        vibration = sharedPreferencesVibration.getLong("Vibration", 0);
        sharedPreferencesSpeed= getSharedPreferences("Speed", Context.MODE_PRIVATE);
        speedEditor = sharedPreferencesSpeed.edit();
        speed = sharedPreferencesSpeed.getLong("Speed", 0);
        sharedPreferencesWall= getSharedPreferences("Wall", Context.MODE_PRIVATE);
        wallEditor = sharedPreferencesWall.edit();
        wall = sharedPreferencesWall.getLong("Wall", 0);

        // One typeface is loaded from the app's assets and shared by every label on the screen.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/audiowide.ttf");

        // The FrameLayout is the content root, and the vertical LinearLayout inside it stacks the
        // rows and centres them.
        FrameLayout frameLayout = new FrameLayout(this);
        LinearLayout mLinearLayout = new LinearLayout(this);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setGravity(Gravity.CENTER);
        frameLayout.addView(mLinearLayout);

        // Each setting gets two horizontal rows, a header row and an option row, each with 10 dp
        // of top padding. Math.round turns the float pixel size into the int that setPadding
        // needs, for example 27.5 px at density 2.75 becomes 28.
        LinearLayout mLinearLayoutTextDifficulty = new LinearLayout(this);
        mLinearLayoutTextDifficulty.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutTextDifficulty.setGravity(Gravity.CENTER_HORIZONTAL);
        mLinearLayoutTextDifficulty.setPadding(0,Math.round(dp(10)) ,0, 0);

        LinearLayout mLinearLayoutUserInputDifficulty = new LinearLayout(this);
        mLinearLayoutUserInputDifficulty.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutUserInputDifficulty.setPadding(0,Math.round(dp(10)) ,0, 0);
        mLinearLayoutUserInputDifficulty.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout mLinearLayoutTextSound = new LinearLayout(this);
        mLinearLayoutTextSound.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutTextSound.setPadding(0,Math.round(dp(10)) ,0, 0);
        mLinearLayoutTextSound.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout mLinearLayoutUserInputSound = new LinearLayout(this);
        mLinearLayoutUserInputSound.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutUserInputSound.setPadding(0,Math.round(dp(10)) ,0, 0);
        mLinearLayoutUserInputSound.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout mLinearLayoutTextVibration = new LinearLayout(this);
        mLinearLayoutTextVibration.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutTextVibration.setPadding(0,Math.round(dp(10)) ,0, 0);
        mLinearLayoutTextVibration.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout mLinearLayoutUserInputVibration = new LinearLayout(this);
        mLinearLayoutUserInputVibration.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutUserInputVibration.setPadding(0,Math.round(dp(10)) ,0, 0);
        mLinearLayoutUserInputVibration.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout mLinearLayoutTextWall = new LinearLayout(this);
        mLinearLayoutTextWall.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutTextWall.setPadding(0,Math.round(dp(10)) ,0, 0);
        mLinearLayoutTextWall.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout mLinearLayoutUserInputWall = new LinearLayout(this);
        mLinearLayoutUserInputWall.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutUserInputWall.setPadding(0,Math.round(dp(10)) ,0, 0);
        mLinearLayoutUserInputWall.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout mLinearLayoutTextSpeed = new LinearLayout(this);
        mLinearLayoutTextSpeed.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutTextSpeed.setPadding(0,Math.round(dp(10)) ,0, 0);
        mLinearLayoutTextSpeed.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout mLinearLayoutUserInputSpeed = new LinearLayout(this);
        mLinearLayoutUserInputSpeed.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutUserInputSpeed.setPadding(0,Math.round(dp(10)) ,0, 0);
        mLinearLayoutUserInputSpeed.setGravity(Gravity.CENTER_HORIZONTAL);

        // Headers are drawn in green. The option labels start white and only turn highlighted
        // through the initial checks at the end of onCreate or through a click.
        final TextView difficultyText = new TextView(this);
        difficultyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        difficultyText.setTextColor(Color.rgb(17 , 205 , 47));
        difficultyText.setText("DIFFICULTY");
        difficultyText.setTypeface(tf);
        difficultyText.setGravity(Gravity.CENTER_HORIZONTAL);
        difficultyText.setIncludeFontPadding(false);

        final TextView easyText = new TextView(this);
        easyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        easyText.setTextColor(Color.WHITE);
        easyText.setText("EASY");
        easyText.setTypeface(tf);
        easyText.setGravity(Gravity.CENTER_HORIZONTAL);
        easyText.setIncludeFontPadding(false);

        final TextView mediumText = new TextView(this);
        mediumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mediumText.setTextColor(Color.WHITE);
        // The leading space separates this label from the one before it, since the row adds no
        // margins between its children.
        mediumText.setText(" MEDIUM");
        mediumText.setTypeface(tf);
        mediumText.setGravity(Gravity.CENTER_HORIZONTAL);
        mediumText.setIncludeFontPadding(false);

        final TextView hardText = new TextView(this);
        hardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        hardText.setTextColor(Color.WHITE);
        hardText.setText(" HARD");
        hardText.setTypeface(tf);
        hardText.setGravity(Gravity.CENTER_HORIZONTAL);
        hardText.setIncludeFontPadding(false);

        final TextView soundText = new TextView(this);
        soundText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        soundText.setTextColor(Color.rgb(17 , 205 , 47));
        soundText.setText("SOUND");
        soundText.setTypeface(tf);
        soundText.setGravity(Gravity.CENTER_HORIZONTAL);
        soundText.setIncludeFontPadding(false);

        final TextView soundYesText = new TextView(this);
        soundYesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        soundYesText.setTextColor(Color.WHITE);
        soundYesText.setText("ON");
        soundYesText.setTypeface(tf);
        soundYesText.setGravity(Gravity.CENTER_HORIZONTAL);
        soundYesText.setIncludeFontPadding(false);

        final TextView soundNoText = new TextView(this);
        soundNoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        soundNoText.setTextColor(Color.WHITE);
        soundNoText.setText(" OFF");
        soundNoText.setTypeface(tf);
        soundNoText.setGravity(Gravity.CENTER_HORIZONTAL);
        soundNoText.setIncludeFontPadding(false);

        final TextView vibrationText = new TextView(this);
        vibrationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        vibrationText.setTextColor(Color.rgb(17 , 205 , 47));
        vibrationText.setText("VIBRATION");
        vibrationText.setTypeface(tf);
        vibrationText.setGravity(Gravity.CENTER_HORIZONTAL);
        vibrationText.setIncludeFontPadding(false);

        final TextView vibrationYesText = new TextView(this);
        vibrationYesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        vibrationYesText.setTextColor(Color.WHITE);
        vibrationYesText.setText("ON");
        vibrationYesText.setTypeface(tf);
        vibrationYesText.setGravity(Gravity.CENTER_HORIZONTAL);
        vibrationYesText.setIncludeFontPadding(false);

        final TextView vibrationNoText = new TextView(this);
        vibrationNoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        vibrationNoText.setTextColor(Color.WHITE);
        vibrationNoText.setText(" OFF");
        vibrationNoText.setTypeface(tf);
        vibrationNoText.setGravity(Gravity.CENTER_HORIZONTAL);
        vibrationNoText.setIncludeFontPadding(false);

        final TextView wallText = new TextView(this);
        wallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        wallText.setTextColor(Color.rgb(17 , 205 , 47));
        wallText.setText("WALL");
        wallText.setTypeface(tf);
        wallText.setGravity(Gravity.CENTER_HORIZONTAL);
        wallText.setIncludeFontPadding(false);

        final TextView wallYesText = new TextView(this);
        wallYesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        wallYesText.setTextColor(Color.WHITE);
        wallYesText.setText("ON");
        wallYesText.setTypeface(tf);
        wallYesText.setGravity(Gravity.CENTER_HORIZONTAL);
        wallYesText.setIncludeFontPadding(false);

        final TextView wallNoText = new TextView(this);
        wallNoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        wallNoText.setTextColor(Color.WHITE);
        wallNoText.setText(" OFF");
        wallNoText.setTypeface(tf);
        wallNoText.setGravity(Gravity.CENTER_HORIZONTAL);
        wallNoText.setIncludeFontPadding(false);

        final TextView speedText = new TextView(this);
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        speedText.setTextColor(Color.rgb(17 , 205 , 47));
        speedText.setText("SPEED");
        speedText.setTypeface(tf);
        speedText.setGravity(Gravity.CENTER_HORIZONTAL);
        speedText.setIncludeFontPadding(false);

        final TextView speedLowText = new TextView(this);
        speedLowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        speedLowText.setTextColor(Color.WHITE);
        speedLowText.setText("SLOW");
        speedLowText.setTypeface(tf);
        speedLowText.setGravity(Gravity.CENTER_HORIZONTAL);
        speedLowText.setIncludeFontPadding(false);

        final TextView speedMediumText = new TextView(this);
        speedMediumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        speedMediumText.setTextColor(Color.WHITE);
        speedMediumText.setText(" MEDIUM");
        speedMediumText.setTypeface(tf);
        speedMediumText.setGravity(Gravity.CENTER_HORIZONTAL);
        speedMediumText.setIncludeFontPadding(false);

        final TextView speedFastText = new TextView(this);
        speedFastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        speedFastText.setTextColor(Color.WHITE);
        speedFastText.setText(" FAST");
        speedFastText.setTypeface(tf);
        speedFastText.setGravity(Gravity.CENTER_HORIZONTAL);
        speedFastText.setIncludeFontPadding(false);

        // Options are added left to right in the order they are listed here, which fixes their
        // on-screen order within each row.
        mLinearLayoutTextDifficulty.addView(difficultyText);
        mLinearLayoutUserInputDifficulty.addView(easyText);
        mLinearLayoutUserInputDifficulty.addView(mediumText);
        mLinearLayoutUserInputDifficulty.addView(hardText);
        mLinearLayoutTextSound.addView(soundText);
        mLinearLayoutUserInputSound.addView(soundYesText);
        mLinearLayoutUserInputSound.addView(soundNoText);
        mLinearLayoutTextVibration.addView(vibrationText);
        mLinearLayoutUserInputVibration.addView(vibrationYesText);
        mLinearLayoutUserInputVibration.addView(vibrationNoText);
        mLinearLayoutTextWall.addView(wallText);
        mLinearLayoutUserInputWall.addView(wallYesText);
        mLinearLayoutUserInputWall.addView(wallNoText);
        mLinearLayoutTextSpeed.addView(speedText);
        mLinearLayoutUserInputSpeed.addView(speedLowText);
        mLinearLayoutUserInputSpeed.addView(speedMediumText);
        mLinearLayoutUserInputSpeed.addView(speedFastText);

        // Rows appear top to bottom in this order: difficulty, speed, wall, sound, vibration. This
        // differs from the order in which the rows were created above.
        mLinearLayout.addView(mLinearLayoutTextDifficulty);
        mLinearLayout.addView(mLinearLayoutUserInputDifficulty);
        mLinearLayout.addView(mLinearLayoutTextSpeed);
        mLinearLayout.addView(mLinearLayoutUserInputSpeed);
        mLinearLayout.addView(mLinearLayoutTextWall);
        mLinearLayout.addView(mLinearLayoutUserInputWall);
        mLinearLayout.addView(mLinearLayoutTextSound);
        mLinearLayout.addView(mLinearLayoutUserInputSound);
        mLinearLayout.addView(mLinearLayoutTextVibration);
        mLinearLayout.addView(mLinearLayoutUserInputVibration);

        // The views can still be changed after this call. The colours set at the end of this
        // method take effect before anything is drawn, because drawing only happens after onCreate
        // returns.
        setContentView(frameLayout);

        // EASY is stored as 2, MEDIUM as 1 and HARD as 0, so a larger difficulty number means an
        // easier game. Any reader of this value must use the same coding.
        easyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                difficulty = 2;
                difficultyEditor.putLong("Difficulty", difficulty);
                // commit writes to storage before returning, so the value is saved even if the
                // activity is closed right after the tap.
                difficultyEditor.commit();
                if(difficulty == 2){
                    // The picked option is drawn in rgb(221, 0, 72) and its siblings are reset to
                    // white, so exactly one option in the row stands out.
                    easyText.setTextColor(Color.rgb(221, 0, 72));
                    mediumText.setTextColor(Color.WHITE);
                    hardText.setTextColor(Color.WHITE);
                }
            }
        });
        mediumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as EASY: set the field, save it, then recolour the row.
                difficulty = 1;
                difficultyEditor.putLong("Difficulty", difficulty);
                difficultyEditor.commit();
                if(difficulty == 1){
                    mediumText.setTextColor(Color.rgb(221, 0, 72));
                    easyText.setTextColor(Color.WHITE);
                    hardText.setTextColor(Color.WHITE);
                }
            }
        });
        hardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HARD uses 0, the same value a missing key defaults to, so HARD is the starting
                // choice when nothing has been saved.
                difficulty = 0;
                difficultyEditor.putLong("Difficulty", difficulty);
                difficultyEditor.commit();
                if(difficulty == 0){
                    hardText.setTextColor(Color.rgb(221, 0, 72));
                    easyText.setTextColor(Color.WHITE);
                    mediumText.setTextColor(Color.WHITE);
                }
            }
        });

        // Sound ON is stored as 0 and OFF as 1, so the default of 0 means sound starts enabled.
        soundYesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound = 0;
                soundEditor.putLong("Sound", sound);
                soundEditor.commit();
                if(sound == 0){
                    soundYesText.setTextColor(Color.rgb(221, 0, 72));
                    soundNoText.setTextColor(Color.WHITE);
                }
            }
        });

        soundNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping OFF stores 1, and the row switches its highlight from ON to OFF.
                sound = 1;
                soundEditor.putLong("Sound", sound);
                soundEditor.commit();
                if(sound == 1){
                    soundNoText.setTextColor(Color.rgb(221, 0, 72));
                    soundYesText.setTextColor(Color.WHITE);
                }
            }
        });

        // Vibration uses the same coding as sound, with ON as 0 and OFF as 1.
        vibrationYesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibration = 0;
                vibrationEditor.putLong("Vibration", vibration);
                vibrationEditor.commit();
                if(vibration == 0){
                    vibrationYesText.setTextColor(Color.rgb(221, 0, 72));
                    vibrationNoText.setTextColor(Color.WHITE);
                }
            }
        });

        vibrationNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OFF is saved as 1 and highlighted, and ON is reset to white.
                vibration = 1;
                vibrationEditor.putLong("Vibration", vibration);
                vibrationEditor.commit();
                if(vibration == 1){
                    vibrationNoText.setTextColor(Color.rgb(221, 0, 72));
                    vibrationYesText.setTextColor(Color.WHITE);
                }
            }
        });

        // Speed goes up with the number: SLOW is 0, MEDIUM is 1 and FAST is 2.
        speedLowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed = 0;
                speedEditor.putLong("Speed", speed);
                speedEditor.commit();
                if(speed == 0){
                    speedLowText.setTextColor(Color.rgb(221, 0, 72));
                    speedMediumText.setTextColor(Color.WHITE);
                    speedFastText.setTextColor(Color.WHITE);
                }
            }
        });

        speedMediumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MEDIUM stores 1 and clears the highlight from both SLOW and FAST.
                speed = 1;
                speedEditor.putLong("Speed", speed);
                speedEditor.commit();
                if(speed == 1){
                    speedMediumText.setTextColor(Color.rgb(221, 0, 72));
                    speedLowText.setTextColor(Color.WHITE);
                    speedFastText.setTextColor(Color.WHITE);
                }
            }
        });

        speedFastText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FAST stores 2, the highest speed code.
                speed = 2;
                speedEditor.putLong("Speed", speed);
                speedEditor.commit();
                if(speed == 2){
                    speedFastText.setTextColor(Color.rgb(221, 0, 72));
                    speedMediumText.setTextColor(Color.WHITE);
                    speedLowText.setTextColor(Color.WHITE);
                }
            }
        });

        // The wall coding is the reverse of sound and vibration: ON is stored as 1 and OFF as 0,
        // so a fresh install starts with walls off.
        wallYesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wall = 1;
                wallEditor.putLong("Wall", wall);
                wallEditor.commit();
                if(wall == 1){
                    wallYesText.setTextColor(Color.rgb(221, 0, 72));
                    wallNoText.setTextColor(Color.WHITE);
                }
            }
        });

        wallNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OFF is saved as 0, which matches the default, so a reset leaves the same state
                // as a fresh install.
                wall = 0;
                wallEditor.putLong("Wall", wall);
                wallEditor.commit();
                if(wall == 0){
                    wallNoText.setTextColor(Color.rgb(221, 0, 72));
                    wallYesText.setTextColor(Color.WHITE);
                }
            }
        });

        // These checks set the starting highlight from the values loaded at the top of onCreate
        // and run only once; after this, the click handlers keep the colours in step. If a stored
        // value is outside its expected set, for example a difficulty of 3, no branch matches and
        // every option in that row stays white.
        if(difficulty == 1){
            mediumText.setTextColor(Color.rgb(221, 0, 72));
            easyText.setTextColor(Color.WHITE);
            hardText.setTextColor(Color.WHITE);
        }
        if(difficulty == 2){
            easyText.setTextColor(Color.rgb(221, 0, 72));
            mediumText.setTextColor(Color.WHITE);
            hardText.setTextColor(Color.WHITE);
        }
        if(difficulty == 0){
            hardText.setTextColor(Color.rgb(221, 0, 72));
            easyText.setTextColor(Color.WHITE);
            mediumText.setTextColor(Color.WHITE);
        }
        // Sound value 0 highlights ON and 1 highlights OFF, matching what the sound handlers
        // store.
        if(sound == 0){
            soundYesText.setTextColor(Color.rgb(221, 0, 72));
            soundNoText.setTextColor(Color.WHITE);
        }
        if(sound == 1){
            soundNoText.setTextColor(Color.rgb(221, 0, 72));
            soundYesText.setTextColor(Color.WHITE);
        }
        // The vibration rows follow the same 0 for ON, 1 for OFF mapping as sound.
        if(vibration == 0){
            vibrationYesText.setTextColor(Color.rgb(221, 0, 72));
            vibrationNoText.setTextColor(Color.WHITE);
        }
        if(vibration == 1){
            vibrationNoText.setTextColor(Color.rgb(221, 0, 72));
            vibrationYesText.setTextColor(Color.WHITE);
        }
        // Each speed value from 0 to 2 highlights exactly one of SLOW, MEDIUM or FAST.
        if(speed == 0){
            speedLowText.setTextColor(Color.rgb(221, 0, 72));
            speedMediumText.setTextColor(Color.WHITE);
            speedFastText.setTextColor(Color.WHITE);
        }
        if(speed == 1){
            speedMediumText.setTextColor(Color.rgb(221, 0, 72));
            speedLowText.setTextColor(Color.WHITE);
            speedFastText.setTextColor(Color.WHITE);
        }
        if(speed == 2){
            speedFastText.setTextColor(Color.rgb(221, 0, 72));
            speedMediumText.setTextColor(Color.WHITE);
            speedLowText.setTextColor(Color.WHITE);
        }
        // Wall 0 highlights OFF and 1 highlights ON, the reverse of the sound and vibration rows.
        if(wall == 0){
            wallNoText.setTextColor(Color.rgb(221, 0, 72));
            wallYesText.setTextColor(Color.WHITE);
        }
        if(wall == 1){
            wallYesText.setTextColor(Color.rgb(221, 0, 72));
            wallNoText.setTextColor(Color.WHITE);
        }
    }
    /**
     * The input is in density-independent pixels and the result is in device pixels. For example,
     * dp(10) returns 15.0 at density 1.5 and 30.0 at density 3.0. The result is a float, so callers
     * round it where an int is needed.
     */
    public float dp(float dp){
        // This scales by the current display metrics each time it is called, so it follows the
        // density of the resources in use when it runs.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
