/*
 * Inflates R.layout.activity_advanced_settings and keeps typed, final references to its root and
 * 27 of its child views: check boxes, radio buttons, edit texts, text views, image views, layouts,
 * a scroll view and a spinner. inflate builds the view tree and hands its root to bind. bind looks
 * the children up one at a time in a fixed order and passes them, with the root, to the private
 * constructor. Nothing here reads or sets widget values; callers do that through the public
 * fields. The binding holds only these references, fixed at construction.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ActivityAdvancedSettingsBinding implements ViewBinding {
  /**
   * Private; getRoot() returns it, and it is the same view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null once a binding exists, because bind refuses to construct one unless a view with
   * R.id.ln_container_time_zone was found under the root.
   */
  @NonNull
  public final LinearLayout lnContainerTimeZone;

  /**
   * Declared as ScrollView, so the view found under R.id.mainLayout must be a ScrollView or a
   * subclass of it. Any other class makes bind throw ClassCastException at its lookup rather than
   * the missing-view NullPointerException.
   */
  @NonNull
  public final ScrollView mainLayout;

  @NonNull
  public final LinearLayout mainLayoutLinear;

  @NonNull
  public final CheckBox settingsAllowAddAnswerCheckbox;

  @NonNull
  public final CheckBox settingsAllowEditAnswerCheckbox;

  @NonNull
  public final TextView settingsAutoStartDate;

  @NonNull
  public final RadioButton settingsAutoStartRadiobutton;

  @NonNull
  public final TextView settingsAutoStartTime;

  @NonNull
  public final LinearLayout settingsButtonBackLinear;

  @NonNull
  public final CheckBox settingsHideResultCheckbox;

  /**
   * An EditText field like settingsVotingTimeDays and settingsPollId; only the widget reference is
   * bound, and any parsing of its text is left to callers.
   */
  @NonNull
  public final EditText settingsLimitationOfVote;

  @NonNull
  public final LinearLayout settingsLogedinLayout;

  @NonNull
  public final RadioButton settingsManualStartRadiobutton;

  @NonNull
  public final TextView settingsParticipants;

  @NonNull
  public final ImageView settingsParticipantsArrow;

  @NonNull
  public final RelativeLayout settingsParticipantsRow;

  @NonNull
  public final EditText settingsPasswordEdittext;

  @NonNull
  public final EditText settingsPollId;

  @NonNull
  public final CheckBox settingsRequireEmailCheckbox;

  @NonNull
  public final CheckBox settingsRequireNameCheckbox;

  @NonNull
  public final ImageView settingsShowPassword;

  @NonNull
  public final EditText settingsVotingTimeDays;

  @NonNull
  public final CheckBox settingsVotingTimeDurationCheckbox;

  /**
   * Declared as TextView even though settingsVotingTimeDays is an EditText, so the view under
   * R.id.settings_voting_time_hours only has to be some TextView.
   */
  @NonNull
  public final TextView settingsVotingTimeHours;

  /**
   * Only the reference is bound. The spinner's adapter and selection are not touched here, so they
   * stay as the layout defines them until a caller sets them.
   */
  @NonNull
  public final Spinner spnTimeZones;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Parameters follow the same order in which bind finds the views. Many of them share a type,
   * such as the six CheckBox arguments, so swapping two of them would still compile but bind the
   * wrong widget to a field. Keep this list and bind's call in step.
   */
  private ActivityAdvancedSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lnContainerTimeZone, @NonNull ScrollView mainLayout,
      @NonNull LinearLayout mainLayoutLinear, @NonNull CheckBox settingsAllowAddAnswerCheckbox,
      @NonNull CheckBox settingsAllowEditAnswerCheckbox, @NonNull TextView settingsAutoStartDate,
      @NonNull RadioButton settingsAutoStartRadiobutton, @NonNull TextView settingsAutoStartTime,
      @NonNull LinearLayout settingsButtonBackLinear, @NonNull CheckBox settingsHideResultCheckbox,
      @NonNull EditText settingsLimitationOfVote, @NonNull LinearLayout settingsLogedinLayout,
      @NonNull RadioButton settingsManualStartRadiobutton, @NonNull TextView settingsParticipants,
      @NonNull ImageView settingsParticipantsArrow,
      @NonNull RelativeLayout settingsParticipantsRow, @NonNull EditText settingsPasswordEdittext,
      @NonNull EditText settingsPollId, @NonNull CheckBox settingsRequireEmailCheckbox,
      @NonNull CheckBox settingsRequireNameCheckbox, @NonNull ImageView settingsShowPassword,
      @NonNull EditText settingsVotingTimeDays, @NonNull CheckBox settingsVotingTimeDurationCheckbox,
      @NonNull TextView settingsVotingTimeHours, @NonNull Spinner spnTimeZones,
      @NonNull TextView title, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.lnContainerTimeZone = lnContainerTimeZone;
    this.mainLayout = mainLayout;
    this.mainLayoutLinear = mainLayoutLinear;
    this.settingsAllowAddAnswerCheckbox = settingsAllowAddAnswerCheckbox;
    this.settingsAllowEditAnswerCheckbox = settingsAllowEditAnswerCheckbox;
    this.settingsAutoStartDate = settingsAutoStartDate;
    this.settingsAutoStartRadiobutton = settingsAutoStartRadiobutton;
    this.settingsAutoStartTime = settingsAutoStartTime;
    this.settingsButtonBackLinear = settingsButtonBackLinear;
    this.settingsHideResultCheckbox = settingsHideResultCheckbox;
    this.settingsLimitationOfVote = settingsLimitationOfVote;
    this.settingsLogedinLayout = settingsLogedinLayout;
    this.settingsManualStartRadiobutton = settingsManualStartRadiobutton;
    this.settingsParticipants = settingsParticipants;
    this.settingsParticipantsArrow = settingsParticipantsArrow;
    this.settingsParticipantsRow = settingsParticipantsRow;
    this.settingsPasswordEdittext = settingsPasswordEdittext;
    this.settingsPollId = settingsPollId;
    this.settingsRequireEmailCheckbox = settingsRequireEmailCheckbox;
    this.settingsRequireNameCheckbox = settingsRequireNameCheckbox;
    this.settingsShowPassword = settingsShowPassword;
    this.settingsVotingTimeDays = settingsVotingTimeDays;
    this.settingsVotingTimeDurationCheckbox = settingsVotingTimeDurationCheckbox;
    this.settingsVotingTimeHours = settingsVotingTimeHours;
    this.spnTimeZones = spnTimeZones;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind received; after inflate, that is the inflated layout root,
    // whether or not it was added to parent.
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that LayoutInflater returns the layout's own root and not
    // parent, which keeps bind searching under the right view. A non-null parent still provides
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_advanced_settings, parent, false);
    // Attaching by hand after inflating gives the same attached result while still returning the
    // layout root; true here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; on the first missing one,
    // breaks out with its id so it can be reported.
    int id;
    missingId: {
      // id is assigned before every lookup, so at any break it still holds the id that failed.
      id = R.id.ln_container_time_zone;
      LinearLayout lnContainerTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (lnContainerTimeZone == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      // The result type is inferred from the variable. A view of another class under this id
      // throws ClassCastException here instead of reaching the null check.
      ScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout_linear;
      LinearLayout mainLayoutLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutLinear == null) {
        break missingId;
      }

      id = R.id.settings_allow_add_answer_checkbox;
      CheckBox settingsAllowAddAnswerCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsAllowAddAnswerCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_allow_edit_answer_checkbox;
      CheckBox settingsAllowEditAnswerCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsAllowEditAnswerCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_auto_start_date;
      TextView settingsAutoStartDate = ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoStartDate == null) {
        break missingId;
      }

      id = R.id.settings_auto_start_radiobutton;
      RadioButton settingsAutoStartRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoStartRadiobutton == null) {
        break missingId;
      }

      id = R.id.settings_auto_start_time;
      TextView settingsAutoStartTime = ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoStartTime == null) {
        break missingId;
      }

      id = R.id.settings_button_back_linear;
      LinearLayout settingsButtonBackLinear = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonBackLinear == null) {
        break missingId;
      }

      id = R.id.settings_hide_result_checkbox;
      CheckBox settingsHideResultCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsHideResultCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_limitation_of_vote;
      EditText settingsLimitationOfVote = ViewBindings.findChildViewById(rootView, id);
      if (settingsLimitationOfVote == null) {
        break missingId;
      }

      id = R.id.settings_logedin_layout;
      LinearLayout settingsLogedinLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLogedinLayout == null) {
        break missingId;
      }

      id = R.id.settings_manual_start_radiobutton;
      RadioButton settingsManualStartRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (settingsManualStartRadiobutton == null) {
        break missingId;
      }

      id = R.id.settings_participants;
      TextView settingsParticipants = ViewBindings.findChildViewById(rootView, id);
      if (settingsParticipants == null) {
        break missingId;
      }

      id = R.id.settings_participants_arrow;
      ImageView settingsParticipantsArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsParticipantsArrow == null) {
        break missingId;
      }

      id = R.id.settings_participants_row;
      RelativeLayout settingsParticipantsRow = ViewBindings.findChildViewById(rootView, id);
      if (settingsParticipantsRow == null) {
        break missingId;
      }

      id = R.id.settings_password_edittext;
      EditText settingsPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (settingsPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.settings_poll_id;
      EditText settingsPollId = ViewBindings.findChildViewById(rootView, id);
      if (settingsPollId == null) {
        break missingId;
      }

      id = R.id.settings_require_email_checkbox;
      CheckBox settingsRequireEmailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsRequireEmailCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_require_name_checkbox;
      CheckBox settingsRequireNameCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsRequireNameCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_show_password;
      ImageView settingsShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (settingsShowPassword == null) {
        break missingId;
      }

      id = R.id.settings_voting_time_days;
      EditText settingsVotingTimeDays = ViewBindings.findChildViewById(rootView, id);
      if (settingsVotingTimeDays == null) {
        break missingId;
      }

      id = R.id.settings_voting_time_duration_checkbox;
      CheckBox settingsVotingTimeDurationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsVotingTimeDurationCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_voting_time_hours;
      TextView settingsVotingTimeHours = ViewBindings.findChildViewById(rootView, id);
      if (settingsVotingTimeHours == null) {
        break missingId;
      }

      id = R.id.spnTimeZones;
      // A view under R.id.spnTimeZones that is not a Spinner fails here with ClassCastException,
      // even if all earlier lookups succeeded.
      Spinner spnTimeZones = ViewBindings.findChildViewById(rootView, id);
      if (spnTimeZones == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      // This is the last lookup; getting past it means all 27 children were found, and only the
      // root's own type is still unchecked.
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; any other root class throws
      // ClassCastException after every child lookup has passed.
      return new ActivityAdvancedSettingsBinding((RelativeLayout) rootView, lnContainerTimeZone,
          mainLayout, mainLayoutLinear, settingsAllowAddAnswerCheckbox,
          settingsAllowEditAnswerCheckbox, settingsAutoStartDate, settingsAutoStartRadiobutton,
          settingsAutoStartTime, settingsButtonBackLinear, settingsHideResultCheckbox,
          settingsLimitationOfVote, settingsLogedinLayout, settingsManualStartRadiobutton,
          settingsParticipants, settingsParticipantsArrow, settingsParticipantsRow,
          settingsPasswordEdittext, settingsPollId, settingsRequireEmailCheckbox,
          settingsRequireNameCheckbox, settingsShowPassword, settingsVotingTimeDays,
          settingsVotingTimeDurationCheckbox, settingsVotingTimeHours, spnTimeZones, title, topbar);
    }
    // Reached only through a break. getResourceName turns the failed id into its full resource
    // name. Only the first absent child in lookup order is reported: if settings_poll_id and title
    // are both absent, the message names settings_poll_id, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException whose message names the view, for example "Missing
    // required view with ID: com.belraren.zingpoll:id/spnTimeZones".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
