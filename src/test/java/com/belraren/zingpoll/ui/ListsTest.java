/*
 * Robolectric tests drive MainActivity's history lists: My Polls, My Votes and the recently seen
 * polls. Polls are seeded either on the test service through the AppTest helpers or straight into
 * the local table via local(). Each test then builds the activity and waits with idleUntil for the
 * ListView to reach an expected row count before it checks order, paging, row widgets, refresh and
 * delete. question() asks the adapter for a fresh view, so it works for rows off screen, while
 * row() and icon() read the children actually laid out. drag() sends a slow finger scroll, used
 * while a reload or a countdown is running.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dao.PollDAO;
import com.belraren.zingpoll.domain.PollDBObj;
import com.belraren.zingpoll.ui.fragments.MyPollsFragment;
import com.belraren.zingpoll.ui.fragments.MyVotesFragment;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListsTest extends AppTest {
    /**
     * Gives each local row a distinct pollURL ("local0", "local1", ...); it is static, so
     * numbering goes on across tests in the same JVM.
     */
    private static int seq;

    /**
     * Inserts a local row with only URL, question and last access set, and returns its URL;
     * callers pass seconds, as currentTimeMillis()/1000.
     */
    private static String local(String question, long lastAccessSeconds) throws Exception {
        PollDBObj row = new PollDBObj();
        row.pollURL = "local" + seq++;
        row.questionContent = question;
        row.LastAccessDate = lastAccessSeconds;
        new PollDAO(app()).insert(row);
        return row.pollURL;
    }

    /**
     * ListView children are indexed from the first visible position, so position 5 with first
     * visible 3 gives child 2; a position that is not laid out gives null.
     */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String question(ListView list, int position) {
        // Inflates a new row (no convertView) for any position, so the question can be read even
        // when that row is scrolled away.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_poll_history_textview_question)).getText().toString();
    }

    private static int count(ListView list) {
        // Footer views such as a load-more row are counted by the wrapped adapter, so they are
        // subtracted; a null adapter before the first load counts as 0, so wait conditions need no
        // null check.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static int icon(View row) {
        // Reads, through the Robolectric shadow, which drawable resource the button image came
        // from, so tests can compare it with R.drawable.ic_stop or ic_play.
        return shadowOf(((ImageView) row.findViewById(R.id.btn_start_stop)).getDrawable()).getCreatedFromResId();
    }

    /** A finger drags the list by dy pixels (on to later rows; back for dy < 0), then holds still and lifts: no fling. */
    private static void drag(ListView list, int dy) {
        // All events share one downTime t, and each move is stamped 20 ms after the one before.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first ten moves step the finger by dy/10 up to the full offset; the last ten repeat
        // that end point, so velocity falls to zero. With dy = 300 the finger ends 300 px above
        // the centre, which scrolls towards later rows.
        for (int i = 1; i <= 20; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - dy * Math.min(i, 10) / 10f, 0));
        // The finger lifts at t+420, 20 ms after the last move, at the same point, so no fling
        // follows.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    /** The row shows its own poll: its start/stop button, icon and countdown (running polls here started just now). */
    private static void assertRowShowsItsPoll(ListView list, int child) {
        // Looks up the adapter item behind the visible child: a PollDBObj for a local entry, a
        // Poll for a service poll.
        Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + child);
        View row = list.getChildAt(child);
        // A local entry keeps the button's space but hides it.
        if (item instanceof PollDBObj) assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_start_stop).getVisibility());
        if (!(item instanceof Poll)) return;
        Poll poll = (Poll) item;
        String countdown = ((TextView) row.findViewById(R.id.tv_countdown)).getText().toString();
        assertEquals(poll.pollContent, View.VISIBLE, row.findViewById(R.id.btn_start_stop).getVisibility());
        // A started poll shows stop and an unstarted one shows play.
        assertEquals(poll.pollContent, poll.startedTime != null ? R.drawable.ic_stop : R.drawable.ic_play, icon(row));
        // Running polls were started during the test, so a poll of N hours shows just under N
        // hours; for 3 hours that is "02:59:..". Stopped one-hour polls show the full 01:00:00.
        assertTrue(poll.pollContent + " shows " + countdown, poll.startedTime != null
                ? countdown.startsWith(String.format("%02d:59:", poll.durationHours - 1)) : countdown.equals("01:00:00"));
    }

    @Test
    public void myPollsPageInNewestFirstLoadMoreAndRefresh() throws Exception {
        signIn();
        // 21 polls are one more than the first page of 20, so the oldest appears only after more
        // rows load.
        for (int i = 1; i <= 21; i++) createPoll("Mine " + i, r -> {}, "Yes", "No");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyPollsFragment);
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) == 20);
        // Newest first: the last poll created leads.
        assertEquals("Mine 21", question(list, 0));

        // Moving to position 19, the end of the first page, is what makes the 21st poll load.
        list.setSelection(19);
        idleUntil(() -> count(list) == 21);
        assertEquals("Mine 1", question(list, 20));

        // After the refresh the list is back to one page of 20, headed by the new poll, even
        // though it was dragged during the reload.
        createPoll("Mine 22", r -> {}, "Yes", "No");
        pullToRefresh(activity.findViewById(R.id.layout_swipe_refresh));
        drag(list, -300); // the user drags the list while it reloads
        idleUntil(() -> count(list) == 20 && "Mine 22".equals(question(list, 0)));
    }

    @Test
    public void myPollsWithoutPollsShowTheTapToAddHint() throws Exception {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no polls the hint shows and the list is taken out of the layout.
        idleUntil(() -> activity.findViewById(R.id.text_tap_to_add_poll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_history_list_view_questions).getVisibility());
    }

    @Test
    public void myPollsRowsShowStatusAndCountdownAndStartStop() throws Exception {
        signIn();
        // Open is created second, so newest first puts it in row 0 and Timed in row 1.
        String timed = createPoll("Timed", r -> r.durationHours = 1, "Yes", "No"), open = createPoll("Open", r -> {}, "Yes", "No");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> list.getChildCount() == 2);
        View openRow = row(list, 0), timedRow = row(list, 1);
        // The poll without a duration is running with no countdown, while the one-hour poll waits
        // at full time with a play icon.
        assertEquals(R.drawable.ic_stop, icon(openRow));
        assertEquals(View.GONE, openRow.findViewById(R.id.tv_countdown).getVisibility());
        TextView countdown = timedRow.findViewById(R.id.tv_countdown);
        assertEquals("01:00:00", countdown.getText().toString());
        assertEquals(R.drawable.ic_play, icon(timedRow));

        // Starting the timed poll makes its countdown fall below 01:00:00.
        timedRow.findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> countdown.getText().toString().startsWith("00:59:"));
        // The row is fetched again rather than reusing timedRow, so the check holds even if the
        // list rebinds its children.
        assertEquals(R.drawable.ic_stop, icon(row(list, 1)));
        openRow.findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> icon(row(list, 0)) == R.drawable.ic_play);
        // On the service, the stopped poll has pollStatus false and the started one has a
        // startedTime.
        assertFalse(poll(open).get("pollStatus").getAsBoolean());
        assertTrue(poll(timed).has("startedTime"));
    }

    @Test
    public void myPollsRowsKeepTheirOwnTimerIconAndButtonWhenDraggedAndStopTickingWithTheScreen() throws Exception {
        signIn();
        // One local entry plus three stopped and five running polls make the nine rows waited for
        // below.
        local("Seen here", System.currentTimeMillis() / 1000 - 3600);
        for (int i = 1; i <= 3; i++) createPoll("Stopped " + i, r -> r.durationHours = 1, "Yes", "No");
        // One start time in milliseconds, as a string, marks all running polls as started now.
        String now = String.valueOf(System.currentTimeMillis());
        for (int h = 1; h <= 5; h++) {
            // Copies the loop variable into an effectively final local for the lambda.
            int hours = h;
            createPoll("Running " + h, r -> { r.durationHours = hours; r.automaticStartedTime = now; }, "Yes", "No");
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger drags the list
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) == 9 && list.getChildCount() > 0);
        // Each drag moves exactly one row height, so each step shifts the rows by one.
        int rowHeight = list.getChildAt(0).getHeight();
        for (int step = 0; step < 11; step++) { // down to the end row by row, then back up
            // Five drags forward, then six back, which leaves position 0 as checked after the
            // loop.
            drag(list, step < 5 ? rowHeight : -rowHeight);
            // 24 ticks of 50 ms make 1.2 s per step, so countdowns tick while every visible row is
            // checked after each tick.
            for (int tick = 0; tick < 24; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (int child = 0; child < list.getChildCount(); child++) assertRowShowsItsPoll(list, child);
            }
        }

        assertEquals(0, list.getFirstVisiblePosition()); // back at the top: Running 5
        TextView countdown = list.getChildAt(0).findViewById(R.id.tv_countdown);
        screen.pause().stop().destroy();
        // The text is read after the screen is destroyed, then three seconds of looper time run;
        // unchanged text shows the countdown stopped with the screen.
        String shown = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, countdown.getText().toString());
    }

    @Test
    public void myPollsOfflineShowTheLocalEntriesAndMergeThemOnReconnect() throws Exception {
        signIn();
        createPoll("On the service", r -> {}, "Yes", "No");
        local("Only here", System.currentTimeMillis() / 1000 - 3600);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored later.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // With no active network the app sees itself offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) > 0);
        // Offline, only the local entry is listed, and a toast reports the missing connection.
        assertEquals("Only here", question(list, 0));
        assertEquals(activity.getString(R.string.title_cannot_connect_to_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Restoring the network and broadcasting CONNECTIVITY_ACTION brings the reload; the
        // service poll then comes before the local entry, last seen an hour ago.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> count(list) == 2 && "On the service".equals(question(list, 0)));
        assertEquals("Only here", question(list, 1));
    }

    @Test
    public void myVotesListThePollsVotedInPaged() throws Exception {
        int me = signIn();
        // An unvoted poll must not be listed, so the counts stay at 20 and then 21.
        createPoll("Not voted", r -> {}, "Yes", "No");
        for (int i = 1; i <= 21; i++) vote(createPoll("Voted " + i, r -> {}, "Yes", "No"), me, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.navigation_drawer_items)).getChildAt(1).performClick();
        // The click on the second drawer item replaces My Polls with My Votes; this waits for the
        // swap.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyVotesFragment);
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) == 20);
        assertEquals("Voted 21", question(list, 0));
        list.setSelection(19);
        idleUntil(() -> count(list) == 21);
        assertEquals("Voted 1", question(list, 20));
    }

    @Test
    public void myVotesDraggedWhileReloadingShowTheHintWhenNoneAreLeft() throws Exception {
        int me = signIn();
        List<String> voted = new ArrayList<>();
        for (int i = 1; i <= 8; i++) voted.add(createPoll("Voted " + i, r -> {}, "Yes", "No"));
        for (String poll : voted) vote(poll, me, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.navigation_drawer_items)).getChildAt(1).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyVotesFragment);
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) == 8 && list.getChildCount() > 0);

        for (String poll : voted) trash(me, poll); // their owner bins them on another device
        pullToRefresh(activity.findViewById(R.id.layout_swipe_refresh));
        drag(list, 300); // the user drags the list while it reloads
        // Once the reload returns no votes the hint shows and the list is GONE, even with a drag
        // under way.
        idleUntil(() -> activity.findViewById(R.id.text_tap_to_add_poll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void recentPollsShowTheDateOfAVisitAfter2038() throws Exception {
        local("Seen in 2040", 2224713600L); // 2040-07-01 00:00 UTC in seconds: past 32 bits
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) == 1);
        View row = list.getAdapter().getView(0, null, list);
        String date = ((TextView) row.findViewById(R.id.item_poll_history_textview_createdate)).getText().toString();
        // The expected day uses the device date format on the same moment in milliseconds; the L
        // suffix keeps the value a long.
        String day = DateFormat.getDateFormat(activity).format(new Date(2224713600_000L));
        // The row shows day then time, so only the day with a trailing space is checked.
        assertTrue(date, date.startsWith(day + " "));
    }

    @Test
    public void recentPollsNewestFirstRefreshAndDelete() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Last access times ten seconds apart fix the order, newest first.
        local("Older", now - 20);
        local("Newer", now - 10);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) == 2);
        assertEquals("Newer", question(list, 0));

        // Inserted after the list loaded, so only the pull to refresh can show it.
        String newest = local("Newest", now);
        pullToRefresh(activity.findViewById(R.id.layout_swipe_refresh));
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Newest", question(list, 0));
        assertEquals("Older", question(list, 2));

        // Delete asks first; the positive button removes the row from the list and from the local
        // table.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> count(list) == 2);
        assertEquals("Newer", question(list, 0));
        assertTrue(new PollDAO(activity).getByPollUrl(newest).isEmpty());
    }
}
