/*
 * Carries one success flag, which toJSONObject writes as a JSON boolean, as CreatePollResponse
 * does.
 */
package com.belraren.zingpoll.wsclient.wsobjects;

public class InvitePeopleResponse extends AbstractBaseRequest {
    boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
