/*
 * Robolectric tests that drive a new poll's participants screen through the UI and then read back
 * what the poll service stored. openParticipants walks from the create-poll screen through
 * advanced settings into the participants screen and keeps both parent screens in fields.
 * createdSettings uses those fields to step back through the same screens in reverse order and
 * create the poll, so it works only after openParticipants. Group rows are found by their checkbox
 * text, and stored groups are fetched from the service by user id. The nested Contacts provider
 * serves a static row list that the contact-picker tests fill, so each of those tests clears it
 * first.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsTest extends AppTest {
    /** The phone's contacts: e-mail rows (display name, address) as ContactsContract serves them. */
    public static class Contacts extends ContentProvider {
        /**
         * Shared by every instance and every test; each entry is {name, address} in that order,
         * which query copies positionally.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are whatever projection the caller asked for, while each row
            // always carries two values. A projection of any other width makes addRow throw.
            // Selection, arguments and sort order are ignored, so every stored row is returned in
            // insertion order.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : rows)
                c.addRow(new Object[]{row[0], row[1]});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned Uri ends in the new list size, so the second insert into an empty list
            // yields the given uri plus "/2".
            rows.add(new String[]{values.getAsString(ContactsContract.Contacts.DISPLAY_NAME), values.getAsString(Email.ADDRESS)});
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Clicks the view whose text is label (views an XML onClick names without an id). */
    private static void clickText(View root, String label) {
        // Walks the tree depth first and clicks every matching TextView, not just the first, so a
        // second view with the same text would be clicked too. Buttons are TextViews, which is
        // what lets a labelled button match. contentEquals compares characters, so styled text
        // still matches.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) root.performClick();
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), label);
    }

    /**
     * Searches the whole window, dialogs excluded, for the "Save" label.
     */
    private static void save(GroupDetailActivity group) { clickText(group.getWindow().getDecorView(), "Save"); }

    /**
     * The response body must be a JSON array, one object per group of that user, read here for
     * fields such as groupId, nameGroup and mailList.
     */
    private static JsonArray groups(int userId) { return JsonParser.parseString(http("GET", "pollservice/group/getAllGroup/" + userId, null)).getAsJsonArray(); }

    /**
     * Each child of the group list holds a checkbox whose text is the group name. The first match
     * is returned, and null means the row is not there yet, which callers poll for with idleUntil.
     */
    private static View groupRow(ParticipantsSettingActivity who, String name) {
        LinearLayout list = who.findViewById(R.id.participants_setting_linear_group_list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.item_participants_setting_checkBox)).getText()))
                return list.getChildAt(i);
        return null;
    }

    /**
     * Names come back in on-screen order, so a comparison with List.of also checks ordering and
     * count.
     */
    private static List<String> groupNames(ParticipantsSettingActivity who) {
        List<String> names = new ArrayList<>();
        LinearLayout list = who.findViewById(R.id.participants_setting_linear_group_list);
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_participants_setting_checkBox)).getText().toString());
        return names;
    }

    /** The participants screen, opened from a new poll's advanced settings. */
    private AdvancedSettingsActivity settings;
    /**
     * The screen createdSettings returns to last, once the settings screen has been closed.
     */
    private CreatePollActivity create;

    /**
     * Asserts the starting state on the way in: the logged-in block of settings is visible, the
     * participants label reads public and the public radio is checked. A user must therefore be
     * signed in before this is called.
     */
    private ParticipantsSettingActivity openParticipants() {
        create = openCreate();
        click(create, R.id.create_poll_advanced_setting_linear);
        settings = open(create, AdvancedSettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_logedin_layout).getVisibility());
        assertEquals(string(R.string.txt_participants_public), text(settings, R.id.settings_participants));
        click(settings, R.id.settings_participants_row);
        ParticipantsSettingActivity who = open(settings, ParticipantsSettingActivity.class);
        assertTrue(((RadioButton) who.findViewById(R.id.participants_radio_public)).isChecked());
        return who;
    }

    /** Back from participants and settings, then the poll is created; returns its settings from the service. */
    private JsonObject createdSettings(ParticipantsSettingActivity who, int label) {
        // The order matters: closing participants, then delivering its result to settings, lets
        // the label check prove the choice travelled back. Only after that is settings closed and
        // its result handed to the create screen.
        click(who, R.id.participants_setting_button_back_linear);
        returnTo(settings, who);
        assertEquals(string(label), text(settings, R.id.settings_participants));
        click(settings, R.id.settings_button_back_linear);
        returnTo(create, settings);
        // A unique question with two answers, so the created poll is a distinct one whose
        // pollSetting object is returned.
        fill(create, unique("Who? "), null, "Yes", "No");
        return poll(create(create)).getAsJsonObject("pollSetting");
    }

    @Test
    public void groupsDomainsAndTypedEmailsReachThePoll() {
        // The user id is kept to read this user's groups back from the service.
        int userId = signIn();
        ParticipantsSettingActivity who = openParticipants();
        click(who, R.id.participants_radio_group);
        // The no-group text appearing means the empty group list has finished loading after
        // switching to group mode.
        idleUntil(() -> who.findViewById(R.id.participants_setting_no_group_text).getVisibility() == View.VISIBLE);
        click(who, R.id.participants_setting_button_add_group);
        GroupDetailActivity group = open(who, GroupDetailActivity.class);
        type(group, R.id.group_detail_group_name, "Team");
        type(group, R.id.group_detail_emails_edittext, "a@x.example, b@x.example");
        save(group);
        returnTo(who, group);
        idleUntil(() -> groupRow(who, "Team") != null);
        // A group saved from the add screen comes back already ticked.
        assertTrue(((CheckBox) groupRow(who, "Team").findViewById(R.id.item_participants_setting_checkBox)).isChecked());
        click(who, R.id.participants_add_new_domain_checkbox);
        type(who, R.id.participants_add_new_domain, "example.org");
        type(who, R.id.participants_add_new_email, "c@y.example, d@y.example");

        JsonObject s = createdSettings(who, R.string.txt_participants_group_of_users);
        // The first entry is the only group this user has, the one just saved.
        JsonObject team = groups(userId).get(0).getAsJsonObject();
        // The group's member list is stored exactly as typed, space after the comma included.
        assertEquals("a@x.example, b@x.example", team.get("mailList").getAsString());
        // Group mode is stored as privacy 3; the next test gets 2 for community.
        assertEquals(3, s.get("privacy").getAsInt());
        // The chosen group is recorded by its id, as a string.
        assertEquals(team.get("groupId").getAsString(), s.get("listGroupsAndEmailsOfParticipants").getAsString());
        assertEquals("example.org", s.get("listEmailDomainsOfParticipants").getAsString());
        assertEquals("c@y.example,d@y.example", s.get("inputEmails").getAsString());
    }

    @Test
    public void groupChoiceNeedsAParticipantAndGoodDomainThenCommunityReachesThePoll() {
        // Back is refused three times in turn: no group chosen, domain ticked but empty, then a
        // domain that fails validation; the screen stays open throughout.
        signIn();
        ParticipantsSettingActivity who = openParticipants();
        click(who, R.id.participants_radio_group);
        idleUntil(() -> who.findViewById(R.id.participants_setting_no_group_text).getVisibility() == View.VISIBLE);
        click(who, R.id.participants_setting_button_back_linear);
        assertToast(R.string.msg_participant_empty_group_setting);
        click(who, R.id.participants_add_new_domain_checkbox);
        click(who, R.id.participants_setting_button_back_linear);
        assertToast(R.string.msg_participant_empty_domain);
        type(who, R.id.participants_add_new_domain, "not a domain");
        click(who, R.id.participants_setting_button_back_linear);
        assertToast(R.string.msg_invalid_domain);
        assertFalse(who.isFinishing());

        // Unticking the domain first removes the domain check, so switching to community lets back
        // through.
        click(who, R.id.participants_add_new_domain_checkbox);
        click(who, R.id.participants_radio_community);
        assertEquals(2, createdSettings(who, R.string.txt_participants_community).get("privacy").getAsInt());
    }

    @Test
    public void contactGroupsAreRefusedTakenNamesDeletedAndEdited() {
        int userId = signIn();
        // Both groups are created directly on the service, whose reply body is the text "true".
        for (String name : new String[]{"Alpha", "Beta"})
            assertEquals("true", http("POST", "pollservice/group/createGroup", "{\"nameGroup\":\"" + name + "\",\"mailList\":\"a@x.example\",\"userId\":" + userId + "}"));
        // Opening the screen with a setting of privacy 3 puts it straight into group mode, so the
        // two groups load without the settings chain.
        Intent intent = new Intent(app(), ParticipantsSettingActivity.class)
                .putExtra(ParticipantsSettingActivity.KEY_PARTICIPANTS_SETTING, "{\"privacy\":3}");
        ParticipantsSettingActivity who = Robolectric.buildActivity(ParticipantsSettingActivity.class, intent).setup().get();
        idleUntil(() -> groupNames(who).size() == 2);

        // a new group: the code's refusals
        click(who, R.id.participants_setting_button_add_group);
        GroupDetailActivity group = open(who, GroupDetailActivity.class);
        List<String> ownGroups = group.getOwnerGroups();
        idleUntil(() -> ownGroups.size() == 2); // the screen's loading dialog is gone
        type(group, R.id.group_detail_group_name, "Alpha");
        // The duplicate-name error shows as soon as the name is typed, before any save.
        assertEquals(View.VISIBLE, group.findViewById(R.id.group_detail_error_message_for_group_name).getVisibility());
        assertEquals(string(R.string.txt_duplicate_group), text(group, R.id.group_detail_error_message_for_group_name));
        save(group);
        // A name of only a space counts as empty once saved.
        type(group, R.id.group_detail_group_name, " ");
        save(group);
        assertEquals(string(R.string.txt_please_enter_group_name), text(group, R.id.group_detail_error_message_for_group_name));
        type(group, R.id.group_detail_group_name, "Gamma");
        // With a valid new name, saving then checks the address box: empty first, then malformed.
        save(group);
        assertToast(R.string.txt_empty_email);
        type(group, R.id.group_detail_emails_edittext, "bad address");
        save(group);
        assertToast(R.string.txt_invalid_email);
        idleUntil(() -> true);
        assertFalse(group.isFinishing());
        // Leaving by back after refused saves must not have created anything, which the service
        // count of 2 confirms.
        click(group, R.id.settings_button_back_linear);
        returnTo(who, group);
        assertEquals(2, groups(userId).size());

        // delete the checked group
        groupRow(who, "Beta").findViewById(R.id.item_participants_setting_checkBox).performClick();
        // The delete button appears only once a group is ticked.
        assertEquals(View.VISIBLE, who.findViewById(R.id.participants_setting_button_delete_group).getVisibility());
        click(who, R.id.participants_setting_button_delete_group);
        // The confirmation dialog's positive button performs the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> groupNames(who).equals(List.of("Alpha")));

        // edit the other: rename it and change its members
        groupRow(who, "Alpha").findViewById(R.id.item_participants_detail_imageView).performClick();
        group = open(who, GroupDetailActivity.class);
        assertEquals(string(R.string.title_edit_group), text(group, R.id.group_detail_title));
        assertEquals("Alpha", text(group, R.id.group_detail_group_name));
        assertEquals("a@x.example", text(group, R.id.group_detail_emails_edittext));
        type(group, R.id.group_detail_group_name, "Alpha 2");
        type(group, R.id.group_detail_emails_edittext, "a@x.example,z@x.example");
        save(group);
        returnTo(who, group);
        idleUntil(() -> groupNames(who).equals(List.of("Alpha 2")));
        // After the edit there is still one group, now renamed and holding the new list as typed.
        JsonObject edited = groups(userId).get(0).getAsJsonObject();
        assertEquals("Alpha 2", edited.get("nameGroup").getAsString());
        assertEquals("a@x.example,z@x.example", edited.get("mailList").getAsString());
    }

    @Test
    public void emailsArePickedFromThePhoneContacts() {
        // Registering under the contacts authority routes Email.CONTENT_URI through the nested
        // provider; clearing matters because its rows are static and outlive earlier tests.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.rows.clear();
        for (String[] c : new String[][]{{"Ann", "ann@mail.example"}, {"Bob", "bob@mail.example"}}) {
            ContentValues v = new ContentValues();
            v.put(ContactsContract.Contacts.DISPLAY_NAME, c[0]);
            v.put(Email.ADDRESS, c[1]);
            app().getContentResolver().insert(Email.CONTENT_URI, v);
        }
        ParticipantsSettingActivity who = Robolectric.buildActivity(ParticipantsSettingActivity.class,
                new Intent(app(), ParticipantsSettingActivity.class)).setup().get();
        // An address already typed shows how picked addresses are appended to it.
        type(who, R.id.participants_add_new_email, "old@x.example");

        // without the permission: the code's message
        click(who, R.id.participants_setting_button_add_email);
        ContactListActivity contacts = open(who, ContactListActivity.class);
        // The denial is delivered with the request code the picker itself used, as if the user
        // refused.
        contacts.onRequestPermissionsResult(shadowOf(contacts).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(string(R.string.txt_deny_get_contact_permission), text(contacts, R.id.fragment_contact_list_result));
        click(contacts, R.id.button_cancel);
        returnTo(who, contacts);

        // Granted from here on, so the second picker reads both rows.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(who, R.id.participants_setting_button_add_email);
        ContactListActivity picker = open(who, ContactListActivity.class);
        ListView list = picker.findViewById(R.id.fragment_contact_list_listview);
        // The adapter is set only once contacts have loaded, and two children means both rows are
        // laid out.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.item_contact_name)).getText().toString());
        // Tapping a row's container ticks its checkbox.
        list.getChildAt(0).findViewById(R.id.item_contact_linear).performClick();
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.item_contact_email_checkbox)).isChecked());
        click(picker, R.id.button_done);
        returnTo(who, picker);
        // Picked addresses follow the existing ones, joined by a comma without a space.
        assertEquals("old@x.example,ann@mail.example", text(who, R.id.participants_add_new_email));
    }

    /** The contact picker the participants screen starts, as the system builds it. */
    private static ActivityController<ContactListActivity> picker(ParticipantsSettingActivity who) {
        click(who, R.id.participants_setting_button_add_email);
        return Robolectric.buildActivity(ContactListActivity.class, shadowOf(who).getNextStartedActivityForResult().intent).setup();
    }

    @Test
    public void contactPickerKeepsTicksOverALeaveAndOpensOnAnEmptiedAddressBook() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.rows.clear();
        Contacts.rows.add(new String[]{"Ann", "ann@mail.example"});
        Contacts.rows.add(new String[]{"Bob", "bob@mail.example"});
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ParticipantsSettingActivity who = Robolectric.buildActivity(ParticipantsSettingActivity.class,
                new Intent(app(), ParticipantsSettingActivity.class)).setup().get();
        // Ann is already in the box, so her row opens ticked.
        type(who, R.id.participants_add_new_email, "old@x.example, ann@mail.example");

        // ticks and unticks survive leaving the app briefly
        ActivityController<ContactListActivity> first = picker(who);
        ListView list = first.get().findViewById(R.id.fragment_contact_list_listview);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.item_contact_email_checkbox)).isChecked());
        // Ann is unticked and Bob ticked before the pause.
        list.getChildAt(0).findViewById(R.id.item_contact_linear).performClick();
        list.getChildAt(1).findViewById(R.id.item_contact_linear).performClick();
        first.pause().resume();
        View progress = first.get().findViewById(R.id.fragment_contact_list_progressBar);
        // The progress bar gone means the resumed picker has reloaded.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        click(first.get(), R.id.button_done);
        assertEquals(List.of("old@x.example", "bob@mail.example"),
                shadowOf(first.get()).getResultIntent().getStringArrayListExtra(ContactListActivity.KEY_SAVED_CONTACTS));

        // the address book is emptied: the cached list shows and is refreshed, then the next picker says so
        Contacts.rows.clear();
        ContactListActivity second = picker(who).get();
        // This wait lets the second picker's load finish before the third picker opens.
        idleUntil(() -> second.findViewById(R.id.fragment_contact_list_progressBar).getVisibility() == View.GONE);
        ContactListActivity third = picker(who).get();
        idleUntil(() -> string(R.string.txt_no_contact).equals(text(third, R.id.fragment_contact_list_result)));
    }
}
