/*
 * Shows one poll loaded from the web service and lets the viewer vote on it, add an own text or
 * image answer, share it, show its QR code, or delete and update it. Loading runs onResume or
 * onNetworkConnected, then loadData, then requestViewPoll, which sets the status and timer views,
 * may ask for a vote password, and finally calls initPollView to inflate one row per answer. A
 * vote runs from the button through vote() and setChoiceList, optionally through addNewAnswer, and
 * then submitVote, which opens the result fragment on success. mReviewPollResponse, addAnswerRow,
 * mImageToAddPath, newAnswer and choosenAnswer hold state across reloads and trips to the gallery
 * or camera. For an anonymous user, whether the poll was voted and which answers were chosen are
 * kept in PollDAO rows keyed by pollUrl. Delete and update run straight away for the owner; anyone
 * else must pass ensurePermission's management password prompt.
 */
package com.belraren.zingpoll.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.util.Consumer

import com.belraren.zingpoll.R
import com.belraren.zingpoll.analytics.Tracker
import com.belraren.zingpoll.dao.PollDAO
import com.belraren.zingpoll.domain.PollDBObj
import com.belraren.zingpoll.extension.gone
import com.belraren.zingpoll.extension.visible
import com.belraren.zingpoll.ui.CreatePollActivity
import com.belraren.zingpoll.ui.UpdatePollActivity
import com.belraren.zingpoll.ui.dialogs.AskPasswordDialog
import com.belraren.zingpoll.ui.dialogs.ManagePasswordPromptDialog
import com.belraren.zingpoll.ui.dialogs.OpenImageDialog
import com.belraren.zingpoll.ui.dialogs.ViewImageDialog
import com.belraren.zingpoll.ui.poll.result.VoteResultWrapperFragment
import com.belraren.zingpoll.utils.DateTimeUtils
import com.belraren.zingpoll.utils.ImageUtils
import com.belraren.zingpoll.utils.KeyboardUtils
import com.belraren.zingpoll.utils.MediaFileUtils
import com.belraren.zingpoll.utils.NetworkUtils
import com.belraren.zingpoll.utils.PermissionUtils
import com.belraren.zingpoll.utils.ScaleDownTransformation
import com.belraren.zingpoll.utils.SessionMgr
import com.belraren.zingpoll.utils.SharedPreferencesUtils
import com.belraren.zingpoll.utils.ToastUtils
import com.belraren.zingpoll.utils.ValidationUtils
import com.belraren.zingpoll.wsclient.controller.IGetPollViewListener
import com.belraren.zingpoll.wsclient.controller.ILoadImageListener
import com.belraren.zingpoll.wsclient.controller.IVoteListener
import com.belraren.zingpoll.wsclient.controller.RequestListener
import com.belraren.zingpoll.wsclient.controller.WSFactory
import com.belraren.zingpoll.wsclient.controller.WebServiceWrapper
import com.belraren.zingpoll.wsclient.wsobjects.Answer
import com.belraren.zingpoll.wsclient.wsobjects.Poll
import com.belraren.zingpoll.wsclient.wsobjects.ReviewPollResponse
import com.belraren.zingpoll.wsclient.wsobjects.VoteRequest
import com.belraren.zingpoll.wsclient.wsobjects.VoteResponse
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Calendar
import java.util.TimeZone

class ViewPollFragment : BaseFragment() {

    /**
     * Used only to scroll to the bottom after an image is attached to the own answer in
     * loadImageForAdditionAnswer.
     */
    private var scrollView: ScrollView? = null
    /**
     * The inflated own-answer row, appended as the last child of the answers list. Several methods
     * rely on that position. It is null when the poll does not allow own answers or after a
     * successful vote.
     */
    private var addAnswerRow: LinearLayout? = null
    /**
     * Set in initPollView when own answers are permitted. It lets vote() continue with no existing
     * answer checked, and removeNewAnswer uses it to decide whether to uncheck the own-answer
     * button. A successful vote resets it.
     */
    private var isAllowedAddAnswer = false
    /**
     * Text of the own-answer field. onPause saves it, and onResume and createViewForAddAnswer
     * write it back, so it survives a trip to the gallery, the camera or a reload.
     */
    private var newAnswer = ""
    /**
     * One-shot flag set through setShowShareDialog. initPollView reads it and clears it before
     * opening the share chooser, so the chooser opens once per request.
     */
    private var shouldOpenShareDialog = false
    /**
     * Identifies the poll in every web request and in the local PollDAO table. It is also appended
     * to the domain string for sharing. Callers must set it before the fragment loads.
     */
    var pollUrl: String = ""
    /**
     * Refreshed from the session in loadData. When it equals ANONYMOUS_USER_ID, voted state comes
     * from the local database instead of the server's isMyChoice flags.
     */
    private var userId = ANONYMOUS_USER_ID
    /**
     * Answer ids read from the local record's JSON in upsertPollInDatabase, for anonymous viewers
     * only. isVotedAnswer checks it to pre-check rows, so it must be filled before the rows are
     * built.
     */
    private var chosenAnswers: Set<Long> = HashSet()
    /**
     * Row positions, not answer ids, of checked rows captured in onPause.
     * loadImageForAdditionAnswer checks them again after a picker returns. For example, rows 0 and
     * 2 checked give [0, 2].
     */
    private val choosenAnswer = ArrayList<Int>()

    /**
     * At most one timer is kept: startCountDown cancels the old one before starting another, and
     * onDestroy cancels the last.
     */
    private var counterDown: CountDownTimer? = null
    /**
     * Created once with the vote password of the first response that needs it, then reused on
     * later reloads. The isShowing check in requestViewPoll avoids showing it twice.
     */
    var dialog: AskPasswordDialog? = null
    var tvTimer: TextView? = null
    var btnVote: Button? = null
    private var playButton: ImageButton? = null
    /**
     * Output location handed to the camera. It is read back in onActivityResult because a capture
     * with EXTRA_OUTPUT returns its image at that Uri rather than in the result intent.
     */
    private var fileUri: Uri? = null
    /**
     * Image chosen for the own answer. When it is non-null, the own answer counts as having
     * content even with empty text. It is cleared by removeNewAnswer and after a successful vote.
     */
    var mImageToAddPath: Uri? = null
    private var edtEmailGuest: EditText? = null
    private var edtNameGuest: EditText? = null

    /**
     * Last poll accepted by requestViewPoll, assigned only when the response has a poll and an
     * answer list. Many methods dereference it with !!, so they assume a load has succeeded.
     */
    var mReviewPollResponse: ReviewPollResponse? = null

    /**
     * One prompt instance is reused for delete and update; ensurePermission reassigns its
     * callbacks on every use.
     */
    private val pwDialog: ManagePasswordPromptDialog by lazy {
        ManagePasswordPromptDialog()
    }

    private val pollDao: PollDAO by lazy {
        PollDAO(activity)
    }

    private var qrDialog: Dialog? = null

