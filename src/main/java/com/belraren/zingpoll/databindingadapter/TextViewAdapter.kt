/*
 * Data binding adapters that show or hide error TextViews on a sign-up style form. Each adapter
 * turns a bound value into a visibility and, for most, an error string resource. A null value
 * hides the view, so errors stay hidden until the field is bound.
 */
package com.belraren.zingpoll.databindingadapter

import android.view.View
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.belraren.zingpoll.R
import com.belraren.zingpoll.extension.isValidEmail

@BindingAdapter("valueValidate")
fun setFullNameError(view: TextView, valueValidate: String?) {
    // Shown only for an empty or whitespace-only value; null keeps the view hidden.
    view.visibility = if (valueValidate?.trim()?.isEmpty() == true) View.VISIBLE else View.GONE
}

@BindingAdapter("isAgreeTerms")
fun isAgreeTerms(view: TextView, isAgreeTerms: Boolean?) {
    // Only an explicit false shows the view; null and true both hide it.
    view.visibility = if (isAgreeTerms == false) View.VISIBLE else View.GONE
}

@BindingAdapter("isEmailUsed")
fun isEmailUsed(view: TextView, isEmailUsed: Boolean?) {
    if (isEmailUsed == true) {
        view.setText(R.string.error_mail_registered)
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}


@BindingAdapter("validEmail")
fun isValidEmail(view: TextView, validEmail: String?) {
    if (validEmail != null && !validEmail.isValidEmail()) {
        view.setText(R.string.error_email_invalid)
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

@BindingAdapter("passwordValidate")
fun setPasswordError(view: TextView, passwordValidate: String?) {
    if (passwordValidate != null) {
        if (passwordValidate.isEmpty()) {
            view.setText(R.string.error_password_empty)
            view.visibility = View.VISIBLE
        } else if (passwordValidate.length < 6 || passwordValidate.length > 40) {
            view.setText(R.string.hint_valid_password)
            view.visibility = View.VISIBLE
        } else view.visibility = View.GONE
    } else view.visibility = View.GONE

}

/**
 * This adapter runs only when the view sets both attributes.
 */
@BindingAdapter(value = ["rePasswordValidate", "passwordValidate"], requireAll = true)
fun setRePasswordError(
    view: TextView,
    rePasswordValidate: String?,
    passwordValidate: String?
) {
    // Hidden when the confirmation is null, or when it is non-empty and equals the password. An
    // empty confirmation shows the error even if the password is empty too.
    if (rePasswordValidate == null
        || rePasswordValidate.isNotEmpty() && rePasswordValidate == passwordValidate
    ) {
        view.visibility = View.GONE
    } else {
        view.setText(R.string.error_repassword_invalid)
        view.visibility = View.VISIBLE
    }
}
