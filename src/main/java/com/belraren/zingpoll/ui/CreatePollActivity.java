/*
 * Runs the poll-creation screen, where the user types a question, builds a list of answer rows
 * that can each hold text, an image or both, and then submits or previews the poll. On start it
 * asks the web service for a poll URL and stores it in both mPollUrl and
 * requestSettings.pollSetting.newPollId. Advanced settings come back from another screen as a
 * string that is parsed into requestSettings. Create and preview both take a snapshot of the rows
 * through getCreatePollRequest, which also prunes blank rows, and then run isValidData. Image
 * picking goes through a storage-permission check before the gallery or camera opens, and the
 * chosen image is loaded into the row that opened the dialog.
 */
package com.belraren.zingpoll.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.analytics.Tracker;
import com.belraren.zingpoll.dao.PollDAO;
import com.belraren.zingpoll.domain.PollDBObj;
import com.belraren.zingpoll.ui.dialogs.OpenImageDialog;
import com.belraren.zingpoll.ui.dialogs.ViewImageDialog;
import com.belraren.zingpoll.utils.ImageUtils;
import com.belraren.zingpoll.utils.KeyboardUtils;
import com.belraren.zingpoll.utils.MediaFileUtils;
import com.belraren.zingpoll.utils.NetworkUtils;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.utils.SharedPreferencesUtils;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.utils.ValidationUtils;
import com.belraren.zingpoll.utils.ZingPollUser;
import com.belraren.zingpoll.wsclient.controller.ICreatePollListener;
import com.belraren.zingpoll.wsclient.controller.IGeneratePollURLListener;
import com.belraren.zingpoll.wsclient.controller.IWebService;
import com.belraren.zingpoll.wsclient.controller.WSFactory;
import com.belraren.zingpoll.wsclient.wsobjects.Answer;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollRequest;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollResponse;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * mActivity and mTracker are not declared here; they are inherited from BaseActivity. Most of the
 * screen state lives in the view tree, not in fields: each answer row is a child of the answer
 * list, and an image is held only as the Uri tag on the row's image button.
 */
public class CreatePollActivity extends BaseActivity {
	/**Maximum Number Of Answer of poll
	 * 
	 */
    private static final int MAX_NUMBER_OF_ANSWER = 50;
    /** Open Gallery View request code
     * 
     */
    public static final int LOAD_IMAGE_REQUEST = 100;
    
    /**Request open camera view request code
     * 
     */
    public static final int CAMERA_REQUEST = 200;
    
    /**Poll Url key in the result of this activity
     * 
     */
    public static final String POLL_KEY = "com.belraren.zingpoll.CreatePollActivity.POLL_URL";
    /** Code requests
     * 
     */
  
    public static final int REQUEST_CODE_CREATED_POLL = 1;
    /**
     * REQUEST_CODE_CREATED_POLL starts PreviewPollActivity, and an OK result from that screen is
     * passed on unchanged as this activity's own result. REQUEST_CODE_ADVANCED_SETTINGS starts
     * AdvancedSettingsActivity.
     */
    public static final int REQUEST_CODE_ADVANCED_SETTINGS = 2;
    /**
     * Boolean extra that is always present in the success result and mirrors isShareByEmail.
     */
    public static final String SHARE_EMAIL_KEY = "share_email";
    /**
     * In this class it is only read, when the success result is built. It is protected, so a
     * subclass can set it.
     */
    protected boolean isShareByEmail;
    /**
     * These codes share the values 1 and 2 with the activity request codes. They arrive through
     * onRequestPermissionsResult, a separate callback, so the two sets are never compared against
     * each other.
     */
    private final int MY_PERMISSIONS_REQUEST_GALLERY = 1;
    private final int MY_PERMISSIONS_REQUEST_CAMERA = 2;
    /**
     * Only passed to generateNoResultAction, which shows the permission-denied toast.
     */
    private final int NORESULT_DENYACCESS = 3;
    /**
     * Set by openCameraDevice just before the camera launches, and read back when CAMERA_REQUEST
     * returns OK.
     */
    private Uri fileUri;
	private EditText mEmailEditText;

	/**
	 * Cached by initUI and read by answerNextListener. Other methods look up the same list by id
	 * each time.
	 */
	private LinearLayout mListAnswers;
	/**
	 * The image button of the row whose attach dialog was opened most recently. The dialog
	 * actions, dismissDialogListener, onResume and the gallery and camera results all act on this
	 * view, so it must be set before any of them run.
	 */
	private ImageView currentImageAnswer;

	View.OnClickListener attachImageOnClick = new View.OnClickListener() {
		public void onClick(View v) {

		}
	};
	// =============================================
	View.OnTouchListener answerOnTouchListener = new View.OnTouchListener() {

		// The listener always returns false, so the EditText still receives the touch and places
		// the cursor. Only ACTION_UP scrolls, so the scroll happens only once per gesture.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() != MotionEvent.ACTION_UP) {
				return false;
			}
			// The EditText sits directly inside its answer row, so its parent is the row and the
			// row's index in the list is its position.
			LinearLayout answer = (LinearLayout) v.getParent();
			LinearLayout listAnswer = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
			int numberOfAnswer = listAnswer.getChildCount();
			int positionAnswerItem = listAnswer.indexOfChild(answer);
			// For example, with 3 rows, a tap on row 3 waits 150 ms, scrolls to the bottom and
			// focuses that field. A tap on row 1 or 2, or on a single row, only nudges the scroll
			// by 20 px.
			if (numberOfAnswer != 1
					&& positionAnswerItem == numberOfAnswer - 1) {
				findViewById(R.id.create_poll_scrollview_content).postDelayed(
						new Runnable() {
							public void run() {
								LinearLayout answer = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
								ScrollView scrollView = (ScrollView) findViewById(R.id.create_poll_scrollview_content);
								scrollView.fullScroll(ScrollView.FOCUS_DOWN);
								LinearLayout lastAnswer = (LinearLayout) answer
										.getChildAt(answer.getChildCount() - 1);
								EditText editTextAnswer = (EditText) lastAnswer
										.findViewById(R.id.item_answer_edittext_answer);
								editTextAnswer.requestFocus();
							}
						}, 150);
			} else {
				ScrollView scrollView = (ScrollView) findViewById(R.id.create_poll_scrollview_content);
				scrollView.smoothScrollBy(0, 20);
			}

