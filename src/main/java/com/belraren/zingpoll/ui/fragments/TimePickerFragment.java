package com.belraren.zingpoll.ui.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Dialog for picking an hour and minute in 24-hour mode. The chosen values are passed to
 * OnDataSetListener.
 */
public class TimePickerFragment extends DialogFragment implements
    TimePickerDialog.OnTimeSetListener {

    public interface OnDataSetListener {
        public void onDataSet(int hourOfDay, int minute);
    }

    private boolean isCurrentTime = false;
    public OnDataSetListener listener;
    private TimeZone timeZone;

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // A picker the system recreated (e.g. on rotation) has no listener; its pick goes nowhere.
        if (listener != null) {
            listener.onDataSet(hourOfDay, minute);
        }
    }

    public void setOnDataSetListener(OnDataSetListener listener) {
        this.listener = listener;
    }

    public void setCurrentTime() {
        this.isCurrentTime = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TimePickerDialog dialog = null;
        // In current-time mode, the picker starts one minute after the present time in timeZone,
        // e.g. 14:30 shows 14:31 and 14:59 shows 15:00. Otherwise it starts at 00:00.
        if(isCurrentTime) {
            Calendar c = Calendar.getInstance(timeZone);
            c.add(Calendar.MINUTE, 1);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog
            dialog = new TimePickerDialog(getActivity(), this, hour, minute,
                    true);
        }else{
            dialog = new TimePickerDialog(getActivity(), this, 0, 0,
                    true);
        }

        // The empty title and the no-title features together keep the dialog from showing a title
        // bar.
        dialog.setTitle("");
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
