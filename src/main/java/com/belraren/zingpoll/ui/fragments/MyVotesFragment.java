/*
 * Shows the polls the current session user has voted on, fetched page by page from the web
 * service; tapping a row opens it in a poll view. Each resume, swipe refresh or network reconnect
 * runs loadData. Online, loadData clears the list, builds a new web client and requests page 1;
 * offline, it only rebuilds the adapter over whatever the list still holds. Once an adapter is
 * set, its scroll listener requests later pages through the same client until a short page arrives
 * or the list reaches 2000 entries. There is no local store, so offline the list shows only what
 * an earlier load left in it.
 */
package com.belraren.zingpoll.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dto.PollView;
import com.belraren.zingpoll.ui.adapter.MyPollsAdapter;
import com.belraren.zingpoll.ui.views.DynamicScrollListener;
import com.belraren.zingpoll.utils.KeyboardUtils;
import com.belraren.zingpoll.utils.NetworkUtils;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.utils.UniqueList;
import com.belraren.zingpoll.wsclient.controller.IRequestMyVotesListener;
import com.belraren.zingpoll.wsclient.controller.IWebService;
import com.belraren.zingpoll.wsclient.controller.WSFactory;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;

import java.util.List;

public class MyVotesFragment extends BaseFragment {
    /**
     * Polls asked for per page; a shorter page ends paging.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Paging stops and the limit notice shows once the list reaches this size.
     */
    private static final int MAXIMUM_LIST_SIZE = 2000;
    private Context thisContext ;
    private IWebService mWebService;
    private View mRootView;
    private ListView questionListView;
    /**
     * Shared footer that shows either the load-more spinner or the limit notice.
     */
    private View footerView;
    /**
     * Set back to true each time a new scroll listener is created.
     */
    private boolean isLoadMore;
    /**
     * Last page requested; page 1 on reload, pre-incremented for each further page.
     */
    private int pageNumber;
    /**
     * Stays -1 until loadData reads the session.
     */
    private int userId = -1;
    private ProgressBar mProgressDialog;

    /**
     * Filled only from server Poll lists, so every entry is a Poll.
     */
    private UniqueList<PollView> myPolls = new UniqueList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisContext = container.getContext();

