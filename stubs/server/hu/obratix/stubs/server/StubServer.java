package hu.obratix.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.LongNode;
import org.codehaus.jackson.node.NullNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.node.TextNode;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's REST backend, which can't be had (notes/rest.md §11): JDK HttpServer on
 * 127.0.0.1 at a free port, context /srest (and /login.jsp at the root), made-up seed data from
 * stubs/server/data, state in memory. Every answer is computed from the data and the request.
 */
public class StubServer {

    private static final ObjectMapper M = new ObjectMapper();
    private static final TimeZone TZ = TimeZone.getTimeZone("Europe/Budapest");
    /** Seed dates relative to today: ms ("now"), timestamp text ("iso") or date text ("day"), e.g. "now+3d@10:00". */
    private static final Pattern REL = Pattern.compile("(now|iso|day)(?:([+-]\\d+)d)?(?:@(\\d\\d):(\\d\\d))?");

    static {
        // The JDK sends "Content-type", which CRest misses, so it reads ISO-8859-1: only ASCII survives.
        M.configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
    }

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Ends a request with an HTTP status and no body. */
    private static class Status extends RuntimeException {
        final int code;

        Status(int code) {
            this.code = code;
        }
    }

    /** An answer that is not JSON. */
    private static class Raw {
        final int code;
        final String type;
        final byte[] bytes;

