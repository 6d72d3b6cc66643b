/*
 * Edits the advanced settings of a poll request passed in as a serialized CreatePollRequest, then
 * hands the edited request back as the activity result when the user leaves. onCreate wires the
 * listeners first, then copies the incoming request into the widgets, then builds the time-zone
 * spinner. The date picker, start-time picker and spinner write into
 * requestSetting._automaticStartedDate at once. All other widgets are only read back into
 * requestSetting by settingDataBeforeMoveBack. Leaving goes through onBackPressed: a changed poll
 * ID is first checked with the server, the form is then validated and copied, and goBack returns
 * the result. Participant privacy is edited in ParticipantsSettingActivity, with JSON passed both
 * ways.
 */
package com.belraren.zingpoll.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import com.belraren.zingpoll.R
import com.belraren.zingpoll.ui.fragments.DatePickerFragment
import com.belraren.zingpoll.ui.fragments.TimePickerFragment
import com.belraren.zingpoll.utils.DateTimeUtils
import com.belraren.zingpoll.utils.KeyboardUtils
import com.belraren.zingpoll.utils.SessionMgr
import com.belraren.zingpoll.utils.ToastUtils
import com.belraren.zingpoll.wsclient.controller.ICheckPollUrlExistListener
import com.belraren.zingpoll.wsclient.controller.WSFactory
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollRequest
import com.belraren.zingpoll.wsclient.wsobjects.PollSetting
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

/**
 * Back, the on-screen back row and every successful exit go through onBackPressed, so validation
 * cannot be bypassed through this class's own controls.
 */
class AdvancedSettingsActivity : BaseActivity() {

    /**
     * Working copy of the request. It is filled from the intent in initData, changed by the
     * pickers and the spinner, finalized by settingDataBeforeMoveBack and serialized back in
     * goBack.
     */
    var requestSetting: CreatePollRequest = CreatePollRequest()
    /**
     * Poll ID received from the caller. It is used when the ID field is left blank, and it lets an
     * unchanged ID skip the server check.
     */
    private var defaultPollId: String? = null
    /**
     * Spinner labels, kept in the same sorted order as the offsets list in setUpTimeZoneSpinner,
     * so a spinner position indexes both lists.
     */
    private val timeZoneDisplays: MutableList<String> = ArrayList()
    /**
     * Starts as the device zone. initData replaces it with the request's timezoneName, and the
     * spinner replaces it on each selection. It is always written into timezoneName on exit.
     */
    private var selectedTimeZone: TimeZone = Calendar.getInstance().timeZone
    /**
     * Last selected spinner index. Setting a new adapter on the spinner resets its selection, so
     * every adapter swap calls setSelection with this value to keep the user's zone.
     */
    private var initSpinnerPosition = 0
    /**
     * Remembers whether auto start was chosen when the duration section was switched off, so
     * switching it back on restores the same radio choice.
     */
    private var previousStatusOfAutoStart_RadioButton = false
    /**
     * Opaque text received from the caller or from the participants screen. It is passed on
     * unchanged to that screen and back in the result.
     */
    private var groupSettingMap = ""

    companion object {
        const val KEY_CREATE_POLL_REQUEST = "com.belraren.zingpoll.ui.AdvancedSettingsActivity.KEY_CREATE_POLL_REQUEST"
        const val KEY_DEFAULT_POLLID = "com.belraren.zingpoll.ui.AdvancedSettingsActivity.KEY_DEFAULT_POLLID"
        /**
         * Request code matched in onActivityResult to recognize the participants screen's result.
         */
        const val REQUEST_CODE_PARTICIPANT = 101
    }

