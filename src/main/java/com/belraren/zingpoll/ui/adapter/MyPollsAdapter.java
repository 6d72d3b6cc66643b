/*
 * Lists two kinds of entries, server Poll objects and locally stored PollDBObj records, each shown
 * with its question and a formatted date. For Poll rows with a duration it runs a one-second
 * CountDownTimer. Each timer is kept both in a map keyed by the poll and as the tag of the row's
 * countdown view. The old timer is cancelled when a row is rebound or the poll gets a new timer.
 * Button visibility, the anonymous label and click callbacks come from the caller's Config. Timers
 * left in the map run until removePoll or releaseCounters cancels them.
 */
package com.belraren.zingpoll.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.domain.PollDBObj;
import com.belraren.zingpoll.dto.PollView;
import com.belraren.zingpoll.utils.DateTimeUtils;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;
import com.belraren.zingpoll.wsclient.wsobjects.PollStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class MyPollsAdapter extends ArrayAdapter<PollView> {

    /**
     * The constructor replaces this empty list with the caller's list, which is shared with
     * ArrayAdapter.
     */
    private List<PollView> itemList = new ArrayList<>();
    /**
     * Holds at most one live timer per poll. HashMap keys are matched through Poll's equals and
     * hashCode.
     */
    private HashMap<Poll, CountDownTimer> counterList = new HashMap<>();
    private Config config;

    /**
     * Only used to get the device's date format when formatting dates.
     */
    private Context thisContext;

    private int viewResourceId;

    public MyPollsAdapter(Context context, int textViewResourceId, Config config, List<PollView> itemList) {
        super(context, textViewResourceId, itemList);
        this.itemList = itemList;
        this.thisContext = context;
        this.viewResourceId = textViewResourceId;
        this.config = config;
    }


    /**
     * Skips items already present by equals, so adding [B, C] to [A, B] gives [A, B, C]. It
     * appends to the shared list directly and does not call notifyDataSetChanged, so the caller
     * must refresh the list.
     */
    @Override
    public void addAll(Collection<? extends PollView> collection) {
        for(PollView pollView : collection) {
            if(!this.itemList.contains(pollView)){
                itemList.add(pollView);
            }
        }
    }

    public int getItemListSize(){
        return this.itemList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        if (null == convertView) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        } else {
            v = convertView;
        }

        PollView item = itemList.get(position);
        ImageView imgStartStop = (ImageView) v.findViewById(R.id.btn_start_stop);
        TextView tvCountdown = (TextView) v.findViewById(R.id.tv_countdown);
        // Timer handling only applies to layouts that have the start/stop button. Such layouts are
        // expected to have tv_countdown too.
        if (imgStartStop != null) {
            // A recycled row may still carry the running timer of the poll it showed before.
            clearOldCounter((CountDownTimer) tvCountdown.getTag());
            if (item instanceof Poll) {
                imgStartStop.setVisibility(View.VISIBLE);
                // The click reports the row position and flips only the selected state. The icon
                // itself changes on the next tick or rebind.
                imgStartStop.setOnClickListener(v2 -> {
                    config.getUiClickListener().onStartStopClicked(position);
                    imgStartStop.setSelected(!imgStartStop.isSelected());
                });
                final Poll poll = (Poll) item;
                final CountDownTimer oldTimer = counterList.get(poll);
                if(poll.isHaveDuration()) {
                    // Selected means running. parseRightIcon shows the stop icon for a running
                    // poll and the play icon otherwise.
                    imgStartStop.setSelected(poll.checkStatus() == PollStatus.RUNNING);
                    imgStartStop.setImageResource(parseRightIcon(imgStartStop.isSelected()));
                    tvCountdown.setVisibility(View.VISIBLE);
                    switch (poll.checkStatus()) {
                        case STOPPED:
                            // A stopped poll shows its full duration rather than the time left.
                            tvCountdown.setText(DateTimeUtils.Companion.getInstance().toDisplayHour(poll.totalDurationInMillis()));
                            clearOldCounter(oldTimer);
                            break;
                        case RUNNING:
                        case AUTO_START_WAITING:
                            // Waiting polls also get a timer over remainTime. onTick only updates
                            // the text and icon once the status is RUNNING, so a waiting row keeps
                            // its previous text.
                            Long remainingTime = poll.remainTime();
                            CountDownTimer countDown = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long l) {
                                    if (poll.checkStatus() == PollStatus.RUNNING) {
                                        tvCountdown.setText(DateTimeUtils.Companion.getInstance().toDisplayHour(l));
                                        imgStartStop.setSelected(poll.checkStatus() == PollStatus.RUNNING);
                                        imgStartStop.setImageResource(parseRightIcon(imgStartStop.isSelected()));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Clears the poll's startedTime before the icon is refreshed
                                    // from checkStatus, then shows the complete text.
                                    poll.startedTime = null;
                                    tvCountdown.setText(tvCountdown.getContext().getString(R.string.complete));
                                    imgStartStop.setSelected(poll.checkStatus() == PollStatus.RUNNING);
                                    imgStartStop.setImageResource(parseRightIcon(imgStartStop.isSelected()));
                                    cancel();
                                }
                            }.start();
                            // The tag lets a recycled row cancel this timer. The map lets a later
                            // bind of the same poll, removePoll and releaseCounters find it.
                            tvCountdown.setTag(countDown);
                            clearOldCounter(oldTimer);
                            counterList.put(poll, countDown);
                            break;
                        case EXPIRED:
                            tvCountdown.setText(tvCountdown.getContext().getString(R.string.complete));
                            clearOldCounter(oldTimer);
                            break;
                    }
                }else {//no duration
                    // Without a duration the icon follows pollStatus directly and the countdown is
                    // hidden.
                    imgStartStop.setImageResource(parseRightIcon(poll.pollStatus));
                    tvCountdown.setVisibility(View.GONE);
                }

            }
            if(item instanceof PollDBObj){
                // INVISIBLE rather than GONE keeps the row layout the same for local records.
                imgStartStop.setVisibility(View.INVISIBLE);
                tvCountdown.setVisibility(View.INVISIBLE);
            }
        }

        ImageView imgDelete = (ImageView) v.findViewById(R.id.iv_delete);
        // The listener is null-checked, so the delete button can be shown even when no callback is
        // set.
        if(config.isShowDeleteButton()){
            imgDelete.setVisibility(View.VISIBLE);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UiClickListener uiClickListener = MyPollsAdapter.this.config.getUiClickListener();
                    if(uiClickListener!=null) {
                        uiClickListener.onDeleteClicked(position);
                    }
                }
            });
        }else{
            imgDelete.setVisibility(View.GONE);
        }

        if (item instanceof Poll) {
            Poll poll = (Poll) item;

            TextView poll_question_text_view = (TextView) v.findViewById(R.id.item_poll_history_textview_question);
            poll_question_text_view.setText(poll.pollContent);

            TextView poll_creation_text_view = (TextView) v.findViewById(R.id.item_poll_history_textview_createdate);
            Long creationDate = poll.dateCreate;
            // A Poll's dateCreate is used as milliseconds as it stands.
            poll_creation_text_view.setText(getLastAccessDateByDefaultTimeZone(creationDate));

            v.findViewById(R.id.item_poll_history_text_view_anonymous).setVisibility(View.GONE);
        }

        if (item instanceof PollDBObj) {
            PollDBObj pollDBObj = (PollDBObj) item;

            TextView poll_question_text_view = (TextView) v.findViewById(R.id.item_poll_history_textview_question);
            poll_question_text_view.setText(pollDBObj.questionContent);

            TextView poll_creation_text_view = (TextView) v.findViewById(R.id.item_poll_history_textview_createdate);
            // Local records store seconds, so 12 becomes 12,000 ms before formatting.
            Long creationDate = pollDBObj.LastAccessDate * 1000L;
            poll_creation_text_view.setText(getLastAccessDateByDefaultTimeZone(creationDate));
            if(config.isShowAnonymousText()){
                v.findViewById(R.id.item_poll_history_text_view_anonymous).setVisibility(View.VISIBLE);
            }else{
                v.findViewById(R.id.item_poll_history_text_view_anonymous).setVisibility(View.GONE);
            }
        }

        return v;
    }

    /**
     * Only cancels and forgets the poll's timer; the item stays in the list. Non-Poll entries are
     * ignored.
     */
    public void removePoll(PollView poll) {
        if (poll instanceof Poll) {
            if (counterList.get(poll) != null) {
                counterList.get(poll).cancel();
            }
            counterList.remove(poll);
        }
    }

    public void clearOldCounter(CountDownTimer oldTimer) {
        if (oldTimer != null) {
            oldTimer.cancel();
        }
    }

    /**
     * Cancels every tracked timer, then empties the map. Rows still holding a timer tag keep only
     * cancelled timers.
     */
    public void releaseCounters() {
        for (CountDownTimer timer : counterList.values()) {
            clearOldCounter(timer);
        }
        counterList.clear();
    }

    public interface UiClickListener{
        void onStartStopClicked(int position);
        void onDeleteClicked(int position);
    }

    /**
     * Formats the timestamp as the locale date plus a 24-hour HH:mm:ss time, both in the device's
     * default time zone. A null timestamp throws while unboxing into Date, which is caught, so the
     * result is an empty string.
     */
    private String getLastAccessDateByDefaultTimeZone(Long lastAccessDateUTC) {
        String utcFormatDate = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(utcFormatDate);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(timeZone);

        String localDate = "";
        try {
            Date date = new Date(lastAccessDateUTC);
            SimpleDateFormat timeSDF = new SimpleDateFormat("HH:mm:ss");

            String timeString = timeSDF.format(date);

            java.text.DateFormat dateFormat = DateFormat.getDateFormat(thisContext);
            return dateFormat.format(date) + " " + timeString;

        } catch (Exception e) {
        }

        return localDate;
    }



    /**
     * Defaults: the anonymous label is shown, the delete button is hidden, and there is no click
     * listener.
     */
    public static class Config {
        boolean showAnonymousText = true;
        boolean showDeleteButton = false;
        UiClickListener uiClickListener;

        public boolean isShowAnonymousText() {
            return showAnonymousText;
        }

        public void setShowAnonymousText(boolean showAnonymousText) {
            this.showAnonymousText = showAnonymousText;
        }

        public boolean isShowDeleteButton() {
            return showDeleteButton;
        }

        public void setShowDeleteButton(boolean showDeleteButton) {
            this.showDeleteButton = showDeleteButton;
        }

        public UiClickListener getUiClickListener() {
            return uiClickListener;
        }

        public void setUiClickListener(UiClickListener uiClickListener) {
            this.uiClickListener = uiClickListener;
        }
    }

    /**
     * Selected, meaning running, maps to the stop icon; anything else maps to play.
     */
    private int parseRightIcon(boolean selected){
        return selected ? R.drawable.ic_stop : R.drawable.ic_play;
    }

}
