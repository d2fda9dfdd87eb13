/*
 * Tests the main menu opened through the package's launch intent: the order of its entries, the
 * screen each entry starts, and the red highlight of a tapped entry that is white again on return.
 * It also checks the pages RATE and HELICOPTER open. Store and web handlers are registered per
 * test on the shadow package manager. EXIT is checked through a security manager that turns the
 * exit call into an exception.
 */
package com.jalvaza.com.snake;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static com.jalvaza.com.snake.Screens.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The red of a tapped entry, the same rgb the game-over message uses.
     */
    private static final int RED = Color.rgb(221, 0, 72);

    private ActivityController<MainActivity> controller;
    private MainActivity menu;

    @Before
    public void openMenu() {
        // Unhandled intents throw, as on a device without the app that handles them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The launch intent must name MainActivity, so the launcher entry of the package is
        // checked as well.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalvaza.com.snake");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the menu is fully shown.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        menu = controller.get();
    }

    @Test
    public void menuStartsEachScreenAndTheTappedEntryIsWhiteAgainOnReturn() {
        // The title SNAKE and all entries are children of one LinearLayout. Its eight children
        // must show these texts in this order.
        LinearLayout entries = (LinearLayout) textView(menu, "SNAKE").getParent();
        String[] texts = {"SNAKE", "PLAY", "SETTINGS", "DISPLAY", "HIGH SCORE", "RATE", "HELICOPTER", "EXIT"};
        assertEquals(texts.length, entries.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) entries.getChildAt(i)).getText().toString());
        }

        Screens.openFromMenu("PLAY", GameActivity.class);
        Screens.openFromMenu("SETTINGS", SettingsActivity.class);
        Screens.openFromMenu("DISPLAY", DisplayActivity.class);
        Screens.openFromMenu("HIGH SCORE", HighScoreActivity.class);

        TextView play = textView(menu, "PLAY");
        play.performClick();
        assertEquals(RED, play.getCurrentTextColor());
        // A full stop and restart cycle, as when the user comes back from the screen a tap opened.
        controller.pause().stop().restart().start().resume();
        assertEquals(Color.WHITE, play.getCurrentTextColor());
    }

    private void handle(String scheme) {
        ShadowPackageManager packageManager = shadowOf(menu.getPackageManager());
        // Registers a made-up activity that takes VIEW intents of the given scheme, so only URIs
        // with that scheme resolve.
        ComponentName store = new ComponentName("store." + scheme, "store." + scheme + ".Details");
        packageManager.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(store, filter);
    }

    private String openedPage(String entry) {
        textView(menu, entry).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        // Returns null when the tap started no activity.
        return started == null ? null : started.getDataString();
    }

    @Test
    public void rateOpensTheStoreElseTheWebPageElseSaysToInstallTheStore() {
        // With no handler registered, nothing is started and a toast asks the user to install the
        // store.
        assertNull(openedPage("RATE"));
        assertEquals("Please Install Play Store", ShadowToast.getTextOfLatestToast());

        // Once https resolves, RATE opens the web page. Once market also resolves, the market URI
        // is used, so market is tried first.
        handle("https");
        assertEquals("https://play.google.com/store/apps/details?id=com.jalvaza.com.snake", openedPage("RATE"));

        handle("market");
        assertEquals("market://details?id=com.jalvaza.com.snake", openedPage("RATE"));
    }

    @Test
    public void helicopterOpensItsStorePage() {
        handle("market");
        assertEquals("market://details?id=com.jalvaza.com.helicopter", openedPage("HELICOPTER"));
    }

    @Test
    public void exitFinishesTheMenuAndEndsTheProcess() {
        final int[] status = {-1};
        // System.exit would end the test JVM, so this manager records the status and throws
        // instead. checkPermission allows everything else, including the reset in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exitStatus) {
                status[0] = exitStatus;
                throw new SecurityException("exit");
            }
        });
        try {
            textView(menu, "EXIT").performClick();
            // This line is reached only if the EXIT tap never called System.exit.
            fail("the process did not end");
        } catch (SecurityException exit) {
            assertEquals(0, status[0]);
            // Besides ending the process with status 0, the menu must be finishing.
            assertTrue(menu.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }
    }
}
