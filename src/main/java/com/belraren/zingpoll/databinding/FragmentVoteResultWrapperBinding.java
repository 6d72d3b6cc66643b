/*
 * Binds the fragment_vote_result_wrapper layout: eleven child views under a ConstraintLayout root.
 * These include a TabLayout, a ViewPager2, a RecyclerView, a ConstraintLayout Group and several
 * text views. inflate builds the tree and passes its root to bind, which finds each child by id in
 * a fixed order. bind either returns a holder with every field non-null or throws a
 * NullPointerException naming the first absent id. Fields are final and assigned once, so the
 * holder keeps referring to the same views.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belraren.zingpoll.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentVoteResultWrapperBinding implements ViewBinding {
  /**
   * Outer ConstraintLayout returned by getRoot. It is a separate view from
   * voteResultListHeaderView, which has the same type but is a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so setting it
   * changes several views at once.
   */
  @NonNull
  public final Group groupVoteResult;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Uses the same id as a field in FragmentResultBinding. Lookups are limited to each binding's
   * own root, so the two do not interfere.
   */
  @NonNull
  public final TextView resultPollTextviewQuestion;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvNoVote;

  @NonNull
  public final ConstraintLayout voteResultListHeaderView;

  @NonNull
  public final RecyclerView voteResultRecyclerView;

  @NonNull
  public final ViewPager2 vpgVoteResultViewpager;

  /**
   * Parameter order matches the lookups in bind. Five of the parameters are TextView, so swapping
   * any two of them compiles but binds the wrong views.
   */
  private FragmentVoteResultWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupVoteResult, @NonNull ProgressBar progressBar,
      @NonNull TextView resultPollTextviewQuestion, @NonNull TabLayout tabLayout,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView tvNoVote, @NonNull ConstraintLayout voteResultListHeaderView,
      @NonNull RecyclerView voteResultRecyclerView, @NonNull ViewPager2 vpgVoteResultViewpager) {
    this.rootView = rootView;
    this.groupVoteResult = groupVoteResult;
    this.progressBar = progressBar;
    this.resultPollTextviewQuestion = resultPollTextviewQuestion;
    this.tabLayout = tabLayout;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvNoVote = tvNoVote;
    this.voteResultListHeaderView = voteResultListHeaderView;
    this.voteResultRecyclerView = voteResultRecyclerView;
    this.vpgVoteResultViewpager = vpgVoteResultViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoteResultWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root with no container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoteResultWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, not parent. Attachment is done next with
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vote_result_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoteResultWrapperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result at any step breaks to the throw after this block. id then holds the failed id,
    // and no later lookups are tried.
    missingId: {
      id = R.id.group_vote_result;
      Group groupVoteResult = ViewBindings.findChildViewById(rootView, id);
      if (groupVoteResult == null) {
        break missingId;
      }

      // progressBar is also the id used in FragmentResultBinding. The search is limited to
      // rootView's children, so only this layout's view is found.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.result_poll_textview_question;
      TextView resultPollTextviewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (resultPollTextviewQuestion == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_no_vote;
      TextView tvNoVote = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVote == null) {
        break missingId;
      }

      // This child is itself a ConstraintLayout, and the assignment casts it. A view of another
      // type with this id throws a ClassCastException.
      id = R.id.voteResultListHeaderView;
      ConstraintLayout voteResultListHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (voteResultListHeaderView == null) {
        break missingId;
      }

      id = R.id.vote_result_recycler_view;
      RecyclerView voteResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voteResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.vpg_vote_result_viewpager;
      ViewPager2 vpgVoteResultViewpager = ViewBindings.findChildViewById(rootView, id);
      if (vpgVoteResultViewpager == null) {
        break missingId;
      }

      // Runs only once all eleven views are found. rootView must be a ConstraintLayout for this
      // cast to succeed.
      return new FragmentVoteResultWrapperBinding((ConstraintLayout) rootView, groupVoteResult,
          progressBar, resultPollTextviewQuestion, tabLayout, textView2, textView3, textView4,
          tvNoVote, voteResultListHeaderView, voteResultRecyclerView, vpgVoteResultViewpager);
    }
    // getResourceName gives a package:type/entry name. For example, if the ViewPager2 is absent,
    // the message ends in id/vpg_vote_result_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
