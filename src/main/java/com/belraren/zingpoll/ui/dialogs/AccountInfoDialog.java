/*
 * Shows a title-less dialog with the logged-in user's email, written as the localized email label,
 * then ": ", then the address that SessionMgr returns when show is called.
 */
package com.belraren.zingpoll.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.utils.SessionMgr;

public class AccountInfoDialog {

	Context mContext;
	Dialog mDialog;
	View mRootView;

	public AccountInfoDialog(Context context) {
		this.mContext = context;
	}

	public void show() {
		// Each call builds a fresh Dialog instead of reusing an earlier one.
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRootView = mDialog.getLayoutInflater().inflate(
				R.layout.dialog_account_info, null);
		mDialog.setContentView(mRootView);
		((TextView) mRootView.findViewById(R.id.dialog_account_info_email))
				.setText(mContext.getString(R.string.email) + ": "
						+ SessionMgr.getInstance().getCurrentLoginUser().getEmail());
		mDialog.show();
	}

}
