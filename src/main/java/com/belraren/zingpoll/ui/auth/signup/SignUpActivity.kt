/*
 * Sign-up screen that binds its layout to a SignUpViewModel built with a web-service client, so
 * the form fields and the register action run through data binding. The binding is set up before
 * the listeners are attached. The listeners observe the view model's navigation events and its
 * error stream. A success event shows a confirmation dialog that closes the screen, and any error
 * shows a connection toast. The terms label is partly underlined and opens the terms screen.
 */
package com.belraren.zingpoll.ui.auth.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.belraren.zingpoll.R
import com.belraren.zingpoll.databinding.ActivitySignUpBinding
import com.belraren.zingpoll.utils.Event
import com.belraren.zingpoll.extension.setHideKeyBoardListener
import com.belraren.zingpoll.ui.auth.termspolicy.TermsPolicyActivity
import com.belraren.zingpoll.utils.ToastUtils
import com.belraren.zingpoll.wsclient.controller.WSFactory

class SignUpActivity : AppCompatActivity() {

    /**
     * Lazy, so the factory runs only once the activity exists. The factory ignores modelClass and
     * always returns a SignUpViewModel, and the provider hands back the same instance across
     * configuration changes.
     */
    private val viewModel: SignUpViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val service = WSFactory.buildWSClientInstance(this@SignUpActivity)
                return SignUpViewModel(service) as T
            }

        }).get(SignUpViewModel::class.java)
    }
    private lateinit var binding: ActivitySignUpBinding

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SignUpActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up)
        binding.viewModel = viewModel
        // Without a lifecycle owner, the layout's LiveData bindings would not update when the view
        // model's values change.
        binding.lifecycleOwner = this
        setTermsLabel()
        setListener()
        setAction()
    }

    private fun setTermsLabel() {
        val agree = getString(R.string.msg_agree_terms)
        val terms = getString(R.string.msg_terms_service)

        // The span starts at agree.length + 1 to skip the joining space. For example, a
        // 10-character agree text puts the underline from index 11 to the end.
        val text = agree + " " + terms
        val ss = SpannableString(text)

        // Underline only the terms-of-service part
        ss.setSpan(UnderlineSpan(), agree.length + 1, ss.length, 0)
        findViewById<TextView>(R.id.textView2).text = ss
    }

    private fun setListener() {
        viewModel.navigation.observe(this, Observer {
            // Only a non-null REGISTER_SUCCESS content shows the dialog, and its OK button
            // finishes the activity.
            val state = it.getContentIfNotHandled()
            if (state != null && state == SignUpViewModel.EventState.REGISTER_SUCCESS){
                AlertDialog.Builder(this).setMessage(R.string.an_email_has_sent)
                    .setPositiveButton(R.string.ok){ _, _ ->
                        finish()
                    }
                    .create().show()
            }
        })
        viewModel.error.observe(this, Observer {
            ToastUtils.showCenterToast(this, R.string.msg_cannot_connect_to_server)
        })
    }

    private fun setAction() {
        findViewById<ImageView>(R.id.imageView2).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.textView2).setOnClickListener {
            TermsPolicyActivity.start(this)
        }

        findViewById<ConstraintLayout>(R.id.rootView).setHideKeyBoardListener(this)
    }
}
