/*
 * Shows a login dialog over the given Activity and signs the user in by email and password,
 * Facebook or Google, reporting each outcome through OnLoginSuccessListener. showDialog must run
 * first because it builds the web service client, inflates mRootView and wires every handler, and
 * later steps read both. The two social paths meet in checkUserIDWithEmail, which either opens a
 * session at once or registers the account and looks its id up again. After any successful login,
 * checkVotedCampaignOrNot may send a one-off lucky entry for a fixed campaign, guarded by a
 * shared-preferences flag. All requests share the single progressDialog field, and each callback
 * hides it before acting.
 */
package com.belraren.zingpoll.ui.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belraren.zingpoll.R
import com.belraren.zingpoll.extension.setHideKeyBoardListener
import com.belraren.zingpoll.ui.MainActivity
import com.belraren.zingpoll.ui.auth.signup.SignUpActivity
import com.belraren.zingpoll.utils.DialogClickedState
import com.belraren.zingpoll.utils.DialogUtils
import com.belraren.zingpoll.utils.GoogleLoginManager
import com.belraren.zingpoll.utils.GoogleResultListener
import com.belraren.zingpoll.utils.LoginFacebookWrapper
import com.belraren.zingpoll.utils.NetworkUtils
import com.belraren.zingpoll.utils.SessionMgr
import com.belraren.zingpoll.utils.SharedPreferencesUtils
import com.belraren.zingpoll.utils.SocialUser
import com.belraren.zingpoll.utils.StringUtils
import com.belraren.zingpoll.utils.ToastUtils
import com.belraren.zingpoll.utils.ZingPollUser
import com.belraren.zingpoll.wsclient.controller.ICampaignLuckyEntryListener
import com.belraren.zingpoll.wsclient.controller.ICheckExistingUserListener
import com.belraren.zingpoll.wsclient.controller.IForgotPasswordListener
import com.belraren.zingpoll.wsclient.controller.IGetPollViewListener
import com.belraren.zingpoll.wsclient.controller.IGetUserIdFromSocialEmailListener
import com.belraren.zingpoll.wsclient.controller.ILoginRequestListener
import com.belraren.zingpoll.wsclient.controller.IRegisterFacebook
import com.belraren.zingpoll.wsclient.controller.IResendActivationEmailListener
import com.belraren.zingpoll.wsclient.controller.IWebService
import com.belraren.zingpoll.wsclient.controller.WSFactory
import com.belraren.zingpoll.wsclient.wsobjects.LoginRequest
import com.belraren.zingpoll.wsclient.wsobjects.LoginResponse
import com.belraren.zingpoll.wsclient.wsobjects.LuckyEntryRequest
import com.belraren.zingpoll.wsclient.wsobjects.LuckyEntryResponse
import com.belraren.zingpoll.wsclient.wsobjects.ReviewPollResponse
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.util.UUID

/**
 * mContext is the context for views, toasts and preferences, and is also the Activity that
 * launches the Google and Facebook sign-in screens.
 */
class LoginDialog(internal val mContext: Activity) {
    private var loginFacebookButton: LinearLayout? = null
    private var loginGoogleButton: LinearLayout? = null
    /**
     * Supplied by the host through setFaceBookCallback and handed to the Facebook wrapper. It must
     * be set before the Facebook button is pressed, because signInWithFacebook dereferences it
     * with !!.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * May be null, and most call sites use ?., so without a listener the outcomes are simply not
     * reported.
     */
    private var mListener: OnLoginSuccessListener? = null
    private var mRootView: View? = null
    private var mDialog: Dialog? = null
    /**
     * Created in showDialog. Until then every request made through webService?. is skipped with no
     * error and no callback.
     */
    private var webService: IWebService? = null
    /**
     * Holds only the most recently shown loading dialog, and hideDialogProgress acts on that one.
     */
    private var progressDialog: Dialog? = null


    /**
     * Reports false before showDialog has created mDialog.
     */
    val isShowing: Boolean
        get() = if (mDialog != null) {
            mDialog!!.isShowing
        } else false

    /**
     * Becomes true once a lucky entry request has succeeded. After that, checkVotedCampaignOrNot
     * skips the campaign lookup on every later login.
     */
    private val isAddedLuckyMessage: Boolean
        get() = SharedPreferencesUtils.getSharedPreferencesBoolean(mContext, SP_REQUEST_LUCKY_POINT)

