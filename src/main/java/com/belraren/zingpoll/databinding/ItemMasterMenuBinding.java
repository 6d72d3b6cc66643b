/*
 * Exposes the image button and text view of the item_master_menu layout beside its LinearLayout
 * root. The inflate overloads build the layout and delegate to bind. bind finds both children by
 * id in that order and, rather than returning a partial holder, throws with the name of the first
 * missing id.
 */
package com.belraren.zingpoll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.zingpoll.R;

public final class ItemMasterMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton itemMasterMenuImagebutton;

  @NonNull
  public final TextView itemMasterMenuTextviewText;

  private ItemMasterMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton itemMasterMenuImagebutton,
      @NonNull TextView itemMasterMenuTextviewText) {
    this.rootView = rootView;
    this.itemMasterMenuImagebutton = itemMasterMenuImagebutton;
    this.itemMasterMenuTextviewText = itemMasterMenuTextviewText;
  }

  /**
   * Returns the same root that bind received, typed as LinearLayout, although the ViewBinding
   * interface only requires a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMasterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMasterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_master_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMasterMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The image button is resolved before the text view. That order decides which id the error
      // reports when both are missing.
      id = R.id.item_master_menu_imagebutton;
      ImageButton itemMasterMenuImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterMenuImagebutton == null) {
        break missingId;
      }

      id = R.id.item_master_menu_textview_text;
      TextView itemMasterMenuTextviewText = ViewBindings.findChildViewById(rootView, id);
      if (itemMasterMenuTextviewText == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. A root of another class fails the cast with
      // ClassCastException.
      return new ItemMasterMenuBinding((LinearLayout) rootView, itemMasterMenuImagebutton,
          itemMasterMenuTextviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
