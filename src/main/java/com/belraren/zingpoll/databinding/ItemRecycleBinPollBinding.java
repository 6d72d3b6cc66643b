/*
 * Holds the item_recycle_bin_poll row, whose ConstraintLayout root carries delete and restore
 * images and text views for the poll and its creation date. inflate builds the row, and bind
 * checks the four ids in order. bind wraps the views only when every one is present and otherwise
 * throws with the resource name of the missing id.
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

public final class ItemRecycleBinPollBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers that class directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivRestore;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvPoll;

  private ItemRecycleBinPollBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivRestore, @NonNull TextView tvCreateDate, @NonNull TextView tvPoll) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivRestore = ivRestore;
    this.tvCreateDate = tvCreateDate;
    this.tvPoll = tvPoll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleBinPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleBinPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters, but the root is added to that parent only
    // below, when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recycle_bin_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleBinPollBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Delete is looked up first, then restore, then the date and poll texts. The first absent id
      // stops the search and is the one reported.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_restore;
      ImageView ivRestore = ViewBindings.findChildViewById(rootView, id);
      if (ivRestore == null) {
        break missingId;
      }

      id = R.id.tv_create_date;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_poll;
      TextView tvPoll = ViewBindings.findChildViewById(rootView, id);
      if (tvPoll == null) {
        break missingId;
      }

      return new ItemRecycleBinPollBinding((ConstraintLayout) rootView, ivDelete, ivRestore,
          tvCreateDate, tvPoll);
    }
    // For example, a row lacking the restore image yields Missing required view with ID:
    // com.belraren.zingpoll:id/iv_restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
