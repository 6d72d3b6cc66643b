/*
 * Carries one success flag, which toJSONObject writes through its Gson branch as a JSON boolean.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

public class CreatePollResponse extends AbstractBaseRequest {

    boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
