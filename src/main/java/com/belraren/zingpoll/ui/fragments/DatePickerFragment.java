package com.belraren.zingpoll.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker that opens on today's date and forwards the chosen date to the listener.
 */
public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	public static interface OnDataSetListener {
		/**
		 * month is zero-based, as in Calendar; for example, March arrives as 2.
		 */
		void onDataSet(int year, int month, int day);
	}

	public OnDataSetListener listener;

	public void setOnDataSetListener(OnDataSetListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and return it
		DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
		dlg.setTitle("");
		dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dlg;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// A picker the system recreated (e.g. on rotation) has no listener; its pick goes nowhere.
		if (listener != null) {
			listener.onDataSet(year, month, day);
		}
	}
}
