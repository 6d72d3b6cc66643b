package com.belraren.zingpoll.ui.fragments

import android.graphics.Bitmap
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.belraren.zingpoll.R
import com.belraren.zingpoll.utils.DateTimeUtils
import com.belraren.zingpoll.utils.ToastUtils
import com.belraren.zingpoll.wsclient.controller.IRequestImageListener
import com.belraren.zingpoll.wsclient.controller.RequestListener
import com.belraren.zingpoll.wsclient.wsobjects.Poll

/**
 * Answer of the timer start on the poll screen: copies the new state into the shown poll and,
 * once it runs, hides the start button, enables voting and starts the countdown.
 */
class StartStopVoteTimerListener(private val fragment: ViewPollFragment, private val button: View) :
    RequestListener<Poll, String> {

    override fun onSuccess(data: Poll) {
        fragment.hideProgressBar()
        val poll = fragment.mReviewPollResponse?.poll ?: return
        poll.pollStatus = data.pollStatus
        poll.startedTime = data.startedTime
        val remainTime = poll.remainTime()
        if (poll.startedTime != null && remainTime > 0) {
            button.visibility = View.GONE
            fragment.btnVote?.isEnabled = true
            fragment.startCountDown(remainTime, poll.totalDurationInMillis())
        }
    }

    override fun onError(error: String) {
        fragment.hideProgressBar()
        ToastUtils.showCenterToast(fragment.activity, error)
    }
}

/**
 * WebServiceWrapper puts the bitmap on the view itself; a failed load shows the fallback icon.
 */
class SingleAnswerImageListener : IRequestImageListener {
    override fun onSuccess(bmp: Bitmap?) {
    }

    override fun onError(image: ImageView?, errMsg: String?) {
        image?.setBackgroundResource(R.drawable.ic_image)
    }
}

typealias MultipleAnswerImageListener = SingleAnswerImageListener

/**
 * Keeps the own-answer row's radio button or check box (first child of the text's row) in step
 * with its content: text selects it; no text and no image clears and disables it.
 */
class AddAnswerTextWatcher(private val editText: EditText, private val fragment: ViewPollFragment) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val choice = (editText.parent as LinearLayout).getChildAt(0) as CompoundButton
        if (!s.isNullOrBlank()) {
            choice.isEnabled = true
            choice.isChecked = true
        } else if (fragment.mImageToAddPath == null) {
            choice.isChecked = false
            choice.isEnabled = false
        }
    }
}

/**
 * Shows the remaining voting time each second; when it runs out the poll is shown as expired.
 */
class StartCountDownTimer(millisInFuture: Long, private val fragment: ViewPollFragment, duration: Long) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.tvTimer?.text = DateTimeUtils.instance.toDisplayHour(millisUntilFinished)
    }

    override fun onFinish() {
        fragment.setExpiredNotifyText()
    }
}

/** Opens the poll for editing, with the management password when one was asked for. */
class UpdatePollPermissionTask(private val fragment: ViewPollFragment) : (String?) -> Unit {
    override fun invoke(password: String?) = fragment.updatePoll(password)
}

/** Moves the poll to the recycle bin, with the management password when one was asked for. */
class DeletePollTask(private val fragment: ViewPollFragment) : (String?) -> Unit {
    override fun invoke(password: String?) = fragment.deletePoll(password)
}

/** Hands the password typed in ManagePasswordPromptDialog to the task. */
class PermissionPasswordTask(private val task: (String?) -> Unit) : (String) -> Unit {
    override fun invoke(password: String) = task(password)
}