			return false;
		}
	};

	/**
	 * Service for calling WS API.
	 */
	protected IWebService mWebService;

	/**
	 * ProgressDialog for display progress while the poll is being created
	 */
	protected Dialog mProgressDialog;

	/**
	 * Sent as pollType. Switched by singleSelectOnClick and multipleSelectOnClick.
	 */
	private int mPollType = Poll.POLL_TYPE_SINGLE_ANSWER;

	/**
	 * Stays "" until a generatePollURL call succeeds. createPollOnClick reads "" together with an
	 * empty newPollId to mean that no id exists yet.
	 */
	protected String mPollUrl = "";
	
	/**
	 * This object is never submitted itself. getCreatePollRequest copies its setting fields into a
	 * fresh request. It goes to AdvancedSettingsActivity through toString and comes back through
	 * fromString.
	 */
	protected CreatePollRequest requestSettings = new CreatePollRequest();
	/**
	 * JSON text exchanged with the settings screens. Only joinGroupEmailSetting parses it, into
	 * groupSettingMap.
	 */
	private String groupSettingString = "";
	private Map<String,List<String>> groupSettingMap = new HashMap<>();

	/**
	 * Handles the keyboard action on an answer field. Returning true consumes the action.
	 * Returning false lets the IME apply its default behaviour.
	 */
	TextView.OnEditorActionListener answerNextListener = new TextView.OnEditorActionListener() {

		public boolean onEditorAction(TextView view, int actionId,
				KeyEvent event) {
			// Masking keeps only the action bits of actionId, so extra IME flags do not stop the
			// cases from matching.
			switch (actionId & EditorInfo.IME_MASK_ACTION) {
			case EditorInfo.IME_ACTION_NEXT:
				LinearLayout lastAnswer = (LinearLayout) mListAnswers
						.getChildAt(mListAnswers.getChildCount() - 1);
				EditText ediText = (EditText) lastAnswer
						.findViewById(R.id.item_answer_edittext_answer);
				if (ediText == view) {
					// Next on a non-blank last row adds a row while below the cap. For example,
					// Next on row 3 holding "Blue" taps the add view. On a blank last row, a
					// signed-in user's keyboard closes, because their email field is disabled;
					// otherwise focus moves to the email field.
					if (!"".equals(view.getText().toString().trim())) {
						if (checkMaximumAnswers((LinearLayout) lastAnswer
								.getParent())) {
							findViewById(R.id.create_poll_textview_add_answer)
									.performClick();
						}
					} else if (SessionMgr.getInstance().isAlreadySignedIn()) {
						KeyboardUtils.closeKeyboard(CreatePollActivity.this);
					} else {
						mEmailEditText.requestFocus();
					}

					return true;
				}
				// On any other row, Next moves focus to the row below. For example, Next from row
				// 1 of 3 focuses row 2.
				int index = mListAnswers.indexOfChild((LinearLayout) view
						.getParent());
				if (index < mListAnswers.getChildCount() - 1) {
					LinearLayout nextAnswer = (LinearLayout) mListAnswers
							.getChildAt(index + 1);
					ediText = (EditText) nextAnswer
							.findViewById(R.id.item_answer_edittext_answer);
					ediText.requestFocus();
					return true;
				}
				break;

			case EditorInfo.IME_ACTION_DONE:
				KeyboardUtils.closeKeyboard(CreatePollActivity.this.mActivity);
				break;
			}

			return false;
		}
	};

	ViewImageDialog.OnDialogDismissListener dismissDialogListener = new ViewImageDialog.OnDialogDismissListener() {

		// Runs when the image dialog closes. If the current row still has a Uri tag, its thumbnail
		// is rebuilt as a 100×100 background. After a delete the tag is null, so nothing happens.
		public void OnDismiss() {
			if (currentImageAnswer != null) {
				if (currentImageAnswer.getTag() instanceof Uri) {
					new ImageUtils.ScaleDownBitmapAsyncTask(CreatePollActivity.this, 100,
							100, (Bitmap bitmap) -> {
									if (bitmap != null) {
										BitmapDrawable drawable = new BitmapDrawable(
												getResources(), bitmap);
										currentImageAnswer
												.setBackground(drawable);
									}
							}).execute((Uri) currentImageAnswer.getTag());
				}

			}
		}
	};
	/**
	 * Gallery and camera both pass through the storage-permission check with their own codes.
	 * Delete clears the tag, restores the camera icon and clears the background, which is the same
	 * reset that loadImageForAnswer applies when a decode fails.
	 */
	ImageOpertionListener mImageOperationListener = new ImageOpertionListener() {

		@Override
		public void openGallery() {
			checkReadExternalStoragePermission(MY_PERMISSIONS_REQUEST_GALLERY);
		}

		@Override
		public void openCamera() {
			checkReadExternalStoragePermission(MY_PERMISSIONS_REQUEST_CAMERA);
		}

		@Override
		public void onDeleteImage() {
			currentImageAnswer.setTag(null);
			currentImageAnswer.setImageResource(R.drawable.ic_camera_filled_26);
			currentImageAnswer.setBackgroundResource(R.color.transparent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_poll);
		// The layout must be set before onInitCreatePollView, because initUI looks up views by id.
		onInitCreatePollView();

	}

	/**
	 * Initial create poll view
	 */
	protected void onInitCreatePollView() {
		// Generating the URL is asynchronous, so the user can reach submit while mPollUrl is still
		// "". createPollOnClick covers that case by fetching the URL again before submitting.
		initUI();// Init UI Elements

		// Generate pollid
		mWebService = WSFactory.buildWSClientInstance(this);
		mWebService.generatePollURL(new IGeneratePollURLListener() {
			@Override
			public void OnCreatedPollURL(String url) {
				// success

				mPollUrl = url;
				requestSettings.pollSetting.newPollId = mPollUrl;
			}

			@Override
			public void OnError(String errorMsg) {
				// A failure here is only logged. The id is requested again at submit time.
				Log.e("errorMsg", errorMsg);
			}
		});
	}

	protected void initUI() {
		// Setup question title
		EditText questionEditText = (EditText) this
				.findViewById(R.id.create_poll_edittext_question);
		// Typing in the question field restores its normal border, which isValidData turns red
		// when the question is blank.
		questionEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				EditText questionEditText = (EditText) findViewById(R.id.create_poll_edittext_question);
				questionEditText
						.setBackgroundResource(R.drawable.shape_border_top_bottom_left_right);
			}
		});
		// auto next answer when press done in question
		questionEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					// Next on the question moves focus to the first answer row. onResume makes
					// sure that at least one row exists before the user can type.
					public boolean onEditorAction(TextView view, int actionId,
							KeyEvent event) {
						switch (actionId & EditorInfo.IME_MASK_ACTION) {
						case EditorInfo.IME_ACTION_NEXT:
							LinearLayout listAnswers = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
							LinearLayout answer = (LinearLayout) listAnswers
									.getChildAt(0);
							EditText editTextAnswer = (EditText) answer
									.findViewById(R.id.item_answer_edittext_answer);
							editTextAnswer.requestFocus();
							return false;
						default:
							break;
						}
						return false;
					}
				});

		mListAnswers = ((LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer));
		mEmailEditText = (EditText) findViewById(R.id.create_poll_edittext_email);
		// Editing the email restores the black text and normal border that isValidData sets to red
		// on a bad or blank email.
		mEmailEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				mEmailEditText.setTextColor(ContextCompat.getColor(CreatePollActivity.this,
						R.color.black));
				mEmailEditText
						.setBackgroundResource(R.drawable.shape_border_top_bottom_left_right);
			}
		});
		// Next falls through to the IME default. Done closes the keyboard. Both cases return
		// false.
		mEmailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView view, int actionId,
					KeyEvent event) {
				switch (actionId & EditorInfo.IME_MASK_ACTION) {
				case EditorInfo.IME_ACTION_NEXT:

					break;
				case EditorInfo.IME_ACTION_DONE:
					KeyboardUtils.closeKeyboard(CreatePollActivity.this.mActivity);
					break;
				}

				return false;
			}
		});

        // Passes the serialized settings, the current poll URL as the default id and the
        // participants map string. onActivityResult reads the first and last of these back.
        LinearLayout advanceSettingLayout = (LinearLayout) this.findViewById(R.id.create_poll_advanced_setting_linear);
        advanceSettingLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CreatePollActivity.this.mActivity,
						AdvancedSettingsActivity.class);
				intent.putExtra("com.belraren.zingpoll.ui.AdvancedSettingsActivity.KEY_CREATE_POLL_REQUEST",requestSettings.toString());
				intent.putExtra("com.belraren.zingpoll.ui.AdvancedSettingsActivity.KEY_DEFAULT_POLLID",mPollUrl);
				intent.putExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_GROUP_SETTING_MAP",groupSettingString);
				startActivityForResult(intent, REQUEST_CODE_ADVANCED_SETTINGS);
			}
        });

		// Opens the keyboard 100 ms after setup.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				KeyboardUtils.openKeyboard(CreatePollActivity.this.mActivity);

			}
		}, 100);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EditText questionTitle = (EditText) findViewById(R.id.create_poll_edittext_question);
		// Runs on every start, so focus returns to the question each time the screen comes back.
		questionTitle.requestFocus();

	}

	@Override
	protected void onResume() {
		super.onResume();
		LinearLayout listAnswers = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
		// On first display the list is empty, so a simulated tap on the add view creates the first
		// row. isAllAnswerFilled is true for an empty list.
		if (listAnswers.getChildCount() == 0) {
			findViewById(R.id.create_poll_textview_add_answer).performClick();
		} else {
			// If a images was capture before. reload it when come back to
			// Activity.
			if (currentImageAnswer != null) {
				Object object = currentImageAnswer.getTag();
				// Reloads the thumbnail of the last image row after the activity returns, for
				// example from the camera.
				if (object instanceof Uri) {
					loadImageForAnswer((Uri) object, currentImageAnswer);
				}
			}
		}
		// Anonymous users get the email that onPause saved to preferences. Signed-in users see
		// their account email, which they cannot edit.
		if (SessionMgr.getInstance().getCurrentUserId() == ZingPollUser.ANONYMOUS) {
			mEmailEditText.setText(SharedPreferencesUtils
					.getEmail(CreatePollActivity.this));
		} else {
			mEmailEditText.setText(SessionMgr.getInstance()
					.getCurrentLoginUser().getEmail());
			mEmailEditText.setEnabled(false);
			mEmailEditText
					.setBackgroundResource(R.drawable.shape_gray_border_top_bottom);
			mEmailEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}

		// setBackgroundResource can replace a view's padding with the drawable's padding. The
		// watcher and the signed-in branch both set a background, so the padding is applied again
		// afterwards.
		int paddingVertical = (int) getResources().getDimension(
				R.dimen.textfield_padding_top_bottom);
		int paddingHorizontal = (int) getResources().getDimension(
				R.dimen.textfield_padding_left_right);
		mEmailEditText.setPadding(paddingHorizontal, paddingVertical,
				paddingHorizontal, paddingVertical);
	}

	/**
	 * The image is decoded and scaled to 100×100 on a background task. The tag is set only when a
	 * bitmap arrives, so a Uri that cannot be decoded never becomes an answer image, and the row
	 * returns to the camera icon.
	 */
	protected void loadImageForAnswer(final Uri uri, final ImageView target) {
		new ImageUtils.ScaleDownBitmapAsyncTask(CreatePollActivity.this, 100, 100,
				(Bitmap bitmap) -> {
						if (bitmap != null) {
							target.setBackground(new BitmapDrawable(
									getResources(), bitmap));
							target.setImageResource(android.R.color.transparent);
							target.setTag(uri);
						} else {
							target.setTag(null);
							target.setImageResource(R.drawable.ic_camera_filled_26);
							target.setBackgroundResource(R.color.transparent);
						}
				}).execute(uri);
	}

	public void createPollOnClick(final View view) {
		// Rejects a scheduled start that is now or earlier, because compareTo returns 0 or less in
		// those cases.
		if(requestSettings.automaticStartedTime!=null){
			 if(requestSettings._automaticStartedDate.compareTo(Calendar.getInstance())<=0){
				 ToastUtils.showCenterToast(this.mActivity, getString(R.string.msg_create_poll_auto_start_old_date));
				 return;
			 }
		 }
		if (!NetworkUtils.isNetworkAvailable(CreatePollActivity.this)) {
			ToastUtils.showCenterToast(CreatePollActivity.this,
					getText(R.string.title_cannot_connect_to_internet));
			return;
		}
		// The create button is disabled before any asynchronous work so that a second tap cannot
		// submit twice. Each failure path calls enableButtons again.
		disableButtons();

		// The URL is fetched here only when both ids are blank, then the request is built and sent
		// inside the callback.
		if("".equals(mPollUrl) && "".equals(requestSettings.pollSetting.newPollId)) {
			mWebService.generatePollURL(new IGeneratePollURLListener() {
				@Override
				public void OnCreatedPollURL(String url) {
					// success
					mPollUrl = url;
					requestSettings.pollSetting.newPollId = mPollUrl;
					CreatePollRequest request = getCreatePollRequest();
					submitCreatePoll(request);
				}

				@Override
				public void OnError(String errorMsg) {
					// The progress dialog may not be showing yet on this path, so it is checked
					// before dismissal.
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						if (!isFinishing()) {
							mProgressDialog.dismiss();
						}
					}
					if (!isFinishing()) {
						ToastUtils.showCenterToast(mActivity, getText(R.string.msg_cannot_connect_to_server));
					}
					enableButtons();
				}
			});
		} else {
            CreatePollRequest request = getCreatePollRequest();
            submitCreatePoll(request);
        }
	}

	/**
	 * Builds the request, and also changes the screen: blank rows are removed, and a row is
	 * re-added if none is left. For example, rows "Red", "", "Blue" give 2 answers, the blank row
	 * disappears, and the hints become Answer 1, Answer 2 and Answer 3 for the add view.
	 */
	private CreatePollRequest getCreatePollRequest() {
		CreatePollRequest createPollRequest = new CreatePollRequest();
		LinearLayout listAnswers = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
		int countAnswers = listAnswers.getChildCount();
		List<LinearLayout> answerToRemoves = new ArrayList<LinearLayout>();
		for (int i = 0; i < countAnswers; i++) {
			LinearLayout answer = (LinearLayout) listAnswers.getChildAt(i);
			String answerContent = ((EditText) answer
					.findViewById(R.id.item_answer_edittext_answer)).getText()
					.toString().trim();
			ImageView imageView = (ImageView) answer
					.findViewById(R.id.item_answer_imagebutton_select_image);
			// empty answers without image are removed after the loop
			if (answerContent.equals("") && imageView.getTag() == null) {
				answerToRemoves.add(answer);
			} else {
				Answer jsonAnswer = new Answer();
				Object tag = imageView.getTag();
				// An image row sends the Uri string as its content and the typed text as its
				// description. A row without an image sends its text as content.
				if (tag instanceof Uri) {
					jsonAnswer.answerType = Answer.ANSWER_TYPE_IMAGE;// image
					jsonAnswer.description = answerContent;
					jsonAnswer.setAnswerContent((tag.toString()));
				} else

				{
					jsonAnswer.answerType = Answer.ANSWER_TYPE_TEXT;//word
					jsonAnswer.setAnswerContent(answerContent);
				}
				createPollRequest.listAnswers.add(jsonAnswer);
			}
		}
		// Rows are removed after the loop so that getChildAt indices stay valid while the loop
		// runs.
		for (int i = 0; i < answerToRemoves.size(); i++) {
			listAnswers.removeView(answerToRemoves.get(i));
		}
		if (listAnswers.getChildCount() == 0) {
			findViewById(R.id.create_poll_textview_add_answer).performClick();
		}
		updateAnswerHints();
		checkMaximumAnswers(listAnswers);
		EditText pollContentEditText = (EditText) findViewById(R.id.create_poll_edittext_question);
		createPollRequest.pollContent = pollContentEditText.getText()
				.toString().trim();
		// An id chosen in advanced settings takes precedence. Otherwise the generated URL is used.
		if("".equals(requestSettings.pollSetting.newPollId)) {
            createPollRequest.pollId = mPollUrl;
        } else {
            createPollRequest.pollId = requestSettings.pollSetting.newPollId;
        }
		// pollSetting is the same object held by requestSettings. The timing and duration fields
		// are copied by value.
		createPollRequest.pollSetting = requestSettings.pollSetting;
		createPollRequest.timezoneName = requestSettings.timezoneName;
		EditText emailEditText = (EditText) findViewById(R.id.create_poll_edittext_email);
		createPollRequest.emailOfGuest = emailEditText.getText().toString()
				.trim();
		createPollRequest.pollType = mPollType;
		createPollRequest.automaticStartedTime=requestSettings.automaticStartedTime;//From setting
		createPollRequest.durationDays=requestSettings.durationDays;
		createPollRequest.durationHours=requestSettings.durationHours;
		createPollRequest.durationMinutes=requestSettings.durationMinutes;
		return createPollRequest;
	}

	/**
	 * The checks run in order, and the first failure shows its toast and returns false. The
	 * duplicate check is only reached once the email is valid.
	 */
	public boolean isValidData(CreatePollRequest createPollRequest) {
		if ("".equals(createPollRequest.pollContent.trim())) {
			ToastUtils.showCenterToast(this.mActivity,
					getText(R.string.msg_blank_question));
			EditText questionEditText = (EditText) findViewById(R.id.create_poll_edittext_question);
			questionEditText
					.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right);
			questionEditText.requestFocus();
			// Scrolls to the top after 150 ms and refocuses the question so that its red border is
			// visible.
			findViewById(R.id.create_poll_scrollview_content).postDelayed(
					new Runnable() {
						public void run() {
							ScrollView rootScroll = (ScrollView) findViewById(R.id.create_poll_scrollview_content);
							rootScroll.smoothScrollTo(0, 0);
							EditText questionEditText = (EditText) findViewById(R.id.create_poll_edittext_question);
							questionEditText.requestFocus();
						}
					}, 150);
			return false;
		}
		// Counts answers after pruning. For example, one text row and one blank row leave 1
		// answer, so the poll is rejected.
		if (createPollRequest.listAnswers.size() < 2) {
			ToastUtils.showCenterToast(this.mActivity,
					getText(R.string.msg_poll_must_have_2_answer));
			return false;
		}
		if (createPollRequest.emailOfGuest != null
				&& !"".equals(createPollRequest.emailOfGuest)) {
			// check valid data include email
			if (!ValidationUtils.isValidEmail(createPollRequest.emailOfGuest)) {
				ToastUtils.showCenterToast(CreatePollActivity.this.mActivity,
						getText(R.string.msg_invalid_email));
				mEmailEditText.setTextColor(ContextCompat.getColor(CreatePollActivity.this,
						R.color.red));
				mEmailEditText
						.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right);
				mEmailEditText.requestFocus();
				return false;
			} else {
				// check duplicate Answer
				if (hasDuplicatedItem(createPollRequest.listAnswers)) {
					ToastUtils.showCenterToast(CreatePollActivity.this.mActivity,
							getText(R.string.msg_duplicate_answer));
					return false;
				}
			}
		} else {
			ToastUtils.showCenterToast(CreatePollActivity.this.mActivity,
					getText(R.string.msg_blank_email));
			mEmailEditText.setTextColor(ContextCompat.getColor(CreatePollActivity.this,
					R.color.red));
			mEmailEditText
					.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right);
			mEmailEditText.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Uses List.contains, so duplicates are whatever Answer.equals defines. The quadratic scan is
	 * bounded by the 50-row cap.
	 */
	private boolean hasDuplicatedItem(List<Answer> inputlist) {

		List<Answer> list = new ArrayList<Answer>();
		for (Answer item : inputlist) {
			if (list.contains(item))
				return true;
			list.add(item);
		}
		return false;
	}

	/**
	 * Parses the stored JSON, then joins the groups and then the emails with commas. For example,
	 * groups [a, b] and emails [x] give "a,b,x". Emails alone give "x" with no leading comma. A
	 * null parse result becomes an empty map, and the result is "".
	 */
	private String joinGroupEmailSetting(){
		Gson gsonInstance = new Gson();
		groupSettingMap = gsonInstance.fromJson(groupSettingString, new TypeToken<Map<String,List<String>>>(){}.getType());
		String joinedSetting = "";
		if(groupSettingMap == null){
			groupSettingMap = new HashMap<>();
		}
		if(groupSettingMap.containsKey("KEY_GROUPS")){
			joinedSetting+=TextUtils.join(",",groupSettingMap.get("KEY_GROUPS"));
		}
		if(groupSettingMap.containsKey("KEY_EMAILS")){
			if(!"".equals(joinedSetting)){
				joinedSetting+=",";
			}
			joinedSetting+=TextUtils.join(",",groupSettingMap.get("KEY_EMAILS"));
		}
		return joinedSetting;
	}

	public void submitCreatePoll(final CreatePollRequest createPollRequest) {
		// Validation failures re-enable the button here, because createPollOnClick disabled it
		// before calling this method.
		if (!isValidData(createPollRequest)) {
			enableButtons();
			return;
		}
		if (!isFinishing()) {
			// The dialog is only created when none is showing, so retries do not stack dialogs.
			if (mProgressDialog == null || !mProgressDialog.isShowing()) {
				mProgressDialog = ProgressDialog.show(this, null,
						getString(R.string.msg_please_wait));
				mProgressDialog.show();
			}
		}
		mWebService.createPoll(createPollRequest, new ICreatePollListener() {
			@Override
			public void OnSuccess(CreatePollResponse response) {
				enableButtons();
				if (response.isSuccess()) {
					// save created poll to database so we can have it in the
					// recent discussion if needed
					if (!SessionMgr.getInstance().isAlreadySignedIn()) {
						insertToDatabaseForRecentPoll(createPollRequest);
					}
					mWebService.genQRCode(createPollRequest.pollId, null);
					deleteTemporaryFiles();
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						if (!isFinishing()) {
							mProgressDialog.dismiss();
						}
					}
					Intent result = new Intent();
					result.putExtra(POLL_KEY,requestSettings.pollSetting.newPollId);
					if (isShareByEmail) {
						result.putExtra(SHARE_EMAIL_KEY, true);
					} else {
						result.putExtra(SHARE_EMAIL_KEY, false);
					}
					setResult(RESULT_OK, result);
					finish();
				} else {
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						if (!isFinishing()) {
							mProgressDialog.dismiss();
						}
					}
					// After a rejected create, a fresh poll id is requested so that the next
					// attempt uses a new one.
					generatePollId();
					ToastUtils
							.showCenterToast(mActivity,
									getText(R.string.msg_cannot_create_poll_please_try_again));
				}
			}

			@Override
			public void OnError(String msg) {
				ToastUtils
						.showCenterToast(
								mActivity,
								getText(R.string.msg_cannot_create_poll_please_try_again));
				enableButtons();
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					if (!isFinishing()) {
						mProgressDialog.dismiss();
					}
				}
			}
		});
	}

	/**
	 * Inserts or updates a local row keyed by poll URL. An existing row gets a new question and
	 * last-access time. A new row is added with isOwner and isVoted set to 0. Any exception is
	 * logged, and the success flow continues.
	 */
	public void insertToDatabaseForRecentPoll(CreatePollRequest request) {
		PollDAO pollDAO = new PollDAO(this);
		try {
			List<PollDBObj> polls = pollDAO.getByPollUrl(request.pollId);
			if (polls != null && !polls.isEmpty()) {
				PollDBObj poll = polls.get(0);
				poll.questionContent = request.pollContent;
				Calendar now = Calendar.getInstance();
				// Setting the time zone does not change getTimeInMillis, which is epoch-based, so
				// both branches store epoch seconds.
				now.setTimeZone(TimeZone.getTimeZone("UTC"));
				poll.LastAccessDate = now.getTimeInMillis() / 1000;
				pollDAO.updateAll(poll.Id, poll);
			} else {
				PollDBObj poll = new PollDBObj();
				poll.pollURL = request.pollId;
				poll.questionContent = request.pollContent;
				poll.isOwner = 0;
				Calendar now = Calendar.getInstance();
				poll.LastAccessDate = now.getTimeInMillis() / 1000;
				poll.isVoted = 0;
				pollDAO.insert(poll);
			}
		} catch (Exception e) {
			Log.e("ZING_POLL", "Cannot insert poll into database", e);
		}
	}

	/**
	 * delete all temporary files that created when user select image in
	 * application
	 */
	public void deleteTemporaryFiles() {
		// Deletes every entry in the media directory and ignores the result of each delete. The
		// gallery is refreshed only if the directory exists.
		File mediaDirectory = getMediaDir();
		if (mediaDirectory != null && mediaDirectory.exists()) {
			File[] files = mediaDirectory.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				file.delete();
			}
			callBroadCastToUpdateGalleryData();
		}

	}

	/**
	 * Call "Broad cast" to update gallery data on the phone after delete
	 * temporary files file
	 */
	public void callBroadCastToUpdateGalleryData() {
		// From SDK 14 the directory's file Uri is sent to the media scanner. Older versions get
		// MEDIA_MOUNTED instead.
		if (Build.VERSION.SDK_INT >= 14) {
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(getMediaDir().toString()); // File path
			Uri contentUri = Uri.fromFile(f);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);

		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + getMediaDir())));

		}
	}

	/**
	 * Cancel uses the same confirmation as the back key.
	 */
	public void cancelOnClick(View view) {
		showConfirmExitDialog();

	}

	/**
	 * Only one of the two marker images is visible at a time, and it matches mPollType.
	 */
	public void singleSelectOnClick(View v) {
		findViewById(R.id.create_poll_imageview_polltype_single_select)
				.setVisibility(View.VISIBLE);
		findViewById(R.id.create_poll_imageview_polltype_multiple_select)
				.setVisibility(View.INVISIBLE);
		mPollType = Poll.POLL_TYPE_SINGLE_ANSWER;

	}

	public void multipleSelectOnClick(View v) {
		findViewById(R.id.create_poll_imageview_polltype_single_select)
				.setVisibility(View.INVISIBLE);
		findViewById(R.id.create_poll_imageview_polltype_multiple_select)
				.setVisibility(View.VISIBLE);
		mPollType = Poll.POLL_TYPE_MULTIPLE_ANSWER;
		// Only the switch to multiple answers is tracked.
		mTracker.send("multiple_answers_enabled", null);

	}

	@Override
	protected void onPause() {
		super.onPause();
		EditText emailEditText = (EditText) findViewById(R.id.create_poll_edittext_email);
		// The trimmed email is saved on every pause, and onResume restores it for anonymous users.
		SharedPreferencesUtils.setEmail(CreatePollActivity.this,
				emailEditText.getText().toString().trim());
		KeyboardUtils.closeKeyboard(CreatePollActivity.this);
		// Dismisses the progress dialog unless the activity is finishing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			if (!isFinishing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	public void updatePoll(View view) {

	}

	/**
	 * Numbers the rows 1 to n in list order, and gives the add view the hint n+1. For example, 3
	 * rows give "Answer 4" on the add view.
	 */
	public void updateAnswerHints() {
		LinearLayout listAnswers = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
		int countAnswers = listAnswers.getChildCount();
		for (int i = 0; i < countAnswers; i++) {
			LinearLayout answerLayout = (LinearLayout) listAnswers
					.getChildAt(i);
			EditText answer = (EditText) answerLayout
					.findViewById(R.id.item_answer_edittext_answer);
			answer.setHint(this.getString(R.string.answer) + " " + (i + 1));
		}
		TextView addAnswer = (TextView) findViewById(R.id.create_poll_textview_add_answer);
		addAnswer.setHint(this.getString(R.string.answer) + " " + (countAnswers+1));
	}

	/**
	 * A row counts as filled if it has any text, untrimmed, or an image tag. An empty list returns
	 * true.
	 */
	public boolean isAllAnswerFilled() {
		LinearLayout listAnswers = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
		int countAnswers = listAnswers.getChildCount();
		for (int i = 0; i < countAnswers; i++) {
			LinearLayout answerLayout = (LinearLayout) listAnswers
					.getChildAt(i);
			EditText answer = (EditText) answerLayout
					.findViewById(R.id.item_answer_edittext_answer);
			if (answer.getText().toString().isEmpty() && answerLayout.findViewById(R.id.item_answer_imagebutton_select_image).getTag() == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true while another row fits, and also shows or hides the add-answer row to match.
	 */
	private boolean checkMaximumAnswers(LinearLayout listAnswers) {
		if (listAnswers.getChildCount() < MAX_NUMBER_OF_ANSWER) {
			findViewById(R.id.create_poll_add_item_linear).setVisibility(
					View.VISIBLE);
			return true;
		} else {
			findViewById(R.id.create_poll_add_item_linear).setVisibility(
					View.GONE);
			return false;
		}
	}

	/**
	 * A new row is refused while any answer has neither text nor image. Whitespace counts as
	 * filled here, because the text is not trimmed.
	 */
	public void addNewAnswerOnClick(View view) {
		if (!isAllAnswerFilled()) {
			return;
		}
		// performClick passes the clicked view, so tracking is skipped only on a direct call with
		// null.
		if (view != null) {
			mTracker.send("add_more_answer_option_clicked",
					null);
		}
		LinearLayout listAnswers = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
		// Inflating with a null parent means that layout parameters from the row's root are not
		// applied, and addView uses the defaults.
		LinearLayout answerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_answer, null);
		listAnswers.addView(answerLayout);
		answerLayout.findViewById(R.id.item_answer_button_delete)
				.setOnClickListener(new View.OnClickListener() {

					// Deleting the last remaining row re-adds a row, so the list never stays
					// empty. Otherwise the remaining rows are renumbered.
					public void onClick(View v) {
						LinearLayout listAnswers = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
						LinearLayout answerRow = (LinearLayout) v
								.getParent();
						listAnswers.removeView(answerRow);
						if (listAnswers.getChildCount() == 0) {
							findViewById(R.id.create_poll_textview_add_answer)
									.performClick();
						} else {
							updateAnswerHints();
						}
						// Re-checking the cap after a delete shows the add-answer row again.
						if (!checkMaximumAnswers(listAnswers)) {
							ToastUtils.showCenterToast(mActivity,
									getText(R.string.msg_limit_50_answers));
						}
					}
				});
		updateAnswerHints();
		answerLayout.findViewById(R.id.item_answer_edittext_answer)
				.setOnTouchListener(answerOnTouchListener);
		((EditText) answerLayout.findViewById(R.id.item_answer_edittext_answer))
				.setOnEditorActionListener(answerNextListener);

		// From the second row onward, the keyboard opens and the new last row is scrolled to and
		// focused after 150 ms.
		if (listAnswers.getChildCount() > 1) {
			KeyboardUtils.openKeyboard(CreatePollActivity.this);
			findViewById(R.id.create_poll_scrollview_content).postDelayed(
					new Runnable() {
						public void run() {
							ScrollView scrollView = (ScrollView) findViewById(R.id.create_poll_scrollview_content);
							scrollView.fullScroll(ScrollView.FOCUS_DOWN);
							LinearLayout listAnswers = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
							LinearLayout lastAnswer = (LinearLayout) listAnswers
									.getChildAt(listAnswers.getChildCount() - 1);
							EditText ediText = (EditText) lastAnswer
									.findViewById(R.id.item_answer_edittext_answer);
							ediText.requestFocus();
						}
					}, 150);
		}
		((ImageView) answerLayout
				.findViewById(R.id.item_answer_imagebutton_select_image))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mTracker.send(
								"attach_image_clicked",
								null);
						// The row is remembered before the dialog opens, because the dialog
						// callbacks and the activity results act on currentImageAnswer.
						currentImageAnswer = (ImageView) v;
						Object tag = currentImageAnswer.getTag();
						OpenImageDialog openImageDialog = null;
						if (tag instanceof Uri) {
							openImageDialog = new OpenImageDialog(
									CreatePollActivity.this, (Uri) tag);
						} else {
							openImageDialog = new OpenImageDialog(
									CreatePollActivity.this, null);
						}
						openImageDialog
								.setImageOperationListener(mImageOperationListener);
						openImageDialog
								.setDismisViewImageDiaglogListener(dismissDialogListener);
						openImageDialog.show();
					}
				});
		// When this row brings the count to 50, the add row is hidden and the limit toast appears.
		if (!checkMaximumAnswers(listAnswers)) {
			ToastUtils.showCenterToast(mActivity,
					getText(R.string.msg_limit_50_answers));
		}
	}

	/**
	 * Opens the gallery or the camera once the storage permission is granted,
	 * otherwise asks for it.
	 *
	 * @param actionToPerform gallery or camera permission request code
	 */
	private void checkReadExternalStoragePermission(final int actionToPerform) {
		// If READ_EXTERNAL_STORAGE is missing, an explanation dialog appears first when the system
		// asks for one. Otherwise the permission is requested directly. The answer returns to
		// onRequestPermissionsResult with actionToPerform as its code.
		if (ContextCompat.checkSelfPermission(mActivity,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
					Manifest.permission.READ_EXTERNAL_STORAGE)) {
				// Show an explanation to the user *asynchronously* -- don't
				// block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				AlertDialog.Builder AlertBox = new AlertDialog.Builder(mActivity);
				AlertBox.setMessage(
						getString(R.string.msg_ask_read_storage_permission))
						.setNegativeButton(getString(R.string.deny),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										generateNoResultAction(NORESULT_DENYACCESS);
									}
								})
						.setPositiveButton(getString(R.string.accept),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// request for access permission
										requestPermissions(
												new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
												actionToPerform);
									}
								});
				AlertDialog optionDialog = AlertBox.create();
				optionDialog.show();

			} else {
				// No explanation needed, we can request the permission.
				requestPermissions(
						new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
						actionToPerform);
			}
		} else {
			// i already had the permissions
			switch (actionToPerform) {
			// With the permission already held, the code chooses between gallery and camera. Any
			// other code does nothing.
			case MY_PERMISSIONS_REQUEST_GALLERY:
				openGalleryDevice();
				break;
			case MY_PERMISSIONS_REQUEST_CAMERA:
				openCameraDevice();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Codes other than gallery and camera are ignored.
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_GALLERY: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted
				openGalleryDevice();
			} else {
				generateNoResultAction(NORESULT_DENYACCESS);
			}
			return;
		}
		case MY_PERMISSIONS_REQUEST_CAMERA: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted
				openCameraDevice();
			} else {
				generateNoResultAction(NORESULT_DENYACCESS);
			}
			return;
		}

		}
	}

	/**
	 * Only NORESULT_DENYACCESS has a message. Any other type does nothing.
	 */
	public void generateNoResultAction(int type) {
		switch (type) {
		case NORESULT_DENYACCESS:
			ToastUtils
					.showCenterToast(
							mActivity,
							CreatePollActivity.this
									.getText(R.string.txt_deny_read_sdcard_permission));
			break;
		default:
			break;
		}
	}

	public void openGalleryDevice() {
		try {
			KeyboardUtils.closeKeyboard(this);
			// ACTION_PICK on external images. If no app can handle it, the exception is caught and
			// the no-gallery toast is shown.
			Intent loadImage = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			loadImage.setType("image/*");
			startActivityForResult(loadImage, LOAD_IMAGE_REQUEST);
		} catch (Exception e) {
			ToastUtils.showCenterToast(mActivity, getText(R.string.msg_no_gallery));
		}

	}

	public void openCameraDevice() {
		KeyboardUtils.closeKeyboard(CreatePollActivity.this);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its photo to this Uri, which is kept so that onActivityResult can load
		// it.
		fileUri = MediaFileUtils.getOutputImageFile(CreatePollActivity.this);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, CAMERA_REQUEST);
	}

	/**
	 * Chooses a "Zingpoll" folder under public Pictures when external storage is mounted, and the
	 * internal "ZingPoll" folder otherwise. It returns null if the folder cannot be created. Names
	 * follow IMG_yyyyMMdd_HHmmss.jpg, so two calls in the same second return the same path. The
	 * file itself is not created.
	 */
	public File getOutputImageFile() {
		File mediafile;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mediafile = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"Zingpoll");
		} else {
			mediafile = new File(getFilesDir(), "ZingPoll");

		}
		if (!mediafile.exists()) {
			if (!mediafile.mkdirs()) {
				return null;
			}
		}
		// Create a media file name

		File mediaFile;
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(Calendar.getInstance().getTime());
		mediaFile = new File(mediafile.getPath() + File.separator + "IMG_"
				+ timeStamp + ".jpg");

		return mediaFile;
	}

	/**
	 * Uses the same folder choice as getOutputImageFile and returns null if mkdirs fails.
	 * deleteTemporaryFiles empties this folder.
	 */
	public File getMediaDir() {
		File mediafile;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mediafile = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"Zingpoll");
		} else {
			mediafile = new File(getFilesDir(), "ZingPoll");
		}
		if (!mediafile.exists()) {
			if (!mediafile.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}
		return mediafile;
	}

	protected void generatePollId() {
		// When offline nothing is requested, and mPollUrl keeps its old value.
		if (NetworkUtils.isNetworkAvailable(CreatePollActivity.this)) {
			mWebService.generatePollURL(new IGeneratePollURLListener() {
				@Override
				public void OnCreatedPollURL(String url) {
					// success
					mPollUrl = url;
					requestSettings.pollSetting.newPollId = mPollUrl;
				}

				@Override
				public void OnError(String errorMsg) {
					if (!isFinishing()) {
						ToastUtils
								.showCenterToast(
										mActivity,
										getText(R.string.msg_cannot_connect_to_server));
					}
				}
			});
		}
	}

	/** preview create poll

	 * @param v
	 */
	public void previewOnClick(View v){
		mTracker.send("button_preview_clicked",null);
		// The preview link is disabled while the request is built and checked, then re-enabled at
		// the end of the same call, whatever the outcome.
		findViewById(R.id.activity_create_poll_text_view_preview).setEnabled(false);
		// Building the request prunes blank rows from the screen, even when validation then fails.
		CreatePollRequest request = getCreatePollRequest();
		if(isValidData(request)){
			Intent intent = new Intent(this, PreviewPollActivity.class);

			// convert to Json to guard in case of crash
			String json = "";
			try{
				mTracker.send("Preview", new Tracker.Params.Builder().put("category", "Action").build());
				Gson gson = new Gson();
				// The request travels as JSON text under the "CreatePollRequest" extra. A
				// RuntimeException from serializing or starting the screen is printed, and the
				// screen stays open.
				json = gson.toJson(request);
				intent.putExtra("CreatePollRequest", json);
				startActivityForResult(intent, REQUEST_CODE_CREATED_POLL);
			}catch (RuntimeException ex){
				ex.printStackTrace();
			}
		}
		findViewById(R.id.activity_create_poll_text_view_preview).setEnabled(true);
	}

 	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK from preview passes the preview's data on as this activity's result and closes it.
		if (resultCode == RESULT_OK &&  requestCode== REQUEST_CODE_CREATED_POLL){
			setResult(RESULT_OK, data);
			finish();
		}else if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADVANCED_SETTINGS){
			if(data!=null && data.hasExtra("com.belraren.zingpoll.ui.AdvancedSettingsActivity.KEY_CREATE_POLL_REQUEST")){
				String requestExtra = data.getStringExtra("com.belraren.zingpoll.ui.AdvancedSettingsActivity.KEY_CREATE_POLL_REQUEST");
				// Replaces requestSettings with the returned settings. groupSettingString keeps
				// its old value when the participants extra is missing.
				requestSettings.fromString(requestExtra);
				if(data.hasExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_GROUP_SETTING_MAP")){
					groupSettingString = data.getStringExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_GROUP_SETTING_MAP");
				}
			}
			// Closes the keyboard 100 ms after returning from settings.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					KeyboardUtils.closeKeyboard(mActivity);
				}
			}, 100);
		}else{
			Uri selectedImage = null;
			// A gallery result needs returned data. A camera result uses fileUri. Both need a
			// current row, and without a Uri the method returns.
			if (requestCode == LOAD_IMAGE_REQUEST && resultCode == RESULT_OK && null != data && currentImageAnswer!=null) {
				 selectedImage = data.getData();

			} else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && currentImageAnswer!=null) {
				if(fileUri!=null) {
                    selectedImage = fileUri;
                }
			}
			if(selectedImage == null) {
                return;
            }
			loadImageForAnswer(selectedImage, currentImageAnswer);
			LinearLayout parent = (LinearLayout)currentImageAnswer.getParent();
			LinearLayout listAnswers = (LinearLayout) findViewById(R.id.create_poll_linearlayout_list_answer);
			// If the image went into the last row and the cap allows, a tap on the add view
			// appends a new row.
			if(listAnswers.indexOfChild(parent)==listAnswers.getChildCount()-1 && checkMaximumAnswers(listAnswers)){
				findViewById(R.id.create_poll_textview_add_answer)
						.performClick();
			}


		}
	}

	@Override
	public void onBackPressed() {
		showConfirmExitDialog();
	}

	/**
	 * Yes finishes without calling setResult, so the caller receives RESULT_CANCELED. No only
	 * closes the dialog.
	 */
	private void showConfirmExitDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(R.string.msg_exit_create_poll_confirmation);
		dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// User clicked OK button
				finish();
			}
		});
		dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// User cancelled the dialog then just dismiss
			}
		});
		dialog.show();
	}

	/**
	 * Only the create button's clickability is toggled. Its appearance is left unchanged.
	 */
	protected void enableButtons() {
		findViewById(R.id.activity_create_poll_button_create).setClickable(true);
	}

	private void disableButtons() {
		findViewById(R.id.activity_create_poll_button_create).setClickable(false);
	}

	/**
	 * Implemented by mImageOperationListener, which is handed to each OpenImageDialog.
	 */
	public interface ImageOpertionListener {
		public void openGallery();

		public void openCamera();

		public void onDeleteImage();
	}

}
