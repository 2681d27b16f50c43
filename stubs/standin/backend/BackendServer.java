// Stand-in for the app's HTTP backend (the API base and the H5 base in ApiConfig): a small working
// server on 127.0.0.1 (JDK HttpServer, a free port) with its own in-memory store. It reads each
// request as the app's net classes build it (form fields pid/type/word/return, the AES `word`, the
// CheckKey signature) and answers with the {type,status,errcode,msg,data,return} envelope, `data`
// encrypted with the request's sign key where the app decrypts it. start() sets the system property
// "ebat.server", which points ApiConfig's bases here.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    /** Key and IV of the request `word`: the placeholders the app's AesUtil holds. */
    static final String WORD_KEY = "KEY_PLACEHOLDER_", WORD_IV = "IV_PLACEHOLDER__";
    static final String API = "/api/alluser/v1/", H5 = "/api/apph5/v1/";

    // ---- the store (the run sets and reads it) ----
    public static class User {
        public String userid, loginId, passwordMd5, powerkey = "", name = "", sex = "", position = "",
                signature = "", carModelId = "", carModelName = "", face = "", wechat, qq;
        public final List<Map<String, Object>> devices = new CopyOnWriteArrayList<>();
    }

    public static class Trip {
        public String id, userid, devsn, distance, duration, score, oil, fire, remarks, addtime;
        /** Top speed and hard accelerations the type 90 rows carry (the app's type 92 report sends neither). */
        public String maxspeed = "0", hotcartimeacute = "0";
    }

    public static class Firmware {
        public String hardwareVersion, softwareVersion;
        public byte[] file;
    }

    public static class Suggestion {
        public String id, userid, type, title, addTime;
        public final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final List<Trip> trips = new CopyOnWriteArrayList<>();
    /** Likes as "liker|type|auiid|tid". */
    public final List<String> likes = new CopyOnWriteArrayList<>();
    public final List<Suggestion> suggestions = new CopyOnWriteArrayList<>();
    /** Shared device values as sent with type 126, one map per share. */
    public final List<Map<String, String>> shares = new CopyOnWriteArrayList<>();
    /** Weather by city name: the WeatherInfo fields (edw_temperature, edw_pm25, ...). */
    public final Map<String, Map<String, Object>> weather = new ConcurrentHashMap<>();
    public final Map<String, Firmware> firmware = new ConcurrentHashMap<>();
    /** Drive track points by device SN: maps with longitude, latitude, addtime. */
    public final Map<String, List<Map<String, Object>>> tracks = new ConcurrentHashMap<>();
    public final Map<String, String> carModels = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Downloads served under /files/. */
    public final java.util.concurrent.atomic.AtomicInteger fileDownloads = new java.util.concurrent.atomic.AtomicInteger();
    public volatile String appVersion = "V1.0";
    public volatile long clockOffset;

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private int nextId = 1000;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // brand,series,model: the car tab shows the third field
        carModels.put("1", "Volkswagen,Golf,Golf 1.4T");
        carModels.put("2", "Toyota,RAV4,RAV4 2.0L");
        files.put("app.apk", "app package".getBytes(StandardCharsets.UTF_8));
    }

    /** Starts a server on a free port and points ApiConfig at it through "ebat.server". */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        s.server.start();
        System.setProperty("ebat.server", s.base());
        System.out.println("backend stand-in on " + s.base());
        return s;
    }

    /** Stops the server and takes "ebat.server" away again. */
    public void stop() {
        server.stop(0);
        System.clearProperty("ebat.server");
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public User userByLogin(String loginId) {
        for (User u : users.values()) if (loginId != null && loginId.equals(u.loginId)) return u;
        return null;
    }

    public void setFirmware(String pdid, String hardwareVersion, String softwareVersion, byte[] file) {
        Firmware f = new Firmware();
        f.hardwareVersion = hardwareVersion;
        f.softwareVersion = softwareVersion;
        f.file = file;
        firmware.put(pdid, f);
        files.put("fw_" + pdid + ".bin", file);
    }

    /** Adds the service's answer (uad_atype 20) to a suggestion thread. */
    public void reply(String suggestionId, String text) {
        for (Suggestion s : suggestions) if (s.id.equals(suggestionId)) s.messages.add(message("20", s.title, text));
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] f = files.get(path.substring(7));
                fileDownloads.incrementAndGet();
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "application/octet-stream");
                return;
            }
            boolean api = path.startsWith(API);
            if (!api && !path.startsWith(H5)) {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            String type = path.substring((api ? API : H5).length());
            Map<String, String> form = parseForm("GET".equals(ex.getRequestMethod())
                    ? ex.getRequestURI().getRawQuery() : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            if (!api && "140".equals(type)) {
                send(ex, 200, carModelPage(form).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            Reply r = new Reply(type);
            try {
                Map<String, String> p = decodeWord(form.get("word"));
                r.key = api ? answerApi(type, form, p, r) : answerH5(type, p, r);
            } catch (Fail f) {
                r.status = "False";
                r.errcode = f.code;
                r.msg = f.getMessage();
            }
            send(ex, 200, r.toJson().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String contentType) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return m;
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** One answer: the envelope, with `data` either a plain string or encrypted with key. */
    class Reply {
        final String type;
        String status = "True", errcode = "0", msg = "", ret = "", indexUrl, key;
        Object data;
        boolean raw;

        Reply(String type) {
            this.type = type;
        }

        String toJson() throws Exception {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", type);
            m.put("status", status);
            m.put("errcode", errcode);
            m.put("msg", msg);
            String d = "";
            if ("True".equals(status) && data != null) {
                d = raw ? (data instanceof String ? (String) data : write(data)) : toUrlSafe(aes(write(data), key, key, Cipher.ENCRYPT_MODE));
            }
            m.put("data", d);
            m.put("return", ret);
            if (indexUrl != null) m.put("index_URL", indexUrl);
            return gson.toJson(m);
        }
    }

    static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- the word, the signature and the data encoding, as the app's net classes do them ----
    Map<String, String> decodeWord(String word) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        if (word == null || word.isEmpty()) return p;
        byte[] plain = Base64.getDecoder().decode(fromUrlSafe(word));
        String json = new String(aesBytes(plain, WORD_KEY, WORD_IV, Cipher.DECRYPT_MODE), StandardCharsets.UTF_8).trim();
        Map<String, String> raw = gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        for (Map.Entry<String, String> e : raw.entrySet()) p.put(e.getKey(), e.getValue() == null ? null : e.getValue().replace("%22", "\""));
        return p;
    }

    /** JSON as the app reads `data`: quotes inside strings travel as %22, nothing else is escaped. */
    static String write(Object o) {
        if (o == null) return "null";
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            sb.append('[');
            for (Object x : (List<?>) o) {
                if (sb.length() > 1) sb.append(',');
                sb.append(write(x));
            }
            return sb.append(']').toString();
        }
        return "\"" + String.valueOf(o).replace("\"", "%22") + "\"";
    }

    static String toUrlSafe(String s) {
        return s.replace("+", "%2B").replace("=", "%3D").replace("/", "%2F");
    }

    static String fromUrlSafe(String s) {
        return s.replace("%2B", "+").replace("%3D", "=").replace("%2F", "/");
    }

    static String aes(String text, String key, String iv, int mode) throws Exception {
        return Base64.getEncoder().encodeToString(aesBytes(text.getBytes(StandardCharsets.UTF_8), key, iv, mode));
    }

    /** AES/CBC without padding: the input is filled up with zero bytes to whole blocks. */
    static byte[] aesBytes(byte[] in, String key, String iv, int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        byte[] padded = new byte[(in.length + 15) / 16 * 16];
        System.arraycopy(in, 0, padded, 0, in.length);
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return c.doFinal(padded);
    }

    /** Upper-case hex MD5, as the app's Md5Util gives it. */
    public static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String sign2(String text) {
        return md5(md5(text).substring(0, 15));
    }

    static String sign3(String text) {
        return md5(sign2(text));
    }

    /** The MD5 the app compares a downloaded firmware file with. */
    public static String fileMd5(byte[] file) {
        StringBuilder sb = new StringBuilder();
        for (byte x : file) sb.append(String.format("%02x", x));
        return md5(sb.toString());
    }

    /** Checks CheckKey against the expected signature; its first 16 characters are the data key. */
    static String check(Map<String, String> p, String expected, String code, String msg) throws Fail {
        if (!expected.equals(p.get("CheckKey"))) throw new Fail(code, msg);
        return expected.substring(0, 16);
    }

    /** The user the request's userid names, holding the powerkey it sends. */
    User auth(Map<String, String> p) throws Fail {
        User u = users.get(String.valueOf(p.get("userid")));
        if (u == null) throw new Fail("9002", "Account not found, please log in again");
        if (!u.powerkey.equals(p.get("powerkey"))) throw new Fail("9001", "Your account has logged in on another device");
        return u;
    }

    static String dev(Map<String, String> p) {
        return p.get("IMEI") + "Android";
    }

    String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() + clockOffset));
    }

    Map<String, Object> loginInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("powerkey", u.powerkey);
        m.put("login_id", u.loginId);
        m.put("index_url", "");
        if (!u.face.isEmpty()) m.put("auid_face", u.face);
        m.put("auid_sex", u.sex);
        m.put("auid_name", u.name);
        m.put("auid_position", u.position);
        m.put("auid_signature", u.signature);
        m.put("carModelID", u.carModelId);
        m.put("carModelName", u.carModelName);
        for (String k : new String[]{"mqtt_devname", "mqtt_clientid", "mqtt_username", "mqtt_password", "mqtt_ip", "mqtt_port"}) m.put(k, "");
        m.put("control_devname", new ArrayList<>(u.devices));
        return m;
    }

    private String newPowerKey() {
        return md5("pk" + random.nextLong()).toLowerCase();
    }

    // ---- types on the API base ----
    private String answerApi(String type, Map<String, String> form, Map<String, String> p, Reply r) throws Exception {
        String tp = p.get("Tp");
        switch (type) {
            case "10": {
                r.raw = true;
                r.data = String.valueOf(System.currentTimeMillis() + clockOffset);
                return null;
            }
            case "15": {
                String key = check(p, sign2("100" + tp), "1001", "Check key error");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("UrlDomain", base());
                m.put("appversion_android", appVersion);
                m.put("appversion_ios", appVersion);
                m.put("login_weixin_appid", "");
                m.put("login_weixin_appsecret", "");
                m.put("appurl", base() + "/files/app.apk");
                r.data = m;
                return key;
            }
            case "30": return login(p, form, r);
            case "35": return register(p, r);
            case "38": {
                String key = check(p, sign3(p.get("userid") + p.get("powerkey") + p.get("auid_sex") + tp), "1001", "Check key error");
                User u = auth(p);
                u.sex = p.get("auid_sex");
                u.name = p.get("auid_name");
                u.position = p.get("auid_position");
                u.signature = p.get("auid_signature");
                u.carModelId = p.get("carModelID");
                u.carModelName = carModels.getOrDefault(u.carModelId, "");
                r.raw = true;
                r.data = "";
                return key;
            }
            case "45": {
                String key = check(p, sign3(p.get("userid") + p.get("powerkey") + p.get("powerkey_new") + tp), "1001", "Check key error");
                User u = auth(p);
                if (p.containsKey("powerkey_old") && !p.get("powerkey_old").equals(u.passwordMd5)) throw new Fail("2003", "Old password is wrong");
                u.passwordMd5 = p.get("powerkey_new");
                u.powerkey = newPowerKey();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userid", u.userid);
                m.put("powerkey", u.powerkey);
                r.data = m;
                return key;
            }
            case "47": {
                String key = check(p, sign3(p.get("userid") + p.get("powerkey") + dev(p) + tp), "1001", "Check key error");
                User u = auth(p);
                List<Object> list = new ArrayList<>();
                if (u.wechat != null) list.add(Collections.singletonMap("type", "10"));
                if (u.qq != null) list.add(Collections.singletonMap("type", "20"));
                r.data = list;
                return key;
            }
            case "60": {
                String mobile = p.get("Mobile");
                String key = check(p, sign3(mobile + "10" + tp), "1001", "Check key error");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("backend stand-in: SMS code for " + mobile + " is " + code);
                r.data = "";
                return key;
            }
            case "70": {
                String bindType = p.get("bindtype"), sn = p.get("content");
                String key = check(p, sign2(bindType + sn + p.get("powerkey") + p.get("userid") + tp), "1001", "Check key error");
                User u = auth(p);
                for (User other : users.values()) {
                    for (Map<String, Object> d : other.devices) {
                        if (sn.equals(d.get("devsn")) && other != u) throw new Fail("3001", "This device is bound to another account");
                    }
                }
                boolean bound = false;
                for (Map<String, Object> d : u.devices) bound |= sn.equals(d.get("devsn"));
                if (!bound) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("devsn", sn);
                    d.put("devname", "Car dongle");
                    d.put("diyname", "Car dongle");
                    d.put("isdefault", u.devices.isEmpty() ? "10" : "20");
                    d.put("pdid", "108");
                    u.devices.add(d);
                }
                r.data = Collections.singletonMap("control_devname", new ArrayList<>(u.devices));
                return key;
            }
            case "90": {
                String key = check(p, sign3(p.get("userid") + p.get("powerkey") + p.get("pictype") + dev(p) + tp), "1001", "Check key error");
                User u = auth(p);
                String name = "pic_" + newId() + ".jpg";
                files.put(name, Base64.getMimeDecoder().decode(String.valueOf(form.get("picbase64"))));
                r.data = base() + "/files/" + name;
                if ("1".equals(p.get("pictype"))) u.face = base() + "/files/" + name; // pictype 1: the avatar
                return key;
            }
            default:
                throw new Fail("1000", "Unknown request type " + type);
        }
    }

    private String login(Map<String, String> p, Map<String, String> form, Reply r) throws Fail {
        String loginType = p.get("Logintype"), loginId = p.get("Login_id"), tp = p.get("Tp");
        if ("20".equals(loginType) || "30".equals(loginType)) {
            // The app signs the id as it sends it: a QQ id is URL-encoded JSON whose %22 the word decoding turned into quotes.
            String key = check(p, sign2(loginId.replace("\"", "%22") + tp + sign2("")), "1001", "Check key error");
            User u = null;
            for (User x : users.values()) if ("20".equals(loginType) ? loginId.equals(x.wechat) : qqOpenid(loginId).equals(x.qq)) u = x;
            if (u == null) {
                // Not yet joined to a phone number: the app goes on to registration with `return`.
                r.indexUrl = base() + H5 + "bind";
                r.ret = loginType + ":" + loginId;
                return key;
            }
            u.powerkey = newPowerKey();
            r.data = loginInfo(u);
            return key;
        }
        User u = userByLogin(loginId);
        if (u == null) throw new Fail("2001", "This phone number is not registered");
        if ("50".equals(loginType)) {
            String key = check(p, sign2(loginId + tp + sign2(u.powerkey)), "9001", "Your account has logged in on another device");
            r.data = loginInfo(u);
            return key;
        }
        // Logintype 10: the password is part of the signature only, as MD5(MD5(password)[0..15]).
        String key = check(p, sign2(loginId + tp + md5(u.passwordMd5.substring(0, 15))), "2002", "Wrong phone number or password");
        u.powerkey = newPowerKey();
        r.data = loginInfo(u);
        return key;
    }

    /** A QQ account is its openid: the id the app sends is the URL-encoded JSON of openid, token, nickname, icon and gender. */
    private String qqOpenid(String loginId) {
        return String.valueOf(gson.fromJson(URLDecoder.decode(loginId, StandardCharsets.UTF_8), Map.class).get("openid"));
    }

    private String register(Map<String, String> p, Reply r) throws Fail {
        String phone = p.get("Login_id"), type = p.get("Type"), code = smsCodes.get(phone);
        if (code == null) throw new Fail("2004", "Please get a verification code first");
        String key = check(p, sign2(phone + p.get("Tp") + sign2(code)), "2005", "Wrong verification code");
        User u = userByLogin(phone);
        String ret = p.get("return");
        if ("15".equals(type)) {
            if (u != null && ret == null) throw new Fail("2006", "This phone number is already registered");
            if (u == null) {
                u = new User();
                u.userid = newId();
                u.loginId = phone;
                users.put(u.userid, u);
            }
            if (ret != null && ret.startsWith("20:")) u.wechat = ret.substring(3);
            if (ret != null && ret.startsWith("30:")) u.qq = qqOpenid(ret.substring(3));
        } else if ("25".equals(type)) {
            if (u == null) throw new Fail("2001", "This phone number is not registered");
        } else {
            throw new Fail("1000", "Unknown type " + type);
        }
        smsCodes.remove(phone);
        u.passwordMd5 = p.get("Password");
        u.powerkey = newPowerKey();
        r.data = loginInfo(u);
        return key;
    }

    // ---- types on the H5 base ----
    private String answerH5(String type, Map<String, String> p, Reply r) throws Exception {
        String uid = p.get("userid"), pk = p.get("powerkey"), tp = p.get("Tp");
        switch (type) {
            case "31": {
                String sn = p.get("devsn");
                String key = check(p, sign2(uid + pk + dev(p) + sn + tp), "1001", "Check key error");
                auth(p);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> pt : tracks.getOrDefault(sn, Collections.emptyList())) {
                    String t = String.valueOf(pt.get("addtime"));
                    if (!empty(p.get("toptime")) && t.compareTo(p.get("toptime")) < 0) continue;
                    if (!empty(p.get("endtime")) && t.compareTo(p.get("endtime")) > 0) continue;
                    list.add(pt);
                }
                r.data = list;
                return key;
            }
            case "90": {
                String key = check(p, sign3(uid + pk + p.get("devsn") + dev(p) + tp), "1001", "Check key error");
                r.data = carCondition(auth(p), p);
                return key;
            }
            case "92": {
                String key = check(p, sign3(uid + pk + p.get("devsn") + dev(p) + tp), "1001", "Check key error");
                User u = auth(p);
                Trip t = new Trip();
                t.id = newId();
                t.userid = u.userid;
                t.devsn = p.get("devsn");
                t.distance = p.get("eedsd_distance");
                t.duration = p.get("eedsd_duration");
                t.score = p.get("eedsd_score");
                t.oil = p.get("eedsd_oil_consumption");
                t.fire = p.get("eedsd_fire_number");
                t.remarks = p.get("eedsd_remarks");
                t.addtime = now();
                trips.add(t);
                r.raw = true;
                r.data = "";
                return key;
            }
            case "95": {
                String key = check(p, sign3(uid + pk + dev(p) + tp), "1001", "Check key error");
                Map<String, Object> w = weather.get(p.get("currentcity"));
                if (w == null) throw new Fail("4001", "No weather for this city");
                r.raw = true;
                r.data = URLEncoder.encode(write(w), StandardCharsets.UTF_8);
                return key;
            }
            case "100": {
                String pdid = p.get("pdid");
                String key = check(p, sign3(uid + pk + p.get("sn") + pdid + dev(p) + tp), "1001", "Check key error");
                Firmware f = firmware.get(pdid);
                if (f == null) throw new Fail("5001", "No firmware for this product");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ihdt_pdid", pdid);
                m.put("ihdt_hardware_version", f.hardwareVersion);
                m.put("ihdt_software_version", f.softwareVersion);
                m.put("ihdt_version_url", base() + "/files/fw_" + pdid + ".bin");
                m.put("ihdt_filemd5", fileMd5(f.file));
                r.data = m;
                return key;
            }
            case "110":
            case "120": {
                String t = p.get("cpop_type"), auiid = p.get("cpop_auiid"), tid = p.get("cpop_tid");
                String key = check(p, sign3(uid + pk + t + auiid + dev(p) + tp), "1001", "Check key error");
                User me = auth(p);
                String like = me.userid + "|" + t + "|" + auiid + "|" + tid;
                if ("110".equals(type)) {
                    if (!likes.contains(like)) likes.add(like);
                    r.raw = true;
                    r.data = "";
                    return key;
                }
                User target = users.get(auiid);
                if (target == null) throw new Fail("3002", "User not found");
                int count = 0;
                for (String l : likes) if (l.endsWith("|" + t + "|" + auiid + "|" + tid)) count++;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("auid_name", target.name);
                m.put("auid_position", target.position);
                m.put("auid_sex", target.sex);
                m.put("auid_face", target.face);
                m.put("auid_signature", target.signature);
                m.put("car_model", target.carModelName);
                m.put("bdsm_score", average(target.userid));
                String tripScore = "";
                for (Trip x : trips) if (x.id.equals(tid)) tripScore = x.score;
                m.put("eedsd_score", tripScore);
                m.put("is_point_of_praise", likes.contains(like) ? "1" : "0");
                m.put("point_of_praise_number", String.valueOf(count));
                r.data = m;
                return key;
            }
            case "123": {
                String id = p.get("uai_id");
                String key = check(p, sign3(uid + pk + id + dev(p) + tp), "1001", "Check key error");
                User u = auth(p);
                Suggestion s = null;
                for (Suggestion x : suggestions) if (x.id.equals(id) && x.userid.equals(u.userid)) s = x;
                if (s == null && !"0".equals(id)) throw new Fail("6001", "Suggestion not found");
                if (s == null) {
                    s = new Suggestion();
                    s.id = newId();
                    s.userid = u.userid;
                    s.type = p.get("uai_type");
                    String intro = String.valueOf(p.get("intro"));
                    s.title = intro.length() > 20 ? intro.substring(0, 20) : intro;
                    s.addTime = now();
                    suggestions.add(s);
                }
                // Questions are kept URL-encoded (spaces as %20, since the app's decoder keeps '+'); the app decodes them for display.
                s.messages.add(message("10", s.title, URLEncoder.encode(String.valueOf(p.get("intro")), StandardCharsets.UTF_8).replace("+", "%20")));
                s.addTime = now();
                r.data = s.id;
                r.msg = "Feedback sent, thank you";
                return key;
            }
            case "124": {
                String key = check(p, sign3(uid + pk + p.get("uad_type") + dev(p) + tp), "1001", "Check key error");
                User u = auth(p);
                List<Object> mine = new ArrayList<>();
                for (Suggestion s : suggestions) {
                    if (!s.userid.equals(u.userid)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("uai_id", s.id);
                    m.put("uai_title", s.title);
                    m.put("uai_add_time", s.addTime);
                    m.put("uai_count", String.valueOf(s.messages.size()));
                    mine.add(0, m);
                }
                Map<String, Object> m = page(mine, p);
                m.put("advicedata", m.remove("data"));
                r.data = m;
                return key;
            }
            case "125": {
                String id = p.get("uad_uaiid");
                String key = check(p, sign3(uid + pk + id + dev(p) + tp), "1001", "Check key error");
                User u = auth(p);
                for (Suggestion s : suggestions) {
                    if (s.id.equals(id) && s.userid.equals(u.userid)) {
                        r.data = new ArrayList<>(s.messages);
                        return key;
                    }
                }
                throw new Fail("6001", "Suggestion not found");
            }
            case "126": {
                String key = check(p, sign3(uid + pk + p.get("devsn") + dev(p) + tp), "1001", "Check key error");
                auth(p);
                Map<String, Object> m = new LinkedHashMap<>();
                String[][] metrics = {{"Pm25", "PM25", "-"}, {"Tvoc", "TVOC", "-"}, {"Tpms", "Tpms", "+"}, {"Voltage", "Voltage", "+"}};
                for (String[] x : metrics) {
                    for (String[] w : new String[][]{{"highest", "h"}, {"now", "n"}}) {
                        String name = x[0] + w[0];
                        m.put(name, p.get(name));
                        m.put("percent" + x[1] + w[1], percent(name, p.get(name), x[2].equals("+")));
                    }
                }
                Map<String, String> stored = new LinkedHashMap<>(p);
                shares.add(stored);
                r.data = m;
                return key;
            }
            default:
                throw new Fail("1000", "Unknown request type " + type);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private Map<String, Object> message(String atype, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uad_atype", atype);
        m.put("uad_title", title);
        m.put("uad_content", content);
        m.put("uad_last_time", now());
        return m;
    }

    /** Percentage of the stored shares this value beats: higher wins when higherWins, else lower. */
    private String percent(String name, String value, boolean higherWins) {
        double v = number(value);
        int n = 0, beaten = 0;
        for (Map<String, String> s : shares) {
            n++;
            double o = number(s.get(name));
            if (higherWins ? v > o : v < o) beaten++;
        }
        return String.format(java.util.Locale.ROOT, "%.1f", n == 0 ? 100.0 : beaten * 100.0 / n);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private String average(String userid) {
        double sum = 0;
        int n = 0;
        for (Trip t : trips) {
            if (t.userid.equals(userid)) {
                sum += number(t.score);
                n++;
            }
        }
        return n == 0 ? "0" : String.valueOf(Math.round(sum / n));
    }

    private Map<String, Object> page(List<Object> all, Map<String, String> p) {
        int quantity = Math.max(1, (int) number(p.get("quantity"))), page = Math.max(1, (int) number(p.get("page")));
        int from = Math.min(all.size(), (page - 1) * quantity), to = Math.min(all.size(), from + quantity);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", String.valueOf(page));
        m.put("quantity", String.valueOf(quantity));
        m.put("total", String.valueOf(all.size()));
        m.put("data", new ArrayList<>(all.subList(from, to)));
        return m;
    }

    /** findtype 10: the device's trip records, newest first; 20: all trips by score; 30: users by average score (20 and 30 carry gradeID, the rank, and page 1 starts with the user's own entry). */
    private Map<String, Object> carCondition(User me, Map<String, String> p) {
        String findType = p.get("findtype"), sn = p.get("devsn");
        List<Object> rows = new ArrayList<>();
        String myRank = "0";
        Map<String, Object> mine = detail(null, me);
        if ("30".equals(findType)) {
            List<User> ranked = new ArrayList<>();
            for (User u : users.values()) {
                for (Trip t : trips) {
                    if (t.userid.equals(u.userid)) {
                        ranked.add(u);
                        break;
                    }
                }
            }
            ranked.sort(Comparator.comparingDouble((User u) -> -number(average(u.userid))));
            for (User u : ranked) {
                Map<String, Object> d = detail(null, u);
                d.put("eedsd_score", average(u.userid));
                rows.add(d);
                d.put("gradeID", String.valueOf(rows.size()));
                if (u == me) {
                    myRank = String.valueOf(rows.size());
                    mine = d;
                }
            }
        } else {
            List<Trip> list = new ArrayList<>();
            for (Trip t : trips) if ("20".equals(findType) || (empty(sn) ? t.userid.equals(me.userid) : sn.equals(t.devsn))) list.add(t);
            if ("20".equals(findType)) list.sort(Comparator.comparingDouble((Trip t) -> -number(t.score)));
            else Collections.reverse(list);
            for (Trip t : list) {
                Map<String, Object> d = detail(t, users.get(t.userid));
                rows.add(d);
                if ("20".equals(findType)) d.put("gradeID", String.valueOf(rows.size()));
                if ("20".equals(findType) && "0".equals(myRank) && t.userid.equals(me.userid)) {
                    myRank = String.valueOf(rows.size());
                    mine = d;
                }
            }
        }
        Map<String, Object> m = page(rows, p);
        mine.putIfAbsent("gradeID", myRank);
        if (!"10".equals(findType) && "1".equals(m.get("page"))) ((List<Object>) m.get("data")).add(0, mine);
        m.put("MyRank", myRank);
        return m;
    }

    private Map<String, Object> detail(Trip t, User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("eedsd_id", t == null ? "0" : t.id);
        d.put("eedsd_auiid", u == null ? "" : u.userid);
        d.put("eedsd_distance", t == null ? "" : t.distance);
        d.put("eedsd_duration", t == null ? "" : t.duration);
        d.put("eedsd_score", t == null ? "" : t.score);
        d.put("eedsd_oil_consumption", t == null ? "" : t.oil);
        d.put("eedsd_addtime", t == null ? "" : t.addtime);
        d.put("eedsd_maxspeed", t == null ? "0" : t.maxspeed);
        d.put("eedsd_hotcartimeacute", t == null ? "0" : t.hotcartimeacute);
        d.put("auid_name", u == null ? "" : u.name);
        d.put("auid_position", u == null ? "" : u.position);
        d.put("auid_faceUrl", u == null ? "" : u.face);
        d.put("auid_carModelUrl", "");
        return d;
    }

    /** Type 140: the car model page, opened with the signed word in the query; ?select=ID saves a model. */
    private String carModelPage(Map<String, String> q) throws Exception {
        Map<String, String> p = decodeWord(q.get("word"));
        if (!sign3(p.get("userid") + p.get("powerkey") + p.get("CarModelID") + dev(p) + p.get("Tp")).equals(p.get("CheckKey"))) {
            return "<html><body><p>Check key error</p></body></html>";
        }
        User u;
        try {
            u = auth(p);
        } catch (Fail f) {
            return "<html><body><p>" + f.getMessage() + "</p></body></html>";
        }
        String selected = q.get("select");
        if (selected != null && carModels.containsKey(selected)) {
            u.carModelId = selected;
            u.carModelName = carModels.get(selected);
        }
        StringBuilder sb = new StringBuilder("<html><body><h3>Car model</h3><ul>");
        for (Map.Entry<String, String> e : carModels.entrySet()) {
            String link = "?type=140&pid=100&word=" + URLEncoder.encode(q.get("word"), StandardCharsets.UTF_8) + "&select=" + e.getKey();
            sb.append("<li><a href=\"").append(link).append("\">").append(e.getValue())
                    .append(e.getKey().equals(u.carModelId) ? " (selected)" : "").append("</a></li>");
        }
        return sb.append("</ul></body></html>").toString();
    }
}
