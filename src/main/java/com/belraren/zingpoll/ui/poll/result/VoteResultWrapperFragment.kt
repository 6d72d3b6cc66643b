/*
 * Fetches a poll by its URL through the web-service client, scales down its image answers on a
 * background task, and then shows the results in a two-page chart pager linked to tabs, plus a
 * list. onViewCreated reads the URL argument, attaches the list adapter and calls loadData, and
 * onNetworkConnected calls loadData again. A successful response either shows the no-vote message
 * or passes the poll to the one-shot AsyncTask, whose onPostExecute calls renderResult. Later
 * loads skip the task and render directly. renderResult sorts the answers, fills in each answer's
 * share and color, and binds them to the pager, the tabs and the list.
 */
package com.belraren.zingpoll.ui.poll.result

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belraren.zingpoll.R
import com.belraren.zingpoll.extension.gone
import com.belraren.zingpoll.extension.visible
import com.belraren.zingpoll.ui.fragments.BaseFragment
import com.belraren.zingpoll.utils.ImageUtils
import com.belraren.zingpoll.utils.NetworkUtils
import com.belraren.zingpoll.utils.ToastUtils
import com.belraren.zingpoll.wsclient.controller.IGetPollViewListener
import com.belraren.zingpoll.wsclient.controller.WSFactory
import com.belraren.zingpoll.wsclient.wsobjects.Answer
import com.belraren.zingpoll.wsclient.wsobjects.Poll
import com.belraren.zingpoll.wsclient.wsobjects.ReviewPollResponse
import com.google.android.material.tabs.TabLayoutMediator
import java.util.concurrent.ExecutionException

class VoteResultWrapperFragment : BaseFragment() {
    var pollUrl: String? = null
    private lateinit var voteResultAdapter: ItemVoteResultAdapter

    /**
     * An AsyncTask instance can execute only once, so loadData starts it only while its status is
     * PENDING. Any later response goes straight to renderResult and does not scale images again.
     */
    private val loadInBackGroundTask =
        @SuppressLint("StaticFieldLeak") object : AsyncTask<Poll, Void?, Poll>() {

            override fun onPreExecute() {
                super.onPreExecute()
                showProgressBar()
            }

            // Each answer whose type is null or anything other than the text type is treated as an
            // image URI. It is scaled through ImageUtils with the MAX_WIDTH and MAX_HEIGHT limits,
            // and the bitmap is stored on the answer itself. ExecutionException and
            // InterruptedException are only logged, which leaves that answer's scaledImage unset.
            override fun doInBackground(vararg params: Poll): Poll {
                val poll = params[0]
                val listAnswers: List<Answer?> = poll.listAnswers
                for (answer in listAnswers) {
                    // The non-null assertion throws if the list holds a null entry.
                    Log.d(TAG, "Handle image: " + answer!!.answerContent)
                    val answerType = answer.answerType
                    if (answerType == null || answerType != Answer.ANSWER_TYPE_TEXT) {
                        try {
                            val scaledBitmap = ImageUtils.scaleDownBitmap(
                                mActivity,
                                Uri.parse(answer.answerContent),
                                MAX_WIDTH,
                                MAX_HEIGHT
                            )
                            answer.scaledImage = scaledBitmap
                        } catch (e: ExecutionException) {
                            Log.w("PREVIEW", e.message.toString())
                        } catch (e: InterruptedException) {
                            Log.w("PREVIEW", e.message.toString())
                        }
                    }
                }
                return poll
            }

            // Runs on the main thread after the scaling finishes, so touching the view here is
            // allowed.
            override fun onPostExecute(poll: Poll) {
                super.onPostExecute(poll)
                hideProgressBar()
                renderResult(poll)
            }
        }

