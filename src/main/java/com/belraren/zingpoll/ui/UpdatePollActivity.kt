/*
 * Reuses the create-poll screen to edit an existing poll. onCreate reads the poll id from the
 * intent extras and fetches the poll. When it arrives, its settings are copied into
 * requestSettings, a password may be asked, and initPollView fills the question and answer rows,
 * locking any answer that already has votes. The apply button goes through updatePoll, and
 * submitCreatePoll then sends the request. That request maps each edited answer to a matching old
 * answer id or "-1", and on success the activity returns the poll URL as its result.
 * mReviewPollResponse is the state shared between loading and submitting, so it must be set before
 * a submit can run.
 */
package com.belraren.zingpoll.ui

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belraren.zingpoll.R
import com.belraren.zingpoll.extension.getImageId
import com.belraren.zingpoll.ui.dialogs.AskPasswordDialog
import com.belraren.zingpoll.ui.views.MultipleLineEditText
import com.belraren.zingpoll.utils.NetworkUtils
import com.belraren.zingpoll.utils.SessionMgr
import com.belraren.zingpoll.utils.ToastUtils
import com.belraren.zingpoll.wsclient.controller.ICreatePollListener
import com.belraren.zingpoll.wsclient.controller.IGetPollForUpdateListener
import com.belraren.zingpoll.wsclient.controller.WSFactory
import com.belraren.zingpoll.wsclient.controller.WebServiceWrapper
import com.belraren.zingpoll.wsclient.wsobjects.Answer
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollRequest
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollResponse
import com.belraren.zingpoll.wsclient.wsobjects.Poll
import com.belraren.zingpoll.wsclient.wsobjects.ReviewPollResponse

/**
 * Inherits the create flow's layout and shared state (requestSettings, mWebService,
 * mProgressDialog, mPollUrl) and overrides its create-specific hooks to load and update an
 * existing poll instead.
 */