        Raw(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: query and form fields, JSON body, the caller. */
    private static class Req {
        final Map<String, String> q = new HashMap<>();
        HttpExchange x;
        JsonNode body;
        ObjectNode user;

        String s(String k) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        long l(String k, long def) {
            String v = s(k);
            return v == null ? def : Long.parseLong(v);
        }

        ObjectNode need() {
            if (user == null) {
                throw new Status(401);
            }
            return user;
        }
    }

    private final File dir = new File("stubs/server/data");
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonNode> d = new HashMap<>();
    private final Map<String, ObjectNode> users = new HashMap<>();
    /** owner (user or device) → institution → InstitutionUserPrefVO */
    private final Map<String, Map<Long, JsonNode>> prefs = new HashMap<>();
    /** device → news id → archived news */
    private final Map<String, Map<Long, JsonNode>> archive = new HashMap<>();
    /** owner (user, or "*" for anonymous callers) → deleted message ids */
    private final Map<String, Set<Long>> deleted = new HashMap<>();
    /** poll → voter (user or device) → option */
    private final Map<Long, Map<String, Long>> votes = new HashMap<>();
    /** auction → users who asked to be notified */
    private final Map<Long, Set<String>> watchers = new HashMap<>();
    /** device → push registration id */
    private final Map<String, String> devices = new HashMap<>();
    /** device → user bound at login */
    private final Map<String, String> bound = new HashMap<>();
    /** request token → callback, user, verifier */
    private final Map<String, String[]> requestTokens = new HashMap<>();
    /** password reset token → user */
    private final Map<String, String> resetTokens = new HashMap<>();
    /** access token → user */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final List<ObjectNode> feedbacks = new ArrayList<>();
    private HttpServer http;
    private String base;

    public StubServer() {
        // The start sync (SyncServiceAndroid)
        on("/resources/base/checkVersion", r -> {
            JsonNode s = d.get("server");
            if (!has(s.get("applications"), r.s("application"))) {
                return fail("unknown_application");
            }
            return r.l("clientDataModelNumber", 0) == s.get("dataModelNumber").asLong() ? ok() : fail("version_not_supported");
        });
        on("/public/main/getChangedCategories", r -> jpa(list("categories", c -> c.path("lastModTime").asLong() > r.l("time", -1))));
        on("/resources/institution/getAllInstitution", r -> list("institutions", i -> inArea(i, r) && !i.path("deleted").asBoolean()));
        on("/resources/institution/getChangedInstitutions", r -> list("institutions",
                i -> inArea(i, r) && i.path("poi").path("lastModTime").asLong() > r.l("time", -1)));
        on("/resources/mapLayer/getAllMapLayer", r -> list("mapLayers", m -> !m.path("deleted").asBoolean()));
        on("/resources/mapLayer/getChangedMapLayers", r -> list("mapLayers", m -> m.path("lastModTime").asLong() > r.l("lastModTime", -1)));
        on("/public/getImages", r -> {
            // The parts SerializerUtil.getParts reads: 8-byte id, 4-byte length, the bytes.
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b);
            for (JsonNode id : r.body) {
                JsonNode doc = find("documents", id.asLong());
                if (doc != null && "IMG".equals(doc.path("format").asText())) {
                    byte[] img = bytes(doc);
                    o.writeLong(id.asLong());
                    o.writeInt(img.length);
                    o.write(img);
                }
            }
            return new Raw(200, "application/octet-stream", b.toByteArray());
        });
        on("/resources/institution/updateInstitutionUserPreferences", r -> {
            // Stores the newer of each pushed row; answers the owner's rows the push didn't bring.
            Set<JsonNode> stored = Collections.newSetFromMap(new IdentityHashMap<>());
            String owner = owner(r, null);
            for (JsonNode p : r.body) {
                owner = owner(r, p.path("deviceId").asText());
                JsonNode old = prefs(owner).get(p.path("institution").asLong());
                if (old == null || p.path("lastModTime").asLong() >= old.path("lastModTime").asLong()) {
                    prefs(owner).put(p.path("institution").asLong(), p);
                    stored.add(p);
                }
            }
            List<JsonNode> changes = new ArrayList<>();
            if (owner != null) {
                prefs(owner).values().stream().filter(p -> !stored.contains(p)).forEach(changes::add);
            }
            return map("success", true, "changeList", changes);
        });
        on("/resources/institution/getInstitutionUserPreferences", r -> new ArrayList<>(prefs(owner(r, r.s("deviceId"))).values()));

        // News
        on("/resources/news/listFetchedRssMessageFromMoreChannels", r -> {
            // Channel 0 asks for the articles written on the server ("Inner channel").
            Set<Long> ch = ids(r.body);
            return page(newest(list("news", n -> ch == null || ch.contains(n.path("channelId").asLong())
                    || ch.contains(0L) && "Inner channel".equals(n.path("channel").asText())), "pubDate"), r);
        });
        on("/resources/news/getMyFetchedNewsList", r -> page(newest(new ArrayList<>(archive(r).values()), "pubDate"), r));
        on("/resources/news/addMyNews", r -> {
            archive(r).put(r.body.path("id").asLong(), r.body);
            return ok();
        });
        on("/resources/news/removeMyNews", r -> archive(r).remove(r.l("newsId", -1)) != null ? ok() : fail("news_not_archived"));

        // Events: by the body's category ids (null = all) and by the day asked (-1 = all to come)
        on("/resources/event/getEventListByCategories", r -> {
            Set<Long> cats = ids(r.body);
            long t = r.l("eventDate", -1);
            long from = t < 0 ? System.currentTimeMillis() : day(t);
            long to = t < 0 ? Long.MAX_VALUE : from + 86400000L;
            List<JsonNode> l = list("events", e -> (cats == null || anyIn(e.path("categories"), cats))
                    && Math.max(e.path("eventDate").asLong(), e.path("eventDateEnd").asLong()) >= from && e.path("eventDate").asLong() < to);
            l.sort(Comparator.comparingLong(e -> e.path("eventDate").asLong()));
            return l.stream().map(this::event).collect(Collectors.toList());
        });
        // the event pager: active events (null date = all to come), the same as the list
        on("/resources/event/getAllActiveEventByCategories", routes.get("/resources/event/getEventListByCategories"));
        on("/resources/event/getEventDetails", r -> event(found(find("events", r.l("eventId", -1)))));

        // Messages: to everyone ("*"), to the device or to its user
        on("/resources/message/getUserMessagesWithDevice", r -> {
            String dev = r.s("deviceId");
            String user = r.user != null ? email(r.user) : bound.get(dev);
            Set<Long> del = deleted(owner(r, "*"));
            return newest(list("messages", m -> (has(m.get("to"), "*") || has(m.get("to"), dev) || has(m.get("to"), user))
                    && m.path("msgDate").asLong() > r.l("fromTime", -1) && !del.contains(m.path("id").asLong())), "msgDate");
        });
        on("/resources/message/deleteUserMesage", r -> {
            deleted(owner(r, "*")).add(found(find("messages", r.l("messageId", -1))).get("id").asLong());
            return ok();
        });
        on("/resources/device/register", r -> {
            if (r.s("deviceId") == null || r.s("communicationId") == null) {
                return fail("device_data_missing");
            }
            devices.put(r.s("deviceId"), r.s("communicationId"));
            return ok();
        });

        // Polls: one vote per voter (user, else device) per poll
        on("/resources/poll/getPollGroupList", r -> jpa(list("pollGroups", g -> r.s("type") == null || r.s("type").equals(g.path("type").asText()))
                .stream().map(g -> {
                    ObjectNode o = copy(g);
                    List<JsonNode> polls = groupPolls(g.get("id").asLong());
                    o.put("optionCount", polls.size());
                    o.put("answeredOptionCount", polls.stream().filter(p -> votes(p).containsKey(owner(r, null))).count());
                    return o;
                }).collect(Collectors.toList())));
        on("/resources/poll/getPollList", r -> list("polls", p -> visible(p) && (r.s("groupId") == null || p.path("groupId").asLong() == r.l("groupId", -1)))
                .stream().map(p -> poll(p, owner(r, null))).collect(Collectors.toList()));
        on("/resources/poll/getPollListDetails", r -> groupPolls(r.l("groupId", -1)).stream().map(p -> poll(p, owner(r, r.s("deviceId"))))
                .collect(Collectors.toList()));
        on("/resources/poll/getPollDetails", r -> poll(found(find("polls", r.l("pollId", -1))), owner(r, r.s("deviceId"))));
        on("/resources/poll/updatePollOption", r -> {
            long option = r.l("pollOptionId", -1);
            JsonNode p = found(list("polls", x -> anyIn(x.get("options").findValues("id"), Set.of(option))).stream().findFirst().orElse(null));
            String voter = owner(r, r.s("deviceId"));
            long now = System.currentTimeMillis();
            String err = null;
            if (!p.path("isPublic").asBoolean() && r.user == null) {
                err = "poll_need_login";
            } else if (p.path("needNickName").asBoolean() && (r.user == null || !r.user.path("nickName").isTextual())) {
                err = "nick_name_required";
            } else if (now < p.path("voteStart").asLong() || now > p.path("voteDeadline").asLong()) {
                err = "poll_closed";
            }
            if (err != null) {
                return jpaFail(err);
            }
            boolean voted = votes(p).putIfAbsent(voter, option) == null;
            return map("voted", voted, "data", List.of(poll(p, voter)), "status", "OK");
        });
        on("/resources/poll/emptyPollOption", r -> {
            JsonNode p = found(find("polls", r.l("pollId", -1)));
            String voter = owner(r, r.s("deviceId"));
            votes(p).remove(voter);
            return map("voted", false, "data", List.of(poll(p, voter)), "status", "OK");
        });
        on("/resources/poll/getPollRankList", r -> {
            // A point for each right answer in the group's polls.
            Map<String, Integer> points = new HashMap<>();
            for (JsonNode p : groupPolls(r.l("groupId", -1))) {
                votes(p).forEach((v, o) -> points.merge(v, o == p.path("correctAnswer").asLong() ? 1 : 0, Integer::sum));
            }
            List<Map<String, Object>> ranks = new ArrayList<>();
            points.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(r.l("maxRowNumber", 10))
                    .forEach(e -> ranks.add(map("id", ranks.size() + 1L, "name", users.containsKey(e.getKey()) ? name(users.get(e.getKey())) : e.getKey(),
                            "point", e.getValue())));
            return map("success", true, "rankingList", ranks);
        });

        // Phone book: each non-empty field matches, ignoring case and accents
        on("/resources/routed/searchInPhoneBook", r -> {
            List<JsonNode> out = new ArrayList<>();
            for (JsonNode m : d.get("phoneBook")) {
                ObjectNode c = copy(m);
                c.put("department", m.path("department").path("en".equals(r.s("lang")) ? "en" : "hu").asText());
                if (Arrays.asList("name", "email", "department", "extension").stream()
                        .allMatch(k -> r.s(k) == null || fold(c.path(k).asText()).contains(fold(r.s(k))))) {
                    out.add(c);
                }
            }
            return map("success", true, "members", out);
        });

        // Neptun, DEKA card: the logged-in user's own data
        on("/resources/routed/neptunInfo", r -> jpa(one(r.need().path("neptun"))));
        on("/resources/routed/dekaCardInfo", r -> jpa(one(r.need().path("deka"))));
        on("/resources/university/getExamInfo", r -> map("success", true, "examList", r.need().path("exams")));
        on("/resources/routed/unidebKurzusOrarend", r -> jpa(r.need().path("timetable")));

        // Library: a copy is available unless some user has it on loan
        on("/resources/routed/unidebCorvinaSearch", r -> {
            r.need();
            String t = r.s("term");
            if (t == null || t.trim().length() < 3) {
                return map("data", List.of(), "totalRows", 0, "errorMessage", d.get("library").get("termTooShort"));
            }
            List<JsonNode> hits = new ArrayList<>();
            for (JsonNode b : d.get("library").get("books")) {
                if (fold(b.path("title").asText() + " " + b.path("author").asText() + " " + b.path("publication").asText()).contains(fold(t.trim()))) {
                    hits.add(book(b));
                }
            }
            return page(hits, r);
        });
        on("/resources/routed/unidebCorvinaLoanedBooks", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonNode l : r.need().path("loans")) {
                for (JsonNode b : d.get("library").get("books")) {
                    ObjectNode book = book(b);
                    for (JsonNode h : book.get("holdings")) {
                        if (h.get("itemBarcode").equals(l.get("itemBarcode"))) {
                            out.add(map("bibRecord", book, "item", h, "chargeDate", l.get("chargeDate"), "dueDate", l.get("dueDate"),
                                    "renewCount", l.get("renewCount"), "library", d.get("library").get("library")));
                        }
                    }
                }
            }
            return jpa(out);
        });

