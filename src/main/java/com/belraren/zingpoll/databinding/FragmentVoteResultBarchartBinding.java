/*
 * Binds the fragment_vote_result_barchart layout, whose only required child is a
 * HorizontalBarChart under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind, which finds the chart by id. bind then either returns the holder or throws a
 * NullPointerException naming the absent id.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;

public final class FragmentVoteResultBarchartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalBarChart chartVoteResult;

  /**
   * Private, so holders come only from bind after the chart has been found.
   */
  private FragmentVoteResultBarchartBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalBarChart chartVoteResult) {
    this.rootView = rootView;
    this.chartVoteResult = chartVoteResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoteResultBarchartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoteResultBarchartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; parent only supplies layout params. Attaching
    // is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vote_result_barchart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoteResultBarchartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With one lookup, the break can only be caused by the chart id, so the message always names
    // chart_vote_result.
    missingId: {
      id = R.id.chart_vote_result;
      HorizontalBarChart chartVoteResult = ViewBindings.findChildViewById(rootView, id);
      if (chartVoteResult == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws a ClassCastException.
      return new FragmentVoteResultBarchartBinding((ConstraintLayout) rootView, chartVoteResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
