/*
 * Inflates R.layout.activity_contact_list and keeps typed, final references to its root and nine
 * of its child views, among them a ListView, a ProgressBar, a CheckBox and text views. Both
 * inflate overloads end in bind, which looks the children up in a fixed order. bind then either
 * builds the binding through the private constructor or throws a NullPointerException naming the
 * first child not found. The binding holds only these references, set once; filling the list or
 * toggling the progress bar is left to callers.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ActivityContactListBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot(), and it is the exact view handed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonCancel;

  @NonNull
  public final TextView buttonDone;

  @NonNull
  public final CheckBox fragmentContactListCheckAllCheckbox;

  /**
   * Only the ListView reference is bound; no adapter is set here, so the list shows nothing until
   * a caller supplies one.
   */
  @NonNull
  public final ListView fragmentContactListListview;

  @NonNull
  public final ProgressBar fragmentContactListProgressBar;

  @NonNull
  public final TextView fragmentContactListResult;

  @NonNull
  public final RelativeLayout fragmentContactListTopLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Private, so bind is the only way to build an instance, and it passes each view only after a
   * non-null check. The argument order must match bind's call, since several arguments share a
   * type, such as the two TextView and two RelativeLayout arguments after buttonCancel.
   */
  private ActivityContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonCancel, @NonNull TextView buttonDone,
      @NonNull CheckBox fragmentContactListCheckAllCheckbox,
      @NonNull ListView fragmentContactListListview,
      @NonNull ProgressBar fragmentContactListProgressBar,
      @NonNull TextView fragmentContactListResult,
      @NonNull RelativeLayout fragmentContactListTopLayout, @NonNull TextView title,
      @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDone = buttonDone;
    this.fragmentContactListCheckAllCheckbox = fragmentContactListCheckAllCheckbox;
    this.fragmentContactListListview = fragmentContactListListview;
    this.fragmentContactListProgressBar = fragmentContactListProgressBar;
    this.fragmentContactListResult = fragmentContactListResult;
    this.fragmentContactListTopLayout = fragmentContactListTopLayout;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attaching: the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the inflated root rather than parent;
    // bind then searches under that root. A non-null parent still sets the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_contact_list, parent, false);
    // Adds the root by hand when asked; this path needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactListBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; on the first missing one,
    // breaks out with its id so it can be reported.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the failed one.
      id = R.id.button_cancel;
      ImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_done;
      TextView buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.fragment_contact_list_check_all_checkbox;
      CheckBox fragmentContactListCheckAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactListCheckAllCheckbox == null) {
        break missingId;
      }

      id = R.id.fragment_contact_list_listview;
      ListView fragmentContactListListview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactListListview == null) {
        break missingId;
      }

      id = R.id.fragment_contact_list_progressBar;
      ProgressBar fragmentContactListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactListProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_contact_list_result;
      TextView fragmentContactListResult = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactListResult == null) {
        break missingId;
      }

      id = R.id.fragment_contact_list_top_layout;
      RelativeLayout fragmentContactListTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactListTopLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root class throws
      // ClassCastException even when all nine children were found.
      return new ActivityContactListBinding((RelativeLayout) rootView, buttonCancel, buttonDone,
          fragmentContactListCheckAllCheckbox, fragmentContactListListview,
          fragmentContactListProgressBar, fragmentContactListResult, fragmentContactListTopLayout,
          title, topbar);
    }
    // id is the failed lookup, so the message reads like "Missing required view with ID:
    // com.belraren.zingpoll:id/button_done".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent child in lookup order is named. If both fragment_contact_list_result
    // and topbar are absent, only fragment_contact_list_result appears, and topbar is never looked
    // up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
