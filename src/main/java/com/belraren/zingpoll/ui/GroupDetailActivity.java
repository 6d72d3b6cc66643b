/*
 * Runs a screen that creates or edits a group, made of a group name and a comma-separated email
 * list. onCreate starts an asynchronous fetch of the user's group names into mOwnerGroupsString
 * for local duplicate checks. It then picks create or update mode from the REQUEST_CODE extra;
 * update mode fills the fields from a Group passed in the intent. Saving validates the input and
 * asks the server whether the name exists (update skips this when the name is unchanged), then
 * sends a create or update request. On success the new and old names go back to the caller through
 * setResult, and a progress dialog is shown during each server call.
 */
package com.belraren.zingpoll.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.analytics.Tracker;
import com.belraren.zingpoll.utils.KeyboardUtils;
import com.belraren.zingpoll.utils.NetworkUtils;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.utils.StringUtils;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.utils.ValidationUtils;
import com.belraren.zingpoll.wsclient.controller.ICheckGroupExisted;
import com.belraren.zingpoll.wsclient.controller.ICreateGroupListener;
import com.belraren.zingpoll.wsclient.controller.IGetAllGroupListener;
import com.belraren.zingpoll.wsclient.controller.IGetEmailsByGroupNameAndUserId;
import com.belraren.zingpoll.wsclient.controller.IUpdateGroupListener;
import com.belraren.zingpoll.wsclient.controller.IWebService;
import com.belraren.zingpoll.wsclient.controller.WSFactory;
import com.belraren.zingpoll.wsclient.wsobjects.CreateGroupRequest;
import com.belraren.zingpoll.wsclient.wsobjects.Group;
import com.belraren.zingpoll.wsclient.wsobjects.UpdateGroupRequest;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * mActivity and mTracker are not declared in this class, so they come from BaseActivity.
 */
public class GroupDetailActivity extends BaseActivity {
	/**
	 * Used as a key both ways: for the trimmed new name in the result, and in update mode for the
	 * incoming serialized Group extra read by initScreenAsUpdateGroup.
	 */
	public static final String GROUP_NAME = "com.belraren.zingpoll.ui.GroupDetailActivity.GROUP_NAME";
    /**
     * Result extra with the name the group had when opened; in create mode it is the empty string,
     * since mSelectedGroupNameForUpdate is never set then.
     */
    public static final String OLD_GROUP_NAME="com.belraren.zingpoll.ui.GroupDetailActivity.OLD_GROUP_NAME";

	/**
	 * Intent extra that selects the mode; a missing extra falls back to REQUEST_CODE_CREATE in
	 * onCreate.
	 */
	public static final String REQUEST_CODE = "com.belraren.zingpoll.ui.GroupDetailActivity.REQUEST_CODE";
	public static final int REQUEST_CODE_CREATE = 0;
	public static final int REQUEST_CODE_UPDATE = 1;
	private int mRequestCodeCreateOrUpdate = REQUEST_CODE_CREATE;
	// Web service
	IWebService mWebservice;
	// Progress Dialog
	ProgressDialog mProgressDialog;
	// Title
	TextView mTitle;
	// Group Name
	EditText mGroupName;
	// Email contact
	EditText mEmails;

	/**
	 * Name of the group when the screen opened in update mode, used as the baseline for skipping
	 * duplicate checks and for detecting a rename.
	 */
	public String mSelectedGroupNameForUpdate = "";
	/**
	 * In create mode this stays a fresh Group, and isGroupExist still compares typed names against
	 * its nameGroup.
	 */
	public Group mOldGroup = new Group();
	/**
	 * Mail list as first displayed, compared against the edited field by isDataChanged.
	 */
	public String mEmailListOfSelectedGroup="";
	/**
	 * Filled only when the server call in getGroupListFromServer completes; until then it is empty
	 * and local duplicate checks pass, leaving the server-side check in submitCreateGroup or
	 * submitUpdateGroup to catch duplicates.
	 */
	ArrayList<String> mOwnerGroupsString = new ArrayList<String>();


