package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dao.PollDAO;
import com.belraren.zingpoll.domain.PollDBObj;
import com.belraren.zingpoll.ui.fragments.MyPollsFragment;
import com.belraren.zingpoll.ui.fragments.MyVotesFragment;
import com.belraren.zingpoll.utils.PasswordUtils;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.wsclient.controller.ICreatePollListener;
import com.belraren.zingpoll.wsclient.controller.IVoteListener;
import com.belraren.zingpoll.wsclient.controller.WebServiceWrapper;
import com.belraren.zingpoll.wsclient.wsobjects.Answer;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollRequest;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollResponse;
import com.belraren.zingpoll.wsclient.wsobjects.VoteRequest;
import com.belraren.zingpoll.wsclient.wsobjects.VoteResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import pollservice.PollService;

public class ListsTest extends AppTest {
    private static int seq;

    private static String http(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers, activates and logs in a new account on the service; the app is then signed in as it. */
    private static void signIn() throws Exception {
        String email = "lists" + System.nanoTime() + "@mail.example";
        http(service.url() + "pollservice/authentication/register",
                "{\"userEmail\":\"" + email + "\",\"userName\":\"Lister\",\"password\":\"secret1\"}");
        for (PollService.Mail m : service.outbox())
            if (m.to.equals(email))
                for (String line : m.body.split("\n"))
                    if (line.startsWith(service.url() + "pollservice/authentication/activate?")) http(line, null);
        int id = JsonParser.parseString(http(service.url() + "pollservice/authentication/login",
                "{\"userEmail\":\"" + email + "\",\"password\":\"" + PasswordUtils.create("secret1") + "\"}"))
                .getAsJsonObject().get("userId").getAsInt();
        SessionMgr.getInstance().setUserProfile(RuntimeEnvironment.getApplication(), id, "Lister", "", email);
    }

    /** The poll as the service holds it. */
    private static JsonObject servicePoll(String pollId) throws Exception {
        return JsonParser.parseString(http(service.url() + "pollservice/poll/getPollView/" + pollId + "/-1", null))
                .getAsJsonObject().getAsJsonObject("poll");
    }

    /** Creates a poll through the app's WebServiceWrapper (as the signed-in user, if any). */
    static String createPoll(String question, int durationHours) {
        CreatePollRequest request = new CreatePollRequest();
        request.pollId = "l" + System.nanoTime() % 100000000 + seq++;
        request.pollContent = question;
        request.durationHours = durationHours;
        for (String text : new String[]{"Yes", "No"}) {
            Answer answer = new Answer();
            answer.setAnswerContent(text);
            request.listAnswers.add(answer);
        }
        boolean[] done = {false};
        WebServiceWrapper.getInstance(RuntimeEnvironment.getApplication()).createPoll(request, new ICreatePollListener() {
            @Override
            public void OnSuccess(CreatePollResponse response) {
                done[0] = response.isSuccess();
            }

            @Override
            public void OnError(String errorMessage) {
            }
        });
        idleUntil(() -> done[0]);
        return request.pollId;
    }

    /** Votes for the poll's first answer through the app's WebServiceWrapper (as the signed-in user). */
    private static void vote(String pollId) throws Exception {
        VoteRequest request = new VoteRequest();
        request.pollUrl = pollId;
        request.listAnswers = Set.of(servicePoll(pollId).getAsJsonArray("listAnswers").get(0).getAsJsonObject().get("answerId").getAsLong());
        boolean[] done = {false};
        WebServiceWrapper.getInstance(RuntimeEnvironment.getApplication()).vote(request, new IVoteListener() {
            @Override
            public void onSuccess(VoteResponse res) {
                done[0] = true;
            }

            @Override
            public void onError(String errMsg) {
            }
        });
        idleUntil(() -> done[0]);
    }

    private static String local(String question, long lastAccessSeconds) throws Exception {
        PollDBObj row = new PollDBObj();
        row.pollURL = "local" + seq++;
        row.questionContent = question;
        row.LastAccessDate = lastAccessSeconds;
        new PollDAO(RuntimeEnvironment.getApplication()).insert(row);
        return row.pollURL;
    }

    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String question(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_poll_history_textview_question)).getText().toString();
    }

    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static void pullToRefresh(Activity activity) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.layout_swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.btn_start_stop)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myPollsPageInNewestFirstLoadMoreAndRefresh() throws Exception {
        signIn();
        for (int i = 1; i <= 21; i++) createPoll("Mine " + i, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyPollsFragment);
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) == 20);
        assertEquals("Mine 21", question(list, 0));

        list.setSelection(19);
        idleUntil(() -> count(list) == 21);
        assertEquals("Mine 1", question(list, 20));

        createPoll("Mine 22", 0);
        pullToRefresh(activity);
        idleUntil(() -> count(list) == 20 && "Mine 22".equals(question(list, 0)));
    }

    @Test
    public void myPollsWithoutPollsShowTheTapToAddHint() throws Exception {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.text_tap_to_add_poll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_history_list_view_questions).getVisibility());
    }

    @Test
    public void myPollsRowsShowStatusAndCountdownAndStartStop() throws Exception {
        signIn();
        String timed = createPoll("Timed", 1), open = createPoll("Open", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> list.getChildCount() == 2);
        View openRow = row(list, 0), timedRow = row(list, 1);
        assertEquals(R.drawable.ic_stop, icon(openRow));
        assertEquals(View.GONE, openRow.findViewById(R.id.tv_countdown).getVisibility());
        TextView countdown = timedRow.findViewById(R.id.tv_countdown);
        assertEquals("01:00:00", countdown.getText().toString());
        assertEquals(R.drawable.ic_play, icon(timedRow));

        timedRow.findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> countdown.getText().toString().startsWith("00:59:"));
        assertEquals(R.drawable.ic_stop, icon(row(list, 1)));
        openRow.findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> icon(row(list, 0)) == R.drawable.ic_play);
        assertFalse(servicePoll(open).get("pollStatus").getAsBoolean());
        assertTrue(servicePoll(timed).has("startedTime"));
    }

    @Test
    public void myPollsOfflineShowTheLocalEntriesAndMergeThemOnReconnect() throws Exception {
        signIn();
        createPoll("On the service", 0);
        local("Only here", System.currentTimeMillis() / 1000 - 3600);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) > 0);
        assertEquals("Only here", question(list, 0));
        assertEquals(activity.getString(R.string.title_cannot_connect_to_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> count(list) == 2 && "On the service".equals(question(list, 0)));
        assertEquals("Only here", question(list, 1));
    }

    @Test
    public void myVotesListThePollsVotedInPaged() throws Exception {
        signIn();
        createPoll("Not voted", 0);
        for (int i = 1; i <= 21; i++) vote(createPoll("Voted " + i, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.navigation_drawer_items)).getChildAt(1).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyVotesFragment);
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) == 20);
        assertEquals("Voted 21", question(list, 0));
        list.setSelection(19);
        idleUntil(() -> count(list) == 21);
        assertEquals("Voted 1", question(list, 20));
    }

    @Test
    public void recentPollsNewestFirstRefreshAndDelete() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        local("Older", now - 20);
        local("Newer", now - 10);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> count(list) == 2);
        assertEquals("Newer", question(list, 0));

        String newest = local("Newest", now);
        pullToRefresh(activity);
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Newest", question(list, 0));
        assertEquals("Older", question(list, 2));

        row(list, 0).findViewById(R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> count(list) == 2);
        assertEquals("Newer", question(list, 0));
        assertTrue(new PollDAO(activity).getByPollUrl(newest).isEmpty());
    }
}
