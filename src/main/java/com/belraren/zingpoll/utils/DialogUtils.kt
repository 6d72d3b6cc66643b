/*
 * Builds and shows the app's standard dialogs and returns them so callers can dismiss them. The
 * two alerts cannot be cancelled with back or an outside tap. A button press is reported to the
 * optional listener as a DialogClickedState, and a null listener means the press is ignored.
 */
package com.belraren.zingpoll.utils

import android.app.Dialog
import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.belraren.zingpoll.R

class DialogUtils {
    fun showConfirmationAlert(context: Context, title: String, message: String?, positiveBtnText: String, listener: ((clickedState: DialogClickedState) -> Unit)?): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        // The confirmation offers the given positive label plus a Cancel button, which maps to
        // NEGATIVE.
        builder.setCancelable(false)
            .setPositiveButton(positiveBtnText) { dialog, id ->
                listener?.let {
                    it(DialogClickedState.POSITIVE)
                }
            }
            .setNegativeButton(context.getString(R.string.cancel)) { dialog, id ->
                listener?.let {
                    it(DialogClickedState.NEGATIVE)
                }
            }
        // show() creates and displays the dialog in one call, so the returned dialog is already on
        // screen.
        return builder.show()
    }

    fun showAlert(context: Context, title: String, message: String?, listener: ((clickedState: DialogClickedState) -> Unit)?): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
            .setPositiveButton(context.getString(R.string.ok)) { dialog, id ->
                listener?.let {
                    it(DialogClickedState.POSITIVE)
                }
            }
        // This dialog has only an OK button, so the listener only ever receives POSITIVE.
        return builder.show()
    }

    /**
     * Show a loading dialog to notify user about loading
     */
    fun showLoadingDialog(context: Context?): Dialog {
        // The dialog is shown before it is returned, so the caller only needs to dismiss it later.
        val progressDialog = ProgressDialogUtils().progressDialog(context)
        progressDialog.show()
        return progressDialog
    }
}
