/*
 * Binds a list of PollDBObj records to list-view rows, each row showing the poll's question text
 * and its last-access date formatted for the default time zone. The constructor passes the list to
 * ArrayAdapter and also keeps it here, so getView reads the same items the adapter counts.
 */
package com.belraren.zingpoll.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.domain.PollDBObj;

import java.util.ArrayList;
import java.util.List;

public class PollDBObjHistoryAdapter extends ArrayAdapter<PollDBObj> {

	private List<PollDBObj> itemList = new ArrayList<PollDBObj>();
	private int viewResourceId;

	public PollDBObjHistoryAdapter(Context context, int viewResourceId,
			List<PollDBObj> objects) {
		super(context, viewResourceId, objects);
		this.itemList = objects;
		this.viewResourceId = viewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated only when the list view offers no recycled row. A recycled row
			// keeps the same child ids, so its two text views are simply overwritten.
			row = inflater.inflate(viewResourceId, null);
		}

		PollDBObj obj = itemList.get(position);
		TextView textQuestion = (TextView) row
				.findViewById(R.id.item_poll_history_textview_question);
		textQuestion.setText(obj.questionContent);

		TextView textCreateDate = (TextView) row
				.findViewById(R.id.item_poll_history_textview_createdate);
		textCreateDate.setText(obj.getLastAccessDateByDefaultTimeZone(getContext()));
		return row;
	}

}
