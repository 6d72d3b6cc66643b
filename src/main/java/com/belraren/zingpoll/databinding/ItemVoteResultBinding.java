/*
 * Binds one vote-result row with an answer image, an answer title, a plain colour view, a vote
 * count and a percent text. inflate creates the row from item_vote_result and passes it to bind.
 * bind finds each of the five views below the ConstraintLayout root and returns a binding only
 * when all of them exist. Otherwise it throws a NullPointerException carrying the resource name of
 * the first view not found.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemVoteResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answerImageView;

  @NonNull
  public final TextView answerTitle;

  @NonNull
  public final View colorView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView percentTextView;

  private ItemVoteResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView answerImageView, @NonNull TextView answerTitle, @NonNull View colorView,
      @NonNull TextView countTextView, @NonNull TextView percentTextView) {
    this.rootView = rootView;
    this.answerImageView = answerImageView;
    this.answerTitle = answerTitle;
    this.colorView = colorView;
    this.countTextView = countTextView;
    this.percentTextView = percentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the row. With attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_vote_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoteResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.answer_image_view;
      ImageView answerImageView = ViewBindings.findChildViewById(rootView, id);
      if (answerImageView == null) {
        break missingId;
      }

      id = R.id.answer_title;
      TextView answerTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      id = R.id.color_view;
      // Declared as a plain View, so whatever view class carries color_view is accepted without a
      // type check.
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.percent_text_view;
      TextView percentTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentTextView == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout fails this cast with ClassCastException.
      return new ItemVoteResultBinding((ConstraintLayout) rootView, answerImageView, answerTitle,
          colorView, countTextView, percentTextView);
    }
    // Reached only by a break, so id names the failed lookup. For example, this is color_view if
    // the image and title were found but the colour view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
