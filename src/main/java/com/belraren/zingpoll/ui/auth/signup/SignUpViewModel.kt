/*
 * Holds the sign-up form as bindable LiveData, validates it and sends a register-by-email request.
 * onRegister either submits the trimmed values on the schedulers from RXUtils or, when the input
 * is invalid, pushes default values into unset fields. Results reach the screen through loading,
 * isEmailUsed, a navigation event and an error stream. Subscriptions are collected and cleared
 * when the view model is cleared.
 */
package com.belraren.zingpoll.ui.auth.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belraren.zingpoll.utils.Event
import com.belraren.zingpoll.dto.RegisterEmailReq
import com.belraren.zingpoll.dto.RegisterEmailRes
import com.belraren.zingpoll.extension.isValidEmail
import com.belraren.zingpoll.extension.isValidPassword
import com.belraren.zingpoll.extension.isValidRePassword
import com.belraren.zingpoll.utils.RXUtils
import com.belraren.zingpoll.wsclient.controller.IWebService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Locale

class SignUpViewModel(private val service: IWebService) : ViewModel() {

    val fullName: MutableLiveData<String?> = MutableLiveData()
    val email: MutableLiveData<String?> = MutableLiveData()
    val password: MutableLiveData<String?> = MutableLiveData()
    val rePassword: MutableLiveData<String?> = MutableLiveData()
    val agreeTerm: MutableLiveData<Boolean?> = MutableLiveData()
    private val _navigation = MutableLiveData<Event<EventState>>()
    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error
    val navigation : LiveData<Event<EventState>> = _navigation
    private val compositeDisposable = CompositeDisposable()
    var loading = MutableLiveData<Boolean>()
    var isEmailUsed = MutableLiveData<Boolean>()


    enum class EventState {
        REGISTER_SUCCESS
    }

    fun onRegister() {
        if (validForm()) {
            // Every update here uses postValue, so values are queued for the main thread.
            // doAfterTerminate resets loading after either success or error.
            loading.postValue(true)
            val email = email.value!!.trim()
            val fullName = fullName.value!!.trim()
            // Email and name are trimmed, but the password is sent exactly as typed.
            val password = password.value!!
            val language = Locale.getDefault().language
            val disposable = service.registerByEmail(RegisterEmailReq(email, fullName, password, language))
                .compose(RXUtils.applySingleSchedulers())
                .doAfterTerminate { loading.postValue(false) }
                .subscribe({
                    // Response codes other than -1 and 0 match no branch and produce no visible
                    // change.
                    when (it.responseCode){
                        // -1: the e-mail address is already registered
                        -1 -> {
                            isEmailUsed.postValue(true)
                        }
                        0 -> {
                            _navigation.postValue(Event(EventState.REGISTER_SUCCESS))
                        }
                    }
                }, {
                    _error.postValue(it)
                })
            compositeDisposable.add(disposable)
        } else {
            showError()
        }

    }

    private fun showError() {
        // An empty or blank name is posted again as an empty string, and null fields get empty or
        // false defaults. This way each bound field receives a value even if the user never
        // touched it.
        if (fullName.value.isNullOrEmpty()) fullName.postValue("")
        if (fullName.value?.trim()?.isEmpty() == true) fullName.postValue("")
        if (email.value == null) email.postValue("")
        if (password.value == null) password.postValue("")
        if (rePassword.value == null) rePassword.postValue("")
        if (agreeTerm.value == null) agreeTerm.postValue(false)
    }

    /**
     * All five checks must pass: a non-blank name, the password and e-mail checks, rePassword
     * accepted by isValidRePassword against the password, and agreeTerm exactly true, where null
     * counts as not ticked.
     */
    private fun validForm(): Boolean {
        return (fullName.value?.trim().isNullOrEmpty().not()
                && password.value.isValidPassword()
                && email.value.isValidEmail()
                && rePassword.value.isValidRePassword(password.value)
                && agreeTerm.value == true
                )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the pending register request, so its callbacks no longer post to this cleared
        // view model.
        compositeDisposable.clear()
    }

}
