package com.belraren.zingpoll.utils

//Dialog clicked state
enum class DialogClickedState(val value: Int) {
    /**
     * Sent to DialogUtils listeners to tell which button closed the dialog.
     */
    POSITIVE(0),
    NEGATIVE(-1)
}
