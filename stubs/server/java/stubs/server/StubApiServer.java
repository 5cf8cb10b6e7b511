/*
 * Serves the staff app's API on a loopback HttpServer from in-memory maps seeded at construction,
 * and tests read the results back through the synchronized accessors. Each /api.php request is
 * first parsed into form fields, file parts and the data JSON, and is then handled while holding
 * the server's monitor. call checks the TOKEN on account, order, logout and position paths and
 * answers "101" when it is unknown. It sends order actions to orderAction, and each action that
 * changes an order's status first checks the current one. Any RuntimeException becomes an error
 * "1" reply. The same host serves file bytes under /files/ and generated pages under /page/.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the house-service staff API server (the app's Api.BASE_URL, ".../api.php").
 * The app posts form fields (url-encoded, or multipart when files go along): API (the path),
 * CLIENT_*, CITY_ID, LAT, LNG, REGISTER_ID, TOKEN and data (JSON text). Every reply is
 * {"error":"0","message":...,"data":...}; "101" means the TOKEN is unknown or ended.
 * State lives in memory and starts from a small seed: staff, sessions, SMS and image codes,
 * cities and orders that move through their statuses. No SMS is sent: each code is printed.
 * The same host serves uploaded/seeded files under /files/ and plain pages under /page/.
 * <p>
 * order_status: 0 待接单, 1 待服务 (accepted), 3 服务中, 4 待确认 (finished, customer to confirm),
 * 5 待付款, 6 待补差价 (price difference set, customer to pay), 8 已完成, -1 已取消.
 */
public class StubApiServer {

