/*
 * Builds a full-screen settings screen in code with two toggles, guideline and grid, each shown as
 * a title row above an ON/OFF row. onCreate reads both flags from their own private preferences
 * files, builds the view tree, attaches click listeners, and then colors the stored choice with
 * the highlight color while the other option stays white. Each click stores the new flag with a
 * synchronous commit and recolors the pair, so the saved value and the highlight change together.
 * Both flags are longs, but with opposite meanings: guideline uses 1 for ON, while grid uses 0 for
 * ON.
 */
package com.jalvaza.com.snake;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

public class DisplayActivity extends Activity {

    /**
     * In-memory copies of the two stored flags, read in onCreate and overwritten by the listeners;
     * guideLine 1 means ON, grid 0 means ON.
     */
    private long guideLine, grid;
    /**
     * Each flag lives in its own preferences file whose key equals the file name; the editors are
     * kept as fields so every listener reuses the same one.
     */
    private SharedPreferences sharedPreferencesGuideLine, sharedPreferencesGrid;
    private SharedPreferences.Editor guideLineEditor, gridEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Supprime la notification de téléphone (icone het heure) en haut à droite de l'écart
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window requests come before setContentView further down, because
        // requestWindowFeature throws once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedPreferencesGuideLine = getSharedPreferences("GuideLine", Context.MODE_PRIVATE);
        guideLineEditor = sharedPreferencesGuideLine.edit();
        // With no saved value the default 0 applies, so on first launch guideline shows OFF
        // highlighted.
        guideLine = sharedPreferencesGuideLine.getLong("GuideLine", 0);

        sharedPreferencesGrid = getSharedPreferences("Grid", Context.MODE_PRIVATE);
        gridEditor = sharedPreferencesGrid.edit();
        // The same default 0 here means grid shows ON highlighted on first launch, since grid
        // treats 0 as ON.
        grid = sharedPreferencesGrid.getLong("Grid", 0);

        // Loaded once and shared by all six labels so titles and options use the same font.
        final Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/audiowide.ttf");

        // FrameLayout gives a child added without parameters MATCH_PARENT in both directions, so
        // content fills the screen and its centered gravity places the four rows in the middle.
        final FrameLayout frameLayout = new FrameLayout(this);
        final LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        frameLayout.addView(content);

        final LinearLayout lineLayoutGuideLineTitle = new LinearLayout(this);
        final LinearLayout lineLayoutGuideLine = new LinearLayout(this);
        final LinearLayout lineLayoutGridTitle = new LinearLayout(this);
        final LinearLayout lineLayoutGrid = new LinearLayout(this);

        lineLayoutGuideLine.setOrientation(LinearLayout.HORIZONTAL);
        // Worked example: on a density of 2.75, dp(10) gives 27.5, which is truncated to 27, and
        // Math.round keeps 27 pixels of top padding on every row.
        int rowPadding = Math.round(dp(10.0f));
        lineLayoutGuideLine.setPadding(0, rowPadding, 0, 0);
        lineLayoutGuideLine.setGravity(Gravity.CENTER_HORIZONTAL);
        lineLayoutGuideLineTitle.setOrientation(LinearLayout.HORIZONTAL);
        lineLayoutGuideLineTitle.setPadding(0, rowPadding, 0, 0);
        lineLayoutGuideLineTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        lineLayoutGrid.setOrientation(LinearLayout.HORIZONTAL);
        lineLayoutGrid.setPadding(0, rowPadding, 0, 0);
        lineLayoutGrid.setGravity(Gravity.CENTER_HORIZONTAL);
        lineLayoutGridTitle.setOrientation(LinearLayout.HORIZONTAL);
        lineLayoutGridTitle.setPadding(0, rowPadding, 0, 0);
        lineLayoutGridTitle.setGravity(Gravity.CENTER_HORIZONTAL);


        // Titles use the green color and are never recolored; only the ON/OFF labels change color.
        TextView guideLineTitle = new TextView(this);
        guideLineTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        guideLineTitle.setTextColor(Color.rgb(17, 205, 47));
        guideLineTitle.setText("GUIDELINE");
        guideLineTitle.setTypeface(typeFace);
        guideLineTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        guideLineTitle.setIncludeFontPadding(false);

        final TextView guideLineTextViewOn = new TextView(this);
        guideLineTextViewOn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        guideLineTextViewOn.setTextColor(Color.WHITE);
        guideLineTextViewOn.setText("ON");
        guideLineTextViewOn.setTypeface(typeFace);
        guideLineTextViewOn.setGravity(Gravity.CENTER_HORIZONTAL);
        guideLineTextViewOn.setIncludeFontPadding(false);

        final TextView guideLineTextViewOff = new TextView(this);
        guideLineTextViewOff.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        guideLineTextViewOff.setTextColor(Color.WHITE);
        // The leading space is the only gap between ON and OFF, since the row sets no margins.
        guideLineTextViewOff.setText(" OFF");
        guideLineTextViewOff.setTypeface(typeFace);
        guideLineTextViewOff.setGravity(Gravity.CENTER_HORIZONTAL);
        guideLineTextViewOff.setIncludeFontPadding(false);

