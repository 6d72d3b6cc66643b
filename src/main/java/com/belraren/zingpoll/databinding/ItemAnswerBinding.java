/*
 * Wraps the item_answer layout, a LinearLayout holding a delete image, an answer text field and an
 * image for picking a picture. inflate builds the tree and passes it to bind. bind resolves the
 * three children by id in order and, before any instance exists, throws with the resource name of
 * the first missing id.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAnswerButtonDelete;

  @NonNull
  public final EditText itemAnswerEdittextAnswer;

  @NonNull
  public final ImageView itemAnswerImagebuttonSelectImage;

  private ItemAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemAnswerButtonDelete, @NonNull EditText itemAnswerEdittextAnswer,
      @NonNull ImageView itemAnswerImagebuttonSelectImage) {
    this.rootView = rootView;
    this.itemAnswerButtonDelete = itemAnswerButtonDelete;
    this.itemAnswerEdittextAnswer = itemAnswerEdittextAnswer;
    this.itemAnswerImagebuttonSelectImage = itemAnswerImagebuttonSelectImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the root take layout parameters from
    // that parent. The add itself is left to the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The delete image is checked first, so when it and a later child are both absent the error
      // names item_answer_button_delete.
      id = R.id.item_answer_button_delete;
      ImageView itemAnswerButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerButtonDelete == null) {
        break missingId;
      }

      id = R.id.item_answer_edittext_answer;
      EditText itemAnswerEdittextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerEdittextAnswer == null) {
        break missingId;
      }

      id = R.id.item_answer_imagebutton_select_image;
      ImageView itemAnswerImagebuttonSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerImagebuttonSelectImage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout.
      return new ItemAnswerBinding((LinearLayout) rootView, itemAnswerButtonDelete,
          itemAnswerEdittextAnswer, itemAnswerImagebuttonSelectImage);
    }
    // Builds the message from the id left by the break, for example
    // com.belraren.zingpoll:id/item_answer_edittext_answer when only the text field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
