/*
 * Drives the app's account flows through its real screens under Robolectric: e-mail sign-up and
 * activation, e-mail sign-in and its refusals, the lucky-draw notice, forgot password, Facebook
 * and Google sign-in, account info and sign-out. Tests first prepare accounts, polls and votes
 * through inherited helpers, then act on MainActivity's drawer and on the dialogs it opens, which
 * they read back from ShadowDialog. Answers arrive asynchronously, so each check waits with
 * idleUntil, waitDialog or waitToast rather than asserting at once. The Facebook and Google
 * activities are never run; their results are handed straight to MainActivity with receiveResult.
 */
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
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

/** Accounts: sign up, sign in (e-mail, Facebook, Google), lucky draw, forgot password, account info, sign out. */
public class AccountsTest extends AppTest {
    // ------------------------------------------------------------ helpers

    /** The drawer's Sign in / Sign out. */
    private static Dialog signInOrOut(MainActivity activity) {
        // One drawer entry serves both states: it opens the login dialog when signed out and signs
        // out when signed in. The returned dialog is therefore only the login dialog in the
        // signed-out state, and the sign-out test ignores it.
        activity.findViewById(R.id.navigation_drawer_sign_in_out).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void signIn(MainActivity activity, String email, String password) {
        Dialog login = signInOrOut(activity);
        ((EditText) login.findViewById(R.id.dialog_login_edittext_email)).setText(email);
        ((EditText) login.findViewById(R.id.dialog_login_edittext_password)).setText(password);
        // Submitting returns before the service answers, so every caller follows this with a wait
        // for the signed-in name, a toast or a dialog.
        login.findViewById(R.id.dialog_login_button_signin).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> drawerRows(MainActivity activity) {
        LinearLayout items = activity.findViewById(R.id.navigation_drawer_items);
        List<String> rows = new ArrayList<>();
        // Collects the label of each drawer row in order, so a test can compare the whole menu at
        // once, for example four rows when signed in and two as a guest.
        for (int i = 0; i < items.getChildCount(); i++) rows.add(text(items.getChildAt(i), R.id.item_master_menu_textview_text));
        return rows;
    }

    private static void waitSignedIn(MainActivity activity, String name) {
        // Both conditions are needed: a visible name view alone does not prove it already shows
        // the user who just signed in.
        idleUntil(() -> activity.findViewById(R.id.navigation_drawer_user_name).getVisibility() == View.VISIBLE
                && name.equals(text(activity.getWindow().getDecorView(), R.id.navigation_drawer_user_name)));
    }

    /** The latest shown dialog's message (androidx and platform alert dialogs). */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Yields null for no dialog, a dismissed one, or one without android.R.id.message, so
        // waitDialog keeps polling instead of failing on a null.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void waitDialog(Activity activity, int message) {
        idleUntil(() -> activity.getString(message).equals(dialogMessage()));
    }

    private static boolean shows(Activity activity, int id, int message) {
        TextView view = activity.findViewById(id);
        // Requires visibility as well as the exact string, so an error view that was hidden again
        // while still holding old text does not count.
        return view.getVisibility() == View.VISIBLE && activity.getString(message).equals(view.getText().toString());
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static SignUpActivity openSignUp(MainActivity main) {
        signInOrOut(main).findViewById(R.id.tv_register).performClick();
        // The register link only records the intent with the shadow; the test builds
        // SignUpActivity from that same intent so any extras reach the new screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
    }

    // ------------------------------------------------------------ sign up

    @Test
    public void signUpByEmailThenTheMailedLinkActivatesTheAccount() throws IOException {
        SignUpActivity signUp = openSignUp(start());
        String email = unique("sam") + "@mail.test";

        // errors show as the user types
        type(signUp, R.id.edt_email, "sam@");
        assertTrue(shows(signUp, R.id.tv_email_error, R.string.error_email_invalid));
        // A five-character password is expected to bring up the password hint, and the re-typed
        // "1234" differing from it the mismatch error.
        type(signUp, R.id.edt_password, "12345");
        assertTrue(shows(signUp, R.id.tv_password_error, R.string.hint_valid_password));
        type(signUp, R.id.edt_re_password, "1234");
        assertTrue(shows(signUp, R.id.tv_re_password_error, R.string.error_repassword_invalid));

        type(signUp, R.id.edt_fullname, "Sam Signup");
        type(signUp, R.id.edt_email, email);
        type(signUp, R.id.edt_password, "secret1");
        type(signUp, R.id.edt_re_password, "secret1");
        signUp.findViewById(R.id.mcb_agree_terms).performClick();
        // Lets 100 ms of main-looper time pass before checking that all three error views are
        // hidden again after valid input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(!shown(signUp, R.id.tv_email_error) && !shown(signUp, R.id.tv_password_error) && !shown(signUp, R.id.tv_re_password_error));

        // the terms link opens the terms of service
        signUp.findViewById(R.id.textView2).performClick();
        // The terms screen is only recorded as started, never built.
        assertEquals(TermsPolicyActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());

        signUp.findViewById(R.id.dialog_login_button_signin).performClick();
        waitDialog(signUp, R.string.an_email_has_sent);
        // The mailed activation link must answer "true"; pressing the dialog's positive button
        // afterwards finishes SignUpActivity.
        assertEquals("true", http("GET", activationLink(email), null));
        press(Dialog.BUTTON_POSITIVE);
        idleUntil(signUp::isFinishing);
    }

    @Test
    public void signUpMarksAnEmptyFormAndAnEmailAlreadyUsed() throws IOException {
        String used = unique("used") + "@mail.test";
        // Created with false, as for the account in the inactive sign-in test, so this e-mail is
        // already registered before the form is sent.
        account(used, "Used Before", "secret1", false);
        SignUpActivity signUp = openSignUp(start());

        signUp.findViewById(R.id.dialog_login_button_signin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Submitting the untouched form marks all four fields at once; the full-name error is only
        // checked for visibility, not text.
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
        // Exactly one activation mail exists for this address, the one from creating the account,
        // so the refused duplicate sign-up sent none.
        assertEquals(1, mails(used, "Activate your account").size());
    }

    // ------------------------------------------------------------ sign in by e-mail

    @Test
    public void signInFromTheDrawerShowsTheUserAndOpensMyPolls() throws IOException {
        String email = unique("ann") + "@mail.test";
        account(email, "Ann Active", "secret1", true);
        MainActivity main = start();

        signIn(main, email, "secret1");
        waitSignedIn(main, "Ann Active");
        assertEquals(main.getString(R.string.title_sign_out), text(main.getWindow().getDecorView(), R.id.navigation_drawer_sign_in_out));
        // The signed-in drawer; the sign-out test expects the guest drawer with only two rows.
        assertEquals(List.of("My polls", "My votes", "Recycle bin", "About"), drawerRows(main));
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyPollsFragment);
    }

    @Test
    public void signInRefusesBlankFieldsAndAWrongPassword() throws IOException {
        String email = unique("wes") + "@mail.test";
        account(email, "Wes Wrong", "secret1", true);
        MainActivity main = start();

        // Each refusal shows its own toast: blank e-mail, a password of a single space treated as
        // not entered, then a wrong password.
        signIn(main, "", "secret1");
        waitToast(R.string.msg_email_cannot_blank);
        signIn(main, email, " ");
        waitToast(R.string.msg_you_have_to_enter_password);
        signIn(main, email, "secret2");
        waitToast(R.string.msg_invalid_username_or_password);
        // After all three refusals the drawer entry still reads Sign in, so no attempt signed the
        // user in.
        assertEquals(main.getString(R.string.title_sign_in), text(main.getWindow().getDecorView(), R.id.navigation_drawer_sign_in_out));
    }

    @Test
    public void signInOfAnInactiveAccountResendsTheActivationMail() throws IOException {
        String email = unique("ian") + "@mail.test";
        account(email, "Ian Inactive", "secret1", false);
        MainActivity main = start();

        signIn(main, email, "secret1");
        waitDialog(main, R.string.msg_this_account_is_not_activated);
        press(Dialog.BUTTON_POSITIVE);
        waitDialog(main, R.string.an_email_has_sent);
        // Two mails: one from creating the account and one sent after the positive button of the
        // not-activated dialog; the second mail's link still activates.
        assertEquals(2, mails(email, "Activate your account").size());
        assertEquals("true", http("GET", activationLink(email), null));
    }

    // ------------------------------------------------------------ lucky draw

    @Test
    public void signInEntersTheLuckyDrawOfTheCampaignTheUserVotedIn() throws IOException {
        String email = unique("lou") + "@mail.test";
        account(email, "Lucky Lou", "secret1", true);
        // Signing in through the service directly yields the user id needed to cast a vote before
        // the app is even started.
        int userId = login(email, "secret1").get("userId").getAsInt();
        // the campaign poll, and Lou's vote on it from another device
        createPoll("Best pony?", r -> {
            // A fixed poll id and the not-shown-on-latest flag make this the campaign poll; vote
            // answers its only answer, index 0.
            r.pollId = "pricepony";
            r.pollSetting.isNotShownOnLatestPoll = true;
        }, "Pinto");
        vote("pricepony", userId, 0);
        MainActivity main = start();

        signIn(main, email, "secret1");
        // The congratulations alert appears only after the sign-in answer arrives, so the test
        // polls for a showing AlertDialog before reading it.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.txt_congratulations), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // One vote on the campaign poll gives exactly one lucky draw entry, reflected in the
        // message text.
        assertEquals("You have 1 lucky draw entry.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // ------------------------------------------------------------ forgot password

    @Test
    public void forgotPasswordMailsANewPasswordThatSignsIn() throws IOException {
        String email = unique("fay") + "@mail.test";
        account(email, "Fay Forgetful", "secret1", true);
        MainActivity main = start();

        // The forgot-password prompt is a platform AlertDialog whose custom view is a FrameLayout
        // with the e-mail EditText as its first child.
        signInOrOut(main).findViewById(R.id.tv_forgot_password).performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((FrameLayout) shadowOf(ask).getView()).getChildAt(0)).setText(email);
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitDialog(main, R.string.forgot_password_success_msg);
        // The mail body is split into lines; the new password is taken from the last one.
        List<String> body = mails(email, "Your new password").get(0).body.lines().collect(Collectors.toList());

        // The success dialog is dismissed before the drawer is used again to open the login
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        signIn(main, email, body.get(body.size() - 1));
        waitSignedIn(main, "Fay Forgetful");
    }

    @Test
    public void forgotPasswordRefusesBlankInvalidAndUnknownEmails() {
        MainActivity main = start();
        Dialog login = signInOrOut(main);
        // inputs and messages are read pairwise: blank input gets the blank toast, "not-an-email"
        // the invalid toast, an unregistered address the please-register toast.
        String[] inputs = {"", "not-an-email", unique("nobody") + "@mail.test"};
        int[] messages = {R.string.msg_email_cannot_blank, R.string.error_email_invalid, R.string.email_is_existing_please_register};
        for (int i = 0; i < inputs.length; i++) {
            // The login dialog stays open and is reused; each click opens a new forgot-password
            // prompt, which becomes the latest AlertDialog.
            login.findViewById(R.id.tv_forgot_password).performClick();
            android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) ((FrameLayout) shadowOf(ask).getView()).getChildAt(0)).setText(inputs[i]);
            ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
            waitToast(messages[i]);
        }
    }

    // ------------------------------------------------------------ social sign-in

    /** The app's Graph request for the profile, out of the SDK's kept tasks (GraphRequestAsyncTasks). */
    private static GraphRequest meRequest(List<Runnable> sdkTasks) throws Exception {
        // Each kept task is expected to be an inner-class instance whose enclosing object, in its
        // this$0 field, is the GraphRequestAsyncTask that queued it.
        for (Runnable task : sdkTasks) {
            Object asyncTask;
            try {
                java.lang.reflect.Field outer = task.getClass().getDeclaredField("this$0");
                outer.setAccessible(true);
                asyncTask = outer.get(task);
            } catch (NoSuchFieldException e) {
                // Tasks with no this$0 field are some other SDK work and are skipped.
                continue;
            }
            if (!(asyncTask instanceof com.facebook.GraphRequestAsyncTask)) continue;
            // getRequests is not public, so it is opened by reflection before reading the task's
            // request list.
            Method requests = com.facebook.GraphRequestAsyncTask.class.getDeclaredMethod("getRequests");
            requests.setAccessible(true);
            for (GraphRequest r : (List<GraphRequest>) requests.invoke(asyncTask))
                if (String.valueOf(r.getParameters().getString("fields")).contains("email")) return r;
        }
        // Reached when no kept task carries such a request, for example if the app never asked for
        // the profile.
        throw new AssertionError("no Graph request for the e-mail");
    }

    /** Google sign-in from the Login dialog, answered the way SignInHubActivity answers. */
    private static void googleSignIn(MainActivity main, GoogleSignInAccount account, Status status) {
        // Clicking the Google button only records an activity-for-result start, which the
        // following asserts check for its request code and target.
        signInOrOut(main).findViewById(R.id.dialog_login_button_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.RC_GOOGLE_SIGN_IN, signIn.requestCode);
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The extras use the names googleSignInAccount and googleSignInStatus; a null account with
        // a failing Status models a refused sign-in.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", status));
    }

    /** Facebook sign-in from the Login dialog: FacebookActivity's token, then the Graph API's answer with profile. */
    private static void facebookSignIn(MainActivity main, JSONObject profile) throws Exception {
        // The SDK executor is global, so the previous one is kept and restored in the finally
        // block even when an assertion fails.
        Executor sdkExecutor = FacebookSdk.getExecutor();
        List<Runnable> sdkTasks = new ArrayList<>();
        // With tasks only added to the list, the profile request is never sent, which lets
        // meRequest find it and answer it by hand.
        FacebookSdk.setExecutor(sdkTasks::add); // the SDK's background calls to Facebook can't be served here: kept only
        try {
            signInOrOut(main).findViewById(R.id.dialog_login_button_facebook).performClick();
            ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());

            // FacebookActivity's answer: a token for the request it was started with
            Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            // The token's user id "fb-1001" matches the profile id in the registration test, and
            // it grants email and public_profile.
            AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-1001", List.of("email", "public_profile"),
                    List.of(), List.of(), AccessTokenSource.WEB_VIEW, null, null, null);
            // createTokenResult is not public; it is fetched by reflection and, being static,
            // invoked with a null receiver.
            Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                    .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            tokenResult.setAccessible(true);
            shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));

            // the Graph API's answer to the app's profile request, handed to the request's callback as the SDK does
            GraphRequest me = meRequest(sdkTasks);
            assertEquals("me", me.getGraphPath());
            // The profile is delivered as both raw JSON text and JSONObject to the request's own
            // callback, on the test thread.
            me.getCallback().onCompleted(new GraphResponse(me, null, profile.toString(), profile));
        } finally {
            // Restoring the executor keeps later tests from queuing SDK work into this test's
            // list.
            FacebookSdk.setExecutor(sdkExecutor);
        }
    }

    @Test
    public void facebookSignInRegistersANewEmailAndSignsIn() throws Exception {
        String email = unique("fred") + "@mail.test";
        MainActivity main = start();
        facebookSignIn(main, new JSONObject().put("id", "fb-1001").put("name", "Fred Facebook").put("email", email));
        waitSignedIn(main, "Fred Facebook");
        assertEquals(List.of("My polls", "My votes", "Recycle bin", "About"), drawerRows(main));
        // The lookup for the new e-mail must not answer "-1", which the test takes as the Facebook
        // sign-in having registered it.
        assertTrue(!http("GET", "pollservice/authentication/getUserIdToSocialRegister?socialEmail=" + email, null).equals("-1"));
        // the new account's password is no fixed word that the e-mail form would take
        assertEquals(-1, login(email, "random_password").get("userId").getAsInt());
    }

    @Test
    public void facebookProfileWithoutEmailIsRefusedWithItsMessage() throws Exception {
        MainActivity main = start();
        // A profile with id and name but no email key is refused with its own toast and leaves the
        // drawer in the signed-out state.
        facebookSignIn(main, new JSONObject().put("id", "fb-1002").put("name", "Nina Nomail"));
        waitToast(R.string.msg_denied_facebook_access_email);
        assertEquals(main.getString(R.string.title_sign_in), text(main.getWindow().getDecorView(), R.id.navigation_drawer_sign_in_out));
    }

    @Test
    public void googleSignInOfARegisteredEmailSignsIn() throws Exception {
        String email = unique("gina") + "@mail.test";
        account(email, "Gina Mail", "secret1", true);
        MainActivity main = start();

        // The Google display name differs from the name stored with the account, and the wait
        // below expects the Google one in the drawer.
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
        // A null account together with RESULT_INTERNAL_ERROR models a failed Google sign-in; the
        // toast appears and the drawer still offers Sign in.
        googleSignIn(main, null, Status.RESULT_INTERNAL_ERROR);
        waitToast(R.string.msg_cannot_login_google);
        assertEquals(main.getString(R.string.title_sign_in), text(main.getWindow().getDecorView(), R.id.navigation_drawer_sign_in_out));
    }

    // ------------------------------------------------------------ account info, sign out

    @Test
    public void accountInfoShowsTheEmailAndSignOutReturnsToGuest() throws IOException {
        String email = unique("otto") + "@mail.test";
        account(email, "Otto Out", "secret1", true);
        MainActivity main = start();
        signIn(main, email, "secret1");
        waitSignedIn(main, "Otto Out");

        // Tapping the signed-in user's name opens the account-info dialog, which shows the e-mail
        // after the localized "Email: " label.
        main.findViewById(R.id.navigation_drawer_user_name).performClick();
        assertEquals(main.getString(R.string.email) + ": " + email, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_account_info_email));
        ShadowDialog.getLatestDialog().dismiss();

        // Signed in, the same drawer entry signs out; the returned dialog is unused.
        signInOrOut(main);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof RecentPollFragment);
        // The name view becomes INVISIBLE, not GONE, on sign-out, and the session no longer holds
        // a current user.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.navigation_drawer_user_name).getVisibility());
        assertEquals(main.getString(R.string.title_sign_in), text(main.getWindow().getDecorView(), R.id.navigation_drawer_sign_in_out));
        assertEquals(List.of("Recent polls", "About"), drawerRows(main));
        assertNull(com.belraren.zingpoll.utils.SessionMgr.getInstance().getCurrentLoginUser());
    }
}