        TextView gridTitle = new TextView(this);
        gridTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        gridTitle.setTextColor(Color.rgb(17, 205, 47));
        gridTitle.setText("GRID");
        gridTitle.setTypeface(typeFace);
        gridTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        gridTitle.setIncludeFontPadding(false);

        final TextView gridTextViewOn = new TextView(this);
        gridTextViewOn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        gridTextViewOn.setTextColor(Color.WHITE);
        gridTextViewOn.setText("ON");
        gridTextViewOn.setTypeface(typeFace);
        gridTextViewOn.setGravity(Gravity.CENTER_HORIZONTAL);
        gridTextViewOn.setIncludeFontPadding(false);

        final TextView gridTextViewOff = new TextView(this);
        gridTextViewOff.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        gridTextViewOff.setTextColor(Color.WHITE);
        gridTextViewOff.setText(" OFF");
        gridTextViewOff.setTypeface(typeFace);
        gridTextViewOff.setGravity(Gravity.CENTER_HORIZONTAL);
        gridTextViewOff.setIncludeFontPadding(false);

        lineLayoutGuideLineTitle.addView(guideLineTitle);
        lineLayoutGuideLine.addView(guideLineTextViewOn);
        lineLayoutGuideLine.addView(guideLineTextViewOff);
        lineLayoutGridTitle.addView(gridTitle);
        lineLayoutGrid.addView(gridTextViewOn);
        lineLayoutGrid.addView(gridTextViewOff);

        // The order of these calls sets the vertical order: guideline title, guideline options,
        // grid title, grid options.
        content.addView(lineLayoutGuideLineTitle);
        content.addView(lineLayoutGuideLine);
        content.addView(lineLayoutGridTitle);
        content.addView(lineLayoutGrid);

        setContentView(frameLayout);

        // Clicking ON sets the guideline flag to 1, commits it to disk before returning, and moves
        // the highlight from OFF to ON.
        guideLineTextViewOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLine = 1;
                guideLineEditor.putLong("GuideLine", guideLine);
                guideLineEditor.commit();
                if (guideLine == 1) {
                    guideLineTextViewOn.setTextColor(Color.rgb(221, 0, 72));
                    guideLineTextViewOff.setTextColor(Color.WHITE);
                }
            }
        });

        // Clicking OFF stores 0 and moves the highlight back to OFF; repeated clicks on the same
        // label just rewrite the same value.
        guideLineTextViewOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLine = 0;
                guideLineEditor.putLong("GuideLine", guideLine);
                guideLineEditor.commit();
                if (guideLine == 0) {
                    guideLineTextViewOff.setTextColor(Color.rgb(221, 0, 72));
                    guideLineTextViewOn.setTextColor(Color.WHITE);
                }
            }
        });

        // For grid the mapping is reversed: ON stores 0, which is also the default value read in
        // onCreate.
        gridTextViewOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid = 0;
                gridEditor.putLong("Grid", grid);
                gridEditor.commit();
                if (grid == 0) {
                    gridTextViewOn.setTextColor(Color.rgb(221, 0, 72));
                    gridTextViewOff.setTextColor(Color.WHITE);
                }
            }
        });

        // Grid OFF stores 1 and highlights OFF.
        gridTextViewOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid = 1;
                gridEditor.putLong("Grid", grid);
                gridEditor.commit();
                if (grid == 1) {
                    gridTextViewOff.setTextColor(Color.rgb(221, 0, 72));
                    gridTextViewOn.setTextColor(Color.WHITE);
                }
            }
        });


        // These blocks apply the initial highlight from the loaded values, reusing the same color
        // pairs as the listeners; a stored value other than 0 or 1 matches no branch and leaves
        // both labels white.
        if (guideLine == 1) {
            guideLineTextViewOn.setTextColor(Color.rgb(221, 0, 72));
            guideLineTextViewOff.setTextColor(Color.WHITE);
        }

        if (guideLine == 0) {
            guideLineTextViewOff.setTextColor(Color.rgb(221, 0, 72));
            guideLineTextViewOn.setTextColor(Color.WHITE);
        }

        // Grid 0 highlights ON, matching the listener on the ON label.
        if (grid == 0) {
            gridTextViewOn.setTextColor(Color.rgb(221, 0, 72));
            gridTextViewOff.setTextColor(Color.WHITE);
        }

        if (grid == 1) {
            gridTextViewOff.setTextColor(Color.rgb(221, 0, 72));
            gridTextViewOn.setTextColor(Color.WHITE);
        }
    }

    /**
     * Converts density-independent pixels to pixels using the system display density; the cast to
     * int drops the fraction before the result is widened back to float, so the output is always a
     * whole number.
     */
    public float dp(float value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density);
    }

}
