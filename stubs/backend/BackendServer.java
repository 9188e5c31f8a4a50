// Stand-in for the app's REST back end (not reachable here): serves, over HTTPS on this machine, the paths that the app's Retrofit interfaces call on its three hosts, from the data in seed.json beside it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    public static final int PORT = Integer.getInteger("backend.port", 443);
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    private static HttpsServer server;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> applications = new ArrayList<>();

    private static final class Session {
        final JsonObject account;
        volatile long expires;

        Session(JsonObject account, long expires) {
            this.account = account;
            this.expires = expires;
        }
    }

    private static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private BackendServer(JsonObject seed) {
        this.seed = seed;
    }

    /** Starts the server once per JVM; the key and seed are read from target/backend.p12 and stubs/backend/seed.json. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/seed.json"))) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/backend.p12")) {
            keys.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException alreadyServed) {
            // Another class loader of this JVM (another Robolectric sandbox) serves the port already.
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        BackendServer backend = new BackendServer(seed);
        https.createContext("/", backend::handle);
        https.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        https.start();
        server = https;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            reply = new Reply(400, map("result", "fail", "errorMessage", String.valueOf(e.getMessage())));
        }
        byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        if (List.of(System.getProperty("backend.unreachable", "").split(",")).contains(host)) {
            // A run takes these hosts off the network: the connection closes with no answer.
            throw new IOException("No answer from " + host);
        }
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String sessionId = exchange.getRequestHeaders().getFirst("sessionid");
        if (host.equals("api.edq.com")) {
            if (!string(seed, "authToken").equals(exchange.getRequestHeaders().getFirst("Auth-Token"))) {
                return new Reply(401, map("error", "Invalid Auth-Token"));
            }
            return path.endsWith("/search") ? searchAddresses(query) : formatAddress(query.get("id"));
        }
        if (!string(seed, "appKey").equals(exchange.getRequestHeaders().getFirst("appkey"))) {
            return new Reply(401, map("result", "401error", "errorMessage", "Unknown app key."));
        }
        if (path.matches("/(live|uat)/managecredit/account-balance")) {
            return balance(sessionId);
        }
        if (path.equals("/live/appsupplier/submit") || path.equals("/uat/supplier/submit")) {
            return extractAddress(body);
        }
        String call = path.replaceFirst("^/(live/app|uat/core)/", "");
        switch (call) {
            case "auth/loginwithpassword":
                return login(string(body, "email"), "password", string(body, "password"));
            case "auth/loginwithinvitecode":
                return login(string(body, "email"), "inviteCode", string(body, "inviteCode"));
            case "profile/requestpasswordresetpublic":
                return account(query.get("email")) == null
                        ? ok(map("result", "fail", "error", "Unknown user account."))
                        : ok(map("result", "ok", "message", "A password reset link has been sent to " + query.get("email") + "."));
            case "user/createsession":
                return createSession(exchange.getRequestHeaders().getFirst("Authorization"));
            case "auth/checkandextendsession":
                return ok(map("result", session(sessionId) == null ? "fail" : "ok"));
            case "auth/logout":
                return ok(map("result", sessions.remove(String.valueOf(sessionId)) == null ? "fail" : "ok"));
            default:
                break;
        }
        Session session = session(sessionId);
        if (session == null) {
            return new Reply(401, map("result", "fail", "errorMessage", "The session has expired."));
        }
        switch (call) {
            case "application/historicalforuser":
                return ok(session.account.getAsJsonObject("history"));
            case "application/submit":
                return submit(session.account, body);
            case "config/foruser":
                JsonElement config = seed.getAsJsonObject("configs").get(String.valueOf(query.get("appconfig")));
                return config == null
                        ? ok(map("Result", "fail"))
                        : ok(map("Result", "ok", "Config", gson.toJson(config)));
            case "hmrc/dvla":
                // The DVLA checks a code with the last eight characters of the licence's number.
                return checkShareCode(string(body, "sharecode"), "documentReference", string(body, "docref"), 8);
            case "hmrc/righttowork":
                return checkShareCode(string(body, "sharecode"), "dateOfBirth", string(body, "dateofbirth"), Integer.MAX_VALUE);
            default:
                return new Reply(404, map("result", "fail", "errorMessage", "No such call: " + call));
        }
    }

    private Reply login(String email, String secretName, String secret) {
        JsonObject account = account(email);
        if (account == null) {
            return ok(map("result", "unknownuser", "errorMessage", "Unknown user account."));
        }
        if (expired(account)) {
            return ok(map("result", "accountexpired", "errorMessage", "This account expired on " + string(account, "expires") + "."));
        }
        if (!account.has(secretName) || !string(account, secretName).equals(secret)) {
            return secretName.equals("password")
                    ? ok(map("result", "incorrectcredentials", "errorMessage", "The e-mail or password is not correct."))
                    : ok(map("result", "invalidcode", "errorMessage", "The invite code is not valid."));
        }
        return ok(newSession(account));
    }

    private Reply createSession(String authorization) {
        String[] parts = authorization == null || !authorization.startsWith("Bearer ") ? new String[0] : authorization.substring(7).split("\\.");
        if (parts.length < 2) {
            return new Reply(401, map("result", "401error", "errorMessage", "No bearer token."));
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject account = account(string(claims, "sub"));
        if (account == null) {
            return ok(map("result", "Unknown user account", "errorMessage", "No account for " + string(claims, "sub") + "."));
        }
        return expired(account)
                ? ok(map("result", "accountexpired", "errorMessage", "This account expired on " + string(account, "expires") + "."))
                : ok(newSession(account));
    }

    private static boolean expired(JsonObject account) {
        return account.has("expires") && LocalDate.parse(string(account, "expires")).isBefore(LocalDate.now());
    }

    private Map<String, Object> newSession(JsonObject account) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, new Session(account, System.currentTimeMillis() + lifetime()));
        Map<String, Object> reply = map("result", "ok", "sessionId", id);
        for (String name : new String[]{"firstName", "middleName", "lastName", "companyName", "phone"}) {
            reply.put(name, string(account, name));
        }
        reply.put("applicant", map("serviceName", string(account, "serviceName"), "applicationGUID", UUID.randomUUID().toString()));
        return reply;
    }

    private Session session(String id) {
        Session session = id == null ? null : sessions.get(id);
        if (session == null || session.expires < System.currentTimeMillis()) {
            return null;
        }
        session.expires = System.currentTimeMillis() + lifetime();
        return session;
    }

    private long lifetime() {
        return seed.get("sessionMinutes").getAsLong() * 60_000L;
    }

    private Reply balance(String sessionId) {
        Session session = session(sessionId);
        if (session == null) {
            return new Reply(401, map("result", "fail", "errorMessage", "The session has expired."));
        }
        synchronized (session.account) {
            return ok(map("result", "ok", "balance", session.account.get("balance").getAsDouble()));
        }
    }

    private Reply submit(JsonObject account, JsonObject application) {
        JsonObject service = application.getAsJsonObject("ServiceInfo");
        double credits = service == null || !service.has("serviceCredits") ? 0 : service.get("serviceCredits").getAsDouble();
        synchronized (account) {
            double balance = account.get("balance").getAsDouble();
            if (balance < credits) {
                return ok(map("result", "fail", "errorMsg", "The credit balance (" + balance + ") does not cover this service (" + credits + ")."));
            }
            account.addProperty("balance", balance - credits);
            for (String period : new String[]{"week", "month", "lifetime"}) {
                JsonObject counts = account.getAsJsonObject("history").getAsJsonObject(period);
                counts.addProperty("total", counts.get("total").getAsInt() + 1);
                counts.addProperty("complete", counts.get("complete").getAsInt() + 1);
            }
        }
        synchronized (applications) {
            applications.add(application);
        }
        return ok(map("result", "ok", "errorMsg", ""));
    }

    /** Checks a share code with the given value, which is compared with the end (at most {@code length} characters) of the one on record. */
    private Reply checkShareCode(String shareCode, String field, String given, int length) {
        for (JsonElement element : seed.getAsJsonArray("shareCodes")) {
            JsonObject code = element.getAsJsonObject();
            if (string(code, "shareCode").equalsIgnoreCase(shareCode.replace(" ", ""))) {
                String recorded = normalised(string(code, field));
                boolean matches = recorded.substring(Math.max(0, recorded.length() - length)).equals(normalised(given));
                return ok(map("ShareCode", string(code, "shareCode"), "DocumentReference", matches ? string(code, "documentReference") : "", "Success", matches));
            }
        }
        return ok(map("ShareCode", shareCode, "DocumentReference", "", "Success", false));
    }

    private Reply searchAddresses(Map<String, String> query) {
        String wanted = normalised(query.get("query"));
        int take = Integer.parseInt(query.getOrDefault("take", "10"));
        List<Object> results = new ArrayList<>();
        int matches = 0;
        for (JsonElement element : seed.getAsJsonArray("addresses")) {
            JsonObject address = element.getAsJsonObject();
            if (!string(address, "countryCode").equalsIgnoreCase(query.get("country")) || !normalised(oneLine(address)).contains(wanted)) {
                continue;
            }
            if (matches++ < take) {
                String format = "https://api.edq.com/capture/address/v2/format?country=" + string(address, "countryCode")
                        + "&id=" + URLEncoder.encode(string(address, "id"), StandardCharsets.UTF_8);
                results.add(map("suggestion", oneLine(address), "format", format));
            }
        }
        return ok(map("count", results.size(), "totalMatches", matches, "results", results));
    }

    private Reply formatAddress(String id) {
        for (JsonElement element : seed.getAsJsonArray("addresses")) {
            JsonObject address = element.getAsJsonObject();
            if (string(address, "id").equals(id)) {
                List<Object> lines = new ArrayList<>();
                for (String name : new String[]{"addressLine1", "addressLine2", "addressLine3", "locality", "province", "postalCode", "country"}) {
                    lines.add(map(name, string(address, name)));
                }
                return ok(map("address", lines, "components", List.of(map("countryISO", string(address, "countryCode")))));
            }
        }
        return new Reply(404, map("error", "No address " + id));
    }

    /**
     * Reads a scanned page: its text is printed on the page as a QR code of "Name: value" lines, which the
     * served ZXing finds in the JPEG's pixels wherever the page was cropped or re-encoded.
     */
    private Reply extractAddress(JsonObject document) {
        Map<String, Object> fields = new LinkedHashMap<>();
        try {
            BufferedImage page = ImageIO.read(new ByteArrayInputStream(
                    Base64.getMimeDecoder().decode(string(document, "image"))));
            int[] pixels = page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(page.getWidth(), page.getHeight(), pixels)));
            String text = new QRCodeReader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            for (String line : text.split("\r?\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    fields.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } catch (IOException | RuntimeException | ReaderException e) {
            // No readable page or no code on it: nothing is read.
        }
        boolean sameName = string(document, "lastName").equalsIgnoreCase(String.valueOf(fields.get("LastName")));
        return ok(map("result", fields.isEmpty() || !sameName ? "fail" : "ok", "map", fields));
    }

    private JsonObject account(String email) {
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            if (string(element.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String oneLine(JsonObject address) {
        StringBuilder text = new StringBuilder();
        for (String name : new String[]{"addressLine1", "addressLine2", "addressLine3", "locality", "postalCode"}) {
            if (!string(address, name).isEmpty()) {
                text.append(text.length() == 0 ? "" : ", ").append(string(address, name));
            }
        }
        return text.toString();
    }

    private static String normalised(String text) {
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
