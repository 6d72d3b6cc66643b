package com.belraren.zingpoll.utils

/**
 * A Facebook or Google account as the social login reads it. Any field may be null when the
 * provider withholds it.
 */
class SocialUser(val socialID: String?, val email: String?, val name: String?) {
    // 1 = Facebook, 2 = Google
    var accountType: Int = 0
}