        // Documents: folders and files of documents.json; file bodies are raw bytes
        on("/resources/document/list", r -> {
            List<JsonNode> docs = new ArrayList<>();
            List<JsonNode> dirs = new ArrayList<>();
            for (JsonNode n : d.get("documents")) {
                if (n.path("parent").asLong(-1) == r.l("parent", -1)) {
                    ("FOLDER".equals(n.path("format").asText()) ? dirs : docs).add(n);
                }
            }
            return map("docs", docs, "dirs", dirs);
        });
        on("/resources/document/getFile", this::file);
        on("/resources/document/getImage", this::file);

        // Feedback
        on("/resources/feedback/addFeedback", r -> {
            if (r.body.path("comments").getTextValue() == null || r.body.path("comments").getTextValue().trim().isEmpty()) {
                return fail("feedback_empty");
            }
            ObjectNode f = copy(r.body);
            f.put("id", feedbacks.size() + 1L);
            f.put("name", f.get("comments"));
            f.put("createDate", System.currentTimeMillis());
            feedbacks.add(f);
            return map("success", true, "insertedFeedback", f);
        });
        on("/resources/feedback/listMyFeedbacks", r -> feedbacks.stream().filter(f -> f.path("deviceId").asText().equals(r.s("deviceId"))
                && (r.s("category") == null || f.path("category").asText().equals(r.s("category")))).collect(Collectors.toList()));

