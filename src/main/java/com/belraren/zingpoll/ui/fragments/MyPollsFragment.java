/*
 * Shows the current session user's own polls as one list, newest first, that mixes polls from the
 * web service with up to ten polls read from the local store, and lets the user delete a poll or
 * start and stop its voting. Each start, swipe refresh and network reconnect runs loadData.
 * loadData builds a fresh web client and reads the local polls, then pages the server list from
 * page 1 when online, or offline shows the local polls alone. myPolls is the single list the
 * adapter is built over, so every path that changes it must notify the adapter. A scroll listener
 * fetches further pages until a short page arrives or 2000 entries are reached, after which a
 * footer shows the limit notice.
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
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.analytics.Tracker;
import com.belraren.zingpoll.dao.PollDAO;
import com.belraren.zingpoll.domain.PollDBObj;
import com.belraren.zingpoll.dto.PollView;
import com.belraren.zingpoll.ui.UpdatePollActivity;
import com.belraren.zingpoll.ui.adapter.MyPollsAdapter;
import com.belraren.zingpoll.ui.poll.management.PollManagementActivity;
import com.belraren.zingpoll.ui.views.DynamicScrollListener;
import com.belraren.zingpoll.utils.KeyboardUtils;
import com.belraren.zingpoll.utils.NetworkUtils;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.utils.UniqueList;
import com.belraren.zingpoll.wsclient.controller.IRequestListPollListener;
import com.belraren.zingpoll.wsclient.controller.IWebService;
import com.belraren.zingpoll.wsclient.controller.RequestListener;
import com.belraren.zingpoll.wsclient.controller.WSFactory;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyPollsFragment extends BaseFragment {
    private static final String TAG = "MyPollsFragment";
    /**
     * Polls asked for per server page; a page shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Once myPolls holds this many entries, no more pages are requested and the footer shows the
     * limit notice instead.
     */
    private static final int MAXIMUM_LIST_SIZE = 2000;
    /**
     * Value userId holds until loadData reads the session.
     */
    private static final int ANONYMOUS_USER_ID = -1;
    /**
     * How many local polls loadData reads to merge into, or stand in for, the server list.
     */
    public static final int LOCAL_POLLS_LIST_SIZE = 10;
    /**
     * Context of the container, captured in onCreateView; used for toasts and for building the
     * adapter.
     */
    private Context thisContext;

    // WS Client
    private IWebService mWebService;
    private View mRootView;

    private ListView questionListView;
    private MyPollsAdapter pollAdapter;
    /**
     * One footer view serves two roles: the load-more spinner and the limit notice. It is inflated
     * once and then added and removed as needed.
     */
    private View footerView;
    /**
     * Gate the scroll listener reads before requesting another page; cleared by a short page or by
     * reaching the cap.
     */
    private boolean isLoadMore;
    /**
     * Last server page requested; reset to 1 on reload and pre-incremented for each further page.
     */
    private int pageNumber;
    private int userId = ANONYMOUS_USER_ID;
    private ProgressBar mProgressDialog;

    /**
     * Positions in the list view index straight into this list because the adapter is built over
     * it.
     */
    private UniqueList<PollView> myPolls = new UniqueList<>();
    /**
     * Last local polls read; if the read throws, the previous contents are kept.
     */
    private List<PollDBObj> listPollDB = new ArrayList<>();

    /**
     * Row button callbacks from the adapter, given the row position.
     */
    private MyPollsAdapter.UiClickListener uiClickListener = new MyPollsAdapter.UiClickListener() {
        @Override
        public void onDeleteClicked(int position) {
            // Deletion runs only after the user confirms; Cancel just dismisses the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.delete_poll_confirm_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            deletePoll(position);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
        }

        @Override
        public void onStartStopClicked(int position) {
            startStopPollVoting(position);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is taken from the container, so this relies on a non-null container.
        thisContext = container.getContext();

        // The root view is kept across view recreations, so it is inflated only once, while the
        // list view and the refresh listener below are set up again each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_history, container, false);
            mProgressDialog = mRootView.findViewById(R.id.progressBar);
        }

        // Inflated with no parent because the list view attaches it later as a footer.
        if (footerView == null) {
            LayoutInflater _inflater = (LayoutInflater) thisContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = _inflater.inflate(R.layout.item_history_limit_footer, null, false);
        }

        final SwipeRefreshLayout swipeRefreshLayout = mRootView.findViewById(R.id.layout_swipe_refresh);
        // The swipe spinner is dismissed at once; the fragment's own progress bar shows the reload
        // instead.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            loadData();
        });

        questionListView = mRootView.findViewById(R.id.fragment_history_list_view_questions);
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start refreshes the list when the user comes back from another
        // screen.
        loadData();
    }

    private void loadData() {
        KeyboardUtils.closeKeyboard(getActivity());
        openProgressDialog();
        // Clears any spinner or limit notice left by earlier paging before the new first page.
        questionListView.removeFooterView(footerView);
        // Get user id
        userId = SessionMgr.getInstance().getCurrentUserId();
        // A new client is built for every full load, online or not; delete, start/stop and
        // load-more reuse it.
        mWebService = WSFactory.buildWSClientInstance(getActivity());
        PollDAO pollDAO = new PollDAO(getActivity());
        try {
            // On either reflection exception below, listPollDB keeps what the previous load read.
            listPollDB = pollDAO.getLatestObjects(LOCAL_POLLS_LIST_SIZE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if(NetworkUtils.isNetworkAvailable(getActivity())){
            requestPollList();
        }else{
            closeProgressDialog();
            // Local polls are added only to an empty list, so polls already on screen from an
            // earlier online load stay as they are.
            if(myPolls.isEmpty() && !listPollDB.isEmpty()){
                myPolls.addAll(listPollDB);
            }
            // The adapter is rebuilt even for an empty list, and the empty screen decides what is
            // visible.
            setMyPollsAdapter();
            showEmptyScreen(myPolls.isEmpty());
       }
    }

    private void requestPollList() {
        // A refresh restarts from page 1 with an empty list, so server results replace rather than
        // append. The adapter shows myPolls itself, so it is told of the clear at once.
        myPolls.clear();
        if (pollAdapter != null) pollAdapter.notifyDataSetChanged();
        pageNumber = 1;
        mWebService.requestListPoll(
                userId,
                pageNumber,
                PAGE_SIZE,
                new IRequestListPollListener() {
                    @Override
                    public void onSuccess(List<Poll> lstPolls) {
                        try {
                            // Server polls go in first, then each local poll that contains does
                            // not find. For example, server A, B with local B, C gives A, B, C
                            // before sorting.
                            myPolls.addAll(lstPolls);
                            for (PollDBObj pollDB : listPollDB) {
                                if (!myPolls.contains(pollDB)) {
                                    myPolls.add(pollDB);
                                }
                            }

                            // An empty result leaves the old adapter in place; the clear and
                            // notify above already emptied what it shows.
                            if (!myPolls.isEmpty())
                                setMyPollsAdapter();

                            closeProgressDialog();
                        } catch (Exception e) {
                            // A failure while merging or building the adapter is handled like a
                            // network error: progress hidden and a toast shown. The empty-screen
                            // check below still runs.
                            onError(e.getMessage());
                        }
                        showEmptyScreen(myPolls.isEmpty());
                    }

                    @Override
                    public void onError(String message) {
                        closeProgressDialog();
                        ToastUtils.showCenterToast(thisContext, getText(R.string.msg_cannot_connect_to_server));
                    }
                });
    }

    private void deletePoll(int position) {
        // The analytics event is sent before the poll type or the outcome is known.
        mTracker.send("move_poll_to_trash", new Tracker.Params.Builder()
                .put("category", "poll_management").build());
        PollView pollView = myPolls.get(position);
        // Server polls are moved to the trash through the web service, local polls are deleted
        // from the database, and any other kind is ignored.
        if (pollView instanceof Poll) {
            List<String> pollIds = new ArrayList<>(1);
            pollIds.add(pollView.getPollId());
            long userId = SessionMgr.getInstance().getCurrentUserId();
            // The row is removed only after the server confirms, using the position captured when
            // the user clicked.
            mWebService.movePollToTrash(userId, pollIds, new RequestListener<String, String>() {

                @Override
                public void onSuccess(String result) {
                    // With no adapter, myPolls is left unchanged as well.
                    if (pollAdapter != null) {
                        pollAdapter.removePoll(myPolls.get(position));
                        myPolls.remove(position);
                        pollAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String code) {
                    Log.e(TAG, "Delete poll failed: " + code);
                }
            });
        } else if (pollView instanceof PollDBObj) {
            //Delete poll from PollDB
            PollDAO pollDAO = new PollDAO(getActivity());
            // A positive result from the DAO is taken as a successful delete.
            int deleteId = pollDAO.deletePoll(pollView.getPollId());
            if (deleteId > 0) {
                myPolls.remove(position);
                if (pollAdapter != null) {
                    pollAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e(TAG, "Delete local poll failed: poll's id = " + pollView.getPollId());
            }
        }
    }

    private void startStopPollVoting(int position) {
        PollView pollView = myPolls.get(position);

        // Only server polls can be started or stopped; taps on local rows do nothing.
        if (pollView instanceof Poll) {
            final Poll poll = (Poll) pollView;
            // Polls with a duration go through the timer endpoint, whose answer also carries a new
            // start time.
            if (poll.isHaveDuration()) {
                startStopWithTimer(poll);
            } else {
                startStopNoTimer(poll);
            }
        }
    }

    private void startStopWithTimer(final Poll poll) {
        // The next status comes from the poll itself rather than from simply inverting pollStatus.
        Boolean nextStatus = poll.nextStatus();

        openProgressDialog();
        mWebService.startStopVoteTimer(poll.pollId, nextStatus, new RequestListener<Poll, String>() {
                    @Override
                    public void onSuccess(Poll updatedPoll) {
                        closeProgressDialog();
                        // The server's answer is copied into the poll object already in myPolls,
                        // so the row redraws without a reload.
                        poll.pollStatus = updatedPoll.pollStatus;
                        poll.startedTime = updatedPoll.startedTime;

                        pollAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String code) {
                        closeProgressDialog();
                        ToastUtils.showCenterToast(thisContext, code);
                    }
                }
        );
    }

    private void startStopNoTimer(final Poll poll) {
        int currentId = SessionMgr.getInstance().getCurrentUserId();
        // Plain toggle: a running poll asks to stop, a stopped one asks to start.
        Boolean nextStatus = !poll.pollStatus;

        openProgressDialog();
        mWebService.startStopVoting(poll.getPollId(), currentId, nextStatus, new RequestListener<Poll, String>() {
            @Override
            public void onSuccess(Poll updatedPoll) {
                closeProgressDialog();

                poll.pollStatus = updatedPoll.pollStatus;
                pollAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code) {
                closeProgressDialog();
                Toast.makeText(getContext(), "Error: " + code, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void NavigateToUpdatePoll(String pollId) {
        UpdatePollActivity.start(getActivity(), pollId);
    }

    private void setMyPollsAdapter() {
        // Newest first: dates 5, 9, 7 sort to 9, 7, 5, and equal dates compare as 0.
        Collections.sort(myPolls, new Comparator<PollView>() {
            @Override
            public int compare(PollView pollView, PollView t1) {
                return pollView.getDate() > t1.getDate() ? -1 : (pollView.getDate() == t1.getDate() ? 0 : 1);
            }
        });

        MyPollsAdapter.Config config = new MyPollsAdapter.Config();
        config.setShowDeleteButton(true);
        config.setUiClickListener(uiClickListener);

        // A new adapter is built over myPolls on each call, replacing the previous one.
        pollAdapter = new MyPollsAdapter(thisContext, R.layout.item_poll_history, config, myPolls);
        questionListView.setAdapter(pollAdapter);
        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToViewPollScreen(position);
            }
        });
        // A long press opens the poll's management screen (results, edit, delete)
        questionListView.setOnItemLongClickListener((parent, view, position, id) -> {
            // A position past myPolls is the footer row and is ignored; returning true consumes
            // the long press so no click follows.
            if (position < myPolls.size()) PollManagementActivity.start(getActivity(), myPolls.get(position).getPollId());
            return true;
        });
        // Paging stays on below the cap: 1999 entries gives true, 2000 gives false.
        isLoadMore = myPolls.size() >= MAXIMUM_LIST_SIZE ? false : true;
        // At the cap with no footer yet, the limit footer is added and no scroll listener is set.
        // Otherwise, including at the cap with a footer already present, a new scroll listener is
        // installed, which does nothing while isLoadMore is false.
        if (!isLoadMore && questionListView.getFooterViewsCount() <= 0) {
            questionListView.addFooterView(footerView);
        } else {
            questionListView.setOnScrollListener(createDynamicScrollListener());
        }
    }

    private void goToViewPollScreen(int position) {
        ViewPollFragment detailFragment = new ViewPollFragment();

        // Clicks on the footer row have no poll behind them; the fragment created above is then
        // dropped.
        if (position >= myPolls.size()) return;
        if (myPolls.get(position) instanceof Poll) {
            // Server polls are opened by their id and local ones by their stored URL, both passed
            // to setPollUrl.
            detailFragment.setPollUrl((((Poll) myPolls.get(position)).pollId));
        } else if (myPolls.get(position) instanceof PollDBObj) {
            detailFragment.setPollUrl((((PollDBObj) myPolls.get(position)).pollURL));
        }

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_container, detailFragment);
        // Added to the back stack so Back returns to this list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private DynamicScrollListener createDynamicScrollListener() {
        DynamicScrollListener dynamicScrollListener = new DynamicScrollListener();

        dynamicScrollListener.SetLoadMoreListener(new DynamicScrollListener.OnLoadMoreListener() {
            public void LoadMore() {
                if (isLoadMore) {
                    openLoadMoreProgressBar();
                    mWebService.requestListPoll(
                            userId,
                            ++pageNumber,
                            PAGE_SIZE,
                            new IRequestListPollListener() {
                                @Override
                                public void onSuccess(List<Poll> pollViewList) {
                                    // The spinner footer is removed before the new rows are added.
                                    closeLoadMoreProgressBar();
                                    if (questionListView.getAdapter() != null) {
                                        // getAdapter returns a footer wrapper, so the
                                        // MyPollsAdapter is taken from inside it.
                                        MyPollsAdapter adapter = (MyPollsAdapter) ((HeaderViewListAdapter) questionListView.getAdapter()).getWrappedAdapter();

                                        adapter.addAll(pollViewList);
                                        adapter.notifyDataSetChanged();
                                        // For example, pages of 20 then 7: the page of 7 ends
                                        // paging.
                                        if (pollViewList.size() < PAGE_SIZE) {
                                            isLoadMore = false;
                                        }
                                        // The cap is checked on myPolls, the list the adapter was
                                        // built over.
                                        if (myPolls.size() >= MAXIMUM_LIST_SIZE) {
                                            isLoadMore = false;
                                            showLimitationFooter();
                                        }
                                    }
                                    // The loading flag is cleared here, after a success, so the
                                    // listener can trigger the next page.
                                    dynamicScrollListener.setLoadingFlag(false);
                                }

                                @Override
                                public void onError(String message) {
                                    ToastUtils.showCenterToast(thisContext, getText(R.string.msg_cannot_load_data));
                                    closeLoadMoreProgressBar();
                                }
                            });
                }
            }
        });
        return dynamicScrollListener;
    }

    private void showLimitationFooter() {
        // The footer is added only if absent, so it never appears twice.
        if (questionListView.getFooterViewsCount() <= 0) {
            questionListView.addFooterView(footerView);
        }

        footerView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        questionListView.findViewById(R.id.item_history_limit_footer_text_view).setVisibility(View.VISIBLE);
    }

    private void openLoadMoreProgressBar() {
        if (questionListView.getFooterViewsCount() <= 0) {
            questionListView.addFooterView(footerView);
        }

        footerView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        questionListView.findViewById(R.id.item_history_limit_footer_text_view).setVisibility(View.GONE);
    }

    private void closeLoadMoreProgressBar() {
        // Removing the footer ends both the spinner and any limit notice.
        questionListView.removeFooterView(footerView);
    }

    private void openProgressDialog() {
        mProgressDialog.setVisibility(View.VISIBLE);
    }

    private void closeProgressDialog() {
        mProgressDialog.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Emptied first so that, if loadData still takes the offline branch, it refills from local
        // polls instead of keeping the old list.
        myPolls.clear();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(pollAdapter != null) {
            // The adapter's counters are released only if a list was ever shown.
            pollAdapter.releaseCounters();
        }
    }
}
