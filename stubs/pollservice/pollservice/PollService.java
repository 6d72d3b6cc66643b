/*
 * Stand-in for the poll service (not the real one): written for this project's tests and runs.
 * A small HTTP server on 127.0.0.1 that answers every call of the app's WebServiceWrapper at the
 * paths the app builds, from an in-memory Store. Point the app at it with the system property
 * zingpoll.service.url = url(), e.g. -Dzingpoll.service.url=http://127.0.0.1:8089/
 * Alone: java -cp <classes>:gson.jar:zxing-core.jar pollservice.PollService [port]
 */
package pollservice;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PollService {
    /** A mail the service "sent": kept in outbox() and printed to stdout. */
    public static final class Mail {
        public final String to, subject, body;

        Mail(String to, String subject, String body) { this.to = to; this.subject = subject; this.body = body; }

        @Override
        public String toString() { return "To: " + to + "\nSubject: " + subject + "\n\n" + body; }
    }

    private final HttpServer server;
    private final Store store = new Store(this);
    private final List<Mail> outbox = new CopyOnWriteArrayList<>();

    private PollService(HttpServer server) { this.server = server; }

    /** Starts the service on 127.0.0.1:port (0 = a free port). */
    public static PollService start(int port) {
        try {
            PollService service = new PollService(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            service.server.createContext("/", service::handle);
            service.server.start(); // one dispatcher thread: requests are served one at a time
            return service;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    /** The value for the app's zingpoll.service.url setting, e.g. "http://127.0.0.1:8089/". */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    /** Mails sent so far, oldest first (a live, read-only view). */
    public List<Mail> outbox() { return Collections.unmodifiableList(outbox); }

    /** The newest app version the service knows (app/version compares the app's code with it). */
    public void setNewestVersion(long versionCode, boolean forceUpdate) {
        store.newestVersion = versionCode;
        store.forceUpdate = forceUpdate;
    }

    void mail(String to, String subject, String body) {
        Mail mail = new Mail(to, subject, body);
        outbox.add(mail);
        System.out.println("[poll service] mail sent\n" + mail);
    }

    public static void main(String[] args) {
        PollService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Poll service stand-in listening on " + service.url());
        System.out.println("Run the app with -Dzingpoll.service.url=" + service.url());
    }

    // ---------------------------------------------------------------- HTTP

    /** The app sends raw UTF-8 in paths and queries; the server reads those bytes as ISO-8859-1. */
    private static String utf8(String raw) {
        return raw == null ? null : new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** Decodes %XX only: the app sends most values raw (the search keyword, the invited e-mails and the e-mail and activation code of forgotPassword, checkExistUser, getUserIdToSocialRegister and reActiveAccount are encoded), so a literal '+' stays a '+'. */
    private static String decode(String s) {
        try { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq)), value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        return params;
    }

    private void handle(HttpExchange ex) throws IOException {
        Object result;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // "//" collapses; "pollservice" and UpdatePollActivity's "service" name the same service
            String[] s = Arrays.stream(utf8(ex.getRequestURI().getRawPath()).split("/")).filter(x -> !x.isEmpty()).map(PollService::decode).toArray(String[]::new);
            Map<String, List<String>> q = query(utf8(ex.getRequestURI().getRawQuery()));
            boolean base = s.length > 0 && (s[0].equals("pollservice") || s[0].equals("service"));
            String route = (base && s.length > 2 ? s[1] + "/" + s[2] : s.length > 1 ? s[0] + "/" + s[1] : "").toLowerCase();
            String[] a = Arrays.copyOfRange(s, Math.min(s.length, base ? 3 : 2), s.length);
            result = route(route, a, q, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = "";
        }
        byte[] bytes;
        String type = "text/plain; charset=utf-8";
        if (result instanceof byte[]) {
            bytes = (byte[]) result;
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            if (type == null) type = "image/jpeg";
        } else if (result instanceof JsonElement) {
            bytes = store.gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            bytes = String.valueOf(result).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length); // always 200: failures go in the body
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String arg(String[] a, int i) { return i < a.length ? a[i] : ""; }

    private static long num(String[] a, int i, long otherwise) { return Store.parseLong(arg(a, i), otherwise); }

    private static String param(Map<String, List<String>> q, String key) { return q.containsKey(key) ? q.get(key).get(0) : null; }

    private Object route(String route, String[] a, Map<String, List<String>> q, String body) {
        Store st = store;
        switch (route) {
            case "authentication/login": return st.login(body);
            case "authentication/register": return st.register(body);
            case "authentication/activate": return st.activate(param(q, "email"), param(q, "activationCode"));
            case "authentication/getuseridtosocialregister": return st.socialUserId(param(q, "socialEmail"));
            case "authentication/socialregister": return st.socialRegister(body);
            case "authentication/forgotpassword": return st.forgotPassword(param(q, "forgotEmail"));
            case "authentication/checkexistuser": return st.checkExistUser(param(q, "userEmail"));
            case "authentication/reactiveaccount": return st.resendActivation(param(q, "email"), param(q, "activationCode"));
            case "poll/generatepollurl": return st.generatePollUrl();
            case "poll/checkpollurlisexsited": return st.pollIdTaken(arg(a, 0));
            case "poll/createpoll": return st.createPoll(body);
            case "poll/updatepoll": return st.updatePoll(body);
            case "poll/getdataforupdating": return st.pollDetail(arg(a, 0), -1);
            case "poll/getpollview": return st.pollView(arg(a, 0), num(a, 1, -1));
            case "poll/startstopvoting": return st.startStopTimer(arg(a, 0), num(a, 1, -1), Boolean.parseBoolean(arg(a, 2)));
            case "poll/getsearchresult":
                return st.search(param(q, "keyword"), Store.parseLong(String.valueOf(param(q, "offset")), 0),
                        Store.parseLong(String.valueOf(param(q, "maxNumberResult")), 10));
            case "vote/voteorupdatevote": return st.vote(body);
            case "vote/img": {
                byte[] image = st.answerImage(num(a, 0, -1));
                return image == null ? "" : image;
            }
            case "pollmanagement/changestatusreturnpoll": return st.changeStatus(body);
            case "pollmanagement/getpolldetail": return st.pollDetail(arg(a, 0), num(a, 1, -1));
            case "pollmanagement/getpolls": return st.myPolls(num(a, 0, -1), num(a, 1, 1), num(a, 2, 20));
            case "pollmanagement/getvotes": return st.myVotes(num(a, 0, -1), num(a, 1, 1), num(a, 2, 20));
            case "pollmanagement/movepolltotrash": return st.trash(body, true);
            case "pollmanagement/getlisttrash": return st.trashList(body);
            case "pollmanagement/restorepoll": return st.trash(body, false);
            case "pollmanagement/removepoll": return st.trash(body, null);
            case "group/getallgroup": return st.allGroups((int) num(a, 0, -1));
            case "group/checkgroupexisted": return st.groupExists((int) num(a, 0, -1), body);
            case "group/creategroup": return st.createGroup(body);
            case "group/updategroup": return st.updateGroup(body);
            case "group/deleteselectedgroups": return st.deleteGroups((int) num(a, 0, -1), body);
            case "group/getmaillistbynamegroup": return st.groupMails((int) num(a, 0, -1), body);
            case "mail/sendmailgetmanagementpassword": return st.resendManagementPassword(arg(a, 0));
            case "campaign/addluckyentry": return st.luckyEntry(body);
            case "app/version": return st.appVersion(param(q, "appId"), param(q, "versionCode"), param(q, "os"));
            case "question/createqr": return st.createQR(param(q, "pollId"));
            case "question/getqr": return qr(Store.LINK_URL + param(q, "pollId"));
            case "question/sendinvitation": return st.invite(param(q, "pollId"), q.getOrDefault("mail_list", List.of()));
            default:
                System.err.println("[poll service] no such call: " + route);
                return "";
        }
    }

    /** A PNG of the QR code of text. */
    private static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++)
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