        // Place ratings: one per user and place
        on("/resources/institution/getPoiRating", r -> rating(r.l("poiId", -1), r.user));
        on("/resources/institution/getRatingList", r -> {
            long poi = r.body.path("criteria").path("poiId").asLong();
            return jpa(rows(newest(list("ratings", x -> x.path("poiId").asLong() == poi), "ratingDate"), r.body));
        });
        on("/resources/institution/updatePoiRating", r -> {
            long poi = r.l("poiId", -1);
            long value = r.l("ratingValue", 0);
            if (r.user == null) {
                return fail("rating_need_login");
            }
            if (value < 1 || value > 5) {
                return fail("rating_invalid_value");
            }
            ArrayNode all = (ArrayNode) d.get("ratings");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).path("poiId").asLong() == poi && all.get(i).path("userEmail").asText().equals(email(r.user))) {
                    all.remove(i);
                }
            }
            ObjectNode n = all.addObject();
            n.put("poiId", poi);
            n.put("value", value);
            n.put("description", r.s("description"));
            n.put("userName", name(r.user));
            n.put("userEmail", email(r.user));
            n.put("ratingDate", System.currentTimeMillis());
            return map("success", true, "ratingVo", rating(poi, r.user));
        });

        // Accounts (Basic or OAuth)
        on("/resources/user/getRoles", r -> r.need().path("roles"));
        on("/public/registrationWithDevice", r -> {
            String email = r.body.path("email").getTextValue();
            if (email == null || r.body.path("password").getTextValue() == null) {
                return fail("registration_data_missing");
            }
            if (users.containsKey(email)) {
                return fail("email_already_registered");
            }
            ObjectNode u = copy(r.body);
            u.putArray("roles").add("ROLE_USER");
            users.put(email, u);
            bound.put(r.s("deviceId"), email);
            return map("success", true, "userId", (long) users.size());
        });
        on("/public/passwordRecovery", r -> {
            if (!users.containsKey(r.s("email"))) {
                return fail("unknown_email");
            }
            // Stands for the e-mail with the reset link.
            String t = token();
            resetTokens.put(t, r.s("email"));
            System.out.println("StubServer: password reset token for " + r.s("email") + ": " + t);
            return ok();
        });
        on("/public/resetPassword", r -> {
            // The token becomes the user's new password, as ChangePasswordPresenter stores it.
            String email = resetTokens.remove(String.valueOf(r.s("passwordResetToken")));
            if (email == null) {
                return fail("invalid_reset_token");
            }
            users.get(email).put("password", r.s("passwordResetToken"));
            return map("success", true, "email", email);
        });
        on("/resources/user/changePassword", r -> {
            if (r.s("password") == null) {
                return fail("password_empty");
            }
            r.need().put("password", r.s("password"));
            return ok();
        });
        on("/resources/user/setNickName", r -> {
            String name = r.s("name");
            r.need();
            if (name == null || users.values().stream().anyMatch(u -> u != r.user && name.equals(u.path("nickName").getTextValue()))) {
                return fail("nick_name_taken");
            }
            r.user.put("nickName", name);
            return map("success", true, "nickName", name);
        });
        on("/resources/user/getNickName", r -> map("success", true, "nickName", r.need().get("nickName")));
        // After the OAuth login the app asks with the guest address (it never learns its e-mail): then the caller's profile.
        on("/resources/user/getUser", r -> profile(users.containsKey(r.s("email")) ? users.get(r.s("email")) : r.need()));
        on("/resources/user/saveUser", r -> {
            // The caller's own profile; the e-mail stays the account's key.
            ObjectNode u = r.need();
            for (String f : PROFILE) {
                if (!"email".equals(f) && r.body.has(f)) {
                    u.put(f, r.body.get(f));
                }
            }
            return jpa(List.of(profile(u)));
        });
        on("/public/bindDeviceToCurrentUser", r -> {
            ObjectNode u = r.need();
            bound.put(r.s("deviceId"), email(u));
            return map("success", true, "currentUser", map("email", u.get("email"), "nickName", u.get("nickName"), "firstName", u.get("firstName"),
                    "lastName", u.get("lastName"), "additionalAttributes", map("displayName", u.get("displayName"), "neptunIdentifier", u.get("neptunIdentifier"))));
        });

        // Framework screens: complaints (uploaded photos become documents), auctions, alerts, card templates
        on("/resources/complain/list", r -> list("complaints", c -> r.s("cartegoryCode") == null || c.path("category").asText().equals(r.s("cartegoryCode"))));
        on("/resources/complain/getComplain", r -> found(find("complaints", r.l("complainId", -1))));
        on("/resources/complain/addComplain", r -> {
            if (r.body.path("category").getTextValue() == null || r.body.path("firstComment").getTextValue() == null) {
                return fail("complain_data_missing");
            }
            ObjectNode c = M.createObjectNode();
            c.put("id", nextId("complaints"));
            for (String k : Arrays.asList("category", "address", "latitude", "longitude")) {
                c.put(k, r.body.get(k));
            }
            c.put("name", r.body.get("firstComment"));
            c.put("createDate", System.currentTimeMillis());
            c.putArray("comments");
            c.put("photo", comment(c, r.body.get("firstComment"), r.body.path("imageBase64"), r).get("image"));
            ((ArrayNode) d.get("complaints")).add(c);
            return map("success", true, "complain", c);
        });
        on("/resources/complain/addComplainComment", r -> {
            ObjectNode c = (ObjectNode) found(find("complaints", r.body.path("complain").asLong()));
            comment(c, r.body.get("description"), r.body.path("imageBase64"), r);
            return map("success", true, "complain", c);
        });
        on("/resources/auction/getAuctions", r -> jpa(rows(list("auctions", a -> matches(a, r.body.path("criteria").path("criteria")))
                .stream().map(a -> auction(a, r)).collect(Collectors.toList()), r.body)));
        on("/resources/auction/getMyAuctions", r -> {
            String me = email(r.need());
            return jpa(rows(list("auctions", a -> has(a.get("bidders"), me)).stream().map(a -> auction(a, r)).collect(Collectors.toList()), r.body));
        });
        on("/resources/auction/getAuction", r -> jpa(List.of(auction(found(find("auctions", r.l("auctionId", -1))), r))));
        on("/resources/auction/bidAuction", r -> {
            ObjectNode a = (ObjectNode) found(find("auctions", r.l("auctionId", -1)));
            String me = email(r.need());
            double bid = Double.parseDouble(r.q.getOrDefault("bidValue", "0"));
            long now = System.currentTimeMillis();
            if (now < a.path("licitFrom").asLong() || now > a.path("licitTo").asLong()) {
                return jpaFail("auction_closed");
            }
            if (bid < a.path("startingPrice").asDouble() || a.path("lastBidAmount").isNumber() && bid <= a.get("lastBidAmount").asDouble()) {
                return jpaFail("bid_too_low");
            }
            a.put("lastBidAmount", bid);
            a.put("lastBidTime", now);
            a.put("lastBidUser", me);
            a.put("bidCounter", a.path("bidCounter").asLong() + 1);
            if (!has(a.get("bidders"), me)) {
                ((ArrayNode) a.get("bidders")).add(me);
            }
            return jpa(List.of(auction(a, r)));
        });
        on("/resources/auction/changeNotify", r -> {
            Set<String> w = watchers(found(find("auctions", r.l("auctionId", -1))));
            if (Boolean.parseBoolean(r.s("value"))) {
                w.add(email(r.need()));
            } else {
                w.remove(email(r.need()));
            }
            return map("status", "OK");
        });
        on("/resources/alert/getAlerts", r -> list("alerts", a -> a.path("alertDate").asLong() > r.l("fromTime", -1)));
        on("/resources/card/getAllTemplates", r -> d.get("cardTemplates"));

        // OAuth 1.0a three-legged login (signatures are not checked)
        on("/oauth/request_token", r -> {
            String t = token();
            requestTokens.put(t, new String[] {oauth(r, "oauth_callback"), null, null});
            return form("oauth_token", t, "oauth_token_secret", token(), "oauth_callback_confirmed", "true");
        });
        on("/login.jsp", r -> {
            String t = r.s("oauth_token");
            String[] rt = requestTokens.get(t);
            if (r.s("email") == null) {
                return login(t, "");
            }
            ObjectNode u = users.get(r.s("email"));
            if (rt == null || u == null || !u.path("password").asText().equals(r.s("password"))) {
                return login(t, "Hibás e-mail cím vagy jelszó.");
            }
            rt[1] = email(u);
            rt[2] = token();
            r.x.getResponseHeaders().set("Location", rt[0] + (rt[0].contains("?") ? "&" : "?") + "oauth_token=" + t + "&oauth_verifier=" + rt[2]);
            return new Raw(302, "text/plain", new byte[0]);
        });
        on("/oauth/access_token", r -> {
            String[] rt = requestTokens.get(oauth(r, "oauth_token"));
            if (rt == null || rt[2] == null || !rt[2].equals(oauth(r, "oauth_verifier"))) {
                throw new Status(401);
            }
            requestTokens.remove(oauth(r, "oauth_token"));
            String t = token();
            accessTokens.put(t, rt[1]);
            return form("oauth_token", t, "oauth_token_secret", token());
        });
    }

    /** Loads the seed data and serves on a free loopback port. */
    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + getPort() + "/srest";
        for (File f : dir.listFiles((x, n) -> n.endsWith(".json"))) {
            d.put(f.getName().replace(".json", ""), fix(M.readTree(f)));
        }
        for (JsonNode u : d.get("users")) {
            users.put(email(u), (ObjectNode) u);
        }
        http.createContext("/srest", this::serve);
        http.createContext("/login.jsp", this::serve);
        http.start();
    }

    /** The bound port; config_server_url is "127.0.0.1:" + this. */
    /** The live seed data of one file (without .json), for tests that change what the server holds. */
    public JsonNode data(String name) {
        return d.get(name);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange x) throws IOException {
        Object o;
        try {
            Req r = new Req();
            r.x = x;
            fields(r.q, x.getRequestURI().getRawQuery());
            // CRest sends a JSON body as "=" + the URL-encoded JSON; a login form comes as fields.
            String b = new String(x.getRequestBody().readAllBytes(), UTF_8);
            if (b.startsWith("=")) {
                b = URLDecoder.decode(b.substring(1), UTF_8);
            } else if (String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                fields(r.q, b);
                b = "";
            }
            r.body = b.trim().isEmpty() ? NullNode.getInstance() : M.readTree(b);
            r.user = caller(x.getRequestHeaders().getFirst("Authorization"));
            Handler h = routes.get(x.getRequestURI().getPath().replaceFirst("^/srest", ""));
            if (h == null) {
                throw new Status(404);
            }
            o = h.handle(r);
        } catch (Status s) {
            if (s.code == 401) {
                x.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"obratix\"");
            }
            o = new Raw(s.code, "text/plain", new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            o = new Raw(500, "text/plain", new byte[0]);
        }
        Raw raw = o instanceof Raw ? (Raw) o : new Raw(200, "application/json; charset=UTF-8", M.writeValueAsBytes(o));
        x.getResponseHeaders().set("Content-Type", raw.type);
        x.sendResponseHeaders(raw.code, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        x.getResponseBody().write(raw.bytes);
        x.close();
    }

    private static void fields(Map<String, String> q, String s) {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
    }

    /** The user of a Basic header with the right password, or of an OAuth access token. */
    private ObjectNode caller(String auth) {
        if (auth != null && auth.startsWith("Basic ")) {
            String[] c = new String(Base64.getDecoder().decode(auth.substring(6)), UTF_8).split(":", 2);
            ObjectNode u = users.get(c[0]);
            return u != null && c.length == 2 && c[1].equals(u.path("password").asText()) ? u : null;
        }
        return users.get(accessTokens.get(oauth(auth, "oauth_token")));
    }

    private static String oauth(String header, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(String.valueOf(header));
        return m.find() ? URLDecoder.decode(m.group(1), UTF_8) : null;
    }

    /** An OAuth parameter from the Authorization header or the request fields. */
    private static String oauth(Req r, String name) {
        String v = oauth(r.x.getRequestHeaders().getFirst("Authorization"), name);
        return v != null ? v : r.s(name);
    }

    private static Raw form(String... kv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], UTF_8));
        }
        return new Raw(200, "application/x-www-form-urlencoded", b.toString().getBytes(UTF_8));
    }

    private Raw login(String token, String error) throws IOException {
        String page = new String(Files.readAllBytes(new File(dir, "files/login.html").toPath()), UTF_8);
        return new Raw(200, "text/html; charset=UTF-8", page.replace("{token}", token == null ? "" : token).replace("{error}", error).getBytes(UTF_8));
    }

    private Raw file(Req r) throws IOException {
        JsonNode doc = found(find("documents", r.l("documentId", -1)));
        String f = found(doc.has("file") || doc.has("data") ? doc : null).path("format").asText();
        return new Raw(200, f.equals("HTML") ? "text/html; charset=UTF-8" : f.equals("IMG") ? "image/png" : "application/octet-stream", bytes(doc));
    }

    /** A stored file, or the bytes of an image uploaded in Base64. */
    private byte[] bytes(JsonNode doc) throws IOException {
        return doc.has("data") ? Base64.getDecoder().decode(doc.get("data").asText())
                : Files.readAllBytes(new File(dir, "files/" + doc.get("file").asText()).toPath());
    }

    /** Turns relative dates into values and "{base}" into the server's address. */
    private JsonNode fix(JsonNode n) {
        if (n.isTextual()) {
            Matcher m = REL.matcher(n.getTextValue());
            if (!m.matches()) {
                return n.getTextValue().startsWith("{base}") ? TextNode.valueOf(base + n.getTextValue().substring(6)) : n;
            }
            Calendar c = Calendar.getInstance(TZ);
            if (m.group(2) != null) {
                c.add(Calendar.DATE, Integer.parseInt(m.group(2)));
            }
            if (m.group(3) != null) {
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
                c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
            }
            if (m.group(1).equals("now")) {
                return LongNode.valueOf(c.getTimeInMillis());
            }
            SimpleDateFormat f = new SimpleDateFormat(m.group(1).equals("iso") ? "yyyy-MM-dd'T'HH:mm:ssZ" : "yyyy-MM-dd");
            f.setTimeZone(TZ);
            return TextNode.valueOf(f.format(c.getTime()));
        }
        if (n.isObject()) {
            n.getFields().forEachRemaining(e -> e.setValue(fix(e.getValue())));
        }
        for (int i = 0; n.isArray() && i < n.size(); i++) {
            ((ArrayNode) n).set(i, fix(n.get(i)));
        }
        return n;
    }

    private List<JsonNode> list(String name, Predicate<JsonNode> p) {
        List<JsonNode> out = new ArrayList<>();
        d.get(name).forEach(n -> {
            if (p.test(n)) {
                out.add(n);
            }
        });
        return out;
    }

    private JsonNode find(String name, long id) {
        return list(name, n -> n.path("id").asLong() == id).stream().findFirst().orElse(null);
    }

    private static JsonNode found(JsonNode n) {
        if (n == null) {
            throw new Status(404);
        }
        return n;
    }

    private static ObjectNode copy(JsonNode n) {
        return M.valueToTree(n);
    }

    private static boolean has(JsonNode array, String v) {
        for (JsonNode n : array) {
            if (n.asText().equals(v)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyIn(Iterable<JsonNode> array, Set<Long> ids) {
        for (JsonNode n : array) {
            if (ids.contains(n.asLong())) {
                return true;
            }
        }
        return false;
    }

    /** Ids of a JSON list body; null for a null body (no filter). */
    private static Set<Long> ids(JsonNode body) {
        if (body.isNull()) {
            return null;
        }
        Set<Long> s = new HashSet<>();
        body.forEach(n -> s.add(n.asLong()));
        return s;
    }

    private static List<JsonNode> one(JsonNode n) {
        return n.isMissingNode() ? List.of() : List.of(n);
    }

    private static List<JsonNode> newest(List<JsonNode> l, String key) {
        l.sort(Comparator.comparingLong((JsonNode n) -> n.path(key).asLong()).reversed());
        return l;
    }

    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static long day(long t) {
        Calendar c = Calendar.getInstance(TZ);
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static final String[] PROFILE = {"email", "nickName", "firstName", "lastName", "address", "phone", "birthPlace", "birthDate", "gender"};

    /** A user as UserVo, without password and university data. */
    private static Map<String, Object> profile(JsonNode u) {
        Map<String, Object> m = map();
        for (String f : PROFILE) {
            m.put(f, u.get(f));
        }
        return m;
    }

    private static String email(JsonNode user) {
        return user.get("email").asText();
    }

    /** The name a user shows to others: the nickname, else the display name. */
    private static String name(JsonNode user) {
        return user.path(user.path("nickName").isTextual() ? "nickName" : "displayName").asText();
    }

    private static String owner(Req r, String device) {
        return r.user != null ? email(r.user) : device;
    }

    private static boolean inArea(JsonNode i, Req r) {
        return i.path("areaId").asLong() == r.l("areaId", -1);
    }

    private Map<Long, JsonNode> prefs(String owner) {
        return prefs.computeIfAbsent(owner, k -> new TreeMap<>());
    }

    private Map<Long, JsonNode> archive(Req r) {
        return archive.computeIfAbsent(r.s("deviceId"), k -> new TreeMap<>());
    }

    private Set<Long> deleted(String owner) {
        return deleted.computeIfAbsent(owner, k -> new HashSet<>());
    }

    private Map<String, Long> votes(JsonNode poll) {
        return votes.computeIfAbsent(poll.get("id").asLong(), k -> new HashMap<>());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok() {
        return map("success", true);
    }

    private static Map<String, Object> fail(String code) {
        return map("success", false, "errCode", code);
    }

    /** JpaResponse: "status" always, and last (its error setters would reset it). */
    private static Map<String, Object> jpa(Object data) {
        return map("data", data, "status", "OK");
    }

    private static Map<String, Object> jpaFail(String code) {
        return map("errorCode", code, "status", "FAILED");
    }

    /** The rows startRow..endRow of a FetchRequest. */
    private static <T> List<T> rows(List<T> l, JsonNode req) {
        int s = Math.min(req.path("startRow").asInt(), l.size());
        int e = req.path("endRow").isNumber() ? req.get("endRow").asInt() + 1 : l.size();
        return l.subList(s, Math.max(s, Math.min(e, l.size())));
    }

    /** FetchResponse of the rows startRow..endRow asked. */
    private static Map<String, Object> page(List<?> all, Req r) {
        long s = r.l("startRow", 0);
        int from = (int) Math.min(s, all.size());
        int to = (int) Math.max(from, Math.min(r.l("endRow", all.size() - 1) + 1, all.size()));
        return map("data", all.subList(from, to), "startRow", s, "endRow", s + to - from - 1, "totalRows", all.size());
    }

    /** The push registration id the device registered, or null. */
    public String pushId(String device) {
        return devices.get(device);
    }

    private List<JsonNode> groupPolls(long group) {
        return list("polls", p -> p.path("groupId").asLong() == group && visible(p));
    }

    private static boolean visible(JsonNode p) {
        long now = System.currentTimeMillis();
        return p.path("visibleFrom").asLong() <= now && now <= p.path("visibleTill").asLong();
    }

    /** The poll with the seed counts plus the votes, and what this voter chose. */
    private ObjectNode poll(JsonNode p, String voter) {
        ObjectNode o = copy(p);
        Long mine = votes(p).get(voter);
        o.put("isVoted", mine != null);
        for (JsonNode opt : o.get("options")) {
            long id = opt.get("id").asLong();
            ((ObjectNode) opt).put("count", opt.path("count").asLong() + votes(p).values().stream().filter(v -> v == id).count());
            ((ObjectNode) opt).put("isChoosed", mine != null && mine == id);
        }
        return o;
    }

    private long nextId(String name) {
        long max = 0;
        for (JsonNode n : d.get(name)) {
            max = Math.max(max, n.path("id").asLong());
        }
        return max + 1;
    }

    /** Adds a comment to a complaint; its photo is kept as a new image document. */
    private ObjectNode comment(ObjectNode complaint, JsonNode text, JsonNode image, Req r) {
        ObjectNode m = ((ArrayNode) complaint.get("comments")).addObject();
        m.put("createDate", System.currentTimeMillis());
        m.put("description", text);
        m.put("user", r.user != null ? email(r.user) : null);
        if (image.isTextual()) {
            ObjectNode doc = M.createObjectNode();
            doc.put("id", nextId("documents"));
            doc.put("format", "IMG");
            doc.put("data", image);
            ((ArrayNode) d.get("documents")).add(doc);
            m.put("image", doc.get("id"));
        }
        return m;
    }

    private Set<String> watchers(JsonNode auction) {
        return watchers.computeIfAbsent(auction.get("id").asLong(), k -> new HashSet<>());
    }

    /** The auction as the caller sees it: last bidder, own notification flag, seconds left. */
    private ObjectNode auction(JsonNode a, Req r) {
        ObjectNode o = copy(a);
        o.remove("bidders");
        ObjectNode u = users.get(a.path("lastBidUser").getTextValue());
        o.put("lastBidUser", u == null ? null : M.valueToTree(map("email", u.get("email"), "nickName", u.get("nickName"))));
        o.put("notifyMe", r.user != null && watchers(a).contains(email(r.user)));
        o.put("remainTime", Math.max(0, a.path("licitTo").asLong() - System.currentTimeMillis()) / 1000);
        return o;
    }

    /** FetchRequest criteria: lessOrEqual/greaterOrEqual on dates ("DATE{ms}"), iContains on the product name ("p.name"). */
    private static boolean matches(JsonNode a, JsonNode criteria) {
        for (JsonNode c : criteria) {
            String op = c.path("operator").asText();
            String v = c.path("value").asText();
            if (op.equals("iContains")) {
                if (!fold(a.path("productName").asText()).contains(fold(v))) {
                    return false;
                }
            } else if (Long.signum(a.path(c.path("fieldName").asText()).asLong() - Long.parseLong(v.replaceAll("\\D", ""))) == (op.equals("lessOrEqual") ? 1 : -1)) {
                return false;
            }
        }
        return true;
    }

    /** The event with its venue institution joined in. */
    private ObjectNode event(JsonNode e) {
        ObjectNode o = copy(e);
        JsonNode i = find("institutions", e.path("institution").asLong());
        JsonNode poi = i.get("poi");
        ObjectNode in = o.putObject("institution");
        in.put("id", i.get("id"));
        in.put("name", i.get("name"));
        in.put("address", poi.get("address"));
        in.put("poi", poi);
        o.put("instName", i.get("name"));
        o.put("address", poi.get("address"));
        o.put("latitude", poi.get("latitude"));
        o.put("longitude", poi.get("longitude"));
        return o;
    }

    /** A catalogue record with its cover address and the loan state of its copies. */
    private ObjectNode book(JsonNode b) {
        ObjectNode o = copy(b);
        o.put("coverImageURL", b.path("cover").isNumber()
                ? base + "/resources/document/getImage?documentId=" + b.get("cover").asLong() + "&imageSize=NORMAL_IMAGE" : null);
        long available = 0;
        for (JsonNode h : o.get("holdings")) {
            JsonNode loan = null;
            for (ObjectNode u : users.values()) {
                for (JsonNode l : u.path("loans")) {
                    loan = l.get("itemBarcode").equals(h.get("itemBarcode")) ? l : loan;
                }
            }
            if (loan == null) {
                available++;
            } else {
                ((ObjectNode) h).put("dueDate", loan.get("dueDate"));
                ((ObjectNode) h).put("state", d.get("library").get("loanedState"));
            }
        }
        o.put("availableItemCount", available);
        return o;
    }

    /** RatingVO of a place: average, count, count per star, and the caller's own rating. */
    private Map<String, Object> rating(long poi, ObjectNode user) {
        List<Long> stars = new ArrayList<>(Collections.nCopies(5, 0L));
        long sum = 0;
        JsonNode mine = NullNode.getInstance();
        List<JsonNode> l = list("ratings", x -> x.path("poiId").asLong() == poi);
        for (JsonNode x : l) {
            int v = x.path("value").asInt();
            stars.set(v - 1, stars.get(v - 1) + 1);
            sum += v;
            mine = user != null && x.path("userEmail").asText().equals(email(user)) ? x : mine;
        }
        return map("ratingedObjectId", poi, "ratingsResults", l.isEmpty() ? 0f : (float) sum / l.size(), "ratingsSize", l.size(),
                "sizeOfRaitingValues", stars, "userRatingValue", mine.get("value"), "userDescription", mine.get("description"),
                "userRatingDate", mine.get("ratingDate"));
    }
}
