package com.belraren.zingpoll.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.wsclient.wsobjects.Answer;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollRequest;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

import javax.imageio.ImageIO;


public class PollScreenTest extends AppTest {
    static final String LINK = "https://www.votehub.example/";

    // helpers, also used by VoteTest and ResultsTest

    static byte[] httpBytes(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(service.url() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    static String http(String method, String path, String body) throws IOException {
        return new String(httpBytes(method, path, body), UTF_8);
    }

    /** The poll as the service holds it (getPollView for a guest). */
    static JsonObject servicePoll(String id) throws IOException {
        return JsonParser.parseString(http("GET", "pollservice/poll/getPollView/" + id + "/-1", null)).getAsJsonObject().getAsJsonObject("poll");
    }

    /** A small PNG file, as a gallery would hand it. */
    static Uri png() throws IOException {
        File file = File.createTempFile("answer", ".png");
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /**
     * Creates a poll on the service as the app does: the app's CreatePollRequest posted to
     * poll/createPoll with WebServiceWrapper's Gson setup. "img:caption" makes an image answer.
     */
    static String newPoll(String question, int pollType, Consumer<CreatePollRequest> setup, String... answers) throws IOException {
        CreatePollRequest r = new CreatePollRequest();
        r.pollId = "t" + Long.toString(System.nanoTime(), 36);
        r.pollSetting.newPollId = r.pollId;
        r.pollContent = question;
        r.pollType = pollType;
        for (String text : answers) {
            Answer a = new Answer();
            if (text.startsWith("img:")) a.attachAnswerImage(RuntimeEnvironment.getApplication(), text.substring(4), png().toString());
            else a.setAnswerContent(text);
            r.listAnswers.add(a);
        }
        setup.accept(r);
        String json = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().excludeFieldsWithoutExposeAnnotation().create().toJson(r);
        assertEquals("true", http("POST", "pollservice/poll/createPoll", json));
        return r.pollId;
    }

    /** A new account on the service, signed in as the login dialog does on success; returns its user id. */
    static int signIn() throws IOException {
        String email = "u" + System.nanoTime() + "@x.example";
        http("POST", "pollservice/authentication/register", "{\"userEmail\":\"" + email + "\",\"userName\":\"Voter\",\"password\":\"secret12\"}");
        int id = Integer.parseInt(http("GET", "pollservice/authentication/getUserIdToSocialRegister?socialEmail=" + email, null));
        SessionMgr.getInstance().setUserProfile(RuntimeEnvironment.getApplication(), id, "Voter " + id, "", email);
        return id;
    }

    /**
     * Opens the poll the way a link or a search result does: the poll id (KEY_POLL_ID) handed to the
     * running MainActivity, whose window is up before the service answers, as on a device.
     */
    static MainActivity open(String id) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra(HandleURIActivity.KEY_POLL_ID, id));
        waitForPoll(main.get());
        return main.get();
    }

    static void waitForPoll(MainActivity a) {
        idleUntil(() -> a.findViewById(R.id.fragment_view_poll_progress_bar) != null
                && a.findViewById(R.id.fragment_view_poll_progress_bar).getVisibility() == View.GONE);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static LinearLayout answers(Activity a) {
        return a.findViewById(R.id.fragment_view_poll_linearlayout_answers);
    }

    static CompoundButton choice(Activity a, int row) {
        return (CompoundButton) ((LinearLayout) answers(a).getChildAt(row)).getChildAt(0);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** idleUntil with the clock moving on: Picasso hands its images over in batches 200 ms apart. */
    static void idleUntilImage(ImageView view) {
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return view.getDrawable() instanceof BitmapDrawable;
        });
    }

    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pollLinkOpensQuestionWithTextAndImageAnswers() throws Exception {
        String id = newPoll("Best fruit?", 0, r -> {}, "Apple", "Pear", "img:Kiwi");
        Activity link = Robolectric.buildActivity(HandleURIActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + id))).setup().get();
        Intent toMain = shadowOf(link).getNextStartedActivity();
        assertTrue(link.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        main.newIntent(toMain); // the running MainActivity (singleTop) takes the link
        waitForPoll(a);
        ImageView image = answers(a).getChildAt(2).findViewById(R.id.item_answer_image);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

        assertEquals("Best fruit?", text(a, R.id.fragment_view_poll_textview_question));
        assertEquals(3, answers(a).getChildCount());
        assertEquals("Apple", choice(a, 0).getText().toString());
        assertEquals("Pear", choice(a, 1).getText().toString());
        assertEquals("Kiwi", choice(a, 2).getText().toString());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth()); // the service's PNG
        assertEquals(View.GONE, a.findViewById(R.id.ln_timer).getVisibility());
        assertTrue(a.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());
    }

    @Test
    public void scannedQrCodeSearchResultAndRecentListOpenThePoll() throws Exception {
        String id = newPoll("Scanned?", 0, r -> {}, "Yes", "No");
        BufferedImage qr = ImageIO.read(new ByteArrayInputStream(httpBytes("GET", "question/getQR?pollId=" + id, null)));
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        click(a, R.id.btn_scan_qr);
        Intent scan = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
        waitForPoll(a);
        assertEquals("Scanned?", text(a, R.id.fragment_view_poll_textview_question));

        // not a poll link: the scanner's result is refused
        a.findViewById(R.id.btn_scan_qr).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://elsewhere.example/" + id));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(a.getString(R.string.msg_invalid_qr_code), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        // back on the recent polls (the guest's history now holds the poll): tap its row
        click(a, R.id.main_linear_layout_master_menu);
        ListView list = a.findViewById(R.id.fragment_history_list_view_questions);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitForPoll(a);
        assertEquals("Scanned?", text(a, R.id.fragment_view_poll_textview_question));

        // a search result hands the poll id to the running MainActivity (singleTop)
        String other = newPoll("Searched?", 0, r -> {}, "A", "B");
        main.newIntent(new Intent(a, MainActivity.class).putExtra(HandleURIActivity.KEY_POLL_ID, other));
        idleUntil(() -> text(a, R.id.fragment_view_poll_textview_question).equals("Searched?"));
    }

    @Test
    public void timerStateAndClosedNotStartedExpiredDeletedNotices() throws Exception {
        long now = System.currentTimeMillis();
        MainActivity closed = open(newPoll("Closed?", 0, r -> r.pollStatus = false, "A", "B"));
        assertEquals(closed.getString(R.string.msg_poll_is_off), text(closed, R.id.tv_not_available_poll));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.tv_not_available_poll).getVisibility());
        assertFalse(closed.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        MainActivity notStarted = open(newPoll("Later?", 0, r -> r.durationMinutes = 30, "A", "B"));
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.ln_timer).getVisibility());
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.btn_start_timer).getVisibility());
        assertEquals("00:30:00", text(notStarted, R.id.tv_countdown_timer));
        assertFalse(notStarted.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        MainActivity running = open(newPoll("Now?", 0, r -> {
            r.durationMinutes = 30;
            r.automaticStartedTime = String.valueOf(now);
        }, "A", "B"));
        assertEquals(View.GONE, running.findViewById(R.id.btn_start_timer).getVisibility());
        assertTrue(text(running, R.id.tv_countdown_timer), text(running, R.id.tv_countdown_timer).startsWith("00:29:"));
        assertTrue(running.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        MainActivity expired = open(newPoll("Over?", 0, r -> {
            r.durationMinutes = 30;
            r.automaticStartedTime = String.valueOf(now - 3_600_000);
        }, "A", "B"));
        assertEquals(expired.getString(R.string.poll_voting_time_expired), text(expired, R.id.tv_not_available_poll));
        assertEquals(View.GONE, expired.findViewById(R.id.ln_timer).getVisibility());
        assertFalse(expired.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        String gone = newPoll("Gone?", 0, r -> {}, "A", "B");
        http("POST", "pollservice/pollManagement/movePollToTrash", "{\"userId\":0,\"listPollId\":[\"" + gone + "\"]}");
        MainActivity deleted = open(gone);
        android.app.AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(deleted.getString(R.string.msg_poll_not_exist), shadowOf(notice).getMessage().toString());
        assertFalse(deleted.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());
        notice.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(deleted.isFinishing()); // OK goes back; the poll was opened alone
    }

    @Test
    public void privatePollAsksSignedInVotersForItsVotePassword() throws Exception {
        String id = newPoll("Secret?", 0, r -> r.pollSetting.passwordVote = "open sesame", "A", "B");
        signIn();
        MainActivity a = open(id);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.fragment_view_poll_group_button).getVisibility());
        assertEquals(0, answers(a).getChildCount());
        EditText password = ask.findViewById(R.id.dialog_password_edittext);
        password.setText("guess");
        ask.findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.dialog_error_message).getVisibility());
        password.setText("open sesame");
        ask.findViewById(R.id.dialog_ok_button).performClick();
        assertFalse(ask.isShowing());
        assertEquals("Secret?", text(a, R.id.fragment_view_poll_textview_question));
        assertEquals(2, answers(a).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_view_poll_group_button).getVisibility());
        assertTrue(SessionMgr.getInstance().getCurrentLoginUser().isEnteredThisPoll(id));

        MainActivity cancelled = open(newPoll("Other secret?", 0, r -> r.pollSetting.passwordVote = "x", "A", "B"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void startAndStopVotingOnTimedAndUntimedPolls() throws Exception {
        int owner = signIn();
        String timed = newPoll("Timed?", 0, r -> {
            r.userId = owner;
            r.durationMinutes = 30;
        }, "A", "B");
        String untimed = newPoll("Untimed?", 0, r -> r.userId = owner, "A", "B");

        // the poll screen's play button starts the timer
        MainActivity a = open(timed);
        click(a, R.id.btn_start_timer);
        idleUntil(() -> a.findViewById(R.id.btn_start_timer).getVisibility() == View.GONE);
        assertTrue(a.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());
        assertTrue(text(a, R.id.tv_countdown_timer), text(a, R.id.tv_countdown_timer).startsWith("00:29:"));
        assertTrue(servicePoll(timed).has("startedTime"));

        // My polls: the rows' start/stop buttons stop the timer, close and reopen the untimed poll
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Poll untimedRow = (Poll) list.getAdapter().getItem(0);
        Poll timedRow = (Poll) list.getAdapter().getItem(1);
        assertEquals("Untimed?", untimedRow.pollContent);

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> !untimedRow.pollStatus);
        assertFalse(servicePoll(untimed).get("pollStatus").getAsBoolean());
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> untimedRow.pollStatus);
        assertTrue(servicePoll(untimed).get("pollStatus").getAsBoolean());

        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> timedRow.startedTime == null);
        assertFalse(servicePoll(timed).has("startedTime"));

        // and a tap on the row opens the poll
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitForPoll(home);
        assertEquals("Timed?", text(home, R.id.fragment_view_poll_textview_question));
    }

    @Test
    public void qrCodeDialogShowsTheImageFromTheService() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity a = open(newPoll("QR?", 0, r -> {}, "A", "B"));
        click(a, R.id.btn_show_qr);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        ImageView image = qr.findViewById(R.id.iv_qr);
        idleUntilImage(image);
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        qr.findViewById(R.id.btn_dismiss).performClick();
        assertFalse(qr.isShowing());
    }

    @Test
    public void invitesByEmailAndSharesTheLinkFromThePollAndItsResults() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        String id = newPoll("Invite?", 0, r -> {}, "A", "B");
        MainActivity a = open(id);
        LinearLayout buttons = a.findViewById(R.id.fragment_view_poll_group_button);
        ((LinearLayout) buttons.getChildAt(0)).getChildAt(2).performClick(); // "Email"
        Intent invite = shadowOf(a).getNextStartedActivity();
        assertEquals(InvitePeopleActivity.class.getName(), invite.getComponent().getClassName());

        InvitePeopleActivity people = Robolectric.buildActivity(InvitePeopleActivity.class, invite).setup().get();
        assertEquals(LINK + id, text(people, R.id.text_url));
        ImageView qr = people.findViewById(R.id.fragment_share_people_qrcode);
        idleUntilImage(qr);
        EditText mails = people.findViewById(R.id.fragment_share_people_email_list);
        click(people, R.id.fragment_share_people_done_button);
        assertEquals(people.getString(R.string.txt_empty_email), latestToast());
        String friend = "f" + System.nanoTime() + "@x.example", pal = "p" + System.nanoTime() + "@x.example";
        mails.setText(friend + ", not-an-email");
        click(people, R.id.fragment_share_people_done_button);
        assertEquals(people.getString(R.string.txt_invalid_email), latestToast());
        mails.setText(friend + ", " + pal);
        click(people, R.id.fragment_share_people_done_button);
        idleUntil(people::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(people).getResultCode());
        for (String to : new String[]{friend, pal})
            assertTrue(service.outbox().stream().anyMatch(m -> m.to.equals(to) && m.subject.equals("You are invited to a poll") && m.body.contains(LINK + id)));
        shadowOf(a).receiveResult(invite, Activity.RESULT_OK, null);
        assertEquals(a.getString(R.string.msg_invite_successfully), latestToast());

        // from the results screen: invite and share; back shows the poll again
        click(a, R.id.fragment_view_poll_button_result);
        idleUntil(() -> a.findViewById(R.id.result_poll_textview_question) != null && text(a, R.id.result_poll_textview_question).equals("Invite?"));
        a.shareEmailOnClick(null);
        assertEquals(id, shadowOf(a).getNextStartedActivity().getStringExtra(InvitePeopleActivity.KEY_POLL_ID));
        a.shareOtherAppsOnClick(null);
        assertEquals(LINK + id, sharedText(shadowOf(a).getNextStartedActivity()));
        click(a, R.id.main_linear_layout_master_menu);
        waitForPoll(a);
        assertEquals("Invite?", text(a, R.id.fragment_view_poll_textview_question));

        ((LinearLayout) ((LinearLayout) a.findViewById(R.id.fragment_view_poll_group_button)).getChildAt(1)).getChildAt(0).performClick(); // "Share"
        assertEquals(LINK + id, sharedText(shadowOf(a).getNextStartedActivity()));
    }

    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
