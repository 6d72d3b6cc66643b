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
import android.view.KeyEvent;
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
import com.belraren.zingpoll.utils.SessionMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class StartTest extends AppTest {
    /** The launcher's start: MainActivity with the intent the manifest's launcher filter gives. */
    private static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idleUntil(() -> true);
        return activity;
    }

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
        return ((TextView) activity.findViewById(R.id.main_text_view_screen_title)).getText().toString();
    }

    /** Lets the drawer slide to its end: on a device each frame's drawing steps it on. */
    private static void slide(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** The question of the first row the poll list shows, or null when it shows none. */
    private static String firstQuestion(MainActivity activity) {
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) return null;
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.item_poll_history_textview_question)).getText().toString();
    }

    /** A call to the poll service as another client makes it (a POST when json is given). */
    private static String call(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(service.url() + path).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A user registered and activated on the service, signed in as a previous run leaves it. */
    private static int signIn(String email) throws IOException {
        call("pollservice/authentication/register", "{\"userEmail\":\"" + email + "\",\"userName\":\"Ann\",\"password\":\"secret\"}");
        String link = service.outbox().stream().filter(m -> email.equals(m.to)).reduce((a, b) -> b).get()
                .body.lines().filter(l -> l.startsWith(service.url())).findFirst().get();
        assertEquals("true", call(link.substring(service.url().length()), null));
        int userId = Integer.parseInt(call("pollservice/authentication/getUserIdToSocialRegister?socialEmail=" + email, null));
        Context app = RuntimeEnvironment.getApplication();
        SessionMgr.getInstance().setUserProfile(app, userId, "Ann", link.substring(link.indexOf("activationCode=") + 15), email);
        SessionMgr.getInstance().loadUserProfileOnLocal(app); // what ZingPollApp does at the start
        return userId;
    }

    private static void createPoll(int userId, String email, String pollId, String question) throws IOException {
        assertEquals("true", call("pollservice/poll/createPoll", "{\"pollId\":\"" + pollId + "\",\"userId\":" + userId
                + ",\"emailOfGuest\":\"" + email + "\",\"pollContent\":\"" + question
                + "\",\"listAnswers\":[{\"answerContent\":\"WWVz\",\"answerType\":0}]}"));
    }

    @Test
    public void guestStartShowsRecentPollsAndTheGuestDrawer() {
        MainActivity activity = start();
        assertTrue(screen(activity) instanceof RecentPollFragment);
        assertEquals("Recent polls", title(activity));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.navigation_drawer_items)).getChildCount());
        assertEquals("Recent polls", rowText(activity, 0));
        assertEquals("About", rowText(activity, 1));
    }

    @Test
    public void signedInStartShowsMyPollsAndTheUserDrawer() throws IOException {
        int userId = signIn("start-signed-in@example.com");
        createPoll(userId, "start-signed-in@example.com", "start-signed-in", "Lunch at noon?");
        MainActivity activity = start();
        assertTrue(screen(activity) instanceof MyPollsFragment);
        assertEquals("My polls", title(activity));
        idleUntil(() -> firstQuestion(activity) != null);
        assertEquals("Lunch at noon?", firstQuestion(activity));
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.navigation_drawer_items)).getChildCount());
        assertEquals("My polls", rowText(activity, 0));
        assertEquals("My votes", rowText(activity, 1));
        assertEquals("Recycle bin", rowText(activity, 2));
        assertEquals("About", rowText(activity, 3));
    }

    @Test
    public void drawerOpensAndItsRowsSwitchScreens() throws IOException {
        signIn("start-drawer@example.com");
        MainActivity activity = start();
        assertTrue(activity.mNavigationDrawerFragment.isDrawerOpen()); // the first start opens it
        row(activity, 1).performClick();
        slide(activity);
        assertTrue(screen(activity) instanceof MyVotesFragment);
        assertEquals("My votes", title(activity));
        assertFalse(activity.mNavigationDrawerFragment.isDrawerOpen());

        activity.findViewById(R.id.main_linear_layout_master_menu).performClick();
        slide(activity);
        assertTrue(activity.mNavigationDrawerFragment.isDrawerOpen());
        row(activity, 2).performClick();
        slide(activity);
        assertTrue(screen(activity) instanceof RecycleBinFragment);
        assertEquals("Recycle bin", title(activity));
        row(activity, 0).performClick();
        slide(activity);
        assertTrue(screen(activity) instanceof MyPollsFragment);
        // once the user has opened it, a later start leaves it closed
        assertFalse(start().mNavigationDrawerFragment.isDrawerOpen());
    }

    @Test
    public void aboutShowsTheVersion() {
        MainActivity activity = start();
        row(activity, 1).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version " + BuildConfig.VERSION_NAME,
                ((TextView) screen.findViewById(R.id.dialog_about_text_version_code)).getText().toString());
        screen.findViewById(R.id.button_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenLeavesTheApp() {
        MainActivity activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        slide(activity);
        assertFalse(activity.mNavigationDrawerFragment.isDrawerOpen());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedAndNoThanksRemembersIt() {
        service.setNewestVersion(BuildConfig.VERSION_CODE + 1, false);
        try {
            start();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("A new version of the app is available. Update now?",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idleUntil(() -> !dialog.isShowing());

            start(); // a restart: the version check answers the same, and nothing shows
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
    public void offlineStartWarnsAndTheScreenReloadsWhenTheConnectionReturns() throws IOException {
        int userId = signIn("start-offline@example.com");
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, firstQuestion(activity));

        createPoll(userId, "start-offline@example.com", "start-offline", "Made while I was offline?");
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> firstQuestion(activity) != null);
        assertEquals("Made while I was offline?", firstQuestion(activity));
    }
}