	private TextView mGroupNameErrorMsg;


	/**
	 * Activity request code for the contact picker; it shares the value 1 with REQUEST_CODE_UPDATE
	 * but is matched only in onActivityResult.
	 */
	public static final int CODE_GET_CONTACT_LIST = 1;

	private ArrayList<String> checkedMailList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);
		mWebservice = WSFactory.buildWSClientInstance(this);
		initViews();
		// The fetch is asynchronous, so mode setup below runs before the group names arrive.
		getGroupListFromServer();
		//check request code for create or update group
		mRequestCodeCreateOrUpdate=getIntent().getIntExtra(GroupDetailActivity.REQUEST_CODE, REQUEST_CODE_CREATE);
		// A REQUEST_CODE other than 0 or 1 leaves the screen in neither mode, and isValidGroupName
		// then always returns false.
		if(mRequestCodeCreateOrUpdate==REQUEST_CODE_CREATE){
			initScreenAsCreateGroup();
		}else if (mRequestCodeCreateOrUpdate==REQUEST_CODE_UPDATE){
			initScreenAsUpdateGroup();
		}
		// Listeners are attached after initScreenAsUpdateGroup has set the field text, so that
		// initial setText does not run the watchers.
		initEventForGroupName();
		initEventForEmails();
	}

	private void initViews() {
		mGroupNameErrorMsg = (TextView) findViewById(R.id.group_detail_error_message_for_group_name);
		mGroupName = (EditText) findViewById(R.id.group_detail_group_name);
		mEmails = (EditText) findViewById(R.id.group_detail_emails_edittext);
		mTitle = (TextView) findViewById(R.id.group_detail_title);
	}



	public ArrayList<String> getOwnerGroups() {
		return this.mOwnerGroupsString;
	}

	/*
	 * Get group list from Server
	 */
	public void getGroupListFromServer() {
		showProgressDialog();
		int currentUserId = SessionMgr.getInstance().getCurrentUserId();
		mWebservice.getAllGroupOfUser(currentUserId, new IGetAllGroupListener() {

			public void OnCompleted(ArrayList<Group> mGroups) {
				hideProgressDialog();
				// Appends names without clearing, so each completed fetch adds to the list.
				for (Group group : mGroups) {
					mOwnerGroupsString.add(group.nameGroup);
				}

			}

			public void OnError(String msg) {
				hideProgressDialog();
				ToastUtils.showCenterToast(GroupDetailActivity.this, R.string.msg_cannot_connect_to_server);
			}
		});
	}

	private void initEventForEmails() {
		mEmails.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			// Any edit removes the red border; the list is only rechecked on focus loss, on
			// submit, or after picking contacts.
			public void afterTextChanged(Editable arg0) {
				hideEmailErrorMessage();

			}
		});
		mEmails.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Submits straight from the keyboard without the network check that saveOnclick
				// makes; returning false leaves the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					submitRequest();
				}
				return false;
			}
		});

		mEmails.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Validates when the user leaves the field, which may show a toast.
				if (!hasFocus) {
					isValidEmailsListAndShowErrorMsg();
				}
			}
		});
	}

	public void addEmailsFromContactOnclick(View v) {
		KeyboardUtils.closeKeyboard(mActivity);
		checkedMailList = splitString(mEmails.getText().toString(), ",");
		mTracker.send("AddContact", new Tracker.Params.Builder()
			.put("category", "Action")
			.build());
		Intent intent = new Intent(mActivity, ContactListActivity.class);

		intent.putStringArrayListExtra(ContactListActivity.KEY_SAVED_CONTACTS, checkedMailList);
		this.startActivityForResult(intent, CODE_GET_CONTACT_LIST);
	}

	/**
	 * Split string
	 * @param string String need to split
	 * @param splitChar Character to split
	 * @return ArrayList<String> Array
	 */
	public ArrayList<String> splitString(String string, String splitChar) {
		// split takes a regular expression; an empty field yields a one-element list holding "",
		// not an empty list.
		String[] mString = string.trim().split(splitChar);
		return new ArrayList<String>(Arrays.asList(StringUtils.trimElmentsOfStringArray(mString)));
	}
	public void initScreenAsCreateGroup() {
		mTitle.setText(R.string.title_create_group);
		mEmails.setHint(R.string.txt_list_email_hint);
	}

	private void initEventForGroupName() {
		mGroupName.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				//Don't check duplicate for the old group name
				if(mRequestCodeCreateOrUpdate == REQUEST_CODE_UPDATE&&mGroupName.getText().toString().trim().equals(mSelectedGroupNameForUpdate.trim())){
					hideGroupNameErrorMessage();
				}else if (isGroupExist(mGroupName.getText().toString().trim())) {
					showGroupNameErrorMsg(R.string.txt_duplicate_group);
				} else {
					hideGroupNameErrorMessage();
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		mGroupName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Next moves focus to the email field; Done on that field then submits.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					mEmails.requestFocus();
				}
				return false;
			}
		});
	}

	public void saveOnclick(View v) {
		// Offline saves stop here with a toast instead of starting a server call.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showCenterToast(this, getText(R.string.msg_cannot_create_group));
			return;
		}
		submitRequest();
	}

	/**
	 * Check Data input to submit
	 */
	public void submitRequest() {
		// Validation shows its own error messages, so failing input just returns.
		if (!validateData())
			return;
		if(mRequestCodeCreateOrUpdate==REQUEST_CODE_UPDATE){
			submitUpdateGroup();
			return;
		}
		submitCreateGroup();
	}

	private void submitCreateGroup() {
		showProgressDialog();
		final CreateGroupRequest createGroupRequest = new CreateGroupRequest();
		// A new group has no id yet, so none is sent.
		createGroupRequest.groupId = null;
		createGroupRequest.mailList = mEmails.getText().toString().trim();
		createGroupRequest.nameGroup = mGroupName.getText().toString().trim();
		// With no prior name, the old name sent is the same as the new one.
		createGroupRequest.oldNameGroup = createGroupRequest.nameGroup;
		createGroupRequest.userId = SessionMgr.getInstance().getCurrentUserId();
		// The server is asked even when the local check passed, which covers the case where the
		// group list had not loaded yet.
		mWebservice.checkGroupExisted(createGroupRequest.nameGroup, createGroupRequest.userId, new ICheckGroupExisted() {

			public void onSuccess(boolean isExisted) {
				if (!isExisted) {
					// The dialog stays up here; createGroup's callbacks hide it.
					createGroup(createGroupRequest);
				} else {
					hideProgressDialog();
					showGroupNameErrorMsg(R.string.txt_duplicate_group);
				}
			}

			public void onError(String message) {
				hideProgressDialog();
				ToastUtils.showCenterToast(GroupDetailActivity.this, R.string.msg_cannot_create_group);
			}
		});
	}

	private void createGroup(CreateGroupRequest createGroupRequest) {
		mWebservice.createGroup(createGroupRequest, new ICreateGroupListener() {

			public void OnCompleted(boolean isSuccessful) {
				hideProgressDialog();
				if (isSuccessful) {
					finishActivity();
				} else {
					ToastUtils.showCenterToast(GroupDetailActivity.this, R.string.msg_cannot_create_group);
				}
			}

			public void OnError(String msg) {
				hideProgressDialog();
				ToastUtils.showCenterToast(GroupDetailActivity.this, R.string.msg_cannot_create_group);
			}

		});
	}

	/**
	 * Compares the two comma-separated lists entry by entry after
	 * StringUtils.trimElmentsOfStringArray, so order matters: "a,b" against "b,a" counts as
	 * changed, and lists of different lengths are changed at once.
	 */
	public boolean isEmailListChanged(String oldEmailList, String newEmailList) {
		if (oldEmailList == null && newEmailList == null)
			return false;
		
		String[] oldEmails = oldEmailList.split(",");
		//Trim all string
		oldEmails=StringUtils.trimElmentsOfStringArray(oldEmails);

		String[] newEmails = newEmailList.split(",");
		//Trim all string
		newEmails=StringUtils.trimElmentsOfStringArray(newEmails);

		//When mail list has different size then mail list changed
		if (oldEmails.length != newEmails.length) {
			return true;
		}
		for (int i = 0; i <= oldEmails.length - 1; i++) {
			if(!oldEmails[i].equals(newEmails[i])){
				return true;
			}
		}
		return false;
	}


	private void submitUpdateGroup(){
		//If data never changed then return;
		if (!isDataChanged()) {
			finishActivity();
			return;
		}
		final UpdateGroupRequest updateGroupRequest = new UpdateGroupRequest();
		// The id comes from the Group passed in, so the server can find the group even when it is
		// renamed.
		updateGroupRequest.groupId = mOldGroup.groupId;
		updateGroupRequest.mailList = mEmails.getText().toString().trim();
		updateGroupRequest.nameGroup = mGroupName.getText().toString().trim();
		// The old name is sent separately so the server receives the group's name before the edit.
		updateGroupRequest.oldNameGroup = mSelectedGroupNameForUpdate;
		updateGroupRequest.userId = SessionMgr.getInstance().getCurrentUserId();
		
		showProgressDialog();
		//Unchanged name needs no duplicate check
		if(updateGroupRequest.nameGroup.equals(mSelectedGroupNameForUpdate)){
			updateGroup(updateGroupRequest);
			return;
		}
		mWebservice.checkGroupExisted(updateGroupRequest.nameGroup, updateGroupRequest.userId, new ICheckGroupExisted() {

			public void onSuccess(boolean isExisted) {
				if (!isExisted) {
					// The dialog stays up here; updateGroup's callbacks hide it.
					updateGroup(updateGroupRequest);
				} else {
					hideProgressDialog();
					showGroupNameErrorMsg(R.string.txt_duplicate_group);
				}
			}

			public void onError(String message) {
				hideProgressDialog();
				ToastUtils.showCenterToast(GroupDetailActivity.this, R.string.msg_cannot_update_group);
			}
		});
	}

	private void updateGroup(UpdateGroupRequest updateGroupRequest) {
		mWebservice.updateGroup(updateGroupRequest, new IUpdateGroupListener() {
			@Override
			public void OnCompleted(boolean isSuccessful) {
				hideProgressDialog();
				if (isSuccessful) {
					finishActivity();
				} else {
					ToastUtils.showCenterToast(GroupDetailActivity.this, R.string.msg_cannot_update_group);
				}

			}

			@Override
			public void OnError(String msg) {
				hideProgressDialog();
				ToastUtils.showCenterToast(GroupDetailActivity.this, R.string.msg_cannot_update_group);
			}
		});
	}

	/**
	 * Returns the trimmed new name and the starting name to the caller; the caller gets these only
	 * after a successful save or when nothing changed.
	 */
	private void finishActivity() {
		Intent i = new Intent();
		i.putExtra(GroupDetailActivity.GROUP_NAME, mGroupName.getText().toString().trim());
		i.putExtra(GroupDetailActivity.OLD_GROUP_NAME, mSelectedGroupNameForUpdate);
		setResult(RESULT_OK, i);
		finish();
	}

	public boolean isDataChanged() {
		//Check if Email list changed return true
		if(isEmailListChanged(this.mEmailListOfSelectedGroup, mEmails.getText().toString().trim()))
			return true;
		if(isGroupNameChanged())
			return true;
		return false;
	}
	public boolean isGroupNameChanged() {
		return !mGroupName.getText().toString().trim().equals(mSelectedGroupNameForUpdate);
	}

	/**
	 * Validate for group name and email list data input
	 * @return true if data input valid and false if data input is not valid
	 */
	public boolean validateData() {
		// The name is checked first, so an invalid name stops validation before any email error is
		// shown.
		if (!isValidGroupName())
			return false;
		if (!isValidEmailsListAndShowErrorMsg()) {
			return false;
		}
		return true;
	}
	
	public boolean isValidEmailsListAndShowErrorMsg() {
		// The empty check trims the text, but ValidationUtils receives the untrimmed text.
		if (mEmails.getText().toString().trim().equals("")) {
			showEmailErrorMessage(R.string.txt_empty_email);
			return false;
		} else if (!ValidationUtils.isValidEmailList(mEmails.getText().toString())) {
			showEmailErrorMessage(R.string.txt_invalid_email);
			return false;
		} else {
			hideEmailErrorMessage();
			return true;
		}
	}
	private void showEmailErrorMessage(int messageId) {
		ToastUtils.showCenterToast(this, messageId);
		mEmails.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right);
		// Both values read the same dimension, so all four sides get equal padding; it is
		// reapplied after setBackgroundResource.
		int padding_top_bottom = (int) getResources().getDimension(R.dimen.textfield_padding_top_bottom);
		int padding_left_right = (int) getResources().getDimension(R.dimen.textfield_padding_top_bottom);
		mEmails.setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
	}

	@SuppressWarnings("deprecation")
	private void hideEmailErrorMessage() {
		mEmails.setBackgroundResource(R.drawable.shape_border_top_bottom_left_right);
		int padding_top_bottom = (int) getResources().getDimension(R.dimen.textfield_padding_top_bottom);
		int padding_left_right = (int) getResources().getDimension(R.dimen.textfield_padding_top_bottom);
		mEmails.setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
	}

	/**
	 * Check if Group name valid or not
	 * @return true if valid
	 * 		   false if not valid
	 */
	public boolean isValidGroupName() {
		//If mGroupName is empty then return false
		if ("".equals(mGroupName.getText().toString().trim())) {
			showGroupNameErrorMsg(R.string.txt_please_enter_group_name);
			return false;
		}

		//Checking duplicate group name
		if(mRequestCodeCreateOrUpdate==REQUEST_CODE_CREATE){
			// isGroupExist shows the duplicate message itself when it finds a match.
			return !isGroupExist(mGroupName.getText().toString().trim());
		}else if(mRequestCodeCreateOrUpdate	==REQUEST_CODE_UPDATE){
			// An unchanged name in update mode is valid even though it is in the owner's group
			// list.
			if(mGroupName.getText().toString().trim().equals(mSelectedGroupNameForUpdate)){
				return true;
			}
			return !isGroupExist(mGroupName.getText().toString().trim());
		}
		// Reached only for a mode that is neither create nor update.
		return false;
	}

	@SuppressWarnings("deprecation")
	private void hideGroupNameErrorMessage() {
		// Skips the restyle when the message is already hidden, so each keystroke without an error
		// does no redraw work.
		if (mGroupNameErrorMsg.getVisibility() != View.INVISIBLE) {
			mGroupNameErrorMsg.setVisibility(View.INVISIBLE);
			mGroupName.setBackgroundResource(R.drawable.shape_border_top_bottom_left_right);
			int padding_top_bottom = (int) getResources().getDimension(R.dimen.textfield_padding_top_bottom);
			int padding_left_right = (int) getResources().getDimension(R.dimen.textfield_padding_top_bottom);
			mGroupName.setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
		}
	}

	public void showGroupNameErrorMsg(int nameSms) {
		mGroupNameErrorMsg.setText(nameSms);
		mGroupNameErrorMsg.setVisibility(View.VISIBLE);
		mGroupName.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right);
		int padding_top_bottom = (int) getResources().getDimension(R.dimen.textfield_padding_top_bottom);
		int padding_left_right = (int) getResources().getDimension(R.dimen.textfield_padding_top_bottom);
		mGroupName.setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
	}

	/**
	 * Check if Group Name is duplicated or not
	 * @param name group name to check
	 * @return  false if group don't exist
	 * 			true if group name exist
	 **/
	public boolean isGroupExist(String name) {
		// Matching is exact and case-sensitive through contains, e.g. "team" is not a duplicate of
		// "Team"; callers here pass trimmed names.
		if (mOwnerGroupsString == null)
			return false;
		try {
			// Excluding mOldGroup.nameGroup stops an unchanged name in update mode from matching
			// its own entry; a RuntimeException below is swallowed and reported as not existing.
			if (!name.trim().equals(mOldGroup.nameGroup) && mOwnerGroupsString.contains(name)) {
				showGroupNameErrorMsg(R.string.txt_duplicate_group);
				return true;
			}
		} catch (RuntimeException e) {
		}
		return false;
	}

	public void initScreenAsUpdateGroup() {
		Intent mGroupIntent = getIntent();
		// The Group arrives as a Serializable extra under the GROUP_NAME key, and its name becomes
		// the baseline for rename checks.
		mOldGroup = (Group) mGroupIntent.getSerializableExtra(GroupDetailActivity.GROUP_NAME);
		String groupName = mOldGroup.nameGroup;
		mSelectedGroupNameForUpdate = groupName;
		mTitle.setText(R.string.title_edit_group);
		
		// The name is shown in the field and the cursor is placed after its last character.
		mGroupName.setText(mSelectedGroupNameForUpdate);
		//Set cursor at the end of line
		mGroupName.setSelection(mGroupName.getText().toString().length());
		//Display mail list to edittext
		mEmails.setText(mOldGroup.mailList);
		// the baseline that isDataChanged compares the edited mail list against
		mEmailListOfSelectedGroup = mEmails.getText().toString();
		mEmails.setHint(R.string.txt_list_email_hint);
	}

	/*Get Email list of selected group */
	public void getEmailist() {
		// The hint is cleared while the list loads and restored when it arrives.
		mEmails.setHint("");
		showProgressDialog();
		mWebservice.getEmailListByGroupNameAndUserid(mSelectedGroupNameForUpdate, SessionMgr.getInstance().getCurrentUserId(), new IGetEmailsByGroupNameAndUserId() {

			public void OnCompleted(String emailList) {
				hideProgressDialog();
				// Replaces the baseline, so edits are then measured against the server's copy of
				// the mail list.
				mEmailListOfSelectedGroup = emailList;
				mEmails.setText(emailList);
				mEmails.setHint(R.string.txt_list_email_hint);
				
			}

			public void OnError(String msg) {
				hideProgressDialog();
				ToastUtils.showCenterToast(GroupDetailActivity.this, R.string.msg_cannot_connect_to_server);
			}
		});
	}

	/**
	 * Cancel button and finish activity
	 * @param v View
	 */
	public void cancelOnClick(View v) {
		// Returns no data, so the caller gets no names back.
		setResult(RESULT_CANCELED);
		finish();
	}

	/*RECEIVE CONTACT FROM CONTACT ACTIVITY*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Other request codes and cancelled picks leave the email field unchanged.
		if ((requestCode == CODE_GET_CONTACT_LIST) && (resultCode == RESULT_OK)) {
			checkedMailList = intent.getStringArrayListExtra(ContactListActivity.KEY_SAVED_CONTACTS);
			// The picked contacts replace the whole field, and it is validated at once so any
			// error shows right away.
			mEmails.setText(StringUtils.convertListToString(checkedMailList));
			isValidEmailsListAndShowErrorMsg();
		}
	}

	private void showProgressDialog() {
		// Prevents stacking a second dialog on one still showing, or opening one on a finishing
		// activity.
		if (!mActivity.isFinishing() && (mProgressDialog == null || !mProgressDialog.isShowing())) {
			mProgressDialog = ProgressDialog.show(this, null, getString(R.string.msg_please_wait));
			mProgressDialog.show();
		}
	}

	private void hideProgressDialog() {
		// Dismisses only a showing dialog on a live activity, so error and success callbacks can
		// both call this without checks.
		if (mProgressDialog != null && mProgressDialog.isShowing() && !mActivity.isFinishing()) {
			mProgressDialog.dismiss();
		}
	}
}
