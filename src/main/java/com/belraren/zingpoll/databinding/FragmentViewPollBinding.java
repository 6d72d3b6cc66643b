/*
 * Binds the seventeen child views of the fragment_view_poll layout to typed public fields under a
 * RelativeLayout root. inflate turns that layout into a view tree, can add it to a parent, and
 * hands the root to bind. bind then looks up each child by id in a fixed order. It either returns
 * a fully populated holder or throws a NullPointerException naming the first id it could not find.
 * All fields are final and set once in the private constructor, so a holder keeps pointing at the
 * same views for as long as it lives.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public final class FragmentViewPollBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot. bind casts to this type, so any other
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnShowQr;

  /**
   * Typed as ImageButton, not Button, so the matching view in the layout must be an ImageButton or
   * a subclass of it.
   */
  @NonNull
  public final ImageButton btnStartTimer;

  @NonNull
  public final Button deletePollButton;

  @NonNull
  public final EditText edtGuestEmail;

  @NonNull
  public final EditText edtGuestName;

  @NonNull
  public final Button fragmentViewPollButtonResult;

  @NonNull
  public final Button fragmentViewPollButtonVote;

  @NonNull
  public final LinearLayout fragmentViewPollGroupButton;

  @NonNull
  public final LinearLayout fragmentViewPollLinearlayoutAnswers;

  @NonNull
  public final LinearLayout fragmentViewPollMainContain;

  @NonNull
  public final ProgressBar fragmentViewPollProgressBar;

  @NonNull
  public final TextView fragmentViewPollTextviewQuestion;

  @NonNull
  public final LinearLayout lnTimer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCountdownTimer;

  @NonNull
  public final TextView tvNotAvailablePoll;

  @NonNull
  public final Button updatePollButton;

  /**
   * Parameters follow the same order as the lookups in bind. Five are Button, four LinearLayout,
   * three TextView and two EditText, so swapping two arguments of the same type still compiles but
   * binds a field to the wrong view.
   */
  private FragmentViewPollBinding(@NonNull RelativeLayout rootView, @NonNull Button btnShowQr,
      @NonNull ImageButton btnStartTimer, @NonNull Button deletePollButton,
      @NonNull EditText edtGuestEmail, @NonNull EditText edtGuestName,
      @NonNull Button fragmentViewPollButtonResult, @NonNull Button fragmentViewPollButtonVote,
      @NonNull LinearLayout fragmentViewPollGroupButton,
      @NonNull LinearLayout fragmentViewPollLinearlayoutAnswers,
      @NonNull LinearLayout fragmentViewPollMainContain,
      @NonNull ProgressBar fragmentViewPollProgressBar,
      @NonNull TextView fragmentViewPollTextviewQuestion, @NonNull LinearLayout lnTimer,
      @NonNull ScrollView scrollView, @NonNull TextView tvCountdownTimer,
      @NonNull TextView tvNotAvailablePoll, @NonNull Button updatePollButton) {
    this.rootView = rootView;
    this.btnShowQr = btnShowQr;
    this.btnStartTimer = btnStartTimer;
    this.deletePollButton = deletePollButton;
    this.edtGuestEmail = edtGuestEmail;
    this.edtGuestName = edtGuestName;
    this.fragmentViewPollButtonResult = fragmentViewPollButtonResult;
    this.fragmentViewPollButtonVote = fragmentViewPollButtonVote;
    this.fragmentViewPollGroupButton = fragmentViewPollGroupButton;
    this.fragmentViewPollLinearlayoutAnswers = fragmentViewPollLinearlayoutAnswers;
    this.fragmentViewPollMainContain = fragmentViewPollMainContain;
    this.fragmentViewPollProgressBar = fragmentViewPollProgressBar;
    this.fragmentViewPollTextviewQuestion = fragmentViewPollTextviewQuestion;
    this.lnTimer = lnTimer;
    this.scrollView = scrollView;
    this.tvCountdownTimer = tvCountdownTimer;
    this.tvNotAvailablePoll = tvNotAvailablePoll;
    this.updatePollButton = updatePollButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentViewPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout root itself rather than
    // parent. Attaching happens below, so that bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_view_poll, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPollBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block jumps past the return to the throw. id is assigned before
    // each lookup, so at that point it names the view that was not found.
    missingId: {
      // findChildViewById searches only below rootView. The same id reused in another layout
      // therefore cannot be picked up here.
      id = R.id.btn_show_qr;
      Button btnShowQr = ViewBindings.findChildViewById(rootView, id);
      if (btnShowQr == null) {
        break missingId;
      }

      id = R.id.btn_start_timer;
      ImageButton btnStartTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTimer == null) {
        break missingId;
      }

      // This id and a few others below use mixed-case names. Each is matched exactly as written in
      // the layout's resources.
      id = R.id.deletePollButton;
      Button deletePollButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePollButton == null) {
        break missingId;
      }

      id = R.id.edtGuestEmail;
      EditText edtGuestEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtGuestEmail == null) {
        break missingId;
      }

      id = R.id.edtGuestName;
      EditText edtGuestName = ViewBindings.findChildViewById(rootView, id);
      if (edtGuestName == null) {
        break missingId;
      }

      id = R.id.fragment_view_poll_button_result;
      Button fragmentViewPollButtonResult = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPollButtonResult == null) {
        break missingId;
      }

      id = R.id.fragment_view_poll_button_vote;
      Button fragmentViewPollButtonVote = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPollButtonVote == null) {
        break missingId;
      }

      id = R.id.fragment_view_poll_group_button;
      LinearLayout fragmentViewPollGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPollGroupButton == null) {
        break missingId;
      }

      id = R.id.fragment_view_poll_linearlayout_answers;
      LinearLayout fragmentViewPollLinearlayoutAnswers = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPollLinearlayoutAnswers == null) {
        break missingId;
      }

      id = R.id.fragment_view_poll_main_contain;
      LinearLayout fragmentViewPollMainContain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPollMainContain == null) {
        break missingId;
      }

      id = R.id.fragment_view_poll_progress_bar;
      ProgressBar fragmentViewPollProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPollProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_view_poll_textview_question;
      TextView fragmentViewPollTextviewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPollTextviewQuestion == null) {
        break missingId;
      }

      // The assignment to LinearLayout casts the found view. If the view with this id has another
      // type, a ClassCastException is thrown rather than the null path being taken.
      id = R.id.ln_timer;
      LinearLayout lnTimer = ViewBindings.findChildViewById(rootView, id);
      if (lnTimer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_countdown_timer;
      TextView tvCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTimer == null) {
        break missingId;
      }

      id = R.id.tv_not_available_poll;
      TextView tvNotAvailablePoll = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAvailablePoll == null) {
        break missingId;
      }

      id = R.id.updatePollButton;
      Button updatePollButton = ViewBindings.findChildViewById(rootView, id);
      if (updatePollButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The cast of rootView to
      // RelativeLayout is the one check left before the holder is built.
      return new FragmentViewPollBinding((RelativeLayout) rootView, btnShowQr, btnStartTimer,
          deletePollButton, edtGuestEmail, edtGuestName, fragmentViewPollButtonResult,
          fragmentViewPollButtonVote, fragmentViewPollGroupButton,
          fragmentViewPollLinearlayoutAnswers, fragmentViewPollMainContain,
          fragmentViewPollProgressBar, fragmentViewPollTextviewQuestion, lnTimer, scrollView,
          tvCountdownTimer, tvNotAvailablePoll, updatePollButton);
    }
    // getResourceName gives a package:type/entry string for the failed id. For example, an absent
    // countdown text yields a message ending in id/tv_countdown_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
