/*
 * Shows an image full screen with back and rotate controls, loading it through Glide with a
 * RotateTransformation at the current angle. Each rotate press adds 90 degrees and reloads the
 * image from the Uri with the new angle, rather than rotating the view. However the dialog is
 * dismissed, the optional OnDialogDismissListener is called.
 */
package com.belraren.zingpoll.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.utils.RotateTransformation;
import com.bumptech.glide.Glide;

public class ViewImageDialog {

    private Uri mImagePath;
    private Activity mActivity;
    private Dialog mDialog;
    private View mRootView;
    private ImageView mImageView;
    /**
     * Rotation in degrees that grows by 90 per press (90, 180, 270, 360, and so on) and is never
     * wrapped. It is not reset in show, so it carries over if show is called again on the same
     * instance.
     */
    private float angle = 0.0f;

    public interface OnDialogDismissListener {
        void OnDismiss();
    }
    public OnDialogDismissListener listener;

    public ViewImageDialog(Activity activity, Uri imagePath) {
        mActivity = activity;
        this.mImagePath = imagePath;
    }

    public void setDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
    }

    public void show() {
        mDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mRootView = mActivity.getLayoutInflater().inflate(R.layout.dialog_view_image, null);
        mDialog.setContentView(mRootView);
        // Registered on the dialog itself, so the system back key and the on-screen back control
        // both reach the listener.
        mDialog.setOnDismissListener(dialog -> {
            if (listener != null) listener.OnDismiss();
        });
        mImageView = (ImageView) mRootView.findViewById(R.id.dialog_view_image_item_image);
        mDialog.findViewById(R.id.dialog_view_image_item_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
        mDialog.findViewById(R.id.dialog_view_image_item_rotate).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        angle += 90;
                        Glide.with(mActivity).load(mImagePath).transform(new RotateTransformation(angle)).into(mImageView);
                    }
                });
        // The first load uses the stored angle, which is 0 on a new instance.
        Glide.with(mActivity).load(mImagePath).transform(new RotateTransformation(angle)).into(mImageView);
        mDialog.show();
    }

}
