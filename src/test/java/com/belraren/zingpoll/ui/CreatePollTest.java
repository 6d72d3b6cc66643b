/*
 * Exercises poll creation through CreatePollActivity and the screens it opens: question, e-mail
 * and answer fields, validation toasts, answer images from gallery or camera, the image viewer,
 * preview and advanced settings. After creating, each test reads the poll back from the service as
 * JSON, checks the local SQLite history, and waits for the poll screen in the inherited main
 * activity to show the question and answers. Date and time pickers are found as dialog fragments
 * by tag, and activities the screen starts are answered with receiveResult or built by inherited
 * helpers.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dao.PollDAO;
import com.belraren.zingpoll.ui.fragments.DatePickerFragment;
import com.belraren.zingpoll.ui.fragments.TimePickerFragment;
import com.belraren.zingpoll.utils.SessionMgr;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Calendar;
import java.util.TimeZone;

public class CreatePollTest extends AppTest {
    // ------------------------------------------------------------ helpers

    /** The positive button of the date or time picker fragment shown under tag, after setting it. */
    static void pick(Activity a, String tag, int... value) {
        // With an always-true condition this gives the looper one pass, so the picker shown by the
        // preceding click exists before it is looked up.
        idleUntil(() -> true);
        Dialog d = ((DialogFragment) ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // DatePickerDialog months count from 0 as in Calendar.MONTH, so {2030, 0, 1} is 1 January
        // 2030; any other dialog is treated as a TimePickerDialog taking hour and minute.
        if (d instanceof DatePickerDialog) ((DatePickerDialog) d).updateDate(value[0], value[1], value[2]);
        else ((TimePickerDialog) d).updateTime(value[0], value[1]);
        ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // A second pass after the click lets the fragment's listener deliver the chosen value
        // before the caller continues.
        idleUntil(() -> true);
    }

    /** The question the poll screen shows once the service answered. */
    String shownQuestion() {
        // The view may not exist yet or may still be empty before the service answers, so both
        // cases keep the wait going.
        idleUntil(() -> {
            TextView q = main.findViewById(R.id.fragment_view_poll_textview_question);
            return q != null && q.getText().length() > 0;
        });
        return text(main, R.id.fragment_view_poll_textview_question);
    }

    ViewGroup shownAnswers() { return main.findViewById(R.id.fragment_view_poll_linearlayout_answers); }

    static File imageFile(Activity a, int width, int height) throws IOException {
        // A unique name in the cache directory keeps image files from different tests apart.
        File f = new File(a.getCacheDir(), unique("pick") + ".png");
        try (OutputStream out = Files.newOutputStream(f.toPath())) {
            // A blank ARGB_8888 bitmap of the given size is enough; the tests only compare sizes,
            // orientation and bytes, and the quality argument has no effect on lossless PNG.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Opens the image actions of an answer row (OpenImageDialog). */
    static Dialog imageActions(Activity create, int row) {
        answerRow(create, row).findViewById(R.id.item_answer_imagebutton_select_image).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The select-image button's tag carries the chosen image: a Uri once picked, null after
     * delete.
     */
    static Object imageTag(Activity create, int row) { return answerRow(create, row).findViewById(R.id.item_answer_imagebutton_select_image).getTag(); }

    /** Picks image from the gallery for an answer row, the gallery answering with its file Uri. */
    static void pickFromGallery(Activity create, int row, File image) {
        imageActions(create, row).findViewById(R.id.dialog_open_image_item_from_gallery).performClick();
        // The gallery is reached with ACTION_PICK and answered with a file Uri, as a gallery app
        // returns it.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The tag turning into a Uri shows the row has taken the picked image.
        idleUntil(() -> imageTag(create, row) instanceof Uri);
    }

    static String decode(JsonObject answer, String key) {
        // The MIME decoder skips line breaks inside the Base64 text; the decoded field holds an
        // image URL, read back as UTF-8.
        return new String(Base64.getMimeDecoder().decode(answer.get(key).getAsString()), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------ tests

    @Test
    public void guestCreatesSingleChoicePollThatGoesToHistoryAndOpens() {
        CreatePollActivity create = openCreate();
        // As a guest the e-mail field is editable, unlike the disabled, pre-filled field for a
        // signed-in user.
        assertTrue(create.findViewById(R.id.create_poll_edittext_email).isEnabled());
        fill(create, "Lunch?", "guest1@mail.example", "Pizza", "Soup");
        String id = create(create);
        // A guest's poll gets one row in the local history; the signed-in test expects zero for
        // its poll.
        assertEquals(1, history(id));
        JsonObject p = poll(id);
        assertEquals(0, p.get("pollType").getAsInt());
        // A guest poll is stored with userId 0 and the typed address in emailOfGuest, which also
        // receives the management-password mail.
        assertEquals(0, p.get("userId").getAsInt());
        assertEquals("guest1@mail.example", p.get("emailOfGuest").getAsString());
        assertTrue(service.outbox().stream().anyMatch(m -> m.to.equals("guest1@mail.example")
                && m.subject.equals("Management password of your poll " + id)));
        assertEquals("Lunch?", shownQuestion());
        assertEquals(2, shownAnswers().getChildCount());
        // Child 1 is the second answer, shown as a radio button because pollType 0 is single
        // choice.
        assertEquals("Soup", ((TextView) shownAnswers().getChildAt(1).findViewById(R.id.item_answer_radiobutton)).getText().toString());
        // the guest's e-mail is offered again on the next new poll
        CreatePollActivity next = Robolectric.buildActivity(CreatePollActivity.class).setup().get();
        assertEquals("guest1@mail.example", ((EditText) next.findViewById(R.id.create_poll_edittext_email)).getText().toString());
    }

    @Test
    public void signedInUserCreatesMultipleChoicePollUnderTheAccount() {
        int userId = signIn();
        String email = SessionMgr.getInstance().getCurrentLoginUser().getEmail();
        CreatePollActivity create = openCreate();
        EditText emailField = create.findViewById(R.id.create_poll_edittext_email);
        assertEquals(email, emailField.getText().toString());
        assertFalse(emailField.isEnabled());
        // Choosing the multiple-choice group gives pollType 1, and the poll screen then shows
        // checkboxes instead of radio buttons.
        click(create, R.id.multi_poll_type_group);
        fill(create, "Which days?", null, "Mon", "Tue", "Wed");
        String id = create(create);
        assertEquals(0, history(id));
        JsonObject p = poll(id);
        assertEquals(1, p.get("pollType").getAsInt());
        assertEquals(userId, p.get("userId").getAsInt());
        assertEquals("Which days?", shownQuestion());
        assertEquals(3, shownAnswers().getChildCount());
        assertEquals("Wed", ((CheckBox) shownAnswers().getChildAt(2).findViewById(R.id.item_multiple_answer_check)).getText().toString());
    }

    @Test
    public void createRefusesBlankQuestionTooFewAnswersMissingOrBadEmailAndDuplicates() {
        CreatePollActivity create = openCreate();
        // Each fix reveals the next rule in order: blank question, fewer than two answers, blank
        // e-mail, invalid e-mail, then duplicate answers.
        click(create, R.id.activity_create_poll_button_create);
        assertToast(R.string.msg_blank_question);
        fill(create, "Colour?", null, "Red");
        click(create, R.id.activity_create_poll_button_create);
        assertToast(R.string.msg_poll_must_have_2_answer);
        fill(create, "Colour?", null, "Red", "Blue");
        click(create, R.id.activity_create_poll_button_create);
        assertToast(R.string.msg_blank_email);
        type(create, R.id.create_poll_edittext_email, "not-an-email");
        click(create, R.id.activity_create_poll_button_create);
        assertToast(R.string.msg_invalid_email);
        fill(create, "Colour?", "guest2@mail.example", "Red", "Red");
        click(create, R.id.activity_create_poll_button_create);
        assertToast(R.string.msg_duplicate_answer);
        idleUntil(() -> true);
        assertFalse(create.isFinishing());
        // The service holds no poll under the screen's mPollUrl after all refusals, so none of the
        // attempts created one.
        assertEquals("", http("GET", "pollservice/poll/getDataForUpdating/" + create.mPollUrl, null));
    }

    @Test
    public void galleryImageIsViewedRotatedAndCreatedThenShownFromTheService() throws IOException {
        CreatePollActivity create = openCreate();
        File image = imageFile(create, 60, 30);
        // the storage permission asked first; refused, the code's message
        imageActions(create, 0).findViewById(R.id.dialog_open_image_item_from_gallery).performClick();
        // Reading the gallery first asks for READ_EXTERNAL_STORAGE; the test answers with the
        // recorded request code and a denial to get the refusal toast.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(create).getLastRequestedPermission().requestedPermissions[0]);
        create.onRequestPermissionsResult(shadowOf(create).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertToast(R.string.txt_deny_read_sdcard_permission);
        // Granting the permission app-wide lets the later gallery picks go straight to the picker.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        fill(create, "Pet?", "guest3@mail.example", "Cat");
        Dialog actions = imageActions(create, 0);
        // With no image on the row, the actions dialog hides its view item.
        assertEquals(View.GONE, actions.findViewById(R.id.dialog_open_image_item_view).getVisibility());
        pickFromGallery(create, 0, image);
        // an image on the last row adds the next row
        assertEquals(2, ((LinearLayout) create.findViewById(R.id.create_poll_linearlayout_list_answer)).getChildCount());

        // The 60 by 30 picture shows wider than tall; after rotating it shows taller than wide.
        imageActions(create, 0).findViewById(R.id.dialog_open_image_item_view).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        ImageView shown = viewer.findViewById(R.id.dialog_view_image_item_image);
        idleUntil(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() > shown.getDrawable().getIntrinsicHeight());
        viewer.findViewById(R.id.dialog_view_image_item_rotate).performClick();
        idleUntil(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() < shown.getDrawable().getIntrinsicHeight());
        View thumbnail = answerRow(create, 0).findViewById(R.id.item_answer_imagebutton_select_image);
        // The current thumbnail background is kept so the wait after closing the viewer can see it
        // replaced.
        Drawable before = thumbnail.getBackground();
        viewer.findViewById(R.id.dialog_view_image_item_back).performClick();
        assertFalse(viewer.isShowing());
        idleUntil(() -> thumbnail.getBackground() != before); // told that the viewer closed, the screen redraws the thumbnail

        fill(create, "Pet?", null, "Cat", "Dog");
        String id = create(create);
        JsonObject cat = poll(id).getAsJsonArray("listAnswers").get(0).getAsJsonObject();
        // An image answer has answerType 1, and its answerContent decodes to the URL the service
        // serves the image from.
        assertEquals(1, cat.get("answerType").getAsInt());
        assertEquals("Cat", cat.get("description").getAsString());
        String imageUrl = decode(cat, "answerContent");
        // The served bytes equal the picked file exactly, even though the viewer rotated the
        // picture on screen.
        assertArrayEquals(Files.readAllBytes(image.toPath()), httpBytes("GET", imageUrl, null));

        assertEquals("Pet?", shownQuestion());
        ImageView answerImage = shownAnswers().getChildAt(0).findViewById(R.id.item_answer_image);
        assertEquals(View.VISIBLE, answerImage.getVisibility());
        // Width 60 is the picked picture's own width, not the 30 seen after rotating in the
        // viewer.
        idleUntil(() -> answerImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) answerImage.getDrawable()).getBitmap().getWidth() == 60);
    }

    /** Rows for the poll in the local history (SQLite). */
    static int history(String pollId) {
        // Checked exceptions from the DAO become AssertionErrors so the tests calling this need no
        // throws clause.
        try { return new PollDAO(app()).getByPollUrl(pollId).size(); } catch (Exception e) { throw new AssertionError(e); }
    }

    @Test
    public void cameraPictureFillsTheAnswerAndDeleteTakesItOff() throws IOException {
        CreatePollActivity create = openCreate();
        imageActions(create, 0).findViewById(R.id.dialog_open_image_item_take_picture).performClick();
        // The take-picture request is answered as granted, naming READ_EXTERNAL_STORAGE as the
        // permission.
        create.onRequestPermissionsResult(shadowOf(create).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes its picture where EXTRA_OUTPUT says
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = create.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(imageFile(create, 20, 20).toPath()));
        }
        // The camera result carries no data intent; the row must take the picture from the output
        // Uri it chose, which becomes its tag.
        shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idleUntil(() -> output.equals(imageTag(create, 0)));

        imageActions(create, 0).findViewById(R.id.dialog_open_image_item_delete).performClick();
        // Delete clears the tag at once, and a freshly opened actions dialog no longer offers
        // delete.
        assertNull(imageTag(create, 0));
        assertEquals(View.GONE, imageActions(create, 0).findViewById(R.id.dialog_open_image_item_delete).getVisibility());
    }

    @Test
    public void previewShowsThePollThenCreatesIt() throws IOException {
        CreatePollActivity create = openCreate();
        // Granted before picking, so the gallery pick below needs no permission answer.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickFromGallery(create, 0, imageFile(create, 40, 40));
        fill(create, "Best view?", "guest4@mail.example", "Hill", "Lake");
        click(create, R.id.activity_create_poll_text_view_preview);
        PreviewPollActivity preview = open(create, PreviewPollActivity.class);
        LinearLayout rows = preview.findViewById(R.id.activity_preview_poll_linear_layout_multiple_answers);
        // The preview fills its answer rows after opening, so the test waits for both before
        // reading them.
        idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("Best view?", ((TextView) preview.findViewById(R.id.activity_preview_poll_textview_question)).getText().toString());
        assertEquals("Hill", ((RadioButton) rows.getChildAt(0).findViewById(R.id.item_answer_radiobutton)).getText().toString());
        // Row 0 shows an image because the gallery picture was put on the first answer row.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.item_answer_image).getVisibility());
        assertEquals("Lake", ((RadioButton) rows.getChildAt(1).findViewById(R.id.item_answer_radiobutton)).getText().toString());

        // The preview's create button hands control back to the create screen, which then creates
        // the same poll with its image answer.
        click(preview, R.id.activity_preview_poll_button_create);
        returnTo(create, preview);
        String id = create(create);
        assertEquals(1, poll(id).getAsJsonArray("listAnswers").get(0).getAsJsonObject().get("answerType").getAsInt());
        assertEquals(1, history(id));
        assertEquals("Best view?", shownQuestion());
    }

    @Test
    public void advancedSettingsReachTheCreatedPoll() {
        CreatePollActivity create = openCreate();
        click(create, R.id.create_poll_advanced_setting_linear);
        AdvancedSettingsActivity settings = open(create, AdvancedSettingsActivity.class);
        // The settings screen opens pre-filled with the create screen's current mPollUrl, which
        // the custom id then replaces.
        assertEquals(create.mPollUrl, ((EditText) settings.findViewById(R.id.settings_poll_id)).getText().toString());
        String customId = unique("my-poll-");
        type(settings, R.id.settings_poll_id, customId);
        // A vote limit of 5 ends up as limitNumberOfVoter 5.
        type(settings, R.id.settings_limitation_of_vote, "5");
        click(settings, R.id.settings_hide_result_checkbox);
        click(settings, R.id.settings_allow_add_answer_checkbox);
        click(settings, R.id.settings_require_email_checkbox);
        click(settings, R.id.settings_require_name_checkbox);
        type(settings, R.id.settings_password_edittext, "secret");
        click(settings, R.id.settings_voting_time_duration_checkbox);
        type(settings, R.id.settings_voting_time_days, "2");
        click(settings, R.id.settings_voting_time_hours);
        // The hours field opens a time picker; picking 3:30 yields durationHours 3 and
        // durationMinutes 30 alongside the 2 days typed before.
        pick(settings, "timePicker", 3, 30);
        click(settings, R.id.settings_auto_start_radiobutton);
        Spinner zones = settings.findViewById(R.id.spnTimeZones);
        for (int i = 0; i < zones.getCount(); i++)
            if (zones.getItemAtPosition(i).toString().endsWith(" Asia/Tokyo")) zones.setSelection(i);
        idleUntil(() -> zones.getSelectedItem().toString().endsWith(" Asia/Tokyo"));
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        start.add(Calendar.DAY_OF_MONTH, 3);
        // The start is three days ahead at 10:15:00 Tokyo time; set leaves the calendar's current
        // milliseconds in place.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 10, 15, 0);
        click(settings, R.id.settings_auto_start_date);
        // The date is taken from the Tokyo calendar so it matches the zone chosen in the spinner.
        pick(settings, "datePicker", start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        click(settings, R.id.settings_auto_start_time);
        pick(settings, "timePicker", 10, 15);
        click(settings, R.id.settings_button_back_linear);
        returnTo(create, settings);

        fill(create, "Set up?", "guest5@mail.example", "Yes", "No");
        assertEquals(customId, create(create));
        JsonObject p = poll(customId), s = p.getAsJsonObject("pollSetting");
        assertEquals(2, p.get("durationDays").getAsInt());
        assertEquals(3, p.get("durationHours").getAsInt());
        assertEquals(30, p.get("durationMinutes").getAsInt());
        // Dividing both values by 1000 compares whole seconds, discarding the milliseconds left in
        // start.
        assertEquals(start.getTimeInMillis() / 1000, p.get("automaticStartedTime").getAsLong() / 1000);
        assertEquals("Asia/Tokyo", p.get("timezoneName").getAsString());
        assertEquals("secret", s.get("passwordVote").getAsString());
        assertTrue(s.get("isHiddenResult").getAsBoolean());
        assertEquals(5, s.get("limitNumberOfVoter").getAsInt());
        assertTrue(s.get("isAllowedToAddAnswer").getAsBoolean());
        assertTrue(s.get("isRequireNameToVote").getAsBoolean());
        assertTrue(s.get("isRequireEmailToVote").getAsBoolean());
    }

    @Test
    public void startDateAndTimePickersLeftOpenWhenTheDeviceTurnsStayHarmless() {
        // shown as the advanced settings show them (that screen's time zone spinner fails on
        // its own when turned)
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A plain FragmentActivity hosts the pickers, shown under the same tags the settings
        // screen uses.
        DatePickerFragment date = new DatePickerFragment();
        date.setOnDataSetListener((year, month, day) -> {});
        date.show(host.get().getSupportFragmentManager(), "datePicker");
        idleUntil(() -> true);
        // Recreating the activity yields a new picker restored from saved state rather than the
        // instance whose listener was set; pressing its OK must leave the host running.
        pick(host.recreate().get(), "datePicker", 2030, 0, 1);
        TimePickerFragment time = new TimePickerFragment();
        time.setOnDataSetListener((hour, minute) -> {});
        time.show(host.get().getSupportFragmentManager(), "timePicker");
        idleUntil(() -> true);
        // The same check for the time picker, on the host as it stands after the first recreation.
        pick(host.recreate().get(), "timePicker", 10, 15);
        assertFalse(host.get().isFinishing());
    }

    @Test
    public void advancedSettingsRefuseTakenIdNoDurationAndPastStart() {
        String taken = unique("taken-");
        // A poll created under this id makes it taken before the settings screen is opened.
        createPoll("Q", r -> r.pollId = taken);
        CreatePollActivity create = openCreate();
        click(create, R.id.create_poll_advanced_setting_linear);
        AdvancedSettingsActivity settings = open(create, AdvancedSettingsActivity.class);
        type(settings, R.id.settings_poll_id, taken);
        click(settings, R.id.settings_button_back_linear);
        // A taken id is refused when leaving settings, and the screen stays open.
        waitToast(R.string.msg_poll_url_already_exist);
        assertFalse(settings.isFinishing());

        // The id is cleared before checking the duration rules; ticking duration with no days,
        // hours or minutes is refused on leaving.
        type(settings, R.id.settings_poll_id, "");
        click(settings, R.id.settings_voting_time_duration_checkbox);
        click(settings, R.id.settings_button_back_linear);
        assertToast(R.string.msg_no_duration);
        type(settings, R.id.settings_voting_time_days, "1");
        click(settings, R.id.settings_auto_start_radiobutton);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        click(settings, R.id.settings_auto_start_date);
        // One day before now is refused as an automatic start date, and settings again stays open.
        pick(settings, "datePicker", yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        click(settings, R.id.settings_button_back_linear);
        assertToast(R.string.msg_auto_start_old_date);
        assertFalse(settings.isFinishing());
    }
}
