/*
 * Wraps the item_poll_history row, a LinearLayout with question, creation-date, anonymous and
 * countdown text views plus start-stop and delete images. Both inflate overloads feed the new root
 * into bind. bind looks up the six children in a fixed order and builds the holder only when all
 * are found; otherwise it throws with the first missing id. The fields are final, so each holder
 * stays tied to the one root it was bound to.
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

public final class ItemPollHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnStartStop;

  @NonNull
  public final TextView itemPollHistoryTextViewAnonymous;

  @NonNull
  public final TextView itemPollHistoryTextviewCreatedate;

  @NonNull
  public final TextView itemPollHistoryTextviewQuestion;

  /**
   * Uses the id iv_delete, which the recycle bin item also uses. Each binding searches only its
   * own root, so the two do not collide.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvCountdown;

  private ItemPollHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnStartStop,
      @NonNull TextView itemPollHistoryTextViewAnonymous,
      @NonNull TextView itemPollHistoryTextviewCreatedate,
      @NonNull TextView itemPollHistoryTextviewQuestion, @NonNull ImageView ivDelete,
      @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.btnStartStop = btnStartStop;
    this.itemPollHistoryTextViewAnonymous = itemPollHistoryTextViewAnonymous;
    this.itemPollHistoryTextviewCreatedate = itemPollHistoryTextviewCreatedate;
    this.itemPollHistoryTextviewQuestion = itemPollHistoryTextviewQuestion;
    this.ivDelete = ivDelete;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException, so that pair of arguments cannot be used together.
    View root = inflater.inflate(R.layout.item_poll_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollHistoryBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // All six ids are checked in this order. Only the first missing one is reported, for example
      // com.belraren.zingpoll:id/btn_start_stop when the start and stop image is absent.
      id = R.id.btn_start_stop;
      ImageView btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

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

      // The countdown text is checked last, so it is named only when the other five children were
      // found.
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // From here all six fields are non-null, matching their NonNull annotations.
      return new ItemPollHistoryBinding((LinearLayout) rootView, btnStartStop,
          itemPollHistoryTextViewAnonymous, itemPollHistoryTextviewCreatedate,
          itemPollHistoryTextviewQuestion, ivDelete, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
