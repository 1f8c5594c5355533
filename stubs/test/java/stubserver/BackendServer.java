/*
 * Stand-in for the app's backend (Urls.HOST), written for this project: a small in-memory server on
 * 127.0.0.1 for the endpoints the app calls through util/net/interfaces. Every JSON answer is
 * {"status": int, "msg": String, "data": ...}; status 0 is success. There is no mail server: a "sent"
 * verification code is printed to System.out and kept in an outbox that a test or a user reads.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final String REGISTER = "register", UPDATE_PASSWORD = "updatePassword",
            AGREE_BIND = "agreeBind", UPDATE_BIND = "updateBind", LOGOUT = "logout";

    /** One "sent" mail of the outbox. */
    public static class Mail {
        public final String to, purpose, code, language, text;

        Mail(String to, String purpose, String code, String language, String text) {
            this.to = to; this.purpose = purpose; this.code = code; this.language = language; this.text = text;
        }

        @Override
        public String toString() {
            return "mail to " + to + " [" + purpose + "]: " + text;
        }
    }

    private interface Route { Object handle(Map<String, String> q, byte[] body) throws Exception; }

    /** A non-JSON answer (file bytes). */
    private static class Raw {
        final int code; final String type; final byte[] bytes;
        Raw(int code, String type, byte[] bytes) { this.code = code; this.type = type; this.bytes = bytes; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> urls = new ArrayList<>();                 // every request's URI, as a server log keeps it

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();           // purpose|email -> code
    private final List<Mail> outbox = new ArrayList<>();
    private final Map<String, JsonObject> answers = new HashMap<>();     // userId -> questionnaire answer
    private final Map<String, Boolean> askQuestion = new HashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();     // stored path -> bytes
    private final Map<String, JsonObject> devices = new LinkedHashMap<>(); // did -> device
    private final Map<String, List<String>> errorCodes = new LinkedHashMap<>();
    private final List<JsonObject> health = new ArrayList<>();
    private final List<JsonObject> operaHistory = new ArrayList<>();
    private final Map<String, Object[]> firmware = new HashMap<>();      // model -> {version, bytes}; "" = any model
    private final JsonArray models;
    private int nextId = 1;

    public BackendServer() { this(0); }

    /** @param port 0 for a free port */
    public BackendServer(int port) {
        requestedPort = port;
        models = JsonParser.parseString(readModels()).getAsJsonArray();
        byte[] fw = new byte[4096];
        new Random(7).nextBytes(fw);
        firmware.put("", new Object[]{"1.0.1", fw});

        get("/wxuser/isEmailExist.hus", (q, b) -> userByEmail(q.get("email")) != null
                ? ok("The email is registered", null) : fail("This email is not registered"));
        get("/anon/email/send_email_code_register.hus", (q, b) -> sendCode(q, REGISTER, false));
        get("/anon/email/send_email_code_updatepassword.hus", (q, b) -> sendCode(q, UPDATE_PASSWORD, true));
        get("/anon/email/send_email_code_agreebind.hus", (q, b) -> sendCode(q, AGREE_BIND, true));
        get("/anon/email/send_email_code_updatebind.hus", (q, b) -> sendCode(q, UPDATE_BIND, false));
        get("/anon/email/send_email_code_logout.hus", (q, b) -> sendCode(q, LOGOUT, true));
        get("/anon/email/verify_email_code.hus", this::verifyCode);
        post("/wxuser/addByEmail.hus", this::register);
        post("/wxuser/login_by_email_and_password.hus", this::login);
        post("/wxuser/updatePasswordByEmail.hus", this::updatePassword);
        get("/wxuser/updateEmailByCode.hus", this::updateEmail);
        post("/wxuser/delete_by_id_and_password_account.hus", this::deleteAccount);
        post("/wxuser/save.hus", this::saveUser);
        get("/wxuser/formattedData.hus", this::question);
        post("/anon/wXUserQuestionnaire/addUpdateWxUserQuestionnaire.hus", this::submitQuestion);
        get("/anon/config/select_detail.hus", (q, b) -> ok("success", new JsonObject()));
        get("/anon/deviceType/get_devicetype_list.hus", (q, b) -> modelPage());
        post("/anon/device/addOrUpdate.hus", this::addDevice);
        get("/anon/device/save.hus", this::saveErrorCode);
        post("/anon/historyLog/add_one.hus", (q, b) -> { operaHistory.add(json(b)); return ok("success", json(b)); });
        post("/wxuser/saveHealthData.hus", this::saveHealth);
        get("/wxuser/getHealthDataList.hus", this::healthList);
        get("/ota/ota_upgrade.hus", this::otaInfo);
        get("/ota/firmware.bin", this::firmwareFile);
    }

    // ---- lifecycle ----

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public int port() { return server.getAddress().getPort(); }

    /** Base URL for Retrofit, e.g. "http://127.0.0.1:8080/" (the app's paths start with "/"). */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Backend stand-in running at " + s.baseUrl() + " (verification codes are printed here)");
    }

    // ---- test-facing ----

    public synchronized List<Mail> outbox() { return new ArrayList<>(outbox); }

    /** The last code mailed to this address (any purpose), or null. */
    public synchronized String lastCode(String email) { return lastCode(email, null); }

    public synchronized String lastCode(String email, String purpose) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Mail m = outbox.get(i);
            if (m.to.equalsIgnoreCase(email) && (purpose == null || purpose.equals(m.purpose))) return m.code;
        }
        return null;
    }

    /** Adds an account directly; the password is the md5 the app sends. Returns its id. */
    public synchronized String addUser(String email, String md5Password) {
        JsonObject u = new JsonObject();
        u.addProperty("email", email);
        u.addProperty("password", md5Password);
        u.addProperty("nickName", email);
        return putUser(u);
    }

    /** Whether any request's URI (what a server or proxy log records) holds the text. */
    public synchronized boolean loggedUrlsContain(String text) {
        return urls.stream().anyMatch(u -> u.contains(text));
    }

    /** The stored user (a copy, with the md5 password), or null. */
    public synchronized JsonObject user(String email) {
        JsonObject u = userByEmail(email);
        return u == null ? null : u.deepCopy();
    }

    /** Whether IS_NEED_SHOW_QUESTION offers the questionnaire to this user (default: until answered). */
    public synchronized void setAskQuestion(String userId, boolean ask) { askQuestion.put(userId, ask); }

    public synchronized JsonObject questionAnswer(String userId) { return answers.get(userId); }

    public synchronized byte[] file(String path) { return files.get(path); }

    public synchronized JsonObject device(String did) { return devices.get(did); }

    public synchronized List<String> errorCodes(String did) { return new ArrayList<>(errorCodes.getOrDefault(did, new ArrayList<>())); }

    public synchronized List<JsonObject> healthData(String userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : health) if (userId.equals(str(h, "userId"))) l.add(h.deepCopy());
        return l;
    }

    /** Removes the creation time from the records stored so far, so the list answers them without one. */
    public synchronized void dropHealthTimes() { for (JsonObject h : health) h.remove("createTime"); }

    public synchronized List<JsonObject> operaHistory() { return new ArrayList<>(operaHistory); }

    /** The newest firmware for every model without its own. */
    public synchronized void setFirmware(String version, byte[] bytes) { firmware.put("", new Object[]{version, bytes}); }

    /** The newest firmware for one model (its id or deviceTypeName, as the app's "model" query gives it). */
    public synchronized void setFirmware(String model, String version, byte[] bytes) { firmware.put(model, new Object[]{version, bytes}); }

    // ---- accounts ----

    private Object sendCode(Map<String, String> q, String purpose, boolean mustExist) {
        String email = q.get("email");
        if (isEmpty(email)) return fail("Please enter an email");
        boolean exists = userByEmail(email) != null;
        if (mustExist && !exists) return fail("This email is not registered");
        if (!mustExist && exists) return fail("This email is already registered");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + "|" + email.toLowerCase(), code);
        String lang = q.getOrDefault("language", "ENGLISH");
        String text = "CHINESE".equals(lang) ? "您的验证码是 " + code : "KOREAN".equals(lang) ? "인증 코드: " + code
                : "Your verification code is " + code;
        Mail m = new Mail(email, purpose, code, lang, text);
        outbox.add(m);
        System.out.println("[backend stand-in] " + m);
        return ok("The code has been sent", null);
    }

    private boolean codeMatches(String purpose, String email, String code) {
        return email != null && code != null && code.equals(codes.get(purpose + "|" + email.toLowerCase()));
    }

    private void useCode(String purpose, String email) { codes.remove(purpose + "|" + email.toLowerCase()); }

    private Object verifyCode(Map<String, String> q, byte[] b) {
        String email = q.get("email"), code = q.get("code"), key = q.getOrDefault("key", "");
        String[] purposes = key.equals("honor_password_") ? new String[]{UPDATE_PASSWORD}
                : key.equals("honor_email_") ? new String[]{AGREE_BIND, UPDATE_BIND}
                : new String[]{REGISTER, UPDATE_PASSWORD, AGREE_BIND, UPDATE_BIND, LOGOUT};
        for (String p : purposes) if (codeMatches(p, email, code)) return ok("success", null);
        return fail("Wrong verification code");
    }

    private Object register(Map<String, String> q, byte[] b) {
        JsonObject body = json(b);
        JsonObject u = body.has("wxUser") && body.get("wxUser").isJsonObject() ? body.getAsJsonObject("wxUser") : null;
        String email = u == null ? null : str(u, "email");
        if (isEmpty(email) || isEmpty(str(u, "password"))) return fail("Email and password are required");
        if (userByEmail(email) != null) return fail("This email is already registered");
        if (!codeMatches(REGISTER, email, str(body, "code"))) return fail("Wrong verification code");
        useCode(REGISTER, email);
        u.remove("id");
        putUser(u);
        return ok("Registration successful", publicUser(u));
    }

    private Object login(Map<String, String> q, byte[] b) {
        JsonObject u = userByEmail(q.get("email"));
        if (u == null) return fail("This email is not registered");
        if (!Objects.equals(str(u, "password"), q.get("password"))) return fail("Wrong password");
        return ok("Login successful", publicUser(u));
    }

    private Object updatePassword(Map<String, String> q, byte[] b) {
        String email = q.get("email");
        JsonObject u = userByEmail(email);
        if (u == null) return fail("This email is not registered");
        if (!codeMatches(UPDATE_PASSWORD, email, q.get("code"))) return fail("Wrong verification code");
        if (isEmpty(q.get("newPassword"))) return fail("Please enter a password");
        useCode(UPDATE_PASSWORD, email);
        u.addProperty("password", q.get("newPassword"));
        return ok("Password changed", publicUser(u));
    }

    private Object updateEmail(Map<String, String> q, byte[] b) {
        String oldEmail = q.get("emailOld"), newEmail = q.get("emailNew");
        JsonObject u = userByEmail(oldEmail);
        if (u == null) return fail("This email is not registered");
        if (isEmpty(newEmail)) return fail("Please enter an email");
        if (userByEmail(newEmail) != null) return fail("This email is already registered");
        if (!codeMatches(AGREE_BIND, oldEmail, q.get("codeOld"))) return fail("Wrong verification code for " + oldEmail);
        if (!codeMatches(UPDATE_BIND, newEmail, q.get("codeNew"))) return fail("Wrong verification code for " + newEmail);
        useCode(AGREE_BIND, oldEmail);
        useCode(UPDATE_BIND, newEmail);
        u.addProperty("email", newEmail);
        return ok("Email changed", publicUser(u));
    }

    private Object deleteAccount(Map<String, String> q, byte[] b) {
        JsonObject u = users.get(String.valueOf(q.get("id")));
        if (u == null) return fail("User not found");
        if (!Objects.equals(str(u, "password"), q.get("password"))) return fail("Wrong password");
        users.remove(str(u, "id"));
        return ok("Account deleted", null);
    }

    private Object saveUser(Map<String, String> q, byte[] b) {
        JsonObject in = json(b);
        JsonObject u = users.get(String.valueOf(str(in, "id")));
        if (u == null) return fail("User not found");
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getValue().isJsonNull() || e.getKey().equals("id") || e.getKey().equals("email") || e.getKey().equals("password")) continue;
            u.add(e.getKey(), e.getValue());
        }
        return ok("Saved", publicUser(u));
    }

    private Object upload(Map<String, String> q, byte[] body, String contentType) {
        String name = "file.bin";
        byte[] data = body;
        int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bi >= 0) {                                    // multipart/form-data: take the part named "file"
            String boundary = contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            data = null;
            for (int p = indexOf(body, sep, 0); p >= 0; ) {
                int next = indexOf(body, sep, p + sep.length);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), p);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, p, headEnd - p, StandardCharsets.UTF_8);
                if (head.contains("name=\"file\"")) {
                    int f = head.indexOf("filename=\"");
                    if (f >= 0) name = head.substring(f + 10, head.indexOf('"', f + 10));
                    data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // part ends with \r\n
                    break;
                }
                p = next;
            }
            if (data == null) return fail("No file part named \"file\"");
        }
        String path = "upload/" + (files.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, data);
        return ok("success", path);
    }

    // ---- questionnaire ----

    private Object question(Map<String, String> q, byte[] b) {
        String id = q.get("id");
        if (id == null || !users.containsKey(id)) return fail("User not found");
        JsonObject data = new JsonObject();
        if (askQuestion.getOrDefault(id, !answers.containsKey(id))) data.add("purchaseChannelQuestionary", questionnaire());
        return ok("success", data);
    }

    private Object submitQuestion(Map<String, String> q, byte[] b) {
        JsonObject a = json(b);
        String id = str(a, "userId");
        if (id == null || !users.containsKey(id)) return fail("User not found");
        if (isEmpty(str(a, "channelType")) || isEmpty(str(a, "deviceType"))) return fail("Please answer every question");
        answers.put(id, a);
        askQuestion.remove(id);
        return ok("Submitted", null);
    }

    private JsonObject questionnaire() {
        JsonArray names = new JsonArray();
        for (JsonElement m : models) names.add(m.getAsJsonObject().get("deviceTypeName"));
        JsonArray channels = new JsonArray();
        channels.add("amazon"); channels.add("walmart"); channels.add("other");
        JsonArray questions = new JsonArray();
        questions.add(questionItem("Where did you buy your massage chair?", channels, "channelType", "radio"));
        questions.add(questionItem("Which model did you buy?", names, "deviceType", "select"));
        JsonObject q1 = questions.get(0).getAsJsonObject();
        q1.addProperty("customOptionLabel", "Others");
        q1.addProperty("customOptionReturnKey", "otherText");
        q1.addProperty("customOptionPlaceholder", "Please enter");
        JsonObject popup = new JsonObject();
        popup.addProperty("title", "Purchase survey");
        popup.addProperty("description", "Help us know you better");
        popup.addProperty("submitText", "Submit");
        String[][] texts = {{"question1TitleText", "您在哪里购买的按摩椅？", "Where did you buy your massage chair?"},
                {"question1RequiredPromptText", "请选择购买渠道", "Please choose where you bought it"},
                {"selectModelPlaceholderText", "请选择型号", "Select a model"},
                {"amazonText", "亚马逊", "Amazon"}, {"walmartText", "沃尔玛", "Walmart"}, {"othersText", "其他", "Others"},
                {"question1CustomOptionPlaceholderText", "请输入", "Please enter"}, {"default", "默认", "Default"},
                {"question2TitleText", "您购买的是哪个型号？", "Which model did you buy?"},
                {"question2RequiredPromptText", "请选择型号", "Please choose a model"},
                {"popupTitleText", "购买调查", "Purchase survey"}, {"popupDescriptionText", "帮助我们更好地了解您", "Help us know you better"},
                {"submitText", "提交", "Submit"}};
        JsonObject loc = new JsonObject();
        for (String[] t : texts) {
            JsonObject zhEn = new JsonObject();
            zhEn.addProperty("zh", t[1]);
            zhEn.addProperty("en", t[2]);
            loc.add(t[0], zhEn);
        }
        JsonObject o = new JsonObject();
        o.add("questions", questions);
        o.add("popupStructure", popup);
        o.add("localization", loc);
        return o;
    }

    private static JsonObject questionItem(String title, JsonArray options, String returnKey, String layout) {
        JsonObject q = new JsonObject();
        q.addProperty("title", title);
        q.addProperty("requiredPrompt", "Required");
        q.addProperty("isRequired", true);
        q.add("options", options);
        q.addProperty("optionsReturnKey", returnKey);
        JsonObject style = new JsonObject();
        style.addProperty("type", layout);
        q.add("layoutStyle", style);
        return q;
    }

    // ---- devices, health, OTA ----

    private Object modelPage() {
        JsonObject page = new JsonObject();
        page.add("records", models.deepCopy());
        page.addProperty("total", models.size());
        page.addProperty("size", models.size());
        page.addProperty("current", 1);
        page.addProperty("pages", 1);
        return ok("success", page);
    }

    private Object addDevice(Map<String, String> q, byte[] b) {
        JsonObject d = json(b);
        if (isEmpty(str(d, "did"))) return fail("did is required");
        JsonObject old = devices.get(str(d, "did"));
        if (old != null) for (Map.Entry<String, JsonElement> e : d.entrySet()) old.add(e.getKey(), e.getValue());
        else devices.put(str(d, "did"), old = d);
        return ok("success", old);
    }

    private Object saveErrorCode(Map<String, String> q, byte[] b) {
        if (isEmpty(q.get("did")) || isEmpty(q.get("errorCode"))) return fail("did and errorCode are required");
        errorCodes.computeIfAbsent(q.get("did"), k -> new ArrayList<>()).add(q.get("errorCode"));
        return ok("success", null);
    }

    private Object saveHealth(Map<String, String> q, byte[] b) {
        JsonObject in = json(b);
        if (!users.containsKey(String.valueOf(str(in, "userId")))) return fail("User not found");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = str(in, "createTimeStr");
        if (isEmpty(time)) time = f.format(new Date());
        Date created;
        try { created = f.parse(time); } catch (java.text.ParseException e) { return fail("createTimeStr must be yyyy-MM-dd HH:mm:ss"); }
        JsonObject h = new JsonObject();
        h.addProperty("id", String.valueOf(nextId++));
        for (String k : new String[]{"userId", "heartRate", "bloodOxygen", "fatigue", "deviceModel"}) h.addProperty(k, str(in, k));
        h.addProperty("createTimeStr", time);
        JsonObject stored = h.deepCopy();
        stored.addProperty("createTime", created.getTime()); // epoch ms; the list answers it as a number
        health.add(stored);
        return ok("success", h);
    }

    private Object healthList(Map<String, String> q, byte[] b) {
        String id = q.get("id"), start = q.get("startTime"), end = q.get("endTime"), model = q.get("deviceModel");
        if (id == null || !users.containsKey(id)) return fail("User not found");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : health) {
            String day = str(h, "createTimeStr").substring(0, 10);
            if (!id.equals(str(h, "userId"))) continue;
            if (!isEmpty(start) && day.compareTo(start) < 0) continue;
            if (!isEmpty(end) && day.compareTo(end) > 0) continue;
            if (!isEmpty(model) && !model.equals(str(h, "deviceModel"))) continue;
            l.add(0, h);                                   // newest first
        }
        return ok("success", gson.toJsonTree(l));
    }

    private Object otaInfo(Map<String, String> q, byte[] b) throws Exception {
        String model = q.get("model");
        JsonObject m = model(model);
        if (m == null) return fail("Unknown model");
        String key = firmwareKey(model);
        Object[] fw = firmware.get(key);
        JsonObject o = new JsonObject();
        o.addProperty("version", (String) fw[0]);
        o.addProperty("url", baseUrl() + "ota/firmware.bin?model=" + URLEncoder.encode(model, "UTF-8"));
        o.addProperty("fileName", str(m, "deviceTypeName").replace(' ', '_') + "_" + fw[0] + ".bin");
        o.addProperty("fileSize", ((byte[]) fw[1]).length);
        o.addProperty("md5", md5((byte[]) fw[1]));
        o.addProperty("model", model);
        o.addProperty("did", q.get("did"));
        return ok("success", o);
    }

    private Object firmwareFile(Map<String, String> q, byte[] b) {
        String model = q.get("model");
        if (model == null || model(model) == null) return new Raw(404, "text/plain", "unknown model".getBytes());
        return new Raw(200, "application/octet-stream", (byte[]) firmware.get(firmwareKey(model))[1]);
    }

    private String firmwareKey(String model) {
        if (firmware.containsKey(model)) return model;
        String name = str(model(model), "deviceTypeName");
        return firmware.containsKey(name) ? name : "";
    }

    /** A model by id or deviceTypeName. */
    private JsonObject model(String idOrName) {
        for (JsonElement e : models) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "id").equals(idOrName) || str(m, "deviceTypeName").equals(idOrName)) return m;
        }
        return null;
    }

    // ---- plumbing ----

    private void get(String path, Route r) { routes.put("GET " + path, r); }

    private void post(String path, Route r) { routes.put("POST " + path, r); }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(query(new String(body, StandardCharsets.UTF_8)));
            Object result;
            synchronized (this) {
                urls.add(ex.getRequestURI().toString());
                Route r = routes.get(ex.getRequestMethod() + " " + path);
                if (path.equals("/file/upload.hus") && ex.getRequestMethod().equals("POST")) {
                    result = upload(q, body, type);
                } else if (path.startsWith("/upload/") && ex.getRequestMethod().equals("GET")) {
                    byte[] f = files.get(path.substring(1));
                    result = f == null ? new Raw(404, "text/plain", "not found".getBytes()) : new Raw(200, "application/octet-stream", f);
                } else if (r == null) {
                    result = new Raw(404, "text/plain", ("no such endpoint: " + ex.getRequestMethod() + " " + path).getBytes());
                } else {
                    result = r.handle(q, body);
                }
            }
            Raw raw = result instanceof Raw ? (Raw) result
                    : new Raw(200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.code, raw.bytes.length == 0 ? -1 : raw.bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(raw.bytes); }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, msg.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(msg); }
        } finally {
            ex.close();
        }
    }

    private static JsonObject ok(String msg, Object data) { return envelope(0, msg, data); }

    private static JsonObject fail(String msg) { return envelope(1, msg, null); }

    private static JsonObject envelope(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else if (data != null) o.addProperty("data", data.toString());
        return o;
    }

    private String putUser(JsonObject u) {
        String id = String.valueOf(nextId++);
        u.addProperty("id", id);
        users.put(id, u);
        return id;
    }

    private JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonObject u : users.values()) if (email.equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    private static JsonObject publicUser(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("password");
        return c;
    }

    private static JsonObject json(byte[] b) {
        JsonElement e = JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String readModels() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/device_models.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            return new String(Files.readAllBytes(Paths.get("stubs/test/resources/stubserver/device_models.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("device_models.json not found", e);
        }
    }
}
