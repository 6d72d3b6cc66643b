/*
 * Stand-in for the poll service (not the real one): written for this project's tests and runs.
 * The in-memory store and the rules behind every call the app makes (see PollService for the paths).
 */
package pollservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    /** The app's public poll link (BuildConfig.ZING_POLL_URL); its QR scanner accepts LINK_URL + pollId. */
    static final String LINK_URL = "https://www.votehub.example/";
    /** Polls the app runs its lucky-draw campaign on (LoginDialog asks for "pricepony"). */
    static final Set<String> CAMPAIGNS = Set.of("pricepony");
    static final int MAX_ANSWERS = 50;

    static final class User {
        int id; String email, name, password, activationCode, socialId; boolean active;
    }

    static final class Group {
        int userId; Long groupId; String oldNameGroup, nameGroup, mailList;
    }

    static final class Answer {
        Long answerId; String answerContent, description; Integer answerType;
        Integer numberOfCurrentVotes = 0; Boolean isMyChoice = false, myChoice = false;
    }

    static final class Setting {
        Integer privacy, limitNumberOfAnswerPerVote, limitNumberOfVoter;
        boolean isRequireNameToVote, isRequireEmailToVote;
        String inputEmails, passwordVote, listEmailDomainsOfParticipants, listGroupsAndEmailsOfParticipants, newPollId, passwordManageForGuest;
        Boolean isHiddenResult, isNotShownOnLatestPoll, isAllowedToAddAnswer, isAllowedToUpdateAnswer;
        Boolean hiddenResult, notShownOnLatestPoll, allowedToAddAnswer, allowedToUpdateAnswer;
        Object dateFinish;
        List<Object> groups, chosenGroups, Groups;
    }

    static final class Poll {
        String pollId, pollContent, emailOfGuest, timezoneName;
        int userId, pollType, currentNumberOfVoter, numberOfAnswer, durationDays, durationHours, durationMinutes;
        long dateCreate;
        List<Answer> listAnswers = new ArrayList<>();
        boolean pollStatus, inTrash;
        List<String> oldAnswerIds = new ArrayList<>();
        Long startedTime, automaticStartedTime;
        Setting pollSetting;
        /** voter ("u<userId>" or "g<n>" for each guest vote) -> chosen answer ids */
        transient Map<String, Set<Long>> votes = new LinkedHashMap<>();

        long duration() { return durationDays * 86400000L + durationHours * 3600000L + durationMinutes * 60000L; }
    }

    /** createPoll / updatePoll body (CreatePollRequest); times come as strings there. */
    static final class PollReq {
        String pollId, pollContent, emailOfGuest, timezoneName, automaticStartedTime;
        Integer userId, pollType, durationDays, durationHours, durationMinutes;
        Boolean pollStatus;
        List<Answer> listAnswers = new ArrayList<>();
        List<String> oldAnswerIds = new ArrayList<>();
        Setting pollSetting;
    }

    static final class VoteReq {
        Set<Long> listAnswers = new LinkedHashSet<>(); long userId = -1;
        String pollUrl, newTextAnswer, newImageAnswerInByte64Format, guestName;
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Poll> polls = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final Map<Long, byte[]> images = new HashMap<>();
    final Set<String> issuedIds = new HashSet<>(), luckyEntries = new HashSet<>();
    final SecureRandom random = new SecureRandom();
    final PollService service;
    int nextUserId = 1, guestVoters = 0;
    long nextAnswerId = 1, nextGroupId = 1;
    volatile long newestVersion = 20240617; // the app's own version code: no update until a test sets another
    volatile boolean forceUpdate;

    Store(PollService service) { this.service = service; }

    // ---------------------------------------------------------------- helpers

    /** The password as the app's utils.PasswordUtils.create encodes it: SHA-256, lower-case hex. */
    static String encode(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String code(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    static String b64(String text) { return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)); }

    static String text(String base64) {
        try { return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8); } catch (RuntimeException e) { return null; }
    }

    static byte[] image(String base64) {
        if (base64 == null) return null;
        int comma = base64.indexOf("base64,"); // tolerate a data: URI prefix
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(comma >= 0 ? base64.substring(comma + 7) : base64);
            return bytes.length > 0 ? bytes : null;
        } catch (RuntimeException e) { return null; }
    }

    static long parseLong(String s, long otherwise) {
        try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { return otherwise; }
    }

    static List<String> split(String list) {
        if (list == null) return List.of();
        return Arrays.stream(list.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> rows, long first, long size) {
        if (first < 0 || size <= 0 || first >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList((int) first, (int) Math.min(rows.size(), first + size)));
    }

    User userByEmail(String email) {
        if (email == null) return null;
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    String imageUrl(long answerId) { return service.url() + "pollservice/vote/img/" + answerId; }

    byte[] answerImage(long answerId) { return images.get(answerId); }

    /** Polls newest first (dateCreate desc; the later made first on a tie). */
    List<Poll> polls(Predicate<Poll> which) {
        List<Poll> list = new ArrayList<>(polls.values());
        java.util.Collections.reverse(list);
        list.sort(Comparator.comparingLong((Poll p) -> p.dateCreate).reversed());
        return list.stream().filter(which).collect(Collectors.toList());
    }

    /** The poll as one user sees it: isMyChoice/myChoice marked for that user's choices. */
    JsonObject view(Poll p, long userId) {
        Set<Long> mine = p.votes.getOrDefault("u" + userId, Set.of());
        JsonObject o = gson.toJsonTree(p).getAsJsonObject();
        for (JsonElement a : o.getAsJsonArray("listAnswers")) {
            boolean chosen = mine.contains(a.getAsJsonObject().get("answerId").getAsLong());
            a.getAsJsonObject().addProperty("isMyChoice", chosen);
            a.getAsJsonObject().addProperty("myChoice", chosen);
        }
        return o;
    }

    JsonArray views(List<Poll> list, long userId) {
        JsonArray a = new JsonArray();
        list.forEach(p -> a.add(view(p, userId)));
        return a;
    }

    void recount(Poll p) {
        for (Answer a : p.listAnswers)
            a.numberOfCurrentVotes = (int) p.votes.values().stream().filter(c -> c.contains(a.answerId)).count();
        p.currentNumberOfVoter = p.votes.size();
        p.numberOfAnswer = p.listAnswers.size();
    }

    // ---------------------------------------------------------------- accounts

    void sendActivation(User u) {
        String link = service.url() + "pollservice/authentication/activate?email="
                + URLEncoder.encode(u.email, StandardCharsets.UTF_8) + "&activationCode=" + u.activationCode;
        service.mail(u.email, "Activate your account", "Hello " + u.name + ",\n\nopen this link to activate your account:\n" + link + "\n");
    }

    JsonObject register(String body) {
        JsonObject r = gson.fromJson(body, JsonObject.class), res = new JsonObject();
        String email = r == null || !r.has("userEmail") ? null : r.get("userEmail").getAsString();
        if (email == null || email.isBlank() || userByEmail(email) != null) {
            res.addProperty("responseCode", -1);
            res.addProperty("response", "The e-mail is already used");
            return res;
        }
        User u = new User();
        u.id = nextUserId++;
        u.email = email.trim();
        u.name = r.has("userName") ? r.get("userName").getAsString() : u.email;
        u.password = encode(r.has("password") ? r.get("password").getAsString() : "");
        u.activationCode = code(16, "0123456789abcdef");
        users.put(u.id, u);
        sendActivation(u);
        res.addProperty("responseCode", 0);
        res.addProperty("response", "Registered; the activation mail was sent");
        return res;
    }

    String activate(String email, String activationCode) {
        User u = userByEmail(email);
        if (u == null || !u.activationCode.equals(activationCode)) return "false";
        u.active = true;
        return "true";
    }

    JsonObject login(String body) {
        JsonObject r = gson.fromJson(body, JsonObject.class), res = new JsonObject();
        User u = r == null || !r.has("userEmail") ? null : userByEmail(r.get("userEmail").getAsString());
        boolean ok = u != null && r.has("password") && u.password.equals(r.get("password").getAsString());
        res.addProperty("userId", !ok ? -1 : u.active ? u.id : -2);
        res.addProperty("userName", ok ? u.name : "");
        res.addProperty("activationCode", ok ? u.activationCode : "");
        return res;
    }

    String socialUserId(String email) {
        User u = userByEmail(email);
        return String.valueOf(u == null ? -1 : u.id);
    }

    String socialRegister(String body) {
        JsonObject r = gson.fromJson(body, JsonObject.class);
        if (r == null || !r.has("userEmail") || userByEmail(r.get("userEmail").getAsString()) != null) return "false";
        User u = new User();
        u.id = nextUserId++;
        u.email = r.get("userEmail").getAsString().trim();
        u.name = r.has("userName") ? r.get("userName").getAsString() : r.has("name") ? r.get("name").getAsString() : u.email;
        u.socialId = r.has("id") ? r.get("id").getAsString() : null;
        u.password = encode(r.has("password") ? r.get("password").getAsString() : "");
        u.active = r.has("active") && r.get("active").getAsBoolean();
        u.activationCode = code(16, "0123456789abcdef");
        users.put(u.id, u);
        return "true";
    }

    String forgotPassword(String email) {
        User u = userByEmail(email);
        if (u == null) return "false";
        String password = code(8, "abcdefghjkmnpqrstuvwxyz23456789");
        u.password = encode(password);
        service.mail(u.email, "Your new password", "Hello " + u.name + ",\n\nyour new password is:\n" + password + "\n");
        return "true";
    }

    JsonObject checkExistUser(String email) {
        JsonObject res = new JsonObject();
        res.addProperty("responseCode", 0);
        res.addProperty("response", String.valueOf(userByEmail(email) != null));
        return res;
    }

    String resendActivation(String email, String activationCode) {
        User u = userByEmail(email);
        if (u == null || u.active || !u.activationCode.equals(activationCode)) return "false";
        sendActivation(u);
        return "true";
    }

    // ---------------------------------------------------------------- polls

    static boolean validId(String id) { return id != null && id.matches("[A-Za-z0-9_-]{1,64}"); }

    String generatePollUrl() {
        String id;
        do { id = code(8, "abcdefghijkmnopqrstuvwxyz23456789"); } while (polls.containsKey(id) || !issuedIds.add(id));
        return id;
    }

    String pollIdTaken(String id) { return String.valueOf(!validId(id) || polls.containsKey(id)); }

    /**
     * Makes an answer from what the app sends (Base64 text, or Base64 image bytes with a caption),
     * reusing old's id when given. A kept image whose reload failed on the app comes as text: then
     * only its caption changes. Blank text answers give null.
     */
    Answer answer(int type, String content, String description, Answer old) {
        if (old != null && old.answerType == 1 && type == 0) {
            old.description = text(content);
            return old;
        }
        byte[] img = type == 1 ? image(content) : null;
        String text = type == 1 ? description : text(content);
        if (img == null && (text == null || text.isBlank())) return null;
        Answer a = old != null ? old : new Answer();
        if (a.answerId == null) a.answerId = nextAnswerId++;
        if (img != null) {
            images.put(a.answerId, img);
            a.answerType = 1;
            a.answerContent = b64(imageUrl(a.answerId));
            a.description = description;
        } else {
            images.remove(a.answerId);
            a.answerType = 0;
            a.answerContent = b64(text);
            a.description = null;
        }
        return a;
    }

    /** Fills p from a create/update request: content, answers, durations, automatic start, settings. */
    void apply(Poll p, PollReq r) {
        p.pollContent = r.pollContent;
        p.pollType = r.pollType == null ? 0 : r.pollType;
        p.durationDays = r.durationDays == null ? 0 : r.durationDays;
        p.durationHours = r.durationHours == null ? 0 : r.durationHours;
        p.durationMinutes = r.durationMinutes == null ? 0 : r.durationMinutes;
        p.timezoneName = r.timezoneName != null ? r.timezoneName : TimeZone.getDefault().getID();
        Long auto = r.automaticStartedTime == null ? null : parseLong(r.automaticStartedTime, 0) > 0 ? parseLong(r.automaticStartedTime, 0) : null;
        if (p.duration() == 0) p.startedTime = null;
        else if (auto != null && !auto.equals(p.automaticStartedTime)) p.startedTime = auto;
        p.automaticStartedTime = p.duration() == 0 ? null : auto;

        List<Answer> answers = new ArrayList<>();
        for (int i = 0; i < r.listAnswers.size(); i++) {
            Answer in = r.listAnswers.get(i);
            long oldId = i < r.oldAnswerIds.size() ? parseLong(r.oldAnswerIds.get(i), -1) : -1;
            Answer old = p.listAnswers.stream().filter(a -> a.answerId == oldId && !answers.contains(a)).findFirst().orElse(null);
            Answer a = answer(in.answerType == null ? 0 : in.answerType, in.answerContent, in.description, old);
            if (a != null && answers.size() < MAX_ANSWERS) answers.add(a);
        }
        for (Answer gone : p.listAnswers) {
            if (answers.contains(gone)) continue;
            images.remove(gone.answerId);
            p.votes.values().forEach(c -> c.remove(gone.answerId));
        }
        p.listAnswers = answers;

        Setting s = r.pollSetting != null ? r.pollSetting : gson.fromJson("{}", Setting.class);
        String oldPassword = p.pollSetting == null ? "" : p.pollSetting.passwordManageForGuest;
        if (s.privacy == null) s.privacy = 1;
        if (s.limitNumberOfVoter == null) s.limitNumberOfVoter = -1;
        if (s.limitNumberOfAnswerPerVote == null) s.limitNumberOfAnswerPerVote = -1;
        if (s.passwordVote == null) s.passwordVote = "";
        if (s.listGroupsAndEmailsOfParticipants == null) s.listGroupsAndEmailsOfParticipants = "";
        // the app writes the is- keys, reads both: mirror them
        s.hiddenResult = s.isHiddenResult = s.isHiddenResult != null ? s.isHiddenResult : s.hiddenResult != null && s.hiddenResult;
        s.allowedToAddAnswer = s.isAllowedToAddAnswer = s.isAllowedToAddAnswer != null ? s.isAllowedToAddAnswer : s.allowedToAddAnswer != null && s.allowedToAddAnswer;
        s.allowedToUpdateAnswer = s.isAllowedToUpdateAnswer = s.isAllowedToUpdateAnswer != null ? s.isAllowedToUpdateAnswer : s.allowedToUpdateAnswer == null || s.allowedToUpdateAnswer;
        s.notShownOnLatestPoll = s.isNotShownOnLatestPoll = s.isNotShownOnLatestPoll != null ? s.isNotShownOnLatestPoll : s.notShownOnLatestPoll != null && s.notShownOnLatestPoll;
        s.newPollId = p.pollId;
        if (s.passwordManageForGuest == null || s.passwordManageForGuest.isEmpty()) s.passwordManageForGuest = oldPassword;
        if (s.groups == null) s.groups = new ArrayList<>();
        if (s.chosenGroups == null) s.chosenGroups = new ArrayList<>();
        if (s.Groups == null) s.Groups = new ArrayList<>();
        p.pollSetting = s;
        recount(p);
    }

    String createPoll(String body) {
        PollReq r = gson.fromJson(body, PollReq.class);
        if (r == null || !validId(r.pollId) || polls.containsKey(r.pollId)) return "false";
        Poll p = new Poll();
        p.pollId = r.pollId;
        p.userId = r.userId != null && users.containsKey(r.userId) ? r.userId : 0;
        p.emailOfGuest = r.emailOfGuest;
        p.dateCreate = System.currentTimeMillis();
        p.pollStatus = r.pollStatus == null || r.pollStatus;
        apply(p, r);
        if (p.pollSetting.passwordManageForGuest.isEmpty()) {
            p.pollSetting.passwordManageForGuest = code(6, "abcdefghjkmnpqrstuvwxyz23456789");
            if (p.emailOfGuest != null && !p.emailOfGuest.isBlank()) mailManagementPassword(p);
        }
        polls.put(p.pollId, p);
        issuedIds.add(p.pollId);
        return "true";
    }

    String updatePoll(String body) {
        PollReq r = gson.fromJson(body, PollReq.class);
        Poll p = r == null || r.pollId == null ? null : polls.get(r.pollId);
        if (p == null) return "false";
        apply(p, r);
        return "true";
    }

    void mailManagementPassword(Poll p) {
        service.mail(p.emailOfGuest, "Management password of your poll " + p.pollId,
                "Your poll \"" + p.pollContent + "\" is at " + LINK_URL + p.pollId + "\n\nIts management password is:\n"
                        + p.pollSetting.passwordManageForGuest + "\n");
    }

    String resendManagementPassword(String pollId) {
        Poll p = polls.get(pollId);
        if (p == null || p.emailOfGuest == null || p.emailOfGuest.isBlank()) return "false";
        mailManagementPassword(p);
        return "true";
    }

    JsonObject pollView(String pollId, long userId) {
        Poll p = polls.get(pollId);
        JsonObject res = new JsonObject();
        res.add("poll", p == null ? null : view(p, userId));
        res.addProperty("permission", p != null && userId > 0 && p.userId == userId ? 1 : 0);
        User owner = p == null ? null : users.get(p.userId);
        res.addProperty("ownerName", owner == null ? null : owner.name);
        res.addProperty("voterVoted", p != null && p.votes.containsKey("u" + userId));
        return res;
    }

    /** start = true: the duration runs from now; false: the timer stops (not started). */
    Object startStopTimer(String pollId, long userId, boolean start) {
        Poll p = polls.get(pollId);
        if (p == null) return "";
        p.startedTime = start ? Long.valueOf(System.currentTimeMillis()) : null;
        if (start) p.pollStatus = true;
        return view(p, userId);
    }

    Object changeStatus(String body) {
        JsonObject r = gson.fromJson(body, JsonObject.class);
        Poll p = r == null || !r.has("pollId") ? null : polls.get(r.get("pollId").getAsString());
        if (p == null) return "";
        p.pollStatus = r.has("status") && r.get("status").getAsBoolean();
        return view(p, r.has("userId") ? r.get("userId").getAsLong() : -1);
    }

    Object pollDetail(String pollId, long userId) {
        Poll p = polls.get(pollId);
        return p == null ? "" : view(p, userId);
    }

    // ---------------------------------------------------------------- votes

    boolean invited(Poll p, User u) {
        if (u == null) return false;
        if (u.id == p.userId) return true;
        for (String t : split(p.pollSetting.listGroupsAndEmailsOfParticipants)) {
            Group g = groups.get(parseLong(t, -1));
            if (t.equalsIgnoreCase(u.email) || g != null && split(g.mailList).stream().anyMatch(m -> m.equalsIgnoreCase(u.email))) return true;
        }
        // e-mails typed in on the participants screen
        if (split(p.pollSetting.inputEmails).stream().anyMatch(m -> m.equalsIgnoreCase(u.email))) return true;
        return split(p.pollSetting.listEmailDomainsOfParticipants).stream()
                .anyMatch(d -> u.email.toLowerCase().endsWith("@" + (d.startsWith("@") ? d.substring(1) : d).toLowerCase()));
    }

    JsonObject vote(String body) {
        VoteReq r = gson.fromJson(body, VoteReq.class);
        Poll p = r == null || r.pollUrl == null ? null : polls.get(r.pollUrl);
        JsonObject res = new JsonObject();
        long now = System.currentTimeMillis();
        String voter = r != null && r.userId > 0 ? "u" + r.userId : null;
        int code = 0;
        if (p == null) code = -7;
        else if (p.inTrash) code = -6;
        else if (!p.pollStatus) code = -3;
        else if (p.duration() > 0 && (p.startedTime == null || now < p.startedTime)) code = -8;
        else if (p.duration() > 0 && now >= p.startedTime + p.duration()) code = -5;
        else if (p.pollSetting.privacy == 2 && voter == null) code = -2;
        else if (p.pollSetting.privacy == 3 && (voter == null || !invited(p, users.get((int) r.userId)))) code = -1;
        else if (p.pollSetting.limitNumberOfVoter > 0 && !p.votes.containsKey(voter) && p.votes.size() >= p.pollSetting.limitNumberOfVoter) code = -4;
        if (code != 0) {
            res.addProperty("responseCode", code);
            res.addProperty("response", "refused");
            return res;
        }
        if (voter != null && p.votes.containsKey(voter) && !p.pollSetting.isAllowedToUpdateAnswer) {
            res.addProperty("response", "already voted; this poll does not let a vote change");
            return res;
        }
        Set<Long> chosen = new LinkedHashSet<>();
        for (Long id : r.listAnswers) if (p.listAnswers.stream().anyMatch(a -> a.answerId.equals(id))) chosen.add(id);
        boolean wantsNew = r.newTextAnswer != null && !r.newTextAnswer.isBlank() || image(r.newImageAnswerInByte64Format) != null;
        Answer added = null;
        if (wantsNew && p.pollSetting.isAllowedToAddAnswer && p.listAnswers.size() < MAX_ANSWERS) {
            boolean img = image(r.newImageAnswerInByte64Format) != null;
            added = answer(img ? 1 : 0, img ? r.newImageAnswerInByte64Format : b64(r.newTextAnswer), r.newTextAnswer, null);
            p.listAnswers.add(added);
            if (p.pollType == 0) chosen.clear();
            chosen.add(added.answerId);
        }
        if (chosen.isEmpty()) {
            res.addProperty("response", "no answer chosen");
            return res;
        }
        if (p.pollType == 0 && chosen.size() > 1) chosen = new LinkedHashSet<>(List.of(chosen.iterator().next()));
        p.votes.put(voter != null ? voter : "g" + ++guestVoters, chosen);
        recount(p);
        res.addProperty("responseCode", added == null ? 0 : added.answerId);
        res.addProperty("response", "voted");
        return res;
    }

    // ---------------------------------------------------------------- lists, trash, search

    JsonArray myPolls(long userId, long page, long size) {
        return views(page(polls(p -> p.userId == userId && userId > 0 && !p.inTrash), (page - 1) * size, size), userId);
    }

    JsonArray myVotes(long userId, long page, long size) {
        return views(page(polls(p -> p.votes.containsKey("u" + userId) && !p.inTrash), (page - 1) * size, size), userId);
    }

    JsonArray trashList(String body) {
        JsonObject r = gson.fromJson(body, JsonObject.class);
        long userId = r.get("userId").getAsLong(), page = r.get("pageNumber").getAsLong(), size = r.get("pageSize").getAsLong();
        return views(page(polls(p -> p.userId == userId && userId > 0 && p.inTrash), (page - 1) * size, size), userId);
    }

    /** movePollToTrash (inTrash true), restorePoll (false) or removePoll (remove) for the listed polls. */
    String trash(String body, Boolean inTrash) {
        JsonObject r = gson.fromJson(body, JsonObject.class);
        if (r == null || !r.has("listPollId")) return "false";
        for (JsonElement id : r.getAsJsonArray("listPollId")) {
            Poll p = polls.get(id.getAsString());
            if (p == null) continue;
            if (inTrash != null) p.inTrash = inTrash;
            else {
                polls.remove(p.pollId);
                p.listAnswers.forEach(a -> images.remove(a.answerId));
            }
        }
        return "true";
    }

    JsonObject search(String keyword, long pageIndex, long max) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonArray items = new JsonArray();
        for (Poll p : page(polls(p -> !p.inTrash && !p.pollSetting.isNotShownOnLatestPoll && p.pollSetting.privacy == 1
                && p.pollContent != null && p.pollContent.toLowerCase().contains(k)), pageIndex * max, max)) {
            JsonObject item = new JsonObject();
            item.addProperty("pollUrl", p.pollId);
            item.addProperty("pollContent", p.pollContent);
            User owner = users.get(p.userId);
            item.addProperty("userName", owner == null ? null : owner.name);
            item.addProperty("dateCreate", format.format(new Date(p.dateCreate)));
            item.addProperty("currentNumberOfVoter", p.currentNumberOfVoter);
            item.addProperty("isHiddenResult", p.pollSetting.isHiddenResult);
            items.add(item);
        }
        JsonObject res = new JsonObject();
        res.add("elementsList", items);
        return res;
    }

    // ---------------------------------------------------------------- groups

    Group group(int userId, String name) {
        return groups.values().stream().filter(g -> g.userId == userId && g.nameGroup.equalsIgnoreCase(name.trim())).findFirst().orElse(null);
    }

    JsonArray allGroups(int userId) {
        JsonArray a = new JsonArray();
        groups.values().stream().filter(g -> g.userId == userId).forEach(g -> a.add(gson.toJsonTree(g)));
        return a;
    }

    String groupExists(int userId, String name) { return String.valueOf(group(userId, name) != null); }

    String createGroup(String body) {
        Group g = gson.fromJson(body, Group.class);
        if (g == null || g.nameGroup == null || g.nameGroup.isBlank() || group(g.userId, g.nameGroup) != null) return "false";
        g.groupId = nextGroupId++;
        g.nameGroup = g.nameGroup.trim();
        g.oldNameGroup = g.nameGroup;
        if (g.mailList == null) g.mailList = "";
        groups.put(g.groupId, g);
        return "true";
    }

    String updateGroup(String body) {
        Group r = gson.fromJson(body, Group.class);
        if (r == null || r.nameGroup == null || r.nameGroup.isBlank()) return "false";
        Group g = r.groupId != null ? groups.get(r.groupId) : r.oldNameGroup == null ? null : group(r.userId, r.oldNameGroup);
        Group same = group(r.userId, r.nameGroup);
        if (g == null || g.userId != r.userId || same != null && same != g) return "false";
        g.nameGroup = g.oldNameGroup = r.nameGroup.trim();
        g.mailList = r.mailList == null ? "" : r.mailList;
        return "true";
    }

    String deleteGroups(int userId, String ids) {
        for (String id : split(ids)) {
            Group g = groups.get(parseLong(id, -1));
            if (g != null && g.userId == userId) groups.remove(g.groupId);
        }
        return "true";
    }

    String groupMails(int userId, String name) {
        Group g = group(userId, name);
        return g == null ? "" : g.mailList;
    }

    // ---------------------------------------------------------------- QR, invitations, campaign, version

    String createQR(String pollId) { return String.valueOf(polls.containsKey(pollId)); }

    JsonObject invite(String pollId, List<String> mails) {
        Poll p = pollId == null ? null : polls.get(pollId);
        JsonObject res = new JsonObject();
        res.addProperty("success", p != null && !mails.isEmpty());
        if (p != null)
            for (String to : mails)
                service.mail(to.trim(), "You are invited to a poll", "You are invited to vote in the poll \"" + p.pollContent + "\":\n"
                        + LINK_URL + p.pollId + "\n");
        return res;
    }

    JsonObject luckyEntry(String body) {
        JsonObject r = gson.fromJson(body, JsonObject.class), res = new JsonObject();
        String pollId = r == null || !r.has("pollUrl") ? null : r.get("pollUrl").getAsString();
        long userId = r == null || !r.has("userId") ? -1 : r.get("userId").getAsLong();
        int action = r == null || !r.has("status") ? -1 : r.get("status").getAsInt();
        int status;
        if (pollId == null || !polls.containsKey(pollId)) status = 2;
        else if (!users.containsKey((int) userId)) status = 3;
        else if (!CAMPAIGNS.contains(pollId)) status = 4;
        else if (!List.of(0, 1, 2, 3, 5, 6, 7, 9).contains(action) || !luckyEntries.add(pollId + "/" + userId + "/" + action)) status = 6;
        else status = 1;
        long entries = luckyEntries.stream().filter(e -> e.startsWith(pollId + "/" + userId + "/")).count();
        res.addProperty("status", status);
        res.addProperty("luckyEntried", entries);
        res.addProperty("statusMsg", status == 1 ? "You have " + entries + " lucky draw entr" + (entries == 1 ? "y" : "ies") + "." : "");
        return res;
    }

    JsonObject appVersion(String appId, String versionCode, String os) {
        JsonObject res = new JsonObject();
        boolean newer = newestVersion > parseLong(versionCode == null ? "" : versionCode, 0);
        res.addProperty("versionCode", newestVersion);
        res.addProperty("hasNewVersion", newer);
        res.addProperty("os", os);
        res.addProperty("appId", appId);
        res.addProperty("forceUpdate", newer && forceUpdate);
        return res;
    }
}
