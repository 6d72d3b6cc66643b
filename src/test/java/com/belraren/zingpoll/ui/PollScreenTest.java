/*
 * Robolectric tests that open polls on MainActivity by each route the app offers and check what
 * the poll screen shows. The routes are a web link passed through HandleURIActivity, a scanned QR
 * code, the recent list, a search result's poll id and the app's own link scheme. Polls come from
 * createPoll, whose lambda edits the request first, which sets up closed, not-started, running,
 * expired and deleted polls for the timer and notice checks. Further tests cover vote passwords
 * for guests and signed-in users, starting and stopping voting from the poll and from My polls,
 * the QR dialog, and email invites. They also cover sharing, with sharedText unwrapping the
 * chooser intent that the share buttons start.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.ui.qr.scanner.QRScannerActivity;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.imageio.ImageIO;

public class PollScreenTest extends AppTest {
    /**
     * A poll's web link is this prefix plus its id, as the invite and share checks expect.
     */
    static final String LINK = "https://www.votehub.example/";

    @Test
    public void pollLinkOpensQuestionWithTextAndImageAnswers() throws Exception {
        // The third answer, given as img:Kiwi, shows below as the text Kiwi with an image.
        String id = createPoll("Best fruit?", r -> {}, "Apple", "Pear", "img:Kiwi");
        Activity link = Robolectric.buildActivity(HandleURIActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + id))).setup().get();
        // HandleURIActivity forwards the link to MainActivity and finishes itself.
        Intent toMain = shadowOf(link).getNextStartedActivity();
        assertTrue(link.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        main.newIntent(toMain); // the running MainActivity (singleTop) takes the link
        waitForPoll(a);
        ImageView image = answers(a).getChildAt(2).findViewById(R.id.item_answer_image);
        // The image arrives after loading, so the test waits for a real bitmap before checking it.
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

        assertEquals("Best fruit?", text(a, R.id.fragment_view_poll_textview_question));
        assertEquals(3, answers(a).getChildCount());
        assertEquals("Apple", choice(a, 0).getText().toString());
        assertEquals("Pear", choice(a, 1).getText().toString());
        assertEquals("Kiwi", choice(a, 2).getText().toString());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth()); // the service's PNG
        // An untimed poll shows no timer, and voting is open.
        assertEquals(View.GONE, a.findViewById(R.id.ln_timer).getVisibility());
        assertTrue(a.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());
    }

    @Test
    public void scannedQrCodeSearchResultAndRecentListOpenThePoll() throws Exception {
        String id = createPoll("Scanned?", r -> {}, "Yes", "No");
        // Reads the service's QR image and decodes it with ZXing. The pixels are taken row by row
        // with a scanline of the image width. The pure-barcode hint suits an image that holds only
        // the code.
        BufferedImage qr = ImageIO.read(new ByteArrayInputStream(httpBytes("GET", "question/getQR?pollId=" + id, null)));
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        click(a, R.id.btn_scan_qr);
        // The scan request is answered below with receiveResult rather than by the scanner itself.
        Intent scan = shadowOf(a).getNextStartedActivity();
        // the scanner screen opens on the camera view; it hands back what it reads
        assertNotNull(Robolectric.buildActivity(QRScannerActivity.class, scan).setup().get().findViewById(R.id.barcode_view));
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
        waitForPoll(a);
        assertEquals("Scanned?", text(a, R.id.fragment_view_poll_textview_question));

        // not a poll link: the scanner's result is refused
        a.findViewById(R.id.btn_scan_qr).performClick();
        // A link on another host is refused with a dialog instead of opening a poll.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://elsewhere.example/" + id));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(a.getString(R.string.msg_invalid_qr_code), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        // back on the recent polls (the guest's history now holds the poll): tap its row
        click(a, R.id.main_linear_layout_master_menu);
        ListView list = a.findViewById(R.id.fragment_history_list_view_questions);
        // The guest's history now holds exactly the scanned poll.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitForPoll(a);
        assertEquals("Scanned?", text(a, R.id.fragment_view_poll_textview_question));

        // a search result hands the poll id to the running MainActivity (singleTop)
        String other = createPoll("Searched?", r -> {}, "A", "B");
        main.newIntent(new Intent(a, MainActivity.class).putExtra(HandleURIActivity.KEY_POLL_ID, other));
        idleUntil(() -> text(a, R.id.fragment_view_poll_textview_question).equals("Searched?"));

        // the app's own link scheme
        String linked = createPoll("Linked?", r -> {}, "Yes", "No");
        a.findViewById(R.id.btn_scan_qr).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "zingpoll://com.belraren.zingpoll/" + linked));
        idleUntil(() -> text(a, R.id.fragment_view_poll_textview_question).equals("Linked?"));
    }

    @Test
    public void timerStateAndClosedNotStartedExpiredDeletedNotices() throws Exception {
        // Taken once, so every start time below is measured from the same instant.
        long now = System.currentTimeMillis();
        MainActivity closed = open(createPoll("Closed?", r -> r.pollStatus = false, "A", "B"));
        assertEquals(closed.getString(R.string.msg_poll_is_off), text(closed, R.id.tv_not_available_poll));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.tv_not_available_poll).getVisibility());
        assertFalse(closed.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        // A duration without a start time means not started: the full 30 minutes show, the play
        // button is offered and voting is off.
        MainActivity notStarted = open(createPoll("Later?", r -> r.durationMinutes = 30, "A", "B"));
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.ln_timer).getVisibility());
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.btn_start_timer).getVisibility());
        assertEquals("00:30:00", text(notStarted, R.id.tv_countdown_timer));
        assertFalse(notStarted.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        MainActivity running = open(createPoll("Now?", r -> {
            r.durationMinutes = 30;
            r.automaticStartedTime = String.valueOf(now);
        }, "A", "B"));
        assertEquals(View.GONE, running.findViewById(R.id.btn_start_timer).getVisibility());
        // Started now with 30 minutes, so a moment later the countdown reads 00:29:xx; the text
        // doubles as the failure message.
        assertTrue(text(running, R.id.tv_countdown_timer), text(running, R.id.tv_countdown_timer).startsWith("00:29:"));
        assertTrue(running.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        MainActivity month = open(createPoll("This month?", r -> {
            r.durationDays = 30;
            r.automaticStartedTime = String.valueOf(now);
        }, "A", "B"));
        // Thirty days count as 720 hours without rolling into days, so the countdown reads
        // 719:59:xx.
        assertTrue(text(month, R.id.tv_countdown_timer), text(month, R.id.tv_countdown_timer).startsWith("719:59:"));
        assertTrue(month.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        MainActivity expired = open(createPoll("Over?", r -> {
            r.durationMinutes = 30;
            // Started an hour ago (3,600,000 ms) with a 30 minute duration, so it ended 30 minutes
            // ago.
            r.automaticStartedTime = String.valueOf(now - 3_600_000);
        }, "A", "B"));
        assertEquals(expired.getString(R.string.poll_voting_time_expired), text(expired, R.id.tv_not_available_poll));
        assertEquals(View.GONE, expired.findViewById(R.id.ln_timer).getVisibility());
        assertFalse(expired.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        String gone = createPoll("Gone?", r -> {}, "A", "B");
        // The poll is removed on the service before it is opened.
        trash(0, gone);
        MainActivity deleted = open(gone);
        android.app.AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(deleted.getString(R.string.msg_poll_not_exist), shadowOf(notice).getMessage().toString());
        assertFalse(deleted.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());
        notice.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the main looper so the click's effects happen before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(deleted.isFinishing()); // OK goes back; the poll was opened alone
    }

    @Test
    public void privatePollAsksGuestsAndSignedInVotersForItsVotePassword() throws Exception {
        // Two polls with vote passwords, one of them used to show cancelling.
        String id = createPoll("Secret?", r -> r.pollSetting.passwordVote = "open sesame", "A", "B");
        String other = createPoll("Other secret?", r -> r.pollSetting.passwordVote = "x", "A", "B");
        MainActivity guest = open(other);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No answers are shown until the password is accepted.
        assertEquals(0, answers(guest).getChildCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button).performClick();
        assertTrue(guest.isFinishing());

        signIn();
        MainActivity a = open(id);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.fragment_view_poll_group_button).getVisibility());
        assertEquals(0, answers(a).getChildCount());
        EditText password = ask.findViewById(R.id.dialog_password_edittext);
        password.setText("guess");
        ask.findViewById(R.id.dialog_ok_button).performClick();
        // A wrong password keeps the dialog open and shows its error.
        assertEquals(View.VISIBLE, ask.findViewById(R.id.dialog_error_message).getVisibility());
        password.setText("open sesame");
        ask.findViewById(R.id.dialog_ok_button).performClick();
        assertFalse(ask.isShowing());
        assertEquals("Secret?", text(a, R.id.fragment_view_poll_textview_question));
        assertEquals(2, answers(a).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_view_poll_group_button).getVisibility());
        // The session records the poll as entered after the correct password.
        assertTrue(SessionMgr.getInstance().getCurrentLoginUser().isEnteredThisPoll(id));

        // The entry is per poll, so the other poll still asks and cancelling closes it.
        MainActivity cancelled = open(other);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void startAndStopVotingOnTimedAndUntimedPolls() throws Exception {
        // Owning both polls makes them the signed-in user's, listed in My polls.
        int owner = signIn();
        String timed = createPoll("Timed?", r -> {
            r.userId = owner;
            r.durationMinutes = 30;
        }, "A", "B");
        String untimed = createPoll("Untimed?", r -> r.userId = owner, "A", "B");

        // the poll screen's play button starts the timer
        MainActivity a = open(timed);
        click(a, R.id.btn_start_timer);
        idleUntil(() -> a.findViewById(R.id.btn_start_timer).getVisibility() == View.GONE);
        assertTrue(a.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());
        assertTrue(text(a, R.id.tv_countdown_timer), text(a, R.id.tv_countdown_timer).startsWith("00:29:"));
        // Starting from the screen records a start time on the service.
        assertTrue(poll(timed).has("startedTime"));

        // My polls: the rows' start/stop buttons stop the timer, close and reopen the untimed poll
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.fragment_history_list_view_questions);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Poll untimedRow = (Poll) list.getAdapter().getItem(0);
        Poll timedRow = (Poll) list.getAdapter().getItem(1);
        assertEquals("Untimed?", untimedRow.pollContent);

        // Each tap toggles the untimed poll's status on the service and in the adapter's own Poll
        // object, which is why that object can be polled.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> !untimedRow.pollStatus);
        assertFalse(poll(untimed).get("pollStatus").getAsBoolean());
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> untimedRow.pollStatus);
        assertTrue(poll(untimed).get("pollStatus").getAsBoolean());

        // On the timed poll the button clears the start time instead of closing it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_start_stop).performClick();
        idleUntil(() -> timedRow.startedTime == null);
        assertFalse(poll(timed).has("startedTime"));

        // and a tap on the row opens the poll
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitForPoll(home);
        assertEquals("Timed?", text(home, R.id.fragment_view_poll_textview_question));
    }

    @Test
    public void qrCodeDialogShowsTheImageFromTheService() throws Exception {
        // Registers Picasso's provider so image loading through Picasso has its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity a = open(createPoll("QR?", r -> {}, "A", "B"));
        click(a, R.id.btn_show_qr);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        ImageView image = qr.findViewById(R.id.iv_qr);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        // The dialog shows the service's QR image, 300 pixels wide.
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        qr.findViewById(R.id.btn_dismiss).performClick();
        assertFalse(qr.isShowing());
    }

    @Test
    public void invitesByEmailAndSharesTheLinkFromThePollAndItsResults() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        String id = createPoll("Invite?", r -> {}, "A", "B");
        MainActivity a = open(id);
        LinearLayout buttons = a.findViewById(R.id.fragment_view_poll_group_button);
        ((LinearLayout) buttons.getChildAt(0)).getChildAt(2).performClick(); // "Email"
        Intent invite = shadowOf(a).getNextStartedActivity();
        assertEquals(InvitePeopleActivity.class.getName(), invite.getComponent().getClassName());

        ActivityController<InvitePeopleActivity> invitation = Robolectric.buildActivity(InvitePeopleActivity.class, invite).setup();
        InvitePeopleActivity people = invitation.get();
        // The invite screen shows the poll's web link and its QR code.
        assertEquals(LINK + id, text(people, R.id.text_url));
        ImageView qr = people.findViewById(R.id.fragment_share_people_qrcode);
        idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        EditText mails = people.findViewById(R.id.fragment_share_people_email_list);
        click(people, R.id.fragment_share_people_done_button);
        assertEquals(people.getString(R.string.txt_empty_email), latestToast());
        // Addresses made unique with nanoTime, so the outbox check matches only mail from this
        // run.
        String friend = "f" + System.nanoTime() + "@x.example", pal = "p" + System.nanoTime() + "@x.example";
        mails.setText(friend + ", not-an-email");
        click(people, R.id.fragment_share_people_done_button);
        assertEquals(people.getString(R.string.txt_invalid_email), latestToast());
        mails.setText(friend + ", " + pal);
        people = invitation.recreate().get(); // the device turns: the typed addresses stay
        // After the rebuild the addresses come back re-joined, comma without a space.
        assertEquals(friend + "," + pal, text(people, R.id.fragment_share_people_email_list));
        click(people, R.id.fragment_share_people_done_button);
        // Once sent, the screen finishes with RESULT_OK.
        idleUntil(people::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(people).getResultCode());
        for (String to : new String[]{friend, pal})
            assertTrue(service.outbox().stream().anyMatch(m -> m.to.equals(to) && m.subject.equals("You are invited to a poll") && m.body.contains(LINK + id)));
        // Handing the result back to the poll screen triggers the success toast.
        shadowOf(a).receiveResult(invite, Activity.RESULT_OK, null);
        assertEquals(a.getString(R.string.msg_invite_successfully), latestToast());

        // from the results screen: invite and share; back shows the poll again
        click(a, R.id.fragment_view_poll_button_result);
        idleUntil(() -> a.findViewById(R.id.result_poll_textview_question) != null && text(a, R.id.result_poll_textview_question).equals("Invite?"));
        // The results screen's handlers are called directly, with no view.
        a.shareEmailOnClick(null);
        assertEquals(id, shadowOf(a).getNextStartedActivity().getStringExtra(InvitePeopleActivity.KEY_POLL_ID));
        a.shareOtherAppsOnClick(null);
        assertEquals(LINK + id, sharedText(shadowOf(a).getNextStartedActivity()));
        // The master menu leaves the results and shows the poll again.
        click(a, R.id.main_linear_layout_master_menu);
        waitForPoll(a);
        assertEquals("Invite?", text(a, R.id.fragment_view_poll_textview_question));

        ((LinearLayout) ((LinearLayout) a.findViewById(R.id.fragment_view_poll_group_button)).getChildAt(1)).getChildAt(0).performClick(); // "Share"
        assertEquals(LINK + id, sharedText(shadowOf(a).getNextStartedActivity()));
    }

    /**
     * Checks that the share started a chooser wrapping an ACTION_SEND intent, and returns the text
     * it sends.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
