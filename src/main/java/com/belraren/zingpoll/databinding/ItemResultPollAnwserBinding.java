/*
 * Binds one poll-result answer row. inflate builds the row from its layout resource and hands the
 * new view to bind, which finds the image, answer text, percent text and progress bar below the
 * root and keeps them in final fields. bind can also be called directly on a view that was
 * inflated elsewhere. A binding is returned only once every lookup has succeeded, so callers can
 * use each field without null checks. Any missing view ends the call with a NullPointerException
 * naming that view.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemResultPollAnwserBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemResultPollImageView;

  @NonNull
  public final TextView itemResultPollTextviewAnswer;

  @NonNull
  public final TextView itemResultPollTextviewPercent;

  @NonNull
  public final ProgressBar itemResultProgressBar;

  private ItemResultPollAnwserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemResultPollImageView,
      @NonNull TextView itemResultPollTextviewAnswer,
      @NonNull TextView itemResultPollTextviewPercent,
      @NonNull ProgressBar itemResultProgressBar) {
    this.rootView = rootView;
    this.itemResultPollImageView = itemResultPollImageView;
    this.itemResultPollTextviewAnswer = itemResultPollTextviewAnswer;
    this.itemResultPollTextviewPercent = itemResultPollTextviewPercent;
    this.itemResultProgressBar = itemResultProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultPollAnwserBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent, so the layout's root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultPollAnwserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; parent only supplies layout params
    // here, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.item_result_poll_anwser, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultPollAnwserBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.item_result_poll_image_view;
      ImageView itemResultPollImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemResultPollImageView == null) {
        break missingId;
      }

      id = R.id.item_result_poll_textview_answer;
      TextView itemResultPollTextviewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (itemResultPollTextviewAnswer == null) {
        break missingId;
      }

      id = R.id.item_result_poll_textview_percent;
      TextView itemResultPollTextviewPercent = ViewBindings.findChildViewById(rootView, id);
      if (itemResultPollTextviewPercent == null) {
        break missingId;
      }

      id = R.id.item_result_progress_bar;
      ProgressBar itemResultProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itemResultProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a RelativeLayout.
      return new ItemResultPollAnwserBinding((RelativeLayout) rootView, itemResultPollImageView,
          itemResultPollTextviewAnswer, itemResultPollTextviewPercent, itemResultProgressBar);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if the
    // first two lookups succeed and the percent text is absent, the message carries the resource
    // name of item_result_poll_textview_percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
