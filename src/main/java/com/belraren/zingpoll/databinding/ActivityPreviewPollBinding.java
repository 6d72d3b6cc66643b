/*
 * Holds typed references to the views of the activity_preview_poll layout, rooted at a
 * RelativeLayout: a create button, a question text, a title text, a progress bar, a top bar and
 * several LinearLayout containers. The inflate overloads inflate the layout and pass its root to
 * bind, which is also usable on a view inflated elsewhere. bind resolves eight ids in order,
 * throws a NullPointerException naming the first one absent, and otherwise builds the instance
 * through the private constructor.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ActivityPreviewPollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activityPreviewPollButtonCreate;

  @NonNull
  public final LinearLayout activityPreviewPollLinearLayoutMultipleAnswers;

  @NonNull
  public final TextView activityPreviewPollTextviewQuestion;

  @NonNull
  public final LinearLayout createPollBorderEmail;

  @NonNull
  public final LinearLayout parentScrollView;

  @NonNull
  public final ProgressBar previewPollProgressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Private and called only from bind after every view passed its null check; it stores the views
   * as given.
   */
  private ActivityPreviewPollBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activityPreviewPollButtonCreate,
      @NonNull LinearLayout activityPreviewPollLinearLayoutMultipleAnswers,
      @NonNull TextView activityPreviewPollTextviewQuestion,
      @NonNull LinearLayout createPollBorderEmail, @NonNull LinearLayout parentScrollView,
      @NonNull ProgressBar previewPollProgressBar, @NonNull TextView title,
      @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.activityPreviewPollButtonCreate = activityPreviewPollButtonCreate;
    this.activityPreviewPollLinearLayoutMultipleAnswers = activityPreviewPollLinearLayoutMultipleAnswers;
    this.activityPreviewPollTextviewQuestion = activityPreviewPollTextviewQuestion;
    this.createPollBorderEmail = createPollBorderEmail;
    this.parentScrollView = parentScrollView;
    this.previewPollProgressBar = previewPollProgressBar;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewPollBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built from the root element's layout attributes until
    // the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attachment is done below by hand;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_preview_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewPollBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is stored before its lookup, so a break keeps the failing one. For example, if
    // create_poll_border_email is missing, the first three views were found, id holds
    // R.id.create_poll_border_email, and that name appears in the message.
    missingId: {
      id = R.id.activity_preview_poll_button_create;
      // The lookup searches below the root, not the root itself, and returns null when the root is
      // not a ViewGroup, so such a root fails on this first id.
      Button activityPreviewPollButtonCreate = ViewBindings.findChildViewById(rootView, id);
      if (activityPreviewPollButtonCreate == null) {
        break missingId;
      }

      id = R.id.activity_preview_poll_linear_layout_multiple_answers;
      LinearLayout activityPreviewPollLinearLayoutMultipleAnswers = ViewBindings.findChildViewById(rootView, id);
      if (activityPreviewPollLinearLayoutMultipleAnswers == null) {
        break missingId;
      }

      id = R.id.activity_preview_poll_textview_question;
      TextView activityPreviewPollTextviewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (activityPreviewPollTextviewQuestion == null) {
        break missingId;
      }

      id = R.id.create_poll_border_email;
      LinearLayout createPollBorderEmail = ViewBindings.findChildViewById(rootView, id);
      if (createPollBorderEmail == null) {
        break missingId;
      }

      id = R.id.parentScrollView;
      // Declared as a LinearLayout; the cast on assignment means the element with this id must be
      // a LinearLayout or a subclass, or a ClassCastException is thrown instead of the missing-id
      // message.
      LinearLayout parentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollView == null) {
        break missingId;
      }

      id = R.id.preview_poll_progress_bar;
      ProgressBar previewPollProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (previewPollProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      // The search is confined to this root's tree, so a view with the same id in another layout
      // cannot match here.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a ViewGroup root of another class
      // throws ClassCastException here.
      return new ActivityPreviewPollBinding((RelativeLayout) rootView,
          activityPreviewPollButtonCreate, activityPreviewPollLinearLayoutMultipleAnswers,
          activityPreviewPollTextviewQuestion, createPollBorderEmail, parentScrollView,
          previewPollProgressBar, title, topbar);
    }
    // getResourceName maps the stored int to its package:type/entry name so the exception is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
