/*
 * Holds a user's public userid, email and name. It also defines integer codes for account state
 * and registration results, with predicates for two of them.
 */
package com.belraren.zingpoll.utils;

public class ZingPollUser {
    public String userid;
    public String email;
    public String name;

    /**
     * Leaves all three fields null.
     */
    public ZingPollUser(){

    }

    public ZingPollUser(String userid, String email, String name) {
        this.userid = userid;
        this.email = email;
        this.name = name;
    }

    /**
     * Some codes share values: ANONYMOUS and USER_EXISTS are both -1, and UNDEFINE_ACCOUNT and
     * REG_SUCCESSFUL are both 0. A number alone can't tell which set it came from.
     */
    public static final int ANONYMOUS = -1;
    public static final int INACTIVE_ACCOUNT = -2;
    public static final int UNDEFINE_ACCOUNT = 0;
    public static final int REG_SUCCESSFUL = 0;
    public static final int USER_EXISTS = -1;
    public static final int REG_FAILED = 1;

    public static boolean isAnonymous(int number) {
        if(number == ZingPollUser.ANONYMOUS)
            return true;
        else
            return false;
    }

    public  static boolean isInactive(int number){
        if(number == ZingPollUser.INACTIVE_ACCOUNT)
            return true;
        else
            return false;
    }
}
