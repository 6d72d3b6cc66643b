/*
 * Holds typed references to the views of the item_add_answer_single_select layout, a LinearLayout
 * row with a radio button, an answer text field, and several image views and buttons. Either
 * inflate overload builds the view tree and hands it to bind. bind looks up each required child by
 * id and only then constructs the holder. Callers may also call bind directly on a view inflated
 * elsewhere. Once an instance exists, every public field refers to a found view, so callers can
 * use the fields without null checks.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemAddAnswerSingleSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to LinearLayout
   * so callers need no cast.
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

  @NonNull
  public final ImageView itemAnswerImagebuttonSelectImage;

  @NonNull
  public final RadioButton itemAnswerRadiobutton;

  /**
   * Private so that instances come only from bind, which has already confirmed that each argument
   * was found.
   */
  private ItemAddAnswerSingleSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addAnswerRemoveImage, @NonNull ImageButton addAnswerSelectedImage,
      @NonNull RelativeLayout addAnswerSelectedImageGroup,
      @NonNull EditText itemAnswerEdittextAnswer,
      @NonNull ImageView itemAnswerImagebuttonSelectImage,
      @NonNull RadioButton itemAnswerRadiobutton) {
    this.rootView = rootView;
    this.addAnswerRemoveImage = addAnswerRemoveImage;
    this.addAnswerSelectedImage = addAnswerSelectedImage;
    this.addAnswerSelectedImageGroup = addAnswerSelectedImageGroup;
    this.itemAnswerEdittextAnswer = itemAnswerEdittextAnswer;
    this.itemAnswerImagebuttonSelectImage = itemAnswerImagebuttonSelectImage;
    this.itemAnswerRadiobutton = itemAnswerRadiobutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddAnswerSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters and the
    // root is not attached; the caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddAnswerSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it, and attaching is
    // done separately below. A null parent is therefore fine with attachToParent false, but
    // attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_add_answer_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root in both cases, so a missing child shows up here as an exception
    // rather than later as a null field.
    return bind(root);
  }

  @NonNull
  public static ItemAddAnswerSingleSelectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in field order and stop at the first null. If two children were absent, only
      // the earlier id would be named, here the remove image.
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
      ImageView itemAnswerImagebuttonSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerImagebuttonSelectImage == null) {
        break missingId;
      }

      id = R.id.item_answer_radiobutton;
      RadioButton itemAnswerRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerRadiobutton == null) {
        break missingId;
      }

      // The cast happens only after all six children are found. A root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ItemAddAnswerSingleSelectBinding((LinearLayout) rootView, addAnswerRemoveImage,
          addAnswerSelectedImage, addAnswerSelectedImageGroup, itemAnswerEdittextAnswer,
          itemAnswerImagebuttonSelectImage, itemAnswerRadiobutton);
    }
    // The message gives the full resource name in package:type/entry form, for example
    // com.belraren.zingpoll:id/add_answer_remove_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
