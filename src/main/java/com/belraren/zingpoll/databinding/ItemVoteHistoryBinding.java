/*
 * Binds a vote-history row holding an anonymous label, a creation date, the question text and a
 * delete icon. inflate builds the row from item_vote_history, optionally adds it to a parent, and
 * then calls bind. bind finds the four views below the root in order and keeps them together with
 * the LinearLayout root. A failed lookup throws a NullPointerException naming the missing view, so
 * a returned binding has no null fields.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemVoteHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPollHistoryTextViewAnonymous;

  @NonNull
  public final TextView itemPollHistoryTextviewCreatedate;

  @NonNull
  public final TextView itemPollHistoryTextviewQuestion;

  @NonNull
  public final ImageView ivDelete;

  private ItemVoteHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPollHistoryTextViewAnonymous,
      @NonNull TextView itemPollHistoryTextviewCreatedate,
      @NonNull TextView itemPollHistoryTextviewQuestion, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.itemPollHistoryTextViewAnonymous = itemPollHistoryTextViewAnonymous;
    this.itemPollHistoryTextviewCreatedate = itemPollHistoryTextviewCreatedate;
    this.itemPollHistoryTextviewQuestion = itemPollHistoryTextviewQuestion;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. Passing false here plus the explicit addView below
    // means parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vote_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoteHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the id of the missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the fields; the first missing id stops the search.
      id = R.id.item_poll_history_text_view_anonymous;
      TextView itemPollHistoryTextViewAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (itemPollHistoryTextViewAnonymous == null) {
        break missingId;
      }

      id = R.id.item_poll_history_textview_createdate;
      TextView itemPollHistoryTextviewCreatedate = ViewBindings.findChildViewById(rootView, id);
      if (itemPollHistoryTextviewCreatedate == null) {
        break missingId;
      }

      id = R.id.item_poll_history_textview_question;
      TextView itemPollHistoryTextviewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (itemPollHistoryTextviewQuestion == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemVoteHistoryBinding((LinearLayout) rootView, itemPollHistoryTextViewAnonymous,
          itemPollHistoryTextviewCreatedate, itemPollHistoryTextviewQuestion, ivDelete);
    }
    // id still holds the failed lookup. For example, a row missing only iv_delete passes three
    // checks and reports iv_delete here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
