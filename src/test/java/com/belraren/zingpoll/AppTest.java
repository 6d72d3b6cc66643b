package com.belraren.zingpoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belraren.zingpoll.ui.CreatePollActivity;
import com.belraren.zingpoll.ui.HandleURIActivity;
import com.belraren.zingpoll.ui.MainActivity;
import com.belraren.zingpoll.utils.PasswordUtils;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.wsclient.controller.ICreatePollListener;
import com.belraren.zingpoll.wsclient.controller.WebServiceWrapper;
import com.belraren.zingpoll.wsclient.wsobjects.Answer;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollRequest;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollResponse;
import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import pollservice.PollService;

/**
 * Base of the app's tests: one poll-service replacement (stubs/pollservice) for the whole run,
 * on a free 127.0.0.1 port, with the app's setting pointing at it before the app's first call;
 * and the helpers the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PollService service;
    private static int seq;
    private static final Map<Activity, ShadowActivity.IntentForResult> started = new HashMap<>();
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /** The home screen the test works on (openCreate sets it). */
    protected MainActivity main;

    @Before
    public void pointAppAtService() {
        if (service == null) {
            service = PollService.start(0);
            System.setProperty("zingpoll.service.url", service.url());
        }
        // each test has a new Application: the Volley queue is built anew from it
        WebServiceWrapper.setInstance(null);
        // on a device the manifest's providers start the Facebook SDK and Picasso with the app
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Runs the main looper (where Volley answers) with its clock moving on, until the condition holds,
     * for 10 s at most: Picasso, for one, hands its images over in batches 200 ms apart.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("timed out waiting on the main looper");
    }

    /** The app under test (a new one each test). */
    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's string resource. */
    protected static String string(int id) {
        return app().getString(id);
    }

    /** A name no other call gives: name, then a number. */
    protected static String unique(String name) {
        return name + System.nanoTime() % 1_000_000_000L + "-" + ++seq;
    }

    // ------------------------------------------------------------ the poll service

    /** A call to the service as another client makes it (path under its root, or a whole URL); returns the body. */
    protected static byte[] httpBytes(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : service.url() + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** httpBytes as text. */
    protected static String http(String method, String path, String body) {
        return new String(httpBytes(method, path, body), StandardCharsets.UTF_8);
    }

    /** The mails the service sent to to with subject, oldest first. */
    protected static List<PollService.Mail> mails(String to, String subject) {
        return service.outbox().stream().filter(m -> to.equals(m.to) && subject.equals(m.subject)).collect(Collectors.toList());
    }

    /** The link of the newest activation mail to email. */
    protected static String activationLink(String email) {
        List<PollService.Mail> sent = mails(email, "Activate your account");
        return sent.get(sent.size() - 1).body.lines()
                .filter(l -> l.startsWith(service.url() + "pollservice/authentication/activate?")).findFirst().get();
    }

    /** An account registered at the service (as from another device); active: its activation link was opened. */
    protected static void account(String email, String name, String password, boolean active) {
        http("POST", "pollservice/authentication/register",
                "{\"userEmail\":\"" + email + "\",\"userName\":\"" + name + "\",\"password\":\"" + password + "\",\"language\":\"en\"}");
        if (active) assertEquals("true", http("GET", activationLink(email), null));
    }

    /** The service's answer to a login as the app sends it. */
    protected static JsonObject login(String email, String password) {
        return JsonParser.parseString(http("POST", "pollservice/authentication/login", "{\"userEmail\":\"" + email
                + "\",\"password\":\"" + PasswordUtils.create(password) + "\"}")).getAsJsonObject();
    }

    /** A new active account, signed in as the login dialog does on success; returns its user id. */
    protected static int signIn() {
        String email = unique("user") + "@mail.example";
        account(email, "Ann", "secret1", true);
        JsonObject user = login(email, "secret1");
        SessionMgr.getInstance().setUserProfile(app(), user.get("userId").getAsInt(), user.get("userName").getAsString(),
                user.get("activationCode").getAsString(), email);
        return user.get("userId").getAsInt();
    }

    /** A small PNG file (6 x 4), as a gallery would hand it. */
    protected static Uri png() {
        try {
            File file = File.createTempFile("answer", ".png");
            ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", file);
            return Uri.fromFile(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Creates a poll as the app does (WebServiceWrapper.createPoll: the session's user, if any, as owner);
     * setup may change the request first. "img:caption" makes an image answer of png(). Returns the poll's id.
     */
    protected static String createPoll(String question, Consumer<CreatePollRequest> setup, String... answers) {
        CreatePollRequest request = new CreatePollRequest();
        request.pollId = unique("p");
        request.pollContent = question;
        for (String text : answers) {
            Answer answer = new Answer();
            if (text.startsWith("img:")) {
                answer.answerType = Answer.ANSWER_TYPE_IMAGE;
                answer.description = text.substring(4);
                text = png().toString();
            }
            answer.setAnswerContent(text);
            request.listAnswers.add(answer);
        }
        setup.accept(request);
        Boolean[] created = {null};
        WebServiceWrapper.getInstance(app()).createPoll(request, new ICreatePollListener() {
            @Override
            public void OnSuccess(CreatePollResponse response) {
                created[0] = response.isSuccess();
            }

            @Override
            public void OnError(String errorMessage) {
                created[0] = false;
            }
        });
        idleUntil(() -> created[0] != null);
        assertTrue(created[0]);
        return request.pollId;
    }

    /** The poll as the service holds it (getDataForUpdating), or null when it has none. */
    protected static JsonObject poll(String pollId) {
        JsonElement poll = JsonParser.parseString(http("GET", "pollservice/poll/getDataForUpdating/" + pollId, null));
        return poll.isJsonObject() ? poll.getAsJsonObject() : null;
    }

    /** A vote on the service for the poll's answer at index, by userId (-1: a guest). */
    protected static void vote(String pollId, int userId, int index) {
        long answerId = poll(pollId).getAsJsonArray("listAnswers").get(index).getAsJsonObject().get("answerId").getAsLong();
        http("POST", "pollservice/vote/voteOrUpdateVote", "{\"pollUrl\":\"" + pollId + "\",\"userId\":" + userId + ",\"listAnswers\":[" + answerId + "]}");
    }

    /** Moves the poll to the trash as its owner (0: a guest's poll) does from another device. */
    protected static void trash(int userId, String pollId) {
        http("POST", "pollservice/pollManagement/movePollToTrash", "{\"userId\":" + userId + ",\"listPollId\":[\"" + pollId + "\"]}");
    }

    /** Whether the service holds the poll in its owner's trash. */
    protected static boolean inTrash(String pollId) {
        return poll(pollId).get("inTrash").getAsBoolean();
    }

    // ------------------------------------------------------------ screens

    /** The launcher's start: MainActivity with the intent the manifest's launcher filter gives. */
    protected static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    /**
     * Opens the poll the way a link or a search result does: the poll id (KEY_POLL_ID) handed to the
     * running MainActivity, whose window is up before the service answers, as on a device.
     */
    protected static MainActivity open(String id) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra(HandleURIActivity.KEY_POLL_ID, id));
        waitForPoll(main.get());
        return main.get();
    }

    /** Waits for the poll screen to have the service's answer (its progress bar gone). */
    protected static void waitForPoll(MainActivity a) {
        idleUntil(() -> a.findViewById(R.id.fragment_view_poll_progress_bar) != null
                && a.findViewById(R.id.fragment_view_poll_progress_bar).getVisibility() == View.GONE);
    }

    /** The poll screen's answer rows. */
    protected static LinearLayout answers(Activity a) {
        return a.findViewById(R.id.fragment_view_poll_linearlayout_answers);
    }

    /** The radio button or check box of the poll screen's answer row. */
    protected static CompoundButton choice(Activity a, int row) {
        return (CompoundButton) ((LinearLayout) answers(a).getChildAt(row)).getChildAt(0);
    }

    /** Builds the activity that from started for a result. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next.intent).setup();
        started.put(controller.get(), next);
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Waits for child to finish and hands its result to from, as the system does. */
    protected static void returnTo(Activity from, Activity child) {
        idleUntil(child::isFinishing);
        controllers.remove(child).pause();
        shadowOf(from).receiveResult(started.remove(child).intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idleUntil(() -> true);
    }

    /** From the home screen's add button to a CreatePollActivity with its poll id fetched. */
    protected CreatePollActivity openCreate() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_button_add_poll);
        CreatePollActivity create = open(main, CreatePollActivity.class);
        idleUntil(() -> !ReflectionHelpers.<String>getField(create, "mPollUrl").isEmpty());
        return create;
    }

    /** Clicks Create and hands the result to the home screen; returns the created poll's id. */
    protected String create(CreatePollActivity create) {
        click(create, R.id.activity_create_poll_button_create);
        returnTo(main, create);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        return shadowOf(create).getResultIntent().getStringExtra(CreatePollActivity.POLL_KEY);
    }

    /** An answer row of the create or edit screen. */
    protected static View answerRow(Activity screen, int i) {
        return ((LinearLayout) screen.findViewById(R.id.create_poll_linearlayout_list_answer)).getChildAt(i);
    }

    /** Types the question, the answers (adding rows through the add view) and, if given, the e-mail. */
    protected static void fill(Activity create, String question, String email, String... answers) {
        type(create, R.id.create_poll_edittext_question, question);
        for (int i = 0; i < answers.length; i++) {
            if (answerRow(create, i) == null) click(create, R.id.create_poll_textview_add_answer);
            ((EditText) answerRow(create, i).findViewById(R.id.item_answer_edittext_answer)).setText(answers[i]);
        }
        if (email != null) type(create, R.id.create_poll_edittext_email, email);
    }

    /** The text the view shows. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view, then runs what the click posted to the main looper. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field; data bindings rebind on the next frame. */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** What a pull gesture calls: the layout's refresh listener. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** Presses a button of the newest alert dialog (the framework's or AppCompat's) and waits for it to close. */
    protected static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((AlertDialog) dialog).getButton(which)).performClick();
        idleUntil(() -> !dialog.isShowing());
    }

    /** The text of the newest toast. */
    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asserts that the newest toast shows message now. */
    protected static void assertToast(int message) {
        assertEquals(string(message), latestToast());
    }

    /** Waits for a toast showing message. */
    protected static void waitToast(int message) {
        idleUntil(() -> string(message).equals(latestToast()));
    }
}
