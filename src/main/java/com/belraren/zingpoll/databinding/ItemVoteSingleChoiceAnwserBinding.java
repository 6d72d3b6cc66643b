/*
 * Binds a single-choice answer row that pairs an image button with a radio button. inflate builds
 * the row from item_vote_single_choice_anwser and calls bind. bind finds both views below the
 * LinearLayout root and returns a binding only when both are present. Otherwise it throws a
 * NullPointerException naming the missing one.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemVoteSingleChoiceAnwserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton itemAnswerImage;

  @NonNull
  public final RadioButton itemAnswerRadiobutton;

  private ItemVoteSingleChoiceAnwserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton itemAnswerImage, @NonNull RadioButton itemAnswerRadiobutton) {
    this.rootView = rootView;
    this.itemAnswerImage = itemAnswerImage;
    this.itemAnswerRadiobutton = itemAnswerRadiobutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteSingleChoiceAnwserBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteSingleChoiceAnwserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row; parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_vote_single_choice_anwser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoteSingleChoiceAnwserBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.item_answer_image;
      ImageButton itemAnswerImage = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerImage == null) {
        break missingId;
      }

      id = R.id.item_answer_radiobutton;
      // Runs only after the image button was found, so if both views are missing only
      // item_answer_image is reported.
      RadioButton itemAnswerRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerRadiobutton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ItemVoteSingleChoiceAnwserBinding((LinearLayout) rootView, itemAnswerImage,
          itemAnswerRadiobutton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