    /** The seeded staff account. */
    public static final String STAFF_MOBILE = "13800138000";
    public static final String STAFF_PASSWD = "123456";
    public static final String KEFU_PHONE = "4000551000";
    public static final int PAGE_SIZE = 10;
    /** A phone that asks for another SMS within this time must pass an image code first. */
    public static final long SMS_WINDOW_MS = 60_000;

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final String[] PAGES = {"msg", "bills", "comment", "service", "identity", "verify",
            "suggest", "tongji", "company", "privacy_policy", "protocol_staff", "pay"};
    private static final String[] PAGE_TITLES = {"消息中心", "我的账单", "评价管理", "服务协议", "身份认证",
            "实名验证", "意见反馈", "数据统计", "签约企业", "隐私政策", "用户协议", "扫码支付"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> cities = new LinkedHashMap<>();      // city_id -> name
    private final Map<String, Staff> staff = new LinkedHashMap<>();        // id -> staff
    private final Map<String, String> sessions = new HashMap<>();          // token -> staff id
    private final Map<String, String> smsCodes = new HashMap<>();          // mobile -> code
    private final Map<String, Long> smsTimes = new HashMap<>();            // mobile -> last sent
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();             // name under /files/
    private String imageCode;
    private String appVersion = "6.0.20250227";
    private int fileSeq;

    /** What a test may check of an order. */
    public record OrderView(String id, String status, String staffMobile, String serviceCj,
                            boolean spreadPaid, int startPhotos, int finishPhotos) {
    }

    /** What a test may check of a staff account. */
    public record StaffView(String id, String name, String mobile, String passwd, String cityId,
                            String face, String intro, String status, String remindStatus,
                            String lat, String lng) {
    }

    private static final class Staff {
        String id, name, mobile, passwd, cityId, face, intro = "", sex = "0", age = "0";
        String verify = "3", cate = "", company = "", status = "0", remind = "1", lat = "", lng = "";
        BigDecimal balance = new BigDecimal("100.00");
    }

    private static final class Order {
        String id, staffId, status, title, cate, typeLabel, from = "house", pz = "0", paidan = "0";
        String period = "0", contact, mobile, addr, house, lat, lng, intro = "", amount, hongbao = "0.00";
        String cj = "0.00", link = "", typeMsg = "", supMoney;
        long dateline;
        boolean spreadPaid;
        List<String[]> specs = new ArrayList<>(), addservs = new ArrayList<>();
        Map<String, Object> need;
        String complaint;
        List<String> complaintPhotos = new ArrayList<>();
        int score;
        String comment;
        long commentTime;
        List<byte[]> startPhotos = new ArrayList<>(), finishPhotos = new ArrayList<>();
    }

    /** One parsed request: form fields, file parts and the data JSON. */
    private static final class Req {
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonObject data = new JsonObject();

        String d(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    private StubApiServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/api.php", this::api);
        http.createContext("/files/", this::file);
        http.createContext("/page/", this::page);
        seed();
    }

    public static StubApiServer start(int port) {
        try {
            StubApiServer s = new StubApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub API server", e);
        }
    }

    public static void main(String[] args) {
        StubApiServer s = start(Integer.getInteger("stub.port", 8090));
        System.out.println(s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return host() + "/api.php";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The version magic/appver answers; newer than the app's makes it offer the update. */
    public synchronized void setAppVersion(String version) {
        appVersion = version;
    }

    /** The red packet the customer used on this order. */
    public synchronized void setHongbao(String id, String hongbao) {
        orders.get(id).hongbao = hongbao;
    }

    public synchronized OrderView order(String id) {
        Order o = orders.get(id);
        if (o == null) return null;
        Staff s = o.staffId == null ? null : staff.get(o.staffId);
        return new OrderView(o.id, o.status, s == null ? null : s.mobile, o.cj, o.spreadPaid,
                o.startPhotos.size(), o.finishPhotos.size());
    }

    public synchronized StaffView staffByMobile(String mobile) {
        Staff s = findStaff(mobile);
        return s == null ? null : new StaffView(s.id, s.name, s.mobile, s.passwd, s.cityId, s.face,
                s.intro, s.status, s.remind, s.lat, s.lng);
    }

    /** A new session token for this staff, as a login would give. */
    public synchronized String sessionFor(String mobile) {
        Staff s = findStaff(mobile);
        return s == null ? null : newSession(s);
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The image code the last magic/verify picture showed (null once used). */
    public synchronized String imageCode() {
        return imageCode;
    }

    /** Adds n new open orders (待接单, ids 2001...), older than the seeded ones, to fill more pages. */
    public synchronized void addOpenOrders(int n) {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < n; i++) {
            order(String.valueOf(2001 + i), null, "0", "日常保洁 " + (i + 2) + "小时", "日常保洁", "保洁",
                    "100.00", now - 10 * 3600 - i * 60);
        }
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        cities.put("0551", "合肥");
        cities.put("021", "上海");
        cities.put("010", "北京");
        cities.put("025", "南京");
        files.put("face_default.png", png(96, 96, new Color(0x12B5F8), null));
        files.put("staff.apk", "stand-in apk".getBytes(StandardCharsets.UTF_8));

        Staff s = new Staff();
        s.id = "1";
        s.name = "张阿姨";
        s.mobile = STAFF_MOBILE;
        s.passwd = STAFF_PASSWD;
        s.cityId = "0551";
        s.face = host() + "/files/face_default.png";
        s.intro = "从事家政服务八年，擅长日常保洁和深度清洁。";
        s.sex = "2";
        s.age = "45";
        s.verify = "1";
        s.cate = "家庭保洁";
        s.company = "合肥安家家政服务有限公司";
        staff.put(s.id, s);

        long now = System.currentTimeMillis() / 1000;
        // 待接单: a grab order, an assigned period order, a recycle order
        Order o = order("1001", null, "0", "日常保洁 3小时", "日常保洁", "保洁", "120.00", now - 3600);
        o.intro = "家里有宠物，请提前联系。";
        Order o2 = order("1002", "1", "0", "家电清洗 空调", "家电清洗", "清洗", "150.00", now - 5400);
        o2.paidan = "1";
        o2.period = "1";
        o2.pz = "1";
        o2.typeMsg = "此服务开工前和完工后可拍照";
        Order o3 = order("1003", null, "0", "旧家电回收", "家电回收", "回收", "0.00", now - 7200);
        o3.from = "retrieve";
        o3.supMoney = "15.00";
        // 待处理
        Order o4 = order("1004", "1", "1", "深度保洁 5小时", "深度保洁", "保洁", "260.00", now - 86400);
        o4.pz = "2";
        o4.typeMsg = "此服务开工前和完工后需要拍照";
        o4.need = map("title", "厨房重油污", "info", "油烟机和灶台需要重点清洁",
                "photo", List.of(seedPhoto("need_1004_0.png", 0xF5A623), seedPhoto("need_1004_1.png", 0x7ED321)),
                "content", List.of(map("key", "面积", "val", "90平米"), map("key", "楼层", "val", "6楼，有电梯")));
        Order o5 = order("1005", "1", "3", "日常保洁 2小时", "日常保洁", "保洁", "80.00", now - 2 * 86400);
        o5.pz = "1";
        o5.addservs.add(new String[]{"擦玻璃", "1", "30.00"});
        Order o6 = order("1006", "1", "6", "管道疏通", "管道疏通", "维修", "100.00", now - 2 * 86400 - 3600);
        o6.cj = "30.00";
        o6.link = host() + "/page/pay.html?order_id=1006";
        Order o10 = order("1010", "1", "5", "沙发清洗", "布艺清洗", "清洗", "180.00", now - 3 * 86400);
        // history: one commented, one complained with photos, one cancelled, then older ones
        Order o7 = order("1007", "1", "8", "日常保洁 3小时", "日常保洁", "保洁", "120.00", now - 4 * 86400);
        comment(o7, 5, "阿姨很细心，打扫得很干净！", now - 4 * 86400 + 20000);
        Order o8 = order("1008", "1", "8", "开荒保洁", "开荒保洁", "保洁", "300.00", now - 5 * 86400);
        comment(o8, 1, "迟到了一个小时。", now - 5 * 86400 + 30000);
        o8.complaint = "服务人员迟到一个小时，卫生间没有打扫干净。";
        o8.complaintPhotos.add(seedPhoto("complaint_1008_0.png", 0xD0021B));
        o8.complaintPhotos.add(seedPhoto("complaint_1008_1.png", 0x9013FE));
        order("1009", "1", "-1", "擦玻璃", "擦玻璃", "保洁", "60.00", now - 6 * 86400);
        int[] daysAgo = {2, 5, 9, 13, 18, 24, 33, 41, 50, 62};
        for (int i = 0; i < daysAgo.length; i++) {
            Order h = order(String.valueOf(1011 + i), "1", i % 4 == 3 ? "-1" : "8", "日常保洁 2小时",
                    "日常保洁", "保洁", "80.00", now - daysAgo[i] * 86400L - 600);
            if (i % 3 == 1) comment(h, 4, "不错。", h.dateline + 10000);
        }
    }

    private Order order(String id, String staffId, String status, String title, String cate,
                        String typeLabel, String amount, long dateline) {
        Order o = new Order();
        o.id = id;
        o.staffId = staffId;
        o.status = status;
        o.title = title;
        o.cate = cate;
        o.typeLabel = typeLabel;
        o.amount = amount;
        o.dateline = dateline;
        int n = orders.size();
        o.contact = new String[]{"王女士", "李先生", "陈女士", "赵先生"}[n % 4];
        o.mobile = "1390551" + String.format(Locale.ROOT, "%04d", 1000 + n);
        o.addr = "合肥市蜀山区长江西路" + (100 + n) + "号幸福小区" + (n % 9 + 1) + "栋";
        o.house = String.valueOf(101 + n * 100 % 1800);
        o.lat = String.format(Locale.ROOT, "%.6f", 31.8206 + n * 0.0031);
        o.lng = String.format(Locale.ROOT, "%.6f", 117.2272 + n * 0.0027);
        o.specs.add(new String[]{title, "1", amount});
        orders.put(id, o);
        return o;
    }

    private void comment(Order o, int score, String text, long time) {
        o.score = score;
        o.comment = text;
        o.commentTime = time;
    }

    private String seedPhoto(String name, int rgb) {
        files.put(name, png(320, 240, new Color(rgb), null));
        return host() + "/files/" + name;
    }

    // ---------------------------------------------------------------- HTTP

    private String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            String api = r.form.getOrDefault("API", "");
            byte[] body;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                if (api.equals("magic/verify")) {
                    imageCode = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                    body = png(120, 40, new Color(0xF2F2F2), imageCode);
                    type = "image/png";
                } else {
                    body = gson.toJson(call(api, r)).getBytes(StandardCharsets.UTF_8);
                }
            }
            send(ex, 200, type, body);
        } catch (RuntimeException e) {
            // e.g. a number or JSON text that does not parse
            send(ex, 200, "application/json; charset=utf-8",
                    gson.toJson(fail("1", "参数错误：" + e.getMessage())).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] b;
        synchronized (this) {
            b = files.get(name);
        }
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                    ? "image/jpeg" : "application/octet-stream", b);
        }
    }

