package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.ui.auth.signup.SignUpActivity;
import com.belraren.zingpoll.ui.auth.termspolicy.TermsPolicyActivity;
import com.belraren.zingpoll.ui.fragments.MyPollsFragment;
import com.belraren.zingpoll.ui.fragments.RecentPollFragment;
import com.belraren.zingpoll.utils.PasswordUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import pollservice.PollService;

/** Accounts: sign up, sign in (e-mail, Facebook, Google), lucky draw, forgot password, account info, sign out. */
public class AccountsTest extends AppTest {
    // ------------------------------------------------------------ helpers

    private static String unique(String name) {
        return name + "." + System.nanoTime() + "@mail.test";
    }

    /** A call to the service as another client (a mail reader, another device) would make it. */
    private static String http(String method, String urlOrPath, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(urlOrPath.startsWith("http") ? urlOrPath : service.url() + urlOrPath).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static List<PollService.Mail> mails(String to, String subject) {
        return service.outbox().stream().filter(m -> to.equals(m.to) && subject.equals(m.subject)).collect(Collectors.toList());
    }

    private static String activationLink(String email) {
        List<PollService.Mail> sent = mails(email, "Activate your account");
        return sent.get(sent.size() - 1).body.lines()
                .filter(l -> l.startsWith(service.url() + "pollservice/authentication/activate?")).findFirst().get();
    }

    /** An account registered at the service (as from another device); active: its activation link was opened. */
    private static void account(String email, String name, String password, boolean active) throws IOException {
        http("POST", "pollservice/authentication/register",
                "{\"userEmail\":\"" + email + "\",\"userName\":\"" + name + "\",\"password\":\"" + password + "\",\"language\":\"en\"}");
        if (active) assertEquals("true", http("GET", activationLink(email), null));
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    /** The drawer's Sign in / Sign out. */
    private static Dialog signInOrOut(MainActivity activity) {
        activity.findViewById(R.id.navigation_drawer_sign_in_out).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void signIn(MainActivity activity, String email, String password) {
        Dialog login = signInOrOut(activity);
        ((EditText) login.findViewById(R.id.dialog_login_edittext_email)).setText(email);
        ((EditText) login.findViewById(R.id.dialog_login_edittext_password)).setText(password);
        login.findViewById(R.id.dialog_login_button_signin).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> drawerRows(MainActivity activity) {
        LinearLayout items = activity.findViewById(R.id.navigation_drawer_items);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) rows.add(text(items.getChildAt(i), R.id.item_master_menu_textview_text));
        return rows;
    }

    private static void waitSignedIn(MainActivity activity, String name) {
        idleUntil(() -> activity.findViewById(R.id.navigation_drawer_user_name).getVisibility() == View.VISIBLE
                && name.equals(text(activity.getWindow().getDecorView(), R.id.navigation_drawer_user_name)));
    }

    private static void waitToast(Activity activity, int message) {
        idleUntil(() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The latest shown dialog's message (androidx and platform alert dialogs). */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void waitDialog(Activity activity, int message) {
        idleUntil(() -> activity.getString(message).equals(dialogMessage()));
    }

    /** Types into a sign-up field; the data binding rebinds on the next frame. */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean shows(Activity activity, int id, int message) {
        TextView view = activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE && activity.getString(message).equals(view.getText().toString());
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static SignUpActivity openSignUp(MainActivity main) {
        signInOrOut(main).findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
    }

    // ------------------------------------------------------------ sign up

    @Test
    public void signUpByEmailThenTheMailedLinkActivatesTheAccount() throws IOException {
        SignUpActivity signUp = openSignUp(start());
        String email = unique("sam");

        // errors show as the user types
        type(signUp, R.id.edt_email, "sam@");
        assertTrue(shows(signUp, R.id.tv_email_error, R.string.error_email_invalid));
        type(signUp, R.id.edt_password, "12345");
        assertTrue(shows(signUp, R.id.tv_password_error, R.string.hint_valid_password));
        type(signUp, R.id.edt_re_password, "1234");
        assertTrue(shows(signUp, R.id.tv_re_password_error, R.string.error_repassword_invalid));

        type(signUp, R.id.edt_fullname, "Sam Signup");
        type(signUp, R.id.edt_email, email);
        type(signUp, R.id.edt_password, "secret1");
        type(signUp, R.id.edt_re_password, "secret1");
        signUp.findViewById(R.id.mcb_agree_terms).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(!shown(signUp, R.id.tv_email_error) && !shown(signUp, R.id.tv_password_error) && !shown(signUp, R.id.tv_re_password_error));

        // the terms link opens the terms of service
        signUp.findViewById(R.id.textView2).performClick();
        assertEquals(TermsPolicyActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());

        signUp.findViewById(R.id.dialog_login_button_signin).performClick();
        waitDialog(signUp, R.string.an_email_has_sent);
        assertEquals("true", http("GET", activationLink(email), null));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleUntil(signUp::isFinishing);
    }

    @Test
    public void signUpMarksAnEmptyFormAndAnEmailAlreadyUsed() throws IOException {
        String used = unique("used");
        account(used, "Used Before", "secret1", false);
        SignUpActivity signUp = openSignUp(start());

        signUp.findViewById(R.id.dialog_login_button_signin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shown(signUp, R.id.tv_full_name_error));
        assertTrue(shows(signUp, R.id.tv_email_error, R.string.error_email_invalid));
        assertTrue(shows(signUp, R.id.tv_password_error, R.string.error_password_empty));
        assertTrue(shows(signUp, R.id.tv_re_password_error, R.string.error_repassword_invalid));

        type(signUp, R.id.edt_fullname, "Someone Else");
        type(signUp, R.id.edt_email, used);
        type(signUp, R.id.edt_password, "secret2");
        type(signUp, R.id.edt_re_password, "secret2");
        signUp.findViewById(R.id.mcb_agree_terms).performClick();
        signUp.findViewById(R.id.dialog_login_button_signin).performClick();
        idleUntil(() -> shows(signUp, R.id.tv_email_error, R.string.error_mail_registered));
        assertEquals(1, mails(used, "Activate your account").size());
    }

    // ------------------------------------------------------------ sign in by e-mail

    @Test
    public void signInFromTheDrawerShowsTheUserAndOpensMyPolls() throws IOException {
        String email = unique("ann");
        account(email, "Ann Active", "secret1", true);
        MainActivity main = start();

        signIn(main, email, "secret1");
        waitSignedIn(main, "Ann Active");
        assertEquals(main.getString(R.string.title_sign_out), text(main.getWindow().getDecorView(), R.id.navigation_drawer_sign_in_out));
        assertEquals(List.of("My polls", "My votes", "Recycle bin", "About"), drawerRows(main));
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyPollsFragment);
    }

    @Test
    public void signInRefusesBlankFieldsAndAWrongPassword() throws IOException {
        String email = unique("wes");
        account(email, "Wes Wrong", "secret1", true);
        MainActivity main = start();

        signIn(main, "", "secret1");
        waitToast(main, R.string.msg_email_cannot_blank);
        signIn(main, email, " ");
        waitToast(main, R.string.msg_you_have_to_enter_password);
        signIn(main, email, "secret2");
        waitToast(main, R.string.msg_invalid_username_or_password);
        assertEquals(main.getString(R.string.title_sign_in), text(main.getWindow().getDecorView(), R.id.navigation_drawer_sign_in_out));
    }

    @Test
    public void signInOfAnInactiveAccountResendsTheActivationMail() throws IOException {
        String email = unique("ian");
        account(email, "Ian Inactive", "secret1", false);
        MainActivity main = start();

        signIn(main, email, "secret1");
        waitDialog(main, R.string.msg_this_account_is_not_activated);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitDialog(main, R.string.an_email_has_sent);
        assertEquals(2, mails(email, "Activate your account").size());
        assertEquals("true", http("GET", activationLink(email), null));
    }

    // ------------------------------------------------------------ lucky draw

    @Test
    public void signInEntersTheLuckyDrawOfTheCampaignTheUserVotedIn() throws IOException {
        String email = unique("lou");
        account(email, "Lucky Lou", "secret1", true);
        JsonObject login = JsonParser.parseString(http("POST", "pollservice/authentication/login",
                "{\"userEmail\":\"" + email + "\",\"password\":\"" + PasswordUtils.create("secret1") + "\"}")).getAsJsonObject();
        int userId = login.get("userId").getAsInt();
        // the campaign poll, and Lou's vote on it from another device
        http("POST", "pollservice/poll/createPoll", "{\"pollId\":\"pricepony\",\"pollContent\":\"Best pony?\",\"listAnswers\":[{\"answerType\":0,\"answerContent\":\""
                + Base64.getEncoder().encodeToString("Pinto".getBytes(StandardCharsets.UTF_8)) + "\"}],\"pollSetting\":{\"isNotShownOnLatestPoll\":true}}");
        long answerId = JsonParser.parseString(http("GET", "pollservice/poll/getPollView/pricepony/" + userId, null)).getAsJsonObject()
                .getAsJsonObject("poll").getAsJsonArray("listAnswers").get(0).getAsJsonObject().get("answerId").getAsLong();
        http("POST", "pollservice/vote/voteOrUpdateVote", "{\"pollUrl\":\"pricepony\",\"userId\":" + userId + ",\"listAnswers\":[" + answerId + "]}");
        MainActivity main = start();

        signIn(main, email, "secret1");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.txt_congratulations), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("You have 1 lucky draw entry.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // ------------------------------------------------------------ forgot password

    @Test
    public void forgotPasswordMailsANewPasswordThatSignsIn() throws IOException {
        String email = unique("fay");
        account(email, "Fay Forgetful", "secret1", true);
        MainActivity main = start();

        signInOrOut(main).findViewById(R.id.tv_forgot_password).performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((FrameLayout) shadowOf(ask).getView()).getChildAt(0)).setText(email);
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitDialog(main, R.string.forgot_password_success_msg);
        List<String> body = mails(email, "Your new password").get(0).body.lines().collect(Collectors.toList());

        ShadowDialog.getLatestDialog().dismiss();
        signIn(main, email, body.get(body.size() - 1));
        waitSignedIn(main, "Fay Forgetful");
    }

    @Test
    public void forgotPasswordRefusesBlankInvalidAndUnknownEmails() {
        MainActivity main = start();
        Dialog login = signInOrOut(main);
        String[] inputs = {"", "not-an-email", unique("nobody")};
        int[] messages = {R.string.msg_email_cannot_blank, R.string.error_email_invalid, R.string.email_is_existing_please_register};
        for (int i = 0; i < inputs.length; i++) {
            login.findViewById(R.id.tv_forgot_password).performClick();
            android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) ((FrameLayout) shadowOf(ask).getView()).getChildAt(0)).setText(inputs[i]);
            ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
            waitToast(main, messages[i]);
        }
    }

    // ------------------------------------------------------------ social sign-in

    /** The app's Graph request for the profile, out of the SDK's kept tasks (GraphRequestAsyncTasks). */
    private static GraphRequest meRequest(List<Runnable> sdkTasks) throws Exception {
        for (Runnable task : sdkTasks) {
            Object asyncTask;
            try {
                java.lang.reflect.Field outer = task.getClass().getDeclaredField("this$0");
                outer.setAccessible(true);
                asyncTask = outer.get(task);
            } catch (NoSuchFieldException e) {
                continue;
            }
            if (!(asyncTask instanceof com.facebook.GraphRequestAsyncTask)) continue;
            Method requests = com.facebook.GraphRequestAsyncTask.class.getDeclaredMethod("getRequests");
            requests.setAccessible(true);
            for (GraphRequest r : (List<GraphRequest>) requests.invoke(asyncTask))
                if (String.valueOf(r.getParameters().getString("fields")).contains("email")) return r;
        }
        throw new AssertionError("no Graph request for the e-mail");
    }

    /** Google sign-in from the Login dialog, answered the way SignInHubActivity answers. */
    private static void googleSignIn(MainActivity main, GoogleSignInAccount account, Status status) {
        signInOrOut(main).findViewById(R.id.dialog_login_button_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.RC_GOOGLE_SIGN_IN, signIn.requestCode);
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", status));
    }

    @Test
    public void facebookSignInRegistersANewEmailAndSignsIn() throws Exception {
        String email = unique("fred");
        MainActivity main = start();
        Executor sdkExecutor = FacebookSdk.getExecutor();
        List<Runnable> sdkTasks = new ArrayList<>();
        FacebookSdk.setExecutor(sdkTasks::add); // the SDK's background calls to Facebook can't be served here: kept only
        try {
            signInOrOut(main).findViewById(R.id.dialog_login_button_facebook).performClick();
            ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());

            // FacebookActivity's answer: a token for the request it was started with
            Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-1001", List.of("email", "public_profile"),
                    List.of(), List.of(), AccessTokenSource.WEB_VIEW, null, null, null);
            Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                    .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            tokenResult.setAccessible(true);
            shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));

