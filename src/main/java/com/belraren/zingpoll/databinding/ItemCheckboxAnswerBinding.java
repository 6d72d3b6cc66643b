/*
 * Gives typed access to the item_checkbox_answer row, a LinearLayout holding a check box and an
 * image button. The inflate overloads create the row and route it through bind. bind finds both
 * children by id and throws, naming the first one not found. Otherwise it returns a holder whose
 * fields are all set.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemCheckboxAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemMultipleAnswerCheck;

  @NonNull
  public final ImageButton itemMultipleAnswerImage;

  private ItemCheckboxAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox itemMultipleAnswerCheck, @NonNull ImageButton itemMultipleAnswerImage) {
    this.rootView = rootView;
    this.itemMultipleAnswerCheck = itemMultipleAnswerCheck;
    this.itemMultipleAnswerImage = itemMultipleAnswerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckboxAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the longer overload with a null parent and no attaching, so the returned
    // root can be added to any container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckboxAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_checkbox_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckboxAnswerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Only two lookups are made. If the check box is missing, the image button is never searched
      // for and the message names item_multiple_answer_check.
      id = R.id.item_multiple_answer_check;
      CheckBox itemMultipleAnswerCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemMultipleAnswerCheck == null) {
        break missingId;
      }

      id = R.id.item_multiple_answer_image;
      ImageButton itemMultipleAnswerImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMultipleAnswerImage == null) {
        break missingId;
      }

      return new ItemCheckboxAnswerBinding((LinearLayout) rootView, itemMultipleAnswerCheck,
          itemMultipleAnswerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
