/*
 * Stand-in for the app's backend (hsa-pss-appservice), which can't be had here: a small server on
 * the JDK's HTTP server with real state in memory, seeded from stubs/server/data.json (accounts,
 * menus, banners, news, work guides, insured persons, messages, business records, version).
 * The SMS gateway is this server's log: every code it "sends" is printed.
 * Start: see README (stubs/). Tests start it in-process through ServerTest.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Serves the app's API under CONTEXT. handle turns each HTTP call into a Request, runs the route's
 * Handler while holding the server's lock, and wraps the result or a Refused in a JSON envelope of
 * code, message and data. The in-memory state below is what the routes read and change, and
 * reset() rebuilds it.
 */
public class AppServer {
    /**
     * Every served path starts with this prefix. handle strips it before looking up the route, so
     * routes and stored files are keyed by the rest: a call to CONTEXT + "/app/base/queryVersion"
     * routes as "/app/base/queryVersion".
     */
    public static final String CONTEXT = "/hsa-pss-appservice";
    /** Access tokens live two hours, refresh tokens a week. */
    static final long ACCESS_TTL = 2 * 3600_000L, REFRESH_TTL = 7 * 24 * 3600_000L;

    /** A refusal: the envelope's code and message. */
    static class Refused extends RuntimeException {
        /**
         * Sent as the envelope's code in place of 0. handle answers HTTP 200 either way, so a
         * caller can tell a refusal only by this code.
         */
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A route body gets the parsed call and returns the envelope's data or a Message, or throws
     * Refused. Every handler runs while handle holds the server's monitor, so handlers use the
     * shared maps with no further locking.
     */
    interface Handler {
        Object handle(Request r);
    }

    /** One call: body (or query), headers, and the account its token stands for. */
    class Request {
        /**
         * Parameters merged from a JSON body, a form body and the query string. Query and form
         * pairs are put after the JSON ones, so for the same key they overwrite it.
         */
        final JSONObject p;
        /**
         * The undecoded body text, kept for getEvals, whose body is a bare JSON string rather than
         * an object.
         */
        final String raw;
        /**
         * Value of the accessToken header, or null when the header is absent.
         */
        final String token;
        /**
         * Set by user() once a live session is found. This lets a handler that calls user() or
         * userOrNull() first then mark or end that session. It is null before that.
         */
        JSONObject session;

        Request(JSONObject p, String raw, String token) {
            this.p = p;
            this.raw = raw;
            this.token = token;
        }

        /**
         * A plain lookup with no check: a missing key gives null. need is the checking variant.
         */
        String s(String key) {
            return p.getString(key);
        }

        /** The logged-in account, or 600003 / 600016. */
        JSONObject user() {
            // A missing token, an unknown token, an ended session and a past expiry all give
            // 600003. Expiry is measured with now(), so advanceClock can push a token past its two
            // hours.
            JSONObject s = token == null ? null : sessions.get(token);
            if (s == null || s.getBooleanValue("ended") || s.getLongValue("expires") < now()) {
                throw new Refused(600003, "登录已过期，请重新登录");
            }
            // Checked after expiry, so a replaced session that has also expired reports 600003
            // rather than 600016.
            if (s.getBooleanValue("replaced")) {
                throw new Refused(600016, "您的账号已在其他设备登录");
            }
            // Recorded before the account lookup, so later steps of the same call see this
            // session.
            session = s;
            JSONObject u = userById(s.getString("userId"));
            // An account no longer in users, such as one removed by delAccount, is answered like
            // an expired login.
            if (u == null) {
                throw new Refused(600003, "登录已过期，请重新登录");
            }
            return u;
        }

        /**
         * For routes that work with or without a login: any refusal becomes null. When the token
         * is live, session is still set as a side effect, and logout relies on that.
         */
        JSONObject userOrNull() {
            try {
                return user();
            } catch (Refused e) {
                return null;
            }
        }
    }

    private final HttpServer http;
    /**
     * Maps the path after CONTEXT to its handler and is filled once by routes() in the
     * constructor. handle answers code 404 in the envelope for any other path.
     */
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * Source of the SMS codes, the image codes and the random part of each certifyId.
     */
    private final Random random = new Random();
    /**
     * Added to the system time by now(). Only advanceClock moves it, and reset sets it back to
     * zero.
     */
    private long clockOffset;
    private boolean faceServiceDown;
    /**
     * A counter shared by new psnIds, certifyIds, upload folders and evaluation ids, so they stay
     * distinct. reset does not zero it.
     */
    private int seq;

    // state, rebuilt by reset()
    private JSONObject data;
    /**
     * The users array inside data itself. Account changes therefore show through data() and are
     * lost on reset.
     */
    private JSONArray users;
    /**
     * Maps an access token to its session object. A session is never removed, only flagged ended
     * or replaced. The same object is also the value in refreshTokens.
     */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    /**
     * Maps a refresh token to its session. A refresh removes its entry, so each refresh token
     * works once.
     */
    private final Map<String, JSONObject> refreshTokens = new HashMap<>();
    /**
     * Maps a mobile to its latest code. A new send overwrites the old code, and a successful use
     * removes it.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Maps an imgUid to the code drawn for it. The entry is removed on its first check, whether or
     * not the code matches.
     */
    private final Map<String, String> imgCodes = new HashMap<>();
    /**
     * Maps a certifyId to its face-check record: certNo, certName and sceneFlag, plus passed once
     * getFaceResultNew has answered.
     */
    private final Map<String, JSONObject> certifies = new HashMap<>();
    /**
     * Maps a path after CONTEXT to a stored file (name, type and base64 bytes). A GET for such a
     * path returns the raw bytes instead of an envelope.
     */
    private final Map<String, JSONObject> files = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();

