/*
 * Binds the views of the fragment_result layout. inflate builds a view tree from that layout and
 * passes its root to bind, which looks up seven child views by id and stores them, along with the
 * RelativeLayout root, in final fields. Callers can either inflate a new tree or bind one that
 * already exists. In both cases a missing child stops the process with a NullPointerException
 * naming that id, so a returned holder always has every field non-null.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class FragmentResultBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given to
   * RelativeLayout, so the layout's top-level view must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fragmentMainButtonVote;

  @NonNull
  public final LinearLayout fragmentResultMainContain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout resultPollLinearlayoutAnswers;

  @NonNull
  public final ScrollView resultPollScrollviewAnswers;

  @NonNull
  public final TextView resultPollTextviewMessage;

  @NonNull
  public final TextView resultPollTextviewQuestion;

  /**
   * Private so that instances can only come from bind, which has already checked each view against
   * null.
   */
  private FragmentResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button fragmentMainButtonVote, @NonNull LinearLayout fragmentResultMainContain,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout resultPollLinearlayoutAnswers,
      @NonNull ScrollView resultPollScrollviewAnswers, @NonNull TextView resultPollTextviewMessage,
      @NonNull TextView resultPollTextviewQuestion) {
    this.rootView = rootView;
    this.fragmentMainButtonVote = fragmentMainButtonVote;
    this.fragmentResultMainContain = fragmentResultMainContain;
    this.progressBar = progressBar;
    this.resultPollLinearlayoutAnswers = resultPollLinearlayoutAnswers;
    this.resultPollScrollviewAnswers = resultPollScrollviewAnswers;
    this.resultPollTextviewMessage = resultPollTextviewMessage;
    this.resultPollTextviewQuestion = resultPollTextviewQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The new root gets no layout params from a container and is attached
   * to nothing.
   */
  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, so bind
    // receives the view it expects. parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block. That skips the return and falls through to the
    // throw below, with id still holding the id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one absent view is
      // reported even when several are absent.
      id = R.id.fragment_main_button_vote;
      Button fragmentMainButtonVote = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainButtonVote == null) {
        break missingId;
      }

      id = R.id.fragment_result_main_contain;
      LinearLayout fragmentResultMainContain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultMainContain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.result_poll_linearlayout_answers;
      LinearLayout resultPollLinearlayoutAnswers = ViewBindings.findChildViewById(rootView, id);
      if (resultPollLinearlayoutAnswers == null) {
        break missingId;
      }

      id = R.id.result_poll_scrollview_answers;
      ScrollView resultPollScrollviewAnswers = ViewBindings.findChildViewById(rootView, id);
      if (resultPollScrollviewAnswers == null) {
        break missingId;
      }

      id = R.id.result_poll_textview_message;
      TextView resultPollTextviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (resultPollTextviewMessage == null) {
        break missingId;
      }

      id = R.id.result_poll_textview_question;
      TextView resultPollTextviewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (resultPollTextviewQuestion == null) {
        break missingId;
      }

      // This cast needs the bound view to be a RelativeLayout. A root of any other type fails with
      // a ClassCastException instead.
      return new FragmentResultBinding((RelativeLayout) rootView, fragmentMainButtonVote,
          fragmentResultMainContain, progressBar, resultPollLinearlayoutAnswers,
          resultPollScrollviewAnswers, resultPollTextviewMessage, resultPollTextviewQuestion);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, if the
    // progress bar is absent, the message ends in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
