/*
 * Binds a search-result poll row made of five text views: title, time, username, visibility and
 * vote count. inflate builds the row from item_search_poll and passes it to bind. bind looks the
 * views up in that fixed order and returns a binding only if all five are present. The root is
 * held as a LinearLayout and exposed through getRoot.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemSearchPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPollTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVisibility;

  @NonNull
  public final TextView tvVotes;

  private ItemSearchPollBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPollTitle,
      @NonNull TextView tvTime, @NonNull TextView tvUsername, @NonNull TextView tvVisibility,
      @NonNull TextView tvVotes) {
    this.rootView = rootView;
    this.tvPollTitle = tvPollTitle;
    this.tvTime = tvTime;
    this.tvUsername = tvUsername;
    this.tvVisibility = tvVisibility;
    this.tvVotes = tvVotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPollBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row here. When attachToParent is true the row is added to
    // parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_search_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPollBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.tv_poll_title;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself.
      TextView tvPollTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPollTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_visibility;
      TextView tvVisibility = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibility == null) {
        break missingId;
      }

      id = R.id.tv_votes;
      TextView tvVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvVotes == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemSearchPollBinding((LinearLayout) rootView, tvPollTitle, tvTime, tvUsername,
          tvVisibility, tvVotes);
    }
    // Only the first missing view is reported: if tv_time is absent, tv_username and the later
    // views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
