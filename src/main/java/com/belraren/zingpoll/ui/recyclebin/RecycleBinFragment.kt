/*
 * Hosts the recycle bin list and sends the user's restore and delete actions to
 * RecycleBinViewModel. The view model's paged poll list feeds the adapter. Its view state drives
 * the progress bar and shows each error as a toast. A swipe to refresh asks the view model to
 * reload from the first page. Both observers are bound to viewLifecycleOwner, so they are removed
 * when the view is destroyed while the view model, and its data, lives on.
 */
package com.belraren.zingpoll.ui.recyclebin

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belraren.zingpoll.R
import com.belraren.zingpoll.analytics.Tracker
import com.belraren.zingpoll.ui.fragments.BaseFragment
import com.belraren.zingpoll.utils.ToastUtils
import com.belraren.zingpoll.wsclient.controller.WSFactory
import com.belraren.zingpoll.wsclient.wsobjects.Poll
import java.net.UnknownHostException

class RecycleBinFragment : BaseFragment() {
    /**
     * The view model is built lazily, on first use in onViewCreated, when activity is
     * available. A custom factory is needed because RecycleBinViewModel takes a constructor
     * argument.
     */
    private val viewModel: RecycleBinViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The service is built from the hosting activity, so the factory must run only
                // while the fragment is attached.
                val service = WSFactory.buildWSClientInstance(activity)
                return RecycleBinViewModel(service) as T
            }
        }).get(RecycleBinViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        layoutInflater.inflate(R.layout.fragment_recycle_bin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rcvPolls = view.findViewById<RecyclerView>(R.id.rcv_polls)
        val pbLoading = view.findViewById<ProgressBar>(R.id.pb_loading)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
            // The swipe spinner is hidden at once because loading progress is shown by pbLoading,
            // which the view state controls.
            swipeRefreshLayout.isRefreshing = false
        }
        val adapter = RecycleBinAdapter()
        adapter.actionListener = object : RecycleBinAdapter.ActionListener {
            override fun onRestore(poll: Poll) {
                mTracker.send("restore_poll", Tracker.Params.Builder()
                    .put("category", "poll_management")
                    .build())
                // Restoring is applied without confirmation. Only deletion asks the user first.
                viewModel.restore(poll)
            }

            override fun onDelete(poll: Poll) {
                // Deletion runs, and is tracked, only when the user confirms. Cancel just closes
                // the dialog.
                AlertDialog.Builder(activity)
                    .setMessage(R.string.delete_poll_confirm_message)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        mTracker.send("delete_poll", Tracker.Params.Builder()
                            .put("category", "poll_management")
                            .build())
                        viewModel.delete(poll)
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .create()
                    .show()
            }
        }
        rcvPolls.adapter = adapter
        rcvPolls.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            pbLoading.visibility = if (it.loading) View.VISIBLE else View.GONE
            // A toast appears only when getContentIfNotHandled returns the error. The error
            // arrives wrapped in an Event so this observer can tell whether it has already been
            // handled.
            it.error?.getContentIfNotHandled()?.let { error ->
                if (error is UnknownHostException) {
                    ToastUtils.showCenterToast(requireContext(),
                        getString(R.string.title_cannot_connect_to_internet))
                } else {
                    ToastUtils.showCenterToast(requireContext(), error.message)
                }
            }
        })

        viewModel.polls.observe(viewLifecycleOwner, Observer {
            // The adapter compares the new PagedList with the current one. After an invalidation,
            // a fresh list starting from page 1 replaces the old one.
            adapter.submitList(it)
        })
    }
}
