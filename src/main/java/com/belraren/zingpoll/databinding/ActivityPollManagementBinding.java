/*
 * Holds typed references to the views of the activity_poll_management layout, rooted at a
 * ConstraintLayout: an ad view, a toolbar, a tab layout, a ViewPager2, a progress bar, a text view
 * and a ConstraintLayout Group. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves seven ids in order and throws on the first one that is absent; otherwise it
 * builds the instance through the private constructor.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belraren.zingpoll.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityPollManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A ConstraintLayout helper that is itself a view in the tree, so it is found by id like the
   * others; bind does not check which views it refers to.
   */
  @NonNull
  public final Group groupVoteResult;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoVote;

  @NonNull
  public final ViewPager2 vpgVoteResult;

  private ActivityPollManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adView, @NonNull Group groupVoteResult, @NonNull ProgressBar pbLoading,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvNoVote,
      @NonNull ViewPager2 vpgVoteResult) {
    this.rootView = rootView;
    this.adView = adView;
    this.groupVoteResult = groupVoteResult;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvNoVote = tvNoVote;
    this.vpgVoteResult = vpgVoteResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPollManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPollManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attachment is done below, so parent only shapes layout
    // params; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_poll_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPollManagementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Because id is reassigned before each lookup, a break leaves the failing id in it. If
    // pb_loading is absent, ad_view and group_vote_result have already been found, the third break
    // fires, and the message names pb_loading.
    missingId: {
      id = R.id.ad_view;
      // Searches the root's children and their subtrees but not the root itself; a root that is
      // not a ViewGroup yields null here, so binding fails on ad_view.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.group_vote_result;
      Group groupVoteResult = ViewBindings.findChildViewById(rootView, id);
      if (groupVoteResult == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_vote;
      TextView tvNoVote = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVote == null) {
        break missingId;
      }

      id = R.id.vpg_vote_result;
      ViewPager2 vpgVoteResult = ViewBindings.findChildViewById(rootView, id);
      if (vpgVoteResult == null) {
        break missingId;
      }

      // The root is cast last, so a ViewGroup root of another class gets through all seven lookups
      // and then throws ClassCastException.
      return new ActivityPollManagementBinding((ConstraintLayout) rootView, adView, groupVoteResult,
          pbLoading, tabLayout, toolbar, tvNoVote, vpgVoteResult);
    }
    // getResourceName gives the package:type/entry form of the stored id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
