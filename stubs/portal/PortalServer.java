/*
 * Stand-in for the community portal that the app calls (AppConst.WEB_SITE, or the setting
 * "ysq.api"): phone code, register, login and find-password, the open (QQ, WeChat) logins, the
 * discover lists and their search, the recommend page, the agreement and the share callback.
 * It holds its data in memory, seeded from portal-seed.json beside it, and applies the portal's
 * rules. A text message is stood in for by printing the code on standard output. Sign-in with
 * WeChat's servers is not rebuilt: the WeChat auth code is taken as the WeChat identity.
 * Listens on 127.0.0.1 only; run: java portal.PortalServer [port] (default 8080).
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PortalServer {

    /** How long a text-message code stays valid. */
    static final long CODE_TTL_MS = 5 * 60 * 1000;
    static final String COOKIE_NAME = "YSQ_SESSION";
    static final int RECOMMEND_COUNT = 3;

    static class Account {
        long UserID;
        String UserName;
        String Password;
        String NickName;
        String HeadImg;
        int Credits;
        int NewMsgCount;
        long CommunityID;
    }

    static class Code {
        final String value;
        final long expiresAt;

        Code(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    /** A failed rule: answered as error 1 with this message. */
    static class RuleException extends Exception {
        RuleException(String message) {
            super(message);
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    private final Map<String, JsonArray> lists = new HashMap<String, JsonArray>();
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final Map<String, Long> openLinks = new HashMap<String, Long>();
    private final Map<String, Integer> shares = new HashMap<String, Integer>();
    private String agreement;
    private long nextUserId = 1;

    private HttpServer http;
    private ExecutorService executor;

    PortalServer() {
        JsonObject seed = loadSeed();
        agreement = seed.get("agreement").getAsString();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            Account a = gson.fromJson(e, Account.class);
            accounts.put(a.UserID, a);
            nextUserId = Math.max(nextUserId, a.UserID + 1);
        }
        for (String kind : new String[]{"communities", "activities", "places", "products", "services", "ads"}) {
            lists.put(kind, seed.getAsJsonArray(kind));
        }
    }

    private static JsonObject loadSeed() {
        InputStream in = PortalServer.class.getResourceAsStream("portal-seed.json");
        if (in == null) {
            throw new IllegalStateException("portal-seed.json not on the class path");
        }
        try {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes any free port.
     */
    public static PortalServer start(int port) {
        PortalServer server = new PortalServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        server.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "portal");
                t.setDaemon(true);
                return t;
            }
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The last code sent to this phone (what the text message would show), or null.
     */
    public synchronized String lastCode(String tel) {
        return lastCodes.get(tel);
    }

    /**
     * How many shares the callback counted for this id and type.
     */
    public synchronized int shareCount(long id, String type) {
        Integer n = shares.get(type + ":" + id);
        return n == null ? 0 : n;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PortalServer server = start(port);
        System.out.println("Portal stand-in listening on http://127.0.0.1:" + server.port());
        // The request threads are daemons: keep the process alive until it is killed.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            Map<String, String> form = readForm(exchange);
            String base = "http://" + (exchange.getRequestHeaders().getFirst("Host") != null
                    ? exchange.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
            answer = dispatch(exchange.getRequestURI().getPath(), form, base);
            if (answer == null) {
                status = 404;
                answer = fail("no such call: " + exchange.getRequestURI().getPath());
            }
        } catch (RuleException e) {
            answer = fail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = fail("server error");
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        parseInto(form, exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        parseInto(form, new String(buf.toByteArray(), StandardCharsets.UTF_8));
        return form;
    }

    private static void parseInto(Map<String, String> form, String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private synchronized JsonObject dispatch(String path, Map<String, String> f, String base) throws RuleException {
        if (path.equals("/api/user/code/register")) {
            return sendCode("register", f.get("tel"));
        } else if (path.equals("/api/user/code/findpwd")) {
            return sendCode("findpwd", f.get("tel"));
        } else if (path.equals("/api/user/register")) {
            return register(f.get("tel"), f.get("pwd"), f.get("code"), f.get("name"), base);
        } else if (path.equals("/api/user/login")) {
            return login(f.get("tel"), f.get("pwd"), base);
        } else if (path.equals("/api/user/findpwd")) {
            return findPwd(f.get("tel"), f.get("pwd"), f.get("code"));
        } else if (path.equals("/api/agreement")) {
            JsonObject ok = ok();
            ok.addProperty("data", agreement);
            return ok;
        } else if (path.equals("/api/recommand")) {
            return recommand(base);
        } else if (path.startsWith("/api/disc/")) {
            return discover(path.substring("/api/disc/".length()), f, base);
        } else if (path.equals("/api/share/callback")) {
            return shareCallback(f.get("id"), f.get("type"));
        } else if (path.equals("/api/open/login")) {
            return openLogin(f.get("openType"), f.get("unionid"), f.get("nickName"), f.get("headImg"), base);
        } else if (path.equals("/api/open/bind")) {
            return openBind(f.get("openType"), f.get("unionid"), f.get("account"), f.get("pwd"), base);
        } else if (path.equals("/api/open/wx")) {
            return wxUserInfo(f.get("code"), base);
        } else if (path.equals("/api/open/qq")) {
            return qqLogin(f.get("openid"), f.get("nickName"), f.get("headImg"));
        }
        return null;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        o.addProperty("message", "");
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 1);
        o.addProperty("message", message);
        return o;
    }

    private static String require(String value) throws RuleException {
        if (value == null || value.trim().isEmpty()) {
            throw new RuleException("参数不完整");
        }
        return value.trim();
    }

    // ---- accounts ----

    private Account byName(String userName) {
        for (Account a : accounts.values()) {
            if (a.UserName.equals(userName)) {
                return a;
            }
        }
        return null;
    }

    private Account newAccount(String userName, String password, String nickName, String headImg) {
        Account a = new Account();
        a.UserID = nextUserId++;
        a.UserName = userName;
        a.Password = password;
        a.NickName = nickName;
        a.HeadImg = headImg == null ? "" : headImg;
        accounts.put(a.UserID, a);
        return a;
    }

    private JsonObject userJson(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("UserID", a.UserID);
        u.addProperty("UserName", a.UserName);
        u.addProperty("HeadImg", a.HeadImg);
        u.addProperty("NickName", a.NickName);
        u.addProperty("PUID", a.UserID);
        u.addProperty("Credits", a.Credits);
        u.addProperty("NewMsgCount", a.NewMsgCount);
        return u;
    }

    /**
     * The LRFBean body: a fresh session cookie, the user and the user's community (or none).
     */
    private JsonObject loginAnswer(Account a, String base) {
        String session = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = ok();
        JsonObject cookie = new JsonObject();
        cookie.addProperty("name", COOKIE_NAME);
        cookie.addProperty("value", session);
        o.add("cookie", cookie);
        o.add("user", userJson(a));
        JsonObject c = findById("communities", "CommunityID", a.CommunityID);
        if (c != null) {
            JsonObject mine = new JsonObject();
            mine.addProperty("Name", c.get("CommunityName").getAsString());
            mine.addProperty("Description", c.get("Description").getAsString());
            mine.addProperty("Logo", c.get("Logo").getAsString());
            mine.addProperty("BG", c.get("BG").getAsString());
            mine.addProperty("LinkUrl", base + "/Community/Home/" + a.CommunityID);
            o.add("community", mine);
        }
        return o;
    }

    private JsonObject findById(String kind, String idField, long id) {
        for (JsonElement e : lists.get(kind)) {
            if (e.getAsJsonObject().get(idField).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- codes ----

    private JsonObject sendCode(String purpose, String tel) throws RuleException {
        tel = require(tel);
        boolean registered = byName(tel) != null;
        if (purpose.equals("register") && registered) {
            throw new RuleException("该手机号已注册");
        }
        if (purpose.equals("findpwd") && !registered) {
            throw new RuleException("该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + tel, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        lastCodes.put(tel, code);
        System.out.println("[SMS to " + tel + "] 验证码 " + code + "，" + (CODE_TTL_MS / 60000) + "分钟内有效。");
        return ok();
    }

    /** A code is valid once, for its purpose and phone, until it expires. */
    private void useCode(String purpose, String tel, String code) throws RuleException {
        Code c = codes.get(purpose + ":" + tel);
        if (c == null || c.expiresAt < System.currentTimeMillis()) {
            codes.remove(purpose + ":" + tel);
            throw new RuleException("验证码无效或已过期，请重新获取");
        }
        if (!c.value.equals(code)) {
            throw new RuleException("验证码错误");
        }
        codes.remove(purpose + ":" + tel);
    }

    private JsonObject register(String tel, String pwd, String code, String name, String base) throws RuleException {
        tel = require(tel);
        pwd = require(pwd);
        code = require(code);
        name = require(name);
        if (byName(tel) != null) {
            throw new RuleException("该手机号已注册");
        }
        useCode("register", tel, code);
        return loginAnswer(newAccount(tel, pwd, name, ""), base);
    }

    private JsonObject login(String tel, String pwd, String base) throws RuleException {
        Account a = byName(require(tel));
        if (a == null || a.Password == null || !a.Password.equals(require(pwd))) {
            throw new RuleException("手机号或密码错误");
        }
        return loginAnswer(a, base);
    }

    private JsonObject findPwd(String tel, String pwd, String code) throws RuleException {
        tel = require(tel);
        pwd = require(pwd);
        code = require(code);
        Account a = byName(tel);
        if (a == null) {
            throw new RuleException("该手机号未注册");
        }
        useCode("findpwd", tel, code);
        a.Password = pwd;
        JsonObject o = ok();
        o.addProperty("message", "密码已修改");
        return o;
    }

    // ---- open logins ----

    private Account linkedAccount(String openType, String unionid) {
        Long id = openLinks.get(openType + ":" + unionid);
        return id == null ? null : accounts.get(id);
    }

    /** Finds or makes the account for the open id. */
    private Account openAccount(String openType, String unionid, String nickName, String headImg) {
        Account a = linkedAccount(openType, unionid);
        if (a == null) {
            a = newAccount(openType.toLowerCase(Locale.ROOT) + "_" + unionid, null,
                    nickName == null || nickName.isEmpty() ? openType + "用户" : nickName, headImg);
            openLinks.put(openType + ":" + unionid, a.UserID);
        }
        return a;
    }

    private JsonObject openLogin(String openType, String unionid, String nickName, String headImg, String base)
            throws RuleException {
        return loginAnswer(openAccount(require(openType), require(unionid), nickName, headImg), base);
    }

    private JsonObject openBind(String openType, String unionid, String account, String pwd, String base)
            throws RuleException {
        openType = require(openType);
        unionid = require(unionid);
        Account a = byName(require(account));
        if (a == null || a.Password == null || !a.Password.equals(require(pwd))) {
            throw new RuleException("账号或密码错误");
        }
        openLinks.put(openType + ":" + unionid, a.UserID);
        return loginAnswer(a, base);
    }

    /**
     * The WeChat profile for the auth code; loginBean.first is true until that identity has an
     * account (bound, or logged in without binding once); after that loginBean is a login.
     */
    private JsonObject wxUserInfo(String code, String base) throws RuleException {
        if (code == null || code.isEmpty()) {
            throw new RuleException("微信授权失败");
        }
        JsonObject info = new JsonObject();
        // WeChat's own sign-in trades the one-time auth code at WeChat's server for the openid,
        // unionid and profile. This stub skips that trade: the code itself becomes both openid and
        // unionid. The nickname is "微信用户" plus the code's last four characters, or the whole code
        // if it has four or fewer, and gender and headImg stay empty. So a code such as "abc12345"
        // gives the nickname 微信用户2345, and sending the same code again gives the same identity.
        info.addProperty("openid", code);
        info.addProperty("unionid", code);
        info.addProperty("openType", "Weixin");
        info.addProperty("nickName", "微信用户" + (code.length() > 4 ? code.substring(code.length() - 4) : code));
        info.addProperty("gender", "");
        info.addProperty("headImg", "");
        Account a = linkedAccount("Weixin", code);
        JsonObject loginBean = a == null ? ok() : loginAnswer(a, base);
        loginBean.addProperty("first", a == null);
        info.add("loginBean", loginBean);
        JsonObject o = ok();
        o.add("data", info);
        return o;
    }

    /** Finds or makes the user for the QQ open id. */
    private JsonObject qqLogin(String openid, String nickName, String headImg) throws RuleException {
        Account a = openAccount("QQ", require(openid), nickName, headImg);
        JsonObject o = ok();
        o.add("data", userJson(a));
        return o;
    }

    // ---- lists ----

    private static final Map<String, String[]> KINDS = new HashMap<String, String[]>();

    static {
        // kind in the path -> seed list, then the fields a search looks in
        KINDS.put("community", new String[]{"communities", "CommunityName", "Description"});
        KINDS.put("activity", new String[]{"activities", "Title"});
        KINDS.put("place", new String[]{"places", "Title", "TextSummary"});
        KINDS.put("product", new String[]{"products", "Title", "TextSummary"});
    }

    /** A copy of the item with a portal path in LinkUrl made absolute. */
    private static JsonObject withLink(JsonElement e, String base) {
        JsonObject o = e.getAsJsonObject().deepCopy();
        JsonElement link = o.get("LinkUrl");
        if (link != null && link.getAsString().startsWith("/")) {
            o.addProperty("LinkUrl", base + link.getAsString());
        }
        return o;
    }

    /**
     * One page of a list (pages 0 and 1 are both the first; past the end is empty), or with a
     * key every item whose name or description holds it.
     */
    private JsonObject discover(String kind, Map<String, String> f, String base) throws RuleException {
        String[] spec = KINDS.get(kind);
        if (spec == null) {
            return null;
        }
        JsonArray all = lists.get(spec[0]);
        List<JsonElement> picked = new ArrayList<JsonElement>();
        int pageIndex;
        int pageSize;
        String key = f.get("key");
        if (key != null && !key.trim().isEmpty()) {
            String k = key.trim().toLowerCase(Locale.ROOT);
            for (JsonElement e : all) {
                for (int i = 1; i < spec.length; i++) {
                    JsonElement v = e.getAsJsonObject().get(spec[i]);
                    if (v != null && v.getAsString().toLowerCase(Locale.ROOT).contains(k)) {
                        picked.add(e);
                        break;
                    }
                }
            }
            pageIndex = 1;
            pageSize = picked.size();
        } else {
            pageIndex = Math.max(1, parseInt(f.get("pageIndex"), 1));
            pageSize = parseInt(f.get("pageSize"), 10);
            if (pageSize <= 0) {
                throw new RuleException("pageSize 无效");
            }
            long from = (long) (pageIndex - 1) * pageSize;
            for (long i = from; i < all.size() && i < from + pageSize; i++) {
                picked.add(all.get((int) i));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : picked) {
            list.add(withLink(e, base));
        }
        JsonObject o = ok();
        o.add("list", list);
        o.addProperty("pageIndex", pageIndex);
        o.addProperty("pageSize", pageSize);
        o.addProperty("recordCount", key != null && !key.trim().isEmpty() ? picked.size() : all.size());
        return o;
    }

    private static int parseInt(String s, int def) throws RuleException {
        if (s == null || s.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new RuleException("参数无效：" + s);
        }
    }

    private JsonArray first(String kind, String base) {
        JsonArray out = new JsonArray();
        JsonArray all = lists.get(kind);
        for (int i = 0; i < all.size() && i < RECOMMEND_COUNT; i++) {
            out.add(withLink(all.get(i), base));
        }
        return out;
    }

    /** The ads and the first items of each list, as the Recommand body. */
    private JsonObject recommand(String base) {
        JsonObject r = new JsonObject();
        JsonArray ads = new JsonArray();
        for (JsonElement e : lists.get("ads")) {
            ads.add(withLink(e, base));
        }
        r.add("topadlist", ads);
        r.add("activitylist", first("activities", base));
        JsonArray communities = first("communities", base);
        for (JsonElement e : communities) {
            e.getAsJsonObject().addProperty("Name", e.getAsJsonObject().get("CommunityName").getAsString());
        }
        r.add("communitylist", communities);
        r.add("productlist", first("products", base));
        r.add("placelist", first("places", base));
        r.add("servicelist", first("services", base));
        JsonObject o = ok();
        o.add("data", r);
        return o;
    }

    private JsonObject shareCallback(String id, String type) throws RuleException {
        long shareId;
        try {
            shareId = Long.parseLong(require(id));
        } catch (NumberFormatException e) {
            throw new RuleException("参数无效：" + id);
        }
        String key = require(type) + ":" + shareId;
        Integer n = shares.get(key);
        shares.put(key, n == null ? 1 : n + 1);
        JsonObject o = ok();
        o.addProperty("id", shareId);
        o.addProperty("type", type);
        o.addProperty("count", shares.get(key));
        return o;
    }
}