    //region Overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters. Listeners must exist before initData sets checked states, because
        // ticking the duration checkbox and the auto-start radio in initData fires those
        // listeners, which enable the dependent views.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advanced_settings)
        initEvents()
        initData()
        // Runs after initData because it reads selectedTimeZone, which initData may have set from
        // the request, and the auto-start radio state that picks the adapter layout.
        setUpTimeZoneSpinner()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the participants screen that carries the settings extra is
        // applied. Any other result leaves the current settings and label as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PARTICIPANT) {
            if (data != null && data.hasExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_PARTICIPANTS_SETTING")) {
                // The participants screen received this pollSetting as JSON when it was launched,
                // so the returned object replaces the whole pollSetting, not just the privacy
                // field.
                requestSetting.pollSetting = Gson().fromJson(data.getStringExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_PARTICIPANTS_SETTING"), PollSetting::class.java)
                groupSettingMap = data.getStringExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_GROUP_SETTING_MAP").toString()
                // Privacy values other than the three known ones leave the label text unchanged.
                when (requestSetting.pollSetting.privacy) {
                    PollSetting.PARTICIPANTS_COMMUNITY -> {
                        findViewById<TextView>(R.id.settings_participants).text = getString(R.string.txt_participants_community)
                    }
                    PollSetting.PARTICIPANTS_PUBLIC -> {
                        findViewById<TextView>(R.id.settings_participants).text = getString(R.string.txt_participants_public)
                    }
                    PollSetting.PARTICIPANTS_GROUP -> {
                        findViewById<TextView>(R.id.settings_participants).text = getString(R.string.txt_participants_group_of_users)
                    }
                    else -> {}
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        //region check pollid
        val rawPollId = findViewById<EditText>(R.id.settings_poll_id).text.toString()
        // The lambda trims every character whose code is at or below a space, which matches Java's
        // String.trim.
        val newPollId = rawPollId.trim { it <= ' ' }
        // A blank ID means the default ID is kept. settingDataBeforeMoveBack has just stored the
        // blank text as newPollId, so it must be overwritten with defaultPollId afterwards, not
        // before.
        if ("" == newPollId) {
            // A false return means a validation notice is already showing, so the screen stays
            // open.
            if (!settingDataBeforeMoveBack()) {
                return
            }
            requestSetting.pollSetting.newPollId = defaultPollId
            goBack()
            return
        }

        val defaultPollId = this.defaultPollId
        // An ID equal to the trimmed default needs no server check.
        if (defaultPollId != null
                && defaultPollId.trim { it <= ' ' } == newPollId) {
            if (!settingDataBeforeMoveBack()) {
                return
            }
            goBack()
            return
        }

        // Any other ID is checked remotely. onBackPressed returns at once, and the screen only
        // closes later from onSuccess when the ID is free.
        WSFactory.buildWSClientInstance(this)
                .checkIfPollUrlExist(
                        newPollId,
                        object : ICheckPollUrlExistListener {
                            override fun onSuccess(isExist: Boolean) {
                                if (!isExist) {
                                    if (!settingDataBeforeMoveBack()) {
                                        return
                                    }
                                    goBack()
                                } else {
                                    // A taken ID marks the field red and keeps the screen open.
                                    notifyPollIdExist()
                                }
                            }

                            override fun onError(errorMessage: String) {
                                // A failed check shows the same taken-ID notice, so the user stays
                                // on the screen until a check succeeds or the ID is reverted.
                                notifyPollIdExist()
                            }
                        })
    }
    //endregion

    //region Methods
    private fun getPollId(): String? {
        // Only an exactly empty newPollId falls back to defaultPollId. Any other value, null
        // included, is returned as is.
        return if ("" != requestSetting.pollSetting.newPollId) {
            requestSetting.pollSetting.newPollId
        } else {
            defaultPollId
        }
    }

    /**
     * Copies the incoming request into the widgets. Setting checked states here fires the
     * listeners already attached by initEvents.
     */
    private fun initData() {
        intent?.run {
            if (hasExtra(KEY_CREATE_POLL_REQUEST)) {
                // Only when the request extra is present are the default ID and the group setting
                // map also read. Without it, requestSetting keeps its freshly constructed values.
                requestSetting.fromString(getStringExtra(KEY_CREATE_POLL_REQUEST))
                defaultPollId = getStringExtra(KEY_DEFAULT_POLLID)
                groupSettingMap = getStringExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_GROUP_SETTING_MAP").toString()
            }
        }

        // The signed-in section is only made visible, never hidden, so for a guest it keeps the
        // visibility set in the layout.
        if (SessionMgr.getInstance().isAlreadySignedIn) findViewById<LinearLayout>(R.id.settings_logedin_layout).visibility = View.VISIBLE

        val textField_pading_top_bottom = resources.getDimension(R.dimen.textfield_padding_top_bottom).toInt()
        val textField_pading_left_right = resources.getDimension(R.dimen.textfield_padding_left_right).toInt()
        findViewById<EditText>(R.id.settings_poll_id).setText(getPollId())
        // Places the cursor after the last character of the ID.
        findViewById<EditText>(R.id.settings_poll_id).setSelection(
            getPollId()!!.length
        )
        findViewById<EditText>(R.id.settings_poll_id).setPadding(textField_pading_left_right, textField_pading_top_bottom, textField_pading_left_right, textField_pading_top_bottom)

        // Limitation of Vote
        if (requestSetting.pollSetting.limitNumberOfVoter > 0) {
            findViewById<EditText>(R.id.settings_limitation_of_vote).setText("" + requestSetting.pollSetting.limitNumberOfVoter)
        }

        // Hide result
        if (requestSetting.pollSetting.isHiddenResult) {
            findViewById<CheckBox>(R.id.settings_hide_result_checkbox).isChecked = true
        }

        // Allow add answer
        if (requestSetting.pollSetting.isAllowedToAddAnswer) {
            findViewById<CheckBox>(R.id.settings_allow_add_answer_checkbox).isChecked = true
        }

        // Voting time duration
        if (requestSetting.durationDays !== null && requestSetting.durationDays > 0) {
            findViewById<EditText>(R.id.settings_voting_time_days).setText(requestSetting.durationDays.toString())
            findViewById<CheckBox>(R.id.settings_voting_time_duration_checkbox).isChecked = true
        }
        if (requestSetting.durationHours != null && requestSetting.durationHours > 0 || requestSetting.durationMinutes != null && requestSetting.durationMinutes > 0) {
            // Hours 1 and minutes 5 give "01:05". settingDataBeforeMoveBack later splits this text
            // at the colon.
            findViewById<TextView>(R.id.settings_voting_time_hours).text = String.format("%02d:%02d", requestSetting.durationHours, requestSetting.durationMinutes)
            findViewById<CheckBox>(R.id.settings_voting_time_duration_checkbox).isChecked = true
        }

        //region Auto Start Time
        if ((requestSetting.automaticStartedTime !== null && "" != requestSetting.automaticStartedTime)) {
            findViewById<CheckBox>(R.id.settings_voting_time_duration_checkbox).isChecked = true
            findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked = true
            if (requestSetting.timezoneName.isNotEmpty()) {
                // An empty timezoneName keeps the device zone.
                selectedTimeZone = TimeZone.getTimeZone(requestSetting.timezoneName)
            }
            // Calendar months are zero-based, so MONTH 2 is shown as "03". The text reads
            // day/month/year.
            findViewById<TextView>(R.id.settings_auto_start_date).text = String.format("%02d/%02d/%02d", requestSetting._automaticStartedDate.get(Calendar.DAY_OF_MONTH), requestSetting._automaticStartedDate.get(Calendar.MONTH) + 1, requestSetting._automaticStartedDate.get(
                Calendar.YEAR))
            findViewById<TextView>(R.id.settings_auto_start_time).text = String.format("%02d:%02d", requestSetting._automaticStartedDate.get(Calendar.HOUR_OF_DAY), requestSetting._automaticStartedDate.get(Calendar.MINUTE))
        } else {
            findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked = false
        }
        //endregion
        // Allow edit answer
        if (requestSetting.pollSetting.allowedToUpdateAnswer != null && requestSetting.pollSetting.allowedToUpdateAnswer == false) {
            findViewById<CheckBox>(R.id.settings_allow_edit_answer_checkbox).isChecked = true
        }

        if (requestSetting.pollSetting.isAllowedToUpdateAnswer != null && requestSetting.pollSetting.isAllowedToUpdateAnswer == false) {
            findViewById<CheckBox>(R.id.settings_allow_edit_answer_checkbox).isChecked = true
        }

        // Password Vote
        if (requestSetting.pollSetting.passwordVote != null && requestSetting.pollSetting.passwordVote.isNotEmpty()) {
            findViewById<EditText>(R.id.settings_password_edittext).setText(requestSetting.pollSetting.passwordVote)
        }

        //participants
        when (requestSetting.pollSetting.privacy) {
            PollSetting.PARTICIPANTS_PUBLIC -> {
                findViewById<TextView>(R.id.settings_participants).text = getString(R.string.txt_participants_public)
            }
            PollSetting.PARTICIPANTS_COMMUNITY -> {
                findViewById<TextView>(R.id.settings_participants).text = getString(R.string.txt_participants_community)
            }
            PollSetting.PARTICIPANTS_GROUP -> {
                findViewById<TextView>(R.id.settings_participants).text = getString(R.string.txt_participants_group_of_users)
            }
            else -> {}
        }

        // require voter info
        findViewById<CheckBox>(R.id.settings_require_email_checkbox).isChecked = requestSetting.pollSetting.isRequireEmailToVote
        findViewById<CheckBox>(R.id.settings_require_name_checkbox).isChecked = requestSetting.pollSetting.isRequireNameToVote
    }

    private fun initEvents() {

        // The on-screen back row uses the same path as the system back, so the ID check and
        // validation run.
        findViewById<LinearLayout>(R.id.settings_button_back_linear).setOnClickListener { v -> onBackPressed() }
        // The hours field opens the time picker in duration mode, which changes only this text,
        // not the start date.
        findViewById<TextView>(R.id.settings_voting_time_hours).setOnClickListener { view -> showTimePicker(view as TextView, true) }
        findViewById<TextView>(R.id.settings_auto_start_date).setOnClickListener { view -> showDatePicker(view as TextView) }
        findViewById<TextView>(R.id.settings_auto_start_time).setOnClickListener { view -> showTimePicker(view as TextView, false) }

        /* LISTENER FOR CHECK BOXES */
        findViewById<CheckBox>(R.id.settings_voting_time_duration_checkbox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                endableVotingTimeDuration()
                mTracker.send("voting_duration_enabled")
            } else {
                disableVotingTimeDuration()
            }

            KeyboardUtils.closeKeyboard(mActivity)
        }

        findViewById<CheckBox>(R.id.settings_hide_result_checkbox).setOnCheckedChangeListener { _, isChecked ->
            KeyboardUtils.closeKeyboard(mActivity)
            if (isChecked) {
                mTracker.send("hide_voting_result_enabled")
            }
        }

        findViewById<CheckBox>(R.id.settings_allow_add_answer_checkbox).setOnCheckedChangeListener { _, isChecked ->
            KeyboardUtils.closeKeyboard(mActivity)
            if (isChecked) {
                mTracker.send("add_new_answers_enabled")
            }
        }
        // The radio listeners are attached here, but the disableVotingTimeDuration call at the end
        // of initEvents detaches them again. The section is then re-enabled by initData only when
        // the request has a duration or an auto start.
        initTimeDurationRadioButtonEvents()

        // Typing in the days field clears a red border left by notifyNoDuration on both duration
        // fields.
        findViewById<EditText>(R.id.settings_voting_time_days).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<EditText>(R.id.settings_voting_time_days).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
                findViewById<TextView>(R.id.settings_voting_time_hours).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Editing the ID clears the red border set by notifyPollIdExist.
        findViewById<EditText>(R.id.settings_poll_id).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<EditText>(R.id.settings_poll_id).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Tracking fires when the field loses focus, not on each keystroke.
        findViewById<EditText>(R.id.settings_poll_id).onFocusChangeListener = View.OnFocusChangeListener { _, b -> if (!b) mTracker.send("poll_url_change") }
        findViewById<EditText>(R.id.settings_limitation_of_vote).onFocusChangeListener = View.OnFocusChangeListener { _, b -> if (!b) mTracker.send("vote_limit_changed") }

        // Tapping the background closes the keyboard
        findViewById<ScrollView>(R.id.mainLayout).setOnClickListener { KeyboardUtils.closeKeyboard(mActivity) }
        findViewById<LinearLayout>(R.id.mainLayout_linear).setOnClickListener { KeyboardUtils.closeKeyboard(mActivity) }

        // Touch password image view to show password
        findViewById<ImageView>(R.id.settings_show_password).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    findViewById<EditText>(R.id.settings_password_edittext).transformationMethod = null
                    findViewById<EditText>(R.id.settings_password_edittext).setSelection(findViewById<EditText>(R.id.settings_password_edittext).text.length)
                }
                MotionEvent.ACTION_UP -> {
                    findViewById<EditText>(R.id.settings_password_edittext).transformationMethod = PasswordTransformationMethod()
                    findViewById<EditText>(R.id.settings_password_edittext).setSelection(findViewById<EditText>(R.id.settings_password_edittext).text.length)
                }
            }
            // Returning true consumes the touch, which keeps the ACTION_UP of the same gesture
            // coming to this listener.
            true
        }
        // Opens the participants screen with the current pollSetting as JSON. Its result arrives
        // in onActivityResult under REQUEST_CODE_PARTICIPANT.
        findViewById<RelativeLayout>(R.id.settings_participants_row).setOnClickListener {
            val intent = Intent(mActivity, ParticipantsSettingActivity::class.java)
            intent.putExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_PARTICIPANTS_SETTING", Gson().toJson(requestSetting.pollSetting))
            intent.putExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_GROUP_SETTING_MAP", groupSettingMap)
            mActivity.startActivityForResult(intent, REQUEST_CODE_PARTICIPANT)
            mTracker.send("button_public_clicked")
        }
        findViewById<CheckBox>(R.id.settings_allow_edit_answer_checkbox).setOnCheckedChangeListener { _, isChecked -> if (isChecked) mTracker.send("not_allow_voter_edit_answers") }
        // Starts with the duration section disabled and its radio listeners removed. This also
        // stores false as the earlier auto-start state, because no radio is checked yet.
        disableVotingTimeDuration()
        findViewById<EditText>(R.id.settings_password_edittext).onFocusChangeListener = View.OnFocusChangeListener { _, b -> if (b) mTracker.send("voting_password_set") }
    }

    /**
     * With isDuration set, only the text changes, and it is parsed on exit. Otherwise the chosen
     * hour and minute go straight into _automaticStartedDate.
     */
    private fun showTimePicker(v: TextView, isDuration: Boolean) {
        KeyboardUtils.closeKeyboard(mActivity)
        val newFragment = TimePickerFragment()
        // The picker works in the start date's zone, which the spinner keeps equal to
        // selectedTimeZone.
        newFragment.setTimeZone(requestSetting._automaticStartedDate.timeZone)
        newFragment.setOnDataSetListener { hourOfDay, minute ->
            v.text = String.format("%02d:%02d", hourOfDay, minute)
            if (!isDuration) {
                requestSetting._automaticStartedDate[Calendar.HOUR_OF_DAY] = hourOfDay
                requestSetting._automaticStartedDate[Calendar.MINUTE] = minute
                // remove if any error
                findViewById<TextView>(R.id.settings_auto_start_date).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
                findViewById<TextView>(R.id.settings_auto_start_time).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
            } else {
                findViewById<EditText>(R.id.settings_voting_time_days).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
                findViewById<TextView>(R.id.settings_voting_time_hours).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
            }
        }
        if (!isDuration) {
            // Only the start-time picker calls setCurrentTime. The duration picker skips it.
            newFragment.setCurrentTime()
        }
        newFragment.show(supportFragmentManager, "timePicker")
    }

    /**
     * The chosen date is written into _automaticStartedDate straight away. Its hour and minute are
     * kept, because Calendar.set with three arguments changes only the year, month and day.
     */
    private fun showDatePicker(v: TextView) {
        KeyboardUtils.closeKeyboard(mActivity)
        val newFragment = DatePickerFragment()
        newFragment.setOnDataSetListener { year, monthOfYear, dayOfMonth ->
            requestSetting._automaticStartedDate.set(year, monthOfYear, dayOfMonth)
            v.text = String.format(
                "%02d/%02d/%02d",
                requestSetting._automaticStartedDate[Calendar.DAY_OF_MONTH],
                requestSetting._automaticStartedDate[Calendar.MONTH] + 1,
                requestSetting._automaticStartedDate[Calendar.YEAR]
            )
            // remove if any error
            findViewById<TextView>(R.id.settings_auto_start_date).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
            findViewById<TextView>(R.id.settings_auto_start_time).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
        }
        newFragment.show(supportFragmentManager, "datePicker")
    }

    /**
     * Builds one offset entry per available zone ID, sorts them, and fills the parallel label
     * list. It then selects the entry for selectedTimeZone.
     */
    private fun setUpTimeZoneSpinner() {
        val offsets = ArrayList<DateTimeUtils.TimeZoneOffset>()

        // Fallback entry for the device zone, used when no listed ID matches selectedTimeZone.
        var currentTZ = DateTimeUtils.instance.toTimeZoneOffsets(
            TimeZone.getTimeZone(Calendar.getInstance().timeZone.id))

        for (tzId in TimeZone.getAvailableIDs()) {
            val tzo = DateTimeUtils.instance.toTimeZoneOffsets(TimeZone.getTimeZone(tzId))
            offsets.add(tzo)
            // On a match, currentTZ becomes the very object held in the list, so indexOf still
            // finds it after sorting.
            if (selectedTimeZone.id == TimeZone.getTimeZone(tzId).id) {
                currentTZ = tzo
            }
        }
        // Sorting uses TimeZoneOffset's own ordering. The labels are built afterwards from the
        // sorted list, so positions line up.
        offsets.sort()
        for (off in offsets) {
            timeZoneDisplays.add(off.toString())
        }

        // The active dropdown layout is used when auto start is checked. Otherwise the
        // disabled-looking item layout is used.
        val dataAdapter = ArrayAdapter(
            this,
            if (findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked) {
                android.R.layout.simple_spinner_dropdown_item
            } else {
                R.layout.item_spinner_disabled
            },
                timeZoneDisplays)
        findViewById<Spinner>(R.id.spnTimeZones).adapter = dataAdapter
        findViewById<Spinner>(R.id.spnTimeZones).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The spinner position indexes the sorted offsets list, which the labels mirror.
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                selectedTimeZone = TimeZone.getTimeZone(offsets[position].tzId)
                // Changing a Calendar's zone keeps its instant but recomputes its fields. A start
                // shown as 10:00 becomes 11:00 after choosing a zone one hour ahead, so both
                // fields are redrawn.
                requestSetting._automaticStartedDate.timeZone = selectedTimeZone
                findViewById<TextView>(R.id.settings_auto_start_date).text = String.format("%02d/%02d/%02d", requestSetting._automaticStartedDate[Calendar.DAY_OF_MONTH], requestSetting._automaticStartedDate[Calendar.MONTH] + 1, requestSetting._automaticStartedDate[Calendar.YEAR])
                findViewById<TextView>(R.id.settings_auto_start_time).text = String.format("%02d:%02d", requestSetting._automaticStartedDate[Calendar.HOUR_OF_DAY], requestSetting._automaticStartedDate[Calendar.MINUTE])
                initSpinnerPosition = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Records the initial index so that later adapter swaps can restore it.
        initSpinnerPosition = offsets.indexOf(currentTZ)
        findViewById<Spinner>(R.id.spnTimeZones).setSelection(initSpinnerPosition)
    }

    /**
     * Re-attaches the radio listeners before setting the radios, so setting them runs the
     * auto/manual logic.
     */
    private fun endableVotingTimeDuration() {
        initTimeDurationRadioButtonEvents()
        findViewById<EditText>(R.id.settings_voting_time_days).isEnabled = true
        findViewById<TextView>(R.id.settings_voting_time_hours).isEnabled = true
        findViewById<RadioButton>(R.id.settings_manual_start_radiobutton).isEnabled = true
        findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isEnabled = true
        // Restores the radio choice saved by disableVotingTimeDuration.
        if (previousStatusOfAutoStart_RadioButton) {
            findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked = true
            findViewById<RadioButton>(R.id.settings_manual_start_radiobutton).isChecked = false
        } else {
            // Unchecking an already unchecked auto radio fires no listener, so manual is checked
            // explicitly in the next line.
            findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked = false
            findViewById<RadioButton>(R.id.settings_manual_start_radiobutton).isChecked = true
        }
        // The listener has already enabled auto start when the radio changed. This call covers the
        // case where the radio was already checked.
        if (findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked) {
            enableAutoStart()
        }
    }

    private fun disableVotingTimeDuration() {
        // Detaching first matters. Otherwise unchecking the auto radio below would run its
        // listener, which re-checks manual and re-enables parts of the section.
        clearTimeDurationRadioButtonEvents()
        // Saved before the radios are cleared, so re-enabling can restore the choice.
        previousStatusOfAutoStart_RadioButton = findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked
        findViewById<EditText>(R.id.settings_voting_time_days).isEnabled = false
        findViewById<TextView>(R.id.settings_voting_time_hours).isEnabled = false
        findViewById<RadioButton>(R.id.settings_manual_start_radiobutton).isEnabled = false
        findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isEnabled = false
        findViewById<RadioButton>(R.id.settings_manual_start_radiobutton).isChecked = false
        findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked = false
        findViewById<TextView>(R.id.settings_auto_start_date).isEnabled = false
        findViewById<TextView>(R.id.settings_auto_start_time).isEnabled = false
        findViewById<Spinner>(R.id.spnTimeZones).isEnabled = false
        // A new adapter with the disabled item layout changes how the spinner looks. The saved
        // position is reapplied because setting an adapter resets the selection.
        findViewById<Spinner>(R.id.spnTimeZones).adapter = ArrayAdapter(this, R.layout.item_spinner_disabled, timeZoneDisplays)
        findViewById<Spinner>(R.id.spnTimeZones).setSelection(initSpinnerPosition)

        //remove red board
        findViewById<EditText>(R.id.settings_voting_time_days).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
        findViewById<TextView>(R.id.settings_voting_time_hours).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
        findViewById<TextView>(R.id.settings_auto_start_date).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
        findViewById<TextView>(R.id.settings_auto_start_time).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
    }

    /**
     * The two radios are kept exclusive by these listeners. Unchecking auto always checks manual,
     * so one of them stays checked while the listeners are attached.
     */
    private fun initTimeDurationRadioButtonEvents() {
        findViewById<RadioButton>(R.id.settings_manual_start_radiobutton).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked = false
            }
        }
        findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<RadioButton>(R.id.settings_manual_start_radiobutton).isChecked = false
                enableAutoStart()
                mTracker.send("auto_start_time_enabled")
            } else {
                findViewById<RadioButton>(R.id.settings_manual_start_radiobutton).isChecked = true
                disableAutoStart()
            }
        }
    }

    private fun clearTimeDurationRadioButtonEvents() {
        findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).setOnCheckedChangeListener(null)
        findViewById<RadioButton>(R.id.settings_manual_start_radiobutton).setOnCheckedChangeListener(null)
    }

    /**
     * Enables the start date, start time and zone controls, and swaps in the active spinner layout
     * at the saved position.
     */
    private fun enableAutoStart() {
        findViewById<TextView>(R.id.settings_auto_start_date).isEnabled = true
        findViewById<TextView>(R.id.settings_auto_start_time).isEnabled = true
        findViewById<Spinner>(R.id.spnTimeZones).isEnabled = true
        findViewById<Spinner>(R.id.spnTimeZones).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, timeZoneDisplays)
        findViewById<Spinner>(R.id.spnTimeZones).setSelection(initSpinnerPosition)
        // Set date box here
        val date = requestSetting._automaticStartedDate.time
        // Uses the device's locale date format, unlike the day/month/year text written by
        // initData, the date picker and the spinner.
        val dateFormat = android.text.format.DateFormat.getDateFormat(mActivity)
        findViewById<TextView>(R.id.settings_auto_start_date).text = dateFormat.format(date)
    }

    /**
     * Reverses enableAutoStart and clears red borders from notifyOldDate on the start fields.
     */
    private fun disableAutoStart() {
        findViewById<TextView>(R.id.settings_auto_start_date).isEnabled = false
        findViewById<TextView>(R.id.settings_auto_start_time).isEnabled = false
        findViewById<Spinner>(R.id.spnTimeZones).isEnabled = false
        findViewById<Spinner>(R.id.spnTimeZones).adapter = ArrayAdapter(this, R.layout.item_spinner_disabled, timeZoneDisplays)
        findViewById<Spinner>(R.id.spnTimeZones).setSelection(initSpinnerPosition)

        findViewById<TextView>(R.id.settings_auto_start_date).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
        findViewById<TextView>(R.id.settings_auto_start_time).setBackgroundResource(R.drawable.shape_border_top_bottom_left_right)
    }

    /**
     * Marks the ID field red and focuses it. Its TextWatcher clears the red on the next edit.
     */
    private fun notifyPollIdExist() {
        ToastUtils.showCenterToast(this, getText(R.string.msg_poll_url_already_exist))
        findViewById<EditText>(R.id.settings_poll_id).setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right)
        findViewById<EditText>(R.id.settings_poll_id).requestFocus()
    }

    /**
     * The red border is cleared by editing the days field, picking a duration, or switching the
     * section off.
     */
    private fun notifyNoDuration() {
        ToastUtils.showCenterToast(this, getText(R.string.msg_no_duration))
        findViewById<EditText>(R.id.settings_voting_time_days).setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right)
        findViewById<TextView>(R.id.settings_voting_time_hours).setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right)
        findViewById<EditText>(R.id.settings_voting_time_days).requestFocus()
    }

    private fun notifyOldDate() {
        ToastUtils.showCenterToast(this, getText(R.string.msg_auto_start_old_date))
        findViewById<TextView>(R.id.settings_auto_start_date).setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right)
        findViewById<TextView>(R.id.settings_auto_start_time).setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right)
    }

    /**
     * Same message as notifyOldDate, but only the time field is marked.
     */
    private fun notifyOldTime() {
        ToastUtils.showCenterToast(this, getText(R.string.msg_auto_start_old_date))
        findViewById<TextView>(R.id.settings_auto_start_time).setBackgroundResource(R.drawable.shape_border_red_top_bottom_left_right)
    }

    //region Events
    private fun settingDataBeforeMoveBack(): Boolean {
        // Stored on every exit, even when auto start is off.
        requestSetting.timezoneName = selectedTimeZone.id

        // Id
        requestSetting.pollSetting.newPollId = findViewById<EditText>(R.id.settings_poll_id).text.toString().trim { it <= ' ' }
        // Limitation of Vote
        if ("" != findViewById<EditText>(R.id.settings_limitation_of_vote).text.toString().trim { it <= ' ' }) {
            requestSetting.pollSetting.limitNumberOfVoter = findViewById<EditText>(R.id.settings_limitation_of_vote).text.toString().trim { it <= ' ' }.toInt()
        } else {
            requestSetting.pollSetting.limitNumberOfVoter = 0
        }

        // Hide result
        requestSetting.pollSetting.isHiddenResult = findViewById<CheckBox>(R.id.settings_hide_result_checkbox).isChecked

        // Allow add answer
        requestSetting.pollSetting.isAllowedToAddAnswer = findViewById<CheckBox>(R.id.settings_allow_add_answer_checkbox).isChecked

        // Require Email to vote
        requestSetting.pollSetting.isRequireEmailToVote = findViewById<CheckBox>(R.id.settings_require_email_checkbox).isChecked

        // Require Name to vote
        requestSetting.pollSetting.isRequireNameToVote = findViewById<CheckBox>(R.id.settings_require_name_checkbox).isChecked

        // Voting time duration
        if (findViewById<CheckBox>(R.id.settings_voting_time_duration_checkbox).isChecked) {
            if ("" != findViewById<EditText>(R.id.settings_voting_time_days).text.toString().trim { it <= ' ' }) {
                requestSetting.durationDays = findViewById<EditText>(R.id.settings_voting_time_days).text.toString().trim { it <= ' ' }.toInt()
            } else {
                requestSetting.durationDays = 0
            }
            if ("" != findViewById<TextView>(R.id.settings_voting_time_hours).text.toString().trim { it <= ' ' }) {
                try {
                    // "02:30" splits into hours 2 and minutes 30. Text with no colon, or a
                    // non-number, falls into the catch and gives 0 and 0.
                    val time = findViewById<TextView>(R.id.settings_voting_time_hours).text.toString().trim { it <= ' ' }.split(":").toTypedArray()
                    requestSetting.durationHours = time[0].toInt()
                    requestSetting.durationMinutes = time[1].toInt()
                } catch (ee: Exception) {
                    requestSetting.durationHours = 0
                    requestSetting.durationMinutes = 0
                }
            } else {
                requestSetting.durationHours = 0
                requestSetting.durationMinutes = 0
            }
            // Blank days with "00:00" sum to 0, which counts as no duration and blocks leaving the
            // screen.
            if (requestSetting.durationDays + requestSetting.durationHours + requestSetting.durationMinutes == 0) {
                notifyNoDuration()
                return false
            }
            if (findViewById<RadioButton>(R.id.settings_auto_start_radiobutton).isChecked) {
                // Calendar is Comparable, so the start must be strictly after the current moment.
                // An equal or earlier start blocks leaving the screen.
                if (requestSetting._automaticStartedDate <= Calendar.getInstance()) {
                    notifyOldDate()
                    return false
                } else {
                    // Stored as the millisecond value, in text, of the start as returned by
                    // roundDateTimeUpToMinute.
                    requestSetting.automaticStartedTime = "" + DateTimeUtils.instance.roundDateTimeUpToMinute(requestSetting._automaticStartedDate).timeInMillis
                    requestSetting.startedTime = null
                }
            } else {
                requestSetting.automaticStartedTime = null
                requestSetting.startedTime = null
            }
        } else {
            requestSetting.durationDays = null
            requestSetting.durationHours = null
            requestSetting.durationMinutes = null
            requestSetting.automaticStartedTime = null
            requestSetting.startedTime = ""
        }

        // Allow edit answer
        if (findViewById<CheckBox>(R.id.settings_allow_edit_answer_checkbox).isChecked) {
            requestSetting.pollSetting.isAllowedToUpdateAnswer = false
            requestSetting.pollSetting.allowedToUpdateAnswer = false
        } else {
            requestSetting.pollSetting.isAllowedToUpdateAnswer = true
            requestSetting.pollSetting.allowedToUpdateAnswer = true
        }
        // Password Vote
        requestSetting.pollSetting.passwordVote = if ("" != findViewById<EditText>(R.id.settings_password_edittext).text.toString().trim { it <= ' ' }) {
            findViewById<EditText>(R.id.settings_password_edittext).text.toString()
        } else {
            ""
        }
        return true
    }

    /**
     * Returns the serialized request and the group setting map with RESULT_OK. It calls
     * super.onBackPressed directly, so this class's checking override is not entered again.
     */
    private fun goBack() {
        val resultIntent = Intent()
        resultIntent.putExtra(KEY_CREATE_POLL_REQUEST, requestSetting.toString())
        resultIntent.putExtra("com.belraren.zingpoll.ui.ParticipantsSettingActivity.KEY_GROUP_SETTING_MAP", groupSettingMap)
        setResult(Activity.RESULT_OK, resultIntent)
        KeyboardUtils.closeKeyboard(mActivity)
        super.onBackPressed()
    }
}
//endregion
//endregion
