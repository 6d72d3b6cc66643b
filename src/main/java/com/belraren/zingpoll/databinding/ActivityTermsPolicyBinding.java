/*
 * Binds a layout whose root view is itself the WebView, so getRoot() and wvTermsPolicy return the
 * same object.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belraren.zingpoll.R;

public final class ActivityTermsPolicyBinding implements ViewBinding {
    @NonNull
    private final WebView rootView;

    @NonNull
    public final WebView wvTermsPolicy;

    private ActivityTermsPolicyBinding(@NonNull WebView rootView,
            @NonNull WebView wvTermsPolicy) {
        this.rootView = rootView;
        this.wvTermsPolicy = wvTermsPolicy;
    }

    @Override
    @NonNull
    public WebView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTermsPolicyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTermsPolicyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false so the call returns the layout root rather than
        // the parent. When attachToParent is true the root is added by hand, which throws
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.activity_terms_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTermsPolicyBinding bind(@NonNull View rootView) {
        // Explicit check, because the @NonNull annotation alone does not stop a null argument at
        // run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed since the root is the WebView; a root of any other type throws
        // ClassCastException here.
        WebView wvTermsPolicy = (WebView) rootView;

        return new ActivityTermsPolicyBinding((WebView) rootView, wvTermsPolicy);
    }
}
