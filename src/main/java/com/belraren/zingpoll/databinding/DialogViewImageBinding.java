/*
 * Gives typed access to the six required views of the dialog_view_image layout under its
 * LinearLayout root: three ImageViews, a ProgressBar, a TextView and a FrameLayout. Both inflate
 * overloads finish in bind, which can also be called on a view inflated elsewhere. bind searches
 * the root once per id in a fixed order. It either returns a binding with every field set or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class DialogViewImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogViewImageItemBack;

  @NonNull
  public final ImageView dialogViewImageItemImage;

  @NonNull
  public final ImageView dialogViewImageItemRotate;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This field is bound through the generic id title, so if the layout held two views with that
   * id, only one would reach this field.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topbar;

  private DialogViewImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogViewImageItemBack, @NonNull ImageView dialogViewImageItemImage,
      @NonNull ImageView dialogViewImageItemRotate, @NonNull ProgressBar progressBar,
      @NonNull TextView title, @NonNull FrameLayout topbar) {
    this.rootView = rootView;
    this.dialogViewImageItemBack = dialogViewImageItemBack;
    this.dialogViewImageItemImage = dialogViewImageItemImage;
    this.dialogViewImageItemRotate = dialogViewImageItemRotate;
    this.progressBar = progressBar;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root instead of
    // parent. The attach step below throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookup order is back, image, rotate, progress bar, title, then top bar. id tracks the
    // current lookup so the error names the first view that is missing.
    missingId: {
      id = R.id.dialog_view_image_item_back;
      ImageView dialogViewImageItemBack = ViewBindings.findChildViewById(rootView, id);
      if (dialogViewImageItemBack == null) {
        break missingId;
      }

      id = R.id.dialog_view_image_item_image;
      ImageView dialogViewImageItemImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogViewImageItemImage == null) {
        break missingId;
      }

      id = R.id.dialog_view_image_item_rotate;
      ImageView dialogViewImageItemRotate = ViewBindings.findChildViewById(rootView, id);
      if (dialogViewImageItemRotate == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      FrameLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogViewImageBinding((LinearLayout) rootView, dialogViewImageItemBack,
          dialogViewImageItemImage, dialogViewImageItemRotate, progressBar, title, topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
