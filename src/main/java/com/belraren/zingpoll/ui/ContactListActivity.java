/*
 * Lets the user pick contacts by email and returns the chosen emails to the caller. Emails chosen
 * earlier arrive in the KEY_SAVED_CONTACTS extra. On each resume the contacts permission is
 * checked; getContactList then either shows the cached list at once and refreshes it in the
 * background, or reads the contacts behind a progress dialog. initEvent binds the adapter and
 * buttons, setCheckContactList ticks earlier choices, and Done sends back the updated email list.
 * A refusal or an empty address book leads to generateNoResultAction instead.
 */
package com.belraren.zingpoll.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dto.MyContact;
import com.belraren.zingpoll.ui.adapter.ContactListAdapter;
import com.belraren.zingpoll.utils.ContactUtils;
import com.belraren.zingpoll.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ContactListActivity extends BaseActivity {
    public ArrayList<MyContact> myContacts;
    /**
     * Serves two roles: the intent extra for the email list passed in and sent back, and the
     * SharedPreferences key for the JSON-cached contacts.
     */
    public static String KEY_SAVED_CONTACTS = "Contacts";
    ContactListAdapter contactListAdapter;
    /**
     * The load in progress, kept so onPause can cancel it; each load replaces it.
     */
    AsyncTask<Void, Void, ArrayList> getContact;
    ProgressDialog mProgressDialog;
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Codes for generateNoResultAction: an empty address book versus a refused permission.
     */
    private final int NORESULT_NOCONTACT = 0;
    private final int NORESULT_DENYACCESS = 1;
    /**
     * False only while onUncheckOneItems unticks the check-all box, so that this programmatic
     * untick does not clear every contact.
     */
    boolean isSetUnCheckAll = true;
    /**
     * Emails chosen before, filled from the intent; Done updates this list and returns it.
     */
    ArrayList<String> oldCheckedEmail;
    /**
     * Earlier choices that match no contact; Done keeps them in its result.
     */
    ArrayList<String> unknownInContactList;
    /**
     * Hides BaseActivity's mActivity; onCreate sets both to this activity.
     */
    private Activity mActivity;
    /**
     * Ticks contacts whose trimmed email matches a previous choice. Unmatched ones go to
     * unknownInContactList. Does nothing until the list is shown (its adapter exists).
     */
    private void setCheckContactList() {
        if (contactListAdapter != null) {
            for (int i = 0; i < oldCheckedEmail.size(); i++) {
                boolean isFound = false;
                for (int j = 0; j < myContacts.size(); j++) {
                    if (myContacts.get(j).getEmail().trim().equals(oldCheckedEmail.get(i).trim())) {
                        myContacts.get(j).setIsChecked(true);
                        isFound = true;
                        break;
                    }
                }
                if (isFound == false) {
                    unknownInContactList.add(oldCheckedEmail.get(i).trim());
                }
            }
            contactListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        mActivity = this;
        Intent intent = getIntent();
        // Without the extra the list starts empty, because setCheckContactList and Done both need
        // it to be non-null.
        if (intent!=null && intent.hasExtra(KEY_SAVED_CONTACTS)) {
            oldCheckedEmail = intent.getStringArrayListExtra(KEY_SAVED_CONTACTS);
        } else {
            oldCheckedEmail = new ArrayList<>();
        }
        unknownInContactList = new ArrayList<>();

    }

    @Override
    public void onStart() {
        super.onStart(); 
    }

    @Override
    public void onResume() {
        super.onResume();
        initGui();
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) interrupts the worker, and onPostExecute is then skipped, so its dialog
        // is closed here; onResume loads again.
        if (getContact != null) {
            getContact.cancel(true);
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /*
    Runtime permission check (Marshmallow and above)
     */
    private void checkReadContactsPermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Check Permissions Now
            boolean result = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS);
            // The rationale dialog appears after an earlier refusal; Deny shows the no-permission
            // message without asking the system.
            if (result) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(getString(R.string.msg_ask_read_contact_permission))
                        .setNegativeButton(
                                getString(R.string.deny),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        generateNoResultAction(NORESULT_DENYACCESS);
                                    }
                                }
                        ).setPositiveButton(
                        getString(R.string.accept),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // requestPermissions exists on Activity only from API 23; initGui
                                // already calls this method only on M and above.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                                }
                            }
                        });
                builder.create().show();

            } else {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            }

        } else {
            // Already granted, so the contacts load now; otherwise loading waits for
            // onRequestPermissionsResult.
            getContactList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContactList();

                } else {
                    // This branch also covers a cancelled request, so cancelling counts as a
                    // refusal.
                    generateNoResultAction(NORESULT_DENYACCESS);
                }
                return;
            }
        }
    }

    private void initGui() {
        // A list shown before this resume keeps the user's checks: previous choices tick once.
        boolean isShown = contactListAdapter != null;
        // Before M, READ_CONTACTS is granted at install, so the list loads at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkReadContactsPermission();
        } else {
            getContactList();
        }
        // On the cached path initEvent runs synchronously inside getContactList, so the adapter
        // exists here and the ticks apply now. On the slow path the adapter is still null, and
        // onPostExecute applies the ticks instead.
        if (!isShown) {
            setCheckContactList();
        }
    }

    private void updateContactList() {
        // Background refresh used while a cached list is already shown: no dialog, only the inline
        // progress bar.
        getContact = new AsyncTask<Void, Void, ArrayList>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mActivity.findViewById(R.id.fragment_contact_list_progressBar).setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<MyContact> doInBackground(Void... params) {
                return ContactUtils.getContactList(mActivity);
            }

            @Override
            protected void onPostExecute(ArrayList result) {
                super.onPostExecute(result);
                mActivity.findViewById(R.id.fragment_contact_list_progressBar).setVisibility(View.GONE);
                for (MyContact contactObj : (ArrayList<MyContact>)result) {
                    // Appends only contacts the shown list lacks, as judged by MyContact.equals,
                    // so existing entries keep their checks.
                    if (!myContacts.contains(contactObj)) {
                        myContacts.add(contactObj);
                    }
                }

                contactListAdapter.notifyDataSetChanged();
                // The cache stores this fresh read, not the merged list, so contacts removed from
                // the device drop out of the cache but stay in this screen's list.
                SharedPreferencesUtils.setSharedPreferencesValue(mActivity, KEY_SAVED_CONTACTS, new Gson().toJson(result));
            }
        };
        getContact.execute();
    }

    /**
     * Cache first: a non-empty cached list shows at once and refreshes in the background. A
     * missing cache gives null from Gson and falls through to a full read behind a non-cancelable
     * dialog. A list already shown (a resume) is kept, with the user's checks.
     */
    public void getContactList() {
        String json = SharedPreferencesUtils.getSharedPreferencesString(mActivity, KEY_SAVED_CONTACTS);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<MyContact>>() {
        }.getType();
        if (myContacts == null) {
            myContacts = gson.fromJson(json, type);
        }
        if (myContacts != null && myContacts.size() > 0) {
            initEvent();
            updateContactList();
            return;
        }
        getContact = new AsyncTask<Void, Void, ArrayList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is reused across loads; onPause dismisses it if the task is
                // cancelled.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mActivity);
                }
                mProgressDialog.setMessage(getString(R.string.msg_getting_contact));
                // Back cannot dismiss the dialog while the contacts are being read.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            @Override
            protected ArrayList<MyContact> doInBackground(Void... params) {
                return ContactUtils.getContactList(mActivity);
            }

            @Override
            protected void onPostExecute(ArrayList result) {
                super.onPostExecute(result);
                // Set here on the main thread: initGui's setCheckContactList must not see the list
                // before its adapter exists. onPostExecute caches this field.
                myContacts = result;
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // An empty read is not cached and leaves myContacts empty, so the next resume
                // reads the contacts again behind the dialog.
                if (result.size() == 0) {
                    generateNoResultAction(NORESULT_NOCONTACT);
                } else {
                    SharedPreferencesUtils.setSharedPreferencesValue(mActivity, KEY_SAVED_CONTACTS, new Gson().toJson(myContacts));
                    // initEvent must come before setCheckContactList, which does nothing until the
                    // adapter exists.
                    initEvent();
                    setCheckContactList();
                }
            }
        };
        getContact.execute();
    }

    /**
     * Runs on every load that shows the list. Each listener setter holds one listener, so the new
     * listeners replace the ones set earlier.
     */
    private void initEvent() {
        contactListAdapter = new ContactListAdapter(mActivity, R.layout.item_contact_with_email, myContacts);
        ListView listView = (ListView) mActivity.findViewById(R.id.fragment_contact_list_listview);
        // The adapter reports single changes here so the check-all box stays in step with the
        // items.
        contactListAdapter.setListener(new ContactListAdapter.OnCheckItemListener() {

            @Override
            public void onUncheckOneItems() {
                isSetUnCheckAll = false;
                CheckBox cbCheckAll = (CheckBox) mActivity.findViewById(R.id.fragment_contact_list_check_all_checkbox);
                cbCheckAll.setChecked(false);
                isSetUnCheckAll = true;
            }

            @Override
            public void onCheckAllItem() {
                CheckBox cbCheckAll = (CheckBox) mActivity.findViewById(R.id.fragment_contact_list_check_all_checkbox);
                cbCheckAll.setChecked(true);
            }
        });
        listView.setAdapter(contactListAdapter);

        CheckBox cbCheckAll = (CheckBox) findViewById(R.id.fragment_contact_list_check_all_checkbox);
        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: when the user unticks the box (flag true), every contact is cleared.
                // When onUncheckOneItems unticks it (flag false), the list is only refreshed.
                // Ticking the box always checks every contact.
                if (isSetUnCheckAll || isChecked) {
                    for (MyContact mc : myContacts) {
                        mc.setIsChecked(isChecked);
                    }
                }
                contactListAdapter.notifyDataSetChanged();
            }
        });

        // Cancel goes through onBackPressed, which sets RESULT_CANCELED.
        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: earlier choices are [a, x] and x matches no contact. The user unticks a
                // and ticks b, so result is [x, b]. b is appended, giving [a, x, b]; then a is
                // removed, and [x, b] is returned.
                ArrayList<String> result = new ArrayList<>();
                for (String unknownEmail : unknownInContactList) {
                    result.add(unknownEmail.trim());
                }
                for (MyContact mc : myContacts) {
                    if (mc.getIsChecked()) {
                        result.add(mc.getEmail().trim());
                        if (!oldCheckedEmail.contains(mc.getEmail().trim())) {
                            oldCheckedEmail.add(mc.getEmail().trim());
                        }
                    }
                }
                // check to remove uncheck email in oldCheckedEmail
                ArrayList<String> needToRemove = new ArrayList<>();
                // result includes the unknown emails, so earlier choices with no contact survive;
                // only unticked contacts' emails are removed.
                for (String email : oldCheckedEmail) {
                    if (!result.contains(email.trim())) {
                        needToRemove.add(email);
                    }
                }
                // remove
                for (String email : needToRemove) {
                    oldCheckedEmail.remove(email);
                }

                Intent resultIntent = new Intent();
                // Returns the updated earlier list rather than result, so surviving emails keep
                // their first order and new ones follow.
                resultIntent.putStringArrayListExtra(KEY_SAVED_CONTACTS, oldCheckedEmail);
                setResult(Activity.RESULT_OK, resultIntent);

                finish();

            }
        });
    }

    /**
     * Shows why no list appears and rebinds both buttons so they leave the screen; any other code
     * changes only the buttons.
     */
    public void generateNoResultAction(int value) {
        if (value != NORESULT_NOCONTACT) {
            if (value == NORESULT_DENYACCESS) {
                TextView txtResult = (TextView) findViewById(R.id.fragment_contact_list_result);
                txtResult.setText(getString(R.string.txt_deny_get_contact_permission));
                findViewById(R.id.fragment_contact_list_top_layout).setVisibility(View.GONE);
            }
        } else {
            TextView txtResult = (TextView) findViewById(R.id.fragment_contact_list_result);
            txtResult.setText(getString(R.string.txt_no_contact));
            mActivity.findViewById(R.id.fragment_contact_list_top_layout).setVisibility(View.GONE);
            // Done is hidden only for an empty address book; after a refusal it stays visible.
            findViewById(R.id.button_done).setVisibility(View.GONE);
        }
        // Here Done just goes back and sends no email list.
        findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes directly and skips onBackPressed.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }
}