    private AppServer(HttpServer http) {
        this.http = http;
        routes();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static AppServer start(int port) {
        try {
            // Bound to the loopback address only. A backlog of 0 leaves the queue length to the
            // system default.
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            AppServer server = new AppServer(http);
            // Runs after the server is created, because reset builds verUrl from baseUrl(), which
            // needs the bound port. It also runs before the context exists, so the seeded data and
            // files are in place before the first call.
            server.reset();
            http.createContext(CONTEXT, server::handle);
            // Daemon threads let a test JVM exit without calling stop(). The cached pool takes
            // calls concurrently, and handle serializes the handlers itself.
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        // The port comes from the first argument, or 8080 without one. With 0 the system picks a
        // free port, which the printed baseUrl shows.
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server: " + server.baseUrl());
    }

    public int port() {
        // The port actually bound, so after start(0) it is the one the system chose.
        return http.getAddress().getPort();
    }

    /** What the app sets as ApiConfig.BASE_SERVICE_URL (system property app.server.url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + CONTEXT;
    }

    public void stop() {
        // Stops at once, with no grace delay for calls in progress.
        http.stop(0);
    }

    // ---- test-facing members

    /** Back to the seeded state of data.json: accounts, tokens, codes, messages, records. */
    public synchronized void reset() {
        // The data file comes from the app.server.data property, or else a path relative to the
        // working directory.
        String file = System.getProperty("app.server.data", "stubs/server/data.json");
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("server data " + file, e);
        }
        users = data.getJSONArray("users");
        // Each account gets pwd set to the lowercase hex SHA-256 of its seeded password. applogin
        // compares this digest, ignoring case, with the pwd the client sends.
        for (Object o : users) {
            JSONObject u = (JSONObject) o;
            u.put("pwd", sha256(u.getString("password")));
        }
        // The session, code, face-check and file maps are emptied, but seq keeps counting across
        // resets.
        sessions.clear();
        refreshTokens.clear();
        smsCodes.clear();
        imgCodes.clear();
        certifies.clear();
        files.clear();
        feedback.clear();
        clockOffset = 0;
        faceServiceDown = false;
        // Seeded files: a png entry is rendered from its text onto a 240x120 picture, and any
        // other type stores the text's UTF-8 bytes.
        for (Object o : data.getJSONArray("files")) {
            JSONObject f = (JSONObject) o;
            byte[] bytes = "png".equals(f.getString("fileType")) ? png(f.getString("text"), 240, 120)
                    : f.getString("text").getBytes(StandardCharsets.UTF_8);
            storeFile(f.getString("filePath"), f.getString("fileName"), f.getString("fileType"), bytes);
        }
        // Relative verUrl values become absolute against this server. Data is reread from the file
        // on each reset, so the prefix is never added twice.
        for (Object o : data.getJSONArray("versions")) {
            ((JSONObject) o).put("verUrl", baseUrl() + ((JSONObject) o).getString("verUrl"));
        }
    }

    /** The last SMS code the gateway sent to this mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        // Also null once the code has been used, since useSms removes it.
        return smsCodes.get(mobile);
    }

    /** The text drawn in the image code with this imgUid, or null. */
    public synchronized String imgCode(String imgUid) {
        // Also null after any check of that uid, since useImgCode removes it whether or not the
        // code matched.
        return imgCodes.get(imgUid);
    }

    /** Moves the server's clock on (token expiry). */
    public synchronized void advanceClock(long millis) {
        // Offsets add up. Moving on by ACCESS_TTL + 1 makes every access token issued before the
        // call refused with 600003.
        clockOffset += millis;
    }

    /** A copy of the account with this phone or ID number, or null. */
    public synchronized JSONObject account(String acct) {
        JSONObject u = userByAcct(acct);
        return u == null ? null : (JSONObject) u.clone();
    }

    /** While down, the face-check service issues no certifyId: getPsnFaceCertifyUrlNew answers an empty one. */
    public synchronized void faceServiceDown(boolean down) {
        faceServiceDown = down;
    }

    /** Marks a device as trusted by the account, as SaveDeviceInfo with temporaryFlag "0" does. */
    public synchronized void trustDevice(String acct, String devToken) {
        // Needs an existing account. The value "0" is the trusted mark, which userInfo answers
        // with both needAuth and needFace false.
        userByAcct(acct).getJSONObject("devices").put(devToken, "0");
    }

    /** The live seeded data (menus, news, records, versions...), for a test to change; reset() restores it. */
    public synchronized JSONObject data() {
        // Returned live, not copied, so a test's edits are seen by the next call and last until
        // reset.
        return data;
    }

    /** Feedback stored by savePrbFbckInfo. */
    public synchronized List<JSONObject> feedback() {
        // A new list, though its entries are the stored feedback objects themselves.
        return new ArrayList<>(feedback);
    }

    // ---- transport

    private void handle(HttpExchange ex) throws IOException {
        // The context only receives paths starting with CONTEXT, so what remains is the route or
        // file key.
        String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
        JSONObject reply;
        // Stored files answer a GET with their raw bytes, with no envelope or content type. This
        // happens before any parameter parsing or login check.
        if ("GET".equals(ex.getRequestMethod()) && files.containsKey(path)) {
            byte[] out = Base64.getDecoder().decode(files.get(path).getString("fileBase64"));
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            return;
        }
        try {
            // The body is read in full for every method; a GET normally has an empty one.
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject p = new JSONObject();
            String q = ex.getRequestURI().getRawQuery();
            // A body starting with { is parsed as a JSON object. Any other body containing = is
            // treated as form data and appended to the query, so query a=1 and body b=2 parse as
            // a=1&b=2. A bare JSON string body matches neither branch and stays only in raw.
            if (raw.trim().startsWith("{")) {
                p.putAll(JSON.parseObject(raw));
            } else if (raw.contains("=")) {
                q = q == null ? raw : q + "&" + raw;
            }
            if (q != null) {
                for (String kv : q.split("&")) {
                    // Split at the first = only, so a value may itself contain =. A pair with no =
                    // gets the empty string as its value.
                    String[] a = kv.split("=", 2);
                    p.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
                }
            }
            Handler h = routes.get(path);
            if (h == null) {
                throw new Refused(404, "无此服务：" + path);
            }
            // the one service the app calls by GET is mapped to GET alone
            if ("/app/msg/forward/delSigWbst".equals(path) && !"GET".equals(ex.getRequestMethod())) {
                throw new Refused(405, "不支持的请求方式：" + ex.getRequestMethod());
            }
            Object result;
            // Taken on the same monitor as the synchronized test-facing methods, so a test never
            // sees the maps or data half-changed by a handler.
            synchronized (this) {
                result = h.handle(new Request(p, raw, ex.getRequestHeaders().getFirst("accessToken")));
            }
            reply = new JSONObject();
            reply.put("code", 0);
            // A Message gives its text as the message and true as the data. Any other result
            // becomes the data itself, with the fixed success text.
            reply.put("message", result instanceof Message ? ((Message) result).text : "成功");
            reply.put("data", result instanceof Message ? true : result);
        } catch (Refused e) {
            // A refusal carries only code and message; data is left out.
            reply = new JSONObject();
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
        } catch (RuntimeException e) {
            // Any other runtime failure in a handler, such as a malformed JSON body, becomes code
            // 500 with the exception's text rather than an HTTP error. The stack trace goes to
            // standard error.
            e.printStackTrace();
            reply = new JSONObject();
            reply.put("code", 500);
            reply.put("message", "服务异常：" + e);
        }
        byte[] out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Always HTTP 200: success and failure differ only in the envelope's code.
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A success whose message the app shows. */
    static class Message {
        final String text;

        Message(String text) {
            this.text = text;
        }
    }

    // ---- routes

    private void routes() {
        // accounts and login
        routes.put("/app/forward/acct/appSendRegSms", r -> {
            // need refuses a missing mobile with 600000 before the lookup. Because userByAcct
            // matches a mobile or a certNo, a number held by either counts as registered.
            if (userByAcct(need(r, "mobile")) != null) {
                throw new Refused(600004, "该手机号已注册");
            }
            return sendSms(r.s("mobile"));
        });
        routes.put("/app/forward/acct/vaildReg", r -> {
            // Runs only the checks registration would make, consuming no SMS code, so the app can
            // validate the form before asking for a code.
            checkNewAccount(r);
            return true;
        });
        routes.put("/app/forward/acct/appregandloginN", r -> {
            // The account checks come first and the SMS code is consumed only after them, so a
            // refused duplicate leaves the code usable. The registering device is trusted at once;
            // a missing deviceToken is stored under the key "null".
            checkNewAccount(r);
            useSms(r.s("tel"), r.s("msnCode"));
            JSONObject u = newUser(r.s("tel"), r.s("certNo"), r.s("certType"), r.s("psnName"), r.s("pwd"));
            u.getJSONObject("devices").put(String.valueOf(r.s("deviceToken")), "0");
            return login(u);
        });
        routes.put("/app/forward/acct/applogin", r -> {
            JSONObject u = userByAcct(need(r, "acct"));
            // pwd is compared, ignoring case, with the stored hex digest. An unknown account and a
            // wrong password give the same 600001.
            if (u == null || !u.getString("pwd").equalsIgnoreCase(need(r, "pwd"))) {
                throw new Refused(600001, "账号或密码错误");
            }
            return login(u);
        });
        routes.put("/app/forward/acct/appLoginWithVCode", r -> {
            JSONObject u = userByAcct(need(r, "acct"));
            if (u == null) {
                throw new Refused(600002, "该账号未注册");
            }
            // The code must have been sent to the account's own mobile, even when acct is a
            // certNo. sendLoginSms sends it there.
            useSms(u.getString("mobile"), r.s("vcode"));
            return login(u);
        });
        routes.put("/app/forward/acct/face2Login", r -> {
            // The certifyId must have passed a face check for this certNo before the account is
            // looked up.
            certified(r.s("certifyId"), need(r, "certNo"));
            JSONObject u = userByAcct(r.s("certNo"));
            if (u == null) {
                throw new Refused(600002, "该身份未注册，请先注册");
            }
            return login(u);
        });
        routes.put("/app/forward/acct/refresh", r -> {
            // The refresh token is removed before the checks, so even a refused one cannot be
            // retried. Its lifetime counts from its session's creation, and a refresh starts a new
            // session with a new pair of tokens.
            JSONObject s = refreshTokens.remove(need(r, "refreshToken"));
            if (s == null || s.getBooleanValue("ended") || s.getBooleanValue("replaced")
                    || s.getLongValue("created") + REFRESH_TTL < now()) {
                throw new Refused(600003, "登录已过期，请重新登录");
            }
            return session(userById(s.getString("userId")));
        });
        // Never refused: the answer is false for a missing, expired, replaced or ended token.
        routes.put("/app/forward/acct/verifyToken", r -> r.userOrNull() != null);
        // the app logs out after an expired or replaced session too, so a call without a live session succeeds
        routes.put("/app/forward/login/logout", r -> {
            if (r.userOrNull() != null) {
                // r.session was set by userOrNull just above. Ending it also drops its refresh
                // token.
                endSession(r.session);
            }
            return true;
        });
        // devToken is what userInfo uses to decide needAuth and needFace.
        routes.put("/app/acct/forward/userPerson/queryPsnInfo", r -> userInfo(r.user(), r.session, r.s("devToken")));
        routes.put("/app/acct/forward/userPerson/updateNickOrIcon", r -> {
            JSONObject u = r.user();
            // Only a nickname made entirely of spaces is refused. A missing or empty one passes
            // and clears the nickname, just as userIcon is stored as sent, even null.
            if (r.s("userNknm") != null && !r.s("userNknm").isEmpty() && r.s("userNknm").trim().isEmpty()) {
                throw new Refused(600000, "昵称不能为空");
            }
            u.put("icon", r.s("userIcon"));
            u.put("userNknm", r.s("userNknm"));
            return true;
        });
        routes.put("/app/acct/forward/acct/changePwd", r -> {
            JSONObject u = r.user();
            // The face check must be for this account's own certNo, and it comes before the
            // old-password check.
            certified(r.s("certifyId"), u.getString("certNo"));
            if (!u.getString("pwd").equalsIgnoreCase(need(r, "oldPwd"))) {
                throw new Refused(600005, "原密码错误");
            }
            // The new password is stored as sent, in the form applogin compares. Every session of
            // the account then ends, this one included, so the app must log in again.
            u.put("pwd", need(r, "newPwd"));
            endSessions(u);
            return true;
        });
        routes.put("/app/acct/forward/sms/sendChangeMobileSms", r -> {
            r.user();
            // A login is needed, and the new mobile must not belong to any account.
            if (userByAcct(need(r, "mobile")) != null) {
                throw new Refused(600004, "该手机号已注册");
            }
            return sendSms(r.s("mobile"));
        });
        routes.put("/app/acct/forward/userAccount/updateTel", r -> {
            JSONObject u = r.user();
            if (userByAcct(need(r, "acct")) != null) {
                throw new Refused(600004, "该手机号已注册");
            }
            // The code must have been sent to the new mobile. Changing the mobile ends all
            // sessions, so the current token answers 600003 afterwards.
            useSms(r.s("acct"), r.s("verifyCode"));
            u.put("mobile", r.s("acct"));
            endSessions(u);
            return true;
        });
        routes.put("/app/forward/sms/sendChangePwdSms", r -> {
            // The image code is checked and consumed first: a wrong image code is refused even for
            // an unknown mobile, and a refused mobile still uses up the image code.
            useImgCode(r.s("UUID"), r.s("validCodeInput"));
            if (userByAcct(need(r, "mobile")) == null) {
                throw new Refused(600002, "该手机号未注册");
            }
            return sendSms(r.s("mobile"));
        });
        routes.put("/app/forward/sms/sendLoginSms", r -> {
            useImgCode(r.s("UUID"), r.s("validCodeInput"));
            // acct may be a mobile or a certNo, but the SMS always goes to the account's mobile,
            // which appLoginWithVCode expects.
            JSONObject u = userByAcct(need(r, "acct"));
            if (u == null) {
                throw new Refused(600002, "该账号未注册");
            }
            return sendSms(u.getString("mobile"));
        });
        routes.put("/app/forward/acct/findBackPwd", r -> {
            // Checks in order: the phone and certNo must name the same account (600002), then a
            // passed face check, then the SMS code. Only after all three is the code consumed and
            // the password replaced.
            JSONObject u = userByAcct(need(r, "tel"));
            if (u == null || !u.getString("certNo").equalsIgnoreCase(need(r, "certNo"))) {
                throw new Refused(600002, "手机号与证件号码不匹配");
            }
            certified(r.s("certifyId"), u.getString("certNo"));
            useSms(r.s("tel"), r.s("vCode"));
            u.put("pwd", need(r, "newPwd"));
            endSessions(u);
            return true;
        });
        routes.put("/app/forward/acct/getImgCode", r -> {
            // Four digits from 1000 to 9999: nextInt giving 234 yields code 1234.
            String code = String.valueOf(1000 + random.nextInt(9000));
            String uid = UUID.randomUUID().toString();
            imgCodes.put(uid, code);
            JSONObject o = new JSONObject();
            o.put("imgUid", uid);
            o.put("imgCode", Base64.getEncoder().encodeToString(png(code, 120, 48)));
            return o;
        });
        routes.put("/app/forward/acct/sendVerifyMobileSms", r -> {
            useImgCode(r.s("UUID"), r.s("validCodeInput"));
            // The face-check record must exist, but it need not have passed yet.
            JSONObject c = certifies.get(need(r, "certifyId"));
            if (c == null) {
                throw new Refused(600006, "人脸识别未通过");
            }
            sendSms(need(r, "mobile"));
            // "false": the face-checked person has no account yet, so a password must be set
            return String.valueOf(userByAcct(c.getString("certNo")) != null);
        });
        routes.put("/app/forward/acct/uniformAuthentication4newOwner", r -> {
            // Moves a mobile to the face-checked person. An account with another certNo that holds
            // this mobile loses it and has its sessions ended. The person's account is then found
            // or created, and it is given the mobile and logged in.
            certified(r.s("certifyId"), need(r, "certNo"));
            useSms(need(r, "acct"), r.s("vcode"));
            JSONObject old = userByAcct(r.s("acct"));
            // A holder of this mobile with the same certNo is the same person and is left as it
            // is.
            if (old != null && !r.s("certNo").equalsIgnoreCase(old.getString("certNo"))) {
                old.put("mobile", "");
                endSessions(old);
            }
            JSONObject u = userByAcct(r.s("certNo"));
            if (u == null) {
                u = newUser(r.s("acct"), r.s("certNo"), r.s("certType"), need(r, "name"), need(r, "pwd"));
                // Only a newly created account is marked "2"; an existing account keeps its state.
                u.put("crtfState", "2");
            }
            u.put("mobile", r.s("acct"));
            return login(u);
        });
        // The name must equal the logged-in account's exactly and the certNo must match ignoring
        // case. Any passed face check for that certNo then counts, whatever its session or scene.
        Handler identify = r -> {
            JSONObject u = r.user();
            String name = need(r, "name"), certNo = need(r, "certNo");
            if (!certNo.equalsIgnoreCase(u.getString("certNo")) || !name.equals(u.getString("name"))) {
                throw new Refused(600007, "姓名与证件号码不一致");
            }
            // real person ("1", as the app reads crtfState): a face check of this person passed
            if (certifies.values().stream().noneMatch(c -> c.getBooleanValue("passed") && certNo.equalsIgnoreCase(c.getString("certNo")))) {
                throw new Refused(600006, "人脸识别未通过");
            }
            u.put("crtfState", "1");
            return true;
        };
        routes.put("/app/forward/userPerson/userPsnIdentify", identify);
        // The sessions are ended before the account is removed, so its token is refused
        // afterwards.
        routes.put("/app/acct/forward/userAccount/delAccount", r -> {
            JSONObject u = r.user();
            endSessions(u);
            users.remove(u);
            return true;
        });
        routes.put("/app/acct/forward/userDevice/saveDevInfo", r -> {
            // After a face check for this account, the device is stored with its flag. The current
            // session is also marked faceChecked, which clears needAuth and needFace in userInfo
            // for this session only.
            JSONObject u = r.user();
            certified(r.s("certifyId"), u.getString("certNo"));
            u.getJSONObject("devices").put(need(r, "devToken"), need(r, "temporaryFlag"));
            r.session.put("faceChecked", true);
            return true;
        });
        // The account's live devices object, mapping each device token to its flag.
        routes.put("/app/acct/forward/userDevice/queryDevInfo", r -> r.user().getJSONObject("devices"));

        // face check (the SDK's side is a stub; here certifyIds are issued and answered)
        routes.put("/app/cfc/getPsnFaceCertifyUrlNew", r -> {
            JSONObject c = new JSONObject();
            // With no certNo, the logged-in account's identity is used and a login is required.
            // With a certNo, certName is required too and no login is needed.
            if (r.s("certNo") == null || r.s("certNo").isEmpty()) {
                JSONObject u = r.user();
                c.put("certNo", u.getString("certNo"));
                c.put("certName", u.getString("name"));
            } else {
                c.put("certNo", r.s("certNo"));
                c.put("certName", need(r, "certName"));
            }
            c.put("sceneFlag", r.s("sceneFlag"));
            String id = "";
            // While the service is down no record is kept and certifyId stays empty, so any later
            // certified() check with it is refused.
            if (!faceServiceDown) {
                // The prefix, the counter and a random hex part: the third issue starts "CERT3".
                id = "CERT" + (++seq) + Long.toHexString(random.nextLong());
                certifies.put(id, c);
            }
            JSONObject o = new JSONObject();
            o.put("certifyId", id);
            o.put("bizCode", "FACE_SDK");
            o.put("url", "https://verify.example/face?certifyId=" + id);
            return o;
        });
        routes.put("/app/cfc/getFaceResultNew", r -> {
            // Any issued certifyId passes when first queried; there is no failing answer.
            JSONObject c = certifies.get(need(r, "certifyId"));
            if (c == null) {
                throw new Refused(600006, "人脸识别未通过");
            }
            c.put("passed", true);
            return true;
        });
        routes.put("/app/cfc/getEcAuthUrl", r -> {
            // the face-checked activation link: from then on the user's card counts as active
            JSONObject link = ecLink(r, "https://ec.example/activate?certifyId=");
            // Set only after ecLink's checks succeed, because a refusal throws before this line.
            r.user().put("ecActive", true);
            return link;
        });
        routes.put("/app/cfc/getEcStatus", r -> {
            // an active card comes with its page; an inactive one with no link
            JSONObject u = r.user();
            JSONObject o = new JSONObject();
            if (u.getBooleanValue("ecActive")) {
                o.put("linkUrl", "https://ec.example/card?certNo=" + u.getString("certNo"));
            }
            return o;
        });
        routes.put("/app/cfc/getYpbjUrl", r -> {
            // Requires a login; the link comes from the seeded data.
            r.user();
            return data.getJSONObject("links").getString("ypbj");
        });
        routes.put("/app/acct/forward/userPerson/checkZcxxcxPermission", r -> {
            JSONObject u = r.user();
            // Passes for crtfState "1", set by userPsnIdentify, or "2", set for accounts created
            // by uniformAuthentication4newOwner.
            if (!"2".equals(u.getString("crtfState")) && !"1".equals(u.getString("crtfState"))) {
                throw new Refused(600008, "请先完成实人认证");
            }
            return true;
        });
        routes.put("/app/acct/forward/crops/getToken", r -> {
            JSONObject u = r.user();
            // Derived from psnId and the access token, so the same token always gets the same
            // value.
            return "CROPS" + Integer.toHexString((u.getString("psnId") + r.token).hashCode());
        });

        // roles and menus
        routes.put("/app/acr/usr/getUsrAuthRoles", r -> roles(r, true));
        routes.put("/app/acr/usr/getUsrAcRoles", r -> roles(r, false));
        routes.put("/app/acr/usr/savePwUserRole", r -> {
            JSONObject u = r.user();
            // userId must be the caller's own psnId and roleId a seeded role. A role already held
            // is not added twice.
            if (!u.getString("psnId").equals(r.s("userId")) || find(data.getJSONArray("roles"), "roleId", r.s("roleId")) == null) {
                throw new Refused(600009, "角色认证失败");
            }
            if (!u.getJSONArray("roles").contains(r.s("roleId"))) {
                u.getJSONArray("roles").add(r.s("roleId"));
            }
            return "认证成功";
        });
        routes.put("/app/acct/icbc/menuItem/selectAllType", r -> {
            // roleType is a comma-separated list. A missing one becomes "null", which matches no
            // role, so only items without a roleType show. Items with a poolareaNo need that exact
            // area, sections left empty are dropped, and an unknown menuTypeName gives an empty
            // list.
            List<String> roles = Arrays.asList(String.valueOf(r.s("roleType")).split(","));
            String area = r.s("poolareaNo");
            JSONArray out = new JSONArray();
            JSONArray sections = data.getJSONObject("menus").getJSONArray(need(r, "menuTypeName"));
            for (Object o : sections == null ? new JSONArray() : sections) {
                JSONObject sec = (JSONObject) o;
                JSONArray items = filter(sec.getJSONArray("childList"), m ->
                        (m.getString("roleType") == null || roles.contains(m.getString("roleType")))
                                && (m.getString("poolareaNo") == null || m.getString("poolareaNo").equals(area)));
                if (!items.isEmpty()) {
                    JSONObject s = new JSONObject();
                    s.put("menuTypeName", sec.getString("menuTypeName"));
                    s.put("childList", items);
                    out.add(s);
                }
            }
            return out;
        });
        // A missing imgType matches no banner.
        routes.put("/app/acct/icbc/carousel/selectSwiperByType", r ->
                filter(data.getJSONArray("banners"), b -> b.getString("imgType").equals(r.s("imgType"))));

        // news and work guides
        routes.put("/app/knolb/getKnolbSbjDNode", r -> {
            // Copies each node and child, so replacing children leaves the seeded tree unchanged.
            // Each child gets the ids and titles of news whose sbjNo equals its rcdNo and whose
            // admdvs is unset or equals the request's, plus their count as a string.
            JSONArray out = new JSONArray();
            for (Object o : data.getJSONArray("newsNodes")) {
                JSONObject node = (JSONObject) ((JSONObject) o).clone();
                JSONArray children = new JSONArray();
                for (Object c : node.getJSONArray("children")) {
                    JSONObject child = (JSONObject) ((JSONObject) c).clone();
                    JSONArray list = new JSONArray();
                    for (Object n : filter(data.getJSONArray("news"), n -> child.getString("rcdNo").equals(n.getString("sbjNo"))
                            && (n.getString("admdvs") == null || n.getString("admdvs").equals(r.s("admdvs"))))) {
                        JSONObject item = new JSONObject();
                        item.put("contId", ((JSONObject) n).getString("contId"));
                        item.put("contTtl", ((JSONObject) n).getString("contTtl"));
                        list.add(item);
                    }
                    child.put("knolbSbjContDDTOList", list);
                    child.put("sbjContNum", String.valueOf(list.size()));
                    children.add(child);
                }
                node.put("children", children);
                out.add(node);
            }
            return out;
        });
        routes.put("/app/knolb/getKnolbSbjCont", r -> found(find(data.getJSONArray("news"), "contId", need(r, "id")), "资讯不存在"));
        routes.put("/app/knolb/getFileBase64", r -> {
            // filePath may be a full URL; everything up to and including CONTEXT is dropped. A
            // bare last segment resolves to the stored path ending with it, so "a.png" finds
            // "/files/upload/7/a.png"; if several paths end with it, the last one iterated wins.
            String path = need(r, "filePath");
            int at = path.indexOf(CONTEXT);
            String key = at >= 0 ? path.substring(at + CONTEXT.length()) : path;
            // the app sends only the last path segment of a stored file
            for (String stored : files.keySet()) {
                if (stored.endsWith("/" + key)) {
                    key = stored;
                }
            }
            // Returns the stored record (name, type and base64), not the raw bytes.
            return found(files.get(key), "文件不存在");
        });
        routes.put("/app/knolb/getAmMttBInfoByservObj", r -> {
            // The name matches as a substring, and a missing name matches all. A missing or empty
            // poolarea matches every guide. Only id, name and type are returned, paged by
            // pageNumber rather than pageNum.
            String name = r.s("amMattName") == null ? "" : r.s("amMattName"), area = r.s("poolarea");
            JSONArray list = new JSONArray();
            for (Object o : filter(data.getJSONArray("guides"), g -> g.getString("amMattName").contains(name)
                    && (area == null || area.isEmpty() || g.getString("admdvs") == null || g.getString("admdvs").equals(area)))) {
                JSONObject g = new JSONObject();
                g.put("amMattId", ((JSONObject) o).getString("amMattId"));
                g.put("amMattName", ((JSONObject) o).getString("amMattName"));
                g.put("amMattType", ((JSONObject) o).getString("amMattType"));
                list.add(g);
            }
            return page(list, r.p.getIntValue("pageNumber"), r.p.getIntValue("pageSize"));
        });
        routes.put("/app/knolb/knolbAmMattB", r -> found(find(data.getJSONArray("guides"), "amMattId", need(r, "id")), "办事指南不存在"));

        // base
        Handler version = r -> found(find(data.getJSONArray("versions"), "sysType", r.s("sysType") == null ? "1" : r.s("sysType")), "无版本信息");
        routes.put("/app/base/queryVersion", version);
        routes.put("/app/base/queryBizTypeInfo", r -> data.getJSONArray("bizTypes"));
        // An unknown type gives null data rather than a refusal.
        routes.put("/app/base/queryDicByType", r -> data.getJSONObject("dicts").getJSONArray(need(r, "type")));
        routes.put("/app/base/file/upload", r -> {
            r.user();
            String b64 = need(r, "base64String");
            // Drops a data-URL prefix up to the first comma. With no comma indexOf gives -1, so
            // substring(0) keeps the whole text.
            b64 = b64.substring(b64.indexOf(',') + 1);
            if (b64.isEmpty() || "null".equals(b64)) {
                // no picture chosen: nothing is stored and the URL stays empty
                JSONObject none = new JSONObject();
                none.put("absoluteUrl", "");
                return none;
            }
            String name = need(r, "fileName");
            // Each upload gets its own numbered folder, so equal names do not collide: seq 7 and
            // name a.png give /files/upload/7/a.png, which a GET at baseUrl() plus that path
            // serves. The type is the text after the last dot, or jpg when there is none.
            String path = "/files/upload/" + (++seq) + "/" + name;
            storeFile(path, name, name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "jpg", Base64.getDecoder().decode(b64));
            JSONObject o = new JSONObject();
            o.put("absoluteUrl", baseUrl() + path);
            o.put("relativeUrl", path);
            o.put("fileName", name);
            return o;
        });
        routes.put("/app/base/savePrbFbckInfo", r -> {
            JSONObject u = r.user();
            // prbType must be one of the seeded feedbackTypes codes.
            if (find(data.getJSONArray("feedbackTypes"), "code", need(r, "prbType")) == null) {
                throw new Refused(600010, "问题类型不存在");
            }
            JSONObject f = new JSONObject();
            f.put("psnId", u.getString("psnId"));
            f.put("prbType", r.s("prbType"));
            f.put("prbDscr", need(r, "prbDscr"));
            f.put("imgUrl", r.s("imgUrl"));
            feedback.add(f);
            return true;
        });

        // insured persons, messages, business records
        routes.put("/app/pwTrans/getInsPsnList", r -> {
            String certNo = r.user().getString("certNo");
            // Persons whose certNo matches the account's, ignoring case. An empty match is refused
            // with 600015 through found.
            JSONArray mine = filter(data.getJSONArray("persons"), p -> certNo.equalsIgnoreCase(p.getString("certNo")));
            return found(mine.isEmpty() ? null : mine, "此地暂未参保");
        });
        routes.put("/app/msg/forward/getPwWbst", r -> {
            String certNo = r.user().getString("certNo");
            // Personal messages are type 1 and tied to the account's certNo. The notices from
            // getWbstMsg are type 2 and shared by all users.
            JSONArray list = filter(data.getJSONArray("messages"), m -> m.getIntValue("type") == 1 && certNo.equalsIgnoreCase(m.getString("certNo")));
            return page(list, r.p.getIntValue("pageNum"), r.p.getIntValue("pageSize"));
        });
        routes.put("/app/msg/forward/getWbstMsg", r -> {
            r.user();
            JSONArray list = filter(data.getJSONArray("messages"), m -> m.getIntValue("type") == 2);
            return page(list, r.p.getIntValue("pageNum"), r.p.getIntValue("pageSize"));
        });
        routes.put("/app/msg/forward/getPwWbstCont", r -> {
            String certNo = r.user().getString("certNo");
            // Counts the caller's unread personal messages, those with readStas 0.
            return filter(data.getJSONArray("messages"), m -> m.getIntValue("type") == 1
                    && certNo.equalsIgnoreCase(m.getString("certNo")) && m.getIntValue("readStas") == 0).size();
        });
        routes.put("/app/msg/forward/editSinglestas", r -> {
            JSONObject u = r.user();
            // msgId is read as an array. Each id must be one of the caller's own messages, or the
            // call stops there with 600015, leaving the ids before it marked read.
            for (Object id : r.p.getJSONArray("msgId")) {
                ownMessage(u, String.valueOf(id)).put("readStas", 1);
            }
            return true;
        });
        routes.put("/app/msg/forward/delSigWbst", r -> {
            // Removes the message from the seeded data until reset. handle admits this route only
            // by GET.
            data.getJSONArray("messages").remove(ownMessage(r.user(), need(r, "msgId")));
            return true;
        });
        routes.put("/app/msg/forward/getWbstMsgInfo", r -> {
            // Any logged-in user may read any message by contId. Each read adds one to viTimes in
            // the stored message.
            r.user();
            JSONObject m = found(find(data.getJSONArray("messages"), "contId", need(r, "contId")), "公告不存在");
            m.put("viTimes", m.getIntValue("viTimes") + 1);
            return m;
        });
        routes.put("/app/manage/forward/web/searchRejectPersonManageStatesCount", r -> {
            JSONArray mine = myRecords(r.user());
            JSONObject o = new JSONObject();
            // Counts the caller's records by chkStas: 0 counts as waitCount, 5 as alreadyCount and
            // 4 as backCount. Any other state is in no count.
            o.put("waitCount", String.valueOf(filter(mine, b -> "0".equals(b.getString("chkStas"))).size()));
            o.put("alreadyCount", String.valueOf(filter(mine, b -> "5".equals(b.getString("chkStas"))).size()));
            o.put("backCount", String.valueOf(filter(mine, b -> "4".equals(b.getString("chkStas"))).size()));
            return o;
        });
        routes.put("/app/perBizStus/forward/queryUserPsnBizLogByPage", r -> {
            String type = r.s("bizType"), stas = r.s("chkStas");
            // A missing or empty bizType matches every type. chkStas filters whenever it is
            // present, so an empty value matches only records whose chkStas is empty.
            JSONArray list = filter(myRecords(r.user()), b -> (type == null || type.isEmpty() || type.equals(b.getString("bizType")))
                    && (stas == null || stas.equals(b.getString("chkStas"))));
            return page(list, r.p.getIntValue("pageNum"), r.p.getIntValue("pageSize"));
        });
        routes.put("/app/pwTrans/rebackUserPsnBiz", r -> {
            JSONObject b = found(find(myRecords(r.user()), "logId", need(r, "logId")), "办件不存在");
            // Only a waiting record (chkStas 0) can be withdrawn. It becomes 4 with process state
            // 21 and gains a withdrawal node, and the reply's message is the Message text.
            if (!"0".equals(b.getString("chkStas"))) {
                throw new Refused(600011, "该办件已处理，不能撤回");
            }
            b.put("chkStas", "4");
            b.put("crtProsstas", "21");
            b.getJSONArray("nodes").add(node("撤销", "21", b.getString("crterName")));
            return new Message("撤回成功");
        });
        routes.put("/app/perBizStus/forward/getHisNodeList", r -> {
            // Both bounds are reduced to yyyyMMdd and compared as strings, inclusive at both ends;
            // an absent bound leaves that side open. acpTime is formatted in the server's default
            // time zone. The page is read from pageNo, and its list is renamed data.
            String from = day(r.s("beginDate")), to = day(r.s("endDate"));
            JSONArray list = filter(myRecords(r.user()), b -> {
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date(b.getLongValue("acpTime")));
                return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
            });
            JSONObject pg = page(list, r.p.getIntValue("pageNo"), r.p.getIntValue("pageSize"));
            pg.put("data", pg.remove("list"));
            return pg;
        });
        routes.put("/app/perBizStus/forward/getHisNodeDetail", r -> {
            JSONArray mine = myRecords(r.user());
            String id = need(r, "servMattInstId");
            // The id is tried as a servMattInstId first, then as a servMattNo; the record's nodes
            // are returned.
            JSONObject b = find(mine, "servMattInstId", id);
            return found(b == null ? find(mine, "servMattNo", id) : b, "办件不存在").getJSONArray("nodes");
        });
        routes.put("/app/hcp/getEvals", r -> {
            // The body is a bare quoted logId; stripping the spaces and quotes leaves the id
            // itself.
            String logId = r.raw.trim().replace("\"", "");
            return found(find(myRecords(r.user()), "logId", logId), "办件不存在").getJSONArray("evals");
        });
        routes.put("/app/hcp/servMattAndEval", r -> {
            JSONObject u = r.user();
            // Appends one evaluation to the caller's record and sets bizEvalStas to 1. Repeated
            // calls add further evaluations.
            JSONObject b = found(find(myRecords(u), "logId", need(r, "psnBizLogId")), "办件不存在");
            JSONObject e = new JSONObject();
            e.put("psnBizEvalId", "EV" + (++seq));
            e.put("psnBizLogId", b.getString("logId"));
            e.put("scoLv", need(r, "sco"));
            e.put("evalDetlCodg", r.s("evalDetl"));
            e.put("evalDetlCodgCont", r.s("evalDetlContent"));
            e.put("evalCont", r.s("docEval"));
            e.put("evalCnt", r.s("servCnt"));
            e.put("psnName", u.getString("name"));
            e.put("certNo", u.getString("certNo"));
            e.put("crteTime", now());
            b.getJSONArray("evals").add(e);
            b.put("bizEvalStas", "1");
            return true;
        });
    }

    // ---- accounts and sessions

    private long now() {
        // Every expiry check and timestamp uses this, so advanceClock shifts them all together.
        return System.currentTimeMillis() + clockOffset;
    }

    private JSONObject userByAcct(String acct) {
        for (Object o : users) {
            JSONObject u = (JSONObject) o;
            // Matches the mobile exactly or the certNo ignoring case, and the first match in array
            // order wins. A null or empty acct never matches, so an account whose mobile was
            // cleared is found only by its certNo.
            if (acct != null && !acct.isEmpty() && (acct.equals(u.getString("mobile")) || acct.equalsIgnoreCase(u.getString("certNo")))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject userById(String psnId) {
        return find(users, "psnId", psnId);
    }

    private void checkNewAccount(Request r) {
        // Refusals come in this order: phone taken 600004, certNo taken 600012, then a missing
        // name or password 600000. Since userByAcct matches either field, tel is also checked
        // against certNos and certNo against mobiles.
        if (userByAcct(need(r, "tel")) != null) {
            throw new Refused(600004, "该手机号已注册");
        }
        if (userByAcct(need(r, "certNo")) != null) {
            throw new Refused(600012, "该证件号码已注册");
        }
        need(r, "psnName");
        need(r, "pwd");
    }

    private JSONObject newUser(String mobile, String certNo, String certType, String name, String pwd) {
        JSONObject u = new JSONObject();
        // "P", then the nanoTime remainder, then seq, joined as text: remainder 123456789 and seq
        // 5 give "P1234567895".
        u.put("psnId", "P" + System.nanoTime() % 1_000_000_000L + (++seq));
        u.put("mobile", mobile);
        u.put("certNo", certNo);
        u.put("certType", certType == null ? "01" : certType);
        u.put("name", name);
        u.put("pwd", pwd);
        u.put("crtfState", "0");
        // For an 18-character certNo, the digit at index 16 decides gend: odd gives "1" and even
        // gives "2", so digit 3 gives 2 - 1 = 1. Any other length leaves gend empty.
        u.put("gend", certNo.length() == 18 ? String.valueOf(2 - (certNo.charAt(16) - '0') % 2) : "");
        u.put("roles", new JSONArray());
        u.put("devices", new JSONObject());
        users.add(u);
        return u;
    }

    /** A new session; earlier sessions of the account answer 600016 from now on. */
    private JSONObject login(JSONObject u) {
        // Only sessions not yet ended are flagged. Their refresh tokens stay in the map, but
        // refresh refuses a replaced session.
        for (JSONObject s : sessions.values()) {
            if (s.getString("userId").equals(u.getString("psnId")) && !s.getBooleanValue("ended")) {
                s.put("replaced", true);
            }
        }
        return session(u);
    }

    /** A new session beside the account's others: a refresh leaves the token in use valid until it expires. */
    private JSONObject session(JSONObject u) {
        JSONObject s = new JSONObject();
        s.put("userId", u.getString("psnId"));
        s.put("created", now());
        s.put("expires", now() + ACCESS_TTL);
        String access = "AT" + UUID.randomUUID().toString().replace("-", "");
        String refresh = "RT" + UUID.randomUUID().toString().replace("-", "");
        // One session object is shared by both maps, so flags set on it (ended, replaced,
        // faceChecked) apply to both tokens. A new session starts without faceChecked.
        sessions.put(access, s);
        refreshTokens.put(refresh, s);
        JSONObject o = new JSONObject();
        o.put("accessToken", access);
        o.put("refreshToken", refresh);
        return o;
    }

    private void endSession(JSONObject s) {
        // The refresh token is removed by identity. The access token stays in sessions with the
        // flag, so user() answers it with 600003.
        s.put("ended", true);
        refreshTokens.values().removeIf(x -> x == s);
    }

    private void endSessions(JSONObject u) {
        // Iterates a copy of the values and ends every session of the account, whether live or
        // not.
        for (JSONObject s : new ArrayList<>(sessions.values())) {
            if (s.getString("userId").equals(u.getString("psnId"))) {
                endSession(s);
            }
        }
    }

    private JSONObject userInfo(JSONObject u, JSONObject session, String devToken) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"psnId", "name", "certNo", "certType", "mobile", "crtfState", "icon", "gend", "userNknm"}) {
            o.put(k, u.getString(k));
        }
        // String.valueOf turns a missing devToken into the key "null", the same key registration
        // stores when deviceToken is missing.
        String dev = u.getJSONObject("devices").getString(String.valueOf(devToken));
        boolean faceChecked = session.getBooleanValue("faceChecked");
        // a new device asks whether to trust it; a device kept untrusted needs a face check each login
        o.put("needAuth", dev == null && !faceChecked);
        // A device flagged "1" with no face check in this session gives needAuth false and
        // needFace true. A device flagged "0" gives both false.
        o.put("needFace", "1".equals(dev) && !faceChecked);
        o.put("cretAuth", "2".equals(u.getString("crtfState")));
        // Derived from psnId and the session's creation time, so it stays the same for every call
        // within one session.
        o.put("authCode", Integer.toHexString((u.getString("psnId") + session.getLongValue("created")).hashCode()));
        return o;
    }

    private JSONArray roles(Request r, boolean heldOnly) {
        JSONObject u = r.user();
        // The caller must pass its own psnId as userId. Each seeded role is copied with roleAc 1
        // when held and 0 otherwise, and heldOnly drops the roles with 0.
        if (!u.getString("psnId").equals(r.s("userId"))) {
            throw new Refused(600009, "无权查询该用户角色");
        }
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray("roles")) {
            JSONObject role = (JSONObject) ((JSONObject) o).clone();
            boolean held = u.getJSONArray("roles").contains(role.getString("roleId"));
            role.put("roleAc", held ? 1 : 0);
            if (held || !heldOnly) {
                out.add(role);
            }
        }
        return out;
    }

