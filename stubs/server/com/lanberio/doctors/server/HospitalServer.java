/*
 * Stand-in for the hospital server of the doctors' app: serves every path of Urls (the login and
 * users, dictionary texts, SMS codes, schedules, registrations and visits, medicines and diseases,
 * saved prescriptions, consultations, accounts, articles, feedback and join requests, image files)
 * from memory, loaded from seed.json beside this file. Not part of the app: it runs in tests
 * (HospitalServer.start()) and on its own (main). The SMS gateway part prints the code it would send.
 */
package com.lanberio.doctors.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanberio.doctors.utils.Urls;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HospitalServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern FILTER = Pattern.compile("(EQ|NE|LIKE|IN|GT|GE|LT|LE)([A-Z])_(.+)");
    private static final Set<String> REG_EXPEND = set("createTime", "medicalRecords", "prescription");
    private static final Set<String> CON_EXPEND = set("createTime", "modifyTime", "consultingAnswers");
    private static final Set<String> ARTICLE_EXPEND = set("content");
    private static final String STARTED = "doctors.server.started";
    private static final String FAIL = "doctors.server.fail";

    private static HospitalServer instance;

    private final JsonObject db;
    private final Map<String, String[]> smsSessions = new HashMap<>();
    /** Mobiles that have just passed the SMS check; a password change without the old one uses one up. */
    private final Set<String> smsChecked = new HashSet<>();
    private final Random random = new Random();
    private int seq = 100;

    /** An answer other than 2xx. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: method, path segments, query (keys may repeat), headers and JSON body. */
    static class Req {
        String method;
        String[] seg;
        Map<String, List<String>> query = new LinkedHashMap<>();
        Headers headers;
        JsonElement body;

        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        boolean paged() {
            return "true".equalsIgnoreCase(headers.getFirst("X-Page-Fields"));
        }

        Set<String> expend() {
            String h = headers.getFirst("X-Expend-Fields");
            Set<String> s = new HashSet<>();
            if (h != null) {
                for (String f : h.split(",")) s.add(f.trim());
            }
            return s;
        }

        JsonObject obj() {
            if (body == null || !body.isJsonObject()) throw new Fail(400, "JSON object body expected");
            return body.getAsJsonObject();
        }

        JsonArray arr() {
            if (body == null || !body.isJsonArray()) throw new Fail(400, "JSON array body expected");
            return body.getAsJsonArray();
        }
    }

    /** Starts the server on 127.0.0.1 at the port of Urls.BASICURL; later calls do nothing. */
    public static synchronized void start() {
        if (instance != null) return;
        int port = URI.create(Urls.BASICURL).getPort();
        try {
            HospitalServer hs = new HospitalServer();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", hs::handle);
            server.start();
            instance = hs;
            System.setProperty(STARTED, "true");
            System.out.println("[server] hospital server stand-in on " + Urls.BASICURL);
        } catch (BindException e) {
            // Already started in this JVM by a copy of this class from another class loader.
            if (System.getProperty(STARTED) == null) throw new IllegalStateException("port " + port + " in use", e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last code the SMS gateway "sent" to this phone (as printed on the console), or null. */
    public static String lastSms(String phone) {
        return System.getProperty("doctors.sms." + phone);
    }

    /** Sets the versionCode the version item reports and returns the old one (a test puts it back). */
    public static int versionCode(int code) {
        synchronized (instance) {
            JsonObject v = instance.db.getAsJsonObject("dds").getAsJsonObject("doctorVersion").getAsJsonObject("version");
            int old = v.get("versionCode").getAsInt();
            v.addProperty("versionCode", code);
            return old;
        }
    }

    /** Makes the next request whose path starts with this one answer 500, as a failing server would. */
    public static void failNext(String path) {
        System.setProperty(FAIL, path);
    }

    /** Runs the action while the server answers nothing: the requests it sends are answered after it. */
    public static void holding(Runnable action) {
        synchronized (instance) {
            action.run();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[server] account doctor1 / 123456; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    HospitalServer() throws IOException {
        String text;
        // Every start rebuilds the data from seed.json, and changes made through requests are kept
        // only in this object, so they last only as long as the process.
        try (InputStream in = HospitalServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Each {dN} placeholder in the seed text becomes today's date shifted by N days, so seeded
        // schedules and registrations stay near the current date on any run.
        Matcher m = Pattern.compile("\\{d([+-]?\\d+)}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
        }
        m.appendTail(sb);
        db = JsonParser.parseString(sb.toString()).getAsJsonObject();
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            Req r = parse(ex);
            String fail = System.getProperty(FAIL);
            // The path prefix set by failNext is cleared at its first match, so only one request
            // gets the 500, and it fails before dispatch changes any data.
            if (fail != null && ex.getRequestURI().getPath().startsWith(fail)) {
                System.clearProperty(FAIL);
                throw new Fail(500, "server error");
            }
            Object result = dispatch(r);
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "image/png";
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            out = error(f.getMessage());
        } catch (RuntimeException e) {
            code = e instanceof IllegalStateException || e instanceof NumberFormatException
                    || e instanceof com.google.gson.JsonParseException || e instanceof UnsupportedOperationException
                    ? 400 : 500;
            if (code == 500) e.printStackTrace();
            out = error(String.valueOf(e.getMessage()));
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        r.seg = Arrays.stream(ex.getRequestURI().getRawPath().split("/")).filter(s -> !s.isEmpty())
                .map(s -> URLDecoder.decode(s, StandardCharsets.UTF_8)).toArray(String[]::new);
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        String body = buf.toString(StandardCharsets.UTF_8).trim();
        if (!body.isEmpty()) {
            try {
                r.body = JsonParser.parseString(body);
            } catch (RuntimeException e) {
                if (!r.method.equals("GET")) throw new Fail(400, "body is not JSON");
            }
        }
        return r;
    }

    private Object dispatch(Req r) {
        String[] s = r.seg;
        String m = r.method;
        int n = s.length;
        if (n == 0) throw new Fail(404, "no such path");
        switch (s[0]) {
            case "security":
                if (n == 4 && s[1].equals("users") && s[3].equals("login") && m.equals("POST")) return login(s[2], r);
                if (n == 2 && s[1].equals("users") && m.equals("GET")) return list(r, strip(all("users"), "password"), null);
                if (n == 3 && s[1].equals("users") && m.equals("GET")) return userByName(s[2]);
                if (n == 3 && s[1].equals("users") && m.equals("PUT")) return changePassword(s[2], r);
                break;
            case "system":
                if (n == 3 && s[1].equals("dds") && m.equals("GET")) return dictionary(s[2]);
                break;
            case "sms":
                if (n == 2 && s[1].equals("captchas") && m.equals("POST")) return sendSms(r);
                if (n == 3 && s[1].equals("captchas") && s[2].equals("check") && m.equals("GET")) return checkSms(r);
                break;
            case "doctors":
                if (n == 3 && s[1].equals("users") && m.equals("GET")) return profileOfUser(s[2]);
                if (n >= 3) return doctorPath(doctor(s[1]), Arrays.copyOfRange(s, 2, n), r);
                break;
            case "registrations":
                if (n == 2 && m.equals("GET")) return expend(regView(registration(s[1], null)), REG_EXPEND, r);
                break;
            case "patients":
                if (n == 3 && s[2].equals("records") && m.equals("GET")) return records(s[1], r);
                break;
            case "dictionaries":
                if (n == 2 && s[1].equals("diseases") && m.equals("GET")) return list(r, all("diseases"), null);
                break;
            case "medicines":
                if (n == 1 && m.equals("GET")) return list(r, all("medicines"), null);
                break;
            case "accounts":
                if (n == 1 && m.equals("GET")) return account(r);
                break;
            case "cms":
                if (n == 3 && s[1].equals("articles") && m.equals("GET")) return article(s[2], r);
                break;
            case "joins":
                if (n == 1 && m.equals("POST")) return store("joins", "j", r, "doctorName", "hospitalName", "telephone");
                break;
            case "feedbacks":
                if (n == 1 && m.equals("POST")) return store("feedbacks", "b", r, "content");
                break;
            case "files":
                if (n == 2 && m.equals("GET")) return file(s[1]);
                break;
        }
        throw new Fail(404, "no such path: " + m + " /" + String.join("/", s));
    }

    /** The paths under /doctors/{doctorId}/. */
    private Object doctorPath(JsonObject doc, String[] s, Req r) {
        String did = str(doc, "id");
        String m = r.method;
        int n = s.length;
        switch (s[0]) {
            case "qrcode":
                if (n == 1 && m.equals("GET")) return one("msg", str(doc, "qrcode"));
                break;
            case "registrations":
                if (n == 1 && m.equals("GET")) {
                    List<JsonObject> regs = new ArrayList<>();
                    for (JsonObject reg : mine("registrations", did)) regs.add(regView(reg));
                    return list(r, regs, REG_EXPEND);
                }
                break;
            case "calendar":
                if (n == 1 && m.equals("GET")) return calendar(did);
                break;
            case "schedules":
                if (n == 1 && m.equals("POST")) return addSlots(did, r);
                if (n == 2 && s[1].equals("remove") && m.equals("PUT")) return removeSlots(did, r);
                if (n == 2 && m.equals("GET")) return day(did, s[1]);
                break;
            case "quicks":
                if (n == 1 && m.equals("POST")) return quickRegistration(doc, r);
                if (n == 2 && s[1].equals("check") && m.equals("GET")) return checkVisitCode(did, r);
                if (n == 2 && s[1].equals("code") && m.equals("GET")) return resendVisitCode(did, r);
                break;
            case "diagnoses":
                if (n == 1 && m.equals("POST")) return diagnose(did, r);
                break;
            case "prescriptions":
                if (n == 1 && m.equals("GET")) return toArray(filterSort(r, mine("prescriptions", did)));
                if (n == 1 && m.equals("POST")) return savePrescription(did, new JsonObject(), r);
                if (n == 2 && s[1].equals("modify") && m.equals("POST")) {
                    return savePrescription(did, byId(mine("prescriptions", did), str(r.obj(), "id")), r);
                }
                if (n == 2 && m.equals("DELETE")) {
                    JsonObject p = byId(mine("prescriptions", did), s[1]);
                    remove("prescriptions", p);
                    return p;
                }
                break;
            case "consultings":
                if (n == 1 && m.equals("GET")) {
                    List<JsonObject> cons = new ArrayList<>();
                    for (JsonObject c : mine("consultations", did)) cons.add(consultView(c));
                    return list(r, cons, CON_EXPEND);
                }
                if (n == 3 && s[2].equals("details") && m.equals("GET")) {
                    JsonObject c = consultView(byId(mine("consultations", did), s[1]));
                    c.add("consultingAnswers", toArray(filterSort(r, objects(c.getAsJsonArray("consultingAnswers")))));
                    return expend(c, CON_EXPEND, r);
                }
                if (n == 3 && s[2].equals("talks2") && m.equals("POST")) return reply(byId(mine("consultations", did), s[1]), r);
                break;
            case "consulting":
                if (n == 1 && m.equals("PUT")) return switchConsulting(doc);
                break;
        }
        throw new Fail(404, "no such path under /doctors/" + did);
    }

    // ---------------------------------------------------------------- users, dictionary, SMS

    private JsonObject login(String username, Req r) {
        JsonObject u = find(all("users"), "username", username);
        String password = str(r.obj(), "password");
        if (u == null || password == null || !password.equals(str(u, "password"))) {
            throw new Fail(401, "wrong username or password");
        }
        return strip(List.of(u), "password").get(0);
    }

    private JsonObject userByName(String username) {
        JsonObject u = find(all("users"), "username", username);
        if (u == null) throw new Fail(404, "no user " + username);
        return strip(List.of(u), "password").get(0);
    }

    private JsonObject changePassword(String id, Req r) {
        JsonObject u = find(all("users"), "id", id);
        if (u == null) throw new Fail(404, "no user " + id);
        String password = str(r.obj(), "password");
        if (password == null || password.isEmpty()) throw new Fail(400, "password missing");
        String old = str(r.obj(), "oldPassword");
        if (old == null ? !smsChecked.remove(str(u.getAsJsonObject("details"), "mobile")) : !old.equals(str(u, "password"))) {
            throw new Fail(403, "wrong old password, or the mobile has not passed the SMS check");
        }
        u.addProperty("password", password);
        return strip(List.of(u), "password").get(0);
    }

    private JsonObject dictionary(String code) {
        JsonObject d = db.getAsJsonObject("dds").getAsJsonObject(code);
        if (d == null) throw new Fail(404, "no dictionary item " + code);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", str(d, "name"));
        if (d.has("version")) {
            // The version travels as JSON text whose quotes are escaped with backslashes; its
            // download path is made absolute on this server.
            JsonObject v = d.getAsJsonObject("version").deepCopy();
            v.addProperty("url", Urls.BASICURL + str(v, "url"));
            o.addProperty("description", GSON.toJson(v).replace("\"", "\\\""));
        } else {
            o.addProperty("description", str(d, "description"));
        }
        return o;
    }

    private JsonObject sendSms(Req r) {
        JsonObject b = r.obj();
        String sessionId = str(b, "sessionId");
        String mobile = str(b, "mobile");
        if (sessionId == null || sessionId.isEmpty() || mobile == null || mobile.isEmpty()) {
            throw new Fail(400, "sessionId and mobile needed");
        }
        String code = code();
        smsSessions.put(sessionId, new String[]{mobile, code});
        text(mobile, "您的验证码是 " + code, code);
        return one("sessionId", sessionId);
    }

    private JsonObject checkSms(Req r) {
        String[] session = smsSessions.get(r.q("sessionId"));
        if (session == null) throw new Fail(404, "no such SMS session");
        if (!session[1].equals(r.q("code"))) throw new Fail(400, "wrong code");
        smsChecked.add(session[0]);
        JsonObject o = one("mobile", session[0]);
        o.addProperty("valid", true);
        return o;
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /**
     * No message leaves the process: the code is printed to the console and stored as a system
     * property per phone, which lastSms reads back.
     */
    private static void text(String phone, String message, String code) {
        System.out.println("[server] SMS to " + phone + ": " + message);
        System.setProperty("doctors.sms." + phone, code);
    }

    // ---------------------------------------------------------------- doctor

    private JsonObject doctor(String id) {
        JsonObject d = find(all("doctors"), "id", id);
        if (d == null) throw new Fail(404, "no doctor " + id);
        return d;
    }

    private JsonObject profileOfUser(String userId) {
        JsonObject d = find(all("doctors"), "userId", userId);
        if (d == null) throw new Fail(404, "no doctor for user " + userId);
        return d;
    }

    private JsonObject switchConsulting(JsonObject doc) {
        List<String> scope = new ArrayList<>();
        for (String p : String.valueOf(str(doc, "scope")).split(",")) {
            if (!p.trim().isEmpty() && !p.trim().equals("null")) scope.add(p.trim());
        }
        if (!scope.remove("2")) scope.add("2");
        doc.addProperty("scope", String.join(",", scope));
        return doc;
    }

    // ---------------------------------------------------------------- schedules

    private JsonObject slotView(JsonObject slot) {
        JsonObject v = slot.deepCopy();
        int booked = 0;
        for (JsonObject reg : all("registrations")) {
            if (str(slot, "id").equals(str(reg, "doctorTimeId")) && !"cancelled".equals(str(reg, "status"))) booked++;
        }
        v.addProperty("subscribeNum", booked);
        return v;
    }

    private JsonArray calendar(String did) {
        Map<String, int[]> days = new java.util.TreeMap<>();
        for (JsonObject slot : mine("schedules", did)) {
            int[] sum = days.computeIfAbsent(str(slot, "time"), k -> new int[2]);
            sum[0] += slot.get("number").getAsInt();
            sum[1] += slotView(slot).get("subscribeNum").getAsInt();
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, int[]> e : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("doctorId", did);
            o.addProperty("date", e.getKey());
            o.addProperty("number", String.valueOf(e.getValue()[0]));
            o.addProperty("subscribeNum", String.valueOf(e.getValue()[1]));
            a.add(o);
        }
        return a;
    }

    private static String day(String raw) {
        String d = raw == null ? "" : raw.replace("-", "");
        if (!d.matches("\\d{8}")) throw new Fail(400, "date yyyyMMdd expected: " + raw);
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
    }

    /** amTimePeroid starts before 12:00, pmTimePeroid before 18:00, nightTimePeroid later. */
    private static String period(String periodTime) {
        int hour = Integer.parseInt(periodTime.substring(0, 2));
        return hour < 12 ? "amTimePeroid" : hour < 18 ? "pmTimePeroid" : "nightTimePeroid";
    }

    private JsonObject day(String did, String date) {
        String time = day(date);
        JsonObject o = new JsonObject();
        for (JsonObject slot : mine("schedules", did)) {
            if (time.equals(str(slot, "time"))) o.add(period(str(slot, "periodTime")), slotView(slot));
        }
        return o;
    }

    private JsonArray addSlots(String did, Req r) {
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement e : r.arr()) {
            JsonObject in = e.getAsJsonObject();
            String periodTime = str(in, "periodTime");
            if (periodTime == null || !periodTime.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d")
                    || periodTime.substring(6).compareTo(periodTime.substring(0, 5)) <= 0) {
                throw new Fail(400, "periodTime HH:mm-HH:mm expected: " + periodTime);
            }
            int number = in.has("number") ? in.get("number").getAsInt() : 0;
            if (number <= 0) throw new Fail(400, "number must be positive");
            String time = day(str(in, "time"));
            for (JsonObject slot : mine("schedules", did)) {
                if (time.equals(str(slot, "time")) && period(str(slot, "periodTime")).equals(period(periodTime))) {
                    throw new Fail(409, "that period of " + time + " already has numbers");
                }
            }
            for (JsonObject slot : added) {
                if (time.equals(str(slot, "time")) && period(str(slot, "periodTime")).equals(period(periodTime))) {
                    throw new Fail(409, "that period of " + time + " is given twice");
                }
            }
            JsonObject slot = new JsonObject();
            slot.addProperty("id", nextId("t"));
            slot.addProperty("doctorId", did);
            slot.addProperty("time", time);
            slot.addProperty("periodTime", periodTime);
            slot.addProperty("number", number);
            added.add(slot);
        }
        JsonArray out = new JsonArray();
        for (JsonObject slot : added) {
            db.getAsJsonArray("schedules").add(slot);
            out.add(slotView(slot));
        }
        return out;
    }

    private JsonArray removeSlots(String did, Req r) {
        List<JsonObject> gone = new ArrayList<>();
        for (JsonElement e : r.arr()) {
            JsonObject slot = byId(mine("schedules", did), str(e.getAsJsonObject(), "id"));
            if (slotView(slot).get("subscribeNum").getAsInt() > 0) throw new Fail(409, "the slot has bookings");
            gone.add(slot);
        }
        JsonArray out = new JsonArray();
        for (JsonObject slot : gone) {
            remove("schedules", slot);
            out.add(slot);
        }
        return out;
    }

    // ---------------------------------------------------------------- registrations and visits

    private JsonObject registration(String id, String did) {
        JsonObject reg = find(all("registrations"), "id", id);
        if (reg == null || (did != null && !did.equals(str(reg, "doctorId")))) throw new Fail(404, "no registration " + id);
        return reg;
    }

    /** A registration as answered: no visit code; its record carries the patient; no prescription answers an empty one. */
    private JsonObject regView(JsonObject reg) {
        JsonObject v = reg.deepCopy();
        v.remove("resultCode");
        if (!v.has("prescription")) {
            JsonObject none = new JsonObject();
            none.add("medicines", new JsonArray());
            v.add("prescription", none);
        }
        if (v.has("medicalRecords")) {
            JsonObject rec = v.getAsJsonObject("medicalRecords");
            JsonObject patient = find(all("patients"), "id", str(reg, "patientId"));
            if (patient != null) rec.add("patient", patient.deepCopy());
            rec.addProperty("patientRegistrationId", str(reg, "id"));
            rec.addProperty("memberPatientId", str(reg, "patientId"));
        }
        return v;
    }

    private JsonObject quickRegistration(JsonObject doc, Req r) {
        JsonObject b = r.obj();
        String name = str(b, "name"), phone = str(b, "phone"), sex = str(b, "sex");
        String idcard = str(b, "idcard") == null ? "" : str(b, "idcard");
        if (name == null || name.isEmpty() || phone == null || phone.isEmpty()) throw new Fail(400, "name and phone needed");
        if (!"male".equals(sex) && !"female".equals(sex)) throw new Fail(400, "sex must be male or female");
        int age;
        try {
            age = Integer.parseInt(String.valueOf(str(b, "age")).trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "age must be a number");
        }
        JsonObject patient = null;
        for (JsonObject p : all("patients")) {
            if (name.equals(str(p, "name")) && phone.equals(str(p, "phone"))) patient = p;
        }
        if (patient == null) {
            patient = new JsonObject();
            patient.addProperty("id", nextId("p"));
            patient.addProperty("memberId", 5000 + seq);
            db.getAsJsonArray("patients").add(patient);
        }
        patient.addProperty("name", name);
        patient.addProperty("sex", sex);
        patient.addProperty("age", age);
        patient.addProperty("phone", phone);
        patient.addProperty("idcard", idcard);

        String did = str(doc, "id");
        String today = LocalDate.now().toString();
        LocalDateTime now = LocalDateTime.now();
        int number = 1;
        for (JsonObject reg : mine("registrations", did)) {
            if (today.equals(str(reg, "time"))) number++;
        }
        String end = now.plusMinutes(30).toLocalDate().equals(now.toLocalDate())
                ? now.plusMinutes(30).format(DateTimeFormatter.ofPattern("HH:mm")) : "23:59";
        JsonObject reg = new JsonObject();
        reg.addProperty("id", nextId("r"));
        reg.addProperty("doctorId", did);
        reg.addProperty("doctorName", str(doc, "name"));
        reg.addProperty("status", "processing");
        reg.addProperty("type", "quick");
        reg.addProperty("patientId", str(patient, "id"));
        reg.addProperty("patientName", name);
        reg.addProperty("sex", sex);
        reg.addProperty("age", age);
        reg.addProperty("phone", phone);
        reg.addProperty("idCard", idcard);
        reg.addProperty("memberId", str(patient, "memberId"));
        reg.addProperty("time", today);
        reg.addProperty("periodTime", now.format(DateTimeFormatter.ofPattern("HH:mm")) + "-" + end);
        reg.addProperty("number", number);
        reg.add("regFee", doc.get("regFee"));
        reg.addProperty("createTime", now.format(STAMP));
        reg.addProperty("resultCode", code());
        db.getAsJsonArray("registrations").add(reg);
        text(phone, "您的就诊码是 " + str(reg, "resultCode"), str(reg, "resultCode"));
        return expend(regView(reg), REG_EXPEND, r);
    }

    private JsonObject checkVisitCode(String did, Req r) {
        JsonObject reg = registration(r.q("patientRegistrationId"), did);
        if (str(reg, "resultCode") == null || !str(reg, "resultCode").equals(r.q("resultCode"))) {
            throw new Fail(400, "wrong visit code");
        }
        JsonObject o = one("patientRegistrationId", str(reg, "id"));
        o.addProperty("valid", true);
        return o;
    }

    private JsonObject resendVisitCode(String did, Req r) {
        JsonObject reg = registration(r.q("patientRegistrationId"), did);
        if (str(reg, "resultCode") == null) throw new Fail(400, "registration has no visit code");
        String phone = r.q("phone") == null || r.q("phone").isEmpty() ? str(reg, "phone") : r.q("phone");
        text(phone, "您的就诊码是 " + str(reg, "resultCode"), str(reg, "resultCode"));
        return regView(reg);
    }

    private JsonObject diagnose(String did, Req r) {
        JsonObject b = r.obj();
        if (!b.has("medicalRecords") || !b.get("medicalRecords").isJsonObject()) throw new Fail(400, "medicalRecords needed");
        JsonObject in = b.getAsJsonObject("medicalRecords");
        JsonObject reg = registration(str(in, "patientRegistrationId"), did);
        String status = str(reg, "status");
        if ("completed".equals(status) || "cancelled".equals(status)) throw new Fail(409, "registration is " + status);
        String now = LocalDateTime.now().format(STAMP);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", nextId("mr"));
        rec.addProperty("createTime", now);
        rec.addProperty("diseaseIntroduce", str(in, "diseaseIntroduce"));
        rec.addProperty("diagnose", str(in, "diagnose"));
        rec.addProperty("clinicalType", str(in, "clinicalType"));
        reg.add("medicalRecords", rec);
        if (b.has("prescription") && b.get("prescription").isJsonObject()) {
            JsonObject p = b.getAsJsonObject("prescription");
            JsonObject pre = new JsonObject();
            pre.addProperty("id", nextId("pr"));
            pre.addProperty("createTime", now);
            pre.addProperty("doctorAdvice", str(p, "doctorAdvice"));
            String num = str(p, "num");
            pre.addProperty("num", num == null || num.isEmpty() ? 1 : Integer.parseInt(num.trim()));
            pre.addProperty("medicineType", str(p, "medicineType"));
            pre.add("medicines", items(p.getAsJsonArray("prescriptionItems")));
            reg.add("prescription", pre);
            reg.addProperty("presciptionFlag", true);
        }
        reg.addProperty("status", "completed");
        return expend(regView(reg), REG_EXPEND, r);
    }

    /** Prescription lines checked against the medicine dictionary, with its name and unit. */
    private JsonArray items(JsonArray in) {
        if (in == null || in.size() == 0) throw new Fail(400, "no medicines");
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject i = e.getAsJsonObject();
            JsonObject med = find(all("medicines"), "id", str(i, "medicineId"));
            if (med == null) throw new Fail(400, "no medicine " + str(i, "medicineId"));
            int weight = i.has("weight") ? i.get("weight").getAsInt() : 0;
            if (weight <= 0) throw new Fail(400, "weight must be positive");
            JsonObject o = new JsonObject();
            String id = str(i, "id");
            o.addProperty("id", id == null || id.isEmpty() ? nextId("pi") : id);
            o.addProperty("medicineId", str(med, "id"));
            o.addProperty("medicineName", str(med, "name"));
            o.addProperty("weight", weight);
            o.addProperty("unit", str(med, "unit"));
            out.add(o);
        }
        return out;
    }

    private JsonElement records(String patientId, Req r) {
        if (find(all("patients"), "id", patientId) == null) throw new Fail(404, "no patient " + patientId);
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject reg : all("registrations")) {
            if (patientId.equals(str(reg, "patientId")) && reg.has("medicalRecords")) {
                JsonObject rec = regView(reg).getAsJsonObject("medicalRecords");
                rec.addProperty("doctorName", str(reg, "doctorName"));
                recs.add(rec);
            }
        }
        return list(r, recs, set("createTime"));
    }

    // ---------------------------------------------------------------- saved prescriptions

    private JsonObject savePrescription(String did, JsonObject p, Req r) {
        JsonObject b = r.obj();
        String name = str(b, "name"), type = str(b, "medicineType");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "name needed");
        if (!"granules".equals(type) && !"decoctionPieces".equals(type)) throw new Fail(400, "medicineType unknown: " + type);
        JsonArray lines = items(b.getAsJsonArray("doctorPrescriptionItems"));
        String now = LocalDateTime.now().format(STAMP);
        if (!p.has("id")) {
            p.addProperty("id", nextId("f"));
            p.addProperty("doctorId", did);
            p.addProperty("createTime", now);
            db.getAsJsonArray("prescriptions").add(p);
        }
        p.addProperty("name", name.trim());
        p.addProperty("medicineType", type);
        p.addProperty("modifyTime", now);
        p.add("doctorPrescriptionItems", lines);
        return p;
    }

    // ---------------------------------------------------------------- consultations

    /** replyNum, newFlag (Y while the patient waits for an answer) and modifyTime follow the talks. */
    private JsonObject consultView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonArray talks = c.getAsJsonArray("consultingAnswers");
        int replies = 0;
        String last = "patient";
        String modified = str(c, "createTime");
        for (JsonElement t : talks) {
            JsonObject talk = t.getAsJsonObject();
            if ("doctor".equals(str(talk, "type"))) replies++;
            last = str(talk, "type");
            modified = str(talk, "createTime");
        }
        v.addProperty("replyNum", replies);
        v.addProperty("newFlag", "patient".equals(last) ? "Y" : "N");
        v.addProperty("modifyTime", modified);
        return v;
    }

    private JsonObject reply(JsonObject c, Req r) {
        String content = str(r.obj(), "content");
        if (content == null || content.trim().isEmpty()) throw new Fail(400, "content needed");
        JsonObject talk = new JsonObject();
        talk.addProperty("id", nextId("a"));
        talk.addProperty("type", "doctor");
        talk.addProperty("content", content.trim());
        talk.addProperty("createTime", LocalDateTime.now().format(STAMP));
        c.getAsJsonArray("consultingAnswers").add(talk);
        return consultView(c);
    }

    // ---------------------------------------------------------------- accounts, articles, forms, files

    /** Registrations not cancelled and paid consultations of doctorId in month yyyymm. */
    private JsonObject account(Req r) {
        String did = str(doctor(r.q("doctorId")), "id");
        String yyyymm = r.q("yyyymm");
        if (yyyymm == null || !yyyymm.matches("\\d{6}")) throw new Fail(400, "yyyymm expected");
        String month = yyyymm.substring(0, 4) + "-" + yyyymm.substring(4);
        int regCount = 0, conCount = 0;
        double regSum = 0, conSum = 0;
        for (JsonObject reg : mine("registrations", did)) {
            if (String.valueOf(str(reg, "time")).startsWith(month) && !"cancelled".equals(str(reg, "status"))) {
                regCount++;
                regSum += reg.has("regFee") ? reg.get("regFee").getAsDouble() : 0;
            }
        }
        for (JsonObject c : mine("consultations", did)) {
            if ("paid".equals(str(c, "paymentStatus")) && String.valueOf(str(c, "paymentTime")).startsWith(month)) {
                conCount++;
                conSum += c.has("fee") ? c.get("fee").getAsDouble() : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("doctorId", did);
        o.addProperty("yyyymm", yyyymm);
        o.addProperty("regCount", regCount);
        o.addProperty("regSum", regSum);
        o.addProperty("conCount", conCount);
        o.addProperty("conSum", conSum);
        return o;
    }

    private JsonObject article(String code, Req r) {
        JsonObject a = db.getAsJsonObject("articles").getAsJsonObject(code);
        if (a == null) throw new Fail(404, "no article " + code);
        JsonObject v = a.deepCopy();
        v.addProperty("id", code);
        return expend(v, ARTICLE_EXPEND, r);
    }

    private JsonObject store(String collection, String prefix, Req r, String... needed) {
        JsonObject o = r.obj().deepCopy();
        for (String k : needed) {
            if (str(o, k) == null || str(o, k).trim().isEmpty()) throw new Fail(400, k + " needed");
        }
        o.addProperty("id", nextId(prefix));
        o.addProperty("createTime", LocalDateTime.now().format(STAMP));
        db.getAsJsonArray(collection).add(o);
        return o;
    }

    private static byte[] file(String name) {
        if (!name.matches("[\\w.-]+")) throw new Fail(404, "no file " + name);
        try (InputStream in = HospitalServer.class.getResourceAsStream("files/" + name)) {
            if (in == null) throw new Fail(404, "no file " + name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new Fail(500, e.getMessage());
        }
    }

    // ---------------------------------------------------------------- lists: filters, sort, pages

    /** Filters (EQ/NE/LIKE/IN/GT/GE/LT/LE + type + _property), sorts, then pages or limits. */
    private JsonElement list(Req r, List<JsonObject> items, Set<String> expendable) {
        List<JsonObject> rows = filterSort(r, items);
        List<JsonObject> shown;
        JsonObject pager = null;
        if (r.paged()) {
            int perPage = Math.max(1, intParam(r, "per_page", 20));
            int page = Math.max(1, intParam(r, "page", 1));
            int from = Math.min(rows.size(), (page - 1) * perPage);
            shown = rows.subList(from, Math.min(rows.size(), from + perPage));
            pager = new JsonObject();
            pager.addProperty("count", rows.size());
            pager.addProperty("per_page", perPage);
            pager.addProperty("total", (rows.size() + perPage - 1) / perPage);
            pager.addProperty("page", page);
        } else {
            shown = rows.subList(0, Math.min(rows.size(), Math.max(0, intParam(r, "limit", rows.size()))));
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : shown) out.add(expendable == null ? o : expend(o, expendable, r));
        if (pager == null) return out;
        pager.add("items", out);
        return pager;
    }

    private static int intParam(Req r, String key, int dflt) {
        String v = r.q(key);
        return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
    }

    private static List<JsonObject> filterSort(Req r, List<JsonObject> items) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : items) {
            if (matches(o, r)) rows.add(o);
        }
        String sort = r.q("sort");
        if (sort != null && !sort.isEmpty()) {
            Comparator<JsonObject> cmp = (a, b) -> compare(value(a, sort), value(b, sort), false);
            rows.sort("desc".equalsIgnoreCase(r.q("order")) ? cmp.reversed() : cmp);
        }
        return rows;
    }

    private static boolean matches(JsonObject o, Req r) {
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            Matcher m = FILTER.matcher(e.getKey());
            if (!m.matches()) continue;
            List<String> wanted = new ArrayList<>();
            for (String v : e.getValue()) {
                if (!v.isEmpty()) wanted.addAll(m.group(1).equals("IN") ? Arrays.asList(v.split(",")) : List.of(v));
            }
            if (wanted.isEmpty()) continue;
            boolean numeric = "ILNF".contains(m.group(2));
            String have = value(o, m.group(3));
            String want = wanted.get(0);
            boolean ok;
            switch (m.group(1)) {
                case "EQ": ok = have != null && compare(have, want, numeric) == 0; break;
                case "NE": ok = have == null || compare(have, want, numeric) != 0; break;
                case "LIKE": ok = have != null && have.toLowerCase().contains(want.toLowerCase()); break;
                case "IN":
                    ok = false;
                    for (String w : wanted) ok |= have != null && compare(have, w.trim(), numeric) == 0;
                    break;
                case "GT": ok = have != null && compare(have, want, numeric) > 0; break;
                case "GE": ok = have != null && compare(have, want, numeric) >= 0; break;
                case "LT": ok = have != null && compare(have, want, numeric) < 0; break;
                default: ok = have != null && compare(have, want, numeric) <= 0; break;
            }
            if (!ok) return false;
        }
        return true;
    }

    private static int compare(String a, String b, boolean numeric) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        boolean bothNumbers = a.matches("-?\\d+(\\.\\d+)?") && b.matches("-?\\d+(\\.\\d+)?");
        if (numeric || bothNumbers) return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        return a.compareTo(b);
    }

    /** The value at a dotted property path, as text; null when absent. */
    private static String value(JsonObject o, String path) {
        JsonElement e = o;
        for (String p : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(p);
        }
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Drops the fields a client gets only when it names them in X-Expend-Fields. */
    private static JsonObject expend(JsonObject o, Set<String> expendable, Req r) {
        JsonObject v = o.deepCopy();
        Set<String> asked = r.expend();
        for (String f : expendable) {
            if (!asked.contains(f)) v.remove(f);
        }
        return v;
    }

    // ---------------------------------------------------------------- small helpers

    private List<JsonObject> all(String collection) {
        return objects(db.getAsJsonArray(collection));
    }

    private List<JsonObject> mine(String collection, String did) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection)) {
            if (did.equals(str(o, "doctorId"))) out.add(o);
        }
        return out;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static List<JsonObject> strip(List<JsonObject> list, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject c = o.deepCopy();
            c.remove(key);
            out.add(c);
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (value != null && value.equals(str(o, key))) return o;
        }
        return null;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        JsonObject o = find(list, "id", id);
        if (o == null) throw new Fail(404, "no such id " + id);
        return o;
    }

    private void remove(String collection, JsonObject o) {
        db.getAsJsonArray(collection).remove(o);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            // 1 rather than 1.0 for whole numbers read from JSON
            if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) return String.valueOf(p.getAsLong());
            return p.getAsString();
        }
        return e.toString();
    }

    private static JsonObject one(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private String nextId(String prefix) {
        return prefix + (seq++);
    }

    private static Set<String> set(String... s) {
        return new HashSet<>(Arrays.asList(s));
    }
}
