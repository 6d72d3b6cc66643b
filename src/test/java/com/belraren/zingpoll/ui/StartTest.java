/*
 * Robolectric tests of MainActivity at start-up. They cover the screen and drawer rows a guest and
 * a signed-in user get, switching screens from drawer rows by click, key or touch, the About
 * screen, the back key, the update prompts and the offline warning. The helpers read drawer rows
 * by index from navigation_drawer_items, the current fragment from main_fragment_container and the
 * first question of the poll list. Opening and closing the drawer takes frames, so the tests call
 * slide before checking isDrawerOpen. Tests that raise the service's newest version reset it in a
 * finally block, so later tests see the current version.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.BuildConfig;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.ui.fragments.MyPollsFragment;
import com.belraren.zingpoll.ui.fragments.MyVotesFragment;
import com.belraren.zingpoll.ui.fragments.RecentPollFragment;
import com.belraren.zingpoll.ui.recyclebin.RecycleBinFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTest {
    /**
     * Indexes follow drawer order, which differs for guests and signed-in users, so the same index
     * names different rows.
     */
    private static View row(MainActivity activity, int row) {
        return ((LinearLayout) activity.findViewById(R.id.navigation_drawer_items)).getChildAt(row);
    }

    private static String rowText(MainActivity activity, int row) {
        return ((TextView) row(activity, row).findViewById(R.id.item_master_menu_textview_text)).getText().toString();
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private static String title(MainActivity activity) {
        return text(activity, R.id.main_text_view_screen_title);
    }

    /** Lets the drawer slide to its end: on a device each frame's drawing steps it on. */
    private static void slide(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Sixty steps of 16 ms run about 960 ms of looper time, each followed by computeScroll to
        // move the drawer on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** The question of the first row the poll list shows, or null when it shows none. */
    private static String firstQuestion(MainActivity activity) {
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        // A null adapter and an empty adapter both count as nothing shown, so callers can wait on
        // this with idleUntil.
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) return null;
        // getView with a null convertView builds a new row, so the first item is read even when it
        // is not laid out.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.item_poll_history_textview_question)).getText().toString();
    }

    @Test
    public void guestStartShowsRecentPollsAndTheGuestDrawer() {
        MainActivity activity = start();
        assertTrue(screen(activity) instanceof RecentPollFragment);
        assertEquals("Recent polls", title(activity));
        // A guest gets two rows: Recent polls, then About.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.navigation_drawer_items)).getChildCount());
        assertEquals("Recent polls", rowText(activity, 0));
        assertEquals("About", rowText(activity, 1));
    }

    @Test
    public void signedInStartShowsMyPollsAndTheUserDrawer() {
        signIn();
        // A poll created before start must appear as the first question in My polls once the list
        // loads.
        createPoll("Lunch at noon?", r -> {}, "Yes");
        MainActivity activity = start();
        assertTrue(screen(activity) instanceof MyPollsFragment);
        assertEquals("My polls", title(activity));
        idleUntil(() -> firstQuestion(activity) != null);
        assertEquals("Lunch at noon?", firstQuestion(activity));
        // Signed in, the drawer has four rows, so About moves from index 1 to index 3.
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.navigation_drawer_items)).getChildCount());
        assertEquals("My polls", rowText(activity, 0));
        assertEquals("My votes", rowText(activity, 1));
        assertEquals("Recycle bin", rowText(activity, 2));
        assertEquals("About", rowText(activity, 3));
    }

    @Test
    public void drawerOpensAndItsRowsSwitchScreens() {
        signIn();
        MainActivity activity = start();
        assertTrue(activity.mNavigationDrawerFragment.isDrawerOpen()); // the first start opens it
        // Row 1 is My votes for a signed-in user; the click must also close the drawer.
        row(activity, 1).performClick();
        slide(activity);
        assertTrue(screen(activity) instanceof MyVotesFragment);
        assertEquals("My votes", title(activity));
        assertFalse(activity.mNavigationDrawerFragment.isDrawerOpen());

        // The master menu area reopens the drawer.
        activity.findViewById(R.id.main_linear_layout_master_menu).performClick();
        slide(activity);
        assertTrue(activity.mNavigationDrawerFragment.isDrawerOpen());
        row(activity, 2).performClick();
        slide(activity);
        assertTrue(screen(activity) instanceof RecycleBinFragment);
        assertEquals("Recycle bin", title(activity));
        // Row 0 leads back to My polls.
        row(activity, 0).performClick();
        slide(activity);
        assertTrue(screen(activity) instanceof MyPollsFragment);
        // once the user has opened it, a later start leaves it closed
        assertFalse(start().mNavigationDrawerFragment.isDrawerOpen());
    }

    @Test
    public void drawerRowsOpenFromTheirIconsByKeyOrTouch() {
        signIn();
        MainActivity activity = start();
        // Enter on the icon, focused from a keyboard
        assertTrue(row(activity, 1).findViewById(R.id.item_master_menu_imagebutton).requestFocus());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        slide(activity);
        assertTrue(screen(activity) instanceof MyVotesFragment);

        activity.findViewById(R.id.main_linear_layout_master_menu).performClick();
        slide(activity);
        View icon = row(activity, 2).findViewById(R.id.item_master_menu_imagebutton); // a tap on the icon
        // Aims at the centre of the icon from its left, top and size, then sends the row a down
        // and an up 50 ms apart.
        float x = icon.getLeft() + icon.getWidth() / 2f, y = icon.getTop() + icon.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        row(activity, 2).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row(activity, 2).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        slide(activity);
        assertTrue(screen(activity) instanceof RecycleBinFragment);
    }

    @Test
    public void aboutShowsTheVersion() {
        MainActivity activity = start();
        // For a guest, row 1 is About, which starts AboutActivity instead of switching fragments.
        row(activity, 1).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version " + BuildConfig.VERSION_NAME,
                ((TextView) screen.findViewById(R.id.dialog_about_text_version_code)).getText().toString());
        // The cancel button must finish the About screen.
        screen.findViewById(R.id.button_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenLeavesTheApp() {
        MainActivity activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The drawer is open on the first start, so the first back is consumed to close it and the
        // activity stays. The second back finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        slide(activity);
        assertFalse(activity.mNavigationDrawerFragment.isDrawerOpen());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedAndNoThanksRemembersIt() {
        // A newest version one above this build's code brings up the prompt. The second argument
        // is false here and true in the forced-update test.
        service.setNewestVersion(BuildConfig.VERSION_CODE + 1, false);
        try {
            start();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("A new version of the app is available. Update now?",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            press(DialogInterface.BUTTON_NEGATIVE);

            start(); // a restart: the version check answers the same, and nothing shows
            // Two seconds of wall time give a later version check the chance to show a dialog;
            // only the first prompt may appear in all.
            long end = System.currentTimeMillis() + 2000;
            idleUntil(() -> System.currentTimeMillis() > end);
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            service.setNewestVersion(BuildConfig.VERSION_CODE, false);
        }
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        service.setNewestVersion(BuildConfig.VERSION_CODE + 1, true);
        try {
            MainActivity activity = start();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Back must leave a forced prompt showing. Its positive button must then start a view
            // intent for the app's market page.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("market://details?id=com.belraren.zingpoll",
                    shadowOf(activity).getNextStartedActivity().getData().toString());
        } finally {
            service.setNewestVersion(BuildConfig.VERSION_CODE, false);
        }
    }

    @Test
    public void offlineStartWarnsAndTheScreenReloadsWhenTheConnectionReturns() {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A null active network makes the start offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // While offline, the poll list shows nothing.
        assertEquals(null, firstQuestion(activity));

        // This poll is created while offline, so it can appear only after the reload.
        createPoll("Made while I was offline?", r -> {}, "Yes");
        // Setting a connected Wi-Fi network and then broadcasting CONNECTIVITY_ACTION must make
        // the screen reload, with the new poll first.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> firstQuestion(activity) != null);
        assertEquals("Made while I was offline?", firstQuestion(activity));
    }
}
