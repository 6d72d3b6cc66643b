/*
 * Asks for a poll's management password in a dialog, and the host supplies its behavior through
 * callbacks. OK passes the typed text to onPassword, the link text calls resendPassword, and the
 * host reports a wrong password back by setting passwordError. The dialog never checks the
 * password itself and stays open after OK, so that error appears on the same field the user typed
 * into.
 */
package com.belraren.zingpoll.ui.dialogs

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.belraren.zingpoll.R

class ManagePasswordPromptDialog : DialogFragment() {
    var onPassword: ((String)->Unit)? = null
    var resendPassword: (()->Unit)? = null

    /**
     * The value is always stored, but the setter only shows it on the edit text while a view
     * exists, and onViewCreated does not apply it, so a value set while the dialog is hidden is
     * not shown when the view is next created.
     */
    var passwordError: String? = null
        set(value) {
            field = value
            view?.findViewById<EditText>(R.id.edt_password)?.error = value
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_manage_password_prompt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val edtPassword = view.findViewById<EditText>(R.id.edt_password)
        edtPassword.setText(null)

        view.findViewById<Button>(R.id.btn_ok)?.setOnClickListener {
            onPassword?.invoke(edtPassword.text.toString())
        }

        view.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_resend_password)?.let {
            val spannable = SpannableString(getString(R.string.get_poll_manage_password))
            // The span covers the whole string, so tapping any part of the text requests the
            // resend; LinkMovementMethod is what makes the span receive taps.
            spannable.setSpan(object: ClickableSpan() {
                override fun onClick(view: View) {
                    resendPassword?.invoke()
                }
            }, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = spannable
            it.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    override fun dismiss() {
        // Clears the typed password so the next show of this reused instance starts empty.
        view?.findViewById<EditText>(R.id.edt_password)?.setText("")
        super.dismiss()
    }

}
