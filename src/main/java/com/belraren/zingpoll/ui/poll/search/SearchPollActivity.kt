/*
 * Shows paged poll search results for a query that arrives as the SearchManager.QUERY extra of the
 * launching intent or of a later one. A custom factory builds the view model with a web service
 * client, and ViewModelProviders keeps that model across configuration changes. onCreate connects
 * the model's polls to PollAdapter and its viewState to the progress bar, an error toast and the
 * no-result text. Tapping a row opens MainActivity with the poll URL. The search bar in the menu
 * sends new queries back in as intents.
 */
package com.belraren.zingpoll.ui.poll.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.belraren.zingpoll.R
import com.belraren.zingpoll.dto.PollSearchItem
import com.belraren.zingpoll.ui.BaseActivity
import com.belraren.zingpoll.ui.HandleURIActivity
import com.belraren.zingpoll.ui.MainActivity
import com.belraren.zingpoll.utils.bindView
import com.belraren.zingpoll.wsclient.controller.WSFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class SearchPollActivity : BaseActivity() {

    /**
     * The model is built lazily on first use, which happens in onCreate after the activity is
     * attached. The factory runs only when no model is already stored for this activity.
     */
    private val viewModel: SearchPollViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val service = WSFactory.buildWSClientInstance(this@SearchPollActivity)
                return SearchPollViewModel(service) as T
            }
        }).get(SearchPollViewModel::class.java)
    }
    private val pollsRecyclerView by bindView<RecyclerView>(R.id.rcv_polls)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    private val noResultTextView by bindView<TextView>(R.id.tv_no_result)
    private val loadingPb by bindView<ProgressBar>(R.id.pb_loading)

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the options menu from XML
        menuInflater.inflate(R.menu.menu_search, menu)

        // Get the SearchView and set the searchable configuration
        (menu?.findItem(R.id.mnu_search)?.actionView as? SearchView)?.apply {
            // If the menu item has no SearchView, the safe cast skips this block and the menu is
            // still shown.
            val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // Assumes current activity is the searchable activity
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }
        // Returning true makes the inflated menu appear.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen instead of navigating to a parent activity.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_poll)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The banner ad request is built with no targeting options.
        findViewById<AdView>(R.id.ad_view).loadAd(AdRequest.Builder().build())

        // A launch intent without a query extra starts no search, and the list stays empty until
        // one arrives.
        handleIntent(intent)

        swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is hidden at once because loading progress is shown by loadingPb
            // through viewState.
            swipeRefreshLayout.isRefreshing = false
            viewModel.refresh()
            mTracker.send("pull_to_refresh")
        }

        val adapter = PollAdapter(object : PollAdapter.ItemClickListener {
            override fun onItemClicked(item: PollSearchItem) {
                val intent = Intent(this@SearchPollActivity, MainActivity::class.java)
                // The poll URL is passed under HandleURIActivity.KEY_POLL_ID for MainActivity to
                // read.
                intent.putExtra(HandleURIActivity.KEY_POLL_ID, item.pollUrl)
                startActivity(intent)
            }
        })
        pollsRecyclerView.adapter = adapter
        // Each PagedList from the model replaces the adapter's list, and the adapter diffs it with
        // DIFF_CALLBACK.
        viewModel.polls.observe(this, Observer<PagedList<PollSearchItem>> {
            adapter.submitList(it)
        })

        viewModel.viewState.observe(this, Observer<SearchPollViewState> {
            loadingPb.visibility = if (it.loading) View.VISIBLE else View.GONE
            // A toast appears only when getContentIfNotHandled returns a non-null error, and it
            // uses that error's message.
            it.error?.getContentIfNotHandled()?.let { error ->
                Toast.makeText(this@SearchPollActivity, error.message, Toast.LENGTH_SHORT).show()
            }

            // The list and the no-result text are shown one at a time. When noResult is set, only
            // the text is visible.
            if (it.noResult) {
                pollsRecyclerView.visibility = View.GONE
                noResultTextView.visibility = View.VISIBLE
            } else {
                pollsRecyclerView.visibility = View.VISIBLE
                noResultTextView.visibility = View.GONE
            }
        })
    }

    /**
     * A query in a later intent is searched on this same instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it) }
    }


    private fun handleIntent(intent: Intent) {
        intent.getStringExtra(SearchManager.QUERY)?.let { search(it) }
    }

    /**
     * The query goes to the view model, which owns what is loaded for it.
     */
    private fun search(query: String) {
        // perform a search
        viewModel.search(query)
    }
}
