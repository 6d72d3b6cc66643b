/*
 * Holds typed references to the views of the activity_participants_setting layout, rooted at a
 * RelativeLayout: a scroll view, radio buttons and a radio group, email and domain inputs, a
 * checkbox, buttons, a progress bar and group list containers. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves nineteen child ids in turn and calls the private
 * constructor only after every one is found. A missing id aborts with a NullPointerException that
 * names it, so no partly filled binding is ever returned.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ActivityParticipantsSettingBinding implements ViewBinding {
  /**
   * Private; getRoot returns it with the narrower RelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView mainLayout;

  @NonNull
  public final LinearLayout mainLayoutLinear;

  /**
   * Found by id anywhere under the root, separately from the radio buttons below; bind does not
   * check that those buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup participantRadioGroupList;

  @NonNull
  public final EditText participantsAddNewDomain;

  @NonNull
  public final CheckBox participantsAddNewDomainCheckbox;

  @NonNull
  public final EditText participantsAddNewEmail;

  @NonNull
  public final RadioButton participantsRadioCommunity;

  @NonNull
  public final RadioButton participantsRadioGroup;

  @NonNull
  public final RadioButton participantsRadioPublic;

  /**
   * Typed as an ImageView, so the layout element with this id must be an ImageView or a subclass
   * for the cast in bind to pass.
   */
  @NonNull
  public final ImageView participantsSettingButtonAddEmail;

  @NonNull
  public final Button participantsSettingButtonAddGroup;

  /**
   * A LinearLayout rather than a Button; bind casts to this type, so the layout element must match
   * it.
   */
  @NonNull
  public final LinearLayout participantsSettingButtonBackLinear;

  @NonNull
  public final Button participantsSettingButtonDeleteGroup;

  @NonNull
  public final LinearLayout participantsSettingLinearGroupList;

  @NonNull
  public final LinearLayout participantsSettingLinearGroupUsersContent;

  @NonNull
  public final TextView participantsSettingNoGroupText;

  @NonNull
  public final ProgressBar participantsSettingProgressbarGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Private and reached only from bind, which passes views already checked for null; the
   * constructor stores them as given, with no checks of its own.
   */
  private ActivityParticipantsSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView mainLayout, @NonNull LinearLayout mainLayoutLinear,
      @NonNull RadioGroup participantRadioGroupList, @NonNull EditText participantsAddNewDomain,
      @NonNull CheckBox participantsAddNewDomainCheckbox,
      @NonNull EditText participantsAddNewEmail, @NonNull RadioButton participantsRadioCommunity,
      @NonNull RadioButton participantsRadioGroup, @NonNull RadioButton participantsRadioPublic,
      @NonNull ImageView participantsSettingButtonAddEmail,
      @NonNull Button participantsSettingButtonAddGroup,
      @NonNull LinearLayout participantsSettingButtonBackLinear,
      @NonNull Button participantsSettingButtonDeleteGroup,
      @NonNull LinearLayout participantsSettingLinearGroupList,
      @NonNull LinearLayout participantsSettingLinearGroupUsersContent,
      @NonNull TextView participantsSettingNoGroupText,
      @NonNull ProgressBar participantsSettingProgressbarGroup, @NonNull TextView title,
      @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.mainLayoutLinear = mainLayoutLinear;
    this.participantRadioGroupList = participantRadioGroupList;
    this.participantsAddNewDomain = participantsAddNewDomain;
    this.participantsAddNewDomainCheckbox = participantsAddNewDomainCheckbox;
    this.participantsAddNewEmail = participantsAddNewEmail;
    this.participantsRadioCommunity = participantsRadioCommunity;
    this.participantsRadioGroup = participantsRadioGroup;
    this.participantsRadioPublic = participantsRadioPublic;
    this.participantsSettingButtonAddEmail = participantsSettingButtonAddEmail;
    this.participantsSettingButtonAddGroup = participantsSettingButtonAddGroup;
    this.participantsSettingButtonBackLinear = participantsSettingButtonBackLinear;
    this.participantsSettingButtonDeleteGroup = participantsSettingButtonDeleteGroup;
    this.participantsSettingLinearGroupList = participantsSettingLinearGroupList;
    this.participantsSettingLinearGroupUsersContent = participantsSettingLinearGroupUsersContent;
    this.participantsSettingNoGroupText = participantsSettingNoGroupText;
    this.participantsSettingProgressbarGroup = participantsSettingProgressbarGroup;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParticipantsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so layout attributes on the root element are not turned
    // into layout params until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParticipantsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to get matching layout params, then attaches by hand;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_participants_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParticipantsSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Before each lookup, id is set to that view's id, so after a break it still holds the one
    // that failed. For example, if the first five views are found but participants_add_new_email
    // is not, id equals R.id.participants_add_new_email when control leaves the block.
    missingId: {
      id = R.id.main_layout;
      // The lookup walks the root's children, not the root itself, and gives null for a root that
      // is not a ViewGroup, so such a root fails here, on main_layout.
      ScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.main_layout_linear;
      // Nested views are still found, because the search descends through each child's whole
      // subtree.
      LinearLayout mainLayoutLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutLinear == null) {
        break missingId;
      }

      id = R.id.participant_radio_group_list;
      RadioGroup participantRadioGroupList = ViewBindings.findChildViewById(rootView, id);
      if (participantRadioGroupList == null) {
        break missingId;
      }

      id = R.id.participants_add_new_domain;
      EditText participantsAddNewDomain = ViewBindings.findChildViewById(rootView, id);
      if (participantsAddNewDomain == null) {
        break missingId;
      }

      id = R.id.participants_add_new_domain_checkbox;
      // If two views share an id, the one inside the earliest child of the root is returned, since
      // children are searched in index order.
      CheckBox participantsAddNewDomainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (participantsAddNewDomainCheckbox == null) {
        break missingId;
      }

      id = R.id.participants_add_new_email;
      EditText participantsAddNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (participantsAddNewEmail == null) {
        break missingId;
      }

      id = R.id.participants_radio_community;
      RadioButton participantsRadioCommunity = ViewBindings.findChildViewById(rootView, id);
      if (participantsRadioCommunity == null) {
        break missingId;
      }

      id = R.id.participants_radio_group;
      // A view with this id but a different class passes the null check only to fail the
      // assignment's cast with a ClassCastException, which bypasses the missing-id message.
      RadioButton participantsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (participantsRadioGroup == null) {
        break missingId;
      }

      id = R.id.participants_radio_public;
      RadioButton participantsRadioPublic = ViewBindings.findChildViewById(rootView, id);
      if (participantsRadioPublic == null) {
        break missingId;
      }

      id = R.id.participants_setting_button_add_email;
      ImageView participantsSettingButtonAddEmail = ViewBindings.findChildViewById(rootView, id);
      if (participantsSettingButtonAddEmail == null) {
        break missingId;
      }

      id = R.id.participants_setting_button_add_group;
      Button participantsSettingButtonAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (participantsSettingButtonAddGroup == null) {
        break missingId;
      }

      id = R.id.participants_setting_button_back_linear;
      LinearLayout participantsSettingButtonBackLinear = ViewBindings.findChildViewById(rootView, id);
      if (participantsSettingButtonBackLinear == null) {
        break missingId;
      }

      id = R.id.participants_setting_button_delete_group;
      Button participantsSettingButtonDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (participantsSettingButtonDeleteGroup == null) {
        break missingId;
      }

      id = R.id.participants_setting_linear_group_list;
      LinearLayout participantsSettingLinearGroupList = ViewBindings.findChildViewById(rootView, id);
      if (participantsSettingLinearGroupList == null) {
        break missingId;
      }

      id = R.id.participants_setting_linear_group_users_content;
      LinearLayout participantsSettingLinearGroupUsersContent = ViewBindings.findChildViewById(rootView, id);
      if (participantsSettingLinearGroupUsersContent == null) {
        break missingId;
      }

      id = R.id.participants_setting_no_group_text;
      TextView participantsSettingNoGroupText = ViewBindings.findChildViewById(rootView, id);
      if (participantsSettingNoGroupText == null) {
        break missingId;
      }

      id = R.id.participants_setting_progressbar_group;
      ProgressBar participantsSettingProgressbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (participantsSettingProgressbarGroup == null) {
        break missingId;
      }

      id = R.id.title;
      // R.id.title is also looked up by ActivityPreviewPollBinding; the search is confined to this
      // root's tree, so only a view in this layout can match.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups pass, so a ViewGroup root that is not a
      // RelativeLayout throws ClassCastException here, not the missing-view exception.
      return new ActivityParticipantsSettingBinding((RelativeLayout) rootView, mainLayout,
          mainLayoutLinear, participantRadioGroupList, participantsAddNewDomain,
          participantsAddNewDomainCheckbox, participantsAddNewEmail, participantsRadioCommunity,
          participantsRadioGroup, participantsRadioPublic, participantsSettingButtonAddEmail,
          participantsSettingButtonAddGroup, participantsSettingButtonBackLinear,
          participantsSettingButtonDeleteGroup, participantsSettingLinearGroupList,
          participantsSettingLinearGroupUsersContent, participantsSettingNoGroupText,
          participantsSettingProgressbarGroup, title, topBar);
    }
    // Turns the stored int back into its package:type/entry resource name so the exception says
    // which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
