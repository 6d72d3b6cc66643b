/*
 * Binds a layout with a RelativeLayout root that holds four required views: cancel and OK buttons,
 * an error-message TextView and a password EditText. The inflate overloads inflate the layout and
 * hand the root to bind, which looks the four views up in a fixed order. It stops at the first one
 * that is not found, so a binding is only created when all four exist.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class DialogAskPasswordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button dialogCancelButton;

    @NonNull
    public final TextView dialogErrorMessage;

    @NonNull
    public final Button dialogOkButton;

    @NonNull
    public final EditText dialogPasswordEdittext;

    private DialogAskPasswordBinding(@NonNull RelativeLayout rootView,
            @NonNull Button dialogCancelButton, @NonNull TextView dialogErrorMessage,
            @NonNull Button dialogOkButton, @NonNull EditText dialogPasswordEdittext) {
        this.rootView = rootView;
        this.dialogCancelButton = dialogCancelButton;
        this.dialogErrorMessage = dialogErrorMessage;
        this.dialogOkButton = dialogOkButton;
        this.dialogPasswordEdittext = dialogPasswordEdittext;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAskPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAskPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false and adds the root by hand, so bind receives the
        // layout root; attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_ask_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAskPasswordBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order: cancel button, error message, OK button, password field. If both
        // the error message and the OK button are missing, the exception names the error message,
        // because id still holds that ID when the block breaks.
        missingId: {
            id = R.id.dialog_cancel_button;
            // The view found for this ID is assigned to the Button type; a view of another type
            // under the same ID would throw ClassCastException.
            Button dialogCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancelButton == null) {
                break missingId;
            }

            id = R.id.dialog_error_message;
            TextView dialogErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogErrorMessage == null) {
                break missingId;
            }

            id = R.id.dialog_ok_button;
            Button dialogOkButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogOkButton == null) {
                break missingId;
            }

            id = R.id.dialog_password_edittext;
            EditText dialogPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
            if (dialogPasswordEdittext == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root must be a RelativeLayout or the
            // cast throws.
            return new DialogAskPasswordBinding((RelativeLayout) rootView, dialogCancelButton,
                    dialogErrorMessage, dialogOkButton, dialogPasswordEdittext);
        }
        // Converts the failing ID to its resource name so the exception message says which view is
        // missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
