/*
 * Backs a contact list with one checkbox per row, keeping each contact's checked state in its
 * MyContact object. Every checkbox carries its contact as a tag and shares one listener. That
 * listener writes the new state back and tells the OnCheckItemListener whether every contact is
 * now checked. A tap anywhere on the row clicks the checkbox, so it takes the same path.
 * setListener has to be called before any checkbox changes, because the listener is used without a
 * null check.
 */
package com.belraren.zingpoll.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dto.MyContact;

import java.util.List;

public class ContactListAdapter extends ArrayAdapter<MyContact> {

    /**
     * The same list is handed to ArrayAdapter, and getCount reads its size directly.
     */
    private List<MyContact> itemList;

    private int viewResourceId;

    OnCheckItemListener listener;

    /**
     * One instance serves every row. It takes the contact from the checkbox tag, so a recycled row
     * always updates the item it currently shows.
     */
    CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            MyContact contact = (MyContact) checkBox.getTag();
            contact.setIsChecked(isChecked);
            // Runs after every change, including changes caused by setChecked while a row is
            // bound.
            if (isCheckALl()) {
                listener.onCheckAllItem();
            } else {
                listener.onUncheckOneItems();
            }

        }
    };


    public ContactListAdapter(Context context, int textViewResourceId, List<MyContact> itemList) {
        super(context, textViewResourceId, itemList);
        this.itemList = itemList;
        viewResourceId = textViewResourceId;
    }

    public void setListener(OnCheckItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    /**
     * @return whether all contacts are checked
     */
    private boolean isCheckALl() {
        // An empty list counts as all checked. For [checked, unchecked] the loop stops at the
        // second item and returns false.
        boolean isAll = true;
        for (MyContact item : itemList) {
            if (!item.getIsChecked()) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if (null == v) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
            holder.contactLinear = (LinearLayout) v.findViewById(R.id.item_contact_linear);
            holder.nameTextView = (TextView) v.findViewById(R.id.item_contact_name);
            holder.emailTextView = (TextView) v.findViewById(R.id.item_contact_email);
            holder.checkBox = (CheckBox) v.findViewById(R.id.item_contact_email_checkbox);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        MyContact item = itemList.get(position);
        // The listener and tag are set before setChecked. If a recycled box's state differs from
        // the item, the listener fires and writes the item's own state back to that same item.
        holder.checkBox.setOnCheckedChangeListener(checkBoxListener);
        holder.checkBox.setTag(item);
        holder.nameTextView.setText(item.getName());
        holder.emailTextView.setText(item.getEmail());
        holder.checkBox.setChecked(item.getIsChecked());
        holder.contactLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick toggles the box and fires the shared listener, just like tapping
                // the box itself.
                holder.checkBox.performClick();
            }
        });
        return v;
    }

    public interface OnCheckItemListener {
        void onCheckAllItem();

        void onUncheckOneItems();
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        TextView nameTextView;
        TextView emailTextView;
        CheckBox checkBox;
        LinearLayout contactLinear;
    }
}
