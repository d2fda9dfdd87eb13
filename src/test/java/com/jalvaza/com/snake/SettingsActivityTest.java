/*
 * Checks the SETTINGS and DISPLAY screens. With nothing saved, each group shows its default in
 * red. Each tapped label saves its value and becomes the only red one. A screen opened afresh
 * highlights the last choice tapped.
 */
package com.jalvaza.com.snake;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvaza.com.snake.Screens.saved;
import static com.jalvaza.com.snake.Screens.textView;
import static org.junit.Assert.assertEquals;

/**
 * SETTINGS and DISPLAY: each row is {title, preferences file and key, then label and stored value
 * pairs}, the last pair being a choice other than the default.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final int RED = Color.rgb(221, 0, 72);

    /**
     * Leading spaces are part of the labels' text, and the lookups match the text exactly.
     */
    private static final String[][] SETTINGS = {
            {"DIFFICULTY", "Difficulty", " HARD", "0", "EASY", "2", " MEDIUM", "1"},
            {"SPEED", "Speed", "SLOW", "0", " FAST", "2", " MEDIUM", "1"},
            {"WALL", "Wall", " OFF", "0", "ON", "1"},
            {"SOUND", "Sound", "ON", "0", " OFF", "1"},
            {"VIBRATION", "Vibration", "ON", "0", " OFF", "1"}};

    private static final String[][] DISPLAY = {
            {"GUIDELINE", "GuideLine", " OFF", "0", "ON", "1"},
            {"GRID", "Grid", "ON", "0", " OFF", "1"}};

    /** The row of choices below the title. */
    private static ViewGroup choices(Activity screen, String title) {
        // The title sits in its own row inside content, and the row of choices is the next child
        // of content after it.
        ViewGroup titleRow = (ViewGroup) textView(screen, title).getParent();
        ViewGroup content = (ViewGroup) titleRow.getParent();
        return (ViewGroup) content.getChildAt(content.indexOfChild(titleRow) + 1);
    }

    /** Only the chosen label of the group is red. */
    private static void assertHighlighted(Activity screen, String title, String chosen) {
        ViewGroup row = choices(screen, title);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = (TextView) row.getChildAt(i);
            boolean isChosen = label.getText().toString().equals(chosen);
            // The message names the group and the label, so a failure shows which one is wrong.
            assertEquals(title + " " + label.getText(), isChosen ? RED : Color.WHITE, label.getCurrentTextColor());
        }
    }

    private static void tapSavesHighlightsAndIsRestored(String entry, Class<? extends Activity> screenClass, String[][] groups) {
        Activity screen = Screens.openFromMenu(entry, screenClass).get();
        for (String[] group : groups) {
            // With nothing saved, the first choice is the default.
            assertHighlighted(screen, group[0], group[2]);
            // Every label is tapped in table order, the default included. For example, DIFFICULTY
            // EASY must store 2 in the file Difficulty.
            for (int i = 2; i < group.length; i += 2) {
                textView(choices(screen, group[0]), group[i]).performClick();
                assertEquals(group[1], Long.parseLong(group[i + 1]), saved(group[1]));
                assertHighlighted(screen, group[0], group[i]);
            }
        }
        // Built directly rather than from the menu, it sees only what the taps saved. The last
        // pair in each group must be the red one.
        Activity reopened = Robolectric.buildActivity(screenClass).setup().get();
        for (String[] group : groups) {
            assertHighlighted(reopened, group[0], group[group.length - 2]);
        }
    }

    @Test
    public void settingsTapSavesHighlightsAndIsShownAgain() {
        tapSavesHighlightsAndIsRestored("SETTINGS", SettingsActivity.class, SETTINGS);
    }

    @Test
    public void displayTapSavesHighlightsAndIsShownAgain() {
        tapSavesHighlightsAndIsRestored("DISPLAY", DisplayActivity.class, DISPLAY);
    }
}
