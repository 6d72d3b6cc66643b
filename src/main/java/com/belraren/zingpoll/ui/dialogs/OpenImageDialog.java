/*
 * Presents a title-less menu of image actions: pick from the gallery, take a picture and, when an
 * image path exists, view or delete it. Gallery, camera and delete close the menu and forward to
 * CreatePollActivity.ImageOpertionListener. View instead opens a ViewImageDialog and passes on the
 * dismiss listener set here. Both listeners are read when a row is clicked, so they should be set
 * before the user makes a choice.
 */
package com.belraren.zingpoll.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.ui.CreatePollActivity;
import com.belraren.zingpoll.utils.KeyboardUtils;

public class OpenImageDialog {

    private Uri mImageFilePath;
    private Activity mContext;
    private Dialog mDialog;
    private View mRootView;
    /**
     * Receives gallery, camera and delete requests; while null, those rows only dismiss the menu.
     */
    CreatePollActivity.ImageOpertionListener mListener = null;
    /**
     * Handed to each ViewImageDialog opened from this menu so the caller learns when the viewer
     * closes.
     */
    ViewImageDialog.OnDialogDismissListener dismisViewImageDiaglogListener;

    public OpenImageDialog(Activity context, Uri imageFilePath) {
        this.mContext = context;
        this.mImageFilePath = imageFilePath;
    }

    public void setImageOperationListener(CreatePollActivity.ImageOpertionListener listener) {
        mListener = listener;
    }

    public void setDismisViewImageDiaglogListener(ViewImageDialog.OnDialogDismissListener listener) {
        dismisViewImageDiaglogListener = listener;
    }

    public void show() {
        // Closes the soft keyboard so it does not stay over the menu.
        KeyboardUtils.closeKeyboard(mContext);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = mContext.getLayoutInflater().inflate(R.layout.dialog_image_actions, null);
        Rect rectangle = new Rect();
        Window window = mContext.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // Sets the menu's minimum width to 80% of the activity's visible display frame; for
        // example, a 1080-pixel-wide frame gives at least 864 pixels.
        mRootView.setMinimumWidth((int) (rectangle.width() * 0.8f));
        mDialog.setContentView(mRootView);
        // With no image there is nothing to view or delete, so both rows are hidden and get no
        // click handlers.
        if (mImageFilePath == null) {
            mDialog.findViewById(R.id.dialog_open_image_item_view).setVisibility(
                    View.GONE);
            mDialog.findViewById(R.id.dialog_open_image_item_delete).setVisibility(
                    View.GONE);
            
        } else {
            mDialog.findViewById(R.id.dialog_open_image_item_view).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                           if (mImageFilePath == null) {
                               return;
                           }
                           // The viewer is shown before this menu is dismissed; they are separate
                           // dialogs.
                           ViewImageDialog dialog = new ViewImageDialog(mContext, mImageFilePath);
                           dialog.setDismissListener(dismisViewImageDiaglogListener);
                           dialog.show();
                           mDialog.dismiss();
                        }
                    });
            mDialog.findViewById(R.id.dialog_open_image_item_delete).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses first, so the menu is gone before the listener deletes the
                            // image.
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            if (mListener != null) {
                                mListener.onDeleteImage();
                            }                           
                        }
                    });
        }
        mDialog.findViewById(R.id.dialog_open_image_item_from_gallery).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            KeyboardUtils.closeKeyboard(mContext);
                            mListener.openGallery();
                        }
                        mDialog.dismiss();
                    }
                });
        mDialog.findViewById(R.id.dialog_open_image_item_take_picture).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            KeyboardUtils.closeKeyboard(mContext);
                            mListener.openCamera();
                        }
                        mDialog.dismiss();
                    }
                });
        mDialog.setCancelable(true);
        mDialog.show();
    }

}