    /** Plain pages for the app's web addresses; the bills page knows the KT-TOKEN cookie. */
    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/page/".length()).replace(".html", "");
        int i = Arrays.asList(PAGES).indexOf(name);
        if (i < 0) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = PAGE_TITLES[i];
        synchronized (this) {
            if (name.equals("bills")) {
                String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
                Matcher m = Pattern.compile("KT-TOKEN=([^;\\s]*)").matcher(cookie);
                Staff s = m.find() ? staff.get(sessions.get(m.group(1))) : null;
                text += s == null ? "：请先登录" : "：" + s.name + "，余额 ￥" + s.balance;
            } else if (name.equals("pay")) {
                Order o = orders.get(query(ex).getOrDefault("order_id", ""));
                text += o == null ? "：订单不存在" : "：订单 " + o.id + " 差价 ￥" + o.cj + (o.spreadPaid ? "（已支付）" : "");
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + PAGE_TITLES[i]
                + "</title></head><body><h1>" + PAGE_TITLES[i] + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        urlForm(ex.getRequestURI().getRawQuery(), m);
        return m;
    }

    private static void urlForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.form.putAll(query(ex));
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (ct.startsWith("multipart/") && b.find()) {
            multipart(body, b.group(1), r);
        } else {
            urlForm(new String(body, StandardCharsets.UTF_8), r.form);
        }
        String data = r.form.get("data");
        if (data != null && !data.isBlank()) {
            JsonElement e = JsonParser.parseString(data);
            if (e.isJsonObject()) r.data = e.getAsJsonObject();
        }
        return r;
    }

