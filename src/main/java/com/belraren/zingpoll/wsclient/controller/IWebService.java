/*
 * Defines the client calls to the poll web service: login and registration, creating, editing,
 * viewing and voting on polls, trash and restore, QR codes, invitations and email groups. Most
 * methods return void and report through a listener passed with each call. Some use the generic
 * RequestListener, whose two type arguments vary per method, and two return RxJava Singles
 * instead. Callers get an implementation through WSFactory.
 */
package com.belraren.zingpoll.wsclient.controller;

import android.widget.ImageView;

import com.belraren.zingpoll.dto.AppVersionRes;
import com.belraren.zingpoll.dto.PollSearchItem;
import com.belraren.zingpoll.dto.RegisterEmailReq;
import com.belraren.zingpoll.dto.RegisterEmailRes;
import com.belraren.zingpoll.wsclient.wsobjects.CreateGroupRequest;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollRequest;
import com.belraren.zingpoll.wsclient.wsobjects.InvitePeopleRequest;
import com.belraren.zingpoll.wsclient.wsobjects.LoginRequest;
import com.belraren.zingpoll.wsclient.wsobjects.LuckyEntryRequest;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;
import com.belraren.zingpoll.wsclient.wsobjects.UpdateGroupRequest;
import com.belraren.zingpoll.wsclient.wsobjects.VoteRequest;

import io.reactivex.Single;

import java.util.List;

public interface IWebService {
    void genQRCode(String pollId, IGenQRCodeListener listener);
    /**
     * The caller passes in the ImageView to fill. ILoadImageListener only signals completion, so
     * no image comes back through it.
     */
    void requestQRImage(ImageView imageView, String pollId, ILoadImageListener listener);
    void requestLogin(LoginRequest loginRequest, ILoginRequestListener listener);
    void generatePollURL(IGeneratePollURLListener listener);
    void checkIfPollUrlExist(String pollURL, ICheckPollUrlExistListener listener);
    void createPoll(CreatePollRequest request, ICreatePollListener listener);
    /**
     * Unlike requestQRImage, success hands back the Bitmap and failure hands back the ImageView.
     */
    void requestImageByUrl(ImageView imageView, String uri, IRequestImageListener listener);
    /**
     * User ids are int here, but long in the trash, delete, restore and detail calls, so callers
     * may need to convert. pageOffset and limitation choose the slice of results.
     */
    void requestMyVotes(int userID, int pageOffset, int limitation, IRequestMyVotesListener listener);
    void requestListPoll(int userID, int pageOffset, int limitation, IRequestListPollListener listener );
    void getUserIDwithSocialEmail(String email, IGetUserIdFromSocialEmailListener listener);
    void vote(VoteRequest voteRequest, IVoteListener listener);
    /**
     * Registers from social id, email, password, display name and active flag. The listener gets
     * the int user id.
     */
    void registerSocialAccount(String socialId,String email,String password, String socialName, boolean active ,IRegisterFacebook listener );
    void  invitePeopleByEmails(InvitePeopleRequest mInvitePeopleRequest, IInvitePeopleListener iInvitePeopleListener);
    void  submitCampaignLuckyEntry(LuckyEntryRequest mLuckyEntryRequest, ICampaignLuckyEntryListener listener);
    void  getPollView(String pollId,int userId, IGetPollViewListener listener);
    /**
     * RequestListener's second type argument is Throwable here, but String for movePollToTrash,
     * startStopVoting and startStopVoteTimer.
     */
    void  resendManagementPassword(String pollId, RequestListener<String, Throwable> listener);
    void  forgotPassword(String email, IForgotPasswordListener listener);
    void  resendActivationEmail(final String email,final String activationCode, IResendActivationEmailListener listener);
    void getPollForUpdate(String pollId, IGetPollForUpdateListener listener);
    void updatePoll(CreatePollRequest request, ICreatePollListener listener);
    void  searchPoll(final String keyword, final long offset , final long maxNumberResult, RequestListener<List<PollSearchItem>, Throwable> reqListener);
    void  getPollDetail(final String pollID, long userId, RequestListener<Poll, Throwable> reqListener);
    /**
     * Takes a boxed Long user id, unlike deletePoll and restorePoll, which take a primitive long.
     */
    void  movePollToTrash(final Long userId, final List<String> pollIds, RequestListener<String, String> listener);
    void deletePoll(long userId, List<String> pollIds, RequestListener<String, Throwable> listener);
    /**
     * Pages by pageNumber and pageSize, not by the offset and limitation that requestListPoll
     * uses.
     */
    void   getTrashPolls(long userId, int pageNumber, int pageSize, RequestListener<List<Poll>, Throwable> listener);
    void restorePoll(long userId, List<String> pollIds, RequestListener<String, Throwable>  listener);
    /**
     * status is a boxed Boolean. The listener is typed to receive a Poll on success and a String
     * on error.
     */
    void  startStopVoting(String pollId, long userId, Boolean status, RequestListener<Poll, String> reqListener);

    void createGroup(CreateGroupRequest mRequest, ICreateGroupListener listener);
    void getAllGroupOfUser(int userId, IGetAllGroupListener listener);
    void updateGroup(UpdateGroupRequest mUpdateGroupRequest, IUpdateGroupListener listener);
    void  checkGroupExisted(String groupName, int userId, ICheckGroupExisted listener);
    void getEmailListByGroupNameAndUserid(String groupName, int userId, IGetEmailsByGroupNameAndUserId listener);
    void deleteSelectedGroups(int userId, List<String> ids, IDeleteSelectedGroupsListener listener);
    void  checkExistingUser(String email, ICheckExistingUserListener listener);
    void  startStopVoteTimer(String pollId, Boolean status, RequestListener<Poll, String> reqListener);
    /**
     * Returns an RxJava Single that emits one RegisterEmailRes or an error, instead of taking a
     * listener.
     */
    Single<RegisterEmailRes> registerByEmail(RegisterEmailReq registerEmailReq);
    Single<AppVersionRes> getAppVersion();
}
