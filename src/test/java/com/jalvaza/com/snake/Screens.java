/*
 * Helpers shared by the Robolectric tests. They cover a depth-first view search, lookups by exact
 * text, and a menu tap that checks which activity it starts and builds it. They also read and
 * write settings, each stored as one long in a preferences file named like its key.
 */
package com.jalvaza.com.snake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: finds views (by their text, say), and opens a screen from the menu as a tap would.
 */
public class Screens {

    /** The first view below root, root included, that matches. */
    public static View find(View root, Predicate<View> match) {
        // The search is pre-order: root first, then each child subtree in index order. It returns
        // null if nothing matches.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView textView(View root, String text) {
        // The text must match exactly. This overload returns null when no view shows it, while the
        // Activity overload fails the test.
        return (TextView) find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    public static TextView textView(Activity activity, String text) {
        TextView found = textView(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows \"" + text + "\"", found);
        return found;
    }

    /** Taps the menu entry and starts the screen it asks for. */
    public static <T extends Activity> ActivityController<T> openFromMenu(String entry, Class<T> screen) {
        // A fresh menu is built on each call, so its next started intent is the one this tap made.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        textView(menu, entry).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        // The tap must start the expected class. The returned controller is already created,
        // started and resumed.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    public static void save(String file, long value) {
        // commit writes at once, so a screen built right after reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putLong(file, value).commit();
    }

    public static long saved(String file) {
        // -1 tells a missing value apart from the stored choices, which run from 0 to 2.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getLong(file, -1);
    }
}
