/*
 * Stand-in for the event server (not the real service): a small HTTP server on 127.0.0.1 that
 * answers the calls the app makes with literal paths, from state it keeps in memory. Its starting
 * data is in stubs/backend/data/. See stubs/backend/README.md.
 */
package stubs.backend;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers each request by merging the decoded body and query string into one parameter map,
 * collapsing repeated slashes in the raw path, and passing both to route, which dispatches by path
 * to the legal, account, document-store and per-event handlers. Routing runs under the instance's
 * lock, the same lock the public accessors take, so the in-memory maps filled from event.json and
 * content.json at construction change for one request at a time. A handler returns a Reply with
 * its own status, or a plain value that absolute rewrites and that is sent as 200 JSON; an
 * exception becomes a 500 JSON error.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class EventBackend {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final TypeReference<Map<String, Object>> MAP = new TypeReference<Map<String, Object>>() {};
    private static final Pattern EVENT_PATH = Pattern.compile("api/v1/eid/([^/]+)(?:/(.*))?");
    private static final Pattern STREAM_PATH = Pattern.compile("live-stream/([^/]+)(?:/(.*))?");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final Path dataDir;
    private final String baseUrl;
    private final Map<String, Object> event;
    private final Map<String, Object> legal;
    private final Map<String, List<Object>> sources = new HashMap<>();
    private final List<Map<String, Object>> participants;
    private final Map<String, Map<String, Object>> streams;
    private final Map<String, Map<String, Object>> accounts = new HashMap<>();
    private final Map<String, String> invitationTokens = new HashMap<>();
    private final Map<String, String[]> pendingPins = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final List<Map<String, Object>> outbox = new ArrayList<>();
    private final Map<String, Map<String, Object>> deviceStatus = new HashMap<>();
    private final Map<String, Integer> renewals = new HashMap<>();
    private boolean sessionExpired;
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private int revisions;
    private final Map<String, Object> assets;
    private final Map<String, Object> activation;

    private EventBackend(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        event = read("event.json");
        event.put("nodeUrl", baseUrl);
        Map<String, Object> content = read("content.json");
        legal = map(content.get("legal"));
        map(content.get("sources")).forEach((path, rows) -> sources.put(path, list(rows)));
        participants = (List) list(content.get("participants"));
        streams = (Map) map(content.get("live_streams"));
        assets = map(content.get("assets"));
        activation = map(content.get("activation"));
        for (Object account : list(content.get("accounts"))) {
            Map<String, Object> a = new HashMap<>(map(account));
            a.put("confirmed", true);
            accounts.put(a.get("email").toString().toLowerCase(Locale.ROOT), a);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "event-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 with the data in stubs/backend/data; port 0 takes a free port. */
    public static EventBackend start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public static EventBackend start(int port, Path dataDir) throws IOException {
        return new EventBackend(port, dataDir);
    }

    /** "http://127.0.0.1:port", without a trailing slash: the event's nodeUrl. The server setting takes it with "/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** The event document (with its manifest, theme, NavDocs in allNavs), nodeUrl set to this stand-in. */
    public synchronized Map<String, Object> eventDocument() {
        return absolute(event);
    }

    /** A document of the db/ store as saved (its _rev, and its _attachments by name), or null. */
    public synchronized Map<String, Object> document(String id) {
        return documents.get(id);
    }

    /** The mails the stand-in has "sent" (sign-up PINs, password-reset tokens, app lock reset links), oldest first. */
    public synchronized List<Map<String, Object>> mails() {
        return new ArrayList<>(outbox);
    }

    /** Lets the event's session on the node lapse: its calls answer 401 until renew-session renews it. */
    public synchronized void expireSession() {
        sessionExpired = true;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        EventBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Event server stand-in at " + backend.baseUrl() + "/ (event " + backend.event.get("eid") + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The raw target, as a path such as "//account/exists" would parse as a host name.
            String[] target = exchange.getRequestURI().toString().split("\\?", 2);
            String path = target[0].replaceAll("/+", "/").replaceAll("^/|/$", "");
            Map<String, Object> body = body(exchange);
            body.putAll(query(target.length > 1 ? target[1] : null));
            Reply reply;
            synchronized (this) {
                Object answer = route(exchange, exchange.getRequestMethod(), path, body);
                reply = answer instanceof Reply ? (Reply) answer : new Reply(200, absolute(answer));
            }
            reply.send(exchange);
        } catch (Exception e) {
            send(exchange, 500, "application/json", JSON.writeValueAsBytes(error(e.toString(), 500)));
        } finally {
            exchange.close();
        }
    }

    private Object route(HttpExchange exchange, String method, String path, Map<String, Object> body) throws IOException {
        String[] part = path.split("/");
        if (path.startsWith("legal/")) {
            return legal(exchange, part);
        }
        if (path.startsWith("account/") || path.startsWith("tokens/invitations/") || path.equals("app-lock/reset")) {
            return account(path, body);
        }
        if (path.equals("activation")) {
            return activation;
        }
        if (part[0].equals("node-info") && part.length == 2) {
            String code = URLDecoder.decode(part[1], StandardCharsets.UTF_8);
            return code.equalsIgnoreCase(text(event.get("actCode"))) ? Map.of("node_url", baseUrl, "event_id", event.get("eid"))
                    : new Reply(404, error("unknown code", 404));
        }
        if (path.equals("tpl/login")) {
            return thirdPartyLogin(body);
        }
        if (path.startsWith("db/")) {
            return document(exchange, method, part, body);
        }
        if (path.equals("api/v1/info")) {
            return Map.of("status", "ok", "eid", event.get("eid"), "time", System.currentTimeMillis());
        }
        Matcher m = EVENT_PATH.matcher(path);
        if (m.matches()) {
            if (!m.group(1).equals(event.get("eid"))) {
                return new Reply(404, error("unknown event " + m.group(1), 404));
            }
            return eventCall(exchange, m.group(2) == null ? "" : m.group(2), body);
        }
        return new Reply(404, error("no route " + method + " /" + path, 404));
    }

    // legal/requirements/{brand}[/{shortCode}], legal/documents/{brand}/cache-all|event-list, legal/pdf/{file}
    private Object legal(HttpExchange exchange, String[] part) throws IOException {
        if (part[1].equals("requirements") && part.length == 3) {
            return Map.of("legal_requirements", legal.get("app"));
        }
        if (part[1].equals("requirements") && part.length == 4) {
            String code = URLDecoder.decode(part[3].replace("+", "%2B"), StandardCharsets.UTF_8);
            Object forEvent = map(legal.get("events")).get(code.toUpperCase(Locale.ROOT));
            return forEvent == null ? new Reply(404, error("unknown code", 404)) : Map.of("legal_requirements", forEvent);
        }
        if (part[1].equals("documents") && part.length == 4 && part[3].equals("cache-all")) {
            Map<String, Object> all = absolute(Map.of("listOfLinks", legal.get("documents"), "listOfPdf", legal.get("pdfs")));
            return conditional(exchange, JSON.writeValueAsBytes(all), "application/json");
        }
        if (part[1].equals("documents") && part.length == 4 && part[3].equals("event-list")) {
            return Map.of("url", legal.get("event_list"));
        }
        if (part[1].equals("pdf") && part.length == 3 && part[2].matches("[\\w-]+\\.pdf") && Files.exists(dataDir.resolve(part[2]))) {
            return conditional(exchange, Files.readAllBytes(dataDir.resolve(part[2])), "application/pdf");
        }
        return new Reply(404, error("no legal document", 404));
    }

    // A document store for saveattach (a document database by URL, as its action names it): GET and PUT
    // db/{id}, then PUT db/{id}/{attachment}?rev= at the document's current revision.
    private Object document(HttpExchange exchange, String method, String[] part, Map<String, Object> body) {
        Map<String, Object> doc = documents.get(part[1]);
        if (part.length == 2 && method.equals("GET")) {
            return doc == null ? new Reply(404, error("missing", 404)) : doc;
        }
        if (part.length == 2 && method.equals("PUT") && (doc == null || doc.get("_rev").equals(body.get("_rev")))) {
            doc = new LinkedHashMap<>(body);
            doc.put("_id", part[1]);
            doc.put("_rev", String.valueOf(++revisions));
            documents.put(part[1], doc);
            return Map.of("ok", true, "id", part[1], "rev", doc.get("_rev"));
        }
        if (part.length == 3 && method.equals("PUT") && doc != null && doc.get("_rev").equals(body.get("rev"))) {
            String length = exchange.getRequestHeaders().getFirst("Content-Length");
            map(doc.computeIfAbsent("_attachments", k -> new LinkedHashMap<>())).put(part[2],
                    Map.of("content_type", text(exchange.getRequestHeaders().getFirst("Content-Type")), "length", Integer.parseInt(length)));
            doc.put("_rev", String.valueOf(++revisions));
            return Map.of("ok", true, "id", part[1], "rev", doc.get("_rev"));
        }
        return new Reply(409, error("document update conflict", 409));
    }

    private Object account(String path, Map<String, Object> body) {
        String email = text(body.get("email")).toLowerCase(Locale.ROOT);
        Map<String, Object> account = accounts.get(email);
        switch (path) {
            case "account/exists":
                return Map.of("exists", account != null && Boolean.TRUE.equals(account.get("confirmed")));
            case "account/signup": {
                if (account != null && Boolean.TRUE.equals(account.get("confirmed")) || !email.contains("@")) {
                    return Map.of("ok", false);
                }
                account = new HashMap<>(body);
                account.put("email", email);
                account.put("confirmed", false);
                account.put("invitations", List.of(Map.of("eid", event.get("eid"), "pid", "p-" + token(4))));
                accounts.put(email, account);
                sendPin(email);
                return Map.of("ok", true);
            }
            case "account/signin":
                if (account == null || !Boolean.TRUE.equals(account.get("confirmed"))
                        || !text(body.get("password")).equals(account.get("password"))) {
                    return Map.of("error", "invalid_credentials");
                }
                return Map.of("token", issueInvitationToken(email));
            case "account/password/reset":
                if (account == null) {
                    return Map.of("ok", false);
                }
                String resetToken = token(16);
                resetTokens.put(resetToken, email);
                mail(email, "password-reset", Map.of("resetPasswordToken", resetToken));
                return Map.of("ok", true);
            case "account/password/change": {
                String owner = resetTokens.remove(text(body.get("token")));
                String password = text(body.get("newPassword"));
                if (owner == null || score(password) < 2) {
                    return Map.of("ok", false);
                }
                accounts.get(owner).put("password", password);
                return Map.of("ok", true);
            }
            case "account/password/check":
                return Map.of("score", score(text(body.get("password"))));
            case "tokens/invitations/request": {
                // The e-mail activation's request
                // (o/ActivationRequestTask posts {email, page, fname, lname, language, branding, scheme}).
                if (account == null && !isParticipant(email)) {
                    return new Reply(404, error("unknown email", 1707));
                }
                // A participant whose record names a form is asked for those fields before the PIN.
                return Map.of("token", sendPin(email), "form", participantForm(email));
            }
            case "tokens/invitations/validate": {
                String[] pending = pendingPins.get(text(body.get("token")));
                if (pending == null) {
                    return new Reply(400, error("expired pin code", 1159));
                }
                if (!pending[1].equals(text(body.get("code")))) {
                    return new Reply(400, error("invalid pin code", 1161));
                }
                pendingPins.remove(text(body.get("token")));
                if (accounts.containsKey(pending[0])) {
                    accounts.get(pending[0]).put("confirmed", true);
                }
                return Map.of("token", issueInvitationToken(pending[0]));
            }
            case "app-lock/reset":
                // The app lock's reset e-mail (shared.LockPresenterImpl
                // posts {email, token, branding, scheme}); the mail carries the link whose token the app checks.
                if (!email.contains("@") || text(body.get("token")).isEmpty()) {
                    return Map.of("ok", false);
                }
                mail(email, "app-lock-reset", Map.of("link", text(body.get("scheme")) + "://resetAppLock?token=" + text(body.get("token"))));
                return Map.of("ok", true);
            case "tokens/invitations/revoke":
                return Map.of("ok", invitationTokens.remove(text(body.get("token"))) != null);
            default:
                return new Reply(404, error("no route /" + path, 404));
        }
    }

    // A third-party sign-in service stand-in: the endpoint an account or activation page names.
    private Object thirdPartyLogin(Map<String, Object> body) {
        String login = text(body.getOrDefault("email", body.getOrDefault("username", ""))).toLowerCase(Locale.ROOT);
        Map<String, Object> account = accounts.get(login);
        if (account == null || !text(body.get("password")).equals(account.get("password"))) {
            return new Reply(401, error("unauthorized", 401));
        }
        return Map.of("account_name", login, "invitations", invitations(account));
    }

    private Object eventCall(HttpExchange exchange, String path, Map<String, Object> body) throws IOException {
        String eid = event.get("eid").toString();
        if (path.equals("renew-session")) {
            // The event's key ("X-Auth-Key", as o/EventRemovalHandler names it) must match when sent.
            String key = exchange.getRequestHeaders().getFirst("X-Auth-Key");
            if (key != null && !key.equals(event.get("authKey"))) {
                return new Reply(401, error("invalid auth key", 401));
            }
            renewals.merge(eid, 1, Integer::sum);
            sessionExpired = false;
            return Map.of("eid", eid, "renewals", renewals.get(eid));
        }
        if (sessionExpired) {
            return new Reply(401, error("session expired", 401));
        }
        if (path.equals("event-icon")) {
            return new Reply(200, "image/png", Files.readAllBytes(dataDir.resolve("event-icon.png")));
        }
        if (path.equals("log/app/status")) {
            deviceStatus.put(text(body.get("device_id")), new HashMap<>(body));
            return Map.of("ok", true, "devices", deviceStatus.size());
        }
        if (path.equals("targeting/is-targeted")) {
            return Map.of("targeted", isTargeted(list(body.get("targets")), list(body.get("exceptions"))));
        }
        if (path.startsWith("signed-assets/")) {
            String id = path.substring("signed-assets/".length());
            Object url = assets.get(id);
            return url == null ? new Reply(404, error("unknown asset " + id, 404))
                    : Map.of("id", id, "url", url, "expires", (int) (System.currentTimeMillis() / 1000 + 3600));
        }
        if (path.startsWith("log/live-stream/") && path.endsWith("/reactions")) {
            Map<String, Object> stream = streams.get(path.split("/")[2]);
            if (stream == null) {
                return new Reply(404, error("unknown stream", 404));
            }
            int claps = ((Number) stream.getOrDefault("claps", 0)).intValue() + (int) number(body.get("claps"));
            stream.put("claps", claps);
            return Map.of("claps", claps);
        }
        Matcher m = STREAM_PATH.matcher(path);
        if (m.matches()) {
            return liveStream(m.group(1), m.group(2) == null ? "" : m.group(2), body);
        }
        return appScript(path, body);
    }

    private Object liveStream(String id, String action, Map<String, Object> body) {
        Map<String, Object> stream = streams.get(id);
        if (stream == null) {
            return new Reply(404, error("unknown stream " + id, 404));
        }
        List<Map<String, Object>> questions = (List) stream.computeIfAbsent("questions", k -> new ArrayList<>());
        Map<String, Object> poll = map(stream.get("poll"));
        int viewers = (int) number(stream.get("viewers"));
        switch (action) {
            case "":
                return stream.get("stream");
            case "start-watching":
                stream.put("viewers", ++viewers);
                return Map.of("numberOfViewers", viewers);
            case "stop-watching":
                stream.put("viewers", Math.max(0, viewers - 1));
                return Map.of();
            case "initial-state": {
                List<Map<String, Object>> byVotes = new ArrayList<>(questions);
                byVotes.sort((a, b) -> Double.compare(number(b.get("upvotes")), number(a.get("upvotes"))));
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("questions", questions);
                state.put("questions_sorted_by_upvotes", byVotes);
                state.put("upvoted_questions_ids", stream.getOrDefault("upvoted", List.of()));
                state.put("viewers", viewers);
                state.put("poll", poll.isEmpty() ? null : poll);
                return state;
            }
            case "questions": {
                Map<String, Object> question = new LinkedHashMap<>();
                question.put("id", "q" + (questions.size() + 1));
                question.put("question", text(body.get("question")));
                question.put("anonymous", Boolean.TRUE.equals(body.get("anonymous")));
                question.put("upvotes", 0);
                question.put("status", Boolean.TRUE.equals(map(stream.get("stream")).get("qna_moderation_enabled")) ? "pending" : "visible");
                questions.add(question);
                return question;
            }
            case "questions/vote": {
                List<Object> upvoted = (List) stream.computeIfAbsent("upvoted", k -> new ArrayList<>());
                for (Map<String, Object> q : questions) {
                    int votes = (int) number(q.get("upvotes"));
                    if (list(body.get("upvotes")).contains(q.get("id")) && !upvoted.contains(q.get("id"))) {
                        upvoted.add(q.get("id"));
                        q.put("upvotes", votes + 1);
                    } else if (list(body.get("downvotes")).contains(q.get("id")) && upvoted.remove(q.get("id"))) {
                        q.put("upvotes", votes - 1);
                    }
                }
                return Map.of("questions", questions);
            }
            default:
                if (action.startsWith("poll/") && action.substring(5).equals(poll.get("id"))) {
                    Map<String, Object> results = (Map) poll.computeIfAbsent("results", k -> new LinkedHashMap<>());
                    for (Object answer : list(body.get("answers"))) {
                        results.merge(answer.toString(), 1, (a, b) -> (Integer) a + 1);
                    }
                    Map<String, Object> execution = new LinkedHashMap<>(map(poll.get("poll_execution")));
                    execution.put("results", results);
                    return execution;
                }
                return new Reply(404, error("no live-stream route " + action, 404));
        }
    }

    /**
     * App scripts and data sources posted by path under the event's node API URL. The app reaches
     * them through common.NodeApiUrls (nodeUrl + "/api/v1/eid/" + eid [+ "/" + path]).
     */
    private Object appScript(String path, Map<String, Object> body) {
        Map<String, Object> params = body.get("params") instanceof Map ? map(body.get("params")) : body;
        switch (path) {
            case "":
                return Map.of("event", event.get("eventDescription"), "user", event.get("user"));
            case "activation/revoke":
                // The device's activation ends: the event document says so until the next activation.
                event.put("activated", false);
                return Map.of("ok", true);
            case "bootstrap":
                return Map.of("navs", event.get("allNavs"), "manifest", event.get("manifest"), "theme", event.get("theme"));
            case "feed-ui/create-post": {
                Map<String, Object> post = new LinkedHashMap<>(params);
                post.put("id", "post-" + (sources.get("feed/posts").size() + 1));
                post.put("type", "feed_post");
                post.put("author", Map.of("pid", event.get("pid"), "name", userName()));
                post.put("created", java.time.Instant.now().toString());
                post.put("comments", new ArrayList<>());
                sources.get("feed/posts").add(0, post);
                return Map.of("response", post, "events", List.of(Map.of("method", "closefullscreennav", "params", Map.of())));
            }
            case "chats/participants_search": {
                String term = text(params.get("searchTerm")).toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> p : participants) {
                    if (text(p.get("name")).toLowerCase(Locale.ROOT).contains(term)) {
                        found.add(p);
                    }
                }
                return Map.of("response", found);
            }
            case "chats/send-message": {
                // The conversation NavDoc's actions.sendButton (app/MessageSender): {message, brand_new, version}.
                Map<String, Object> message = new LinkedHashMap<>(map(params.get("message")));
                message.put("id", message.getOrDefault("_id", "m" + (sources.get("chats/messages").size() + 1)));
                message.put("from", event.get("pid"));
                message.put("read", true);
                message.put("created", java.time.Instant.now().toString());
                sources.get("chats/messages").add(message);
                return Map.of("response", message);
            }
            case "actions/scan-bcx": {
                // The scanner NavDoc's actions.scan with the scanned {data}; answered as a ScanResult.
                String data = text(params.get("data"));
                for (Map<String, Object> p : participants) {
                    if (data.equals(p.get("pid")) || data.equalsIgnoreCase(text(p.get("email")))) {
                        return Map.of("borderColor", "green",
                                "headerCardBlock", Map.of("title", text(p.get("name")), "subtitle", text(p.get("email"))));
                    }
                }
                return Map.of("borderColor", "red");
            }
            case "chats/mark-read":
                for (Object message : sources.get("chats/messages")) {
                    if (text(map(message).get("conversation_id")).equals(text(params.get("conversation_id")))) {
                        map(message).put("read", true);
                    }
                }
                return Map.of("response", Map.of("ok", true));
            case "actions/open-document": {
                Object doc = map(event.get("allNavs")).get(text(params.get("nav_id")));
                return doc == null ? new Reply(404, error("unknown document", 404))
                        : Map.of("events", List.of(Map.of("method", "presentnav", "params", doc)));
            }
            default:
                List<Object> rows = sources.get(path);
                if (rows == null) {
                    return new Reply(404, error("no app script " + path, 404));
                }
                String search = text(params.getOrDefault("search", params.get("searchTerm"))).toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<>();
                for (Object row : rows) {
                    if (search.isEmpty() || JSON.valueToTree(row).toString().toLowerCase(Locale.ROOT).contains(search)) {
                        found.add(row);
                    }
                }
                return Map.of("response", found);
        }
    }

    private boolean isTargeted(List<Object> targets, List<Object> exceptions) {
        List<Object> who = new ArrayList<>(list(map(event.get("user")).get("roles")));
        who.add(event.get("pid"));
        return (targets.isEmpty() || !Collections.disjoint(targets, who)) && Collections.disjoint(exceptions, who);
    }

    private List<Object> invitations(Map<String, Object> account) {
        List<Object> result = new ArrayList<>();
        for (Object invitation : list(account.get("invitations"))) {
            Map<String, Object> i = new LinkedHashMap<>(map(invitation));
            i.put("actcode", event.get("actCode"));
            // the event list's row of an invitation shows the event's dates, in seconds
            i.put("start_date", java.time.Instant.parse(text(map(event.get("eventDescription")).get("start"))).getEpochSecond());
            i.put("end_date", java.time.Instant.parse(text(map(event.get("eventDescription")).get("end"))).getEpochSecond());
            result.add(i);
        }
        return result;
    }

    private String sendPin(String email) {
        String pinToken = token(16);
        String pin = String.format("%06d", RANDOM.nextInt(1_000_000));
        pendingPins.put(pinToken, new String[] {email, pin});
        mail(email, "pin", Map.of("code", pin, "token", pinToken));
        return pinToken;
    }

    private Object participantForm(String email) {
        for (Map<String, Object> p : participants) {
            if (email.equalsIgnoreCase(text(p.get("email"))) && p.get("form") != null) {
                return p.get("form");
            }
        }
        return Map.of();
    }

    private boolean isParticipant(String email) {
        for (Map<String, Object> p : participants) {
            if (email.equalsIgnoreCase(text(p.get("email")))) {
                return true;
            }
        }
        return false;
    }

    private String issueInvitationToken(String email) {
        String token = token(24);
        invitationTokens.put(token, email);
        return token;
    }

    private void mail(String to, String kind, Map<String, Object> content) {
        Map<String, Object> mail = new LinkedHashMap<>(content);
        mail.put("to", to);
        mail.put("kind", kind);
        outbox.add(mail);
    }

    // 0..4: one point each for length 8+, 12+, mixed case, digits or symbols.
    private static int score(String password) {
        int score = password.length() >= 8 ? 1 : 0;
        score += password.length() >= 12 ? 1 : 0;
        score += !password.equals(password.toLowerCase(Locale.ROOT)) && !password.equals(password.toUpperCase(Locale.ROOT)) ? 1 : 0;
        score += password.matches(".*[\\d\\W].*") ? 1 : 0;
        return password.length() >= 8 ? score : 0;
    }

    private String userName() {
        Map<String, Object> user = map(event.get("user"));
        return (text(user.get("first_name")) + " " + text(user.get("last_name"))).trim();
    }

    private Object conditional(HttpExchange exchange, byte[] content, String type) {
        String etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(content)) + "\"";
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            return new Reply(304, null, null).header("ETag", etag);
        }
        return new Reply(200, type, content).header("ETag", etag);
    }

    // Links in the data are relative to the stand-in ("/legal/...", "/api/...", "/tpl/..."); they are served absolute,
    // and keys starting with "_" (notes in the data files) are left out.
    @SuppressWarnings("unchecked")
    private <T> T absolute(T value) {
        if (value instanceof String && (((String) value).startsWith("/legal/") || ((String) value).startsWith("/api/")
                || ((String) value).startsWith("/tpl/"))) {
            return (T) (baseUrl + value);
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> {
                if (!k.startsWith("_")) {
                    copy.put(k, absolute(v));
                }
            });
            return (T) copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                copy.add(absolute(item));
            }
            return (T) copy;
        }
        return value;
    }

    private Map<String, Object> read(String name) throws IOException {
        return JSON.readValue(dataDir.resolve(name).toFile(), MAP);
    }

    private static Map<String, Object> body(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (raw.length == 0 || type.startsWith("image/")) {
            return new HashMap<>();
        }
        if (type.startsWith("multipart/")) {
            return multipart(raw, type.substring(type.indexOf("boundary=") + 9));
        }
        if (type.startsWith("application/x-www-form-urlencoded") || raw[0] != '{') {
            return query(new String(raw, StandardCharsets.UTF_8));
        }
        return new HashMap<>(JSON.readValue(raw, MAP));
    }

    // Text parts become params; file parts are listed under "files" with their name and size.
    private static Map<String, Object> multipart(byte[] raw, String boundary) throws IOException {
        Map<String, Object> result = new HashMap<>();
        List<Object> files = new ArrayList<>();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                files.add(Map.of("field", name.group(1), "filename", file.group(1), "size", content.length()));
            } else {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                result.put(name.group(1), value.startsWith("{") ? JSON.readValue(value, MAP) : value);
            }
        }
        result.put("files", files);
        return result;
    }

    private static Map<String, Object> query(String raw) {
        Map<String, Object> result = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                result.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }

    private static Map<String, Object> error(String text, int code) {
        return Map.of("error", text, "error_code", code);
    }

    private static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] content) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, content == null ? -1 : content.length);
        if (content != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }
    }

    /** An answer with its own status, type or headers. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] content;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, Object json) {
            this(status, "application/json", bytes(json));
        }

        Reply(int status, String type, byte[] content) {
            this.status = status;
            this.type = type;
            this.content = content;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        void send(HttpExchange exchange) throws IOException {
            headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            EventBackend.send(exchange, status, type, content);
        }

        private static byte[] bytes(Object json) {
            try {
                return JSON.writeValueAsBytes(json);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