        // The root view is inflated once and reused when the view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_history, container, false);
            mProgressDialog = mRootView.findViewById(R.id.progressBar);
        }

        if (footerView == null) {
            LayoutInflater _inflater = (LayoutInflater) thisContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = _inflater.inflate(R.layout.item_history_limit_footer, null, false);
        }

        final SwipeRefreshLayout swipeRefreshLayout = mRootView.findViewById(R.id.layout_swipe_refresh);
        // The swipe spinner is hidden at once; the fragment's own progress bar tracks the reload.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            loadData();
        });

        questionListView = mRootView.findViewById(R.id.fragment_history_list_view_questions);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume, not on start, refreshes the list each time the screen comes
        // back into view.
        loadData();
    }

    private void loadData() {
        KeyboardUtils.closeKeyboard(getActivity());
        openProgressDialog();
        questionListView.removeFooterView(footerView);
        userId = SessionMgr.getInstance().getCurrentUserId();

        // mActivity comes from BaseFragment.
        if(NetworkUtils.isNetworkAvailable(mActivity)){
            requestPollList();
        }else{
            // Offline, the adapter is rebuilt over the current list, which is either earlier
            // results or empty.
            setMyVotesAdapter();
            showEmptyScreen(myPolls.isEmpty());
            closeProgressDialog();
        }
    }

    private void requestPollList() {
        // A reload restarts at page 1 with an empty list; the list view lets go of the adapter
        // built on it until the answer comes.
        myPolls.clear();
        questionListView.setAdapter(null);
        pageNumber = 1;
        // A new client is built for each online reload; paging reuses this one.
        mWebService = WSFactory.buildWSClientInstance(getActivity());

        mWebService.requestMyVotes(userId, pageNumber, PAGE_SIZE, new IRequestMyVotesListener() {
            @Override
            public void onSuccess(List<Poll> pollViewList) {
                try {
                    myPolls.addAll(pollViewList);
                    // An empty result leaves the list view without an adapter; the empty screen
                    // covers it.
                    if (!myPolls.isEmpty())
                        setMyVotesAdapter();
                    closeProgressDialog();
                } catch (Exception e) {
                    // A failure here hides progress and shows the connection toast; the
                    // empty-screen check below still runs.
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

    private void setMyVotesAdapter() {
        MyPollsAdapter.Config config = new MyPollsAdapter.Config();
        // No options are set on config, and the vote-history row layout is used.
        MyPollsAdapter adapter = new MyPollsAdapter(thisContext, R.layout.item_vote_history, config, myPolls);
        questionListView.setAdapter(adapter);
        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showViewPollScreen(position);
            }
        });
        // Each new adapter gets a new scroll listener, which turns paging back on.
        questionListView.setOnScrollListener(createDynamicScrollListener(questionListView));
    }

    private void showViewPollScreen(int position) {
        ViewPollFragment detailFragment = new ViewPollFragment();
        // Clicks on the footer row have no poll behind them
        if (position >= myPolls.size()) return;
        // The cast holds because myPolls is filled only from lists of Poll.
        detailFragment.setPollUrl(((Poll) myPolls.get(position)).pollId);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_container, detailFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void openProgressDialog() {
        mProgressDialog.setVisibility(View.VISIBLE);
    }

    private void closeProgressDialog() {
        mProgressDialog.setVisibility(View.GONE);
    }

    private DynamicScrollListener createDynamicScrollListener(ListView questionsList) {
        // Paging is turned on again whenever a fresh listener is made.
        isLoadMore = true;
        DynamicScrollListener dynamicScrollListener = new DynamicScrollListener();
        dynamicScrollListener.SetLoadMoreListener(new DynamicScrollListener.OnLoadMoreListener() {
            public void LoadMore() {
                if (isLoadMore) {
                    openLoadMoreProgressBar();
                    // Pre-increment: after page 1 the first scroll load asks for page 2.
                    mWebService.requestMyVotes(userId, ++pageNumber, PAGE_SIZE, new IRequestMyVotesListener() {
                                @Override
                                public void onSuccess(List<Poll> pollViewList) {
                                    closeLoadMoreProgressBar();

                                    if (questionsList.getAdapter() != null) {
                                        // The list view returns a footer wrapper, so the
                                        // MyPollsAdapter is taken from inside it.
                                        MyPollsAdapter adapter = (MyPollsAdapter) ((HeaderViewListAdapter) questionsList.getAdapter()).getWrappedAdapter();

                                        adapter.addAll(pollViewList);
                                        adapter.notifyDataSetChanged();

                                        // For example, pages of 20 then 5: the page of 5 ends
                                        // paging.
                                        if (pollViewList.size() < PAGE_SIZE) {
                                            isLoadMore = false;
                                        }
                                        // The cap is measured on myPolls, the list the adapter was
                                        // built over.
                                        if (myPolls.size() >= MAXIMUM_LIST_SIZE) {
                                            isLoadMore = false;
                                            showLimitationFooter();
                                        }
                                    }
                                    // The loading flag is cleared after a success, so the next
                                    // scroll can load again.
                                    dynamicScrollListener.setLoadingFlag(false);
                                }

                                @Override
                                public void onError(String message) {
                                    ToastUtils.showCenterToast(thisContext, getText(R.string.msg_cannot_load_data));
                                    closeLoadMoreProgressBar();
                                }
                            }
                    );
                }
            }
        });
        return dynamicScrollListener;
    }

    private void showLimitationFooter() {
        // Added only if absent, so the footer is never attached twice.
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
        // Removing the footer hides the spinner and any limit notice alike.
        questionListView.removeFooterView(footerView);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // requestPollList clears the list itself when the reload goes online.
        loadData();
    }
}
