/*
 * Shows the ten newest locally stored polls in a list that the user can refresh by swiping, open
 * by tapping, or delete after confirming. onCreateView inflates and wires the views, and onStart
 * reloads listPollDB through PollDAO and builds a fresh adapter over that same list object.
 * Refresh and delete change that list in place and then call notifyDataSetChanged, so the adapter
 * always renders it. onCreateView must run before onStart, and onStart before onResume, because
 * each later step uses views or the adapter set by an earlier one.
 */
package com.belraren.zingpoll.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dao.PollDAO;
import com.belraren.zingpoll.domain.PollDBObj;
import com.belraren.zingpoll.dto.PollView;
import com.belraren.zingpoll.ui.adapter.MyPollsAdapter;
import com.belraren.zingpoll.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentPollFragment extends BaseFragment {

    private static final String TAG = "RecentPollFragment";
    ProgressBar progressBar;
    View mRootView;
    private Context thisContext;
    /**
     * The adapter is built over this exact instance, so it is never replaced, only cleared,
     * refilled or trimmed; list positions from clicks index straight into it.
     */
    private List<PollView> listPollDB = new ArrayList<>();
    private MyPollsAdapter pollAdapter;
    ListView questionListView;
    private boolean isReload = false;
    /**
     * Handed to the adapter through its config in onStart; a delete tap only opens a confirmation,
     * and the poll is removed only on the positive button.
     */
    private MyPollsAdapter.UiClickListener uiClickListener = new MyPollsAdapter.UiClickListener() {
        @Override
        public void onDeleteClicked(int position) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.delete_poll_confirm_message)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    // The position captured from the delete tap is read again from
                                    // listPollDB here, so it must still match the list when the
                                    // user confirms.
                                    deletePoll(position);
                                }
                            })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            })
                    .create()
                    .show();

        }

        @Override
        public void onStartStopClicked(int position) {

        }

    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The container must not be null here; its context is kept for building the adapter in
        // onStart.
        thisContext = container.getContext();

        mRootView = inflater.inflate(R.layout.fragment_history, container, false);

        questionListView = mRootView.findViewById(R.id.fragment_history_list_view_questions);
        progressBar = mRootView.findViewById(R.id.progressBar);

        SwipeRefreshLayout swipeRefreshLayout = mRootView.findViewById(R.id.layout_swipe_refresh);
        // The spinner is turned off at once because the reload below runs synchronously;
        // pollAdapter exists by then because onStart runs before the user can swipe.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            getLatestPolls();
            pollAdapter.notifyDataSetChanged();
        });

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter read back from the list view is the one onStart attached.
        MyPollsAdapter adapter = ((MyPollsAdapter) questionListView.getAdapter());
        adapter.notifyDataSetChanged();
        KeyboardUtils.closeKeyboard(getActivity());
    }

    private void deletePoll(int position) {
        PollView poll = listPollDB.get(position);

        // Only PollDBObj entries are deleted from the database; any other PollView is left in
        // place.
        if (poll instanceof PollDBObj) {

            final PollDAO dao = new PollDAO(getActivity());
            int res = dao.deletePoll(poll.getPollId());
            // The list row is removed only when the DAO reports a positive result, so a failed
            // delete keeps the row on screen and is only logged.
            if (res > 0) {
                listPollDB.remove(position);
                //Rerender the list
                if (pollAdapter != null) {
                    pollAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e(TAG, "Delete local poll failed: poll's id = " + poll.getPollId());
            }
        }
    }

    /**
     * Reloads up to 10 of the newest polls into listPollDB, the list the adapter shows. If
     * reflection fails, the previous list is kept and the stack trace is printed.
     */
    private void getLatestPolls() {
        PollDAO pollDao = new PollDAO(getActivity());
        try {
            ArrayList<PollDBObj> dbValues = pollDao.getLatestObjects(10);
            // The list is cleared only after the query returns, and it is refilled in place so the
            // adapter's reference stays valid.
            listPollDB.clear();
            listPollDB.addAll(dbValues);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getLatestPolls();
        // A new adapter is built on every start, so returning from the poll screen reloads and
        // redraws the list.
        MyPollsAdapter.Config config = new MyPollsAdapter.Config();
        config.setShowAnonymousText(false);
        config.setShowDeleteButton(true);
        config.setUiClickListener(uiClickListener);
        //Attach adapter to list view
        pollAdapter =
                new MyPollsAdapter(thisContext, R.layout.item_poll_history, config, listPollDB);
        questionListView.setAdapter(pollAdapter);
        // add listener
        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //open ViewPollFragment
                ViewPollFragment voteFragment = new ViewPollFragment();
                // The poll id from the tapped row is passed to ViewPollFragment as its poll URL,
                // and the back-stack entry brings the user back here.
                voteFragment.setPollUrl(listPollDB.get(position).getPollId());
                FragmentManager fm = getParentFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.main_fragment_container, voteFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // The empty screen is decided from the list as loaded on this start; a later refresh or
        // delete does not re-check it.
        showEmptyScreen(listPollDB.isEmpty());
        //Hide progress bar
        progressBar.setVisibility(View.GONE);
    }
}
