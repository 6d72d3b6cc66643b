/*
 * Binds the item_contact_with_email layout, a LinearLayout with name and email text views, a check
 * box and an inner LinearLayout. Inflation and direct binding both end in bind. bind resolves the
 * four children in order and builds the holder only when each is present. The inner LinearLayout
 * is exposed as its own field, separate from the root returned by getRoot.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemContactWithEmailBinding implements ViewBinding {
  /**
   * The outer LinearLayout passed to bind. It is a different view from itemContactLinear, and
   * getRoot returns this one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemContactEmail;

  @NonNull
  public final CheckBox itemContactEmailCheckbox;

  /**
   * A nested LinearLayout found by its own id among the root's descendants, not the root itself.
   */
  @NonNull
  public final LinearLayout itemContactLinear;

  @NonNull
  public final TextView itemContactName;

  private ItemContactWithEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemContactEmail, @NonNull CheckBox itemContactEmailCheckbox,
      @NonNull LinearLayout itemContactLinear, @NonNull TextView itemContactName) {
    this.rootView = rootView;
    this.itemContactEmail = itemContactEmail;
    this.itemContactEmailCheckbox = itemContactEmailCheckbox;
    this.itemContactLinear = itemContactLinear;
    this.itemContactName = itemContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_with_email, parent, false);
    // attachToParent true adds the root as the parent's last child. With a null parent that call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactWithEmailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_contact_email;
      TextView itemContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (itemContactEmail == null) {
        break missingId;
      }

      id = R.id.item_contact_email_checkbox;
      CheckBox itemContactEmailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemContactEmailCheckbox == null) {
        break missingId;
      }

      // The inner layout is checked third, after the email and the check box, so their absence is
      // reported before its own.
      id = R.id.item_contact_linear;
      LinearLayout itemContactLinear = ViewBindings.findChildViewById(rootView, id);
      if (itemContactLinear == null) {
        break missingId;
      }

      id = R.id.item_contact_name;
      TextView itemContactName = ViewBindings.findChildViewById(rootView, id);
      if (itemContactName == null) {
        break missingId;
      }

      return new ItemContactWithEmailBinding((LinearLayout) rootView, itemContactEmail,
          itemContactEmailCheckbox, itemContactLinear, itemContactName);
    }
    // The message names the id, for example com.belraren.zingpoll:id/item_contact_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
