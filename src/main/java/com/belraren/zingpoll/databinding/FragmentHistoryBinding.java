/*
 * Gives typed access to the fragment_history layout: a ListView, a SwipeRefreshLayout and a
 * ProgressBar found by id, plus the RelativeLayout root itself. inflate builds the view tree and
 * hands it to bind. bind resolves the three children once and throws a NullPointerException naming
 * the first absent id.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView fragmentHistoryListViewQuestions;

  /**
   * This is the same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final RelativeLayout fragmentRoot;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView fragmentHistoryListViewQuestions,
      @NonNull RelativeLayout fragmentRoot, @NonNull SwipeRefreshLayout layoutSwipeRefresh,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.fragmentHistoryListViewQuestions = fragmentHistoryListViewQuestions;
    this.fragmentRoot = fragmentRoot;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false in the inflater call so the layout root comes back. The root is
    // added to parent below only when asked, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fragment_history_list_view_questions;
      ListView fragmentHistoryListViewQuestions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistoryListViewQuestions == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so id is not updated and this step can never break
      // out. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout fragmentRoot = (RelativeLayout) rootView;

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      // Other layouts also use the progressBar id, but the search only covers this root's
      // descendants, so views with the same id elsewhere are not matched.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((RelativeLayout) rootView,
          fragmentHistoryListViewQuestions, fragmentRoot, layoutSwipeRefresh, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
