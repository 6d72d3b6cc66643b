/*
 * Gives typed access to the fragment_navigation_drawer layout under its RelativeLayout root: two
 * LinearLayouts, a ScrollView and two TextViews, all required. A binding comes from inflate, which
 * always ends in bind, or from bind on an existing view. bind finds each child once in a fixed
 * order and throws a NullPointerException naming the first missing id, so every field of a
 * returned binding is set.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class FragmentNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout infoBar;

  @NonNull
  public final LinearLayout navigationDrawerItems;

  @NonNull
  public final ScrollView navigationDrawerScrollview;

  /**
   * One TextView serves for both the sign-in and sign-out text. The binding does not set its text,
   * so callers must.
   */
  @NonNull
  public final TextView navigationDrawerSignInOut;

  @NonNull
  public final TextView navigationDrawerUserName;

  private FragmentNavigationDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout infoBar, @NonNull LinearLayout navigationDrawerItems,
      @NonNull ScrollView navigationDrawerScrollview, @NonNull TextView navigationDrawerSignInOut,
      @NonNull TextView navigationDrawerUserName) {
    this.rootView = rootView;
    this.infoBar = infoBar;
    this.navigationDrawerItems = navigationDrawerItems;
    this.navigationDrawerScrollview = navigationDrawerScrollview;
    this.navigationDrawerSignInOut = navigationDrawerSignInOut;
    this.navigationDrawerUserName = navigationDrawerUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called without attaching so it returns the layout root. The root is
    // added to parent below only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // For example, a layout missing both navigation_drawer_scrollview and
    // navigation_drawer_user_name fails on the scrollview first, because the break happens before
    // user_name is ever searched.
    missingId: {
      id = R.id.info_bar;
      LinearLayout infoBar = ViewBindings.findChildViewById(rootView, id);
      if (infoBar == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_items;
      LinearLayout navigationDrawerItems = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerItems == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_scrollview;
      ScrollView navigationDrawerScrollview = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerScrollview == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_sign_in_out;
      TextView navigationDrawerSignInOut = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerSignInOut == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_user_name;
      TextView navigationDrawerUserName = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerUserName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a RelativeLayout.
      return new FragmentNavigationDrawerBinding((RelativeLayout) rootView, infoBar,
          navigationDrawerItems, navigationDrawerScrollview, navigationDrawerSignInOut,
          navigationDrawerUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
