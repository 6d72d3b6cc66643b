/*
 * Holds the views of the item_history_limit_footer layout, a LinearLayout with a text view and a
 * progress bar. inflate creates the layout, and bind confirms both children exist by id before
 * wrapping them. A missing child ends in a NullPointerException that names its resource.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemHistoryLimitFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemHistoryLimitFooterTextView;

  /**
   * Found by the plain id progress_bar, but the search covers only this root's descendants, so
   * progress_bar views elsewhere on a screen are not picked up.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ItemHistoryLimitFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemHistoryLimitFooterTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.itemHistoryLimitFooterTextView = itemHistoryLimitFooterTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryLimitFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryLimitFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets inflation size the footer for that container,
    // while the actual add is left to the branch below.
    View root = inflater.inflate(R.layout.item_history_limit_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryLimitFooterBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_history_limit_footer_text_view;
      TextView itemHistoryLimitFooterTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryLimitFooterTextView == null) {
        break missingId;
      }

      // Checked after the text view. If both are absent, the message names
      // item_history_limit_footer_text_view instead.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemHistoryLimitFooterBinding((LinearLayout) rootView,
          itemHistoryLimitFooterTextView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
