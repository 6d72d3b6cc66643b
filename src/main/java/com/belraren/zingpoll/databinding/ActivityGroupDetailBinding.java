/*
 * Binds the group-detail layout to typed view references. inflate builds
 * R.layout.activity_group_detail and passes its root to bind, which finds the seven required
 * children by id and hands them to the private constructor. The root must be a ScrollView. A
 * missing child makes bind throw instead of returning a binding with a null field.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.ui.views.MultipleLineEditTextWithActionDone;

public final class ActivityGroupDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MultipleLineEditTextWithActionDone groupDetailEmailsEdittext;

  @NonNull
  public final TextView groupDetailErrorMessageForGroupName;

  @NonNull
  public final EditText groupDetailGroupName;

  @NonNull
  public final TextView groupDetailTitle;

  @NonNull
  public final LinearLayout settingsButtonBackLinear;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Called only from bind once all seven lookups have returned a view, so each field it stores is
   * non-null.
   */
  private ActivityGroupDetailBinding(@NonNull ScrollView rootView, @NonNull LinearLayout content,
      @NonNull MultipleLineEditTextWithActionDone groupDetailEmailsEdittext,
      @NonNull TextView groupDetailErrorMessageForGroupName,
      @NonNull EditText groupDetailGroupName, @NonNull TextView groupDetailTitle,
      @NonNull LinearLayout settingsButtonBackLinear, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.content = content;
    this.groupDetailEmailsEdittext = groupDetailEmailsEdittext;
    this.groupDetailErrorMessageForGroupName = groupDetailErrorMessageForGroupName;
    this.groupDetailGroupName = groupDetailGroupName;
    this.groupDetailTitle = groupDetailTitle;
    this.settingsButtonBackLinear = settingsButtonBackLinear;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so nothing is attached and the root's layout attributes get
   * no parent to be resolved against.
   */
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attachToParent decides below
    // whether the root is added to it.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order; the first one that returns null breaks out with id set to that
    // view's id, and the return below is skipped.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.group_detail_emails_edittext;
      // The result must be a MultipleLineEditTextWithActionDone; a view of another class under
      // this id fails the cast with ClassCastException rather than the missing-view error.
      MultipleLineEditTextWithActionDone groupDetailEmailsEdittext = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailEmailsEdittext == null) {
        break missingId;
      }

      id = R.id.group_detail_error_message_for_group_name;
      TextView groupDetailErrorMessageForGroupName = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailErrorMessageForGroupName == null) {
        break missingId;
      }

      id = R.id.group_detail_group_name;
      EditText groupDetailGroupName = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailGroupName == null) {
        break missingId;
      }

      id = R.id.group_detail_title;
      TextView groupDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailTitle == null) {
        break missingId;
      }

      id = R.id.settings_button_back_linear;
      LinearLayout settingsButtonBackLinear = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonBackLinear == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after every child was found, so a tree with the right
      // ids but another root type fails here.
      return new ActivityGroupDetailBinding((ScrollView) rootView, content,
          groupDetailEmailsEdittext, groupDetailErrorMessageForGroupName, groupDetailGroupName,
          groupDetailTitle, settingsButtonBackLinear, topbar);
    }
    // Reached only by a break; id is the first id not found, and its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
