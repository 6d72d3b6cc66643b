/*
 * Robolectric tests cover editing, deleting and managing polls from the poll screen, the My Polls
 * list and PollManagementActivity. Each test seeds polls on the test service, opens a screen and
 * drives it through its buttons, the password prompt and the editor it starts. It then checks the
 * result through poll(), answers(), inTrash() and the service outbox. A signed-in owner goes
 * straight to the editor or the management screen. Anyone else must enter the management password,
 * which managementPassword() takes from the newest mail. startedEditor() and startedManagement()
 * consume the intent the screen just started, so they must follow the click that started it.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dao.PollDAO;
import com.belraren.zingpoll.domain.PollDBObj;
import com.belraren.zingpoll.ui.dialogs.ManagePasswordPromptDialog;
import com.belraren.zingpoll.ui.poll.management.PollManagementActivity;
import com.belraren.zingpoll.ui.poll.result.VoteResultBarChartFragment;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import pollservice.PollService;

public class ManagePollTest extends AppTest {
    /**
     * Kept so a test can pause and resume the poll screen; openPoll() and the My Polls tests also
     * store its activity in main.
     */
    ActivityController<MainActivity> mainController;

    /**
     * Answer texts on the service are Base64-encoded UTF-8; they are decoded here in list order.
     */
    static List<String> answers(String pollId) {
        List<String> texts = new ArrayList<>();
        for (JsonElement a : poll(pollId).getAsJsonArray("listAnswers"))
            texts.add(new String(Base64.getDecoder().decode(a.getAsJsonObject().get("answerContent").getAsString()), StandardCharsets.UTF_8));
        return texts;
    }

    /** The management password from the newest mail the service sent about the poll (its last line). */
    static String managementPassword(String pollId) {
        // A later matching mail overwrites an earlier one, so the newest password wins; null when
        // no mail matches.
        String password = null;
        for (PollService.Mail mail : service.outbox())
            if (mail.subject.equals("Management password of your poll " + pollId)) {
                // trim drops a trailing newline, so the last element is the password line itself.
                String[] lines = mail.body.trim().split("\n");
                password = lines[lines.length - 1];
            }
        return password;
    }

    static int mails(String pollId) {
        // Tests wait for this to reach 2 after a resend, one more than the mail already there.
        return (int) service.outbox().stream().filter(m -> m.subject.equals("Management password of your poll " + pollId)).count();
    }

    /** Starts the app, then opens the poll screen from a poll link (HandleURIActivity's extra). */
    void openPoll(String pollId) {
        // The app is set up first; the poll id then arrives as a new intent to the running
        // activity, as a poll link would deliver it.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        mainController.newIntent(new Intent(app(), MainActivity.class).putExtra(HandleURIActivity.KEY_POLL_ID, pollId));
        // Waits until at least one answer radio button is shown.
        idleUntil(() -> shownAnswers().size() > 0);
    }

    List<String> shownAnswers() {
        List<String> texts = new ArrayList<>();
        LinearLayout rows = main.findViewById(R.id.fragment_view_poll_linearlayout_answers);
        // rows is null until the poll view exists, which gives an empty list; rows without a radio
        // button are skipped.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            RadioButton button = rows.getChildAt(i).findViewById(R.id.item_answer_radiobutton);
            if (button != null) texts.add(button.getText().toString());
        }
        return texts;
    }

    static ManagePasswordPromptDialog passwordPrompt(FragmentActivity screen) {
        // Waits for the dialog fragment to be added under its tag, then returns it.
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("ManagePasswordPromptDialog") != null);
        return (ManagePasswordPromptDialog) screen.getSupportFragmentManager().findFragmentByTag("ManagePasswordPromptDialog");
    }

    static String passwordError(ManagePasswordPromptDialog prompt) {
        CharSequence error = ((EditText) prompt.getView().findViewById(R.id.edt_password)).getError();
        return error == null ? null : error.toString();
    }

    static void enter(ManagePasswordPromptDialog prompt, String password) {
        ((EditText) prompt.getView().findViewById(R.id.edt_password)).setText(password);
        // The text is set before OK is clicked, so the dialog checks what was entered.
        prompt.getView().findViewById(R.id.btn_ok).performClick();
    }

    static void tapResend(ManagePasswordPromptDialog prompt) {
        // The resend link is a ClickableSpan inside the text; the first span's onClick is called
        // directly, as a tap on the link would.
        TextView resend = prompt.getView().findViewById(R.id.tv_resend_password);
        ((Spanned) resend.getText()).getSpans(0, resend.length(), ClickableSpan.class)[0].onClick(resend);
    }

    /** The editor the screen started, with the poll's answers filled in. */
    static UpdatePollActivity startedEditor(Activity screen, String pollId, int answers) {
        // Takes the next started intent off the queue, so each call checks the following start.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdatePollActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pollId, intent.getStringExtra(UpdatePollActivity.POLL_ID));
        // Builds the editor from that intent and waits until it shows the expected number of
        // answer rows.
        UpdatePollActivity update = Robolectric.buildActivity(UpdatePollActivity.class, intent).setup().get();
        idleUntil(() -> ((LinearLayout) update.findViewById(R.id.create_poll_linearlayout_list_answer)).getChildCount() == answers);
        return update;
    }

    static void setAnswer(UpdatePollActivity update, int i, String text) {
        ((EditText) answerRow(update, i).findViewById(R.id.item_answer_edittext_answer)).setText(text);
    }

    @Test
    public void ownerEditsPollFromPollScreenAndVotedAnswersStayLocked() {
        signIn();
        String pollId = createPoll("Lunch?", r -> {}, "Pizza", "Soup");
        // A vote on answer 0 locks that answer in the editor.
        vote(pollId, -1, 0);
        openPoll(pollId);

        main.findViewById(R.id.updatePollButton).performClick();
        UpdatePollActivity update = startedEditor(main, pollId, 2);
        View voted = answerRow(update, 0);
        assertEquals("Pizza", ((EditText) voted.findViewById(R.id.item_answer_edittext_answer)).getText().toString());
        // The voted answer can't be focused or deleted, while the unvoted one stays editable.
        assertFalse(voted.findViewById(R.id.item_answer_edittext_answer).isFocusable());
        assertEquals(View.INVISIBLE, voted.findViewById(R.id.item_answer_button_delete).getVisibility());
        assertTrue(answerRow(update, 1).findViewById(R.id.item_answer_edittext_answer).isFocusable());

        setAnswer(update, 1, "Salad");
        update.findViewById(R.id.activity_create_poll_button_apply).performClick();
        idleUntil(update::isFinishing);
        assertEquals(List.of("Pizza", "Salad"), answers(pollId));
        // The vote on Pizza survives the edit.
        assertEquals(1, poll(pollId).getAsJsonArray("listAnswers").get(0).getAsJsonObject().get("numberOfCurrentVotes").getAsInt());

        mainController.pause().resume(); // back on the poll screen
        idleUntil(() -> shownAnswers().equals(List.of("Pizza", "Salad")));
    }

    @Test
    public void editorShowsTheAnswersAfterAnImageAnswerWithoutCaption() {
        signIn();
        // The first answer is an image without a caption, the case where the rows after it must
        // still load.
        String pollId = createPoll("Shape?", r -> {}, "img:", "Circle", "Square");
        openPoll(pollId);

        main.findViewById(R.id.updatePollButton).performClick();
        UpdatePollActivity update = startedEditor(main, pollId, 3);
        // The image answer's button carries a tag.
        assertTrue(answerRow(update, 0).findViewById(R.id.item_answer_imagebutton_select_image).getTag() != null);
        assertEquals("Circle", ((EditText) answerRow(update, 1).findViewById(R.id.item_answer_edittext_answer)).getText().toString());
        setAnswer(update, 2, "Star");
        update.findViewById(R.id.activity_create_poll_button_apply).performClick();
        idleUntil(update::isFinishing);
        // The image answer keeps type 1 and both text answers type 0, in row order.
        assertEquals(List.of(1, 0, 0), poll(pollId).getAsJsonArray("listAnswers").asList().stream().map(a -> a.getAsJsonObject().get("answerType").getAsInt()).toList());
        // subList(1, 3) skips the image answer.
        assertEquals(List.of("Circle", "Star"), answers(pollId).subList(1, 3));
    }

    @Test
    public void othersEditWithTheManagementPasswordOnly() {
        String pollId = createPoll("Colour?", r -> {}, "Red", "Blue"); // a guest's poll
        openPoll(pollId);
        main.findViewById(R.id.updatePollButton).performClick();
        ManagePasswordPromptDialog prompt = passwordPrompt(main);

        // A wrong password sets the field error and starts no editor.
        enter(prompt, "wrong");
        assertEquals(main.getString(R.string.msg_incorrect_password), passwordError(prompt));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Resend sends a second mail and shows the success toast.
        tapResend(prompt);
        idleUntil(() -> mails(pollId) == 2);
        waitToast(R.string.resend_management_password_success);

        // The newest mail's password opens the editor.
        enter(prompt, managementPassword(pollId));
        UpdatePollActivity update = startedEditor(main, pollId, 2);
        setAnswer(update, 1, "Green");
        update.findViewById(R.id.activity_create_poll_button_apply).performClick();
        // A guest must give an email: the first apply only shows the blank-email toast, and the
        // second, after it is filled in, saves and closes.
        assertEquals(update.getString(R.string.msg_blank_email), ShadowToast.getTextOfLatestToast());
        ((EditText) update.findViewById(R.id.create_poll_edittext_email)).setText("guest@mail.example");
        update.findViewById(R.id.activity_create_poll_button_apply).performClick();
        idleUntil(update::isFinishing);
        assertEquals(List.of("Red", "Green"), answers(pollId));
    }

    @Test
    public void editorClosesOnAPollDeletedMeanwhile() {
        int user = signIn();
        String pollId = createPoll("Gone soon?", r -> {}, "Yes", "No");
        openPoll(pollId);
        // Trashed after the poll screen loaded, so the editor's own load finds the poll gone.
        trash(user, pollId);
        main.findViewById(R.id.updatePollButton).performClick();
        UpdatePollActivity update = Robolectric.buildActivity(UpdatePollActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(update.getString(R.string.msg_poll_not_exist),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The negative button on that dialog closes the editor.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(update.isFinishing());
    }

    @Test
    public void applyOnAPollRemovedMeanwhileSendsNothing() {
        int user = signIn();
        String pollId = createPoll("Removed soon?", r -> {}, "Yes", "No");
        openPoll(pollId);
        trash(user, pollId);
        // Besides trashing it, the poll is removed outright through the management endpoint.
        http("POST", "pollservice/pollManagement/removePoll", "{\"userId\":" + user + ",\"listPollId\":[\"" + pollId + "\"]}");
        main.findViewById(R.id.updatePollButton).performClick();
        UpdatePollActivity update = Robolectric.buildActivity(UpdatePollActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the editor's load to finish before filling the form.
        idleUntil(() -> update.findViewById(R.id.fragment_view_poll_progress_bar).getVisibility() == View.GONE);
        fill(update, "Removed soon?", null, "Yes", "No");
        click(update, R.id.activity_create_poll_button_apply);
        idleUntil(() -> true);
        // The editor stays open and the poll stays absent, so apply sent nothing that recreated
        // it.
        assertFalse(update.isFinishing());
        assertNull(poll(pollId));
    }

    @Test
    public void othersDeleteFromPollScreenWithTheManagementPassword() {
        String pollId = createPoll("Movie?", r -> {}, "Drama", "Comedy");
        openPoll(pollId);
        main.findViewById(R.id.deletePollButton).performClick();
        // Delete asks first; for a non-owner the positive button leads to the password prompt.
        press(DialogInterface.BUTTON_POSITIVE);
        ManagePasswordPromptDialog prompt = passwordPrompt(main);
        enter(prompt, "wrong");
        assertEquals(main.getString(R.string.msg_incorrect_password), passwordError(prompt));
        enter(prompt, managementPassword(pollId));
        idleUntil(main::isFinishing); // back from the deleted poll
        assertTrue(inTrash(pollId));
    }

    @Test
    public void deleteLocalDropsOnlyTheLocalEntry() throws Exception {
        String pollId = createPoll("Book?", r -> {}, "Novel", "Poem");
        openPoll(pollId);
        PollDAO dao = new PollDAO(main);
        // Opening the poll left one local entry for it.
        assertEquals(1, dao.getByPollUrl(pollId).size());
        main.findViewById(R.id.deletePollButton).performClick();
        // The neutral button deletes only the local entry, so the service poll stays out of the
        // trash.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(dao.getByPollUrl(pollId).isEmpty());
        assertFalse(inTrash(pollId));
    }

    ListView myPolls(int rows) {
        ListView list = main.findViewById(R.id.fragment_history_list_view_questions);
        // Waits until the adapter has exactly rows items and at least that many children are laid
        // out, so getChildAt works; with 0 it waits for an empty list.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() >= rows);
        return list;
    }

    @Test
    public void myPollsDeleteTrashesOwnPollAndLocalEntryOnlyLocally() throws Exception {
        // Created before signIn, so this poll is not the user's own.
        String othersPoll = createPoll("Seen poll?", r -> {}, "A", "B");
        signIn();
        String mine = createPoll("My poll?", r -> {}, "Yes", "No");
        PollDBObj seen = new PollDBObj();
        seen.pollURL = othersPoll;
        seen.questionContent = "Seen poll?";
        // A last access of 1 is far in the past, so this entry sorts after the user's own poll.
        seen.LastAccessDate = 1;
        new PollDAO(app()).insert(seen);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();

        ListView list = myPolls(2); // newest first: my poll, then the local entry
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        list = myPolls(1);
        // Deleting the user's own poll moves it to the service trash.
        assertTrue(inTrash(mine));

        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        myPolls(0);
        // Deleting the local entry of someone else's poll removes only the row and leaves the
        // service poll untouched.
        assertTrue(new PollDAO(app()).getByPollUrl(othersPoll).isEmpty());
        assertFalse(inTrash(othersPoll));
    }

    static PollManagementActivity startedManagement(Activity screen, String pollId) {
        // Checks that the started intent targets PollManagementActivity, then builds that screen
        // from it.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PollManagementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PollManagementActivity.class, intent).setup().get();
    }

    @Test
    public void ownerManagesPollFromMyPolls() {
        signIn();
        String pollId = createPoll("Holiday?", r -> {}, "Sea", "Hills");
        // Two votes on Sea and one on Hills.
        vote(pollId, -1, 0);
        vote(pollId, -1, 0);
        vote(pollId, -1, 1);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // A long click on the row opens management.
        myPolls(1).getChildAt(0).performLongClick();

        PollManagementActivity manage = startedManagement(main, pollId);
        idleUntil(() -> "Holiday?".equals(String.valueOf(manage.getTitle())));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.vpg_vote_result).getVisibility());
        // The chart has data only once the result fragment's view exists.
        idleUntil(() -> barChart(manage) != null && barChart(manage).getData() != null);
        List<String> bars = new ArrayList<>();
        // Each data set is one answer, with its vote count in the first entry.
        for (BarDataSet set : barChart(manage).getData().getDataSets())
            bars.add(set.getLabel() + "=" + (int) set.getEntries().get(0).getY());
        assertEquals(List.of("Hills=1", "Sea=2"), bars);

        // For the owner the edit menu opens the editor at once.
        shadowOf(manage).clickMenuItem(R.id.mnu_edit);
        idleUntil(() -> shadowOf(manage).peekNextStartedActivity() != null);
        startedEditor(manage, pollId, 2);

        // Deleting from the menu trashes the poll, closes management and goes back to
        // MainActivity.
        shadowOf(manage).clickMenuItem(R.id.mnu_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        idleUntil(manage::isFinishing);
        assertTrue(inTrash(pollId));
        assertEquals(MainActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
    }

    static HorizontalBarChart barChart(FragmentActivity screen) {
        // Returns the chart of the first result fragment that has a view, or null before one
        // exists; callers wait for it.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof VoteResultBarChartFragment && f.getView() != null) return f.getView().findViewById(R.id.chart_vote_result);
        return null;
    }

    @Test
    public void othersManageWithTheManagementPasswordOnly() {
        String pollId = createPoll("Pet?", r -> {}, "Cat", "Dog");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Management starts with no one signed in, so edit must pass the password prompt.
        PollManagementActivity.start(main, pollId);
        PollManagementActivity manage = startedManagement(main, pollId);
        idleUntil(() -> "Pet?".equals(String.valueOf(manage.getTitle())));
        // The poll has no votes, so the no-vote view shows.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.tv_no_vote).getVisibility());

        shadowOf(manage).clickMenuItem(R.id.mnu_edit);
        ManagePasswordPromptDialog prompt = passwordPrompt(manage);
        enter(prompt, "wrong");
        idleUntil(() -> manage.getString(R.string.msg_incorrect_password).equals(passwordError(prompt)));
        tapResend(prompt);
        idleUntil(() -> mails(pollId) == 2 && "Email is sent".equals(ShadowToast.getTextOfLatestToast()));
        enter(prompt, managementPassword(pollId));
        idleUntil(() -> shadowOf(manage).peekNextStartedActivity() != null);
        startedEditor(manage, pollId, 2);
    }

    @Test
    public void managementRefusesTrashedPollsAndHiddenResultsOfOthers() {
        String hidden = createPoll("Secret?", r -> r.pollSetting.isHiddenResult = true, "X", "Y");
        String trashed = createPoll("Gone?", r -> {}, "X", "Y");
        trash(0, trashed);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Neither poll belongs to a signed-in user: one hides its results and the other is in the
        // trash.
        for (String pollId : List.of(trashed, hidden)) {
            PollManagementActivity.start(main, pollId);
            PollManagementActivity manage = startedManagement(main, pollId);
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            // The trashed poll reports that it is deleted, the hidden one asks for permission to
            // see results, and either way the positive button closes the screen.
            assertEquals(manage.getString(pollId.equals(trashed) ? R.string.msg_poll_deleted : R.string.msg_view_result_permission_required),
                    message.getText().toString());
            press(DialogInterface.BUTTON_POSITIVE);
            assertTrue(manage.isFinishing());
        }
    }
}