    /**
     * Does nothing when no progress dialog exists or it is already closed, so every callback can
     * call it without checking first.
     */
    fun hideDialogProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.cancel()
        }
    }

    /**
     * Each call creates a new loading dialog and replaces the reference to the previous one.
     */
    fun showDialogProgress() {
        progressDialog = DialogUtils().showLoadingDialog(mContext)
    }

    fun setOnLoginSuccessListener(listener: OnLoginSuccessListener) {
        mListener = listener
    }

    fun setFaceBookCallback(callbackManager: CallbackManager) {
        this.callbackManager = callbackManager
    }

    /**
     * Each call rebuilds the client, dialog and view hierarchy, so text typed into an earlier
     * instance is lost. setListener runs only after mRootView and both social buttons are
     * assigned.
     */
    fun showDialog() {
        webService = WSFactory.buildWSClientInstance(mContext)
        mDialog = Dialog(mContext, R.style.DialogTheme)
        mRootView = View.inflate(mContext, R.layout.dialog_login, null)
        loginFacebookButton = mRootView?.findViewById(R.id.dialog_login_button_facebook)
        loginGoogleButton = mRootView?.findViewById(R.id.dialog_login_button_google)
        mDialog?.setContentView(mRootView!!)
        setListener()
        mDialog?.show()
    }

    private fun setListener() {
        mRootView?.setHideKeyBoardListener(mContext)
        (mRootView!!.findViewById(R.id.dialog_login_edittext_password) as EditText).setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                signInAction()
            }
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            false
        }

        (mRootView!!.findViewById(R.id.dialog_login_edittext_email) as EditText).setText(SharedPreferencesUtils.getEmail(mContext))

        mRootView?.findViewById<View>(R.id.dialog_login_button_signin)?.setOnClickListener { signInAction() }

        mRootView?.findViewById<View>(R.id.tv_register)?.setOnClickListener { SignUpActivity.start(mContext) }

        mRootView?.findViewById<View>(R.id.tv_forgot_password)?.setOnClickListener { showForgotPasswordDialog() }

        // Cancel only dismisses the dialog and does not notify mListener.
        mRootView?.findViewById<View>(R.id.dialog_login_button_cancel)?.setOnClickListener { mDialog?.dismiss() }

        loginFacebookButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The network is checked before any Facebook UI opens, so offline taps show only a
                // toast.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showCenterToast(mContext, mContext.getText(R.string.title_cannot_connect_to_internet))
                    return
                }
                signInWithFacebook()
            }
        })
        GoogleLoginManager.getInstance().setGoogleCallbackListener(object : GoogleResultListener {
            override fun onSuccess(acct: GoogleSignInAccount) {
                var name = acct.displayName
                if (acct.displayName == null) {
                    val email = acct.email
                    name = email?.replace("@gmail.com", "")
                }
                val googleUser = SocialUser(acct.id, acct.email, name)
                // Google account type
                googleUser.accountType = 2
                // Google sign-in needs no extra profile request and goes straight to the backend
                // lookup by email.
                checkUserIDWithEmail(googleUser)

            }

            override fun onCancel() {
                mListener?.onDeniedSocialLogin()
            }

            // The toast is always shown, but the listener hears of the denial only when an error
            // string is present.
            override fun onError(error: String?) {
                ToastUtils.showCenterToast(mContext, R.string.msg_cannot_login_google)
                if (error != null) {
                    mListener?.onDeniedSocialLogin()
                }
            }

        })
        loginGoogleButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showCenterToast(mContext, mContext.getText(R.string.title_cannot_connect_to_internet))
                } else {
                    // The sign-in result goes back to the host Activity under RC_GOOGLE_SIGN_IN.
                    // This class learns the outcome only through the GoogleResultListener
                    // registered above.
                    val signInIntent = GoogleLoginManager.getInstance().signInIntent
                    mContext.startActivityForResult(signInIntent, MainActivity.RC_GOOGLE_SIGN_IN)
                }


            }
        })
    }

    /**
     * Checks run in order: network, then blank email, then blank password, and each failure stops
     * with its own toast. isBlank also rejects input made only of whitespace, and both values are
     * sent untrimmed.
     */
    private fun signInAction() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showCenterToast(mContext, mContext.getText(R.string.title_cannot_connect_to_internet))
            return
        }
        val email = (mRootView!!.findViewById(R.id.dialog_login_edittext_email) as EditText).text.toString()
        val password = (mRootView!!.findViewById(R.id.dialog_login_edittext_password) as EditText).text.toString()

        if (email.isBlank()) {
            ToastUtils.showCenterToast(mContext, mContext.getText(R.string.msg_email_cannot_blank))
            return
        }
        if (password.isBlank()) {
            ToastUtils.showCenterToast(mContext, mContext.getText(R.string.msg_you_have_to_enter_password))
            return
        }

        val loginRequest = LoginRequest()
        loginRequest.userEmail = email
        loginRequest.password = password
        showDialogProgress()
        // Both branches hide the progress dialog first. Any transport error is shown as invalid
        // credentials, whatever errorMsg says.
        webService?.requestLogin(loginRequest, object : ILoginRequestListener {
            override fun onSuccess(loginResponse: LoginResponse) {
                hideDialogProgress()
                onLoginResponse(loginResponse)
            }

            override fun onError(errorMsg: String) {
                hideDialogProgress()
                ToastUtils.showCenterToast(mContext, mContext.getText(R.string.msg_invalid_username_or_password))
            }
        })
    }

    /**
     * Facebook Login
     */
    private fun signInWithFacebook() {

        // Progress is shown before the Facebook screen opens, and each FacebookCallback branch
        // hides it.
        showDialogProgress()
        LoginFacebookWrapper.getInstance().registerCallback(callbackManager!!, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                hideDialogProgress()
                // A null or empty token closes the progress dialog and then does nothing more, so
                // mListener is not called in that case.
                if (loginResult.accessToken != null && "" != loginResult.accessToken.token) {
                    // If the email permission was declined, the flow stops, because the backend
                    // lookup that follows is keyed by email.
                    if (loginResult.accessToken.declinedPermissions.contains("email")) {
                        ToastUtils.showCenterToast(mContext, R.string.msg_denied_facebook_access_email)
                        mListener?.onDeniedSocialLogin()
                    } else {
                        requestFacebookUserInfoByGraphAPI(loginResult)
                    }
                }
            }

            override fun onCancel() {
                hideDialogProgress()
                mListener?.onDeniedSocialLogin()
            }

            override fun onError(e: FacebookException) {
                hideDialogProgress()
                ToastUtils.showCenterToast(mContext, R.string.msg_cannot_login_facebook)
                mListener?.onDeniedSocialLogin()
            }
        })
        // The callback is registered before the login starts, so the result has a receiver when
        // Facebook returns.
        LoginFacebookWrapper.getInstance().logInWithReadPermissions(mContext, setOf("email"))
    }

    /**
     * On error, only the progress dialog is hidden. Because the preference flag is set only on
     * success, a failed entry is tried again at the next login.
     */
    private fun submitLuckyCampaignRequest(luckyEntryRequest: LuckyEntryRequest) {
        showDialogProgress()
        webService?.submitCampaignLuckyEntry(luckyEntryRequest, object : ICampaignLuckyEntryListener {
            override fun onError(errorMessage: String) {
                hideDialogProgress()
            }

            override fun onSuccess(luckyEntryResponse: LuckyEntryResponse) {
                hideDialogProgress()
                handleLuckyEntryResponseCode(luckyEntryResponse)
                // The flag is stored whatever status the response carries, so one successful round
                // trip ends all future campaign checks.
                SharedPreferencesUtils.setSharedPreferencesValue(mContext, SP_REQUEST_LUCKY_POINT, true)
            }
        })
    }

    /**
     * Handle Request Lucky Point if success
     *
     * @param luckyEntryResponse
     */
    fun handleLuckyEntryResponseCode(luckyEntryResponse: LuckyEntryResponse) {
        // The congratulations alert appears only for STATUS_OK with a non-empty message. Its OK
        // button also dismisses the login dialog.
        if (luckyEntryResponse.status == LuckyEntryResponse.STATUS_OK &&
                luckyEntryResponse.statusMsg != null && "" != luckyEntryResponse.statusMsg) {
            val alertBuilder = AlertDialog.Builder(mContext)
            alertBuilder.setMessage(luckyEntryResponse.statusMsg)
            alertBuilder.setTitle(R.string.txt_congratulations)
            alertBuilder.setPositiveButton(R.string.ok) { dialog, which -> mDialog?.dismiss() }
            alertBuilder.show()
        }
    }

    /**
     * The result is chosen by userId. Any value of zero or more counts as logged in,
     * INACTIVE_ACCOUNT offers to resend activation, and every other value, or a null response,
     * shows the invalid-credentials toast.
     */
    private fun onLoginResponse(loginResponse: LoginResponse?) {
        if (loginResponse != null) {
            // The email is read from the field again at response time and trimmed. This trimmed
            // value, not the one sent in the request, is saved and placed in the session.
            val email = (mRootView!!.findViewById(R.id.dialog_login_edittext_email) as EditText).text.toString().trim()
            if (loginResponse.userId >= 0) {
                SharedPreferencesUtils.setEmail(mContext, email)
                mDialog?.dismiss()
                // setUserProfile must run before checkVotedCampaignOrNot, because that method
                // reads currentUserId from SessionMgr.
                SessionMgr.getInstance().setUserProfile(mContext, loginResponse.userId, loginResponse.userName, loginResponse.activationCode, email)
                mListener?.onLoggedIn()
                checkVotedCampaignOrNot(mContext)
            } else if (loginResponse.userId == ZingPollUser.INACTIVE_ACCOUNT) {
                DialogUtils().showConfirmationAlert(mContext, mContext.getString(R.string.activate_your_account), mContext.getString(R.string.msg_this_account_is_not_activated), mContext.getString(R.string.resend)) { state ->
                    if (state === DialogClickedState.POSITIVE) {
                        // Connectivity is checked when Resend is tapped, not when the alert opens.
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtils.showCenterToast(mContext, mContext.getText(R.string.title_cannot_connect_to_internet))

                        } else {
                            resendActivationEmail(email, loginResponse.activationCode)
                        }
                    }
                }
            } else {
                ToastUtils.showCenterToast(mContext, mContext.getText(R.string.msg_invalid_username_or_password))
            }
        } else {
            ToastUtils.showCenterToast(mContext, mContext.getText(R.string.msg_invalid_username_or_password))
        }
    }

    private fun requestFacebookUserInfoByGraphAPI(loginResult: LoginResult) {
        // The user is built only when id, email and name are all present. Otherwise a SocialUser
        // with an empty email is passed on, and the next step treats it as a denied email
        // permission.
        val request = GraphRequest.newMeRequest(loginResult.accessToken) { `object`, response ->
            if (`object` != null && `object`.has("id") && `object`.has("email")
                    && `object`.has("name")) {
                val facebookUser = SocialUser(`object`.optString("id"), `object`.optString("email"), `object`.optString("name"))
                // Facebook account type
                facebookUser.accountType = 1
                onCompleteRequestFacebookUserInfoByGraphAPI(facebookUser, response)
            } else {
                onCompleteRequestFacebookUserInfoByGraphAPI(SocialUser(null, "", null), response)
            }
        }
        val parameters = Bundle()
        // Asks the Graph API for only these three fields, which are the ones the callback checks.
        parameters.putString("fields", "id, name, email")
        request.parameters = parameters
        // Runs asynchronously, so onCompleteRequestFacebookUserInfoByGraphAPI is called later from
        // the request callback.
        request.executeAsync()
    }

    /**
     * Handle if cannot request graph api facebook: request email permission
     *
     * @param facebookUser
     * @param response
     */
    private fun onCompleteRequestFacebookUserInfoByGraphAPI(facebookUser: SocialUser, response: GraphResponse) {
        // A Graph error takes priority over the email check. Both failure branches report
        // onDeniedSocialLogin.
        if (response.error != null) {
            ToastUtils.showCenterToast(mContext, R.string.msg_cannot_login_facebook)
            mListener?.onDeniedSocialLogin()
        } else {
            if ("" == facebookUser.email) {
                ToastUtils.showCenterToast(mContext, R.string.msg_denied_facebook_access_email)
                // Asks Facebook for the email permission again while still reporting the current
                // attempt as denied.
                LoginManager.getInstance()
                        .logInWithReadPermissions(mContext, listOf("email"))
                mListener?.onDeniedSocialLogin()
            } else {
                checkUserIDWithEmail(facebookUser)
            }
        }
    }

    /**
     * Check if social account has registered or not.
     *
     * @param socialUser
     */
    private fun checkUserIDWithEmail(socialUser: SocialUser) {
        // A userID of -1 means no account exists for this email, which leads to registration. Any
        // other id opens the session at once. For social users, socialID is passed where the
        // password login passes activationCode.
        showDialogProgress()
        webService?.getUserIDwithSocialEmail(socialUser.email, object : IGetUserIdFromSocialEmailListener {
            override fun onError(errorMessage: String) {
                hideDialogProgress()
                ToastUtils.showCenterToast(mContext, R.string.msg_cannot_login)
                // The Facebook session is logged out on this error even when the attempt came from
                // Google.
                LoginManager.getInstance().logOut()
                mListener?.onDeniedSocialLogin()
            }

            override fun onSuccess(userID: Int) {
                hideDialogProgress()
                if (userID == -1) {
                    registerSocialAccountToBackEnd(socialUser)
                } else {
                    SharedPreferencesUtils.setEmail(mContext, socialUser.email)
                    mDialog?.dismiss()
                    SessionMgr.getInstance().setUserProfile(mContext, userID, socialUser.name, socialUser.socialID, socialUser.email)
                    // Unlike the password path, the campaign check runs before the listener is
                    // notified.
                    checkVotedCampaignOrNot(mContext)
                    mListener!!.onSocialLoggedIn()
                }
            }
        })
    }

    /**
     * Register social account.
     *
     * @param socialUser
     */
    private fun registerSocialAccountToBackEnd(socialUser: SocialUser) {
        showDialogProgress()
        // Each registration sends a freshly generated random UUID string as the third argument.
        webService?.registerSocialAccount(socialUser.socialID, socialUser.email,
                UUID.randomUUID().toString(), socialUser.name, false, object : IRegisterFacebook {
            override fun onError(errorMsg: String) {
                hideDialogProgress()
                ToastUtils.showCenterToast(mContext, R.string.msg_cannot_login)
                mListener?.onDeniedSocialLogin()
            }

            // The id returned by registration is not used. The id is fetched again by email
            // instead.
            override fun onSuccess(userId: Int) {
                hideDialogProgress()
                getUserIDwithSocialEmail(socialUser)
            }
        })
    }

    /**
     * Get userID with social account
     *
     * @param socialUser
     */
    private fun getUserIDwithSocialEmail(socialUser: SocialUser) {
        // After registration, a userID of -1 is treated as failure and no further registration is
        // tried, so the two methods cannot loop.
        showDialogProgress()
        webService?.getUserIDwithSocialEmail(socialUser.email, object : IGetUserIdFromSocialEmailListener {

            override fun onSuccess(userID: Int) {
                hideDialogProgress()
                if (userID == -1) {
                    ToastUtils.showCenterToast(mContext, R.string.msg_cannot_login)
                    mListener?.onDeniedSocialLogin()
                } else {
                    mDialog?.dismiss()
                    SharedPreferencesUtils.setEmail(mContext, socialUser.email)
                    SessionMgr.getInstance()
                            .setUserProfile(mContext, userID, socialUser.name,
                                    socialUser.socialID, socialUser.email)
                    checkVotedCampaignOrNot(mContext)
                    mListener?.onSocialLoggedIn()
                }
            }

            override fun onError(errorMessage: String) {
                hideDialogProgress()
                ToastUtils.showCenterToast(mContext, R.string.msg_cannot_login)
                mListener?.onDeniedSocialLogin()
            }
        })
    }

    /**
     * Builds its own client from the activity instead of using the webService field. It sends an
     * entry only when the campaign poll exists and voterVoted is true. Errors just hide the
     * progress dialog.
     */
    private fun checkVotedCampaignOrNot(activity: Activity) {
        if (!isAddedLuckyMessage) {
            val webService: IWebService = WSFactory.buildWSClientInstance(activity)
            val userID = SessionMgr.getInstance().currentUserId
            showDialogProgress()
            webService.getPollView(CAMPAIGN_NAME, userID, object : IGetPollViewListener {
                override fun onSuccess(reviewPollResponse: ReviewPollResponse?) {
                    hideDialogProgress()
                    if (reviewPollResponse?.poll != null) {
                        if (reviewPollResponse.voterVoted) {
                            // Login entries always carry score 0 and an empty Facebook user id.
                            submitLuckyCampaignRequest(LuckyEntryRequest(CAMPAIGN_NAME, DEFAULT_LUCKY_SCORE, userID.toLong(), EMPTY_FB_USER_ID, LuckyEntryRequest.STATUS_ANDROID_LOGIN_ACTION))
                        }
                    }
                }

                override fun onError(errorMessage: String) {
                    hideDialogProgress()
                }
            })
        }
    }


    /**
     * Cannot be dismissed by back or an outside tap, only by its buttons. The 45 padding is in raw
     * pixels.
     */
    private fun showForgotPasswordDialog() {
        val builder = android.app.AlertDialog.Builder(mContext)
        builder.setCancelable(false)
        builder.setTitle(mContext.getString(R.string.forgot_password))
        builder.setMessage(mContext.getString(R.string.forgot_password_description))
        val container = FrameLayout(mContext)
        container.setPaddingRelative(45, 0, 45, 0)
        val input = EditText(mContext).apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            hint = mContext.getString(R.string.msg_type_your_email_here)
        }

        container.addView(input)
        builder.setView(container)
        // Android closes the dialog on any positive click, so a validation toast appears after it
        // has gone and the user must reopen it. Checks run in order: empty, invalid format,
        // network, and then whether the email exists.
        builder.setPositiveButton(mContext.getString(R.string.request)) { dialog, which ->
            val isEmpty = (input.text?.isEmpty()) ?: true
            if (isEmpty) {
                ToastUtils.showCenterToast(mContext, R.string.msg_email_cannot_blank)
            } else if (!StringUtils.isValidEmail(input.text.toString())) {
                ToastUtils.showCenterToast(mContext, R.string.error_email_invalid)
            } else if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.showCenterToast(mContext, mContext.getText(R.string.title_cannot_connect_to_internet))
            } else {
                val email = input.text.toString().trim()
                checkExistingUser(email, {
                    // A true status means the email belongs to an account, so the reset email is
                    // requested. Otherwise the user is told to register.
                    if (it) {
                        forgotPassword(email)
                    } else {
                        ToastUtils.showCenterToast(mContext, mContext.getText(R.string.email_is_existing_please_register))
                    }
                })
            }
        }
        builder.setNegativeButton(mContext.getString(R.string.cancel), null)
        builder.show()
    }

    /**
     * A false status shows a generic error, while a transport error shows a cannot-reach-server
     * toast.
     */
    fun forgotPassword(email: String) {
        showDialogProgress()
        webService?.forgotPassword(email, object : IForgotPasswordListener {
            override fun onSuccess(status: Boolean) {
                hideDialogProgress()
                if (status) {
                    DialogUtils().showAlert(mContext, mContext.getString(R.string.check_your_mail), mContext.getString(R.string.forgot_password_success_msg), null)
                } else {
                    ToastUtils.showCenterToast(mContext, R.string.something_went_wrong)
                }
            }

            override fun onError(errorMessage: String) {
                hideDialogProgress()
                ToastUtils.showCenterToast(mContext, mContext.getText(R.string.msg_cannot_connect_to_server))
            }
        })
    }

    /**
     * The listener runs only on success. On error the caller is never called back and only a toast
     * is shown.
     */
    private fun checkExistingUser(email: String, listener: (status: Boolean) -> Unit) {
        showDialogProgress()
        webService?.checkExistingUser(email, object : ICheckExistingUserListener {
            override fun onSuccess(status: Boolean) {
                hideDialogProgress()
                listener(status)
            }

            override fun onError(errorMessage: String) {
                hideDialogProgress()
                ToastUtils.showCenterToast(mContext, mContext.getText(R.string.msg_cannot_connect_to_server))
            }
        })
    }

    /**
     * Sends the email together with the activation code taken from the inactive-account login
     * response.
     */
    private fun resendActivationEmail(email: String, oldCode: String) {
        showDialogProgress()
        webService?.resendActivationEmail(email, oldCode, object : IResendActivationEmailListener{
            override fun onSuccess(status: Boolean) {
                hideDialogProgress()
                if (status) {
                    DialogUtils().showAlert(mContext, mContext.getString(R.string.check_your_mail),
                            mContext.getString(R.string.an_email_has_sent), null)
                } else {
                    ToastUtils.showCenterToast(mContext, R.string.something_went_wrong)
                }
            }

            override fun onError(errorMessage: String) {
                hideDialogProgress()
                ToastUtils.showCenterToast(mContext, mContext.getText(R.string.msg_cannot_connect_to_server))
            }
        })
    }

    /**
     * onLoggedIn follows a password login and onSocialLoggedIn a Google or Facebook login.
     * onDeniedSocialLogin covers social cancels, denied email permission and backend failures on
     * the social path.
     */
    interface OnLoginSuccessListener {
        fun onLoggedIn()

        fun onSocialLoggedIn()

        fun onDeniedSocialLogin()
    }

    companion object {
        /**
         * The same campaign name is used both for the poll lookup and for the lucky entry request.
         */
        private const val CAMPAIGN_NAME = "pricepony"
        /**
         * The key is fully qualified so it does not collide with other keys in the same
         * preferences file.
         */
        private const val SP_REQUEST_LUCKY_POINT = "com.belraren.zingpoll.ui.dialogs.LoginDialog.SP_REQUEST_LUCKY_POINT"
        const val EMPTY_FB_USER_ID = ""
        const val DEFAULT_LUCKY_SCORE = 0
    }
}