    // ---- codes and face checks

    private Object sendSms(String mobile) {
        // Six digits padded with zeros, so 4821 gives "004821". The code replaces any earlier one
        // for this mobile and is printed, since the log is the gateway.
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS gateway] to " + mobile + ": 验证码 " + code);
        return true;
    }

    private void useSms(String mobile, String code) {
        // One use only: a match removes the code, while a mismatch leaves it in place so the user
        // can retry. A missing code is always refused.
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new Refused(600013, "短信验证码错误或已失效");
        }
        smsCodes.remove(mobile);
    }

    private void useImgCode(String uid, String code) {
        // The uid's code is removed before the comparison, so each image code gets one attempt.
        // The comparison ignores case.
        String expected = uid == null ? null : imgCodes.remove(uid);
        if (expected == null || !expected.equalsIgnoreCase(code)) {
            throw new Refused(600014, "图形验证码错误或已失效");
        }
    }

    /** The certifyId was issued for this person and its face check was answered. */
    private void certified(String certifyId, String certNo) {
        JSONObject c = certifyId == null ? null : certifies.get(certifyId);
        // Refused unless the certifyId was issued, getFaceResultNew has been queried for it, and
        // its certNo matches ignoring case. The record stays afterwards, so one certifyId can
        // serve several calls.
        if (c == null || !c.getBooleanValue("passed") || !c.getString("certNo").equalsIgnoreCase(certNo)) {
            throw new Refused(600006, "人脸识别未通过");
        }
    }

    private JSONObject ecLink(Request r, String base) {
        // Requires a login and a passed face check for the caller's own certNo. The link ends with
        // that certifyId.
        certified(need(r, "certifyId"), r.user().getString("certNo"));
        JSONObject o = new JSONObject();
        o.put("linkUrl", base + r.s("certifyId"));
        return o;
    }

    static byte[] png(String text, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F5FA));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x3B71E8));
        // Bold text two thirds of the image's height, with its baseline at three quarters: h 48
        // gives a 32-pixel font at y 36. Text wider than w is cut off.
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 2 / 3));
        g.drawString(text, 8, h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- data helpers

    private void storeFile(String path, String name, String type, byte[] bytes) {
        // Replaces any file already at this path. Kept as base64, the form getFileBase64 returns
        // and handle decodes for a GET.
        JSONObject f = new JSONObject();
        f.put("fileName", name);
        f.put("fileType", type);
        f.put("fileBase64", Base64.getEncoder().encodeToString(bytes));
        files.put(path, f);
    }

    private JSONArray myRecords(JSONObject u) {
        // Matches the record's lowercase certno key against the account's certNo, ignoring case.
        // The stored objects are returned, so changes to them last until reset.
        return filter(data.getJSONArray("bizRecords"), b -> u.getString("certNo").equalsIgnoreCase(b.getString("certno")));
    }

    private JSONObject ownMessage(JSONObject u, String msgId) {
        JSONObject m = find(data.getJSONArray("messages"), "msgId", msgId);
        // An unknown message and another person's message are refused alike, with 600015.
        if (m == null || !u.getString("certNo").equalsIgnoreCase(m.getString("certNo"))) {
            throw new Refused(600015, "消息不存在");
        }
        return m;
    }

    private JSONObject node(String nodeName, String stas, String opter) {
        JSONObject n = new JSONObject();
        n.put("nodeName", nodeName);
        n.put("crtProsstas", stas);
        n.put("opterName", opter);
        n.put("optTime", String.valueOf(now()));
        return n;
    }

    /** One page of the list: list, pageNum, pageSize, total, pages, hasNextPage. */
    static JSONObject page(JSONArray all, int pageNum, int pageSize) {
        // A pageNum below 1 becomes 1, and a pageSize of 0 or less becomes 10; getIntValue gives 0
        // for a missing key. With 23 items, pageNum 3 and pageSize 10: from 20, to 23, pages 3,
        // hasNextPage false. A page past the end gives an empty list.
        pageNum = Math.max(pageNum, 1);
        pageSize = pageSize <= 0 ? 10 : pageSize;
        int from = Math.min((pageNum - 1) * pageSize, all.size()), to = Math.min(from + pageSize, all.size());
        JSONObject o = new JSONObject();
        o.put("list", new JSONArray(all.subList(from, to)));
        o.put("pageNum", pageNum);
        o.put("pageSize", pageSize);
        o.put("total", all.size());
        o.put("pages", (all.size() + pageSize - 1) / pageSize);
        o.put("hasNextPage", to < all.size());
        return o;
    }

    static JSONArray filter(JSONArray a, Predicate<JSONObject> p) {
        JSONArray out = new JSONArray();
        // Keeps the same element objects, in order; every element must be a JSON object.
        for (Object o : a) {
            if (p.test((JSONObject) o)) {
                out.add(o);
            }
        }
        return out;
    }

    static JSONObject find(JSONArray a, String key, String value) {
        for (Object o : a) {
            // The first element whose value under key, read as a string, equals value. A null
            // value never matches.
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static <T> T found(T o, String message) {
        // Turns a null lookup into a 600015 refusal carrying the given message.
        if (o == null) {
            throw new Refused(600015, message);
        }
        return o;
    }

    /** The yyyyMMdd day of a date such as "yyyy-MM-dd 00:00:00", or "". */
    static String day(String s) {
        // Drops every non-digit and then keeps the first eight digits, so digits 12345678000000
        // give 12345678. Fewer than eight digits are kept as they are.
        return s == null ? "" : s.replaceAll("\\D", "").replaceFirst("(\\d{8})\\d*", "$1");
    }

    static String need(Request r, String key) {
        String v = r.s(key);
        // A missing or empty value is refused with 600000 naming the key; whitespace counts as
        // present.
        if (v == null || v.isEmpty()) {
            throw new Refused(600000, "缺少参数：" + key);
        }
        return v;
    }

    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // Lowercase hex, two characters per byte, 64 characters in all.
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
