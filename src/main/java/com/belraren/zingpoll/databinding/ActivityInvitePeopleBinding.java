/*
 * Binds the invite-people layout to typed view references. inflate builds
 * R.layout.activity_invite_people and gives its root to bind, which finds each required child by
 * id, including an AdView from the Google Mobile Ads library, and passes them to the private
 * constructor. The root must be a LinearLayout. All fields are set once and are non-null after
 * construction. If any child is missing, bind throws with the resource name of the first id not
 * found, so no partial binding escapes.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;
import com.google.android.gms.ads.AdView;

public final class ActivityInvitePeopleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only found and held here; nothing in this class loads an ad or otherwise configures the view.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView buttonCancel;

  @NonNull
  public final TextView fragmentSharePeopleDoneButton;

  @NonNull
  public final EditText fragmentSharePeopleEmailList;

  @NonNull
  public final RelativeLayout fragmentSharePeopleEmailListTitleRelative;

  @NonNull
  public final ImageView fragmentSharePeopleImportContactListImage;

  @NonNull
  public final ProgressBar fragmentSharePeopleProgressBar;

  @NonNull
  public final ImageView fragmentSharePeopleQrcode;

  @NonNull
  public final TextView textUrl;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Stores its arguments without checking them; bind is the only caller and passes it views that
   * were all found.
   */
  private ActivityInvitePeopleBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ImageView buttonCancel, @NonNull TextView fragmentSharePeopleDoneButton,
      @NonNull EditText fragmentSharePeopleEmailList,
      @NonNull RelativeLayout fragmentSharePeopleEmailListTitleRelative,
      @NonNull ImageView fragmentSharePeopleImportContactListImage,
      @NonNull ProgressBar fragmentSharePeopleProgressBar,
      @NonNull ImageView fragmentSharePeopleQrcode, @NonNull TextView textUrl,
      @NonNull TextView title, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.buttonCancel = buttonCancel;
    this.fragmentSharePeopleDoneButton = fragmentSharePeopleDoneButton;
    this.fragmentSharePeopleEmailList = fragmentSharePeopleEmailList;
    this.fragmentSharePeopleEmailListTitleRelative = fragmentSharePeopleEmailListTitleRelative;
    this.fragmentSharePeopleImportContactListImage = fragmentSharePeopleImportContactListImage;
    this.fragmentSharePeopleProgressBar = fragmentSharePeopleProgressBar;
    this.fragmentSharePeopleQrcode = fragmentSharePeopleQrcode;
    this.textUrl = textUrl;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, leaving the new root detached and without
   * parent-derived layout parameters.
   */
  @NonNull
  public static ActivityInvitePeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the root's layout attributes become parameters of the parent's
    // type, while false keeps the inflater from attaching it.
    View root = inflater.inflate(R.layout.activity_invite_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so a missing view throws even after
    // the root was added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInvitePeopleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each check below breaks out of this block on the first null, leaving id on the failing id;
    // only a full pass reaches the return.
    missingId: {
      id = R.id.ad_view;
      // The AdView lookup runs first, so if it is missing, the error names ad_view even when other
      // views are also absent.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      ImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.fragment_share_people_done_button;
      TextView fragmentSharePeopleDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSharePeopleDoneButton == null) {
        break missingId;
      }

      id = R.id.fragment_share_people_email_list;
      EditText fragmentSharePeopleEmailList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSharePeopleEmailList == null) {
        break missingId;
      }

      id = R.id.fragment_share_people_email_list_title_relative;
      RelativeLayout fragmentSharePeopleEmailListTitleRelative = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSharePeopleEmailListTitleRelative == null) {
        break missingId;
      }

      id = R.id.fragment_share_people_import_contact_list_image;
      ImageView fragmentSharePeopleImportContactListImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSharePeopleImportContactListImage == null) {
        break missingId;
      }

      id = R.id.fragment_share_people_progress_bar;
      ProgressBar fragmentSharePeopleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSharePeopleProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_share_people_qrcode;
      ImageView fragmentSharePeopleQrcode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSharePeopleQrcode == null) {
        break missingId;
      }

      id = R.id.text_url;
      TextView textUrl = ViewBindings.findChildViewById(rootView, id);
      if (textUrl == null) {
        break missingId;
      }

      // R.id.title and R.id.topbar are the same id constants the create-poll binding uses, but
      // each lookup only searches below this binding's own root.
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

      // A root that is not a LinearLayout fails this cast with ClassCastException, after every
      // child lookup has already succeeded.
      return new ActivityInvitePeopleBinding((LinearLayout) rootView, adView, buttonCancel,
          fragmentSharePeopleDoneButton, fragmentSharePeopleEmailList,
          fragmentSharePeopleEmailListTitleRelative, fragmentSharePeopleImportContactListImage,
          fragmentSharePeopleProgressBar, fragmentSharePeopleQrcode, textUrl, title, topbar);
    }
    // getResourceName gives the full name of the id that id last held, which turns the failure
    // into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
