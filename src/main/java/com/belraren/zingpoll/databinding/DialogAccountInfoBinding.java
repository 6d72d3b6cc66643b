/*
 * Binds a layout with a LinearLayout root holding one required TextView, dialogAccountInfoEmail.
 * The inflate overloads inflate the layout and hand the root to bind, which looks up the text view
 * and builds the binding.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class DialogAccountInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogAccountInfoEmail;

    private DialogAccountInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogAccountInfoEmail) {
        this.rootView = rootView;
        this.dialogAccountInfoEmail = dialogAccountInfoEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAccountInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAccountInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the root itself is returned; the parent is only used for
        // layout parameters until addView runs.
        View root = inflater.inflate(R.layout.dialog_account_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAccountInfoBinding bind(@NonNull View rootView) {
        int id;
        // The ID is stored before the lookup, so if the email view is absent, the code after the
        // block reports that ID.
        missingId: {
            id = R.id.dialog_account_info_email;
            TextView dialogAccountInfoEmail = ViewBindings.findChildViewById(rootView, id);
            if (dialogAccountInfoEmail == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a different root type throws ClassCastException.
            return new DialogAccountInfoBinding((LinearLayout) rootView, dialogAccountInfoEmail);
        }
        // Reports a missing view as NullPointerException with the view's resource name instead of
        // returning a binding with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