            // the Graph API's answer to the app's profile request, handed to the request's callback as the SDK does
            GraphRequest me = meRequest(sdkTasks);
            assertEquals("me", me.getGraphPath());
            JSONObject profile = new JSONObject().put("id", "fb-1001").put("name", "Fred Facebook").put("email", email);
            me.getCallback().onCompleted(new GraphResponse(me, null, profile.toString(), profile));
        } finally {
            FacebookSdk.setExecutor(sdkExecutor);
        }
        waitSignedIn(main, "Fred Facebook");
        assertEquals(List.of("My polls", "My votes", "Recycle bin", "About"), drawerRows(main));
        assertTrue(!http("GET", "pollservice/authentication/getUserIdToSocialRegister?socialEmail=" + email, null).equals("-1"));
    }

    @Test
    public void googleSignInOfARegisteredEmailSignsIn() throws Exception {
        String email = unique("gina");
        account(email, "Gina Mail", "secret1", true);
        MainActivity main = start();

        googleSignIn(main, GoogleSignInAccount.zab(new JSONObject().put("id", "g-2002").put("email", email)
                .put("displayName", "Gina Google").put("expirationTime", String.valueOf(Long.MAX_VALUE / 1000))
                .put("obfuscatedIdentifier", "g-2002").put("grantedScopes", new org.json.JSONArray().put("email")).toString()),
                Status.RESULT_SUCCESS);
        waitSignedIn(main, "Gina Google");
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyPollsFragment);
    }

    @Test
    public void googleSignInFailureShowsItsMessage() {
        MainActivity main = start();
        googleSignIn(main, null, Status.RESULT_INTERNAL_ERROR);
        waitToast(main, R.string.msg_cannot_login_google);
        assertEquals(main.getString(R.string.title_sign_in), text(main.getWindow().getDecorView(), R.id.navigation_drawer_sign_in_out));
    }

    // ------------------------------------------------------------ account info, sign out

    @Test
    public void accountInfoShowsTheEmailAndSignOutReturnsToGuest() throws IOException {
        String email = unique("otto");
        account(email, "Otto Out", "secret1", true);
        MainActivity main = start();
        signIn(main, email, "secret1");
        waitSignedIn(main, "Otto Out");

        main.findViewById(R.id.navigation_drawer_user_name).performClick();
        assertEquals(main.getString(R.string.email) + ": " + email, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_account_info_email));
        ShadowDialog.getLatestDialog().dismiss();

        signInOrOut(main);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof RecentPollFragment);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.navigation_drawer_user_name).getVisibility());
        assertEquals(main.getString(R.string.title_sign_in), text(main.getWindow().getDecorView(), R.id.navigation_drawer_sign_in_out));
        assertEquals(List.of("Recent polls", "About"), drawerRows(main));
        assertNull(com.belraren.zingpoll.utils.SessionMgr.getInstance().getCurrentLoginUser());
    }
}
