/*
 * Asks for a password, compares it with the one given to the constructor and reports the outcome
 * through OnLoginSuccessListener. Back presses and outside touches cannot cancel the dialog, so it
 * ends only through the listener's OnPassed or OnCanceled, and the caller then decides whether to
 * dismiss it. The OK button stays disabled while the field is empty, and any edit hides the
 * mismatch message.
 */
package com.belraren.zingpoll.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belraren.zingpoll.R;

public class AskPasswordDialog {

	Dialog mDialog;
	View mRootView;
	Activity mContext;
	String password;
	EditText pass;

	public static interface OnLoginSuccessListener {
		void OnPassed();

		void OnCanceled();
	}

	OnLoginSuccessListener mListener;

	public void setOnPassedSuccessListener(OnLoginSuccessListener listener) {
		this.mListener = listener;
	}

	/**
	 * The Dialog is created here rather than in show, so isShowing and dismiss act on one instance
	 * even before show is called.
	 */
	public AskPasswordDialog(Activity context, String password) {
		this.mContext = context;
		this.password = password;
		mDialog = new Dialog(mContext, R.style.PasswordDialogTheme);
	}

	public void show() {
		mRootView = mContext.getLayoutInflater().inflate(
				R.layout.dialog_ask_password, null);
		pass = (EditText) mRootView
				.findViewById(R.id.dialog_password_edittext);
		mDialog.setCancelable(false);
		mDialog.setContentView(mRootView);

		mRootView.findViewById(R.id.dialog_ok_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses an exact, case-sensitive string match. On success this code does
						// not dismiss the dialog; that is left to the listener.
						if (pass.getText().toString().equals(password)) {
							mListener.OnPassed();
						} else {
							mRootView.findViewById(R.id.dialog_error_message)
									.setVisibility(View.VISIBLE);
						}
					}
				});

		// Starts disabled because the field begins empty; the text watcher below enables it once
		// at least one character is typed.
		mRootView.findViewById(R.id.dialog_ok_button).setEnabled(false);
		mRootView.findViewById(R.id.dialog_cancel_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.OnCanceled();
					}
				});
		pass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mRootView.findViewById(R.id.dialog_error_message)
						.setVisibility(View.INVISIBLE);
				if (pass.getText().toString().length() > 0) {
					mRootView.findViewById(R.id.dialog_ok_button).setEnabled(
							true);
				} else {
					mRootView.findViewById(R.id.dialog_ok_button).setEnabled(
							false);
				}

			}
		});
		mDialog.show();
	}
	
	public boolean isShowing() {
		return mDialog.isShowing();
	}
	
	public void dismiss() {
		mDialog.dismiss();
	}
}
