// Stands in for the backend server, which can't be had: an in-memory server on the SDK's wire contract.
package im.getsocial.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend server on 127.0.0.1 (port chosen at start): one POST per call, the body the method
 * name and the arguments as one struct, the reply a struct with field 0 the result or field 1 a
 * HadesException{1 errorCode, 2 errorMessage}. Every answer is computed from the in-memory state that
 * the calls and a test's own set-up calls (createTopic, setAppConfig, markVerified, ...) fill.
 * Error codes: 1 session unknown or expired, 2 wrong password, 3 identity of another user,
 * 4 not found, 5 bad request. Times are in seconds.
 */
public final class StandInServer {
    private static final int USER = 0, TOPIC = 1, ACTIVITY = 2, GROUP = 4;
    private static final int MEMBER = 0, OWNER = 2, APPROVED = 2;
    private static final Pattern INVITE_TOKEN = Pattern.compile("/invite/([A-Za-z0-9]+)");
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");

    private final HttpServer http;
    private long lastId = 100000;
    private final Map<String, WireTree> users = new LinkedHashMap<>(); // PrivateUserMessage trees by id
    private final Map<String, String> sessions = new HashMap<>(); // session token -> user id
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Boolean> pushEnabled = new HashMap<>();
    private final Map<String, Activity> activities = new LinkedHashMap<>();
    private final Map<String, WireTree> topics = new LinkedHashMap<>(); // Topic trees without counts
    private final Map<String, WireTree> groups = new LinkedHashMap<>(); // Group trees without counts
    private final Map<String, Map<String, WireTree>> members = new HashMap<>(); // group -> user -> MembershipData
    private final Map<String, Set<String>> followers = new HashMap<>(); // "type:id" -> user ids
    private final List<Notification> notifications = new ArrayList<>();
    private final Map<String, PromoCode> promoCodes = new LinkedHashMap<>();
    private final Map<String, Invite> invites = new HashMap<>();
    private final Set<String> inviteMatches = new HashSet<>(); // "user token"
    private final List<Referral> referrals = new ArrayList<>();
    private final Set<String> validPurchases = new HashSet<>();
    private final Map<String, String> appConfigs = new HashMap<>(); // app id -> config JSON
    private final Set<String> testDevices = new HashSet<>();
    private final List<WireTree> analyticsEvents = new ArrayList<>();
    private final List<WireTree> latencyEvents = new ArrayList<>();
    private final List<WireTree> reports = new ArrayList<>();
    private final List<WireTree> pushTargets = new ArrayList<>();
    private final List<WireTree> sessionUpdates = new ArrayList<>();
    private final List<WireTree> sentNotifications = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();

    private static final class Activity {
        final String id, author, target;
        final int type;
        final long createdAt;
        boolean announcement;
        Map<?, ?> contents, properties;
        final Map<String, Set<String>> reactions = new LinkedHashMap<>(); // reaction -> user ids

        Activity(String id, String author, int type, String target, long createdAt) {
            this.id = id;
            this.author = author;
            this.type = type;
            this.target = target;
            this.createdAt = createdAt;
        }
    }

    private record Notification(String to, String from, WireTree tree) { }

    private record PromoCode(String creator, WireTree tree) { }

    private record Invite(String user, String channel, Map<?, ?> params) { }

    private record Referral(String referrer, String referred, String event, long date, Map<?, ?> data) { }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server with empty state on a free loopback port. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", the address the SDK is pointed at. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A topic, as the SDK has no call to create one; its title is stored under "en". */
    public synchronized void createTopic(String id, String title) {
        Map<String, String> titles = new LinkedHashMap<>();
        titles.put("en", title);
        topics.put(id, new WireTree().put(1, 11, id).put(2, 13, titles).put(5, 10, now()).put(6, 10, now()));
    }

    /**
     * An announcement, as the SDK has no call to post one: {@code text} by {@code author} in the feed of
     * {@code targetType} (0 user, 1 topic, 2 activity, 4 group) {@code targetId}; its id.
     */
    public synchronized String postAnnouncement(String author, int targetType, String targetId, String text) {
        requireEntity(USER, author);
        requireEntity(targetType, targetId);
        Activity activity = new Activity(id(), author, targetType, targetId, now());
        activity.contents = Map.of("en", new WireTree().put(1, 11, text));
        activity.properties = Map.of();
        activity.announcement = true;
        activities.put(activity.id, activity);
        return activity.id;
    }