    /** Splits a multipart body: file parts (with a filename) keep their bytes. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern namePat = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher n = namePat.matcher(head);
            if (n.find()) {
                if (head.toLowerCase().contains("filename=")) {
                    r.files.put(n.group(1), content);
                } else {
                    r.form.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- the API

    private Map<String, Object> call(String api, Req r) {
        Staff me = null;
        if (api.startsWith("staff/house/account/") || api.startsWith("staff/house/order/")
                || api.equals("staff/house/passport/loginout") || api.equals("staff/house/passport/position")) {
            String id = sessions.get(r.form.getOrDefault("TOKEN", ""));
            me = id == null ? null : staff.get(id);
            if (me == null) return fail("101", "登录已失效，请重新登录");
        }
        if (api.startsWith("staff/house/order/") && !api.endsWith("/index")) {
            return orderAction(api.substring("staff/house/order/".length()), me, r);
        }
        switch (api) {
            case "staff/house/passport/login": {
                Staff s = findStaff(r.d("mobile"));
                if (s == null || !s.passwd.equals(r.d("passwd"))) return fail("1", "手机号或密码错误");
                return ok(map("token", newSession(s)), "登录成功");
            }
            case "staff/house/passport/signup": {
                String mobile = r.d("mobile");
                if (r.d("uname").isEmpty()) return fail("1", "请输入姓名");
                if (!MOBILE.matcher(mobile).matches()) return fail("1", "手机号不合法");
                if (findStaff(mobile) != null) return fail("1", "该手机号已注册");
                if (r.d("passwd").isEmpty() || !r.d("passwd").equals(r.d("repasswd"))) return fail("1", "两次输入的密码不一致");
                if (!cities.containsKey(r.d("city_id"))) return fail("1", "请选择城市");
                if (!smsOk(mobile, r.d("sms_code"))) return fail("1", "短信验证码不正确");
                Staff s = new Staff();
                s.id = String.valueOf(staff.size() + 1);
                s.name = r.d("uname");
                s.mobile = mobile;
                s.passwd = r.d("passwd");
                s.cityId = r.d("city_id");
                s.face = host() + "/files/face_default.png";
                staff.put(s.id, s);
                return ok(map("token", newSession(s)), "入驻申请成功");
            }
            case "staff/house/passport/forget": {
                Staff s = findStaff(r.d("mobile"));
                if (s == null) return fail("1", "该手机号未注册");
                if (r.d("passwd").isEmpty()) return fail("1", "密码不能为空");
                if (!smsOk(s.mobile, r.d("sms_code"))) return fail("1", "短信验证码不正确");
                s.passwd = r.d("passwd");
                endSessions(s);
                return ok(null, "密码已重置");
            }
            case "staff/house/passport/loginout":
                sessions.remove(r.form.get("TOKEN"));
                return ok(null, "已退出登录");
            case "staff/house/passport/position":
                me.lat = r.d("lat").isEmpty() ? r.form.getOrDefault("LAT", "") : r.d("lat");
                me.lng = r.d("lng").isEmpty() ? r.form.getOrDefault("LNG", "") : r.d("lng");
                return ok(null, "位置已更新");
            case "magic/sendsms":
                return sendSms(r.d("mobile"), r.d("img_code"));
            case "staff/house/data/city": {
                List<Object> items = new ArrayList<>();
                cities.forEach((id, name) -> items.add(map("city_id", id, "city_name", name)));
                return ok(map("items", items), "成功");
            }
            case "magic/appver":
                return ok(map("staff_version", appVersion, "staff_intro", "新版本 " + appVersion + "：修复已知问题，提升稳定性。",
                        "staff_download", host() + "/files/staff.apk"), "成功");
            case "client/app/info": {
                Map<String, Object> urls = new LinkedHashMap<>();
                for (String p : new String[]{"msg", "bills", "comment", "service", "identity", "verify", "suggest", "tongji"}) {
                    urls.put(p + "_url", host() + "/page/" + p + ".html");
                }
                return ok(urls, "成功");
            }
            case "staff/house/account/index":
                return ok(userInfo(me), "成功");
            case "staff/house/account/update_name":
                if (r.d("name").isBlank()) return fail("1", "姓名不能为空");
                me.name = r.d("name").trim();
                return ok(null, "修改成功");
            case "staff/house/account/update_intro":
                if (r.d("intro").isBlank()) return fail("1", "请填写个人简介");
                me.intro = r.d("intro");
                return ok(null, "修改成功");
            case "staff/house/account/update_passwd":
                if (!me.mobile.equals(r.d("mobile"))) return fail("1", "手机号与当前账号不符");
                if (r.d("passwd").isEmpty()) return fail("1", "密码不能为空");
                if (!smsOk(me.mobile, r.d("sms_code"))) return fail("1", "短信验证码不正确");
                me.passwd = r.d("passwd");
                endSessions(me);
                return ok(null, "密码修改成功");
            case "staff/house/account/update_mobile": {
                String mobile = r.d("mobile");
                if (!MOBILE.matcher(mobile).matches()) return fail("1", "手机号不合法");
                if (findStaff(mobile) != null) return fail("1", "该手机号已被使用");
                if (!smsOk(mobile, r.d("sms_code"))) return fail("1", "短信验证码不正确");
                me.mobile = mobile;
                endSessions(me);
                return ok(null, "手机号已更换，请重新登录");
            }
            case "staff/house/account/update_face": {
                byte[] face = r.files.get("face");
                if (face == null || face.length == 0) return fail("1", "请选择头像图片");
                String name = "face_" + me.id + "_" + (++fileSeq) + ".png";
                files.put(name, face);
                me.face = host() + "/files/" + name;
                return ok(null, "修改成功");
            }
            case "staff/house/account/set_status": {
                me.status = on(r.d("status")) ? "1" : "0";
                Map<String, Object> m = ok(null, me.status.equals("1") ? "已开始接单" : "已停止接单");
                m.put("status", me.status);
                return m;
            }
            case "staff/house/account/set_remind": {
                me.remind = on(r.d("status")) ? "1" : "0";
                Map<String, Object> m = ok(null, "设置成功");
                m.put("status", me.remind);
                return m;
            }
            case "staff/house/order/index":
                return ok(map("items", orderList(me, r)), "成功");
            default:
                return fail("1", "未知的接口：" + api);
        }
    }

    private Map<String, Object> sendSms(String mobile, String imgCode) {
        if (!MOBILE.matcher(mobile).matches()) return fail("1", "手机号不合法");
        long now = System.currentTimeMillis();
        Long last = smsTimes.get(mobile);
        if (last != null && now - last < SMS_WINDOW_MS) {
            if (imageCode == null || !imageCode.equalsIgnoreCase(imgCode)) {
                return ok(map("sms_code", "1", "code", ""), "请输入图片验证码");
            }
            imageCode = null;
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        smsTimes.put(mobile, now);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(map("sms_code", "0", "code", ""), "验证码已发送");
    }

    private Map<String, Object> userInfo(Staff s) {
        int done = 0, praise = 0, complaints = 0, scored = 0, scoreSum = 0;
        for (Order o : orders.values()) {
            if (!s.id.equals(o.staffId)) continue;
            if (o.status.equals("8")) done++;
            if (o.complaint != null) complaints++;
            if (o.comment != null) {
                scored++;
                scoreSum += o.score;
                if (o.score >= 4) praise++;
            }
        }
        String avg = scored == 0 ? "5.0" : BigDecimal.valueOf(scoreSum).divide(BigDecimal.valueOf(scored), 1, RoundingMode.HALF_UP).toPlainString();
        return map("name", s.name, "mobile", s.mobile, "face", s.face, "sex", s.sex, "age", s.age,
                "intro", s.intro, "city_name", cities.getOrDefault(s.cityId, ""), "cate_name", s.cate,
                "verify_name", s.verify, "avg_score", avg, "company_title", s.company,
                "company_url", s.company.isEmpty() ? "" : host() + "/page/company.html",
                "orders", String.valueOf(done), "praise_num", String.valueOf(praise),
                "complaints", String.valueOf(complaints), "status", s.status, "remind_status", s.remind,
                "kefu_phone", KEFU_PHONE);
    }

    /** status 1 待接单, 2 待处理, 3 已投诉, 4 history; filters so, pay_time, bg_time, end_time; page. */
    private List<Object> orderList(Staff me, Req r) {
        String status = r.d("status");
        String so = r.d("so").trim();
        long now = System.currentTimeMillis() / 1000;
        long from = r.d("pay_time").equals("week") ? now - 7 * 86400 : r.d("pay_time").equals("month") ? now - 30 * 86400 : 0;
        if (!r.d("bg_time").isEmpty()) from = Math.max(from, Long.parseLong(r.d("bg_time")));
        long to = r.d("end_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.d("end_time"));
        List<Order> hits = new ArrayList<>();
        for (Order o : orders.values()) {
            boolean mine = me.id.equals(o.staffId);
            boolean in = switch (status) {
                case "1" -> o.status.equals("0") && (mine || o.staffId == null);
                case "2" -> mine && List.of("1", "3", "4", "5", "6").contains(o.status);
                case "3" -> mine && o.complaint != null;
                case "4" -> mine && (o.status.equals("8") || o.status.equals("-1"));
                default -> false;
            };
            if (in && !so.isEmpty()) in = o.id.contains(so) || o.contact.contains(so) || o.mobile.contains(so);
            if (in && (o.dateline < from || o.dateline >= to)) in = false;
            if (in) hits.add(o);
        }
        hits.sort((a, b) -> Long.compare(b.dateline, a.dateline));
        int page = r.d("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.d("page")));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) {
            Order o = hits.get(i);
            items.add(map("order_id", o.id, "service_title", o.title, "order_status", o.status,
                    "order_status_label", label(o.status), "amount", o.amount, "service_time", serviceTime(o),
                    "addr", o.addr, "house", o.house, "is_period", o.period, "from", o.from,
                    "is_paidan", o.paidan, "comment_status", o.comment == null ? "0" : "1",
                    "type_label", o.typeLabel, "pz_type", o.pz, "service_cj", o.cj, "spread_link", o.link));
        }
        return items;
    }

    private Map<String, Object> orderAction(String action, Staff me, Req r) {
        Order o = orders.get(r.d("order_id"));
        if (o == null || !(me.id.equals(o.staffId) || (o.staffId == null && o.status.equals("0")))) {
            return fail("1", "订单不存在");
        }
        switch (action) {
            case "detail":
                return ok(detail(o), "成功");
            case "get_sup": {
                BigDecimal sup = o.supMoney == null ? BigDecimal.ZERO : new BigDecimal(o.supMoney);
                return ok(map("is_sup", o.supMoney == null ? "1" : "0",
                        "is_enough", me.balance.compareTo(sup) >= 0 ? "1" : "0", "money", sup.setScale(2).toPlainString()), "成功");
            }
            case "qiang":
                if (!o.status.equals("0")) return fail("1", "该订单已被接走");
                o.staffId = me.id;
                o.status = "1";
                return ok(null, "接单成功");
            case "cancel":
                if (o.status.equals("0") && o.paidan.equals("1") && me.id.equals(o.staffId)) {
                    o.status = "-1";
                    return ok(null, "已拒绝该订单");
                }
                if (o.status.equals("1") && me.id.equals(o.staffId)) {
                    o.status = "-1";
                    return ok(null, "订单已取消");
                }
                return fail("1", "当前订单状态不能取消");
            case "startwork":
                if (!o.status.equals("1")) return fail("1", "当前订单状态不能开始服务");
                if (needPhotos(o, r)) return fail("1", "此类服务开始工作前需要拍照");
                o.startPhotos.addAll(photos(r));
                o.status = "3";
                return ok(null, "开始服务");
            case "finished":
                if (o.status.equals("6")) return fail("1", "客户还未支付差价，不能完成服务");
                if (!o.status.equals("3")) return fail("1", "当前订单状态不能完成服务");
                if (needPhotos(o, r)) return fail("1", "此类服务完成工作前需要拍照");
                o.finishPhotos.addAll(photos(r));
                o.status = "4";
                return ok(null, "服务完成，等待客户确认");
            case "set_spread": {
                if (!o.status.equals("3") && !o.status.equals("5")) return fail("1", "当前订单状态不能补差价");
                BigDecimal spread;
                try {
                    spread = new BigDecimal(r.d("spread").trim());
                } catch (NumberFormatException e) {
                    spread = BigDecimal.ZERO;
                }
                if (spread.signum() <= 0) return fail("1", "请输入正确的差价金额");
                o.cj = spread.setScale(2, RoundingMode.HALF_UP).toPlainString();
                o.link = host() + "/page/pay.html?order_id=" + o.id;
                o.spreadPaid = false;
                o.status = "6";
                return ok(map("service_cj", o.cj), "差价已设置，请客户付款");
            }
            case "codepay":
                if (!o.status.equals("6")) return fail("1", "该订单没有待付的差价");
                if (r.d("code").isBlank()) return fail("1", "付款码不能为空");
                o.spreadPaid = true;
                o.status = "3";
                return ok(null, "差价 ￥" + o.cj + " 已付款成功");
            case "seecomment":
                if (o.comment == null) return fail("1", "该订单暂无评价");
                return ok(map("score", o.score, "content", o.comment, "dateline", String.valueOf(o.commentTime)), "成功");
            default:
                return fail("1", "未知的接口：staff/house/order/" + action);
        }
    }

    private Map<String, Object> detail(Order o) {
        List<Object> service = new ArrayList<>(), addserv = new ArrayList<>();
        for (String[] s : o.specs) service.add(map("spec_name", s[0], "spec_num", s[1], "spec_price", s[2]));
        for (String[] s : o.addservs) addserv.add(map("addserv_name", s[0], "addserv_num", s[1], "addserv_price", s[2]));
        BigDecimal total = new BigDecimal(o.amount);
        for (String[] s : o.addservs) total = total.add(new BigDecimal(s[2]).multiply(new BigDecimal(s[1])));
        Map<String, Object> m = map("order_id", o.id, "order_status", o.status, "order_status_label", label(o.status),
                "from", o.from, "type_label", o.typeLabel, "cate_title", o.cate, "service_title", o.title,
                "service_cj", o.cj, "spread_link", o.link, "is_paidan", o.paidan, "is_period", o.period,
                "pz_type", o.pz, "service_time", serviceTime(o), "addr", o.addr, "house", o.house,
                "lat", o.lat, "lng", o.lng, "contact", o.contact, "mobile", o.mobile, "intro", o.intro,
                "total_price", total.setScale(2).toPlainString(), "hongbao", o.hongbao, "payment", "微信支付",
                "dateline", String.valueOf(o.dateline), "type_msg", o.typeMsg,
                "comment_status", o.comment == null ? "0" : "1", "complaint_status", o.complaint == null ? "0" : "1",
                "service", service, "addserv", addserv);
        if (o.complaint != null) {
            m.put("complaint", map("content", o.complaint, "dateline", time(o.commentTime + 3600), "photos", o.complaintPhotos));
        }
        if (o.need != null) m.put("need_detail", o.need);
        return m;
    }

    // ---------------------------------------------------------------- helpers

    private static String label(String status) {
        return switch (status) {
            case "0" -> "待接单";
            case "1" -> "待服务";
            case "3" -> "服务中";
            case "4" -> "待确认";
            case "5" -> "待付款";
            case "6" -> "待补差价";
            case "8" -> "已完成";
            default -> "已取消";
        };
    }

    /** pz_type 0 and 1 go without photos; any other value needs at least one. */
    private static boolean needPhotos(Order o, Req r) {
        return !o.pz.equals("0") && !o.pz.equals("1") && photos(r).isEmpty();
    }

    private static List<byte[]> photos(Req r) {
        List<byte[]> list = new ArrayList<>();
        for (int i = 0; r.files.containsKey("photo" + i); i++) list.add(r.files.get("photo" + i));
        return list;
    }

    private static String serviceTime(Order o) {
        return time(o.dateline + 86400).substring(0, 16);
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static boolean on(String v) {
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    private Staff findStaff(String mobile) {
        for (Staff s : staff.values()) {
            if (s.mobile.equals(mobile)) return s;
        }
        return null;
    }

    private String newSession(Staff s) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s.id);
        return token;
    }

    private void endSessions(Staff s) {
        sessions.values().removeIf(s.id::equals);
    }

    private boolean smsOk(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = map("error", "0", "message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String error, String message) {
        return map("error", error, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** 5x7 dot glyphs for the digits of the image code (no font needed when headless). */
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    private static byte[] png(int w, int h, Color bg, String digits) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        if (digits != null) {
            Random noise = new Random();
            g.setColor(new Color(0xB0B0B0));
            for (int i = 0; i < 6; i++) g.drawLine(noise.nextInt(w), noise.nextInt(h), noise.nextInt(w), noise.nextInt(h));
            g.setColor(new Color(0x333333));
            for (int c = 0; c < digits.length(); c++) {
                String glyph = DIGITS[digits.charAt(c) - '0'];
                for (int k = 0; k < 35; k++) {
                    if (glyph.charAt(k) == '1') g.fillRect(10 + c * 26 + k % 5 * 4, 6 + k / 5 * 4, 4, 4);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
