/*
 * Exercises the poll screen of MainActivity end to end: each test creates a poll through AppTest
 * helpers, opens it, fills or clicks its views, votes and then reads the poll back as JSON to
 * check counts, choices and added answers. vote and resultsShown decide whether a vote went
 * through, chosen reads which answers the poll marks as picked, and refusal drives a vote that the
 * service turns down and returns the toast it left.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.ui.poll.result.VoteResultWrapperFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class VoteTest extends AppTest {

    /**
     * The results fragment taking the main container is the sign of an accepted vote; refusal
     * asserts it stays absent.
     */
    private static boolean resultsShown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof VoteResultWrapperFragment;
    }

    /**
     * The success toast is checked only after the results open, so a caller passing this knows the
     * vote was accepted.
     */
    private static void vote(MainActivity a) {
        click(a, R.id.fragment_view_poll_button_vote);
        idleUntil(() -> resultsShown(a));
        assertEquals(a.getString(R.string.msg_vote_successfully), latestToast());
    }

    /**
     * Keeps list order and is empty when nothing is marked, so it can be compared with an ordered
     * expected list.
     */
    private static List<String> chosen(JsonObject poll) {
        List<String> mine = new ArrayList<>();
        for (JsonElement e : poll.getAsJsonArray("listAnswers"))
            if (e.getAsJsonObject().get("isMyChoice").getAsBoolean())
                mine.add(e.getAsJsonObject().get("answerId").getAsString());
        return mine;
    }

    @Test
    public void guestVoteAsksTheRequiredNameAndEmailThenResultsOpen() throws Exception {
        String id = createPoll("Lunch?", r -> {
            r.pollSetting.isRequireEmailToVote = true;
            r.pollSetting.isRequireNameToVote = true;
        }, "Soup", "Salad");
        MainActivity a = open(id);
        EditText email = a.findViewById(R.id.edtGuestEmail), name = a.findViewById(R.id.edtGuestName);
        assertEquals(View.VISIBLE, email.getVisibility());
        assertEquals(View.VISIBLE, name.getVisibility());
        // Each click leaves one more gap filled, so the toasts prove the checks run in this order:
        // blank email, bad email, missing name, no answer chosen.
        click(a, R.id.fragment_view_poll_button_vote);
        assertEquals(a.getString(R.string.msg_blank_email), latestToast());
        email.setText("not an email");
        click(a, R.id.fragment_view_poll_button_vote);
        assertEquals(a.getString(R.string.msg_invalid_email), latestToast());
        email.setText("ann@x.example");
        click(a, R.id.fragment_view_poll_button_vote);
        assertEquals("Please enter your name.", latestToast());
        name.setText("Ann");
        click(a, R.id.fragment_view_poll_button_vote);
        assertEquals(a.getString(R.string.msg_you_must_choose_an_answer), latestToast());
        // A click refused by these checks leaves the vote button usable.
        assertTrue(a.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());

        // Index 1 is "Salad", so both the screen and listAnswers are checked at index 1.
        choice(a, 1).performClick();
        vote(a);
        JsonObject poll = poll(id);
        assertEquals(1, poll.get("currentNumberOfVoter").getAsInt());
        assertEquals(1, poll.getAsJsonArray("listAnswers").get(1).getAsJsonObject().get("numberOfCurrentVotes").getAsInt());

        // the guest's history keeps the vote: the poll opens with it chosen and voting off
        MainActivity again = open(id);
        assertTrue(choice(again, 1).isChecked());
        assertFalse(again.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());
    }

    @Test
    public void signedInMultipleChoiceVoteAddsOwnTextAnswer() throws Exception {
        String id = createPoll("Toppings?", r -> {
            r.pollType = 1;
            r.pollSetting.isAllowedToAddAnswer = true;
        }, "Cheese", "Ham", "Olives");
        int me = signIn();
        MainActivity a = open(id);
        // Three answers plus the own-answer row give 4 rows, with the own row at index 3.
        assertEquals(4, answers(a).getChildCount()); // the answers and the own-answer row
        choice(a, 0).performClick();
        choice(a, 2).performClick();
        ((EditText) answers(a).getChildAt(3).findViewById(R.id.item_answer_edittext_answer)).setText("Basil");
        vote(a);

        // The poll is read with the signed-in user's id so that isMyChoice reflects that user's
        // picks.
        JsonObject poll = JsonParser.parseString(http("GET", "pollservice/poll/getPollView/" + id + "/" + me, null))
                .getAsJsonObject().getAsJsonObject("poll");
        JsonArray list = poll.getAsJsonArray("listAnswers");
        assertEquals(4, list.size());
        // answerContent comes back Base64 encoded; the decoded bytes must spell the typed text.
        assertEquals("Basil", new String(Base64.getDecoder().decode(list.get(3).getAsJsonObject().get("answerContent").getAsString())));
        // Cheese, Olives and the added Basil answer, in list order, are the user's choices.
        assertEquals(List.of(list.get(0).getAsJsonObject().get("answerId").getAsString(),
                list.get(2).getAsJsonObject().get("answerId").getAsString(),
                list.get(3).getAsJsonObject().get("answerId").getAsString()), chosen(poll));
    }

    @Test
    public void guestVoteAddsOwnImageAnswerFromTheGallery() throws Exception {
        String id = createPoll("Pet?", r -> r.pollSetting.isAllowedToAddAnswer = true, "Cat", "Dog");
        MainActivity a = open(id);
        // The permission is granted before the image button is clicked, so the gallery dialog can
        // open.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LinearLayout own = (LinearLayout) answers(a).getChildAt(2);
        own.findViewById(R.id.item_answer_imagebutton_select_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_open_image_item_from_gallery).performClick();
        // The gallery option starts an ACTION_PICK intent; the test answers it with a PNG uri as
        // if one had been picked.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = png();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(View.VISIBLE, own.findViewById(R.id.add_answer_selected_image_group).getVisibility());
        ((EditText) own.findViewById(R.id.item_answer_edittext_answer)).setText("Hamster");
        vote(a);

        JsonArray list = poll(id).getAsJsonArray("listAnswers");
        JsonObject added = list.get(2).getAsJsonObject();
        assertEquals(1, added.get("answerType").getAsInt());
        assertEquals("Hamster", added.get("description").getAsString());
        assertEquals(1, added.get("numberOfCurrentVotes").getAsInt());
        // The stored image must have exactly as many bytes as the file that was picked.
        assertEquals(new File(image.getPath()).length(),
                httpBytes("GET", "pollservice/vote/img/" + added.get("answerId").getAsString(), null).length);
    }

    /** Opens the poll, picks its first answer, lets the service's state change, votes: the toast shown. */
    private static String refusal(String id, ThrowingRunnable change) throws Exception {
        MainActivity a = open(id);
        choice(a, 0).performClick();
        // The change runs after the screen has loaded the poll in its earlier state, so only the
        // service knows of it when the vote is sent.
        change.run();
        click(a, R.id.fragment_view_poll_button_vote);
        // The wait ends when the vote button is usable again, after which the toast is read.
        idleUntil(() -> a.findViewById(R.id.fragment_view_poll_button_vote).isEnabled());
        assertFalse(resultsShown(a));
        return latestToast();
    }

    /**
     * Runnable cannot throw checked exceptions; this lets the changes call http, trash and
     * Thread.sleep directly.
     */
    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void eachRefusalOfTheServiceShowsItsMessage() throws Exception {
        // Read once; the "Later?" poll is set to start an hour (3,600,000 ms) after it.
        long now = System.currentTimeMillis();
        String a = "pollservice/pollManagement/";
        String off = createPoll("Off?", r -> {}, "A", "B");
        assertEquals(string(R.string.msg_poll_is_off), refusal(off, () -> http("POST", a + "changeStatusReturnPoll",
                "{\"userId\":0,\"listPollId\":[],\"status\":false,\"pollId\":\"" + off + "\"}")));
        String trashed = createPoll("Trashed?", r -> {}, "A", "B");
        assertEquals(string(R.string.msg_poll_deleted), refusal(trashed, () -> trash(0, trashed)));
        String removed = createPoll("Removed?", r -> {}, "A", "B");
        assertEquals(string(R.string.msg_poll_not_exist), refusal(removed, () -> http("POST", a + "removePoll",
                "{\"userId\":0,\"listPollId\":[\"" + removed + "\"]}")));
        String full = createPoll("Full?", r -> r.pollSetting.limitNumberOfVoter = 1, "A", "B");
        // A vote placed outside the screen uses up the limit of one voter before the click.
        assertEquals(string(R.string.msg_poll_is_limited), refusal(full, () -> vote(full, -1, 1)));
        String later = createPoll("Later?", r -> {
            r.durationMinutes = 30;
            // The start time is passed as epoch milliseconds in a string.
            r.automaticStartedTime = String.valueOf(now + 3_600_000);
        }, "A", "B");
        assertEquals(string(R.string.msg_poll_not_started), refusal(later, () -> {}));
        String members = createPoll("Members?", r -> r.pollSetting.privacy = 2, "A", "B");
        // Privacy 2 turns the guest away; this runs before signIn so the voter is still a guest.
        assertEquals(string(R.string.msg_guest_not_allow_vote_this_poll), refusal(members, () -> {}));
        // With a one-minute poll started 57 s ago, about 3 s remain when the screen loads; the
        // change sleeps until start + 60.5 s, e.g. 2,500 ms if loading took 1 s, so the vote lands
        // half a second after the end, and Math.max avoids a negative sleep.
        long start = System.currentTimeMillis() - 57_000;
        String ending = createPoll("Ending?", r -> {
            r.durationMinutes = 1;
            r.automaticStartedTime = String.valueOf(start);
        }, "A", "B");
        assertEquals(string(R.string.msg_poll_is_out_of_date), refusal(ending, () -> Thread.sleep(Math.max(0, start + 60_500 - System.currentTimeMillis()))));
        String invited = createPoll("Invited only?", r -> r.pollSetting.privacy = 3, "A", "B");
        // Signing in first means the refusal is about the missing invitation, not about being a
        // guest.
        signIn();
        assertEquals(string(R.string.msg_user_have_not_invited), refusal(invited, () -> {}));
    }
}
