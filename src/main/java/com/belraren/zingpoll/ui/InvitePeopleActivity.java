/*
 * Lets the user invite people to a poll by email and shows the poll's link and QR code. The poll
 * id arrives as an intent extra in onCreate. onStart wires up the views and asks the web service
 * for the QR image, and onResume warns when no id was supplied. The address list lives in the
 * static checkedMailList, which is kept in step with the comma-separated editor text on pause,
 * resume, contact picking and sending. Sending validates the addresses, shows a blocking progress
 * dialog and finishes with RESULT_OK once the service reports success.
 */
package com.belraren.zingpoll.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.analytics.Tracker;
import com.belraren.zingpoll.utils.KeyboardUtils;
import com.belraren.zingpoll.utils.NetworkUtils;
import com.belraren.zingpoll.utils.StringUtils;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.utils.ValidationUtils;
import com.belraren.zingpoll.wsclient.controller.IInvitePeopleListener;
import com.belraren.zingpoll.wsclient.controller.ILoadImageListener;
import com.belraren.zingpoll.wsclient.controller.WSFactory;
import com.belraren.zingpoll.wsclient.wsobjects.InvitePeopleRequest;
import com.belraren.zingpoll.wsclient.wsobjects.InvitePeopleResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class InvitePeopleActivity extends BaseActivity {
	/**
	 * Intent extra key under which callers pass the poll id; without it pollId stays empty and
	 * sending is refused.
	 */
	public static final String KEY_POLL_ID = "com.belraren.zingpoll.PollID";
	private final String ZING_POLL_QR_CODE_URL = "https://www.qrhost.example/qr/";
	private final String FILE_EXTENSION = ".png";

	/**
	 * Sent as the user id in every invite request built by the done button.
	 */
	private final int USER_ID_ANONYMOUS = -1;
	private ImageView qrCodeImageView;
	private ProgressDialog progressDialog;

	/**
	 * Static, so the list outlives this activity instance. onPause saves the editor text into it,
	 * onResume restores it, the contact picker replaces it, and onDestroy empties it when the
	 * screen closes (not when it is recreated, e.g. on rotation).
	 */
	public static ArrayList<String> checkedMailList = new ArrayList<String>();
	private EditText emailListEditText;
	/**
	 * An empty string means no poll id was supplied; onResume and the done button both test for
	 * it.
	 */
	private String pollId = "";
	/**
	 * Request code that lets onActivityResult recognise the contact picker's answer.
	 */
	private int CODE_GET_CONTACT_LIST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_people);

		AdView mAdView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Intent intent = getIntent();
		if ((intent != null) && (intent.hasExtra(KEY_POLL_ID))) {
			pollId = intent.getStringExtra(KEY_POLL_ID);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// initView assigns emailListEditText here, and onResume reads that field, so it relies on
		// onStart always running before onResume.
		initView();
		getQRCode();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This only warns: the screen stays open, and the done button later refuses to send.
		if ("".equals(pollId)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage(getString(R.string.msg_poll_not_exist));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		// Restores the addresses kept in the static list, which may have been set by onPause, the
		// contact picker or a previous instance.
		emailListEditText.setText(StringUtils
				.convertListToString(checkedMailList));
		int paddingLeftRight = (int) getResources().getDimension(
				R.dimen.textfield_padding_left_right);
		int paddingTopBottom = (int) getResources().getDimension(
				R.dimen.textfield_padding_top_bottom);
		emailListEditText.setPadding(paddingLeftRight, paddingTopBottom,
				paddingLeftRight, paddingTopBottom);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stores the editor text split on commas, so the addresses survive a pause or a recreation
		// of the activity.
		checkedMailList = StringUtils.splitString(emailListEditText.getText()
				.toString(), ",");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CODE_GET_CONTACT_LIST) {
			// A cancelled picker leaves both the list and the editor unchanged. On success this
			// runs before onResume, which then writes the same list back into the editor.
			if (resultCode == RESULT_OK) {
				checkedMailList = data
						.getStringArrayListExtra(ContactListActivity.KEY_SAVED_CONTACTS);
				emailListEditText.setText(StringUtils
						.convertListToString(checkedMailList));

			}
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.text_url)).setText(getString(R.string.url_domain)
				+ pollId);

		emailListEditText = (EditText) findViewById(R.id.fragment_share_people_email_list);
		emailListEditText.addTextChangedListener(new TextWatcher() {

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
				// Any edit clears the red error border that a failed validation sets below.
				emailListEditText
						.setBackgroundResource(R.drawable.shape_border_top_bottom_left_right);
			}
		});

		TextView doneTextView = (TextView) findViewById(R.id.fragment_share_people_done_button);

		doneTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("".equals(pollId)) {
					ToastUtils.showCenterToast(mActivity,
							getText(R.string.txt_invalid_pollID));
					return;
				}
				// Re-reads the editor so that edits made since the last pause are the ones
				// validated and sent.
				checkedMailList = StringUtils.splitString(emailListEditText
						.getText().toString(), ",");

				// Text holding no addresses, for example an empty editor, gets a red border and a
				// toast, and nothing is sent.
				if (checkedMailList.size() == 0) {
					emailListEditText
							.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right);
					ToastUtils.showCenterToast(mActivity,
							getText(R.string.txt_empty_email));
					return;
				} else if (!ValidationUtils
						.isValidEmailList(checkedMailList)) {
					emailListEditText
							.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right);
					ToastUtils.showCenterToast(mActivity,
							getText(R.string.txt_invalid_email));
					return;
				}
				// DO call Web Service here
				mWebService = WSFactory
						.buildWSClientInstance(mActivity);

				String language;

				// The request language is the VIETNAMESE constant's string only when the device
				// language equals it; any other device language, for example French, falls back to
				// ENGLISH.
				if (Locale.getDefault().getLanguage()
						.equals(InvitePeopleRequest.Language.VIETNAMESE.toString()))
					language = InvitePeopleRequest.Language.VIETNAMESE.toString();
				else
					language = InvitePeopleRequest.Language.ENGLISH.toString();

				InvitePeopleRequest invitePeopleRequest = new InvitePeopleRequest(
						pollId, language, checkedMailList, USER_ID_ANONYMOUS);
				// The dialog is shown before the asynchronous call and is dismissed in both
				// listener callbacks.
				showDialog();
				mTracker.send("SendEmail", new Tracker.Params.Builder()
						.put("category", "Action").build());
				sendInvitePeople(invitePeopleRequest);
			}
		});

		findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Asks for confirmation only when the editor holds text, so that typed addresses
				// aren't lost silently.
				if (!"".equals(emailListEditText.getText().toString())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setMessage(getString(R.string.txt_ask_cancel_share));
					// The negative button carries the yes label and closes the screen, while the
					// positive button only dismisses the dialog.
					builder.setNegativeButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							}).setPositiveButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					// With nothing typed, the screen is left at once.
					onBackPressed();
				}
			}
		});

		findViewById(
				R.id.fragment_share_people_import_contact_list_image)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						KeyboardUtils.closeKeyboard(mActivity);
						// Passes the current addresses so the picker can show them as already
						// chosen.
						checkedMailList = StringUtils
								.splitString(emailListEditText.getText()
										.toString(), ",");
						mTracker.send("AddContact", new Tracker.Params.Builder()
								.put("category", "Action").build());
						Intent intent = new Intent(mActivity,
								ContactListActivity.class);
						intent.putStringArrayListExtra(ContactListActivity.KEY_SAVED_CONTACTS,
								checkedMailList);
						startActivityForResult(intent, CODE_GET_CONTACT_LIST);
					}
				});
	}

	private void showDialog() {
		// Built once and reused on later sends; its message is set only at creation.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mActivity);
			progressDialog.setMessage(getResources().getString(
					R.string.txt_send_email_sending));
			// Not cancelable, so the user can't dismiss it until a service callback calls
			// dismissDialog.
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	private void dismissDialog() {
		// Tolerates being called before the dialog exists or after it is hidden.
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
	}

	private void sendInvitePeople(InvitePeopleRequest invitePeopleRequest) {
		mWebService.invitePeopleByEmails(invitePeopleRequest,
				new IInvitePeopleListener() {
					@Override
					public void OnSuccess(InvitePeopleResponse invitePeopleResponse) {
						dismissDialog();
						// A reply can arrive but still report failure; only a successful one
						// closes the screen.
						if (invitePeopleResponse.isSuccess()) {
							// Tells the caller that started this screen for a result that the
							// invitations went out.
							setResult(RESULT_OK);
							ToastUtils.showCenterToast(mActivity,
									getText(R.string.msg_invite_successfully));
							finish();
						} else {
							ToastUtils.showCenterToast(mActivity,
									getText(R.string.txt_invite_fail));
						}
					}

					@Override
					public void OnError(String message) {
						dismissDialog();
						// The error text isn't shown; a network check chooses between an offline
						// dialog and a generic failure toast.
						if (!NetworkUtils.isNetworkAvailable(mActivity)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
							builder.setTitle(R.string.title_cannot_connect_to_internet);
							builder.setMessage(R.string.msg_cannot_connect_to_internet);
							builder.setNegativeButton(R.string.close,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
							builder.show();
						} else {
							ToastUtils
									.showCenterToast(mActivity, getText(R.string.txt_invite_fail));
						}
					}
				});
	}

	private void getQRCode() {
		mWebService = WSFactory.buildWSClientInstance(mActivity);
		qrCodeImageView = (ImageView) findViewById(R.id.fragment_share_people_qrcode);
		// The service loads the image straight into the view. The progress bar is hidden only on
		// success, so after an error it stays visible next to the toast.
		mWebService.requestQRImage(qrCodeImageView, pollId,
				new ILoadImageListener() {
					@Override
					public void onSuccess() {
						findViewById(R.id.fragment_share_people_progress_bar)
								.setVisibility(View.GONE);
					}

					@Override
					public void onError(String message) {
						ToastUtils.showCenterToast(mActivity,
								getText(R.string.msg_cannot_get_QR_code));
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// True only when the screen is closing, not when it is recreated, for example on rotation,
		// so the list is kept across recreation.
		if (isFinishing()) {
			checkedMailList = new ArrayList<String>();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the back key through the cancel button so the same unsaved-text confirmation
		// applies; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			findViewById(R.id.button_cancel).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Runs the default back handling and then also calls finish.
		super.onBackPressed();
		finish();
	}
	
	 /**
	  * Writes the bitmap into the app-private directory imageDir and returns the file's absolute
	  * path.
	  */
	 private String saveToInternalSorage(Bitmap bitmapImage){
	        ContextWrapper cw = new ContextWrapper(getApplicationContext());
	        // path to /data/data/<package>/app_imageDir
	        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
	        // The file name ends in .jpg, but compress below writes PNG data; the quality argument
	        // has no effect for PNG.
	        File mypath=new File(directory,"QRcode.jpg");

	        FileOutputStream fos = null;
	        try {           

	            fos = new FileOutputStream(mypath);

	       // Use the compress method on the BitMap object to write image to the OutputStream
	            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (fos != null) {
	                    fos.close();
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        // The path is returned even when writing threw, since the exception is only printed.
	        return mypath.getAbsolutePath();
	    }
	 
	 /**
	  * Writes the bitmap as PNG to QRcode.png in the external storage root and returns that file,
	  * or null if writing fails.
	  */
	 private File savebitmap(Bitmap bmp) {
         String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
         OutputStream outStream = null;
         File file = new File(extStorageDirectory, "QRcode.png");
         // Deletes any earlier copy first, so each call leaves a freshly written file.
         if (file.exists()) {
                 file.delete();
                 file = new File(extStorageDirectory, "QRcode.png");
         }

         try {
                 outStream = new FileOutputStream(file);
                 bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                 outStream.flush();
                 outStream.close();
         } catch (Exception e) {
                 e.printStackTrace();
                 // The stream is not closed on this path; callers must treat null as failure.
                 return null;
         }
         return file;
 }
}
