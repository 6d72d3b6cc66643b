/*
 * Gives typed access to the nine required child views of the dialog_login layout under a
 * LinearLayout root: an ImageView, two LinearLayouts, a Button, two EditTexts and three TextViews.
 * A binding comes from inflate, which always ends in bind, or from calling bind on a view inflated
 * elsewhere. bind resolves every child once and stops with a NullPointerException naming the first
 * absent id, so any binding that is returned has all nine fields set.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogLoginButtonCancel;

  /**
   * This is a LinearLayout container, not a Button, so only LinearLayout and View methods are
   * available on it without a cast. The same holds for the field below.
   */
  @NonNull
  public final LinearLayout dialogLoginButtonFacebook;

  @NonNull
  public final LinearLayout dialogLoginButtonGoogle;

  @NonNull
  public final Button dialogLoginButtonSignin;

  /**
   * The binding neither trims nor checks the text, so callers read it raw through getText().
   */
  @NonNull
  public final EditText dialogLoginEdittextEmail;

  @NonNull
  public final EditText dialogLoginEdittextPassword;

  @NonNull
  public final TextView orText;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvRegister;

  private DialogLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogLoginButtonCancel,
      @NonNull LinearLayout dialogLoginButtonFacebook, @NonNull LinearLayout dialogLoginButtonGoogle,
      @NonNull Button dialogLoginButtonSignin, @NonNull EditText dialogLoginEdittextEmail,
      @NonNull EditText dialogLoginEdittextPassword, @NonNull TextView orText,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.dialogLoginButtonCancel = dialogLoginButtonCancel;
    this.dialogLoginButtonFacebook = dialogLoginButtonFacebook;
    this.dialogLoginButtonGoogle = dialogLoginButtonGoogle;
    this.dialogLoginButtonSignin = dialogLoginButtonSignin;
    this.dialogLoginEdittextEmail = dialogLoginEdittextEmail;
    this.dialogLoginEdittextPassword = dialogLoginEdittextPassword;
    this.orText = orText;
    this.tvForgotPassword = tvForgotPassword;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so the call returns the layout root
    // itself. Attaching is done separately below, and that step throws if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookups run in field order and stop at the first failure. For example, if both
    // dialog_login_button_cancel and tv_register were missing, id would still hold the cancel id
    // when the block is left, so only that name appears in the error.
    missingId: {
      id = R.id.dialog_login_button_cancel;
      ImageView dialogLoginButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_login_button_facebook;
      LinearLayout dialogLoginButtonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginButtonFacebook == null) {
        break missingId;
      }

      id = R.id.dialog_login_button_google;
      LinearLayout dialogLoginButtonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginButtonGoogle == null) {
        break missingId;
      }

      id = R.id.dialog_login_button_signin;
      Button dialogLoginButtonSignin = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginButtonSignin == null) {
        break missingId;
      }

      id = R.id.dialog_login_edittext_email;
      EditText dialogLoginEdittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginEdittextEmail == null) {
        break missingId;
      }

      id = R.id.dialog_login_edittext_password;
      EditText dialogLoginEdittextPassword = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginEdittextPassword == null) {
        break missingId;
      }

      id = R.id.orText;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new DialogLoginBinding((LinearLayout) rootView, dialogLoginButtonCancel,
          dialogLoginButtonFacebook, dialogLoginButtonGoogle, dialogLoginButtonSignin,
          dialogLoginEdittextEmail, dialogLoginEdittextPassword, orText, tvForgotPassword,
          tvRegister);
    }
    // Converts the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
