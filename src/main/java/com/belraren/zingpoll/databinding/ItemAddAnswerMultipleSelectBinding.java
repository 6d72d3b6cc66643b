/*
 * Binds the item_add_answer_multiple_select layout: a LinearLayout root with six required
 * children. These are an answer text field, a checkbox, two ImageViews, an ImageButton and a
 * RelativeLayout around it. inflate builds the tree and can add it to a parent before handing the
 * root to bind. bind looks up each child by id and either returns a holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemAddAnswerMultipleSelectBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so a root of another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addAnswerRemoveImage;

  @NonNull
  public final ImageButton addAnswerSelectedImage;

  @NonNull
  public final RelativeLayout addAnswerSelectedImageGroup;

  @NonNull
  public final EditText itemAnswerEdittextAnswer;

  /**
   * Declared as ImageView, so the view with this id only needs to be an ImageView or a subclass of
   * it.
   */
  @NonNull
  public final ImageView itemAnswerImagebuttonSelectImage;

  @NonNull
  public final CheckBox itemMultipleAnswerCheck;

  /**
   * Parameter order matches the lookup order in bind. The two ImageView parameters share a type,
   * so swapping them compiles without error.
   */
  private ItemAddAnswerMultipleSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addAnswerRemoveImage, @NonNull ImageButton addAnswerSelectedImage,
      @NonNull RelativeLayout addAnswerSelectedImageGroup,
      @NonNull EditText itemAnswerEdittextAnswer,
      @NonNull ImageView itemAnswerImagebuttonSelectImage,
      @NonNull CheckBox itemMultipleAnswerCheck) {
    this.rootView = rootView;
    this.addAnswerRemoveImage = addAnswerRemoveImage;
    this.addAnswerSelectedImage = addAnswerSelectedImage;
    this.addAnswerSelectedImageGroup = addAnswerSelectedImageGroup;
    this.itemAnswerEdittextAnswer = itemAnswerEdittextAnswer;
    this.itemAnswerImagebuttonSelectImage = itemAnswerImagebuttonSelectImage;
    this.itemMultipleAnswerCheck = itemMultipleAnswerCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddAnswerMultipleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddAnswerMultipleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root rather than parent, which is the view bind
    // needs. A non-null parent is required when attachToParent is true, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_add_answer_multiple_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddAnswerMultipleSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out to the throw. id still holds the id that failed, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.add_answer_remove_image;
      ImageView addAnswerRemoveImage = ViewBindings.findChildViewById(rootView, id);
      if (addAnswerRemoveImage == null) {
        break missingId;
      }

      id = R.id.add_answer_selected_image;
      ImageButton addAnswerSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (addAnswerSelectedImage == null) {
        break missingId;
      }

      id = R.id.add_answer_selected_image_group;
      RelativeLayout addAnswerSelectedImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (addAnswerSelectedImageGroup == null) {
        break missingId;
      }

      id = R.id.item_answer_edittext_answer;
      EditText itemAnswerEdittextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerEdittextAnswer == null) {
        break missingId;
      }

      id = R.id.item_answer_imagebutton_select_image;
      // The view is cast to ImageView on assignment, so a view of an unrelated type with this id
      // throws a ClassCastException rather than taking the null path.
      ImageView itemAnswerImagebuttonSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerImagebuttonSelectImage == null) {
        break missingId;
      }

      id = R.id.item_multiple_answer_check;
      CheckBox itemMultipleAnswerCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemMultipleAnswerCheck == null) {
        break missingId;
      }

      // Reached only after all six views are found. The cast to LinearLayout is the last check.
      return new ItemAddAnswerMultipleSelectBinding((LinearLayout) rootView, addAnswerRemoveImage,
          addAnswerSelectedImage, addAnswerSelectedImageGroup, itemAnswerEdittextAnswer,
          itemAnswerImagebuttonSelectImage, itemMultipleAnswerCheck);
    }
    // getResourceName returns a package:type/entry string. For example, an absent checkbox yields
    // a message ending in id/item_multiple_answer_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