    /** Ends every session of the user, so the SDK's next call fails with errorCode 1. */
    public synchronized void expireSessions(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    /** The config JSON that sign-in gives the SDK for this app ("{}" until set). */
    public synchronized void setAppConfig(String appId, String json) {
        appConfigs.put(appId, json);
    }

    /** Makes sign-in from the device with this id report a test device. */
    public synchronized void markTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    /** Marks the user verified, in its own data and wherever it is referred to. */
    public synchronized void markVerified(String userId) {
        users.get(userId).put(12, 2, true);
    }

    /** Makes validateIAP report the purchase with this purchase data as valid. */
    public synchronized void markPurchaseValid(String purchaseData) {
        validPurchases.add(purchaseData);
    }

    /** AnalyticsEventMessage trees: 1 name, 2 properties, 3 deviceTime. */
    public synchronized List<WireTree> analyticsEvents() {
        return new ArrayList<>(analyticsEvents);
    }

    /** LatencyEvent trees: 1 methodName, 2 connectLatency, 3 callLatency, 4 sessionToken. */
    public synchronized List<WireTree> latencyEvents() {
        return new ArrayList<>(latencyEvents);
    }

    /** ReportEntityRequest trees: 2 explanation, 3 reason, 4 target {1 type, 2 id}. */
    public synchronized List<WireTree> reports() {
        return new ArrayList<>(reports);
    }

    /** PushTarget trees: 1 token, 2 language, 3 platform, 4 iosSandbox. */
    public synchronized List<WireTree> pushTargets() {
        return new ArrayList<>(pushTargets);
    }

    /**
     * SendNotificationRequest trees as sent, with what a listed notification has no place for:
     * 4 templateName, 5 templatePlaceholders, 9 badge {1 value, 2 increase}.
     */
    public synchronized List<WireTree> sentNotifications() {
        return new ArrayList<>(sentNotifications);
    }

    /** SuperPropertiesMessage trees sent with updateSession. */
    public synchronized List<WireTree> sessionUpdates() {
        return new ArrayList<>(sessionUpdates);
    }

    /** The method names of every call received, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            Protocol request = new Protocol(in);
            String method = request.readString();
            WireTree args = WireTree.read(request);
            WireTree reply = new WireTree();
            try {
                Object result = call(method, args);
                if (result != null) {
                    reply.put(0, WireTree.typeOf(result), result);
                }
            } catch (Fail fail) {
                reply.put(1, 12, new WireTree().put(1, 8, fail.code).put(2, 11, fail.getMessage()));
            }
            Protocol out = new Protocol(body);
            reply.write(out);
            out.flush();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body.reset();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, body.size() == 0 ? -1 : body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }

    /**
     * One call. Field k of {@code args} is argument k; the request structs carry the session id in
     * their field 1 and the rest from 2, as do the calls with a separate session argument.
     */
    private synchronized Object call(String method, WireTree args) {
        calls.add(method);
        switch (method) {
            case "authenticateSdk":
                return signIn(args.at(1));
            case "authenticateSdkAllInOne": {
                WireTree auth = signIn(args.<WireTree>at(1).at(1));
                String user = sessions.get(auth.<String>at(1));
                return new WireTree().put(1, 12, auth).put(2, 12, appOpen(user, args.<WireTree>at(1).at(2))).put(3, 15, new ArrayList<String>());
            }
            case "trackLatency":
                latencyEvents.add(args.at(1));
                return null;
            default:
                break;
        }
        Object first = args.get(1);
        String me = sessions.get(first instanceof WireTree ? ((WireTree) first).<String>at(1) : (String) first);
        if (me == null) {
            throw new Fail(1, "Session unknown or expired");
        }
        WireTree request = first instanceof WireTree ? (WireTree) first : args;
        switch (method) {
            case "updateUser": {
                // name and avatar are replaced; the entries of each sent property map join the stored ones
                WireTree user = users.get(me), update = request.at(2);
                copyFields(user, update, 3, 3, 4, 4);
                for (int id : new int[] {5, 6, 7, 9}) {
                    if (update.containsKey(id)) {
                        Map<Object, Object> merged = new LinkedHashMap<>(user.containsKey(id) ? user.<Map<?, ?>>at(id) : Map.of());
                        merged.putAll(update.<Map<?, ?>>at(id));
                        user.put(id, 13, merged);
                    }
                }
                return user;
            }
            case "addIdentity": {
                WireTree identity = request.at(2);
                String owner = owner(identity);
                if (owner != null && !owner.equals(me)) {
                    throw new Fail(3, "Identity belongs to another user");
                }
                identities(me).removeIf(i -> Objects.equals(i.at(1), identity.at(1)));
                identities(me).add(identity);
                return users.get(me);
            }
            case "removeIdentity":
                identities(me).removeIf(i -> Objects.equals(i.at(1), request.<WireTree>at(2).at(1)));
                return users.get(me);
            case "getPrivateUserByIdentity":
                return users.get(found(owner(request.at(2)), "User"));
            case "getUsers": {
                List<WireTree> all = new ArrayList<>();
                for (String id : users.keySet()) {
                    if (contains(users.get(id).at(3), request.at(2))) {
                        all.add(publicUser(id));
                    }
                }
                return paged(new WireTree().put(3, 8, all.size()), 1, 2, all, request.at(4));
            }
            case "getUsersById": {
                Map<String, WireTree> found = new LinkedHashMap<>();
                for (String id : strings(request.at(2))) {
                    if (users.containsKey(id)) {
                        found.put(id, publicUser(id));
                    }
                }
                return new WireTree().put(1, 13, found);
            }
            case "addFriends":
            case "removeFriends":
                for (String id : strings(request.at(2))) {
                    befriend(me, id, method.equals("addFriends"));
                }
                return new WireTree().put(1, 8, friendsOf(me).size());
            case "setFriends":
            case "setFriendsByIdentity": {
                boolean byIdentity = method.equals("setFriendsByIdentity");
                for (String id : new ArrayList<>(friendsOf(me))) {
                    befriend(me, id, false);
                }
                for (String id : strings(request.at(byIdentity ? 3 : 2))) {
                    befriend(me, byIdentity ? owner(new WireTree().put(1, 11, request.at(2)).put(2, 11, id)) : id, true);
                }
                return friendsOf(me).size();
            }
            case "areFriends": {
                Map<String, Boolean> result = new LinkedHashMap<>();
                for (String id : strings(request.at(2))) {
                    result.put(id, friendsOf(me).contains(id));
                }
                return new WireTree().put(1, 13, result);
            }
            case "getFriends": {
                String user = request.at(2) != null ? request.at(2) : me;
                List<WireTree> all = publicUsers(friendsOf(user));
                return paged(new WireTree().put(3, 8, all.size()), 1, 2, all, request.at(3));
            }
            case "getSuggestedFriends": {
                Map<String, Integer> scores = new LinkedHashMap<>();
                for (String friend : friendsOf(me)) {
                    for (String candidate : friendsOf(friend)) {
                        if (!candidate.equals(me) && !friendsOf(me).contains(candidate)) {
                            scores.merge(candidate, 1, Integer::sum);
                        }
                    }
                }
                List<WireTree> all = new ArrayList<>();
                scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .forEach(e -> all.add(new WireTree().put(1, 12, userData(e.getKey())).put(2, 8, e.getValue())));
                return paged(new WireTree(), 1, 2, all, request.at(2));
            }
            case "registerPushTarget":
                pushTargets.add(request.at(2));
                return null;
            case "setPushNotificationsEnabled":
                pushEnabled.put(me, request.at(2));
                return null;
            case "isPushNotificationsEnabled":
                return pushEnabled.getOrDefault(me, true);
            case "sendNotification":
                sentNotifications.add(request);
                for (String to : new LinkedHashSet<>(strings(request.at(10)))) {
                    if (users.containsKey(to)) {
                        notifications.add(new Notification(to, me, new WireTree().put(1, 11, id()).put(2, 11, "unread").put(3, 11, "direct")
                                .put(4, 11, request.at(3)).put(5, 11, request.at(2)).put(6, 10, now()).put(7, 15, request.at(7)).put(8, 12, request.at(6)).put(9, 12, request.at(8))));
                    }
                }
                return null;
            case "getNotifications": {
                List<WireTree> all = new ArrayList<>();
                Map<String, WireTree> origins = new LinkedHashMap<>();
                for (Notification n : newestFirst(notifications)) {
                    WireTree action = n.tree.at(8);
                    if (n.to.equals(me) && matches(request.at(2), n.tree.at(3)) && matches(request.at(3), n.tree.at(2))
                            && matches(request.at(4), action == null ? null : action.at(1))) {
                        all.add(n.tree.copy().put(10, 12, userRef(n.from)));
                        origins.put(n.from, publicUser(n.from));
                    }
                }
                return paged(new WireTree().put(3, 13, origins).put(4, 8, all.size()), 1, 2, all, request.at(5));
            }
            case "setNotificationsStatus": {
                List<String> ids = strings(request.<WireTree>at(2).at(1));
                for (Notification n : notifications) {
                    if (n.to.equals(me) && ids.contains(n.tree.<String>at(1))) {
                        n.tree.put(2, 11, request.<WireTree>at(2).at(4));
                    }
                }
                return null;
            }
            case "createPromoCode": {
                WireTree in = request.at(2);
                String code = in.at(1) != null ? in.at(1) : token();
                if (promoCodes.containsKey(code)) {
                    throw new Fail(5, "Promo code " + code + " exists");
                }
                WireTree tree = new WireTree().put(1, 11, code).put(7, 8, 0).put(8, 2, in.at(8) != null ? in.at(8) : true);
                copyFields(tree, in, 2, 2, 3, 3, 4, 4, 5, 5);
                promoCodes.put(code, new PromoCode(me, tree));
                return promoCode(code);
            }
            case "getPromoCode":
                return promoCode(request.at(2));
            case "claimPromoCode": {
                WireTree tree = promoCode(request.at(2)).at(1);
                if (!tree.<Boolean>at(9)) {
                    throw new Fail(5, "Promo code is not claimable");
                }
                promoCodes.get(request.<String>at(2)).tree.put(7, 8, tree.<Integer>at(7) + 1);
                return promoCode(request.at(2));
            }
            case "createInviteUrl": {
                WireTree in = request.at(2);
                String token = token();
                invites.put(token, new Invite(me, in == null ? null : in.at(1), in == null ? null : in.at(2)));
                return new WireTree().put(1, 11, address() + "invite/" + token);
            }
            case "processAppOpen":
                return appOpen(me, request.at(2));
            case "setReferrer":
                referrals.add(new Referral(found(users.containsKey(request.<String>at(2)) ? request.<String>at(2) : null, "User"), me, request.at(3), now(), request.at(4)));
                return null;
            case "getReferredUsers":
            case "getReferrerUsers": {
                boolean referred = method.equals("getReferredUsers");
                String event = request.at(2);
                List<WireTree> all = new ArrayList<>();
                for (Referral referral : referrals) {
                    if ((referred ? referral.referrer : referral.referred).equals(me) && (event == null || event.isEmpty() || event.equals(referral.event))) {
                        all.add(new WireTree().put(1, 12, publicUser(referred ? referral.referred : referral.referrer)).put(2, 11, referral.event)
                                .put(3, 10, referral.date).put(4, 13, referral.data));
                    }
                }
                int from = Math.min(request.<Integer>at(3), all.size());
                return new ArrayList<>(all.subList(from, Math.min(all.size(), from + request.<Integer>at(4))));
            }
            case "trackAnalyticsEvents":
                analyticsEvents.addAll(request.<List<WireTree>>at(3));
                return null;
            case "updateSession":
                sessionUpdates.add(request.at(2));
                return null;
            case "validateIAP": {
                String data = request.at(2);
                String time = json(data, "purchaseTime"), quantity = json(data, "quantity");
                WireTree item = new WireTree().put(1, 11, json(data, "productId")).put(2, 11, json(data, "orderId"))
                        .put(3, 10, time == null ? null : Long.valueOf(time)).put(4, 10, quantity == null ? null : Long.valueOf(quantity)).put(5, 10, validPurchases.contains(data) ? 1L : 0L);
                return new WireTree().put(1, 12, new WireTree().put(1, 15, List.of(item)).put(2, 11, request.at(4)));
            }
            case "createActivity": {
                WireTree ref = request.at(3);
                int type = ref == null ? USER : ref.<Integer>at(1);
                String target = ref == null ? me : ref.at(2);
                requireEntity(type, target);
                Activity activity = new Activity(id(), me, type, target, now());
                activity.contents = request.at(2);
                activity.properties = request.at(4);
                activities.put(activity.id, activity);
                return new WireTree().put(1, 12, activityTree(activity, me));
            }
            case "updateActivity": {
                Activity activity = found(activities.get(request.<String>at(4)), "Activity");
                activity.contents = request.at(2) != null ? request.at(2) : activity.contents;
                activity.properties = request.at(3) != null ? request.at(3) : activity.properties;
                return new WireTree().put(1, 12, activityTree(activity, me));
            }
            case "getActivities":
            case "getAnnouncements": {
                boolean announcements = method.equals("getAnnouncements");
                List<Activity> list = new ArrayList<>();
                for (Activity activity : newestFirst(activities.values())) {
                    if (announcements ? activity.announcement && isIn(activity, request.at(2)) : isIn(activity, request.at(4)) && byAuthor(activity, request.at(3)) && tagged(activity, request.at(2))) {
                        list.add(activity);
                    }
                }
                List<WireTree> trees = new ArrayList<>();
                list.forEach(activity -> trees.add(announcements ? new WireTree().put(1, 12, activityTree(activity, me)) : activityTree(activity, me)));
                if (announcements) {
                    return feed(new WireTree().put(1, 15, trees), 2, 3, list, me);
                }
                return feed(paged(new WireTree(), 1, 2, trees, request.at(5)), 3, 4, list, me);
            }
            case "getActivityById":
                return new WireTree().put(1, 12, activityTree(found(activities.get(request.<String>at(2)), "Activity"), me));
            case "deleteActivities":
                activities.keySet().removeAll(strings(request.at(2)));
                return null;
            case "reportEntity":
                reports.add(request);
                return null;
            case "createReaction":
                activity(request.at(2)).reactions.computeIfAbsent(request.at(3), k -> new LinkedHashSet<>()).add(me);
                return null;
            case "deleteReaction":
                activity(request.at(3)).reactions.getOrDefault(request.<String>at(2), new HashSet<>()).remove(me);
                return null;
            case "getReactions": {
                Map<String, List<String>> byUser = new LinkedHashMap<>();
                activity(request.at(3)).reactions.forEach((reaction, who) -> {
                    if (request.at(4) == null || reaction.equals(request.at(4))) {
                        who.forEach(user -> byUser.computeIfAbsent(user, k -> new ArrayList<>()).add(reaction));
                    }
                });
                List<WireTree> all = new ArrayList<>();
                byUser.forEach((user, reactions) -> all.add(new WireTree().put(1, 12, userRef(user)).put(2, 15, reactions)));
                return paged(new WireTree(), 1, 2, all, request.at(2));
            }
            case "findTags": {
                String prefix = String.valueOf(request.<String>at(2)).toLowerCase().replaceFirst("^#", "");
                Set<String> tags = new TreeSet<>();
                for (Activity activity : activities.values()) {
                    if (isIn(activity, request.at(3))) {
                        hashtags(activity).stream().filter(tag -> tag.toLowerCase().startsWith(prefix)).forEach(tags::add);
                    }
                }
                return new WireTree().put(1, 15, new ArrayList<>(tags));
            }
            case "getTopic":
                return new WireTree().put(1, 12, topicTree(found(topics.get(request.<String>at(2)), "Topic"), me));
            case "getTopics": {
                List<WireTree> all = new ArrayList<>();
                for (WireTree topic : topics.values()) {
                    if (titled(topic, request.at(2))) {
                        all.add(topicTree(topic, me));
                    }
                }
                return paged(new WireTree().put(2, 8, all.size()), 1, 3, all, request.at(4));
            }
            case "followEntities":
            case "unfollowEntities": {
                int type = request.at(2);
                for (String id : strings(request.at(3))) {
                    if (method.equals("followEntities")) {
                        requireEntity(type, id);
                        followersOf(type, id).add(me);
                    } else {
                        followersOf(type, id).remove(me);
                    }
                }
                int count = (int) followers.entrySet().stream().filter(e -> e.getKey().startsWith(type + ":") && e.getValue().contains(me)).count();
                return new WireTree().put(1, 8, count);
            }
            case "isFollowing": {
                String user = request.at(4) != null ? request.at(4) : me;
                Map<String, Boolean> result = new LinkedHashMap<>();
                for (String id : strings(request.at(3))) {
                    result.put(id, followersOf(request.at(2), id).contains(user));
                }
                return new WireTree().put(1, 13, result);
            }
            case "getEntityFollowers": {
                WireTree ref = request.at(2);
                List<WireTree> all = publicUsers(followersOf(ref.at(1), ref.at(2)));
                return paged(new WireTree().put(3, 8, all.size()), 1, 2, all, request.at(3));
            }
            case "createGroup": {
                String id = request.at(2);
                if (id == null || groups.containsKey(id)) {
                    throw new Fail(5, "Group id missing or taken: " + id);
                }
                WireTree group = new WireTree().put(1, 11, id).put(5, 10, now()).put(6, 10, now()).put(11, 12, new WireTree());
                copyFields(group, request, 2, 3, 3, 4, 4, 5);
                copyFields(group.at(11), request, 2, 8, 3, 6, 4, 7, 5, 9);
                groups.put(id, group);
                membersOf(id).put(me, membership(OWNER, APPROVED));
                return new WireTree().put(1, 12, groupTree(id, me));
            }
            case "updateGroup": {
                WireTree group = found(groups.get(request.<String>at(2)), "Group");
                copyFields(group, request, 2, 3, 3, 4, 4, 5);
                copyFields(group.at(11), request, 2, 7, 3, 8, 4, 9, 5, 6);
                group.put(6, 10, now());
                return new WireTree().put(1, 12, groupTree(group.at(1), me));
            }
            case "getGroup":
                return new WireTree().put(1, 12, groupTree(found(groups.get(request.<String>at(2)), "Group").at(1), me));
            case "removeGroups":
                for (String id : strings(request.at(2))) {
                    groups.remove(id);
                    members.remove(id);
                    followers.remove(GROUP + ":" + id);
                }
                return null;
            case "getGroups": {
                List<WireTree> all = new ArrayList<>();
                for (WireTree group : groups.values()) {
                    if (titled(group, request.at(2))) {
                        all.add(groupTree(group.at(1), me));
                    }
                }
                return paged(new WireTree().put(3, 8, all.size()), 1, 2, all, request.at(5));
            }
            case "updateMembers": {
                String groupId = found(groups.get(request.<String>at(2)), "Group").at(1);
                Integer role = request.at(4), status = request.at(5);
                List<WireTree> updated = new ArrayList<>();
                for (String id : strings(request.at(3))) {
                    found(users.get(id), "User");
                    WireTree m = membersOf(groupId).computeIfAbsent(id, k -> membership(MEMBER, APPROVED)).put(1, 8, role).put(2, 8, status);
                    updated.add(new WireTree().put(1, 12, userData(id)).put(2, 12, m));
                }
                return new WireTree().put(1, 15, updated);
            }
            case "removeMembers":
                membersOf(request.at(2)).keySet().removeAll(strings(request.at(3)));
                return null;
            case "getMembers": {
                List<WireTree> all = new ArrayList<>();
                membersOf(request.at(2)).forEach((id, m) -> {
                    if ((request.at(3) == null || request.at(3).equals(m.at(2))) && (request.at(4) == null || request.at(4).equals(m.at(1)))) {
                        all.add(new WireTree().put(1, 12, userData(id)).put(2, 12, m));
                    }
                });
                return paged(new WireTree().put(3, 8, all.size()), 1, 2, all, request.at(5));
            }
            case "areMembers": {
                Map<String, WireTree> result = new LinkedHashMap<>();
                for (String id : strings(request.at(3))) {
                    if (membersOf(request.at(2)).containsKey(id)) {
                        result.put(id, membersOf(request.at(2)).get(id));
                    }
                }
                return new WireTree().put(1, 13, result);
            }
            default:
                throw new Fail(5, "Unknown method " + method);
        }
    }

    /** SdkAuthRequest{1 appId, 2 userId, 3 password, 4 identity, 5 superProperties} -> SdkAuthResponse. */
    private WireTree signIn(WireTree request) {
        String user = request.at(2);
        WireTree identity = request.at(4);
        if (user != null) {
            if (!users.containsKey(user) || !Objects.equals(users.get(user).at(2), request.at(3))) {
                throw new Fail(2, "Wrong user id or password");
            }
        } else if (identity != null && owner(identity) != null) {
            user = owner(identity);
        } else {
            user = id();
            users.put(user, new WireTree().put(1, 11, user).put(2, 11, UUID.randomUUID().toString()).put(3, 11, "User " + user).put(12, 2, false));
            if (identity != null) {
                identities(user).add(identity);
            }
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        WireTree device = request.at(5);
        String deviceId = device != null && device.at(10) != null ? device.at(10) : UUID.randomUUID().toString();
        return new WireTree().put(1, 11, session).put(2, 10, now()).put(3, 12, users.get(user))
                .put(4, 12, new WireTree().put(1, 2, pushEnabled.getOrDefault(user, true)))
                .put(5, 2, testDevices.contains(deviceId)).put(6, 15, new ArrayList<String>()).put(7, 12, new WireTree().put(1, 11, request.at(1)))
                .put(11, 11, appConfigs.getOrDefault(request.<String>at(1), "{}")).put(12, 13, new LinkedHashMap<String, String>())
                .put(13, 11, deviceId);
    }

    /**
     * ProcessAppOpenRequest{1 fingerprint{1 url}, 6 referrerData} -> ProcessAppOpenResponse when its
     * url or referrer data holds an invite url of this server; the first match of a user records
     * an "app_install" referral.
     */
    private WireTree appOpen(String user, WireTree request) {
        List<String> texts = new ArrayList<>();
        WireTree fingerprint = request == null ? null : request.at(1);
        if (fingerprint != null && fingerprint.at(1) != null) {
            texts.add(fingerprint.at(1));
        }
        Map<?, ?> referrerData = request == null ? null : request.at(6);
        if (referrerData != null) {
            referrerData.values().forEach(properties -> ((Map<?, ?>) properties).values().forEach(value -> texts.add((String) value)));
        }
        for (String text : texts) {
            Matcher m = INVITE_TOKEN.matcher(text);
            Invite invite = m.find() ? invites.get(m.group(1)) : null;
            if (invite != null) {
                boolean firstMatch = inviteMatches.add(user + " " + m.group(1));
                if (firstMatch && !invite.user.equals(user)) {
                    referrals.add(new Referral(invite.user, user, "app_install", now(), invite.params));
                }
                return new WireTree().put(1, 11, m.group(1)).put(2, 11, invite.user).put(3, 11, invite.channel)
                        .put(4, 2, firstMatch).put(5, 13, invite.params);
            }
        }
        return null;
    }

    /** ActivityMessage of an activity as the viewer sees it. */
    private WireTree activityTree(Activity activity, String viewer) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        activity.reactions.forEach((reaction, who) -> {
            if (!who.isEmpty()) {
                counts.put(reaction, who.size());
            }
        });
        int comments = (int) activities.values().stream().filter(c -> c.type == ACTIVITY && c.target.equals(activity.id)).count();
        List<String> mine = new ArrayList<>();
        activity.reactions.forEach((reaction, who) -> {
            if (who.contains(viewer)) {
                mine.add(reaction);
            }
        });
        // ActivityStats as the SDK reads it: 1 comments count, 2 reaction counts, 3 the viewer's reactions (4 views not kept)
        WireTree stats = new WireTree().put(1, 8, comments).put(2, 13, counts).put(3, 15, mine);
        return new WireTree().put(1, 11, activity.id).put(2, 11, "active").put(3, 2, activity.announcement).put(4, 13, activity.properties)
                .put(5, 10, activity.createdAt).put(6, 13, activity.contents).put(8, 12, userRef(activity.author)).put(9, 12, stats)
                .put(10, 12, organic(activity.type, activity.target, viewer));
    }

    /** Adds the authors (UserData by id) and the feeds (ActivityOrganicData) of the activities. */
    private WireTree feed(WireTree out, int usersId, int organicsId, List<Activity> list, String viewer) {
        Map<String, WireTree> authors = new LinkedHashMap<>();
        Map<String, WireTree> organics = new LinkedHashMap<>();
        for (Activity activity : list) {
            authors.put(activity.author, userData(activity.author));
            organics.put(activity.type + ":" + activity.target, organic(activity.type, activity.target, viewer));
        }
        return out.put(usersId, 13, authors).put(organicsId, 15, new ArrayList<>(organics.values()));
    }

    /** ActivityOrganicData{1 entity, 2 isFollowedByMe, 3 followersCount, 4 title, 5 avatarUrl}. */
    private WireTree organic(int type, String id, String viewer) {
        WireTree out = new WireTree().put(1, 12, new WireTree().put(1, 8, type).put(2, 11, id))
                .put(2, 2, followersOf(type, id).contains(viewer)).put(3, 8, followersOf(type, id).size());
        WireTree entity = type == TOPIC ? topics.get(id) : type == GROUP ? groups.get(id) : null;
        if (entity != null) {
            Map<?, ?> titles = entity.at(2);
            out.put(4, 11, titles == null || titles.isEmpty() ? null : titles.values().iterator().next()).put(5, 11, entity.at(4));
        } else if (type == USER && users.containsKey(id)) {
            out.put(4, 11, users.get(id).at(3)).put(5, 11, users.get(id).at(4));
        }
        return out;
    }

    private WireTree topicTree(WireTree topic, String viewer) {
        Set<String> who = followersOf(TOPIC, topic.at(1));
        return topic.copy().put(7, 8, who.size()).put(8, 2, who.contains(viewer));
    }

    private WireTree groupTree(String id, String viewer) {
        Set<String> who = followersOf(GROUP, id);
        int count = (int) membersOf(id).values().stream().filter(m -> Objects.equals(m.at(2), APPROVED)).count();
        return groups.get(id).copy().put(7, 8, who.size()).put(8, 8, count).put(9, 2, who.contains(viewer)).put(10, 12, membersOf(id).get(viewer));
    }

    /** MembershipData{1 role, 2 status, 3 muted, 4 since}. */
    private static WireTree membership(int role, int status) {
        return new WireTree().put(1, 8, role).put(2, 8, status).put(3, 2, false).put(4, 10, now());
    }

    /** PromoCodeResponse{1 PromoCodeMessage} with the creator and whether it can be claimed now. */
    private WireTree promoCode(String code) {
        PromoCode promo = found(promoCodes.get(code), "Promo code");
        WireTree tree = promo.tree;
        Integer max = tree.at(3), claims = tree.at(7);
        Long start = tree.at(4), end = tree.at(5);
        boolean claimable = tree.<Boolean>at(8) && (max == null || max <= 0 || claims < max)
                && (start == null || start <= now()) && (end == null || end <= 0 || now() < end);
        return new WireTree().put(1, 12, tree.copy().put(6, 12, userRef(promo.creator)).put(9, 2, claimable));
    }

    /** PublicUserMessage{1 id, 2 displayName, 3 avatarUrl, 4 identities without tokens, 5 publicProperties}. */
    private WireTree publicUser(String id) {
        WireTree user = users.get(id);
        List<WireTree> identities = new ArrayList<>();
        identities(id).forEach(i -> identities.add(new WireTree().put(1, 11, i.at(1)).put(2, 11, i.at(2))));
        return new WireTree().put(1, 11, id).put(2, 11, user.at(3)).put(3, 11, user.at(4)).put(4, 15, identities).put(5, 13, user.at(5));
    }

    private List<WireTree> publicUsers(Collection<String> ids) {
        List<WireTree> out = new ArrayList<>();
        ids.forEach(id -> out.add(publicUser(id)));
        return out;
    }

    /** UserData{1 id, 2 name, 3 avatar, 4 properties}. */
    private WireTree userData(String id) {
        WireTree user = users.get(id);
        return new WireTree().put(1, 11, id).put(2, 11, user.at(3)).put(3, 11, user.at(4)).put(4, 13, user.at(5));
    }

    /** UserReference{1 PublicUserMessage, 2 isApp, 3 isVerified (PrivateUserMessage field 12)}. */
    private WireTree userRef(String id) {
        return new WireTree().put(1, 12, publicUser(id)).put(2, 2, false).put(3, 2, users.get(id).at(12));
    }

    /** The user's identities (PrivateUserMessage field 8), a list that may be changed in place. */
    private List<WireTree> identities(String user) {
        if (!users.get(user).containsKey(8)) {
            users.get(user).put(8, 15, new ArrayList<WireTree>());
        }
        return users.get(user).at(8);
    }

    /** The user holding the identity with this provider id and provider user id, or null. */
    private String owner(WireTree identity) {
        for (String user : users.keySet()) {
            for (WireTree i : identities(user)) {
                if (Objects.equals(i.at(1), identity.at(1)) && Objects.equals(i.at(2), identity.at(2))) {
                    return user;
                }
            }
        }
        return null;
    }

    private Set<String> friendsOf(String user) {
        return friends.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private void befriend(String user, String other, boolean add) {
        if (other != null && !other.equals(user) && users.containsKey(other)) {
            if (add) {
                friendsOf(user).add(other);
                friendsOf(other).add(user);
            } else {
                friendsOf(user).remove(other);
                friendsOf(other).remove(user);
            }
        }
    }

    private Set<String> followersOf(int type, String id) {
        return followers.computeIfAbsent(type + ":" + id, k -> new LinkedHashSet<>());
    }

    private Map<String, WireTree> membersOf(String group) {
        return members.computeIfAbsent(group, k -> new LinkedHashMap<>());
    }

    /** The activity of an EntityRefData{1 type, 2 id}; errorCode 4 if there is none. */
    private Activity activity(WireTree ref) {
        return found(activities.get(ref == null ? null : ref.<String>at(2)), "Activity");
    }

    private void requireEntity(int type, String id) {
        Map<String, ?> all = type == USER ? users : type == TOPIC ? topics : type == ACTIVITY ? activities : type == GROUP ? groups : null;
        if (all == null || !all.containsKey(id)) {
            throw new Fail(4, "Entity " + type + ":" + id + " not found");
        }
    }

    /** Whether the activity was posted in the feed of this EntityRefData (any feed when null). */
    private static boolean isIn(Activity activity, WireTree ref) {
        return ref == null || (Objects.equals(ref.at(1), activity.type) && activity.target.equals(ref.at(2)));
    }

    /** Whether the activity's author is among the wanted ones (any when none). */
    private static boolean byAuthor(Activity activity, List<?> authors) {
        return authors == null || authors.isEmpty() || authors.contains(activity.author);
    }

    /** Whether a text of the activity carries the filter's "tag" as a hashtag (any when no tag). */
    private static boolean tagged(Activity activity, Map<?, ?> filter) {
        String tag = filter == null ? null : (String) filter.get("tag");
        return tag == null || tag.isEmpty() || hashtags(activity).stream().anyMatch(tag.replaceFirst("^#", "")::equalsIgnoreCase);
    }

    /** The hashtags (without #) in the texts of the activity. */
    private static List<String> hashtags(Activity activity) {
        List<String> tags = new ArrayList<>();
        for (Object content : activity.contents == null ? List.of() : activity.contents.values()) {
            Matcher m = HASHTAG.matcher(String.valueOf(((WireTree) content).<String>at(1)));
            while (m.find()) {
                tags.add(m.group(1));
            }
        }
        return tags;
    }

    /** Whether a topic or group title (field 2) contains the search term (any when none). */
    private static boolean titled(WireTree entity, String term) {
        Map<?, ?> titles = entity.at(2);
        return term == null || term.isEmpty() || (titles != null && titles.values().stream().anyMatch(t -> contains((String) t, term)));
    }

    private static boolean contains(String text, String term) {
        return term == null || term.isEmpty() || (text != null && text.toLowerCase().contains(term.toLowerCase()));
    }

    private static boolean matches(List<?> wanted, Object value) {
        return wanted == null || wanted.isEmpty() || wanted.contains(value);
    }

    /**
     * Puts one page of {@code all} at {@code listId} and the next cursor ("" after the last page)
     * at {@code cursorId}; Pagination{1 limit (default 20), 2 next = offset}.
     */
    private static WireTree paged(WireTree out, int listId, int cursorId, List<WireTree> all, WireTree pagination) {
        Integer limit = pagination == null ? null : pagination.at(1);
        String next = pagination == null ? null : pagination.at(2);
        int from = Math.min(all.size(), next == null || next.isEmpty() ? 0 : Integer.parseInt(next));
        int to = Math.min(all.size(), from + (limit == null || limit <= 0 ? 20 : limit));
        return out.put(listId, 15, new ArrayList<>(all.subList(from, to))).put(cursorId, 11, to < all.size() ? String.valueOf(to) : "");
    }

    /** Copies each present field {@code from[fromId]} to {@code to[toId]}, given as pairs toId, fromId. */
    private static void copyFields(WireTree to, WireTree from, int... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = from.get(pairs[i + 1]);
            if (value != null) {
                to.put(pairs[i], WireTree.typeOf(value), value);
            }
        }
    }

    private static List<String> strings(Collection<?> values) {
        List<String> out = new ArrayList<>();
        if (values != null) {
            values.forEach(value -> out.add((String) value));
        }
        return out;
    }

    private static <T> List<T> newestFirst(Collection<T> values) {
        List<T> out = new ArrayList<>(values);
        Collections.reverse(out);
        return out;
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new Fail(4, what + " not found");
        }
        return value;
    }

    /** A string or number field of the purchase data's JSON, or null. */
    private static String json(String data, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(data == null ? "" : data);
        return m.find() ? m.group(1).trim() : null;
    }

    private String id() {
        return String.valueOf(++lastId);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
