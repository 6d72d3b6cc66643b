/*
 * Shows a poll's vote results and lets the user edit or delete the poll. The activity reads the
 * poll URL from its start intent, asks the view model to load it, and then renders what the view
 * model publishes on two LiveData streams: navigation events, and a view state holding loading,
 * poll, error and password-resend status. Edit and delete both pass through ensurePermission,
 * which either runs the action at once for the poll's owner or collects a management password
 * through one shared prompt dialog; a wrong password comes back as an error on that dialog.
 */
package com.belraren.zingpoll.ui.poll.management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2

import com.belraren.zingpoll.R
import com.belraren.zingpoll.dao.PollDAO
import com.belraren.zingpoll.exception.InvalidManagementPasswordException
import com.belraren.zingpoll.exception.PollNotFoundException
import com.belraren.zingpoll.exception.ViewResultPermissionRequiredException
import com.belraren.zingpoll.ui.BaseActivity
import com.belraren.zingpoll.ui.MainActivity
import com.belraren.zingpoll.ui.UpdatePollActivity
import com.belraren.zingpoll.ui.dialogs.ManagePasswordPromptDialog
import com.belraren.zingpoll.ui.poll.result.VoteResultPageAdapter
import com.belraren.zingpoll.wsclient.controller.WSFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PollManagementActivity : BaseActivity() {
    /**
     * The factory injects a web-service client and a DAO; ViewModelProviders keeps the model
     * across configuration changes, so the factory only runs when no stored model exists.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PollManagementViewModel(WSFactory.buildWSClientInstance(this@PollManagementActivity), PollDAO(this@PollManagementActivity)) as T
            }
        }).get(PollManagementViewModel::class.java)
    }

    /**
     * The activity keeps one dialog instance for its lifetime, so an error from the view state
     * lands on the same dialog the user typed into.
     */
    private val pwDialog by lazy {
        ManagePasswordPromptDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poll_management)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        findViewById<AdView>(R.id.ad_view).loadAd(AdRequest.Builder().build())

        val pbLoading = findViewById<ProgressBar>(R.id.pb_loading)

        // Each event is consumed once through getContentIfNotHandled, so a navigation already
        // acted on is not repeated when a new observer receives the last value again.
        viewModel.navigation.observe(this) { screen->
            when (screen.getContentIfNotHandled()) {
                PollManagementViewModel.Screen.UPDATE_POLL -> {
                    viewModel.pollId?.let {
                        UpdatePollActivity.start(this, it)
                    }
                }
                PollManagementViewModel.Screen.HOME -> {
                    finish()
                    Intent(this, MainActivity::class.java).also {
                        // The main screen starts as the root of a fresh task with the back stack
                        // cleared; adding the flags acts as a bitwise or because they are separate
                        // bits and a newly built intent has none set.
                        it.flags = it.flags + Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(it)
                    }
                }
                else -> {}
            }
        }

        // Each state change re-runs onPrepareOptionsMenu, so the menu items follow the poll's
        // availability.
        viewModel.viewState.observe(this) { state ->
            invalidateOptionsMenu()
            pbLoading.visibility = if (state.loading) View.VISIBLE else View.GONE

            state.poll?.let {poll ->
                title = poll.pollContent
                // With zero voters the charts are hidden and the no-vote text is shown instead;
                // one or more voters reverses that.
                val hasVote = poll.currentNumberOfVoter > 0
                findViewById<Group>(R.id.group_vote_result).visibility = if (hasVote) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tv_no_vote).visibility = if (hasVote) View.GONE else View.VISIBLE
                // The chart pages get the loaded poll through their arguments
                findViewById<ViewPager2>(R.id.vpg_vote_result).adapter = VoteResultPageAdapter(this, poll)
            }

            // Errors are one-shot events. The two closing cases use setCancelable(false), which
            // leaves OK as the only way out, and the dismiss listener then finishes the screen.
            state.error?.getContentIfNotHandled()?.let {
                if (it is PollNotFoundException) {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.msg_poll_deleted)
                        .setCancelable(false)
                        .setOnDismissListener {
                            finish()
                        }
                        .setPositiveButton(R.string.ok, { dialog, _ ->
                            dialog?.dismiss()
                        })
                        .create().show()
                } else if (it is ViewResultPermissionRequiredException) {
                    AlertDialog.Builder(this)
                        .setMessage(getString(R.string.msg_view_result_permission_required))
                        .setCancelable(false)
                        .setOnDismissListener {
                            finish()
                        }
                        .setPositiveButton(R.string.ok, { dialog, _ ->
                            dialog?.dismiss()
                        })
                        .create().show()
                } else if (it is InvalidManagementPasswordException) {
                    // This only sets the prompt field's error and leaves the dialog open for
                    // another try.
                    pwDialog.passwordError = getString(R.string.msg_incorrect_password)
                } else {
                    Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                }
            }

            // Each resend status is toasted once; any other value falls into the empty branch.
            state.resendManagementPasswordState?.getContentIfNotHandled()?.let {
                when (it) {
                    PollManagementViewState.ResendManagementPasswordState.SENDING -> {
                        Toast.makeText(this, "Management password is sending to your email...", Toast.LENGTH_LONG).show()
                    }
                    PollManagementViewState.ResendManagementPasswordState.SENT -> {
                        Toast.makeText(this, "Email is sent", Toast.LENGTH_LONG).show()
                    }
                    PollManagementViewState.ResendManagementPasswordState.FAILED -> {
                        Toast.makeText(this, "Email send failed", Toast.LENGTH_LONG).show()
                    }
                    else -> {}
                }
            }
        }

        // Without this extra, no load is requested.
        intent.getStringExtra(KEY_POLL_URL)?.let {
            viewModel.loadPoll(it)
        }

        // LiveData only delivers to observers once the activity is started, so this initial
        // adapter stays until the state observer above replaces it with a poll-backed one after
        // onCreate.
        val pagerAdapter = VoteResultAdapter(this)
        val voteResultViewPager = findViewById<ViewPager2>(R.id.vpg_vote_result).also {
            it.adapter = pagerAdapter
        }

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // The first two pages get bar and pie chart icons, and any later position gets a tab with
        // no icon.
        TabLayoutMediator(tabLayout, voteResultViewPager) { tab, position ->
            when (position) {
                0 -> { tab.setIcon(R.drawable.ic_bar_chart) }
                1 -> { tab.setIcon(R.drawable.ic_pie_chart) }
            }
        }.attach()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_poll_management, menu)
        return true
    }

    /**
     * Every item is enabled or disabled together based on whether the poll is available; returning
     * true keeps the menu shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            val menuSize = menu.size()
            for( i in 0 until  menuSize) {
                val item = menu.getItem(i)
                item.isEnabled = viewModel.isPollAvailable()
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.mnu_edit -> {
                // The action receives null for the owner, otherwise the typed password, and passes
                // it on to the view model unchanged.
                ensurePermission {
                    viewModel.updatePoll(it)
                }
                true
            }

            R.id.mnu_delete -> {
                deletePoll()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Deletion asks for confirmation first, and the permission check and password prompt only
     * follow a positive answer.
     */
    private fun deletePoll() {
        AlertDialog.Builder(this)
            .setMessage(R.string.delete_poll_confirm_message)
            .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
                ensurePermission {
                    viewModel.deletePoll(it)
                }
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create().show()
    }

    // Owners act directly; anyone else is asked for the management password first
    private fun ensurePermission(task: (String?)->Unit) {
        // The callbacks are reassigned on every call, so the shared dialog runs whichever action,
        // edit or delete, was requested last.
        if (viewModel.isOwnCurrentPoll()) {
            task.invoke(null)
        } else {
            pwDialog.onPassword = {pw ->
                task.invoke(pw)
            }
            pwDialog.resendPassword = {
                viewModel.resendManagementPassword()
            }
            pwDialog.show(supportFragmentManager, "ManagePasswordPromptDialog")
        }
    }

    companion object {
        private const val KEY_POLL_URL = "poll_url"
        @JvmStatic
        fun start(context: Context, pollUrl: String) {
            context.startActivity(Intent(context, PollManagementActivity::class.java).also {
                it.putExtra(KEY_POLL_URL, pollUrl)
            })
        }
    }
}
