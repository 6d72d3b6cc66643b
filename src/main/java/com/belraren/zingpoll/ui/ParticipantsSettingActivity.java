/*
 * Lets the user choose who may take part in a poll: anyone, the community, or a set of their own
 * groups plus typed email addresses and optional email domains. The activity receives a
 * PollSetting and a group-selection map as Gson JSON in the launching Intent and edits them
 * through a radio group, group checkboxes and text fields. On back it writes both, serialized
 * again, into the result. Checked group names are kept in checkedGroupsUsers, which is shared by
 * the group list rendering, the create/edit group round trip, the delete request and the saved
 * result. Group ids are derived from those names only after the web service list has been stored
 * in allGroupsOfUser. onCreate must find the views and load the animations before initSettingValue
 * starts domain-field animations and before initEvent fills the email field from the restored
 * list.
 */
package com.belraren.zingpoll.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.utils.KeyboardUtils;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.utils.StringUtils;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.utils.ValidationUtils;
import com.belraren.zingpoll.wsclient.controller.IDeleteSelectedGroupsListener;
import com.belraren.zingpoll.wsclient.controller.IGetAllGroupListener;
import com.belraren.zingpoll.wsclient.controller.WSFactory;
import com.belraren.zingpoll.wsclient.wsobjects.Group;
import com.belraren.zingpoll.wsclient.wsobjects.PollSetting;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParticipantsSettingActivity extends BaseActivity{
	/**
	 * Request codes that onActivityResult uses to tell a group detail result from a contact picker
	 * result.
	 */
	private static final int REQUEST_OPEN_GROUP_DETAIL_CODE = 1;
	private static final int REQUEST_GET_CONTACT_LIST = 2;
	/**
	 * Extra keys used both for the incoming JSON in the launching Intent and for the outgoing JSON
	 * in the result.
	 */
	public static final String KEY_PARTICIPANTS_SETTING = "com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_PARTICIPANTS_SETTING";
	public static final String KEY_GROUP_SETTING_MAP = "com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_GROUP_SETTING_MAP";
	
	/**
	 * Keys inside groupSettingMap; they select the checked group names list and the typed email
	 * list.
	 */
	public static final String KEY_GROUPS_DATA = "KEY_GROUPS";
	public static final String KEY_EMAILS_DATA = "KEY_EMAILS";
	private EditText newEmail_EditText;
	private CheckBox newDomain_CheckBox;
	private EditText newDomain_EditText;
	
	private PollSetting pollSetting;
	private Animation slide_up;
	private Animation slide_down;
	/**
	 * Holds group names, not ids, matched against Group.nameGroup; it is the same list object
	 * stored in groupSettingMap under KEY_GROUPS_DATA.
	 */
	private ArrayList<String> checkedGroupsUsers = new ArrayList<String>();
	private ArrayList<String> inputMailList = new ArrayList<String>();
	private ProgressDialog mProgressDialog ;
	/**
	 * Stays -1 until initSettingValue reads the current user from the session; the group load and
	 * delete requests send it.
	 */
	private int userId = -1;
	/**
	 * Null until the first successful group load, so onBackPressed checks it before deriving group
	 * ids.
	 */
	private ArrayList<Group> allGroupsOfUser;
	private Map<String, List<String>> groupSettingMap = new HashMap<String, List<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_participants_setting);
		mWebService = WSFactory.buildWSClientInstance(this);
		initUI();
		initAnimation();
		initSettingValue();
		initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so in group mode the group list is requested again each time the
		// activity returns to the foreground.
		initRadioButton();
	}
	
	@Override
	public void onBackPressed(){
		// Only group privacy is validated; public and community settings are saved whatever the
		// email and domain fields hold.
		if(pollSetting.privacy == PollSetting.PARTICIPANTS_GROUP && !isValidGroupSetting()){
			return;
		}
		//Save setting to pollsetting
		groupSettingMap.put(KEY_GROUPS_DATA, checkedGroupsUsers);
		// Re-reads the text field, so addresses typed after returning from the contact picker are
		// kept.
		inputMailList = StringUtils.splitString(newEmail_EditText.getText().toString(), ",");
		groupSettingMap.put(KEY_EMAILS_DATA, inputMailList);
		pollSetting.inputEmails = TextUtils.join(",", inputMailList);
		// The domain text is saved only while the checkbox is checked; unchecking stores null so
		// earlier domains are cleared.
		if(newDomain_CheckBox.isChecked()){
			pollSetting.listEmailDomainsOfParticipants = newDomain_EditText.getText().toString();
		}
		else{
			pollSetting.listEmailDomainsOfParticipants = null;
		}
		// Ids can only be derived once groups are loaded; otherwise the incoming
		// listGroupsAndEmailsOfParticipants is left as it was.
		if(allGroupsOfUser != null){
			pollSetting.listGroupsAndEmailsOfParticipants = TextUtils.join(",", getCheckedGroupIds());
		}
		
		final Intent data = new Intent();
		data.putExtra(KEY_PARTICIPANTS_SETTING, new Gson().toJson(pollSetting));// Json for object
		data.putExtra(KEY_GROUP_SETTING_MAP, new Gson().toJson(groupSettingMap));
		// Any back press that passes validation returns RESULT_OK, so leaving the screen is how
		// the settings are saved.
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}
	
	/**
	 * Checks run in order and stop at the first failure, each showing its own toast and keeping
	 * the user on the screen.
	 */
	private boolean isValidGroupSetting(){
		if(isEmtpyGroupsSetting()){
			ToastUtils.showCenterToast(mActivity, getString(R.string.msg_participant_empty_group_setting));
			return false;
		}
		else if (newDomain_CheckBox.isChecked() && "".equals(newDomain_EditText.getText().toString())){
			ToastUtils.showCenterToast(mActivity, getString(R.string.msg_participant_empty_domain));
			return false;
		}
		else if (newDomain_CheckBox.isChecked() && !validateDomainList()){
			ToastUtils.showCenterToast(mActivity, getString(R.string.msg_invalid_domain));
			return false;
		}
		else 
			return true;
	}
	
	/**
	 * The setting is empty only when no group is checked, the email field is blank and the domain
	 * box is unchecked; a checked box with blank text passes here and is caught by the next check.
	 */
	private boolean isEmtpyGroupsSetting(){
		return (checkedGroupsUsers.size() <= 0 
				&& newEmail_EditText.getText().toString().isEmpty() 
				&& !newDomain_CheckBox.isChecked());
	}
	private void initSettingValue(){
		Intent intent = getIntent();
		// A missing extra gives a null string, and Gson returns null for it, which the defaults
		// below replace.
		pollSetting = new Gson().fromJson(intent.getStringExtra(KEY_PARTICIPANTS_SETTING), PollSetting.class);//json to object
		groupSettingMap = new Gson().fromJson(intent.getStringExtra(KEY_GROUP_SETTING_MAP), new TypeToken<Map<String, List<String>>>(){}.getType());
		if(pollSetting == null){
			pollSetting = new PollSetting();
		}
		if(groupSettingMap == null){
			groupSettingMap = new HashMap<String, List<String>>();
		}
		// Reuses the list objects from the map, so later changes to checkedGroupsUsers also change
		// the map entry.
		if(groupSettingMap.containsKey(KEY_GROUPS_DATA)){
			checkedGroupsUsers = (ArrayList<String>) groupSettingMap.get(KEY_GROUPS_DATA);
		}
		if(groupSettingMap.containsKey(KEY_EMAILS_DATA)){
			inputMailList = (ArrayList<String>) groupSettingMap.get(KEY_EMAILS_DATA);
		}
		// The domain field is opened when the setting already has domains; otherwise slide_up runs
		// so its end listener hides the field.
		if(pollSetting.listEmailDomainsOfParticipants != null && pollSetting.listEmailDomainsOfParticipants.length() > 0){
			newDomain_CheckBox.setChecked(true);
			newDomain_EditText.startAnimation(slide_down);
		}
		else{
			newDomain_EditText.startAnimation(slide_up);
		}
		userId = SessionMgr.getInstance().getCurrentUserId();
	}
	
	private void initUI(){
		newEmail_EditText = (EditText) findViewById(R.id.participants_add_new_email);
		newDomain_CheckBox = (CheckBox) findViewById(R.id.participants_add_new_domain_checkbox);
		newDomain_EditText = (EditText) findViewById(R.id.participants_add_new_domain);		
	}

	private void initAnimation(){
		// slide_down opens the domain field and slide_up closes it; their listeners below change
		// its visibility.
		slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);//close
		slide_down = AnimationUtils.loadAnimation(this, R.anim.slide_down);//open
		slide_down.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// Made visible at the start so the sliding-in field can be seen.
				newDomain_EditText.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		slide_up.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden only at the end, so the field stays visible while it slides away.
				newDomain_EditText.setVisibility(View.GONE);	
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Creating or editing a group switches the screen to group privacy.
		if(resultCode == RESULT_OK && requestCode == REQUEST_OPEN_GROUP_DETAIL_CODE){
			((RadioButton)findViewById(R.id.participants_radio_group)).setChecked(true);
			if(data != null){
				String newGroupName = data.getStringExtra("com.belraren.zingpoll.ui.GroupDetailActivity.GROUP_NAME");
				String oldGroupName = data.getStringExtra("com.belraren.zingpoll.ui.GroupDetailActivity.OLD_GROUP_NAME");
				// On a rename the old name is dropped and the new one added, so the selection
				// follows the group; a newly created group is checked automatically.
				if(oldGroupName != null && !"".equals(oldGroupName)){
					checkedGroupsUsers.remove(oldGroupName);
				}
				if(newGroupName != null && !newGroupName.equals("")) {
			    	checkedGroupsUsers.add(newGroupName);
				}
			}
			// Reloads the list so a new or renamed group is shown.
			requestAllGroupOfUsers();
		}
		if (requestCode == REQUEST_GET_CONTACT_LIST && resultCode == RESULT_OK){
			// The contact picker returns the whole list, which replaces the typed text.
			inputMailList = data.getStringArrayListExtra(ContactListActivity.KEY_SAVED_CONTACTS);
			newEmail_EditText.setText(StringUtils.convertListToString(inputMailList));
		}
	}
	
	private void initEvent(){
		findViewById(R.id.participants_setting_button_back_linear).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// Restored addresses are joined with commas to refill the field.
		if(inputMailList.size() > 0){
			newEmail_EditText.setText(TextUtils.join(",", inputMailList));
		}
		newEmail_EditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Validation runs when the field loses focus; a failure also turns the border red
				// inside validateEmailList.
				if(!hasFocus){
					if(!validateEmailList()){
						ToastUtils.showCenterToast(mActivity, getString(R.string.txt_invalid_email));
					}
				}
			}
		});
		newEmail_EditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit puts back the normal border after a red validation border.
				newEmail_EditText.setBackgroundResource(R.drawable.shape_border_top_bottom_left_right);
			}
		});
		newDomain_EditText.setText(pollSetting.listEmailDomainsOfParticipants);
		newDomain_EditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				newDomain_EditText.setBackgroundResource(R.drawable.shape_border_top_bottom_left_right);	
			}
		});
		findViewById(R.id.participants_setting_button_add_email).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				KeyboardUtils.closeKeyboard(mActivity);
				// Sends the currently typed addresses to the picker as its saved contacts.
				inputMailList = splitString(newEmail_EditText.getText().toString(), ",");
				Intent intent = new Intent(mActivity, ContactListActivity.class);
				intent.putStringArrayListExtra(ContactListActivity.KEY_SAVED_CONTACTS, inputMailList);
				startActivityForResult(intent, REQUEST_GET_CONTACT_LIST);
			}
		});
		// This is the same view as newDomain_CheckBox.
		CheckBox domainCheckBox = (CheckBox) findViewById(R.id.participants_add_new_domain_checkbox);
		domainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					newDomain_EditText.startAnimation(slide_down);
				}
				else{
					newDomain_EditText.startAnimation(slide_up);
				}
			}
		});
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.participant_radio_group_list);
		// Switching privacy updates pollSetting at once; choosing groups also shows the group
		// section and reloads it from the server.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.participants_radio_public:
					pollSetting.privacy = PollSetting.PARTICIPANTS_PUBLIC;
					hideGroupOfUserContent();
					break;
				case R.id.participants_radio_community:
					pollSetting.privacy = PollSetting.PARTICIPANTS_COMMUNITY;
					hideGroupOfUserContent();
					break;
				case R.id.participants_radio_group:
					pollSetting.privacy = PollSetting.PARTICIPANTS_GROUP;
					showGroupOfUserContent();
					requestAllGroupOfUsers();
					break;
				}
			}
		});
	}

	/**
	 * A privacy value matching none of the three cases leaves all radios unchecked and the group
	 * section as it is.
	 */
	private void initRadioButton(){
		if(pollSetting == null){
			pollSetting = new PollSetting();
		}
		int privacy = pollSetting.privacy;
		switch (privacy) {
		case PollSetting.PARTICIPANTS_PUBLIC:
			((RadioButton)findViewById(R.id.participants_radio_public)).setChecked(true);
			hideGroupOfUserContent();
			break;
		case PollSetting.PARTICIPANTS_COMMUNITY:
			((RadioButton)findViewById(R.id.participants_radio_community)).setChecked(true);
			hideGroupOfUserContent();
			break;
		case PollSetting.PARTICIPANTS_GROUP:
			((RadioButton)findViewById(R.id.participants_radio_group)).setChecked(true);
			showGroupOfUserContent();
			requestAllGroupOfUsers();
			break;
		}
	}
	
	public ArrayList<String> splitString(String str, String delimter){
	    String[] array = str.trim().split(delimter);
	    array =  trimEmailInList(array);
	    return new ArrayList<String>(Arrays.asList(array));
	}
	
	public String[] trimEmailInList(String[] emailArray){
		List<String> returnList = new ArrayList<String>();
		if(emailArray != null){
			for(String email : emailArray){
				// Skips null and whitespace-only entries and stores each remaining entry trimmed.
				if(email != null && !"".equals(email.trim())){
					returnList.add(email.trim());
				}
			}
		}
		return (returnList.toArray(new String[returnList.size()]));
	}
	
	/**
	 * A blank field counts as valid; only non-empty text is checked as an email list.
	 */
	private boolean validateEmailList(){
		String emailList = newEmail_EditText.getText().toString();
		if(!"".equals(emailList)){
			if(!ValidationUtils.isValidEmailList(emailList)){
				newEmail_EditText.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right);
				return false;
			}
		}
		return true;
	}
	
	private boolean validateDomainList(){
		String domainList = newDomain_EditText.getText().toString();
		// A blank domain field counts as valid here; isValidGroupSetting catches the blank case
		// separately.
		if(!"".equals(domainList)){
			if(!ValidationUtils.isValidDomainList(domainList)){
				newDomain_EditText.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right);
				return false;
			}
		}
		return true;
	}
	
	private void requestAllGroupOfUsers(){	
		// Hides the no-group text while loading; loadGroupsView shows it again if the server
		// returns no groups.
		findViewById(R.id.participants_setting_no_group_text).setVisibility(View.GONE);
		showProgressDialog();
		mWebService.getAllGroupOfUser(userId, new IGetAllGroupListener() {
			
			@Override
			public void OnError(String error) {
				hideProgressDialog();
				ToastUtils.showCenterToast(mActivity, getString(R.string.msg_cannot_load_group));
			}
			
			@Override
			public void OnCompleted(ArrayList<Group> groups) {
				hideProgressDialog();
				// Stored before rendering so getCheckedGroupIds and onBackPressed can map names to
				// ids.
				allGroupsOfUser = groups;
				loadGroupsView(groups);
			}
		});
	}
	
	private void loadGroupsView(ArrayList<Group> groups){
		LinearLayout childContainer = (LinearLayout) findViewById(R.id.participants_setting_linear_group_list);
		// Clears old rows so reloading does not duplicate them.
		childContainer.removeAllViews();
		RelativeLayout childItem;
		CheckBox checkBox;
		View detail_View;
		LayoutInflater inflater = getLayoutInflater();
		for(Group group : groups){
			childItem = (RelativeLayout) inflater.inflate(R.layout.item_participants_setting_group_check_box, null);
			checkBox = (CheckBox)childItem.findViewById(R.id.item_participants_setting_checkBox);
			checkBox.setText(group.nameGroup);
			checkBox.setOnClickListener(groupOnClickListener);
			detail_View = childItem.findViewById(R.id.item_participants_detail_imageView);
			detail_View.setTag(group);
			detail_View.setOnClickListener(detailOfGroupOnclick);
			// Checkbox state is restored by name match against the checked names.
			if(checkedGroupsUsers.contains(group.nameGroup)){
				checkBox.setChecked(true);
			}
			childContainer.addView(childItem);
		}
		//remove group deleted from checkedgroup
		List<String> tmpGroupList = new ArrayList<String>();
		for(Group group : groups){
			tmpGroupList.add(group.nameGroup);
		}
		// Iterates backwards so removing by index does not skip entries, e.g. checked [A, B] with
		// server groups [A] leaves [A].
		for(int i = checkedGroupsUsers.size() - 1; i >= 0; i--){
			if(!tmpGroupList.contains(checkedGroupsUsers.get(i))){
				checkedGroupsUsers.remove(i);
			}
		}
		if(groups.size() == 0){
			findViewById(R.id.participants_setting_no_group_text).setVisibility(View.VISIBLE);
		}
		// Shows the delete button when something is still checked; it is not hidden here when
		// nothing is.
		if(checkedGroupsUsers.size() > 0){
			findViewById(R.id.participants_setting_button_delete_group).setVisibility(View.VISIBLE);
		}
	}
	
	public void deleteGroupsUsersOnClick(View view) {
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.msg_delete_group_confirmation);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    	requestDeleteGroupOfUsers();
		    }
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    	
		    }
		});
		builder.show();
	}
	
	private void requestDeleteGroupOfUsers(){
		showProgressDialog();
		// Sends the ids of the checked groups, looked up by name in allGroupsOfUser.
		mWebService.deleteSelectedGroups(userId, getCheckedGroupIds(), new IDeleteSelectedGroupsListener() {
			
			@Override
			public void onSuccess(boolean status) {
				hideProgressDialog();
				if(status){
					// After a successful delete the selection is cleared and the list reloaded
					// from the server.
					checkedGroupsUsers.clear();
					findViewById(R.id.participants_setting_button_delete_group).setVisibility(View.INVISIBLE);
					requestAllGroupOfUsers();
				}
				else{
					ToastUtils.showCenterToast(ParticipantsSettingActivity.this, getString(R.string.msg_cannot_delete_group));
				}
			}
			
			@Override
			public void onError(String error) {
				hideProgressDialog();
				ToastUtils.showCenterToast(ParticipantsSettingActivity.this, getString(R.string.msg_cannot_delete_group));
			}
		});
	}
	
	private OnClickListener detailOfGroupOnclick = new OnClickListener() {	
		@Override
		public void onClick(View view) {
			Group group = (Group) view.getTag();
			openGroupEdit(group);
		}
	};
	/**
	 * Maps checked names to ids by scanning the loaded groups; names with no matching group give
	 * no id, and each group sharing a checked name adds its id.
	 */
	private List<String> getCheckedGroupIds(){
		List<String> returnList = new ArrayList<String>();
		for(Group group : allGroupsOfUser){
			if(checkedGroupsUsers.contains(group.nameGroup)){
				returnList.add(String.valueOf(group.groupId));
			}
		}
		return returnList;
	}
	
	private OnClickListener groupOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			CheckBox checkBox = (CheckBox) v;
			// The group name comes from the checkbox text, which loadGroupsView set to nameGroup.
			String group = checkBox.getText().toString();
			if(checkBox.isChecked()){
				checkedGroupsUsers.add(group);
			}
			else{
				checkedGroupsUsers.remove(group);
			}
			if(checkedGroupsUsers.size() > 0){
				findViewById(R.id.participants_setting_button_delete_group).setVisibility(View.VISIBLE);
			}
			else{
				findViewById(R.id.participants_setting_button_delete_group).setVisibility(View.INVISIBLE);
			}					
		}
	};
	
	private void showGroupOfUserContent(){
		findViewById(R.id.participants_setting_linear_group_users_content).setVisibility(View.VISIBLE);
	}
	
	private void hideGroupOfUserContent(){
		findViewById(R.id.participants_setting_linear_group_users_content).setVisibility(View.GONE);
	}
	
	// ----------------------GROUP DETAIL---------------
	public void addGroupOnClick(View view){
		// Opens the group detail screen in create mode; its result comes back under
		// REQUEST_OPEN_GROUP_DETAIL_CODE.
		Intent groupDetailIntent = new Intent(this, GroupDetailActivity.class);
		groupDetailIntent.putExtra("com.belraren.zingpoll.ui.GroupDetailActivity.REQUEST_CODE", GroupDetailActivity.REQUEST_CODE_CREATE);
		startActivityForResult(groupDetailIntent, REQUEST_OPEN_GROUP_DETAIL_CODE);
	}
	
	public void openGroupEdit(Group group){
		Intent groupDetailIntent = new Intent(this, GroupDetailActivity.class);
		// Update mode passes the whole Group object under the GROUP_NAME key.
		groupDetailIntent.putExtra("com.belraren.zingpoll.ui.GroupDetailActivity.REQUEST_CODE", GroupDetailActivity.REQUEST_CODE_UPDATE);
		groupDetailIntent.putExtra("com.belraren.zingpoll.ui.GroupDetailActivity.GROUP_NAME", group);
		startActivityForResult(groupDetailIntent, REQUEST_OPEN_GROUP_DETAIL_CODE);
	}
	
	private void showProgressDialog(){
		// The delete button is disabled while a request runs and enabled again when it finishes or
		// fails.
		findViewById(R.id.participants_setting_progressbar_group).setVisibility(View.VISIBLE);
		findViewById(R.id.participants_setting_button_delete_group).setEnabled(false);
	}
	private void hideProgressDialog(){
		findViewById(R.id.participants_setting_progressbar_group).setVisibility(View.GONE);
		findViewById(R.id.participants_setting_button_delete_group).setEnabled(true);
	}
}
