/*
 * Inflates the R.layout.activity_about layout and keeps typed, final references to its root and
 * six of its child views. Both inflate overloads end in bind, which looks the children up in a
 * fixed order. If all six are found, bind builds the binding through the private constructor; if
 * not, it throws a NullPointerException naming the first child it could not find. The binding
 * holds no state beyond these references, which are set once at construction.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot(); it is the same view that was passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonCancel;

  @NonNull
  public final TextView dialogAboutTextVersionCode;

  @NonNull
  public final TextView textCopyright1;

  @NonNull
  public final TextView textCopyright2;

  @NonNull
  public final TextView textCopyright3;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Private: instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonCancel,
      @NonNull TextView dialogAboutTextVersionCode, @NonNull TextView textCopyright1,
      @NonNull TextView textCopyright2, @NonNull TextView textCopyright3,
      @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.dialogAboutTextVersionCode = dialogAboutTextVersionCode;
    this.textCopyright1 = textCopyright1;
    this.textCopyright2 = textCopyright2;
    this.textCopyright3 = textCopyright3;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root takes no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root. With true,
    // LayoutInflater would return parent instead, and bind would search the wrong view. A non-null
    // parent still supplies the layout parameters for root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // Attaching by hand keeps the binding rooted at the inflated view; this branch requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; on the first missing one,
    // breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.button_cancel;
      ImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_about_text_version_code;
      TextView dialogAboutTextVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (dialogAboutTextVersionCode == null) {
        break missingId;
      }

      id = R.id.text_copyright_1;
      TextView textCopyright1 = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright1 == null) {
        break missingId;
      }

      id = R.id.text_copyright_2;
      TextView textCopyright2 = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright2 == null) {
        break missingId;
      }

      id = R.id.text_copyright_3;
      TextView textCopyright3 = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright3 == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; otherwise this throws
      // ClassCastException even though all six children were found.
      return new ActivityAboutBinding((RelativeLayout) rootView, buttonCancel,
          dialogAboutTextVersionCode, textCopyright1, textCopyright2, textCopyright3, topbar);
    }
    // id still holds the failed lookup, giving a name such as "com.belraren.zingpoll:id/topbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent child in lookup order is reported. If both text_copyright_2 and topbar
    // are absent, the message names text_copyright_2, and topbar is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
