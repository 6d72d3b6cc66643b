/*
 * Binds a QR preview layout with a dismiss button, an image view for the code and a loading
 * progress bar. inflate creates it from layout_qr_preview, optionally adds it to a parent, then
 * calls bind. bind finds the three views below the ConstraintLayout root in order. A binding is
 * returned only when all three exist; otherwise a NullPointerException names the first missing
 * one.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class LayoutQrPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ProgressBar pbLoading;

  private LayoutQrPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDismiss,
      @NonNull ImageView ivQr, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.ivQr = ivQr;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQrPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQrPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. When attachToParent is true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.layout_qr_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQrPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_dismiss;
      // The search covers the root's descendants but not the root view itself.
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutQrPreviewBinding((ConstraintLayout) rootView, btnDismiss, ivQr, pbLoading);
    }
    // id still holds the failed lookup, for example pb_loading when the button and the image were
    // both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