    override fun onNetworkConnected() {
        super.onNetworkConnected()
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // shouldReloadData lives in the companion object, so this assignment sets it for every
        // instance, not only this one.
        shouldReloadData = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_vote_result_wrapper, container, false)
        return mRootView
    }

    /**
     * Hides both the result group and the no-vote text so that only the spinner shows. Both
     * loadData and the task's onPreExecute call it.
     */
    private fun showProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.group_vote_result).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_no_vote).visibility = View.GONE
    }

    /**
     * Only the spinner is hidden here; each caller then chooses between the result group and the
     * no-vote text.
     */
    private fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pollUrl stays null when the fragment was not created through getInstance.
        pollUrl = arguments?.getString(ARG_POLL_URL)
        voteResultAdapter = ItemVoteResultAdapter()

        requireView().findViewById<RecyclerView>(R.id.vote_result_recycler_view).apply {
            adapter = voteResultAdapter
            isNestedScrollingEnabled = false
        }

        loadData()
    }

    private fun loadData() {
        showProgressBar()
        // A fresh client is built on every load.
        mWebService = WSFactory.buildWSClientInstance(activity)

        mWebService.getPollView(pollUrl, -1, object : IGetPollViewListener {
            override fun onSuccess(reviewPollResponse: ReviewPollResponse) {
                hideProgressBar()
                // A missing poll or a missing answer list both lead to the empty state instead of
                // rendering.
                if (reviewPollResponse.poll == null || reviewPollResponse.poll.listAnswers == null) {
                    requireView().findViewById<Group>(R.id.group_vote_result).gone()
                    requireView().findViewById<TextView>(R.id.tv_no_vote).visible()
                } else {
                    reviewPollResponse.poll?.let {
                        Log.d(TAG, "Received poll: ${it.pollContent}")
                        if (loadInBackGroundTask.status == AsyncTask.Status.PENDING) loadInBackGroundTask.execute(it)
                        else renderResult(it)
                    }
                }
            }

            override fun onError(errorMessage: String) {
                hideProgressBar()
                // The toast appears only while the activity is alive and a network is available.
                // With no network it stays silent, and onNetworkConnected later retries through
                // loadData.
                if (!mActivity.isFinishing) {
                    if (NetworkUtils.isNetworkAvailable(mActivity)) {
                        ToastUtils.showCenterToast(
                            mActivity,
                            getText(R.string.msg_cannot_connect_to_server)
                        )
                    }
                }
            }
        })
    }

    /**
     * A new page adapter and a new TabLayoutMediator are created on every call.
     * handlePercentColorAnswer runs before the list gets its items, so the list receives answers
     * that are already sorted and colored.
     */
    private fun renderResult(poll: Poll) {
        requireView().findViewById<Group>(R.id.group_vote_result).visible()
        requireView().findViewById<TextView>(R.id.tv_no_vote).gone()

        activity?.let {
            requireView().findViewById<ViewPager2>(R.id.vpg_vote_result_viewpager).adapter =
                VoteResultPageAdapter(it, poll)
        }

        TabLayoutMediator(
            requireView().findViewById(R.id.tab_layout),
            requireView().findViewById(R.id.vpg_vote_result_viewpager)
        )
        { tab, position ->
            // first page shows the bar chart, second the pie chart
            when (position) {
                // The icon for each tab is chosen by position, matching the two pages.
                0 -> {
                    tab.setIcon(R.drawable.ic_bar_chart)
                }
                1 -> {
                    tab.setIcon(R.drawable.ic_pie_chart)
                }
            }
        }.attach()

        handlePercentColorAnswer(poll)

        voteResultAdapter.items = poll.listAnswers
        requireView().findViewById<TextView>(R.id.result_poll_textview_question).text =
            poll.pollContent

    }

    /**
     * Sorts the answers in place by vote count, highest first; the sort is skipped for lists of
     * zero or one entry. The share is the vote count divided by the voter total, for example 5, 3
     * and 2 votes out of 10 voters give 0.5, 0.3 and 0.2. A total of zero gives 0 rather than a
     * float division by zero. Colors follow the sorted order and wrap around, so the seventh
     * answer reuses the first color.
     */
    private fun handlePercentColorAnswer(poll: Poll) {
        val listAnswers = poll.listAnswers
        if (listAnswers.size > 1) {
            listAnswers.sortByDescending { it.numberOfCurrentVotes }
        }
        for ((index, answer) in poll.listAnswers.withIndex()) {
            val totalVoters = poll.currentNumberOfVoter
            // if no one participate, the percent will be 0
            val percent = if (totalVoters == 0) 0f else {
                answer.numberOfCurrentVotes.toFloat() / totalVoters
            }
            answer.percentChosen = percent
            // set colors for Pie chart
            answer.color = CHART_COLORS[index % CHART_COLORS.size]
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancel(true) may interrupt the scaling thread, and a cancelled task calls onCancelled
        // instead of onPostExecute, so renderResult does not run against a destroyed view.
        loadInBackGroundTask.cancel(true)
    }

    companion object {
        private const val TAG = "VoteResultWrapper"
        private const val ARG_POLL_URL = "ARG_POLL_URL"

        var shouldReloadData: Boolean = false

        /**
         * The URL goes into the arguments bundle so that it is available again when the fragment
         * is recreated.
         */
        fun getInstance(pollUrl: String): VoteResultWrapperFragment {
            val fragment = VoteResultWrapperFragment()
            val args = Bundle()
            args.putString(ARG_POLL_URL, pollUrl)
            fragment.arguments = args
            return fragment
        }

        private const val MAX_WIDTH = 200
        private const val MAX_HEIGHT = 150
        /**
         * The six hex strings are parsed only once, on first access, and shared by every instance.
         */
        val CHART_COLORS: List<Int> by lazy {
            "#FF393A,#0197D6,#EF8E01,#3DCDB4,#FFC0CB,#B7B7B7".split(",")
                .map { Color.parseColor(it) }
        }

    }
}
