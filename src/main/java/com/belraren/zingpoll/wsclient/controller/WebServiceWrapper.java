/*
 * Turns IWebService calls into HTTP requests against the poll service and hands each parsed reply
 * to a listener supplied by the caller, or to an RxJava Single for the two methods that return
 * one. A single shared instance, created by the first getInstance call, holds the Context and the
 * Volley RequestQueue that nearly every method adds to; setContext swaps both. Each built-in
 * address passes through serviceUrl, so one system property can redirect the whole client. Request
 * bodies and headers are produced lazily in anonymous getBody and getHeaders overrides, which
 * Volley calls on its network thread when it sends. Replies arrive on the main thread, where each
 * method decodes the text with Gson, with boolean or integer parsing, or with org.json, and turns
 * Volley failures into the listener's error callback.
 */
package com.belraren.zingpoll.wsclient.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.belraren.zingpoll.BuildConfig;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dto.AppVersionRes;
import com.belraren.zingpoll.dto.PollManagement;
import com.belraren.zingpoll.dto.PollSearchItem;
import com.belraren.zingpoll.dto.PollSearchResp;
import com.belraren.zingpoll.dto.RegisterEmailReq;
import com.belraren.zingpoll.dto.RegisterEmailRes;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.utils.StringUtils;
import com.belraren.zingpoll.wsclient.wsobjects.Answer;
import com.belraren.zingpoll.wsclient.wsobjects.CheckingUserResponse;
import com.belraren.zingpoll.wsclient.wsobjects.CreateGroupRequest;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollRequest;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollResponse;
import com.belraren.zingpoll.wsclient.wsobjects.Group;
import com.belraren.zingpoll.wsclient.wsobjects.InvitePeopleRequest;
import com.belraren.zingpoll.wsclient.wsobjects.InvitePeopleResponse;
import com.belraren.zingpoll.wsclient.wsobjects.LoginRequest;
import com.belraren.zingpoll.wsclient.wsobjects.LoginResponse;
import com.belraren.zingpoll.wsclient.wsobjects.LuckyEntryRequest;
import com.belraren.zingpoll.wsclient.wsobjects.LuckyEntryResponse;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;
import com.belraren.zingpoll.wsclient.wsobjects.RegisterFbRequest;
import com.belraren.zingpoll.wsclient.wsobjects.ReviewPollResponse;
import com.belraren.zingpoll.wsclient.wsobjects.UpdateGroupRequest;
import com.belraren.zingpoll.wsclient.wsobjects.VoteRequest;
import com.belraren.zingpoll.wsclient.wsobjects.VoteResponse;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class WebServiceWrapper implements IWebService {
    private static final String TAG = "WEB_SERVICE_WRAPPER";
    /**
     * Three minutes for a first attempt. Volley's default backoff multiplier is 1, so each retry
     * adds the current timeout to itself: createPoll waits 180000 ms, then 360000 ms, then 720000
     * ms across its attempts.
     */
    private static final int YOUR_TIMEOUT_MS = 3 * 60 * 1000; // milliseconds
    /**
     * Used by createPoll and updatePoll. Volley counts retries after the first send, so 2 allows
     * up to three sends of the same request.
     */
    private static final int YOUR_MAX_RETRIES = 2;
    /**
     * Used only by registerByEmail: one retry, so there are at most two sends, and the second
     * waits 360000 ms.
     */
    private static final int YOUR_MAX_RETRIES_REGISTER = 1;

    /**
     * The poll service's address from the system property zingpoll.service.url, read once, e.g.
     * "http://127.0.0.1:8089/". Unset, every address keeps its own host.
     */
    private static final String SERVICE_URL = System.getProperty("zingpoll.service.url");

    /**
     * Puts a poll-service address on SERVICE_URL when that is set, keeping its path:
     * "https://www.polls.example/question/getQR" gives "http://127.0.0.1:8089/question/getQR".
     */
    public static String serviceUrl(String url) {
        return SERVICE_URL == null ? url : url.replaceFirst("^https://[^/]+/", SERVICE_URL);
    }

    /**
     * Computed once when the class loads, so zingpoll.service.url must be set before
     * WebServiceWrapper is first used; later changes to the property are not seen. Most endpoint
     * paths below are appended straight to it, e.g. BASE_URL + "vote/voteOrUpdateVote".
     */
    public static final String BASE_URL = serviceUrl("https://www.polls.example/pollservice/");
    /**
     * Ends with the pollId= key, so callers append a raw poll id; requestQRImage does exactly
     * that.
     */
    public static final String QR_BASE_URL = serviceUrl("https://www.polls.example/question/getQR?pollId=");

    /**
     * The instance that getInstance returns. setInstance can replace it, and passing null makes
     * the next getInstance build a fresh one.
     */
    private static WebServiceWrapper sInstance;


    /**
     * Nearly every request is added here. setContext replaces it, and requests already queued stay
     * on the old queue.
     */
    RequestQueue mRequestQueue;
    /**
     * Needed to build the queue, to resolve R.string.txt_invite_fail in invitePeopleByEmails, and
     * to attach answer images in createPoll and updatePoll.
     */
    Context mContext;

    public static void setInstance(WebServiceWrapper mInstance) {
        WebServiceWrapper.sInstance = mInstance;
    }

    /**
     * Private, so instances come only from getInstance. Volley.newRequestQueue also starts the
     * queue's dispatcher threads, so the wrapper can send requests as soon as it exists.
     */
    private WebServiceWrapper(Context context) {
        mContext = context;

        mRequestQueue = Volley.newRequestQueue(mContext);
        // This is a process-wide static Volley flag, so verbose Volley logging turns on for every
        // queue in the app, not only for this one.
        VolleyLog.DEBUG = true;
    }


    /**
     * Creates the shared instance lazily with the first Context passed in. Later calls return that
     * same instance and ignore their argument, so a different Context only takes effect through
     * setContext.
     */
    public static WebServiceWrapper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WebServiceWrapper(context);
        }

        return sInstance;
    }

    @Override
    public void requestLogin(final LoginRequest loginRequest,
                             final ILoginRequestListener loginRequestListener) {
        // Posts the LoginRequest as JSON to the login endpoint; the reply is decoded into
        // LoginResponse on the main thread.
        String url = BASE_URL + "authentication/login";
        Log.e("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loginRequestListener != null) {
                            // Gson returns null for an empty body, and a body that is not JSON is
                            // taken as null too. That case is reported as an error with an empty
                            // message.
                            LoginResponse loginResponse = null;
                            try {
                                loginResponse = new Gson().fromJson(response, LoginResponse.class);
                            } catch (com.google.gson.JsonParseException ignored) {
                            }
                            try {
                                if (loginResponse != null) {
                                    loginRequestListener.onSuccess(loginResponse);
                                } else {
                                    loginRequestListener.onError("");
                                }
                            } catch (Exception ex) {
                                // Exceptions thrown by the listener are caught and logged here, so
                                // they do not escape into Volley's main-thread delivery. Most
                                // callbacks in this class follow the same pattern.
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loginRequestListener != null) {
                            try {
                                // The VolleyError's message is all the caller gets; the status
                                // code and the response body are not passed on.
                                loginRequestListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            // Volley calls this on its network thread each time the request is sent. Only fields
            // marked @Expose are serialized, characters such as '<' and '&' stay unescaped, and
            // pretty printing adds line breaks. getBytes uses the platform charset, which is UTF-8
            // on Android and matches the declared content type.
            public byte[] getBody() throws AuthFailureError {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .disableHtmlEscaping()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                String s = gson.toJson(loginRequest);
                return s.getBytes();
            }

            // Starts from Volley's base headers and then overlays the device headers, so a device
            // entry wins when a key repeats.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }


            // Replaces Volley's form-encoded default, so the JSON body is labeled as JSON.
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        // Adding the request to the queue is the last step. Volley then builds the headers and
        // body itself, off the calling thread.
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void searchPoll(final String keyword,
                           final long offset,
                           final long maxNumberResult,
                           final RequestListener<List<PollSearchItem>, Throwable> listener) {
        // Locale.US keeps the %d numbers in ASCII digits whatever the device locale. The keyword
        // is percent-encoded, so "red car" becomes "red%20car". Example: keyword "a", offset 20
        // and maxNumberResult 10 give poll/getSearchResult?keyword=a&offset=20&maxNumberResult=10
        // under BASE_URL.
        String url = String.format(Locale.US, "%spoll/getSearchResult?keyword=%s&offset=%d&maxNumberResult=%d"
                , BASE_URL, android.net.Uri.encode(keyword), offset, maxNumberResult
        );
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                response -> {
                    PollSearchResp pollSearchResp = new Gson().fromJson(response, PollSearchResp.class);
                    // An empty body decodes to null and is reported as success with an empty list,
                    // not as an error; otherwise whatever getPolls returns is passed on.
                    if (pollSearchResp != null) {
                        listener.onSuccess(pollSearchResp.getPolls());
                    } else {
                        listener.onSuccess(Collections.emptyList());
                    }
                },
                error -> listener.onError(new Exception(error.getMessage(), error.getCause()))
        );

        mRequestQueue.add(stringRequest);
    }

    /**
     * Builds the four headers that many requests merge in through getHeaders. The values are read
     * fresh on every call, so a locale change shows up in the next request.
     */
    private Map<String, String> getDeviceInformation() {
        Map<String, String> headers = new HashMap<>();
        headers.put("deviceType", getDeviceType());
        headers.put("deviceOperation", "Android");
        headers.put("operationVersion", Build.VERSION.RELEASE);
        // Language and country joined by a hyphen: language "en" with country "US" gives "en-US",
        // and a locale with no country gives "en-".
        headers.put("deviceLang", getLanguageApp() + "-" + Locale.getDefault().getCountry());
        return headers;
    }

    public String getDeviceType() {
        // Manufacturer and product name from Build, joined by one space.
        return Build.MANUFACTURER + " " + Build.PRODUCT;
    }

    private String getLanguageApp() {
        // Language code only, such as "en". forgotPassword and resendActivationEmail send it as
        // the lang parameter.
        return Locale.getDefault().getLanguage();
    }


    /**
     * Replaces the Context and builds a new queue from it. Requests added before the call keep
     * running on the previous queue; later calls on this instance use the new one.
     */
    public void setContext(Context context) {
        this.mContext = context;
        mRequestQueue = Volley.newRequestQueue(mContext);
    }


    @Override
    public void genQRCode(final String pollId, final IGenQRCodeListener genQRCodeListener) {

        // A GET with no body or extra headers. The poll id is appended as given after the createQR
        // address, which also passes through serviceUrl.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                serviceUrl("https://www.polls.example/question/createQR?pollId=") + pollId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (genQRCodeListener != null) {
                            try {
                                // parseBoolean is true only for "true" in any letter case, so a
                                // body such as "1" or "" reports false instead of failing.
                                boolean result = Boolean.parseBoolean(response);
                                genQRCodeListener.onSuccess(result);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (genQRCodeListener != null) {
                            try {
                                genQRCodeListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                });
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void createPoll(final CreatePollRequest request, final ICreatePollListener createPollListener) {

        // Built on every call because a DefaultRetryPolicy keeps its own attempt count and current
        // timeout. YOUR_TIMEOUT_MS shows the resulting waits.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                YOUR_TIMEOUT_MS,
                YOUR_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + "poll/createPoll",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CreatePollResponse createPollResponse = new CreatePollResponse();
                        // The body is read as a plain boolean, so only "true" in any case means
                        // success; any other text, JSON included, gives success false.
                        createPollResponse.setSuccess(Boolean.parseBoolean(response));
                        try {
                            createPollListener.OnSuccess(createPollResponse);
                        } catch (Exception ex) {
                            Log.w("WEBSERVICE", ex.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (createPollListener != null) {
                            try {
                                createPollListener.OnError(error.getMessage());
                                Log.e("WEBSERVICE", error.getMessage());
                            } catch (Exception ex) {
                                Log.e("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            // Runs on the network thread at each send, retries included. The image attachment and
            // the userId assignment below therefore run once per attempt and change the caller's
            // CreatePollRequest in place before it is serialized.
            public byte[] getBody() throws AuthFailureError {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .disableHtmlEscaping()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                for (Answer answer : request.listAnswers) {
                    // answers of type 1 carry an image
                    if (answer.answerType.intValue() == Answer.ANSWER_TYPE_IMAGE) {
                        String sAnswerContent = answer.getAnswerContent();
                        // attachAnswerImage gets the Context together with the answer's
                        // description and content. It runs before toJson, so whatever it stores on
                        // the answer becomes part of the body.
                        answer.attachAnswerImage(mContext, answer.description, sAnswerContent);
                    }
                }

                // The session's user id overrides any id the caller set. With nobody signed in the
                // field is set to null, and since Gson leaves out null fields by default, userId
                // is then absent from the JSON.
                if (SessionMgr.getInstance().isAlreadySignedIn()) {
                    request.userId = SessionMgr.getInstance().getCurrentUserId();
                } else {
                    request.userId = null;
                }


                String s = gson.toJson(request);
                return s.getBytes();
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        // Set after construction and before queueing; requests without their own policy keep
        // Volley's default.
        stringRequest.setRetryPolicy(retryPolicy);
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void updatePoll(final CreatePollRequest request, final ICreatePollListener createPollListener) {

        // A fresh policy for this request with the same limits as createPoll: three minutes for
        // the first attempt and up to two retries.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                YOUR_TIMEOUT_MS,
                YOUR_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        // Sends the same CreatePollRequest shape as createPoll; only the endpoint path differs.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + "poll/updatePoll",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CreatePollResponse createPollResponse = new CreatePollResponse();
                        // As in createPoll, only the text "true" in any case counts as success.
                        createPollResponse.setSuccess(Boolean.parseBoolean(response));
                        try {
                            createPollListener.OnSuccess(createPollResponse);
                        } catch (Exception ex) {
                            Log.w("WEBSERVICE", ex.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (createPollListener != null) {
                            try {
                                createPollListener.OnError(error.getMessage());
                                Log.e("WEBSERVICE", error.getMessage());
                            } catch (Exception ex) {
                                Log.e("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            // Called per attempt on the network thread. It attaches image answers and fills userId
            // on the caller's request object before serializing it.
            public byte[] getBody() throws AuthFailureError {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .disableHtmlEscaping()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                for (Answer answer : request.listAnswers) {
                    // answers of type 1 carry an image
                    if (answer.answerType.intValue() == Answer.ANSWER_TYPE_IMAGE) {
                        String sAnswerContent = answer.getAnswerContent();
                        answer.attachAnswerImage(mContext, answer.description, sAnswerContent);
                    }
                }

                // A signed-in session replaces the caller's userId. Otherwise userId is set to
                // null and left out of the JSON.
                if (SessionMgr.getInstance().isAlreadySignedIn()) {
                    request.userId = SessionMgr.getInstance().getCurrentUserId();
                } else {
                    request.userId = null;
                }


                String s = gson.toJson(request);
                return s.getBytes();
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        stringRequest.setRetryPolicy(retryPolicy);
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void movePollToTrash(final Long userId, final List<String> pollIds,
                                final RequestListener<String, String> deletePollListener) {
        // Posts a hand-built JSON body with no device headers. The raw reply text is the success
        // value.
        String url = BASE_URL + "pollManagement/movePollToTrash";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                response -> deletePollListener.onSuccess(response),
                error -> {
                    // no network response on timeouts or connection failures
                    int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                    // Folds the status code and Volley's message into one string: a 500 reply with
                    // message "x" gives "[500] x", and a failure with no response gives code -1.
                    // The default locale decides the digits used for %d.
                    String message = String.format(Locale.getDefault(),
                            "[%d] %s"
                            , statusCode
                            , error.getMessage()
                    );
                    deletePollListener.onError(message);
                }) {
            // Example: userId 7 and pollIds ["a","b"] give {"userId":7,"listPollId":["a","b"]}. A
            // null userId drops that key, and an empty list sends an empty array.
            public byte[] getBody() {
                JsonObject params = new JsonObject();
                if (userId != null) {
                    params.add("userId", new JsonPrimitive(userId));
                }

                JsonArray array = new JsonArray();
                for (String pollId : pollIds) {
                    array.add(pollId);
                }
                params.add("listPollId", array);
                return params.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void startStopVoting(String pollId, long userId, Boolean status, RequestListener<Poll, String> listener) {
        // Posts a PollManagement holding the user id, an empty id list, one pollId and the status;
        // the reply is decoded as the updated Poll.
        String url = BASE_URL + "pollManagement/changeStatusReturnPoll";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                response -> {
                    // Passed on as is, so an empty body reaches onSuccess as null. Errors go out
                    // as VolleyError.toString(), which puts the error class name before the
                    // message.
                    Poll poll = new Gson().fromJson(response, Poll.class);
                    listener.onSuccess(poll);
                },
                error -> listener.onError(error.toString())) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The empty list is built first and the single poll is set afterwards through
                // setPollId. A null status is handed to setStatus unchanged.
                PollManagement pollManagement = new PollManagement(userId, new ArrayList<String>());
                pollManagement.setPollId(pollId);
                pollManagement.setStatus(status);
                return pollManagement.toJson().getBytes();
            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        mRequestQueue.add(stringRequest);

    }


    @Override
    public void startStopVoteTimer(String pollId, Boolean status, RequestListener<Poll, String> listener) {
        // A GET whose path is the poll id, the signed-in user's id from SessionMgr, and the
        // status. Poll "p1", user 12 and status true give poll/startStopVoting/p1/12/true, and a
        // null status becomes the segment "null".
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                BASE_URL + "poll/startStopVoting/" + pollId
                        + "/" + SessionMgr.getInstance().getCurrentUserId()
                        + "/" + status,
                response -> {
                    // A Poll decoded as null from an empty body reaches onSuccess unchanged.
                    Poll poll = new Gson().fromJson(response, Poll.class);
                    listener.onSuccess(poll);
                },
                error -> listener.onError(error.toString()));

        mRequestQueue.add(stringRequest);
    }

    @Override
    public void getPollDetail(String pollId, long userId, RequestListener<Poll, Throwable> listener) {
        // Both ids go into the path, e.g. pollManagement/getPollDetail/p1/12.
        String url = BASE_URL + "pollManagement/getPollDetail/" + pollId + "/" + userId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                response -> {
                    Poll poll = new Gson().fromJson(response, Poll.class);
                    // Unlike startStopVoting, a body that decodes to null becomes an error here,
                    // not a null success.
                    if (poll != null) {
                        listener.onSuccess(poll);
                    } else {
                        listener.onError(new Exception("Can not parse response"));
                    }
                },
                error -> listener.onError(new Exception(error.getMessage(), error.getCause()))
        );

        mRequestQueue.add(stringRequest);
    }

    @Override
    public void generatePollURL(final IGeneratePollURLListener generatePollURLListener) {

        // The reply body is handed over verbatim as the generated poll URL, with no parsing or
        // trimming.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                BASE_URL + "poll/generatePollUrl",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (generatePollURLListener != null) {
                            try {
                                generatePollURLListener.OnCreatedPollURL(response);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (generatePollURLListener != null) {
                            try {
                                generatePollURLListener.OnError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                });
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void invitePeopleByEmails(final InvitePeopleRequest request, final IInvitePeopleListener invitePeopleListener) {

        String listMail = "";
        // Each address is trimmed, percent-encoded, and appended as a repeated mail_list
        // parameter: [" x ", "y"] gives "&mail_list=x&mail_list=y". An empty list adds nothing.
        for (String s : request.getMail_list()) {
            listMail += "&mail_list=" + android.net.Uri.encode(s.trim());
        }
        // pollId, language and userId are appended as given, ahead of the mail list, so the whole
        // invitation travels in the query string of a GET.
        String url = serviceUrl("https://www.polls.example/Question/sendInvitation?") + "pollId=" + request.getPollId() + "&" + "language=" + request.getLanguage() + "&" + "userId=" + request.getUserId() + listMail;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        InvitePeopleResponse invitePeopleResponse = new InvitePeopleResponse();
                        if (invitePeopleListener != null) {
                            try {
                                // The reply must be a JSON object with success true. A success
                                // that is false or absent yields the localized txt_invite_fail
                                // text, and a body that is not a JSON object throws a
                                // JSONException whose message goes to OnError.
                                JSONObject jsonResponse = new JSONObject(response);
                                if (jsonResponse.has("success") && jsonResponse.getBoolean("success")) {
                                    invitePeopleResponse.setSuccess(jsonResponse.getBoolean("success"));
                                    invitePeopleListener.OnSuccess(invitePeopleResponse);
                                } else {
                                    invitePeopleListener.OnError(mContext.getString(R.string.txt_invite_fail));
                                }
                            } catch (Exception ex) {
                                invitePeopleListener.OnError(ex.getMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (invitePeopleListener != null) {
                            try {
                                invitePeopleListener.OnError(error.getMessage());

                            } catch (Exception ex) {
                                Log.e("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                }) {

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }
        };
        // A single send that fails after 20000 ms without a reply, with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(stringRequest);
    }

    @Override
    public void getPollView(String pollId, int userId, final IGetPollViewListener getPollViewListener) {
        // userId is an int here and follows the poll id in the path.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                BASE_URL + "poll/getPollView/" + pollId + "/" + userId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Decoded before the listener null check, so an empty body yields a null
                        // ReviewPollResponse that is still delivered as success.
                        ReviewPollResponse reviewPollResponse = new Gson().fromJson(response, ReviewPollResponse.class);
                        if (getPollViewListener != null) {
                            try {
                                getPollViewListener.onSuccess(reviewPollResponse);
                            } catch (Exception ex) {
                                // Only the fixed text is logged; the exception's own message is
                                // dropped.
                                Log.w("WEBSERVICE", "error");
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getPollViewListener != null) {
                            try {
                                getPollViewListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                });

        mRequestQueue.add(stringRequest);
    }

    @Override
    public void getPollForUpdate(String pollId, final IGetPollForUpdateListener getPollForUpdateListener) {

        // A GET with the poll id as the only path value; no user id is sent.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                BASE_URL + "poll/getDataForUpdating/" + pollId,
                response -> {
                    // A Poll decoded as null from an empty body reaches onSuccess unchanged.
                    Poll poll = new Gson().fromJson(response, Poll.class);
                    if (getPollForUpdateListener != null) {
                        try {
                            getPollForUpdateListener.onSuccess(poll);
                        } catch (Exception ex) {
                            Log.w("WEBSERVICE", "error");
                        }
                    }
                },
                error -> {
                    if (getPollForUpdateListener != null) {
                        try {
                            getPollForUpdateListener.onError(error.getMessage());
                        } catch (Exception ex) {
                            Log.w("WEBSERVICE", ex.getMessage());
                        }
                    }
                });
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void vote(final VoteRequest voteRequest, final IVoteListener iVoteListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + "vote/voteOrUpdateVote",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (iVoteListener != null) {
                            // Decoded only when a listener exists. An empty body gives a null
                            // VoteResponse, which is passed to onSuccess.
                            VoteResponse voteResponse = new Gson().fromJson(response, VoteResponse.class);
                            try {
                                iVoteListener.onSuccess(voteResponse);
                            } catch (Exception ex) {
                                Log.e("Error", ex.getMessage(), ex);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (iVoteListener != null) {
                            try {
                                iVoteListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.e("Error", ex.getMessage(), ex);
                            }
                        }
                    }

                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            public byte[] getBody() throws AuthFailureError {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .disableHtmlEscaping()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                // When a user is signed in, the session's user id and user name overwrite whatever
                // the caller put in userId and guestName. Otherwise both keep the values the
                // caller supplied.
                if (SessionMgr.getInstance().isAlreadySignedIn()) {
                    voteRequest.userId = SessionMgr.getInstance().getCurrentUserId();
                    voteRequest.guestName = SessionMgr.getInstance().getCurrentLoginUser().getUserName();
                }

                // Serialized after the session values are applied, so the body carries the final
                // userId and guestName.
                String body = gson.toJson(voteRequest);
                return body.getBytes();
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void requestImageByUrl(final ImageView view, String url, final IRequestImageListener finalListener) {
        // Max width and height of 0 tell Volley to decode the bitmap at full size, so
        // CENTER_INSIDE does not shrink it. The URL is used as given and does not pass through
        // serviceUrl.
        ImageRequest request = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        try {
                            if (finalListener != null) {
                                // The listener is told first, then the bitmap goes into the view.
                                // With a null listener the view is left untouched.
                                finalListener.onSuccess(bitmap);

                                view.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            // Reached only with a non-null listener, because nothing in the try
                            // runs otherwise. A failure in onSuccess or setImageBitmap comes back
                            // through onError together with the view.
                            finalListener.onError(view, e.getMessage());
                        }
                    }
                },
                0,
                0,
                ImageView.ScaleType.CENTER_INSIDE,
                null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (finalListener != null) {
                            try {
                                finalListener.onError(view, error.getMessage());
                            } catch (Exception e) {
                                finalListener.onError(view, e.getMessage());
                            }
                        }
                    }
                });
        mRequestQueue.add(request);
    }

    @Override
    public void requestListPoll(int userid, int pageNumber, int pageSize, final IRequestListPollListener getListPollListener) {
        // Page number and size follow the user id, and the path ends in the literal segment
        // "null": user 3, page 1 and size 20 give pollManagement/getPolls/3/1/20/null.
        String url = BASE_URL + "pollManagement/getPolls/" + userid + "/" + pageNumber + "/" + pageSize + "/null";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The anonymous TypeToken subclass captures List<Poll>, so Gson knows the
                        // element type. An empty body decodes to null, which is replaced by an
                        // empty list so the listener never gets null.
                        List<Poll> polls = new Gson().fromJson(response, new TypeToken<List<Poll>>() {
                        }.getType());
                        if (polls == null)
                            polls = new ArrayList<>();

                        if (getListPollListener != null) {
                            try {
                                getListPollListener.onSuccess(polls);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage(), ex);
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getListPollListener != null) {
                            try {
                                getListPollListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage(), ex);
                            }
                        }
                    }

                });
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void requestMyVotes(int userId, int pageNumber, int pageSize, final IRequestMyVotesListener getMyVotesListener) {
        // Same path layout as requestListPoll under getVotes, e.g.
        // pollManagement/getVotes/3/0/10/null.
        String url = BASE_URL + "pollManagement/getVotes/" + userId + "/" + pageNumber + "/" + pageSize + "/null";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<Poll> polls = new Gson().fromJson(response, new TypeToken<List<Poll>>() {
                        }.getType());
                        // A null decode is replaced by an empty ArrayList before delivery, as in
                        // requestListPoll.
                        if (polls == null)
                            polls = new ArrayList<>();

                        if (getMyVotesListener != null) {
                            try {
                                getMyVotesListener.onSuccess(polls);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getMyVotesListener != null) {
                            try {
                                getMyVotesListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                });
        mRequestQueue.add(stringRequest);


    }

    @Override
    public void getTrashPolls(long userId, int pageNumber,
                              int pageSize, RequestListener<List<Poll>, Throwable> listener) {
        String url = BASE_URL + "pollManagement/getListTrash";
        // Paging values travel in a JSON body, not in the path. The decoded list goes to onSuccess
        // directly, so an empty body arrives as null. On failure the listener gets the
        // VolleyError's cause when there is one, otherwise the VolleyError itself.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                response -> listener.onSuccess(
                        new Gson().fromJson(response, new TypeToken<List<Poll>>() {
                        }.getType())),
                error -> listener.onError(error.getCause() != null ? error.getCause() : error)) {

            @Override
            public byte[] getBody() {
                // Example: userId 5, page 2 and size 10 give
                // {"userId":5,"pageNumber":2,"pageSize":10}.
                JsonObject jsonObject = new JsonObject();
                jsonObject.add("userId", new JsonPrimitive(userId));
                jsonObject.add("pageNumber", new JsonPrimitive(pageNumber));
                jsonObject.add("pageSize", new JsonPrimitive(pageSize));
                return jsonObject.toString().getBytes();

            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void restorePoll(long userId, List<String> pollIds, RequestListener<String, Throwable> listener) {

        // Posts PollManagement(userId, pollIds) as JSON and hands the raw reply text to onSuccess
        // unchanged.
        String url = BASE_URL + "pollManagement/restorePoll";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                listener::onSuccess,
                error -> listener.onError(error.getCause() != null ? error.getCause() : error)) {

            @Override
            public byte[] getBody() {
                return new PollManagement(userId, pollIds).toJson().getBytes();
            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void deletePoll(long userId, List<String> pollIds, RequestListener<String, Throwable> listener) {
        // Same body and callbacks as restorePoll; only the removePoll path differs.
        String url = BASE_URL + "pollManagement/removePoll";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                listener::onSuccess,
                error -> listener.onError(error.getCause() != null ? error.getCause() : error)) {

            @Override
            public byte[] getBody() {

                return new PollManagement(userId, pollIds).toJson().getBytes();
            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void requestQRImage(ImageView view, String pollId, ILoadImageListener listener) {
        // The poll id is appended directly after QR_BASE_URL's pollId= key.
        String url = WebServiceWrapper.QR_BASE_URL + pollId;
        try {
            // Picasso loads asynchronously, so onSuccess runs as soon as the load has started,
            // before the image has arrived. Only exceptions thrown while starting the load reach
            // onError, for example Picasso's check that into is called on the main thread.
            Picasso.get()
                    .load(url)
                    .into(view);
            listener.onSuccess();
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }


    @Override
    public void checkIfPollUrlExist(final String pollUrl, final ICheckPollUrlExistListener checkPollUrlExistListener) {
        // pollUrl is placed into the path as given.
        String url = BASE_URL + "poll/checkPollUrlIsExsited/" + pollUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (checkPollUrlExistListener != null) {
                            try {
                                // Only a body of "true" in any case yields true; anything else,
                                // including an empty body, yields false.
                                boolean isValid = Boolean.parseBoolean(response);
                                checkPollUrlExistListener.onSuccess(isValid);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (checkPollUrlExistListener != null) {
                            try {
                                checkPollUrlExistListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                });

        mRequestQueue.add(stringRequest);

    }

    @Override
    public void getAllGroupOfUser(int userId, final IGetAllGroupListener getAllGroupListener) {
        // A GET for all groups of the user id in the path.
        String url = BASE_URL + "group/getAllGroup/" + userId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getAllGroupListener != null) {
                            try {
                                // The TypeToken captures ArrayList<Group> for Gson. An empty body
                                // delivers null to OnCompleted. A body Gson cannot parse throws
                                // inside this try and is only logged, so OnCompleted is not
                                // called.
                                Type listType = new TypeToken<ArrayList<Group>>() {
                                }.getType();
                                ArrayList<Group> arrGroup = new Gson().fromJson(response, listType);
                                getAllGroupListener.OnCompleted(arrGroup);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getAllGroupListener != null) {
                            try {
                                getAllGroupListener.OnError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                });

        mRequestQueue.add(stringRequest);
    }

    @Override
    public void deleteSelectedGroups(int userId, List<String> lsGroup, final IDeleteSelectedGroupsListener deleteSelectedGroupsListener) {

        // Group ids are joined with commas into a plain-text body: ["g1","g2"] gives "g1,g2", and
        // an empty list sends an empty body. Only the user id goes in the path.
        String groupListInString = TextUtils.join(",", lsGroup);
        String url = BASE_URL + "group/deleteSelectedGroups/" + userId;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (deleteSelectedGroupsListener != null) {
                            try {
                                // Boolean.valueOf gives true only for "true", ignoring case.
                                boolean checkdelete = Boolean.valueOf(response);
                                deleteSelectedGroupsListener.onSuccess(checkdelete);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (deleteSelectedGroupsListener != null) {
                            try {
                                deleteSelectedGroupsListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                }) {
            public byte[] getBody() throws AuthFailureError {
                return groupListInString.getBytes();
            }

            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }

            public String getBodyContentType() {
                return "text/plain; charset=utf-8";
            }
        };
        mRequestQueue.add(stringRequest);


    }

    @Override
    public void getEmailListByGroupNameAndUserid(String groupName, int userId, IGetEmailsByGroupNameAndUserId getEmailsByGroupNameAndUserId) {
        String url = BASE_URL + "group/getMailListByNameGroup/" + userId;
        // The user id goes in the path and the group name in the body. The whole URL goes through
        // StringUtils.encodeSpaceAndCommaToUTF8 before use.
        url = StringUtils.encodeSpaceAndCommaToUTF8(url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getEmailsByGroupNameAndUserId != null) {
                    try {
                        // The raw reply text is delivered without parsing, so the listener decides
                        // how to read the email list.
                        getEmailsByGroupNameAndUserId.OnCompleted(response);
                    } catch (Exception ex) {
                        Log.w("WEBSERVICE", ex.getMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getEmailsByGroupNameAndUserId != null) {
                    try {
                        getEmailsByGroupNameAndUserId.OnError(error.getMessage());
                    } catch (Exception ex) {
                        Log.w("WEBSERVICE", ex.getMessage());
                    }
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The group name is the entire body, sent as bytes in the platform charset.
                return groupName.getBytes();
            }

            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            @Override
            public String getBodyContentType() {
                return "text/plain; charset=utf-8";
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }
        };

        mRequestQueue.add(stringRequest);
    }

    @Override
    public void createGroup(CreateGroupRequest createGroupRequest, ICreateGroupListener createGroupListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + "group/createGroup",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (createGroupListener != null) {
                            try {
                                // The reply is a plain-text boolean: "true" in any case gives
                                // true, and anything else gives false.
                                boolean checkCreate = Boolean.parseBoolean(response);
                                createGroupListener.OnCompleted(checkCreate);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (createGroupListener != null) {
                            try {
                                createGroupListener.OnError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }

            public byte[] getBody() throws AuthFailureError {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .disableHtmlEscaping()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                // Serialized with the same Expose-only Gson settings as the login and poll
                // requests.
                String s = gson.toJson(createGroupRequest);
                return s.getBytes();
            }

            public String getBodyContentType() {
                return "text/plain; charset=utf-8";
            }

        };
        mRequestQueue.add(stringRequest);
    }


    @Override
    public void updateGroup(UpdateGroupRequest updateGroupRequest, IUpdateGroupListener updateGroupListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + "group/updateGroup",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (updateGroupListener != null) {
                            try {
                                // Read the same way as in createGroup: only "true" in any case
                                // gives true.
                                boolean checkUpdate = Boolean.parseBoolean(response);
                                updateGroupListener.OnCompleted(checkUpdate);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (updateGroupListener != null) {
                            try {
                                updateGroupListener.OnError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                }) {
            public byte[] getBody() throws AuthFailureError {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .disableHtmlEscaping()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                // Expose-only, HTML-unescaped, pretty-printed JSON of the caller's
                // UpdateGroupRequest, unchanged before serialization.
                String s = gson.toJson(updateGroupRequest);
                return s.getBytes();
            }

            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }

            public String getBodyContentType() {
                return "text/plain; charset=utf-8";
            }

        };
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void checkGroupExisted(String groupName, int userId, ICheckGroupExisted checkGroupExistedListener) {
        String state = "checkGroupExisted/" + userId;
        // The path is group/checkGroupExisted/<userId>, and the group name is sent in the body.
        // The URL goes through StringUtils.encodeSpaceAndCommaToUTF8, as in
        // getEmailListByGroupNameAndUserid.
        String url = StringUtils.encodeSpaceAndCommaToUTF8(BASE_URL + "group/" + state);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (checkGroupExistedListener != null) {
                    try {
                        boolean result = Boolean.parseBoolean(response);
                        checkGroupExistedListener.onSuccess(result);
                    } catch (Exception ex) {
                        Log.w("WEBSERVICE", ex.getMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (checkGroupExistedListener != null) {
                    try {
                        checkGroupExistedListener.onError(error.getMessage());
                    } catch (Exception ex) {
                        Log.w("WEBSERVICE", ex.getMessage());
                    }
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The group name forms the body. With no getHeaders override, none of the device
                // headers go with this request.
                return groupName.getBytes();
            }
        };
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void getUserIDwithSocialEmail(String socialEmail, final IGetUserIdFromSocialEmailListener getUserIdFromFacebookEmailListener) {
        // The email is percent-encoded into the socialEmail query parameter.
        String url = BASE_URL + "authentication/getUserIdToSocialRegister?socialEmail=" + android.net.Uri.encode(socialEmail);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (getUserIdFromFacebookEmailListener != null) {
                            try {
                                // Integer.valueOf reads the body as a decimal int: "42" gives 42.
                                // Text such as "", "null" or JSON throws NumberFormatException,
                                // and the listener then gets -1 through onSuccess, not onError.
                                int socialUserId = Integer.valueOf(response);
                                getUserIdFromFacebookEmailListener.onSuccess(socialUserId);
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                                getUserIdFromFacebookEmailListener.onSuccess(-1);
                            }

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getUserIdFromFacebookEmailListener != null) {
                            try {
                                getUserIdFromFacebookEmailListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                            }
                        }
                    }

                });

        mRequestQueue.add(stringRequest);
    }

    @Override
    public void forgotPassword(String email, final IForgotPasswordListener lListener) {
        String lang = getLanguageApp();
        // Only the language code, such as "en", is sent as lang; the email is percent-encoded.
        String url = BASE_URL + "authentication/forgotPassword?forgotEmail=" + android.net.Uri.encode(email) + "&lang=" + lang;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (lListener != null) {
                            try {
                                // Boolean.valueOf cannot throw on a String, so the catch only sees
                                // exceptions from onSuccess, and those are passed on to onError.
                                boolean isOK = Boolean.valueOf(response);
                                lListener.onSuccess(isOK);
                            } catch (Exception ex) {
                                lListener.onError(ex.getLocalizedMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (lListener != null) {
                            try {
                                lListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                                // If onError throws, it is called once more with that exception's
                                // message.
                                lListener.onError(ex.getMessage());
                            }
                        }
                    }
                });
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void checkExistingUser(String email, final ICheckExistingUserListener listener) {
        // The email is percent-encoded into the userEmail query parameter.
        String url = BASE_URL + "authentication/checkExistUser?userEmail=" + android.net.Uri.encode(email);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (listener != null) {
                            try {
                                // There are three outcomes. A JSON object whose response field
                                // reads "true" gives true. A missing field gives false because
                                // parseBoolean(null) is false, and an empty body gives a null
                                // object whose field access the inner catch swallows, also giving
                                // false. A body Gson cannot parse throws to the outer catch and
                                // reaches onError.
                                CheckingUserResponse checkingUserResponse = new Gson().fromJson(response, CheckingUserResponse.class);
                                boolean isExist = false;
                                try {
                                    isExist = Boolean.parseBoolean(checkingUserResponse.response);
                                } catch (Exception ignored) {

                                }

                                listener.onSuccess(isExist);
                            } catch (Exception ex) {
                                listener.onError(ex.getLocalizedMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            try {
                                listener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                                listener.onError(ex.getMessage());
                            }
                        }
                    }
                });
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void resendActivationEmail(String email, String activationCode, final IResendActivationEmailListener lListener) {
        String lang = getLanguageApp();
        // Both email and activationCode are percent-encoded; lang is the bare language code.
        String url = BASE_URL + "authentication/reActiveAccount?email=" + android.net.Uri.encode(email) + "&activationCode=" + android.net.Uri.encode(activationCode) + "&lang=" + lang;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (lListener != null) {
                            try {
                                // As in forgotPassword, parsing cannot throw, so only a throwing
                                // onSuccess lands in the catch and becomes onError.
                                boolean isOK = Boolean.valueOf(response);
                                lListener.onSuccess(isOK);
                            } catch (Exception ex) {
                                lListener.onError(ex.getLocalizedMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (lListener != null) {
                            try {
                                lListener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.w("WEBSERVICE", ex.getMessage());
                                lListener.onError(ex.getMessage());
                            }
                        }
                    }
                });
        mRequestQueue.add(stringRequest);

    }

    @Override
    public void registerSocialAccount(String socialId, String email, String password, String socialName, boolean active, final IRegisterFacebook iRegisterFacebook) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + "authentication/socialRegister",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (iRegisterFacebook != null) {
                            try {
                                // The reply body is not read: any successful HTTP reply is
                                // reported as onSuccess(0).
                                iRegisterFacebook.onSuccess(0);
                            } catch (Exception ex) {
                                Log.e("Error", ex.getMessage(), ex);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (iRegisterFacebook != null) {
                            try {
                                iRegisterFacebook.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.e("Error", ex.getMessage(), ex);
                            }
                        }
                    }

                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            public byte[] getBody() throws AuthFailureError {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .disableHtmlEscaping()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();

                // Filled from the arguments: socialName goes into both name and userName, and
                // socialId into id. Only fields marked @Expose reach the JSON.
                RegisterFbRequest registerFbRequest = new RegisterFbRequest();


                registerFbRequest.active = active;
                registerFbRequest.id = socialId;
                registerFbRequest.name = socialName;
                registerFbRequest.userName = socialName;
                registerFbRequest.password = password;
                registerFbRequest.userEmail = email;

                String body = gson.toJson(registerFbRequest);
                return body.getBytes();
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        mRequestQueue.add(stringRequest);
    }


    @Override
    public void submitCampaignLuckyEntry(final LuckyEntryRequest luckyEntryRequest, final ICampaignLuckyEntryListener listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + "campaign/addLuckyEntry",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (listener != null) {
                            try {
                                // A body Gson cannot parse throws here and is only logged. An
                                // empty body gives a null LuckyEntryResponse, which is passed to
                                // onSuccess.
                                LuckyEntryResponse luckyEntryResponse = new Gson().fromJson(response, LuckyEntryResponse.class);
                                listener.onSuccess(luckyEntryResponse);
                            } catch (Exception ex) {
                                Log.e("Error", ex.getMessage(), ex);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            try {
                                listener.onError(error.getMessage());
                            } catch (Exception ex) {
                                Log.e("Error", ex.getMessage(), ex);
                            }
                        }
                    }

                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            public byte[] getBody() throws AuthFailureError {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .disableHtmlEscaping()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                // Serializes the caller's request exactly as built, with the Expose-only settings.
                String body = gson.toJson(luckyEntryRequest);
                return body.getBytes();
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.putAll(super.getHeaders());
                headers.putAll(getDeviceInformation());
                return headers;
            }

            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void resendManagementPassword(String pollId, RequestListener<String, Throwable> listener) {
        // Locale.toString joins language and country with an underscore, e.g. "en_US", and that
        // text becomes the last path segment after the poll id.
        String appLocale = Locale.getDefault().toString();
        String url = BASE_URL + "mail/sendMailGetManagementPassword/" + pollId + "/" + appLocale;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                response -> {
                    // Success needs the exact body "true". "True", "true" followed by a newline,
                    // or JSON all fail, unlike the case-insensitive checks elsewhere in this
                    // class.
                    if ("true".equals(response)) {
                        listener.onSuccess(response);
                    } else {
                        listener.onError(new Exception("Send management password failed"));
                    }
                },
                error -> listener.onError(new Exception(error.getMessage(), error.getCause())));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public Single<RegisterEmailRes> registerByEmail(RegisterEmailReq registerEmailReq) {
        // Single.create defers the work: nothing is sent until subscription, and each subscriber
        // triggers its own POST.
        return Single.create(emitter -> {
            String url = BASE_URL + "authentication/register";
            Log.e("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url,
                    response -> {
                        // An empty body decodes to null. That case throws an Exception with no
                        // message into the catch, which hands it to emitter.onError.
                        RegisterEmailRes res = new Gson().fromJson(response, RegisterEmailRes.class);
                        try {
                            if (res != null) {
                                emitter.onSuccess(res);
                            } else {
                                throw new Exception();
                            }
                        } catch (Exception ex) {
                            emitter.onError(ex);
                            Log.w("WEBSERVICE", ex.getMessage());
                        }

                    },
                    error -> {
                        try {
                            // Emits the VolleyError itself, so subscribers keep its type and any
                            // network response.
                            emitter.onError(error);
                        } catch (Exception ex) {
                            Log.w("WEBSERVICE", ex.getMessage());
                        }

                    }) {
                protected Map<String, String> getParams() throws AuthFailureError {
                    return super.getParams();
                }

                public byte[] getBody() throws AuthFailureError {
                    // Uses a default Gson, so every non-transient field of registerEmailReq is
                    // serialized whether or not it has @Expose, in compact form and with null
                    // fields left out.
                    String s = new Gson().toJson(registerEmailReq);
                    return s.getBytes();
                }

                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.putAll(super.getHeaders());
                    headers.putAll(getDeviceInformation());
                    return headers;
                }


                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };
            // Allows at most two sends: the first times out after 180000 ms, the retry after
            // 360000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    YOUR_TIMEOUT_MS,
                    YOUR_MAX_RETRIES_REGISTER,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            mRequestQueue.add(stringRequest);
        });
    }

    @Override
    public Single<AppVersionRes> getAppVersion() {
        // Formatted once per getAppVersion call, not once per subscription. serviceUrl rewrites
        // only the host part, so the %s and %d placeholders in the query survive and are then
        // filled with the application id, the version code and "android".
        final String url = String.format(
                serviceUrl("https://www.polls.example/pollservice/app/version?appId=%s&versionCode=%d&os=%s"),
                BuildConfig.APPLICATION_ID,
                BuildConfig.VERSION_CODE,
                "android"
        );
        // Each subscription queues a new GET to the URL formatted above.
        return Single.create(emitter -> {
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    url,
                    response -> {
                        AppVersionRes res = new Gson().fromJson(response, AppVersionRes.class);
                        // A null decode from an empty body is emitted as an error with the fixed
                        // message. Network failures are wrapped in a new Exception that keeps
                        // Volley's message and cause.
                        if (res != null) {
                            emitter.onSuccess(res);
                        } else {
                            emitter.onError(new Exception("Send management password failed"));
                        }
                    },
                    error -> emitter.onError(new Exception(error.getMessage(), error.getCause())));
            mRequestQueue.add(stringRequest);
        });
    }
}