    /**
     * False until a poll is loaded. After that it is true only when the poll's owner id equals the
     * session's current user id, which lets deletePoll and updatePoll skip the password check.
     */
    val isOwnCurrentPoll: Boolean
        get() = mReviewPollResponse != null
                && mReviewPollResponse?.poll != null
                && mReviewPollResponse?.poll?.userId == SessionMgr.getInstance().currentUserId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // shouldReloadData lives in the companion object, so it is shared by every instance.
        // Setting it here makes the first onResume load the poll.
        shouldReloadData = true
    }

    override fun onResume() {
        super.onResume()
        hideUserGuide()

        // A load is skipped only when the flag was cleared, as openShareToOtherAppsPopup does, so
        // coming back from the share chooser keeps the current view. Resetting it right after
        // makes every later resume reload.
        if (shouldReloadData) {
            loadData()
        }
        shouldReloadData = true
        // Writes back the own-answer text saved in onPause, since a reload rebuilds the rows.
        if (addAnswerRow != null) {
            val answerEditText = addAnswerRow!!
                .findViewById<EditText>(R.id.item_answer_edittext_answer)
            answerEditText.setText(newAnswer)
        }
    }

    override fun onPause() {
        super.onPause()
        // The list is cleared first so indexes from an earlier pause do not pile up. Only rows
        // whose first child is a CompoundButton are counted; the own-answer row starts with a
        // nested LinearLayout and is skipped.
        choosenAnswer.clear()
        val llListAnswers = mRootView
            .findViewById<LinearLayout>(R.id.fragment_view_poll_linearlayout_answers)
        val childCount = llListAnswers.childCount
        for (i in 0 until childCount) {
            // Assumes every child of the answers list is a LinearLayout, as both row layouts
            // inflated in initPollView are.
            val llRow = llListAnswers.getChildAt(i) as LinearLayout
            val cbo = llRow.getChildAt(0)
            if (cbo != null && cbo is CompoundButton) {
                val checkBox = llRow.getChildAt(0) as CompoundButton
                if (checkBox.isChecked) {
                    choosenAnswer.add(i)
                }
            }
        }
        if (addAnswerRow != null) {
            val answerEditText = addAnswerRow!!
                .findViewById<EditText>(R.id.item_answer_edittext_answer)
            newAnswer = answerEditText.text.toString()
        }
    }

    override fun onNetworkConnected() {
        super.onNetworkConnected()
        // Reloads the poll when connectivity returns, after a failed load for example.
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from touching views after the fragment is gone.
        counterDown?.cancel()
    }

    private fun loadData() {
        // The spinner hides the main content until requestViewPoll's listener calls
        // hideProgressBar.
        showProgressBar()
        // Re-read on every load so a login or logout since the last resume changes the voting
        // path.
        userId = SessionMgr.getInstance().currentUserId

        requestViewPoll()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mRootView = inflater.inflate(R.layout.fragment_view_poll, container, false)
        tvTimer = mRootView.findViewById(R.id.tv_countdown_timer)
        btnVote = mRootView.findViewById(R.id.fragment_view_poll_button_vote)
        scrollView = mRootView.findViewById(R.id.scrollView)

        mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote)
            .setOnClickListener {
                // With no network the click ends here, before the button is disabled. Once it is
                // disabled, every failure path in vote() and submitVote enables it again.
                if (!NetworkUtils.isNetworkAvailable(
                        activity)) {
                    ToastUtils.showCenterToast(mActivity,
                        getText(R.string.title_cannot_connect_to_internet))
                    return@setOnClickListener
                }
                mTracker.send("Vote",
                    Tracker.Params.Builder().put("category", "Action").build()
                )
                // Disabled before vote() so repeated taps cannot send duplicate votes while a
                // request is pending.
                mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote)
                    .isEnabled = false
                vote()
            }

        playButton = mRootView.findViewById(R.id.btn_start_timer)
        playButton?.setOnClickListener { v: View ->
            val mReviewPollResponse = this.mReviewPollResponse!!
            val poll = mReviewPollResponse.poll

            // nextStatus() gives the value sent to the service, and StartStopVoteTimerListener
            // receives the response along with the tapped view.
            val startStop = poll.nextStatus()

            showProgressBar()
            val listener = StartStopVoteTimerListener(this, v)
            mWebService.startStopVoteTimer(poll.pollId, startStop, listener)

        }
        setAction()

        mRootView.findViewById<Button>(R.id.fragment_view_poll_button_result)
            .setOnClickListener {
                // Replaces this fragment in the main container with the result screen and adds it
                // to the back stack, so Back returns here.
                val fragment = VoteResultWrapperFragment.getInstance(pollUrl)
                val fm = parentFragmentManager
                val ft = fm.beginTransaction()
                ft.replace(R.id.main_fragment_container, fragment)
                ft.addToBackStack(null)
                ft.commit()
            }
        edtEmailGuest       = mRootView.findViewById(R.id.edtGuestEmail)
        edtNameGuest        = mRootView.findViewById(R.id.edtGuestName)
        // Each watcher resets the red text and border that vote() sets on a validation failure, as
        // soon as the user edits the field.
        edtEmailGuest?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                edtEmailGuest?.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
                edtEmailGuest?.setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        edtNameGuest?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                edtNameGuest?.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
                edtNameGuest?.setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Delete asks for confirmation first. Update goes through ensurePermission, which may ask
        // non-owners for the management password before UpdatePollPermissionTask runs.
        view.findViewById<Button>(R.id.deletePollButton).setOnClickListener { deletePoll() }
        view.findViewById<Button>(R.id.updatePollButton)
            .setOnClickListener { ensurePermission(UpdatePollPermissionTask(this)) }
    }

    private fun setAction() {
        // The dialog is built on the first tap and reused. Its window brightness is set to 1f, the
        // full value. Every tap requests the QR image again into iv_qr, and QrImageListener hides
        // the dialog's spinner.
        mRootView.findViewById<View>(R.id.btn_show_qr).setOnClickListener { v: View ->
            if (qrDialog == null) {
                qrDialog = Dialog(v.context)
                qrDialog!!.setContentView(R.layout.layout_qr_preview)
                qrDialog!!.findViewById<View>(R.id.btn_dismiss).setOnClickListener { qrDialog!!.dismiss() }
                val params = qrDialog!!.window!!.attributes
                params.screenBrightness = 1f
                qrDialog!!.window!!.attributes = params
            }
            qrDialog!!.show()
            val qr = qrDialog!!.findViewById<ImageView>(R.id.iv_qr)
            mWebService.requestQRImage(qr, pollUrl, QrImageListener(this))
        }

    }

    fun setShowShareDialog(isToShow: Boolean) {
        // Takes effect on the next successful initPollView, which opens the share chooser once.
        shouldOpenShareDialog = isToShow
    }

    fun requestViewPoll() {
        // The client is rebuilt from the current activity on every request.
        mWebService = WSFactory.buildWSClientInstance(activity)
        mWebService.getPollView(pollUrl, userId, object : IGetPollViewListener {
            override fun onSuccess(reviewPollResponse: ReviewPollResponse?) {
                hideProgressBar()
                // If the fragment is no longer visible, the response is dropped and no views are
                // touched; the spinner has already been hidden.
                if (!isVisible) {
                    return
                }
                // A response without a poll or an answer list is ignored, leaving the previous
                // poll and views in place.
                if (reviewPollResponse != null
                    && reviewPollResponse.poll != null
                    && reviewPollResponse.poll.listAnswers != null) {
                    mReviewPollResponse = reviewPollResponse

                    // pollStatus false means a temporarily closed poll: voting is disabled and the
                    // timer is hidden. When true, voting is enabled and the duration settings
                    // decide the rest.
                    if (mReviewPollResponse!!.poll.pollStatus) {
                        mRootView.findViewById<View>(R.id.tv_not_available_poll).visibility =
                            View.GONE

                        mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote)
                            .isEnabled = true

                        // With a duration, one of three cases applies: started with time left
                        // starts a countdown; started but with remaining time at or below 0 shows
                        // the expired text; not started shows the full duration and keeps voting
                        // disabled.
                        if (mReviewPollResponse!!.poll.isHaveDuration) {
                            mRootView.findViewById<View>(R.id.ln_timer).visibility = View.VISIBLE
                            if(mReviewPollResponse!!.poll.startedTime != null) {
                                val remainTime: Long = mReviewPollResponse!!.poll.remainTime()
                                if (remainTime > 0) {
                                    // The start button is hidden while a countdown runs, so the
                                    // timer cannot be started again.
                                    mRootView.findViewById<View>(R.id.btn_start_timer).visibility = View.GONE
                                    startCountDown(
                                        remainTime,
                                        mReviewPollResponse!!.poll.totalDurationInMillis()
                                    )
                                } else {
                                    setExpiredNotifyText()
                                }
                            } else {
                                setNotStartedNotifyText(mReviewPollResponse!!.poll.totalDurationInMillis())
                            }
                        } else {
                            mRootView.findViewById<View>(R.id.ln_timer).visibility = View.GONE
                        }
                    } else {
                        setTempClosedNotifyText()
                    }

                    // Trash is checked after the status views are set. A deleted poll shows a
                    // blocking dialog and its answers are never rendered.
                    if (reviewPollResponse.poll.inTrash) {
                        notifyThePollIsDeleted()
                        return
                    }

                    val currentLoginUser = SessionMgr.getInstance().currentLoginUser
                    val currentUserId = SessionMgr.getInstance().currentUserId
                    // A password is asked only when all four hold: the viewer is not the owner,
                    // the session user has not entered this poll before, and the vote password is
                    // neither null nor empty. The owner, or a user who entered once, goes straight
                    // to initPollView.
                    val isPrivatePoll = (
                        currentUserId != mReviewPollResponse!!.poll.userId
                            && currentLoginUser?.isEnteredThisPoll(mReviewPollResponse!!.poll.pollId) != true
                            && mReviewPollResponse!!.poll.pollSetting.passwordVote != null
                            && "" != mReviewPollResponse!!.poll.pollSetting.passwordVote
                        )
                    if (isPrivatePoll) {
                        if (dialog == null) {
                            dialog = AskPasswordDialog(mActivity,
                                mReviewPollResponse!!.poll.pollSetting.passwordVote)
                        }
                        if (!dialog!!.isShowing) {
                            // On success the action buttons are shown again and the poll is
                            // recorded as entered on the login user, so later loads skip the
                            // prompt, and then the answers are rendered. On cancel the activity
                            // goes back a fragment.
                            dialog!!.setOnPassedSuccessListener(object : AskPasswordDialog.OnLoginSuccessListener {
                                override fun OnPassed() {
                                    dialog!!.dismiss()
                                    mActivity.findViewById<View>(R.id.fragment_view_poll_group_button).visibility = View.VISIBLE
                                    currentLoginUser?.addPrivatePoll(reviewPollResponse.poll.pollId)
                                    initPollView(reviewPollResponse)
                                }

                                override fun OnCanceled() {
                                    dialog!!.dismiss()
                                    mActivity.processBackFragment()
                                }
                            })
                            dialog!!.show()
                        }
                        // The buttons stay hidden while the prompt is open. The return means
                        // initPollView runs only from OnPassed.
                        mActivity.findViewById<View>(R.id.fragment_view_poll_group_button).visibility =
                            View.GONE
                        return
                    }
                    initPollView(reviewPollResponse)
                }
            }

            override fun onError(errorMessage: String) {
                hideProgressBar()
                // Connectivity is checked when the failure arrives, to tell an unreachable server
                // apart from a missing network.
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtils.showCenterToast(mActivity,
                        getText(R.string.msg_cannot_connect_to_server))
                } else {
                    ToastUtils.showCenterToast(mActivity,
                        getText(R.string.title_cannot_connect_to_internet))
                }
            }
        })
    }

    internal fun startCountDown(remainTime: Long, duration: Long) {
        // Any running timer is cancelled first so two countdowns never update tvTimer at once.
        // StartCountDownTimer receives the remaining time and the total duration.
        if (counterDown != null) {
            counterDown!!.cancel()
            counterDown = null
        }
        counterDown = StartCountDownTimer(remainTime, this, duration).start()
    }

    internal fun setExpiredNotifyText() {
        // Replaces the notice text with the expired message, disables voting and hides the timer
        // row.
        mRootView.findViewById<TextView>(R.id.tv_not_available_poll).apply {
            text = context.getString(R.string.poll_voting_time_expired)
            visibility = View.VISIBLE
        }
        mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = false
        mRootView.findViewById<View>(R.id.ln_timer).visibility = View.GONE
    }

    private fun setNotStartedNotifyText(remain: Long) {
        mRootView.findViewById<View>(R.id.tv_not_available_poll).visibility = View.GONE
        mRootView.findViewById<View>(R.id.ln_timer).visibility = View.VISIBLE
        // Shows the total duration, not a countdown, formatted by toDisplayHour; the timer row
        // stays static until the owner starts it.
        mRootView.findViewById<TextView>(R.id.tv_countdown_timer)
                .text = DateTimeUtils.instance.toDisplayHour(remain)

        mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = false
    }

    private fun setTempClosedNotifyText() {
        // Shows the notice view with its current text, disables voting and hides the timer row.
        mRootView.findViewById<View>(R.id.tv_not_available_poll).visibility = View.VISIBLE
        mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = false
        mRootView.findViewById<View>(R.id.ln_timer).visibility = View.GONE
    }

    var mImageOptionOnClickListener =
            View.OnClickListener {
                // The image dialog's gallery and camera choices are routed to
                // mImageOperationListener below.
                val openImageDialog = OpenImageDialog(mActivity, null)
                openImageDialog.setImageOperationListener(mImageOperationListener)
                openImageDialog.setDismisViewImageDiaglogListener(mDismissImageDialogListener)
                openImageDialog.show()
            }

    private val mImageOperationListener = object : CreatePollActivity.ImageOpertionListener {
        override fun openGallery() {
            // Both choices open their picker only when the permission check returns true;
            // otherwise this listener does nothing more.
            if (PermissionUtils.checkIfReadExternalStoragePermissionIsGranted(
                    mActivity,
                    1
                )) {
                openGalleryExApp()
            }
        }

        override fun openCamera() {
            if (PermissionUtils.checkIfReadExternalStoragePermissionIsGranted(
                    mActivity,
                    0
                )) {
                openCameraDevice()
            }
        }

        // Deleting is handled by removeNewAnswer through the row's own buttons, so this callback
        // is empty.
        override fun onDeleteImage() {}
    }

    internal fun initPollView(reviewPollResponse: ReviewPollResponse) {
        val lengthOfAnswer = reviewPollResponse.poll.listAnswers.size
        // Result-button visibility is set first, so it is right even when the answer rows cannot
        // be built.
        setVisibilityForResultButton(reviewPollResponse)

        var canBeVotedQuestion: Boolean
        val pollQuestion = reviewPollResponse.poll.pollContent

        // Logged-in viewers rely on the server's isMyChoice flags. Anonymous viewers rely on the
        // local voted flag, and upsertPollInDatabase must run before the row loops because it
        // fills chosenAnswers, which isVotedAnswer reads.
        if (userId != ANONYMOUS_USER_ID) {
            canBeVotedQuestion = canBeVotedQuestion(reviewPollResponse)
        } else {
            canBeVotedQuestion = !isVotedQuestion()
            upsertPollInDatabase(pollQuestion!!)
        }
        if (!canBeVotedQuestion) {
            mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = false
        }
        //init poll
        mRootView.findViewById<TextView>(R.id.fragment_view_poll_textview_question).text = pollQuestion
        val inflater = activity!!.layoutInflater
        val llListAnswers = mRootView
            .findViewById<LinearLayout>(R.id.fragment_view_poll_linearlayout_answers)
        // Clearing the list prevents duplicate rows on reload. It also drops the old own-answer
        // row, which createViewForAddAnswer inflates again further down.
        llListAnswers.removeAllViews()
        //case vote single choice anwser
        if (mReviewPollResponse!!.poll.pollType == Poll.POLL_TYPE_SINGLE_ANSWER) {
            for (i in 0 until lengthOfAnswer) {
                val answer = reviewPollResponse.poll.listAnswers[i]
                val llRowContentAnswer =
                    inflater.inflate(R.layout.item_vote_single_choice_anwser, null) as LinearLayout
                val checkBox = llRowContentAnswer
                    .findViewById<RadioButton>(R.id.item_answer_radiobutton)
                checkBox.setOnCheckedChangeListener(answerRadioButtonOnCheckedChange)
                // Any answer whose type is not text, including a null type, is treated as an image
                // answer: its description becomes the label and its picture is loaded from
                // BASE_IMAGE_ANSWER_URL followed by the answer id. For example, id 42 gives that
                // base with "42" appended.
                if (answer.answerType == null || answer.answerType != Answer.ANSWER_TYPE_TEXT) {
                    checkBox.text = answer.description
                    val imageView = llRowContentAnswer
                        .findViewById<ImageView>(R.id.item_answer_image)
                    imageView.visibility = View.VISIBLE
                    mWebService.requestImageByUrl(imageView,
                            BASE_IMAGE_ANSWER_URL + answer.answerId,
                            SingleAnswerImageListener())
                } else {
                    checkBox.text = answer.getAnswerContent()
                }
                // A row is pre-checked when the local record or the server marks it as chosen.
                if (isVotedAnswer(answer) || answer.isMyChoice) {
                    checkBox.isChecked = true
                }
                // Non-votable rows are disabled and get no tag. setChoiceList casts the tag to
                // Answer, which is only reached through the vote button, and that button is
                // disabled in this case. Tapping anywhere on a votable row forwards the click to
                // its button.
                if (!canBeVotedQuestion) {
                    checkBox.isEnabled = false
                } else {
                    checkBox.tag = answer
                    llRowContentAnswer.setOnClickListener { checkBox.performClick() }
                }
                llListAnswers.addView(llRowContentAnswer)
            }
        } // case vote multiple choice anwser
        else if (mReviewPollResponse!!.poll.pollType == Poll.POLL_TYPE_MULTIPLE_ANSWER) {
            for (i in 0 until lengthOfAnswer) {
                val answer = reviewPollResponse.poll.listAnswers[i]
                val llRowContentAnswer = inflater.inflate(R.layout.item_checkbox_answer, null) as LinearLayout
                val checkBox = llRowContentAnswer
                    .findViewById<CheckBox>(R.id.item_multiple_answer_check)
                if (answer.answerType == null || answer.answerType != Answer.ANSWER_TYPE_TEXT) {
                    checkBox.text = answer.description

                    val imageView = llRowContentAnswer
                        .findViewById<ImageView>(R.id.item_multiple_answer_image)
                    imageView.visibility = View.VISIBLE
                    mWebService.requestImageByUrl(imageView,
                            BASE_IMAGE_ANSWER_URL + answer.answerId,
                            MultipleAnswerImageListener())
                } else {
                    checkBox.text = answer.getAnswerContent()
                }

                if (isVotedAnswer(answer) || answer.isMyChoice) {
                    checkBox.isChecked = true
                }
                if (!canBeVotedQuestion) {
                    checkBox.isEnabled = false
                } else {
                    checkBox.tag = answer
                    llRowContentAnswer.setOnClickListener { checkBox.performClick() }
                }
                llListAnswers.addView(llRowContentAnswer)
            }
        }

        // show the email field when the poll requires an email to vote
        val userProfile = SharedPreferencesUtils.getUserProfile(activity)

        // The email field is shown only when the poll requires it, and it is prefilled with the
        // stored profile email when one exists.
        if (reviewPollResponse.poll.pollSetting.isRequireEmailToVote) {
            edtEmailGuest!!.visibility = View.VISIBLE

            if (userProfile != null && userProfile.email != null) {
                edtEmailGuest!!.setText(userProfile.email)
            }
        } else {
            edtEmailGuest!!.visibility = View.GONE
        }

        if (reviewPollResponse.poll.pollSetting.isRequireNameToVote) {
            // The name field is hidden when a stored profile already has a user name, and vote()
            // checks the name only while the field is visible.
            if (userProfile != null && userProfile.userName != null) {
                edtNameGuest!!.visibility = View.GONE
            } else {
                edtNameGuest!!.visibility = View.VISIBLE
            }
        } else {
            edtNameGuest!!.visibility = View.GONE
        }

        // offer a row for an own answer when the poll allows adding answers
        if (reviewPollResponse.poll.pollSetting.allowedToAddAnswer &&
            reviewPollResponse.poll.pollSetting.isAllowedToAddAnswer &&
            canBeVotedQuestion(reviewPollResponse)
        ) {
            isAllowedAddAnswer = true
            createViewForAddAnswer(reviewPollResponse)
        }

        //share poll to other apps
        if (shouldOpenShareDialog) {
            // Cleared before opening so a later reload does not open the chooser again.
            shouldOpenShareDialog = false
            openShareToOtherAppsPopup()
        }
    }

    // Create view to add own anwser for poll
    private fun createViewForAddAnswer(reviewPollResponse: ReviewPollResponse) {
        // Expected row shape: the row's first child is a LinearLayout whose first child is the
        // CompoundButton. vote(), removeNewAnswer and loadImageForAdditionAnswer navigate by that
        // shape.
        val lifecycleActivity = activity
        val inflater = lifecycleActivity!!.layoutInflater
        val llListAnswers = mRootView
            .findViewById<LinearLayout>(R.id.fragment_view_poll_linearlayout_answers)
        // When the existing answers have reached MAX_NUMBER_OF_ANSWER, no own-answer row is added.
        // For instance, a limit of N with N answers already blocks it.
        if (checkIfAnswerReachLimitation(reviewPollResponse)) {
            return
        }

        if (reviewPollResponse.poll.pollType == Poll.POLL_TYPE_SINGLE_ANSWER) {
            addAnswerRow = inflater.inflate(R.layout.item_add_answer_single_select, null) as LinearLayout?
            val checkBox = addAnswerRow!!
                .findViewById<RadioButton>(R.id.item_answer_radiobutton)
            // A single-select own answer joins the manual radio exclusivity. Its button starts
            // disabled until text or an image is present.
            checkBox.setOnCheckedChangeListener(answerRadioButtonOnCheckedChange)
            checkBox.isEnabled = false
        } else {
            addAnswerRow = inflater.inflate(R.layout.item_add_answer_multiple_select, null) as LinearLayout?
            val checkBox = addAnswerRow!!
                .findViewById<CheckBox>(R.id.item_multiple_answer_check)
            checkBox.isEnabled = false
        }
        addAnswerRow!!.findViewById<ImageView>(R.id.item_answer_imagebutton_select_image).setOnClickListener(mImageOptionOnClickListener)

        llListAnswers.addView(addAnswerRow)

        // Attaches an image picked before this rebuild, for example one picked just before a
        // reload.
        if (mImageToAddPath != null) {
            loadImageForAdditionAnswer(mImageToAddPath)
        }
        val addAnswerEditText = addAnswerRow!!
            .findViewById<EditText>(R.id.item_answer_edittext_answer)
        addAnswerEditText.setText(newAnswer)
        // AddAnswerTextWatcher is given both the field and this fragment.
        addAnswerEditText.addTextChangedListener(AddAnswerTextWatcher(addAnswerEditText, this))

        // When an image or text is already present, the own-answer button is enabled and checked
        // so the restored answer counts as selected.
        if (mImageToAddPath != null || "" != newAnswer) {
            var llRowContentAnswer = addAnswerRow!!.getChildAt(0) as LinearLayout
            llRowContentAnswer.getChildAt(0).isEnabled = true
            llRowContentAnswer = addAnswerRow!!.getChildAt(0) as LinearLayout
            (llRowContentAnswer
                .getChildAt(0) as CompoundButton).isChecked = true
        }
    }

    var answerRadioButtonOnCheckedChange =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val ll = mRootView
                    .findViewById<LinearLayout>(R.id.fragment_view_poll_linearlayout_answers)
                val len = ll.childCount
                for (i in 0 until len) {
                    val llRow = ll.getChildAt(i)
                        .findViewById<View>(R.id.item_answer_radiobutton)
                    if (llRow !== buttonView && llRow is RadioButton) {
                        llRow.setChecked(false)
                    }
                }
            }
        }

    private fun openGalleryExApp() {
        try {
            // The keyboard is closed before leaving. The picked image returns in onActivityResult
            // under LOAD_IMAGE_REQUEST. If starting the picker throws, for example because no app
            // handles the intent, a toast is shown instead.
            KeyboardUtils.closeKeyboard(mActivity)
            val galleryIntent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            galleryIntent.type = "image/*"
            startActivityForResult(galleryIntent, LOAD_IMAGE_REQUEST)
        } catch (exception: Exception) {
            ToastUtils.showCenterToast(mActivity, getText(R.string.msg_no_gallery))
        }
    }

    fun openCameraDevice() {
        KeyboardUtils.closeKeyboard(mActivity)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The Uri is stored because onActivityResult has to read the captured image back from it
        // under CAMERA_REQUEST.
        fileUri = MediaFileUtils.getOutputImageFile(mActivity)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        startActivityForResult(intent, CAMERA_REQUEST)
    }

    private fun checkIfAnswerReachLimitation(reviewPollResponse: ReviewPollResponse): Boolean {
        val limitedAnswer = Poll.MAX_NUMBER_OF_ANSWER
        val listAnswers = reviewPollResponse.poll.listAnswers

        // At or above the limit counts as reached: with a limit of N, exactly N answers already
        // returns true.
        return listAnswers.size >= limitedAnswer
    }

    private fun setVisibilityForResultButton(reviewPollResponse: ReviewPollResponse) {
        // Without settings the result button is shown. It is hidden only when results are hidden
        // and the viewer is not the owner.
        if (reviewPollResponse.poll.pollSetting == null) {
            mRootView.findViewById<View>(R.id.fragment_view_poll_button_result).visibility =
                View.VISIBLE
            return
        }
        if (reviewPollResponse.poll.pollSetting.isHiddenResult && userId != reviewPollResponse.poll.userId) {
            mRootView.findViewById<View>(R.id.fragment_view_poll_button_result).visibility =
                View.GONE
        } else {
            mRootView.findViewById<View>(R.id.fragment_view_poll_button_result).visibility =
                View.VISIBLE
        }
    }

    private fun notifyThePollIsDeleted() {
        // Voting is disabled and a non-cancelable dialog is shown; its OK button clicks the master
        // menu view to leave the poll.
        mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = false
        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        builder.setMessage(R.string.msg_poll_not_exist)
        builder.setNegativeButton(R.string.ok) { dialog, which ->
            val homeButton = activity!!.findViewById<View>(
                    R.id.main_linear_layout_master_menu)
            homeButton.performClick()
        }
        builder.show()
    }

    private fun canBeVotedQuestion(reviewPollResponse: ReviewPollResponse): Boolean {
        // Returns false only when changing a vote is not allowed and at least one answer is
        // already marked as the viewer's choice. For example, with updates off and one answer
        // marked, it returns false; with updates on, it always returns true.
        val isAllowToUpdateAnswer = reviewPollResponse.poll.pollSetting.isAllowedToUpdateAnswer
        if (!isAllowToUpdateAnswer) {
            for (answer in reviewPollResponse.poll.listAnswers) {
                if (answer.isMyChoice) {
                    return false
                }
            }
        }
        return true
    }

    private fun isVotedQuestion(): Boolean {
        val db = PollDAO(activity)
        try {
            // Only the first record for pollUrl is read. A missing record or a reflection error
            // counts as not voted, so voting stays possible.
            val listDBObj = db.getByPollUrl(pollUrl)
            if (listDBObj != null && listDBObj.size > 0) {
                val dbObj = listDBObj[0]

                return dbObj.isVoted == 1
            }
        } catch (e: NoSuchFieldException) {
            Log.e("ViewPollFragment", "isVotedQuestion error", e)
        } catch (e: IllegalAccessException) {
            Log.e("ViewPollFragment", "isVotedQuestion error", e)
        }
        return false
    }

    private fun upsertPollInDatabase(pollQuestion: String) {
        val db = PollDAO(activity)
        try {
            val listDBObj = db.getByPollUrl(pollUrl)
            if (listDBObj != null && listDBObj.size > 0) {
                val dbObj = listDBObj[0]
                if (dbObj.chosenAnswers != null && "" != dbObj.chosenAnswers) {
                    // Chosen ids are loaded only from an existing record with a non-empty JSON
                    // value, otherwise chosenAnswers keeps its previous value.
                    chosenAnswers = Gson().fromJson(dbObj.chosenAnswers,
                        object : TypeToken<HashSet<Long?>?>() {}.type)
                }
                val calendar = Calendar.getInstance()
                // Setting the UTC zone does not change the epoch value. Dividing by 1000 stores
                // whole seconds: 12345678 ms becomes 12345.
                calendar.timeZone = TimeZone.getTimeZone("UTC")
                dbObj.LastAccessDate = calendar.timeInMillis / 1000
                db.updateAll(dbObj.Id.toLong(), dbObj)
            } else {
                // The first view of a poll creates a record marked as not owned and not voted;
                // updateVotedPollToDB only updates existing records, so it depends on this one.
                val dbObj = PollDBObj()
                val calendar = Calendar.getInstance()
                calendar.timeZone = TimeZone.getTimeZone("UTC")
                dbObj.LastAccessDate = calendar.timeInMillis / 1000
                dbObj.isOwner = 0
                dbObj.isVoted = 0
                dbObj.pollURL = pollUrl
                dbObj.questionContent = pollQuestion

                db.insert(dbObj)
            }
        } catch (e: IllegalAccessException) {
            Log.e("ViewPollFragment", "upsertPollInDatabase error", e)
        } catch (e: NoSuchFieldException) {
            Log.e("ViewPollFragment", "upsertPollInDatabase error", e)
        } catch (e: RuntimeException) {
            Log.e("ViewPollFragment", "upsertPollInDatabase error", e)
        }
    }

    private fun isVotedAnswer(answer: Answer): Boolean {
        // Matches by answer id against the ids loaded from the local record.
        return chosenAnswers.contains(answer.answerId)
    }

    private fun setChoiceList() {
        // Copies each row's checked state into the Answer in its tag. Those are the same objects
        // in mReviewPollResponse's answer list, so vote() can read isMyChoice from there. The
        // own-answer row is skipped because its first child is not a CompoundButton.
        val llListAnswers = mRootView
            .findViewById<LinearLayout>(R.id.fragment_view_poll_linearlayout_answers)
        val childCount = llListAnswers.childCount
        for (i in 0 until childCount) {
            val llRow = llListAnswers.getChildAt(i) as LinearLayout
            val cbo = llRow.getChildAt(0)
            if (cbo != null && cbo is CompoundButton) {
                val checkBox = llRow.getChildAt(0) as CompoundButton

                val answer = checkBox.tag as Answer
                answer.isMyChoice = checkBox.isChecked //set answer choice for user

            }
        }
    }

    private fun vote() {
        // With no loaded poll there is nothing to vote on, so the button is enabled again and the
        // method returns.
        if (mReviewPollResponse == null) {
            mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = true
            return
        }
        // check email for who not currently login
        if (mReviewPollResponse!!.poll.pollSetting.isRequireEmailToVote) {
            // The trim predicate strips every character up to and including the space, control
            // characters among them, so a field holding only spaces counts as blank.
            val email: String        = edtEmailGuest!!.text.toString().trim { it <= ' ' }
            val isInValid  = email.isEmpty()
            if (isInValid) {
                ToastUtils.showCenterToast(mActivity, getText(R.string.msg_blank_email))
                edtEmailGuest?.setTextColor(ContextCompat.getColor(mActivity, R.color.red))
                edtEmailGuest?.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right)
                edtEmailGuest?.requestFocus()
                mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = true
                return
            } else {
                val isValidEmail = ValidationUtils.isValidEmail(email)
                if (!isValidEmail) {
                    ToastUtils.showCenterToast(mActivity, getText(R.string.msg_invalid_email))
                    edtEmailGuest?.setTextColor(ContextCompat.getColor(mActivity, R.color.red))
                    edtEmailGuest?.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right)
                    edtEmailGuest?.requestFocus()
                    mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = true
                    return
                }
            }
        }
        if (mReviewPollResponse!!.poll.pollSetting.isRequireNameToVote) {
            val name: String        = edtNameGuest!!.text.toString().trim { it <= ' ' }
            val isInValid  = name.isEmpty()
            // The name is enforced only while its field is visible, because initPollView hides it
            // when the profile already has a name.
            if (edtNameGuest!!.visibility == View.VISIBLE && isInValid) {
                ToastUtils.showCenterToast(mActivity, "Please enter your name.")
                edtNameGuest?.setTextColor(ContextCompat.getColor(mActivity, R.color.red))
                edtNameGuest?.setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right)
                edtNameGuest?.requestFocus()
                mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = true
                return
            }
        }

        val listAnswerIdIsChecked = HashSet<Long>()
        // setChoiceList must run first so isMyChoice reflects the rows as they are now and not as
        // the server sent them.
        setChoiceList()
        for (i in 0 until mReviewPollResponse!!.poll.listAnswers.size) {
            if (mReviewPollResponse!!.poll.listAnswers[i].isMyChoice) {
                listAnswerIdIsChecked.add(mReviewPollResponse!!.poll.listAnswers[i].answerId)
            }
        }
        mWebService = WSFactory.buildWSClientInstance(activity)
        val voteRequest = VoteRequest()
        // An empty name field sends GUEST_ANONYMOUS. The length check is untrimmed, so a name of
        // spaces is sent as typed.
        if (edtNameGuest!!.text.toString().length == 0) {
            voteRequest.guestName = GUEST_ANONYMOUS
        } else {
            voteRequest.guestName = edtNameGuest!!.text.toString()
        }
        var hasGoodContent = false
        voteRequest.listAnswers = listAnswerIdIsChecked
        voteRequest.pollUrl = pollUrl
        voteRequest.userId = userId.toLong()

        // With no existing answer checked, voting continues only if an own answer is possible; it
        // then needs the own-answer button checked plus text or an image.
        if (listAnswerIdIsChecked.size == 0) {
            if (!isAllowedAddAnswer) {
                notifyNoAnswerChoosen()
                return
            }
        }

        if (addAnswerRow != null) {
            val addAnswerEditText = addAnswerRow!!
                .findViewById<EditText>(R.id.item_answer_edittext_answer)
            if (listAnswerIdIsChecked.size == 0) {
                var llRowContentAnswer = addAnswerEditText.parent as LinearLayout
                val cboAddAnswer = llRowContentAnswer.getChildAt(0) as CompoundButton
                if (!cboAddAnswer.isChecked) {
                    notifyNoAnswerChoosen()
                    return
                } else {
                    if ("" == addAnswerEditText.text.toString() && mImageToAddPath == null) {
                        notifyNoAnswerChoosen()
                        return
                    }
                }
            }

            // The own answer is attached only when its button is checked and it has text or an
            // image. A checked single-select own answer with only an image, for example, counts as
            // good content.
            var llRowContentAnswer = addAnswerEditText.parent as LinearLayout
            val cboAddAnswer = llRowContentAnswer.getChildAt(0) as CompoundButton
            if (cboAddAnswer.isChecked) {
                if ("" != addAnswerEditText.text.toString() || mImageToAddPath != null) {
                    hasGoodContent = true
                } else {
                    hasGoodContent = false
                }
            } else {
                hasGoodContent = false
            }
        }
        if (hasGoodContent) {
            // With an own answer the vote is sent from addNewAnswer's callback after the image is
            // encoded; otherwise it is sent right away.
            addNewAnswer(voteRequest) { request -> submitVote(request, listAnswerIdIsChecked) }
        } else {
            submitVote(voteRequest, listAnswerIdIsChecked)
        }
    }

    private fun notifyNoAnswerChoosen() {
        ToastUtils.showCenterToast(mActivity, getText(R.string.msg_you_must_choose_an_answer))
        mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = true
    }

    private fun addNewAnswer(request: VoteRequest, callback: Consumer<VoteRequest>) {
        // The text is read on the calling thread; setting the fields, Base64-encoding the image
        // and invoking the callback all run on AsyncTask's executor, so submitVote is called off
        // the main thread.
        val addAnswerText = addAnswerRow!!
                .findViewById<EditText>(R.id.item_answer_edittext_answer).text.toString()

        AsyncTask.execute {
            request.newTextAnswer = addAnswerText
            if (mImageToAddPath != null) {
                val imageStr = ImageUtils.toBase64String(
                        context,
                    mImageToAddPath
                )
                request.newImageAnswerInByte64Format = imageStr
            }
            callback.accept(request)
        }
    }

    private fun submitVote(request: VoteRequest, choiceAnwserIds: MutableSet<Long>) {
        mWebService.vote(request, object : IVoteListener {
            override fun onSuccess(voteResponse: VoteResponse?) {
                // A null response and any negative code not listed below keep the generic vote
                // error message.
                val responseCode = voteResponse?.responseCode
                var errorMsg = getString(R.string.msg_vote_error)

                // A responseCode of zero or more counts as success. Anonymous voters then write
                // the chosen ids to the local record; code 0 adds nothing, while code 57, for
                // example, adds id 57.
                if (responseCode != null && responseCode >= 0) {
                    ToastUtils.showCenterToast(mActivity, getText(R.string.msg_vote_successfully))
                    if (userId == ANONYMOUS_USER_ID) {
                        // a positive response code is stored as a chosen answer id
                        if(responseCode > 0) {
                            choiceAnwserIds.add(responseCode.toLong())
                        }
                        updateVotedPollToDB(choiceAnwserIds)
                    }
                    // All own-answer state is reset before moving to the results, so a later
                    // return starts from a clean row.
                    mImageToAddPath = null

                    choosenAnswer.clear()
                    isAllowedAddAnswer = false
                    newAnswer = ""
                    addAnswerRow = null
                    val fragment = VoteResultWrapperFragment.getInstance(pollUrl)
                    val fm = parentFragmentManager
                    val ft = fm.beginTransaction()
                    ft.replace(R.id.main_fragment_container, fragment)
                    ft.addToBackStack(null)
                    ft.commit()
                    return
                } else if(voteResponse != null) {
                    // Outcomes that rule out voting on this poll also clear and hide the
                    // own-answer row. Not started, status off and not invited keep it, so the user
                    // can try again later.
                    when(voteResponse.responseCode) {
                        VoteResponse.USER_ALREADY_VOTED -> {
                            errorMsg = getString(R.string.msg_you_already_voted_this_poll)
                            removeNewAnswer(false)
                            addAnswerRow?.visibility = View.GONE
                        }
                        VoteResponse.POLL_VOTE_LIMITED -> {
                            errorMsg = getString(R.string.msg_poll_is_limited)
                            removeNewAnswer(false)
                            addAnswerRow?.visibility = View.GONE
                        }
                        VoteResponse.POLL_NOT_EXIST -> {
                            errorMsg = getString(R.string.msg_poll_not_exist)
                            removeNewAnswer(false)
                            addAnswerRow?.visibility = View.GONE
                        }
                        VoteResponse.POLL_OUT_OF_DATE -> {
                            errorMsg = getString(R.string.msg_poll_is_out_of_date)
                            removeNewAnswer(false)
                            addAnswerRow?.visibility = View.GONE
                        }
                        VoteResponse.POLL_NOT_STARTED -> {
                            errorMsg = getString(R.string.msg_poll_not_started)
                        }
                        VoteResponse.POLL_STATUS_OFF -> {
                            errorMsg = getString(R.string.msg_poll_is_off)
                        }
                        VoteResponse.POLL_DELETED -> {
                            errorMsg = getString(R.string.msg_poll_deleted)
                            removeNewAnswer(false)
                            addAnswerRow?.visibility = View.GONE
                        }
                        VoteResponse.GUEST_NOT_ALLOWED -> {
                            errorMsg = getString(R.string.msg_guest_not_allow_vote_this_poll)
                            removeNewAnswer(false)
                            addAnswerRow?.visibility = View.GONE
                        }
                        VoteResponse.USER_NOT_INVITED -> {
                            errorMsg = getString(R.string.msg_user_have_not_invited)
                        }
                    }

                }

                // Each failure enables the vote button again and shows the chosen message.
                mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = true
                ToastUtils.showCenterToast(mActivity, errorMsg)
            }

            override fun onError(errorMsg: String) {
                // Transport errors show the service's message between the generic error text and a
                // retry hint.
                mRootView.findViewById<View>(R.id.fragment_view_poll_button_vote).isEnabled = true
                ToastUtils.showCenterToast(
                    mActivity, (getString(R.string.error)
                        + ":" + errorMsg + "\n" + getString(R.string.msg_please_try_again))
                )
            }
        })
    }

    private fun updateVotedPollToDB(choiceAnwserIds: Set<Long>) {
        // Only an existing record, created by upsertPollInDatabase when the poll was viewed, is
        // updated. It gets isVoted 1 and the ids as JSON, for example [3,7].
        val pollDao = PollDAO(activity)
        try {
            val listDBObj = pollDao.getByPollUrl(pollUrl)
            if (listDBObj != null && listDBObj.size > 0) {
                var dbObj = listDBObj[0]
                dbObj.chosenAnswers = Gson().toJson(choiceAnwserIds)
                dbObj.isVoted = 1
                pollDao.updateAll(dbObj.Id.toLong(), dbObj)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Gallery results carry the image in the intent data; camera results use the Uri saved in
        // openCameraDevice. Anything else goes to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == LOAD_IMAGE_REQUEST) {
            loadImageForAdditionAnswer(intent!!.data)
        } else if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST && fileUri != null) {
            loadImageForAdditionAnswer(fileUri)
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    private fun loadImageForAdditionAnswer(filePath: Uri?) {
        // Stored first so later checks in this method and in vote() see the new image.
        mImageToAddPath = filePath

        val llListAnswers = mRootView
            .findViewById<LinearLayout>(R.id.fragment_view_poll_linearlayout_answers)
        // Assumes the last child of the answers list is the own-answer row, which
        // createViewForAddAnswer guarantees by appending it after the answers.
        var addAnswerView = llListAnswers.getChildAt(llListAnswers.childCount - 1)
        addAnswerView = addAnswerView as LinearLayout
        val addAnswerSelectedImage =
            addAnswerView.findViewById<View>(R.id.add_answer_selected_image)
        if (addAnswerSelectedImage != null
            && addAnswerSelectedImage is ImageButton
        ) {
            val llRowContentAnswer = addAnswerView.getChildAt(0) as LinearLayout
            // Clicks the own-answer button so the answer becomes selected, and tapping the preview
            // later clicks it as well.
            llRowContentAnswer.getChildAt(0).performClick()

            addAnswerSelectedImage.setOnClickListener {
                val ll = addAnswerSelectedImage.parent.parent as LinearLayout
                val llRowContentAnswer = ll.getChildAt(0) as LinearLayout
                llRowContentAnswer.getChildAt(0).performClick()
            }
            addAnswerView.findViewById<View>(
                R.id.add_answer_selected_image_group).visibility =
                View.VISIBLE
            try {
                // Glide loads the picked Uri into the preview through ScaleDownTransformation with
                // the arguments 400 and 300.
                Glide.with(requireContext()).load(filePath)
                    .transform(ScaleDownTransformation(
                        400,
                        300)
                    )
                    .into(addAnswerSelectedImage)
                val imageOperationButton = addAnswerView
                    .findViewById<ImageView>(R.id.item_answer_imagebutton_select_image)
                // The select button turns into a minus button that removes both image and text,
                // while the separate remove-image button keeps the text.
                imageOperationButton.setImageResource(R.drawable.ic_minus_26)
                imageOperationButton.setOnClickListener { removeNewAnswer(false) }
                addAnswerView.findViewById<View>(R.id.add_answer_remove_image)
                    .setOnClickListener { removeNewAnswer(true) }
            } finally {
            }
        }
        // Checks the rows recorded in onPause again, since their state may have been lost while
        // the picker was open.
        for (i in 0 until llListAnswers.childCount) {
            val llRowContentAnswer = llListAnswers.getChildAt(i) as LinearLayout
            val cbo = llRowContentAnswer.getChildAt(0)
            if (cbo != null && cbo is CompoundButton) {
                val checkBox = llRowContentAnswer.getChildAt(0) as CompoundButton
                if (choosenAnswer.contains(i)) {
                    checkBox.isChecked = true
                }
            }
        }

        // The own-answer button is forced on because the row now has an image, or at least text.
        if (mImageToAddPath != null
            || "" != newAnswer) {
            val llRowContentAnswer = addAnswerView.getChildAt(0) as LinearLayout
            val cboAddAnswer = llRowContentAnswer.getChildAt(0) as CompoundButton
            cboAddAnswer.isChecked = true
        }
        // The scroll is posted with a 100 ms delay rather than run at once, so it happens after
        // the change to the row.
        Handler().postDelayed({ scrollView!!.fullScroll(View.FOCUS_DOWN) }, 100)
    }

    private fun removeNewAnswer(keepText: Boolean) {
        if (addAnswerRow == null) return // the poll offers no own-answer row
        val llListAnswers = mRootView.findViewById<LinearLayout>(R.id.fragment_view_poll_linearlayout_answers)

        var addAnswerView = llListAnswers.getChildAt(llListAnswers.childCount - 1)
        addAnswerView = addAnswerView as LinearLayout

        val imageOperationButton = addAnswerView
                .findViewById<ImageView>(R.id.item_answer_imagebutton_select_image)
        // Puts back the camera icon and the image-option listener that loadImageForAdditionAnswer
        // replaced.
        imageOperationButton.setImageResource(R.drawable.ic_camera_filled_26)
        imageOperationButton.setOnClickListener(mImageOptionOnClickListener)

        val addAnswerSelectedImage = addAnswerView.findViewById<View>(R.id.add_answer_selected_image)
        if (addAnswerSelectedImage != null
            && addAnswerSelectedImage is ImageButton) {
            addAnswerView.findViewById<View>(
                R.id.add_answer_selected_image_group).visibility = View.GONE
            addAnswerSelectedImage.setOnClickListener(null)
        }
        // Clearing the image means vote() no longer treats the own answer as having content unless
        // text remains.
        mImageToAddPath = null
        val addAnswerEditText = addAnswerView
                .findViewById<EditText>(R.id.item_answer_edittext_answer)
        // Clear the answer text unless it should be kept
        if (!keepText) {
            addAnswerEditText.setText("")
        }
        // If no non-blank text is left, the own-answer button is unchecked so an empty own answer
        // is not selected.
        if (isAllowedAddAnswer) {
            val text = addAnswerEditText.text.toString()
            val hasLength = "" != text.trim { it <= ' ' }
            if (!hasLength) {
                val llRowContentAnswer = addAnswerEditText.parent as LinearLayout
                val cbo = llRowContentAnswer.getChildAt(0) as CompoundButton
                cbo.isChecked = false
            }
        }
    }

    private fun openShareToOtherAppsPopup() {
        // Clearing the shared flag stops the next onResume, after the chooser closes, from
        // reloading and rebuilding the rows.
        shouldReloadData = false
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_extra_subject_email))
        share.type = "text/plain"
        // The shared text is the domain string followed directly by pollUrl.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.url_domain) + pollUrl)
        startActivityForResult(Intent.createChooser(share, getString(R.string.share_your_poll_via)),
                1)
    }

    private fun deletePoll() {
        context?.let {
            // OK deletes on the server after the permission check, Cancel only closes, and the
            // neutral button removes just the local record and clicks the master menu view to
            // leave.
            val dialog = androidx.appcompat.app.AlertDialog.Builder(it)
                .setMessage(R.string.delete_poll_confirm_message)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    ensurePermission(DeletePollTask(this))
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .setNeutralButton("Delete Local") { dialog, _ ->
                    dialog.dismiss()
                    pollDao.deletePoll(pollUrl)
                    activity!!.findViewById<View>(R.id.main_linear_layout_master_menu).performClick()
                }.create()

            dialog.show()
        }
    }

    /**
     * Runs the task directly for the poll owner, otherwise asks for the management password first.
     */
    private fun ensurePermission(task: (String?) -> Unit) {
        // case 1: owner of the poll
        if (isOwnCurrentPoll) {
            // The owner runs the task straight away with a null password; deletePoll and
            // updatePoll skip the password comparison for owners.
            return task.invoke(null)
        }
        // case 2: not the owner
        pwDialog.onPassword = PermissionPasswordTask(task)
        // Both callbacks are set on every call, so the shared prompt always runs the most recently
        // requested task and can ask the service to resend the password.
        pwDialog.resendPassword = { resendManagementPassword() }
        activity?.apply {
            pwDialog.show(supportFragmentManager, "ManagePasswordPromptDialog")
        }
    }


    internal fun deletePoll(password: String? = null) {
        // Does nothing until a poll is loaded.
        val poll = mReviewPollResponse?.poll ?: return

        // A wrong password shows an error inside the prompt and leaves it open for another try. A
        // correct one closes the prompt before the request is sent.
        if (!isOwnCurrentPoll && password != poll.pollSetting.passwordManageForGuest) {
            pwDialog.passwordError = getString(R.string.msg_incorrect_password)
            return
        }
        if (!isOwnCurrentPoll) {
            pwDialog.dismiss()
        }
        val url = poll.pollId

        // The trash request is sent with the poll's owner id, not the viewer's.
        deletePollInternal(url, poll.userId.toLong())
    }


    internal fun updatePoll(password: String?) {
        // The activity is captured first because UpdatePollActivity.start needs it, and it returns
        // early if the fragment is detached.
        val activity = activity
        if (activity == null) {
            return
        }
        if (!isOwnCurrentPoll) {
            val check = mReviewPollResponse?.poll?.pollSetting?.passwordManageForGuest
            // A non-owner's password must equal the poll's guest management password; a mismatch
            // shows an error in the prompt, which stays open.
            if (check != password) {
                pwDialog.passwordError = getString(R.string.msg_incorrect_password)
                return
            }
        }
        if (!isOwnCurrentPoll) {
            pwDialog.dismiss()
        }
        val poll = mReviewPollResponse?.poll ?: return
        UpdatePollActivity.start(activity, poll.getPollId())
    }

    private fun deletePollInternal(pollUrl: String, userId: Long) {
        // The spinner is shown directly, without hiding the main content as showProgressBar does.
        val prBar = view!!.findViewById<ProgressBar>(R.id.fragment_view_poll_progress_bar)
        prBar.visible()
        // A single id is sent in a one-item list. Success also removes the local record and goes
        // back; an error only hides the spinner and shows the message.
        mWebService.movePollToTrash(userId, listOf(pollUrl), object : RequestListener<String, String> {
            override fun onSuccess(msg: String) {
                pollDao.deletePoll(pollUrl)

                view!!.findViewById<ProgressBar>(R.id.fragment_view_poll_progress_bar).gone()
                activity?.onBackPressed()
            }

            override fun onError(error: String) {
                view!!.findViewById<ProgressBar>(R.id.fragment_view_poll_progress_bar).gone()
                ToastUtils.showCenterToast(context, error)
            }
        })
    }


    private fun resendManagementPassword() {
        val poll = mReviewPollResponse?.poll ?: return
        // A short toast confirms sending right away, and a long toast reports the result.
        Toast.makeText(activity, getString(R.string.resend_management_password_sending), Toast.LENGTH_SHORT).show()
        mWebService.resendManagementPassword(poll.pollId, object : RequestListener<String, Throwable> {
            override fun onSuccess(msg: String) {
                Toast.makeText(activity,
                        getString(R.string.resend_management_password_success),
                        Toast.LENGTH_LONG).show()
            }

            override fun onError(error: Throwable) {
                Toast.makeText(activity,
                        getString(R.string.resend_management_password_fail),
                        Toast.LENGTH_LONG).show()
            }

        })
    }

    var mDismissImageDialogListener: ViewImageDialog.OnDialogDismissListener = object : ViewImageDialog.OnDialogDismissListener {
        // No action is needed when the image viewer closes.
        override fun OnDismiss() {
        }
    }

    internal fun showProgressBar() {
        // Shows the spinner in place of the main content; hideProgressBar swaps them back.
        mRootView.findViewById<View>(R.id.fragment_view_poll_progress_bar).visibility = View.VISIBLE
        mRootView.findViewById<View>(R.id.fragment_view_poll_main_contain).visibility = View.GONE
    }

    internal fun hideProgressBar() {
        mRootView.findViewById<View>(R.id.fragment_view_poll_progress_bar).visibility = View.GONE
        mRootView.findViewById<View>(R.id.fragment_view_poll_main_contain).visibility = View.VISIBLE
    }

    /** Hides the QR dialog's spinner once the image load is under way. */
    class QrImageListener(private val fragment: ViewPollFragment) : ILoadImageListener {
        override fun onSuccess() {
            fragment.qrDialog?.findViewById<View>(R.id.pb_loading)?.visibility = View.GONE
        }

        override fun onError(errMsg: String?) {
            // On failure the message is toasted, and the dialog stays open with its spinner.
            ToastUtils.showCenterToast(fragment.activity, errMsg)
        }
    }

    companion object {

        /**
         * Sent as the guest name when the name field is empty.
         */
        private const val GUEST_ANONYMOUS = "Anonymous"
        /**
         * When userId equals this value, initPollView and submitVote use the local database
         * instead of server choice flags.
         */
        private const val ANONYMOUS_USER_ID = -1
        /**
         * Answer images are requested at this base followed by the answer id.
         */
        private val BASE_IMAGE_ANSWER_URL =
            WebServiceWrapper.serviceUrl("https://www.poll.example/pollservice/vote/img/")
        /**
         * A public, process-wide flag shared by every instance; onResume reloads only while it is
         * true and then sets it true again.
         */
        var shouldReloadData = false

        // Request codes for picking an image from the gallery or the camera
        private const val CAMERA_REQUEST = 200
        /**
         * Request codes that onActivityResult uses to tell gallery results from camera results.
         */
        private const val LOAD_IMAGE_REQUEST = 100
    }
}
