/*
 * Holds typed references to the views of the activity_main_ui layout, whose root is a
 * DrawerLayout. Both inflate overloads inflate that layout and hand its root to bind, and bind can
 * also be called directly on a view that is already inflated. bind looks up the child views by id,
 * takes the drawer by casting the root, and only then builds the instance through the private
 * constructor. The fields are final and set once, so a binding stays tied to the view tree it was
 * built from.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;
import com.google.android.gms.ads.AdView;

public final class ActivityMainUiBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind sets it to the same object as
   * drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView arrowToAddPoll;

  @NonNull
  public final ImageButton btnScanQr;

  @NonNull
  public final ImageButton btnSearch;

  /**
   * Not found by an id lookup: bind casts the root itself, so this field and rootView refer to the
   * same DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageButton mainButtonAddPoll;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final FrameLayout mainFrameLayoutActionBar;

  @NonNull
  public final ImageButton mainImagebuttonMasterMenu;

  @NonNull
  public final LinearLayout mainLinearLayoutMasterMenu;

  @NonNull
  public final TextView mainTextViewScreenTitle;

  @NonNull
  public final ImageView textTapToAddPoll;

  private ActivityMainUiBinding(@NonNull DrawerLayout rootView, @NonNull AdView adView,
      @NonNull ImageView arrowToAddPoll, @NonNull ImageButton btnScanQr,
      @NonNull ImageButton btnSearch, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageButton mainButtonAddPoll, @NonNull FrameLayout mainFragmentContainer,
      @NonNull FrameLayout mainFrameLayoutActionBar,
      @NonNull ImageButton mainImagebuttonMasterMenu,
      @NonNull LinearLayout mainLinearLayoutMasterMenu, @NonNull TextView mainTextViewScreenTitle,
      @NonNull ImageView textTapToAddPoll) {
    this.rootView = rootView;
    this.adView = adView;
    this.arrowToAddPoll = arrowToAddPoll;
    this.btnScanQr = btnScanQr;
    this.btnSearch = btnSearch;
    this.drawerLayout = drawerLayout;
    this.mainButtonAddPoll = mainButtonAddPoll;
    this.mainFragmentContainer = mainFragmentContainer;
    this.mainFrameLayoutActionBar = mainFrameLayoutActionBar;
    this.mainImagebuttonMasterMenu = mainImagebuttonMasterMenu;
    this.mainLinearLayoutMasterMenu = mainLinearLayoutMasterMenu;
    this.mainTextViewScreenTitle = mainTextViewScreenTitle;
    this.textTapToAddPoll = textTapToAddPoll;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build layout params for the root, so
    // layout attributes on the root element are not applied until the caller attaches it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of its type; attachment is
    // done by hand below. When attachToParent is true, parent must not be null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainUiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the absent view's id; for
    // example, if ad_view is found but arrow_to_add_poll is not, the second break fires and the
    // message names arrow_to_add_poll.
    missingId: {
      id = R.id.ad_view;
      // The lookup searches the root's children and their subtrees, not the root itself, and
      // returns null when the root is not a ViewGroup, so such a root fails on ad_view. A view
      // with this id but another type fails the assignment's cast with a ClassCastException
      // instead of a break.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.arrow_to_add_poll;
      ImageView arrowToAddPoll = ViewBindings.findChildViewById(rootView, id);
      if (arrowToAddPoll == null) {
        break missingId;
      }

      id = R.id.btn_scan_qr;
      ImageButton btnScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQr == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // A child lookup cannot find the root's own id, so the drawer is taken by casting the root;
      // a root that is not a DrawerLayout throws ClassCastException here, after the first four
      // lookups have already passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_button_add_poll;
      ImageButton mainButtonAddPoll = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonAddPoll == null) {
        break missingId;
      }

      id = R.id.main_fragment_container;
      FrameLayout mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.main_frame_layout_action_bar;
      FrameLayout mainFrameLayoutActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameLayoutActionBar == null) {
        break missingId;
      }

      id = R.id.main_imagebutton_master_menu;
      ImageButton mainImagebuttonMasterMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainImagebuttonMasterMenu == null) {
        break missingId;
      }

      id = R.id.main_linear_layout_master_menu;
      LinearLayout mainLinearLayoutMasterMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearLayoutMasterMenu == null) {
        break missingId;
      }

      id = R.id.main_text_view_screen_title;
      TextView mainTextViewScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTextViewScreenTitle == null) {
        break missingId;
      }

      id = R.id.text_tap_to_add_poll;
      ImageView textTapToAddPoll = ViewBindings.findChildViewById(rootView, id);
      if (textTapToAddPoll == null) {
        break missingId;
      }

      return new ActivityMainUiBinding((DrawerLayout) rootView, adView, arrowToAddPoll, btnScanQr,
          btnSearch, drawerLayout, mainButtonAddPoll, mainFragmentContainer,
          mainFrameLayoutActionBar, mainImagebuttonMasterMenu, mainLinearLayoutMasterMenu,
          mainTextViewScreenTitle, textTapToAddPoll);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