class UpdatePollActivity : CreatePollActivity() {
    /**
     * Assigned only when the loaded poll has a non-null answer list. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why updatePoll checks isInitialized first.
     */
    private lateinit var mReviewPollResponse: ReviewPollResponse
    /**
     * Created lazily on the first protected load and then reused, so a repeated load shows the
     * existing dialog rather than a second one.
     */
    private var dialog: AskPasswordDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_poll)

        // init web service
        showProgressBar()
        // Must be built before getPollView below, which issues its request through it.
        mWebService = WSFactory.buildWSClientInstance(this)
        setTitle()
        setupActionLayout()

        val bundle: Bundle? = intent.extras
        // get the POLL_ID
        mPollUrl = bundle?.getString(POLL_ID)
        // call back to last activity
        if (mPollUrl == null) {
            finish()
        }
        getPollView(mPollUrl)

        // settings
        requestSettings.pollSetting.newPollId = mPollUrl
        initUI()
    }

    /**
     * Left empty because this screen fills its form in initPollView once the poll has loaded.
     */
    override fun onInitCreatePollView() {}

    /**
     * Finishes without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    override fun cancelOnClick(v: View) {
        finish()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Does nothing here; setupActionLayout also hides the preview label.
     */
    override fun previewOnClick(v: View) {
    }

    /**
     * Text answers match on content alone, and only when both are text type; description is
     * ignored. "Red" vs "Red" (both text) is true, while text "Red" vs image "Red" is false.
     */
    fun isSameTextAnswer(oldAnswer: Answer, answer: Answer): Boolean {
        return (oldAnswer.answerContent == answer.answerContent) && (oldAnswer.answerType == Answer.ANSWER_TYPE_TEXT && answer.answerType == Answer.ANSWER_TYPE_TEXT)
    }

    /**
     * Image answers match when image id and description are both equal and both answers are image
     * type.
     */
    fun isSameImgAnswer(oldAnswer: Answer, answer: Answer): Boolean {
        return (oldAnswer.getImageId() == answer.getImageId()) && (oldAnswer.description == answer.description) && (oldAnswer.answerType == Answer.ANSWER_TYPE_IMAGE && answer.answerType == Answer.ANSWER_TYPE_IMAGE)
    }

    override fun submitCreatePoll(createPollRequest: CreatePollRequest?) {

        // Invalid data re-enables the buttons and returns before any dialog or request is created.
        if (!isValidData(createPollRequest)) {
            enableButtons()
            return
        }
        // Skips creating a second dialog when one is already showing or the activity is closing.
        if (!isFinishing && mProgressDialog?.isShowing != true) {
            mProgressDialog = ProgressDialog.show(this, null, getString(R.string.msg_please_wait))
            mProgressDialog?.show()
        }

        // a missing poll id is sent as ""
        val settingModel = createPollRequest?.pollSetting
        if (settingModel != null) {
            settingModel.newPollId = createPollRequest?.pollId ?: ""
        }
        // Add old id for each answer
        createPollRequest?.oldAnswerIds?.clear()
        // Old answers come from the poll loaded in getPollView; updatePoll's guard keeps this from
        // running before that load.
        val oldAnswers = mReviewPollResponse.poll.listAnswers
        createPollRequest?.listAnswers?.forEachIndexed { index, answer ->
            val existAnswer: Int
            // Takes the first old answer that matches, giving -1 when none does. Old [id 5 "Red",
            // id 6 "Blue"] and new ["Blue", "Green"] give oldAnswerIds ["6", "-1"]. Two identical
            // new answers both get the same old id.
            existAnswer = oldAnswers.indexOfFirst { oldAnswer -> isSameTextAnswer(oldAnswer, answer) || isSameImgAnswer(oldAnswer, answer) }
            if (existAnswer > -1) {
                createPollRequest?.oldAnswerIds?.add(oldAnswers[existAnswer].answerId.toString())
            } else {
                createPollRequest?.oldAnswerIds?.add("-1")
            }
        }

        // add extra element for ensure that old answers length = new answers length
        // an id of "-1" => add a new answer
        createPollRequest?.listAnswers?.add(Answer().apply { answerContent = "" })
        // Paired with the blank answer added above, so both lists grow by one. The example becomes
        // ["6", "-1", "-1"] against three answers.
        createPollRequest?.oldAnswerIds?.add("-1")

        mWebService.updatePoll(createPollRequest, object : ICreatePollListener {
            // On a transport error the form stays open with its buttons re-enabled so the user can
            // retry.
            override fun OnError(errorMessage: String) {
                ToastUtils.showCenterToast(this@UpdatePollActivity, this@UpdatePollActivity.getText(R.string.msg_cannot_create_poll_please_try_again))
                enableButtons()
                if (mProgressDialog?.isShowing == true && !isFinishing) {
                    mProgressDialog?.dismiss()
                }
            }

            override fun OnSuccess(response: CreatePollResponse) {
                // Buttons are re-enabled before the success check, so both outcomes leave them
                // usable.
                enableButtons()
                if (response.isSuccess) {
                    // Only users who are not signed in get the poll recorded in the local
                    // recent-polls database.
                    if (!SessionMgr.getInstance().isAlreadySignedIn) {
                        insertToDatabaseForRecentPoll(createPollRequest)
                    }
                    deleteTemporaryFiles()
                    if (mProgressDialog?.isShowing == true && !isFinishing) {
                        mProgressDialog?.dismiss()
                    }
                    val intent = Intent()
                    // The returned URL is read from requestSettings rather than from the server
                    // response.
                    intent.putExtra("com.belraren.zingpoll.CreatePollActivity.POLL_URL", requestSettings.pollSetting.newPollId)
                    // share_email is always present in the result, either true or false.
                    if (isShareByEmail) {
                        intent.putExtra("share_email", true)
                    } else {
                        intent.putExtra("share_email", false)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    // A response with isSuccess false keeps the activity open and only shows the
                    // failure toast.
                    if (mProgressDialog?.isShowing == true && !isFinishing) {
                        mProgressDialog?.dismiss()
                    }
                    ToastUtils.showCenterToast(this@UpdatePollActivity, this@UpdatePollActivity.getText(R.string.msg_cannot_create_poll_please_try_again))
                }
            }
        })
    }

    override fun updatePoll(v: View) {
        // nothing to apply until the poll has loaded (submitCreatePoll reads its answers)
        if (::mReviewPollResponse.isInitialized) {
            createPollOnClick(v)
        }
    }

    /**
     * The same bar is shown in onCreate and hidden by both outcomes of getPollView.
     */
    private fun showProgressBar() {
        findViewById<View>(R.id.fragment_view_poll_progress_bar).visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        findViewById<View>(R.id.fragment_view_poll_progress_bar).visibility = View.GONE
    }

    private fun getPollView(pollId: String?) {
        mWebService.getPollForUpdate(pollId, object : IGetPollForUpdateListener {
            // Settings are copied even when poll is null. A null poll or a null answer list leaves
            // the form empty and mReviewPollResponse unset, so apply stays inert.
            override fun onSuccess(poll: Poll?) {
                hideProgressBar()
                setRequestSetting(poll)
                if (null != poll?.listAnswers) {
                    mReviewPollResponse = ReviewPollResponse()
                    mReviewPollResponse.poll = poll

                    // A trashed poll is reported before any ownership or password check, and the
                    // form is never filled.
                    if (poll.inTrash) {
                        notifyThePollIsDeleted()
                        return
                    }
                    val user = SessionMgr.getInstance().currentLoginUser
                    val userid = SessionMgr.getInstance().currentUserId
                    // No password is needed for the owner, when nobody is signed in, or when this
                    // user already passed this poll's password. Past this line user is non-null,
                    // which the OnPassed callback relies on.
                    if (userid == mReviewPollResponse.poll.userId || user == null || user.isEnteredThisPoll(mReviewPollResponse.poll.pollId)) {
                        //  don't need password
                        initPollView(poll)
                        return
                    }
                    // if this is a protected poll and user has not entered password yet
                    if (null == mReviewPollResponse.poll.pollSetting.passwordVote
                            || "" == mReviewPollResponse.poll.pollSetting.passwordVote) {
                        // no protect is required
                        initPollView(poll)
                        return
                    }

                    // The dialog is built with the poll's password; the comparison happens inside
                    // AskPasswordDialog.
                    if (dialog == null) {
                        dialog = AskPasswordDialog(mActivity, mReviewPollResponse.poll.pollSetting.passwordVote)
                    }
                    if (dialog?.isShowing != true) {
                        dialog?.setOnPassedSuccessListener(object : AskPasswordDialog.OnLoginSuccessListener {
                            override fun OnPassed() {
                                // Restores the button group hidden below, remembers the poll id
                                // for this user so later loads skip the prompt, then fills the
                                // form.
                                mActivity.findViewById<View>(R.id.fragment_view_poll_group_button).visibility = View.VISIBLE
                                dialog?.dismiss()
                                user.addEnteredPollID(mReviewPollResponse.poll.pollId)
                                initPollView(poll)
                            }

                            override fun OnCanceled() {
                                // Cancelling pops the fragment back stack and closes the dialog;
                                // the form stays unfilled.
                                mActivity.fragmentManager.popBackStack()
                                dialog?.dismiss()
                            }
                        })
                        dialog?.show()
                    }
                    // Hides the buttons while the password is pending, including when the dialog
                    // was already showing.
                    mActivity.findViewById<View>(R.id.fragment_view_poll_group_button).visibility = View.GONE
                }

            }

            override fun onError(error: String) {
                // Both branches show the same connect-failure toast, whatever the network state.
                hideProgressBar()
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtils.showCenterToast(mActivity, getText(R.string.msg_cannot_connect_to_server))
                } else {
                    ToastUtils.showCenterToast(mActivity, getText(R.string.msg_cannot_connect_to_server))
                }
            }
        })
    }

    /**
     * Called only after access is settled, either directly or from the password dialog's success
     * callback.
     */
    fun initPollView(poll: Poll) {
        val question = poll.pollContent
        val pollContent = findViewById<MultipleLineEditText>(R.id.create_poll_edittext_question)
        pollContent.setText(question)
        // The question is shown but cannot be focused or edited.
        pollContent.isClickable = false
        pollContent.isFocusable = false

        // don't allow to change the poll type
        findViewById<RelativeLayout>(R.id.multi_poll_type_group).isEnabled = false
        findViewById<RelativeLayout>(R.id.single_poll_type_group).isEnabled = false

        /// add the answers
        val answersLayout = findViewById<android.view.ViewGroup>(R.id.create_poll_linearlayout_list_answer)

        // Selects the stored type through the normal click handlers with a null view, and only
        // then are the type groups left disabled.
        if (mReviewPollResponse.poll.pollType == Poll.POLL_TYPE_SINGLE_ANSWER) {
            singleSelectOnClick(null)
        } else {
            multipleSelectOnClick(null)
        }
        poll.listAnswers?.forEachIndexed { index, it ->
            addNewAnswerOnClick(null)
            val item: android.view.ViewGroup
            // The child at the same index is taken as this answer's row, so rows must be appended
            // in order onto an empty list.
            item = answersLayout.getChildAt(index) as android.view.ViewGroup
            if (it.answerType == Answer.ANSWER_TYPE_TEXT) {
                // TEXT TYPE
                item.findViewById<EditText>(R.id.item_answer_edittext_answer).setText(it.answerContent)
            } else {
                // IMAGE TYPE
                // set content
                item.findViewById<EditText>(R.id.item_answer_edittext_answer).setText(it.description)
                // handle image
                val imageButton = item.findViewById<ImageView>(R.id.item_answer_imagebutton_select_image)
                // The tag holds the answer's image address: the base URL followed by the answer
                // id, so id 42 ends in "42".
                imageButton.tag = Uri.parse(BASE_IMAGE_ANSWER_URL + it.answerId) // the answer has an image before it loads
                loadImageForAnswer(imageButton.tag as Uri, imageButton)
            }
            // An answer that already has votes is locked: its image and text cannot be changed and
            // its delete button is hidden. A null vote count throws here.
            if (it.numberOfCurrentVotes!! > 0) {
                item.findViewById<View>(R.id.item_answer_imagebutton_select_image).isClickable = false
                item.findViewById<View>(R.id.item_answer_edittext_answer).isFocusable = false
                item.findViewById<View>(R.id.item_answer_edittext_answer).isClickable = false
                item.findViewById<View>(R.id.item_answer_button_delete).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Copies the loaded poll's id, settings, duration and start time into requestSettings, so a
     * later submit carries these values. A null poll sets them all to null.
     */
    private fun setRequestSetting(poll: Poll?) {
        requestSettings.pollId = poll?.pollId
        requestSettings.pollSetting = poll?.pollSetting
        requestSettings.durationDays = poll?.durationDays
        requestSettings.durationHours = poll?.durationHours
        requestSettings.durationMinutes = poll?.durationMinutes
        requestSettings.automaticStartedTime = poll?.automaticStartedTime?.toString()
        requestSettings.timezoneName = poll?.timeZoneId
        // The start calendar is changed only when the poll has a start time.
        poll?.automaticStartedTime?.let { requestSettings._automaticStartedDate.timeInMillis = it }
    }

    private fun notifyThePollIsDeleted() {
        val builder = AlertDialog.Builder(this)
        // Not cancelable, so pressing OK, which finishes the activity, is the only way out.
        builder.setCancelable(false)
        builder.setMessage(R.string.msg_poll_not_exist)
        builder.setNegativeButton(R.string.ok) { dialog, id ->
            finish()

        }
        builder.show()
    }

    private fun setTitle() {
        findViewById<TextView>(R.id.title)?.setText(R.string.title_update_poll)
    }

    /**
     * Shows apply instead of create and hides the preview label and the bottom options.
     */
    private fun setupActionLayout() {
        findViewById<View>(R.id.activity_create_poll_button_apply)?.visibility = View.VISIBLE
        findViewById<View>(R.id.activity_create_poll_button_create)?.visibility = View.GONE
        findViewById<View>(R.id.text_view_preview)?.visibility = View.INVISIBLE
        findViewById<View>(R.id.bottom_option_wrapper)?.visibility = View.GONE
    }

    companion object {
        /**
         * Answer ids are appended to this base to build each image URI in initPollView.
         */
        val BASE_IMAGE_ANSWER_URL = WebServiceWrapper.serviceUrl("https://www.votes.example/service/vote/img/")

        /**
         * Extra key read in onCreate and written by start.
         */
        const val POLL_ID = "POLL_ID"

        @JvmStatic
        fun start(context: Context, pollId: String) {
            val intent = Intent(context, UpdatePollActivity::class.java)
            val bundle = Bundle()
            bundle.putString(POLL_ID, pollId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
