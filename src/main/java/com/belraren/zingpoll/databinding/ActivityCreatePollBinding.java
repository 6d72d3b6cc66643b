/*
 * Binds the create-poll screen layout to typed view references. inflate builds the view tree from
 * R.layout.activity_create_poll and hands its root to bind. bind finds each required child by id
 * and passes them all to the private constructor, so every public field is set once and is
 * non-null afterwards. bind can also be called on its own with a root inflated elsewhere, as long
 * as that root is a RelativeLayout containing every listed id. If any id is absent, bind throws
 * instead of returning a partly filled object.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belraren.zingpoll.ui.views.MultipleLineEditText;

/**
 * Holds one final reference per required view of the layout; none of them can be changed or
 * cleared once bind has built the object, so a binding stays tied to the one view tree it was made
 * from.
 */
public final class ActivityCreatePollBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, typed as the RelativeLayout that bind cast the
   * root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activityCreatePollButtonApply;

  @NonNull
  public final Button activityCreatePollButtonCreate;

  @NonNull
  public final TextView activityCreatePollTextViewPreview;

  @NonNull
  public final LinearLayout addImage5;

  @NonNull
  public final LinearLayout bottomOptionWrapper;

  @NonNull
  public final RelativeLayout createPollAddItemLinear;

  @NonNull
  public final LinearLayout createPollAdvancedSettingLinear;

  @NonNull
  public final LinearLayout createPollBorderEmail;

  @NonNull
  public final EditText createPollEdittextEmail;

  /**
   * Typed as the app's own MultipleLineEditText, so the view under create_poll_edittext_question
   * must be that class or a subclass; otherwise the assignment in bind fails with a
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final MultipleLineEditText createPollEdittextQuestion;

  @NonNull
  public final ImageView createPollImageviewPolltypeMultipleSelect;

  @NonNull
  public final ImageView createPollImageviewPolltypeSingleSelect;

  @NonNull
  public final LinearLayout createPollLinearlayoutListAnswer;

  @NonNull
  public final ScrollView createPollScrollviewContent;

  @NonNull
  public final TextView createPollTextviewAddAnswer;

  @NonNull
  public final ImageView deleteAnswer5;

  @NonNull
  public final ProgressBar fragmentViewPollProgressBar;

  @NonNull
  public final RelativeLayout multiPollTypeGroup;

  @NonNull
  public final RelativeLayout singlePollTypeGroup;

  @NonNull
  public final TextView textViewPreview;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Private so that instances come only from bind, which calls it only after all lookups
   * succeeded; it stores the arguments and does no checking of its own.
   */
  private ActivityCreatePollBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activityCreatePollButtonApply,
      @NonNull Button activityCreatePollButtonCreate,
      @NonNull TextView activityCreatePollTextViewPreview, @NonNull LinearLayout addImage5,
      @NonNull LinearLayout bottomOptionWrapper, @NonNull RelativeLayout createPollAddItemLinear,
      @NonNull LinearLayout createPollAdvancedSettingLinear,
      @NonNull LinearLayout createPollBorderEmail, @NonNull EditText createPollEdittextEmail,
      @NonNull MultipleLineEditText createPollEdittextQuestion,
      @NonNull ImageView createPollImageviewPolltypeMultipleSelect,
      @NonNull ImageView createPollImageviewPolltypeSingleSelect,
      @NonNull LinearLayout createPollLinearlayoutListAnswer,
      @NonNull ScrollView createPollScrollviewContent,
      @NonNull TextView createPollTextviewAddAnswer, @NonNull ImageView deleteAnswer5,
      @NonNull ProgressBar fragmentViewPollProgressBar, @NonNull RelativeLayout multiPollTypeGroup,
      @NonNull RelativeLayout singlePollTypeGroup, @NonNull TextView textViewPreview,
      @NonNull TextView title, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.activityCreatePollButtonApply = activityCreatePollButtonApply;
    this.activityCreatePollButtonCreate = activityCreatePollButtonCreate;
    this.activityCreatePollTextViewPreview = activityCreatePollTextViewPreview;
    this.addImage5 = addImage5;
    this.bottomOptionWrapper = bottomOptionWrapper;
    this.createPollAddItemLinear = createPollAddItemLinear;
    this.createPollAdvancedSettingLinear = createPollAdvancedSettingLinear;
    this.createPollBorderEmail = createPollBorderEmail;
    this.createPollEdittextEmail = createPollEdittextEmail;
    this.createPollEdittextQuestion = createPollEdittextQuestion;
    this.createPollImageviewPolltypeMultipleSelect = createPollImageviewPolltypeMultipleSelect;
    this.createPollImageviewPolltypeSingleSelect = createPollImageviewPolltypeSingleSelect;
    this.createPollLinearlayoutListAnswer = createPollLinearlayoutListAnswer;
    this.createPollScrollviewContent = createPollScrollviewContent;
    this.createPollTextviewAddAnswer = createPollTextviewAddAnswer;
    this.deleteAnswer5 = deleteAnswer5;
    this.fragmentViewPollProgressBar = fragmentViewPollProgressBar;
    this.multiPollTypeGroup = multiPollTypeGroup;
    this.singlePollTypeGroup = singlePollTypeGroup;
    this.textViewPreview = textViewPreview;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityCreatePollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes can be turned into layout parameters
    // suited to that parent, while false keeps the inflater from adding it; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_create_poll, parent, false);
    if (attachToParent) {
      // Runs before bind, so when a required view is missing the root has already been added to
      // parent by the time bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already built view tree: each id is looked up under rootView in the listed order,
   * and the first one not found decides the error. For example, if both title and topbar are
   * absent, the exception names title, because its check comes first and breaks out before topbar
   * is tried.
   */
  @NonNull
  public static ActivityCreatePollBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and lands on the error code after it,
    // with id still holding the id that was not found; the return inside is reached only when
    // every lookup succeeded.
    missingId: {
      id = R.id.activity_create_poll_button_apply;
      // findChildViewById searches the views below rootView for this id and returns null when none
      // matches; the result is cast to the local variable's type.
      Button activityCreatePollButtonApply = ViewBindings.findChildViewById(rootView, id);
      if (activityCreatePollButtonApply == null) {
        break missingId;
      }

      id = R.id.activity_create_poll_button_create;
      Button activityCreatePollButtonCreate = ViewBindings.findChildViewById(rootView, id);
      if (activityCreatePollButtonCreate == null) {
        break missingId;
      }

      id = R.id.activity_create_poll_text_view_preview;
      TextView activityCreatePollTextViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (activityCreatePollTextViewPreview == null) {
        break missingId;
      }

      id = R.id.add_image5;
      LinearLayout addImage5 = ViewBindings.findChildViewById(rootView, id);
      if (addImage5 == null) {
        break missingId;
      }

      id = R.id.bottom_option_wrapper;
      LinearLayout bottomOptionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomOptionWrapper == null) {
        break missingId;
      }

      id = R.id.create_poll_add_item_linear;
      RelativeLayout createPollAddItemLinear = ViewBindings.findChildViewById(rootView, id);
      if (createPollAddItemLinear == null) {
        break missingId;
      }

      id = R.id.create_poll_advanced_setting_linear;
      LinearLayout createPollAdvancedSettingLinear = ViewBindings.findChildViewById(rootView, id);
      if (createPollAdvancedSettingLinear == null) {
        break missingId;
      }

      id = R.id.create_poll_border_email;
      LinearLayout createPollBorderEmail = ViewBindings.findChildViewById(rootView, id);
      if (createPollBorderEmail == null) {
        break missingId;
      }

      id = R.id.create_poll_edittext_email;
      EditText createPollEdittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (createPollEdittextEmail == null) {
        break missingId;
      }

      id = R.id.create_poll_edittext_question;
      MultipleLineEditText createPollEdittextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (createPollEdittextQuestion == null) {
        break missingId;
      }

      id = R.id.create_poll_imageview_polltype_multiple_select;
      ImageView createPollImageviewPolltypeMultipleSelect = ViewBindings.findChildViewById(rootView, id);
      if (createPollImageviewPolltypeMultipleSelect == null) {
        break missingId;
      }

      id = R.id.create_poll_imageview_polltype_single_select;
      ImageView createPollImageviewPolltypeSingleSelect = ViewBindings.findChildViewById(rootView, id);
      if (createPollImageviewPolltypeSingleSelect == null) {
        break missingId;
      }

      id = R.id.create_poll_linearlayout_list_answer;
      LinearLayout createPollLinearlayoutListAnswer = ViewBindings.findChildViewById(rootView, id);
      if (createPollLinearlayoutListAnswer == null) {
        break missingId;
      }

      id = R.id.create_poll_scrollview_content;
      ScrollView createPollScrollviewContent = ViewBindings.findChildViewById(rootView, id);
      if (createPollScrollviewContent == null) {
        break missingId;
      }

      id = R.id.create_poll_textview_add_answer;
      TextView createPollTextviewAddAnswer = ViewBindings.findChildViewById(rootView, id);
      if (createPollTextviewAddAnswer == null) {
        break missingId;
      }

      id = R.id.delete_answer5;
      ImageView deleteAnswer5 = ViewBindings.findChildViewById(rootView, id);
      if (deleteAnswer5 == null) {
        break missingId;
      }

      id = R.id.fragment_view_poll_progress_bar;
      ProgressBar fragmentViewPollProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPollProgressBar == null) {
        break missingId;
      }

      id = R.id.multi_poll_type_group;
      RelativeLayout multiPollTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiPollTypeGroup == null) {
        break missingId;
      }

      id = R.id.single_poll_type_group;
      RelativeLayout singlePollTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (singlePollTypeGroup == null) {
        break missingId;
      }

      id = R.id.text_view_preview;
      TextView textViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout; a root of another type
      // passed straight to bind throws ClassCastException here, after all lookups have passed.
      return new ActivityCreatePollBinding((RelativeLayout) rootView, activityCreatePollButtonApply,
          activityCreatePollButtonCreate, activityCreatePollTextViewPreview, addImage5,
          bottomOptionWrapper, createPollAddItemLinear, createPollAdvancedSettingLinear,
          createPollBorderEmail, createPollEdittextEmail, createPollEdittextQuestion,
          createPollImageviewPolltypeMultipleSelect, createPollImageviewPolltypeSingleSelect,
          createPollLinearlayoutListAnswer, createPollScrollviewContent,
          createPollTextviewAddAnswer, deleteAnswer5, fragmentViewPollProgressBar,
          multiPollTypeGroup, singlePollTypeGroup, textViewPreview, title, topbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a null returned, so callers never receive a binding
    // with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
