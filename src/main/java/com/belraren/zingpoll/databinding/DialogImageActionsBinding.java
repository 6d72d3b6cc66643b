/*
 * Gives typed access to the four TextView options in the dialog_image_actions layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind, and callers that already hold an inflated
 * view can call bind directly. bind looks up each child by id once and stores it in a final field,
 * so later code reads fields instead of searching the tree again. If any of the four ids is absent
 * from the layout, bind throws a NullPointerException naming that id instead of returning a partly
 * filled binding.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class DialogImageActionsBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogOpenImageItemDelete;

  @NonNull
  public final TextView dialogOpenImageItemFromGallery;

  @NonNull
  public final TextView dialogOpenImageItemTakePicture;

  @NonNull
  public final TextView dialogOpenImageItemView;

  private DialogImageActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogOpenImageItemDelete, @NonNull TextView dialogOpenImageItemFromGallery,
      @NonNull TextView dialogOpenImageItemTakePicture, @NonNull TextView dialogOpenImageItemView) {
    this.rootView = rootView;
    this.dialogOpenImageItemDelete = dialogOpenImageItemDelete;
    this.dialogOpenImageItemFromGallery = dialogOpenImageItemFromGallery;
    this.dialogOpenImageItemTakePicture = dialogOpenImageItemTakePicture;
    this.dialogOpenImageItemView = dialogOpenImageItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, and parent
    // only supplies layout params. Attaching happens just below, and passing attachToParent as
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_image_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageActionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookups run in the order below, and id holds the id being sought at each step, so a
    // break leaves it naming the first missing view.
    missingId: {
      id = R.id.dialog_open_image_item_delete;
      TextView dialogOpenImageItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (dialogOpenImageItemDelete == null) {
        break missingId;
      }

      id = R.id.dialog_open_image_item_from_gallery;
      TextView dialogOpenImageItemFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (dialogOpenImageItemFromGallery == null) {
        break missingId;
      }

      id = R.id.dialog_open_image_item_take_picture;
      TextView dialogOpenImageItemTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (dialogOpenImageItemTakePicture == null) {
        break missingId;
      }

      id = R.id.dialog_open_image_item_view;
      TextView dialogOpenImageItemView = ViewBindings.findChildViewById(rootView, id);
      if (dialogOpenImageItemView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogImageActionsBinding((LinearLayout) rootView, dialogOpenImageItemDelete,
          dialogOpenImageItemFromGallery, dialogOpenImageItemTakePicture, dialogOpenImageItemView);
    }
    // Turns the numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
