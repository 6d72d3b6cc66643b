/*
 * Gives typed, final access to the sign-up layout's fifteen views and holds the two layout
 * variables that the concrete binding fills in. The constructor hands the binding component, root
 * view and local field count to ViewDataBinding, then stores each view reference unchanged. Both
 * setters are abstract, so the variables are written in the subclass; only the view model is read
 * back here.
 */
package com.belraren.zingpoll.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belraren.zingpoll.ui.auth.signup.SignUpViewModel;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Base of ActivitySignUpBindingImpl: the activity_sign_up views, in the order the Impl's
 * constructor passes them, and the two layout variables.
 */
public abstract class ActivitySignUpBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout appLabel;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Button dialogLoginButtonSignin;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFullname;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtRePassword;

  @NonNull
  public final MaterialCheckBox mcbAgreeTerms;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvFullNameError;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvRePasswordError;

  @NonNull
  public final TextView textView2;

  @Bindable
  protected SignUpViewModel mViewModel;

  /**
   * A boxed Boolean, so it can be null as well as true or false; this class has no getter for it.
   */
  @Bindable
  protected Boolean mIsFocusedFullName;

  protected ActivitySignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout appLabel, ImageView imageView2, Button dialogLoginButtonSignin,
      EditText edtEmail, EditText edtFullname, EditText edtPassword, EditText edtRePassword,
      MaterialCheckBox mcbAgreeTerms, ProgressBar pbLoading, ConstraintLayout rootView,
      TextView tvEmailError, TextView tvFullNameError, TextView tvPasswordError,
      TextView tvRePasswordError, TextView textView2) {
    // ViewDataBinding must be constructed first, as Java requires, before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // The views are stored exactly as given, with no null check, so the @NonNull marks rely on the
    // caller passing real views.
    this.appLabel = appLabel;
    this.imageView2 = imageView2;
    this.dialogLoginButtonSignin = dialogLoginButtonSignin;
    this.edtEmail = edtEmail;
    this.edtFullname = edtFullname;
    this.edtPassword = edtPassword;
    this.edtRePassword = edtRePassword;
    this.mcbAgreeTerms = mcbAgreeTerms;
    this.pbLoading = pbLoading;
    this.rootView = rootView;
    this.tvEmailError = tvEmailError;
    this.tvFullNameError = tvFullNameError;
    this.tvPasswordError = tvPasswordError;
    this.tvRePasswordError = tvRePasswordError;
    this.textView2 = textView2;
  }

  public abstract void setViewModel(@Nullable SignUpViewModel viewModel);

  @Nullable
  public SignUpViewModel getViewModel() {
    // Returns the field as it currently stands, which is null until a setter assigns it.
    return mViewModel;
  }

  public abstract void setIsFocusedFullName(@Nullable Boolean isFocusedFullName);
}
