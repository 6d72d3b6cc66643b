/*
 * Binds the item_participants_setting_group_check_box layout, whose root is a RelativeLayout
 * holding a detail image and a check box. inflate creates the tree and passes it to bind, which
 * resolves both ids and only then wraps them. getRoot returns the root typed as RelativeLayout,
 * unlike the LinearLayout-rooted item bindings.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemParticipantsSettingGroupCheckBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemParticipantsDetailImageView;

  @NonNull
  public final CheckBox itemParticipantsSettingCheckBox;

  private ItemParticipantsSettingGroupCheckBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemParticipantsDetailImageView,
      @NonNull CheckBox itemParticipantsSettingCheckBox) {
    this.rootView = rootView;
    this.itemParticipantsDetailImageView = itemParticipantsDetailImageView;
    this.itemParticipantsSettingCheckBox = itemParticipantsSettingCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParticipantsSettingGroupCheckBoxBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParticipantsSettingGroupCheckBoxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the RelativeLayout root. Attaching stays a
    // separate step, so attachToParent false never touches the parent's child list.
    View root = inflater.inflate(R.layout.item_participants_setting_group_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParticipantsSettingGroupCheckBoxBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // These ids keep their mixed case, imageView and checkBox, and must match the layout
      // exactly; otherwise the lookup returns null and binding throws.
      id = R.id.item_participants_detail_imageView;
      ImageView itemParticipantsDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemParticipantsDetailImageView == null) {
        break missingId;
      }

      id = R.id.item_participants_setting_checkBox;
      CheckBox itemParticipantsSettingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemParticipantsSettingCheckBox == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout. It is reached only after both
      // children were found.
      return new ItemParticipantsSettingGroupCheckBoxBinding((RelativeLayout) rootView,
          itemParticipantsDetailImageView, itemParticipantsSettingCheckBox);
    }
    // The message gives the full name, for example
    // com.belraren.zingpoll:id/item_participants_detail_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
