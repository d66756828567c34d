/*
 * Stand-in for the app's backends, which cannot be reached here: the ride-hailing API (UrlConfig.Path "kcv1/..." and
 * its article pages), the other version's API (tk.dalrivan GrobalParams and HttpRequest, the old server.php and
 * user.php calls) and the data-collection API ("collect/..." of RetrofitService). One in-process HTTP server
 * (JDK com.sun.net.httpserver) keeping its state in memory; it pushes through the JPush stand-in.
 */
package stubserver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.track.AMapTrackClient;
import com.baidu.trace.LBSTraceClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Places;

/**
 * The backend, serving by path whatever host the app's URLs name (the app points them at {@code server.url}): the
 * paths the app calls, with the parameter names it sends. Envelope {@code {"code":0,"msg":..,"data":{"result":..}}}
 * (lists also carry {@code data.page.pages_totle}); a missing or unknown token answers code -100, a wrong code or
 * password a non-zero code and a message; {@code sign} is not checked. {@code api/user/nearDriver} answers the
 * Baidu Yingyan form {@code {entities:[..]}}. Collect calls answer HTTP 4xx on failure, as their screens only see
 * HTTP errors.
 *
 * <p>Java API for tests:
 * <ul>
 * <li>{@link #start()}, {@link #url()}, {@link #reset()};</li>
 * <li>passenger: {@link #addUser(String, String)} (registered and logged in on this device, returns the token),
 * {@link #lastSmsCode(String)}, {@link #balance(String)}, {@link #addBalance(String, double)},
 * {@link #placeOrder(String, Places.Place, Places.Place)} (a quick-car order, returns its order_sn),
 * {@link #orderStatus(String)};</li>
 * <li>driver, for an order_sn or carpool/parcel id: {@link #accept(String)} (push {@code qiang} /
 * {@code receive_order}), {@link #arrive(String)} (at the pick-up; on board: at the destination, push {@code arrive}),
 * {@link #onBoard(String)} (push {@code on_car}), {@link #finish(String)} (asks payment: push {@code finish} /
 * {@code shoukuan}), {@link #driverCancel(String)} (push {@code cancel_order}); each moves the driver in the trace;</li>
 * <li>payments: WeChat and Alipay stay unpaid until {@link #markPaid(String)} (an order id or a trade number, e.g.
 * {@link #lastTradeNo(String)} of a recharge);</li>
 * <li>collection: {@link #addCollector(String, String)}, {@link #uploadCount()}.</li>
 * </ul>
 * Quick-car statuses: 0 waiting, 1 accepted, 2 driver at pick-up, 3 on board, 4 at destination, 5 payment asked,
 * 6 paid, -1 cancelled, -2 cancelled by the driver. Carpool and parcel: 0, 1, 21, 22, 4 payment asked, 5 paid, -1, -2.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE = 10;
    /** Fare: start fee covering START_KM, then per km and per minute at a town speed of 0.5 km a minute. */
    private static final double START_FEE = 10, START_KM = 3, KM_PRICE = 2, MIN_PRICE = 0.3, KM_PER_MIN = 0.5;
    /** The AMap track service the program queries (TrackUtils.serviceId). */
    private static final long TRACE_SERVICE = 4654;
    private static final String[] RECHARGE = {"100", "300", "500"}, EXTRA = {"10", "50", "100"};
    private static final Map<String, String[]> ARTICLES = new HashMap<>();
    private static final Pattern ARTICLE = Pattern.compile("/(?:kcv1|api)/Index/article/id/(\\w+)");

    static {
        ARTICLES.put("kfybz", new String[]{"客服与帮助", "客服电话 400-000-0000，服务时间 8:00-22:00。"});
        ARTICLES.put("yhzn", new String[]{"用户指南", "选择起点和终点，确认费用后叫车，行程结束后支付并评价。"});
        ARTICLES.put("fltk", new String[]{"法律条款", "使用本服务即表示您同意用户协议和隐私政策。"});
        ARTICLES.put("lxwm", new String[]{"联系我们", "客服电话 400-000-0000。"});
        ARTICLES.put("bzfk", new String[]{"帮助与反馈", "如有问题请联系客服。"});
        ARTICLES.put("sjzm", new String[]{"司机招募", "持有驾照满三年、车辆手续齐全即可报名成为司机。"});
    }

    private static StubServer instance;

    private final HttpServer http;
    private final String url;
    private int seq;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Trade> trades = new HashMap<>();
    private final List<Map<String, Object>> drivers = new ArrayList<>();
    private final List<Map<String, Object>> routes = new ArrayList<>();
    private final Map<String, String> collectors = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<String[]> areas = new ArrayList<>();
    private final Map<String, Map<String, Object>> towns = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> records = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private static final class User {
        final String phone;
        String password, token, key, regId, lastTrade;
        double money;
        final Map<String, Object> profile = new LinkedHashMap<>();
        final List<Map<String, Object>> messages = new ArrayList<>(), credits = new ArrayList<>();
        final Map<String, Map<String, Object>> addresses = new HashMap<>();

        User(String phone) {
            this.phone = phone;
            for (String k : new String[]{"nickname", "head_pic", "sex", "signature", "industry", "company", "job"})
                profile.put(k, "");
        }
    }

    private static final class Order {
        final String id, phone, kind; // kind: qc quick car, pc carpool, ph parcel
        final Map<String, Object> f = new LinkedHashMap<>();
        final Map<String, Object> times = new LinkedHashMap<>();
        Map<String, Object> driver;

        Order(String id, String phone, String kind) {
            this.id = id;
            this.phone = phone;
            this.kind = kind;
        }

        String status() {
            return (String) f.get("order_status");
        }
    }

    private static final class Trade {
        final String no, phone, orderId;
        final double amount, extra;
        boolean paid;

        Trade(String no, String phone, String orderId, double amount, double extra) {
            this.no = no;
            this.phone = phone;
            this.orderId = orderId;
            this.amount = amount;
            this.extra = extra;
        }
    }

    /** A failed call: code and message for the envelope (HTTP status for the collect API). */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        String get(String name) {
            return p.get(name);
        }

        String need(String name, String msg) {
            String v = p.get(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(1, msg);
            return v.trim();
        }
    }

    private static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    // ------------------------------------------------------------------------------------------------ lifecycle

    private StubServer() throws java.io.IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        // Started from a daemon thread, so the server's dispatcher thread is one too and never holds the JVM open.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        seed();
    }

    /** Starts the server once per JVM and points {@code server.url} at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("server.url", instance.url);
        return instance;
    }

    public String url() {
        return url;
    }

    /** Forgets users, orders, payments, collected data and uploads; drivers go back to their places. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        sms.clear();
        orders.clear();
        trades.clear();
        collectors.clear();
        sessions.clear();
        towns.clear();
        records.clear();
        uploads.clear();
        seed();
    }

    private void seed() {
        drivers.clear();
        routes.clear();
        areas.clear();
        List<Places.Place> all = Places.all();
        String[] surnames = {"王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴"};
        String[] colors = {"白色", "黑色", "银色", "红色", "蓝色"};
        String[] brands = {"大众朗逸", "丰田卡罗拉", "本田雅阁", "日产轩逸", "别克英朗"};
        for (int i = 0; i < all.size(); i++) {
            Places.Place p = all.get(i);
            String plate = (p.city.startsWith("北京") ? "京A" : p.city.startsWith("上海") ? "沪A" : "鲁B")
                    + String.format("%05d", 10000 + i * 7);
            drivers.add(obj("driver_id", String.valueOf(1001 + i), "nickname", surnames[i % 10] + "师傅",
                    "mobile", String.format("139%08d", 1001 + i), "head_pic", "", "car_plate", plate,
                    "car_color", colors[i % 5], "car_brand", brands[i % 5], "rank", "5.0",
                    "lat", p.lat + 0.003, "lng", p.lng + 0.002, "busy", false));
        }
        // Carpool routes: from every place to the first place of each other city.
        Map<String, Integer> firstOfCity = new LinkedHashMap<>();
        for (int i = 0; i < all.size(); i++) if (!firstOfCity.containsKey(all.get(i).city)) firstOfCity.put(all.get(i).city, i);
        long added = System.currentTimeMillis() / 1000;
        for (int i = 0; i < all.size(); i++) {
            Places.Place a = all.get(i);
            for (int j : firstOfCity.values()) {
                Places.Place b = all.get(j);
                if (Places.sameCity(a.city, b.city)) continue;
                double fare = Math.max(20, Math.round(Places.distance(a.lat, a.lng, b.lat, b.lng) / 1000 * 0.3));
                routes.add(obj("route_id", String.valueOf(5001 + routes.size()), "from_id", String.valueOf(101 + i),
                        "to_id", String.valueOf(101 + j), "fare", String.valueOf((long) fare), "add_time", "" + added,
                        "is_pc", "1", "is_ph", "1", "from_city", a.city, "from_district", a.district,
                        "from_address", a.name, "from_location", a.lat + "," + a.lng, "to_city", b.city,
                        "to_district", b.district, "to_address", b.name, "to_location", b.lat + "," + b.lng));
            }
        }
        // Collection areas: county, town, village (id, name, parent id).
        String[][] tree = {{"370214", "城阳区", ""}, {"370214001", "流亭街道", "370214"},
                {"370214001001", "东流亭村", "370214001"}, {"370214001002", "西流亭村", "370214001"},
                {"370214002", "夏庄街道", "370214"}, {"370214002001", "源头村", "370214002"},
                {"370214002002", "山色峪村", "370214002"}, {"370282", "即墨区", ""}, {"370282001", "通济街道", "370282"},
                {"370282001001", "新兴村", "370282001"}, {"370282001002", "仁和村", "370282001"},
                {"370282002", "龙山街道", "370282"}, {"370282002001", "龙山村", "370282002"},
                {"370282002002", "西城村", "370282002"}};
        areas.addAll(Arrays.asList(tree));
    }

    // ------------------------------------------------------------------------------------------------ Java API

    /** Registers the phone (if new) with this password, logged in on this device; returns the token. */
    public synchronized String addUser(String phone, String password) {
        User u = users.get(phone);
        if (u == null) u = newUser(phone);
        u.password = password;
        Context app = app();
        return (String) login(u, app == null ? null : JPushInterface.getRegistrationID(app)).get("token");
    }

    /** The last SMS code sent to the phone, as the phone received it (null if none). */
    public synchronized String lastSmsCode(String phone) {
        String[] c = sms.get(phone);
        return c == null ? null : c[0];
    }

    public synchronized double balance(String phone) {
        return user(phone).money;
    }

    public synchronized void addBalance(String phone, double money) {
        credit(user(phone), money, "余额调整");
    }

    /** A quick-car order by the token's user between two places, as the order screen sends it; returns order_sn. */
    public synchronized String placeOrder(String token, Places.Place from, Places.Place to) {
        return placeOrder(token, from, to, 0);
    }

    /** The same, booked for a start time (seconds; 0 is now). */
    public synchronized String placeOrder(String token, Places.Place from, Places.Place to, long startTime) {
        Req r = new Req("/kcv1/user/sendOrder");
        r.p.put("token", token);
        r.p.put("from_address", from.name);
        r.p.put("to_address", to.name);
        r.p.put("from_location", from.lat + "," + from.lng);
        r.p.put("to_location", to.lat + "," + to.lng);
        r.p.put("start_time", String.valueOf(startTime));
        return (String) sendOrder(r).get("order_sn");
    }

    public synchronized String orderStatus(String id) {
        return order(id).status();
    }

    /** The nearest free driver takes the order. */
    public synchronized void accept(String id) {
        Order o = order(id);
        expect(o, "0");
        double[] at = latLng((String) o.f.get(o.kind.equals("qc") ? "from_location" : "user_location"));
        Map<String, Object> best = null;
        for (Map<String, Object> d : drivers) {
            if ((Boolean) d.get("busy")) continue;
            if (best == null || dist(d, at) < dist(best, at)) best = d;
        }
        if (best == null) throw new IllegalStateException("no free driver");
        best.put("busy", true);
        o.driver = best;
        step(o, "1");
        trace(best);
        Map<String, Object> d = best;
        if (o.kind.equals("qc")) {
            push(o, "qiang", "司机已接单", obj("o_type", "0".equals(o.f.get("start_time")) ? 0 : 1,
                    "driver_mobile", d.get("mobile"), "driver_name", d.get("nickname"), "motorcycle", d.get("car_brand"),
                    "car_color", d.get("car_color"), "plate", d.get("car_plate"), "driver_id", d.get("driver_id"),
                    "avatar", d.get("head_pic")));
        } else {
            int pooled = 0;
            for (Order x : orders.values())
                if (x.driver == d && !x.kind.equals("qc") && Arrays.asList("1", "21", "22").contains(x.status())) pooled += Integer.parseInt((String) x.f.get("people"));
            push(o, "receive_order", "司机已接单", obj("id", o.id, "head_pic", d.get("head_pic"),
                    "pc_totle", o.f.get("people"), "mobile", d.get("mobile"), "driver_name", d.get("nickname"),
                    "car_plate", d.get("car_plate"), "car_color", d.get("car_color"), "pc_num", "" + pooled));
        }
    }

    /** Before the passenger is on board: the driver is at the pick-up; after: at the destination (quick car). */
    public synchronized void arrive(String id) {
        Order o = order(id);
        if (o.kind.equals("qc") && "3".equals(o.status())) {
            move(o, "to_location");
            step(o, "4");
            push(o, "arrive", "已到达目的地", obj());
            return;
        }
        expect(o, "1");
        move(o, o.kind.equals("qc") ? "from_location" : "user_location");
        step(o, o.kind.equals("qc") ? "2" : "21");
    }

    public synchronized void onBoard(String id) {
        Order o = order(id);
        expect(o, "1", "2", "21");
        move(o, o.kind.equals("qc") ? "from_location" : "user_location");
        step(o, o.kind.equals("qc") ? "3" : "22");
        push(o, "on_car", "乘客已上车", obj());
    }

    /** The trip ends and the driver asks for payment. */
    public synchronized void finish(String id) {
        Order o = order(id);
        if (o.kind.equals("qc")) {
            expect(o, "3", "4");
            move(o, "to_location");
            step(o, "5");
            push(o, "finish", "司机发起收款", obj("order_sn", o.id, "order_amount", o.f.get("order_amount")));
        } else {
            expect(o, "1", "21", "22");
            move(o, "to_location");
            step(o, "4");
            push(o, "shoukuan", "司机发起收款", obj("id", o.id, "order_amount", o.f.get("order_amount"),
                    "type", o.kind.equals("pc") ? 1 : 2));
        }
    }

    /** The driver gives the order up; the user is told. */
    public synchronized void driverCancel(String id) {
        Order o = order(id);
        expect(o, "0", "1", "2", "3", "4", "21", "22");
        step(o, "-2");
        release(o);
        push(o, "cancel_order", "司机取消了订单", obj());
    }

    /** Marks an order (order_sn or id) or a trade number paid, as a WeChat or Alipay notification would. */
    public synchronized void markPaid(String id) {
        Trade t = trades.get(id);
        if (t != null) {
            if (t.paid) return;
            t.paid = true;
            if (t.orderId == null) credit(user(t.phone), t.amount + t.extra, "充值");
            else settle(order(t.orderId), "online");
        } else {
            settle(order(id), "online");
        }
    }

    /** The trade number of the user's last WeChat or Alipay payment or recharge request. */
    public synchronized String lastTradeNo(String phone) {
        return user(phone).lastTrade;
    }

    public synchronized void addCollector(String account, String password) {
        collectors.put(account, password);
    }

    /** The number of images uploaded since the last reset. */
    public synchronized int uploadCount() {
        return uploads.size();
    }

    private User user(String phone) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    private Order order(String id) {
        Order o = orders.get(id);
        if (o == null) throw new IllegalArgumentException("no order " + id);
        return o;
    }

    private static void expect(Order o, String... statuses) {
        if (!Arrays.asList(statuses).contains(o.status()))
            throw new IllegalStateException("order " + o.id + " is in status " + o.status());
    }

    private static void step(Order o, String status) {
        o.f.put("order_status", status);
        o.times.put("time" + status, "" + now());
    }

    private void move(Order o, String where) {
        double[] at = latLng((String) o.f.get(where));
        o.driver.put("lat", at[0]);
        o.driver.put("lng", at[1]);
        trace(o.driver);
    }

    /** Records the driver's position where the screens look it up (Baidu Yingyan by entity, AMap track by terminal). */
    private static void trace(Map<String, Object> driver) {
        String id = (String) driver.get("driver_id");
        double lat = (Double) driver.get("lat"), lng = (Double) driver.get("lng");
        LBSTraceClient.record(id, lat, lng);
        AMapTrackClient.record(TRACE_SERVICE, Long.parseLong(id));
    }

    private void push(Order o, String op, String text, Map<String, Object> extra) {
        User u = user(o.phone);
        Map<String, Object> m = obj("op", op, "oid", o.id);
        m.putAll(extra);
        u.messages.add(0, obj("title", text, "message", text + "（订单 " + o.id + "）", "send_time", "" + now()));
        Context app = app();
        if (app != null && u.regId != null) JPushInterface.deliver(app, u.regId, text, GSON.toJson(m));
    }

    /** The app under test (Robolectric's), or null outside a test. */
    private static Context app() {
        try {
            return RuntimeEnvironment.getApplication();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws java.io.IOException {
        Resp resp;
        try {
            Req r = read(ex);
            synchronized (this) {
                resp = route(r);
            }
        } catch (Exception e) {
            resp = json(500, obj("code", 500, "msg", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    private static Req read(HttpExchange ex) throws java.io.IOException {
        Req r = new Req(ex.getRequestURI().getPath());
        form(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) multipart(buf.toByteArray(), boundary.group(1), r);
        else form(new String(buf.toByteArray(), StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void form(String s, Map<String, String> into) throws java.io.UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (int pos = all.indexOf(delim); pos >= 0 && !all.startsWith("--", pos + delim.length()); ) {
            int start = pos + delim.length() + 2, next = all.indexOf("\r\n" + delim, start), head = all.indexOf("\r\n\r\n", start);
            if (next < 0 || head < 0) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), content);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private Resp route(Req r) {
        String[] seg = r.path.split("/");
        String last = seg.length == 0 ? "" : seg[seg.length - 1];
        if (seg.length >= 2 && "upload".equals(seg[seg.length - 2])) {
            byte[] img = uploads.get(last);
            return img == null ? json(404, obj("code", 404, "msg", "文件不存在"))
                    : new Resp(200, last.endsWith(".png") ? "image/png" : "image/jpeg", img);
        }
        Matcher article = ARTICLE.matcher(r.path);
        if (article.matches() && ARTICLES.containsKey(article.group(1))) {
            String[] a = ARTICLES.get(article.group(1));
            return new Resp(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + a[0]
                    + "</title></head><body><h3>" + a[0] + "</h3><p>" + a[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        if (r.path.startsWith("/ccms/collect/")) {
            try {
                return json(200, collect(last, r));
            } catch (Fail f) {
                return json(f.code, obj("result", "1", "desc", f.getMessage()));
            }
        }
        try {
            if (last.endsWith(".php")) return json(200, php(r));
            Object result = api(r.path.substring(1), r);
            if (result instanceof Resp) return (Resp) result;
            if (result instanceof List) return pageOf((List<?>) result, r);
            return json(200, obj("code", 0, "msg", "成功", "data", obj("result", result)));
        } catch (Fail f) {
            return json(f.code == 404 ? 404 : 200, obj("code", f.code, "msg", f.getMessage()));
        }
    }

    private Resp pageOf(List<?> list, Req r) {
        int page = Math.max(1, parseInt(r.get("page"), 1)), pages = Math.max(1, (list.size() + PAGE - 1) / PAGE);
        boolean paged = r.get("page") != null;
        List<?> slice = paged ? list.subList(Math.min(list.size(), (page - 1) * PAGE), Math.min(list.size(), page * PAGE)) : list;
        return json(200, obj("code", 0, "msg", "成功", "data", obj("result", slice, "page", obj("page", page, "pages_totle", pages))));
    }

    private static Resp json(int status, Object body) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------------------------------------ ride API

    /** A call by its path: "kcv1/..." (UrlConfig.Path) or "api/..." (GrobalParams). */
    private Object api(String path, Req r) {
        switch (path) {
            case "api/base/getServerTime":
                return now();
            case "kcv1/user/sendSmsCode":
            case "api/user/sendSmsCode":
                sendSms(r.get("mobile"), r.get("flag"));
                return null;
            case "kcv1/user/isReg":
                return obj("is_reg", users.containsKey(r.get("mobile")) ? "1" : "0");
            case "kcv1/user/register": {
                String phone = r.need("mobile", "请输入手机号");
                if (users.containsKey(phone)) throw new Fail(1, "该手机号已注册");
                String pswd = password(r.get("password"));
                checkCode(phone, r.get("code"));
                User u = newUser(phone);
                u.password = pswd;
                u.regId = r.get("registration_id");
                return null;
            }
            case "kcv1/user/resetPassword": {
                User u = users.get(r.need("mobile", "请输入手机号"));
                if (u == null) throw new Fail(1, "该手机号未注册");
                String pswd = password(r.get("password"));
                checkCode(u.phone, r.get("code"));
                u.password = pswd;
                return null;
            }
            case "kcv1/user/login":
                return loginByPassword(r.get("mobile"), r.get("password"), r.get("registration_id"));
            case "api/user/getLoginByPswd":
                return loginByPassword(r.get("mobile"), r.get("passwd"), r.get("registration_id"));
            case "api/user/login":
                return loginByCode(r.get("mobile"), r.get("code"), r.get("registration_id"));
            case "kcv1/user/logout": {
                User u = me(r);
                tokens.remove(u.token);
                u.token = null;
                return null;
            }
            case "api/user/bindPswd": {
                User u = me(r);
                String pswd = password(r.get("password"));
                if (!pswd.equals(r.get("password2"))) throw new Fail(1, "两次输入的密码不一致");
                u.password = pswd;
                return null;
            }
            case "kcv1/user/userInfo":
            case "api/user/profile": {
                User u = me(r);
                Map<String, Object> m = obj("mobile", u.phone, "user_money", money(u.money));
                m.putAll(u.profile);
                return m;
            }
            case "kcv1/user/editUserInfo":
            case "api/user/editUserInfo": {
                User u = me(r);
                for (String k : u.profile.keySet()) if (r.get(k) != null) u.profile.put(k, r.get(k));
                if (r.files.containsKey("head_pic")) u.profile.put("head_pic", url + store(r, "head_pic"));
                return null;
            }
            case "kcv1/user/rechargeFavorable":
            case "api/user/rechargeFavorable":
                return obj("recharge_time", "长期有效", "recharge_rule", obj("recharge_money", RECHARGE, "extra_money", EXTRA));
            case "kcv1/user/recharge":
            case "api/user/recharge": {
                User u = me(r);
                double money = parseDouble(r.get("money"));
                if (money <= 0) throw new Fail(1, "充值金额不正确");
                int tier = Arrays.asList(RECHARGE).indexOf(r.get("money"));
                return payOnline(u, null, money, tier < 0 ? 0 : Double.parseDouble(EXTRA[tier]), r.get("pay_type"), "账户充值");
            }
            case "api/user/addressList": {
                List<Map<String, Object>> out = new ArrayList<>(); // Gson on JDK 17 cannot write Collections.emptyList()
                Map<String, Object> a = me(r).addresses.get(r.get("type"));
                if (a != null) out.add(a);
                return out;
            }
            case "api/user/addAddress": {
                User u = me(r);
                String type = r.need("type", "地址类型不正确"), loc = r.need("location", "请选择地址");
                latLng(loc);
                u.addresses.put(type, obj("type", type, "address", r.need("address", "请选择地址"), "location", loc));
                return null;
            }
            case "api/user/msgNotice":
                return me(r).messages;
            case "api/user/creditLog": {
                String type = r.get("type");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : me(r).credits)
                    if (type == null || "0".equals(type) || type.equals(c.get("type"))) out.add(c);
                return out;
            }
            case "kcv1/user/nearDriver":
                return nearDriver(r, false);
            case "api/user/nearDriver":
                return nearDriver(r, true);
            case "kcv1/user/preFeeDetail": {
                double[] a = latLng(r.get("from_location")), b = latLng(r.get("to_location"));
                return quote(a[0], a[1], b[0], b[1], false);
            }
            case "api/base/getDistance": {
                double[] a = latLng(r.get("origins")), b = latLng(r.get("destinations"));
                // Distance here is the straight line between the two points, and time assumes a
                // fixed town speed; Baidu's route matrix, whose reply form this copies, gives the
                // driving distance along roads and the driving time instead.
                double m = Places.distance(a[0], a[1], b[0], b[1]);
                long min = Math.max(1, Math.round(m / 1000 / KM_PER_MIN));
                return json(200, obj("status", 0, "message", "成功", "result", Collections.singletonList(obj(
                        "distance", obj("text", m < 1000 ? Math.round(m) + "米" : String.format(Locale.US, "%.1f公里", m / 1000), "value", Math.round(m)),
                        "duration", obj("text", min + "分钟", "value", min * 60)))));
            }
            case "kcv1/user/sendOrder":
                return sendOrder(r);
            case "kcv1/user/orderList":
            case "api/user/orderList": {
                List<Map<String, Object>> out = new ArrayList<>();
                boolean running = "1".equals(r.get("status"));
                for (Order o : mine(me(r), "qc")) {
                    int s = Integer.parseInt(o.status());
                    if (!running || (s >= 0 && s <= 5)) out.add(o.f);
                }
                return out;
            }
            case "kcv1/user/orderDetail":
            case "api/user/orderDetail":
                return qcDetail(mine(me(r), r.get("order_sn"), "qc"));
            case "kcv1/pcUser/orderDetail":
                return pcDetail(mine(me(r), r.get("pc_id"), "pc ph"));
            case "kcv1/user/cancelOrder":
            case "api/user/cancelOrder":
                return cancel(mine(me(r), r.get("order_sn"), "qc"));
            case "kcv1/pcUser/cancelOrder":
                return cancel(mine(me(r), r.get("pc_id"), "pc ph"));
            case "api/pcUser/cancel":
                return cancel(mine(me(r), r.get("id"), "pc ph"));
            case "kcv1/user/pay":
            case "api/user/pay": {
                User u = me(r);
                return pay(u, mine(u, r.get("order_sn"), "qc"), r.get("pay_type"));
            }
            case "kcv1/pcUser/pay": {
                User u = me(r);
                return pay(u, mine(u, r.get("pc_id"), "pc ph"), r.get("pay_type"));
            }
            case "api/pcUser/payP": {
                User u = me(r);
                String id = r.get("id");
                return pay(u, mine(u, id != null && id.matches("[ch].*") ? id.substring(1) : null, "pc ph"), r.get("pay_type"));
            }
            case "kcv1/user/comment":
            case "api/user/comment": {
                Order o = mine(me(r), r.get("order_sn"), null);
                o.f.put("comment_status", "1");
                o.f.put("rank", s(r.get("rank")));
                return null;
            }
            case "kcv1/base/searchRoute": {
                String from = r.get("from_keyword"), to = r.get("to_keyword");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> rt : routes)
                    if (matches(rt, "from_", from) && matches(rt, "to_", to)) out.add(rt);
                return out;
            }
            case "kcv1/base/getRouteStart":
            case "api/base/getRouteStart": {
                Map<Object, Map<String, Object>> starts = new LinkedHashMap<>();
                for (Map<String, Object> rt : routes)
                    if (matches(rt, "from_", r.get("from_keyword")))
                        starts.put(rt.get("from_id"), pick(rt, "from_id", "from_city", "from_district", "from_address", "from_location"));
                return new ArrayList<>(starts.values());
            }
            case "kcv1/base/getRouteEnd":
            case "api/base/getRouteEnd": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> rt : routes)
                    if (rt.get("from_id").equals(r.get("from_id")))
                        out.add(pick(rt, "route_id", "fare", "to_id", "to_city", "to_district", "to_address", "to_location"));
                return out;
            }
            case "kcv1/pcUser/sendPc":
                return sendPc(me(r), r, "pc", "user_location", "user_address");
            case "api/pcUser/sendPc":
                return sendPc(me(r), r, "pc", "location", "address");
            case "api/phUser/sendPh":
                return sendPc(me(r), r, "ph", "location", "address");
            case "kcv1/pcUser/pcOrderList":
            case "api/pcUser/pcOrderList":
            case "api/phUser/phOrderList": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Order o : mine(me(r), path.endsWith("pcOrderList") ? "pc" : "ph")) out.add(o.f);
                return out;
            }
            default:
                throw new Fail(404, "没有这个接口: " + r.path);
        }
    }

    /** The passenger cancels an order that has not started. */
    private Object cancel(Order o) {
        if (!Arrays.asList("0", "1", "2", "21").contains(o.status())) throw new Fail(1, "行程已开始，无法取消");
        step(o, "-1");
        release(o);
        return null;
    }

    private static boolean matches(Map<String, Object> route, String side, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String city = (String) route.get(side + "city");
        return Places.sameCity(city, keyword.trim()) || city.contains(keyword.trim())
                || ((String) route.get(side + "address")).contains(keyword.trim());
    }

    /** Free drivers within 5 km, the nearest first; the other version reads them in Baidu Yingyan's form. */
    private Object nearDriver(Req r, boolean yingyan) {
        double[] at = latLng(r.get("location"));
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> d : drivers) if (!(Boolean) d.get("busy") && dist(d, at) < 5000) near.add(d);
        near.sort((a, b) -> Double.compare(dist(a, at), dist(b, at)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : near.subList(0, Math.min(10, near.size()))) {
            out.add(yingyan ? obj("entity_name", d.get("driver_id"), "latest_location", obj("latitude", d.get("lat"), "longitude", d.get("lng")))
                    : obj("driver_id", d.get("driver_id"), "location", d.get("lng") + "," + d.get("lat")));
        }
        return yingyan ? obj("entities", out) : out;
    }

    private Map<String, Object> sendOrder(Req r) {
        User u = me(r);
        String from = r.need("from_location", "请选择起点"), to = r.need("to_location", "请选择终点");
        double[] a = latLng(from), b = latLng(to);
        Order o = new Order("KC" + (10000 + ++seq), u.phone, "qc");
        String start = r.get("start_time");
        o.f.putAll(obj("order_sn", o.id, "start_time", start == null || start.isEmpty() ? "0" : start,
                "from_address", r.need("from_address", "请选择起点"), "from_location", from,
                "to_address", r.need("to_address", "请选择终点"), "to_location", to, "add_time", "" + now()));
        Map<String, Object> q = quote(a[0], a[1], b[0], b[1], true);
        o.f.putAll(q);
        o.f.putAll(obj("other_fee", "0.00", "coupon_money", "0.00", "order_amount", q.get("fee_amount"),
                "comment_status", "0", "complain_status", "0", "tel", u.phone, "pay_type", "", "rank", ""));
        orders.put(o.id, o);
        step(o, "0");
        return obj("order_sn", o.id);
    }

    /** A carpool (pc) or parcel (ph) order on a route; the pick-up point and address under the caller's names. */
    private Object sendPc(User u, Req r, String kind, String locationKey, String addressKey) {
        Map<String, Object> rt = null;
        for (Map<String, Object> x : routes) if (x.get("route_id").equals(r.get("route_id"))) rt = x;
        if (rt == null) throw new Fail(1, "请选择路线");
        int people = kind.equals("pc") ? parseInt(r.get("people"), 0) : 1;
        if (people < 1 || people > 5) throw new Fail(1, "乘车人数为1-5人");
        String loc = r.get(locationKey);
        Order o = new Order(String.valueOf(1000 + ++seq), u.phone, kind);
        o.f.putAll(pick(rt, "route_id", "fare", "from_city", "from_district", "from_address", "from_location",
                "to_city", "to_district", "to_address", "to_location"));
        String start = r.get("start_time");
        o.f.putAll(obj("id", o.id, "people", "" + people, "weight", s(r.get("goods_type")),
                "start_time", start == null || start.isEmpty() ? "0" : start, "add_time", "" + now(),
                "user_location", loc == null || loc.isEmpty() ? rt.get("from_location") : loc,
                "user_address", s(r.get(addressKey)),
                "order_amount", money(people * Double.parseDouble((String) rt.get("fare"))), "comment_status", "0"));
        latLng((String) o.f.get("user_location"));
        if (kind.equals("ph")) {
            o.f.put("goods_type", s(r.get("goods_type")));
            o.f.put("receiver_name", s(r.get("receiver_name")));
            o.f.put("receiver_mobile", s(r.get("receiver_mobile")));
        }
        orders.put(o.id, o);
        step(o, "0");
        return obj("id", o.id);
    }

    /** Quick-car fare from the straight distance and a town speed; numbers where the estimate's bean has them. */
    private static Map<String, Object> quote(double lat1, double lng1, double lat2, double lng2, boolean strings) {
        double km = Places.distance(lat1, lng1, lat2, lng2) / 1000, over = Math.max(0, km - START_KM);
        int minute = (int) Math.max(1, Math.ceil(km / KM_PER_MIN));
        double overFee = round(over * KM_PRICE), timeFee = round(minute * MIN_PRICE), kmFee = round(START_FEE + overFee);
        double total = round(kmFee + timeFee);
        return obj("distance", String.format(Locale.US, "%.1f", km), "start_km", money(START_KM).replace(".00", ""),
                "start_fee", money(START_FEE), "over_km", strings ? money(over) : round(over),
                "over_fee", strings ? money(overFee) : overFee, "km_fee", strings ? money(kmFee) : kmFee,
                "minute", strings ? "" + minute : minute, "time_fee", money(timeFee), "tip", "0",
                "fee_amount", strings ? money(total) : total);
    }

    private Map<String, Object> qcDetail(Order o) {
        User u = users.get(o.phone);
        Map<String, Object> d = o.driver == null ? obj() : o.driver;
        Map<String, Object> driver = obj("driver_id", "", "nickname", "", "mobile", "", "head_pic", "", "car_plate", "",
                "car_color", "", "car_brand", "", "rank", "", "id_validate", "1", "car_validate", "1");
        for (String k : driver.keySet()) if (d.containsKey(k)) driver.put(k, d.get(k));
        return obj("order", o.f, "user_info", obj("nickname", u.profile.get("nickname"), "mobile", u.phone,
                "head_pic", u.profile.get("head_pic")), "driver_info", driver, "order_action", o.times);
    }

    private Map<String, Object> pcDetail(Order o) {
        Map<String, Object> d = o.driver == null ? obj() : o.driver;
        Map<String, Object> m = new LinkedHashMap<>(o.f);
        m.putAll(obj("driver_nickname", s(d.get("nickname")), "driver_head_pic", s(d.get("head_pic")),
                "driver_mobile", s(d.get("mobile")), "car", obj("car_plate", s(d.get("car_plate")),
                        "car_color", s(d.get("car_color")), "car_brand", s(d.get("car_brand")))));
        return m;
    }

    private Object pay(User u, Order o, String payType) {
        String due = o.kind.equals("qc") ? "5" : "4";
        if (o.status().equals(o.kind.equals("qc") ? "6" : "5")) throw new Fail(1, "订单已支付");
        if (!o.status().equals(due)) throw new Fail(1, "司机尚未发起收款");
        double amount = Double.parseDouble((String) o.f.get("order_amount"));
        if ("balance".equals(payType)) {
            if (u.money < amount) throw new Fail(1, "余额不足");
            credit(u, -amount, "支付订单 " + o.id);
            settle(o, "balance");
            return obj("pay_type", payType, "pay_parameter", "");
        }
        return payOnline(u, o, amount, 0, payType, o.kind.equals("qc") ? "快车车费" : "拼车车费");
    }

    /** A WeChat or Alipay payment request: a trade that stays unpaid, and the client's pay parameter in Base64. */
    private Map<String, Object> payOnline(User u, Order o, double amount, double extra, String payType, String subject) {
        String type = String.valueOf(payType);
        if (!Arrays.asList("alipayApp", "weixinApp", "wxpay").contains(type)) throw new Fail(1, "不支持的支付方式");
        Trade t = new Trade("T" + (100000 + ++seq), u.phone, o == null ? null : o.id, amount, extra);
        trades.put(t.no, t);
        u.lastTrade = t.no;
        String ts = "" + now(), param;
        if (type.equals("alipayApp")) {
            String biz = GSON.toJson(obj("out_trade_no", t.no, "total_amount", money(amount), "subject", subject,
                    "product_code", "QUICK_MSECURITY_PAY"));
            param = "app_id=2016000000000001&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&notify_url=" + enc(url + "/notify/alipay") + "&sign_type=RSA2&timestamp=" + ts + "&version=1.0";
            // The sign here is the Base64 of an MD5 hex digest of the parameter string. With
            // sign_type RSA2, Alipay expects an RSA signature over SHA-256, made with the
            // merchant's private key.
            param += "&sign=" + enc(Base64.getEncoder().encodeToString(md5(param).getBytes(StandardCharsets.UTF_8)));
        } else {
            Map<String, Object> wx = obj("appid", "wx0000000000000001", "partnerid", "1900000001", "prepayid", "wx" + ts + t.no,
                    "noncestr", Long.toHexString(RANDOM.nextLong()), "timestamp", ts, "package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> e : new TreeMap<>(wx).entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            // WeChat Pay's MD5 sign appends the merchant's API key after the sorted fields. This
            // stub appends the trade number in that place instead.
            wx.put("sign", md5(signed + "key=" + t.no).toUpperCase(Locale.US));
            param = GSON.toJson(wx);
        }
        return obj("pay_type", type, "pay_parameter",
                Base64.getEncoder().encodeToString(param.getBytes(StandardCharsets.UTF_8)));
    }

    private void settle(Order o, String payType) {
        String paid = o.kind.equals("qc") ? "6" : "5";
        if (paid.equals(o.status())) return;
        expect(o, o.kind.equals("qc") ? "5" : "4");
        o.f.put("pay_type", payType);
        step(o, paid);
        release(o);
        users.get(o.phone).messages.add(0, obj("title", "支付成功", "message", "订单 " + o.id + " 已支付 " + o.f.get("order_amount") + " 元",
                "send_time", "" + now()));
    }

    private static void release(Order o) {
        if (o.driver != null) o.driver.put("busy", false);
    }

    private void credit(User u, double money, String note) {
        u.money = round(u.money + money);
        u.credits.add(0, obj("id", "" + ++seq, "type", money >= 0 ? "1" : "2", "money", money(Math.abs(money)), "note", note,
                "balance", money(u.money), "add_time", "" + now()));
    }

    /** The token's user; code -100 when the token is missing or unknown (login expired). */
    private User me(Req r) {
        String phone = tokens.get(r.get("token"));
        if (phone == null) throw new Fail(-100, "token无效，请重新登录");
        return users.get(phone);
    }

    private List<Order> mine(User u, String kinds) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.phone.equals(u.phone) && kinds.contains(o.kind)) out.add(0, o);
        return out;
    }

    private Order mine(User u, String id, String kinds) {
        Order o = id == null ? null : orders.get(id);
        if (o == null || !o.phone.equals(u.phone) || (kinds != null && !kinds.contains(o.kind))) throw new Fail(1, "订单不存在");
        return o;
    }

    // ------------------------------------------------------------------------------------------------ accounts

    private User newUser(String phone) {
        User u = new User(phone);
        u.key = Long.toHexString(RANDOM.nextLong());
        u.messages.add(obj("title", "欢迎", "message", "欢迎注册使用，祝您出行愉快！", "send_time", "" + now()));
        users.put(phone, u);
        return u;
    }

    private void sendSms(String phone, String flag) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
        if ("register".equals(flag) && users.containsKey(phone)) throw new Fail(1, "该手机号已注册");
        if ("change".equals(flag) && !users.containsKey(phone)) throw new Fail(1, "该手机号未注册");
        sms.put(phone, new String[]{String.format("%06d", RANDOM.nextInt(1000000)), "" + System.currentTimeMillis()});
    }

    /** The code last sent to the phone, within ten minutes; used up once it matches. */
    private void checkCode(String phone, String code) {
        String[] c = sms.get(phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000)
            throw new Fail(1, "验证码错误或已过期");
        sms.remove(phone);
    }

    private static String password(String p) {
        if (p == null || p.length() < 6 || p.length() > 16) throw new Fail(1, "密码为6-16位");
        return p;
    }

    private Map<String, Object> loginByPassword(String phone, String password, String regId) {
        User u = users.get(phone);
        if (u == null) throw new Fail(1, "该手机号未注册");
        if (u.password == null || !u.password.equals(password)) throw new Fail(1, "密码错误");
        return login(u, regId);
    }

    /** SMS login; a new phone is registered by it. */
    private Map<String, Object> loginByCode(String phone, String code, String regId) {
        checkCode(phone, code);
        User u = users.get(phone);
        return login(u == null ? newUser(phone) : u, regId);
    }

    /** A new session: the user's previous token stops working. */
    private Map<String, Object> login(User u, String regId) {
        if (u.token != null) tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.phone);
        if (regId != null && !regId.isEmpty()) u.regId = regId;
        return obj("token", u.token, "key", u.key);
    }

    /** The old API (server.php op=send_sms/user_login, user.php op=to_pay/balance_pay/cash_pay with key = token). */
    private Map<String, Object> php(Req r) {
        String op = r.path + "?op=" + r.get("op");
        try {
            switch (op) {
                case "/server.php?op=send_sms":
                    sendSms(r.get("mobile"), null);
                    return obj("code", 0, "msg", "验证码已发送");
                case "/server.php?op=user_login": {
                    Map<String, Object> m = loginByCode(r.get("mobile"), r.get("code"), null);
                    m.putAll(obj("code", 0, "msg", "登录成功"));
                    return m;
                }
                case "/user.php?op=to_pay":
                case "/user.php?op=balance_pay":
                case "/user.php?op=cash_pay": {
                    String phone = tokens.get(r.get("key"));
                    if (phone == null) throw new Fail(-100, "token无效，请重新登录");
                    User u = users.get(phone);
                    Order o = mine(u, r.get("oid"), "qc");
                    if (op.endsWith("cash_pay")) {
                        settle(o, "cash");
                        return obj("code", 0, "msg", "success");
                    }
                    if (op.endsWith("balance_pay")) {
                        pay(u, o, "balance");
                        return obj("code", 0, "msg", "success");
                    }
                    Map<String, Object> p = (Map<String, Object>) pay(u, o, r.get("pay_type"));
                    return obj("code", 0, "msg", "成功", "data", obj("paystr", p.get("pay_parameter")));
                }
                default:
                    throw new Fail(1, "未知操作 " + op);
            }
        } catch (Fail f) {
            return obj("code", f.code, "msg", f.getMessage());
        }
    }

    // ------------------------------------------------------------------------------------------------ collect API

    private Map<String, Object> collect(String name, Req r) {
        if (name.equals("login")) {
            String account = r.get("userlogin");
            if (account == null || !String.valueOf(r.get("passwd")).equals(collectors.get(account))) throw new Fail(401, "账号或密码错误");
            String session = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            sessions.put(session, account);
            return obj("result", "0", "desc", "登录成功", "jsessionid", session);
        }
        if (name.equals("register")) {
            for (String k : new String[]{"name", "idcard", "userlogin", "passwd", "photo", "idcard1", "idcard2"})
                if (nz(r.get(k)).isEmpty()) throw new Fail(400, "请填写完整的注册信息");
            if (collectors.containsKey(r.get("userlogin"))) throw new Fail(409, "该账号已注册");
            collectors.put(r.get("userlogin"), r.get("passwd"));
            return obj("result", "0", "desc", "注册成功");
        }
        if (name.equals("uploadimage")) {
            if (!r.files.containsKey("file")) throw new Fail(400, "没有图片");
            if (r.files.get("file").length > 200 * 1024) throw new Fail(413, "图片不能大于200K");
            return obj("result", "0", "desc", "上传成功", "path", store(r, "file"));
        }
        String account = sessions.get(r.get("jsessionid"));
        if (account == null) throw new Fail(401, "请先登录");
        switch (name) {
            case "queryarea": {
                String parent = nz(r.get("zid")).isEmpty() ? nz(r.get("xid")) : r.get("zid");
                List<Map<String, Object>> out = new ArrayList<>();
                for (String[] a : areas) if (a[2].equals(parent)) out.add(obj("areaid", a[0], "areaname", a[1]));
                return obj("result", "0", "desc", "成功", "data", out);
            }
            case "savetown": {
                for (String k : new String[]{"xid", "zid", "cid"}) if (area(r.get(k)) == null) throw new Fail(400, "请选择县、镇、村");
                Map<String, Object> t = fields(r);
                String id = "" + (100 + ++seq);
                t.putAll(obj("townid", id, "xname", area(r.get("xid")), "zname", area(r.get("zid")), "cname", area(r.get("cid"))));
                towns.put(id, t);
                return obj("result", "0", "desc", "保存成功", "townid", id);
            }
            case "querytownlist": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> t : towns.values())
                    if (same(t, r, "xid") && same(t, r, "zid") && same(t, r, "cid")) out.add(0, t);
                return obj("result", "0", "desc", "成功", "data", out);
            }
            case "savedata": {
                if (!towns.containsKey(r.get("townid"))) throw new Fail(400, "村镇不存在");
                String tuid = r.get("tuid");
                Map<String, Object> rec = records.get(tuid);
                if (tuid != null && rec == null) throw new Fail(400, "数据不存在");
                if (rec == null) {
                    tuid = "" + (1000 + ++seq);
                    rec = obj("tuid", tuid, "clientid", account);
                    records.put(tuid, rec);
                }
                rec.putAll(fields(r));
                return obj("result", "0", "desc", "保存成功", "tuid", tuid);
            }
            case "querydatalist": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> rec : records.values()) {
                    Map<String, Object> t = towns.get(rec.get("townid"));
                    if (same(t, r, "xid") && same(t, r, "zid") && same(t, r, "cid")) {
                        Map<String, Object> m = pick(rec, "tuid", "townid", "mosque_name", "longitude", "latitude");
                        m.putAll(pick(t, "xid", "zid", "cid", "xname", "zname", "cname", "town"));
                        out.add(m);
                    }
                }
                return obj("result", "0", "desc", "成功", "count", out.size(), "data", out);
            }
            case "querydatadetail": {
                Map<String, Object> rec = records.get(r.get("tuid"));
                if (rec == null) throw new Fail(404, "数据不存在");
                Map<String, Object> m = new LinkedHashMap<>(rec);
                m.put("imagelist", Collections.singletonList(obj("image", s(rec.get("photo1")))));
                m.put("power_image", Collections.singletonList(obj("image", s(rec.get("power_image1")))));
                return obj("result", "0", "desc", "成功", "data", Collections.singletonList(m));
            }
            default:
                throw new Fail(404, "没有这个接口: " + r.path);
        }
    }

    private String area(String id) {
        for (String[] a : areas) if (a[0].equals(id)) return a[1];
        return null;
    }

    private static boolean same(Map<String, Object> town, Req r, String key) {
        return nz(r.get(key)).isEmpty() || r.get(key).equals(town.get(key));
    }

    /** The form's own fields, without the request's bookkeeping. */
    private static Map<String, Object> fields(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : new TreeMap<>(r.p).entrySet())
            if (!Arrays.asList("time", "test", "sign", "deviceno", "userlogin", "jsessionid", "tuid").contains(e.getKey()))
                m.put(e.getKey(), e.getValue());
        return m;
    }

    /** Keeps an uploaded file, served back at the returned path (under any prefix ending in /upload/). */
    private String store(Req r, String part) {
        Matcher ext = Pattern.compile("\\.(png|jpe?g|gif|webp)$", Pattern.CASE_INSENSITIVE).matcher(nz(r.fileNames.get(part)));
        String name = "u" + (10000 + ++seq) + (ext.find() ? "." + ext.group(1).toLowerCase(Locale.US) : ".jpg");
        uploads.put(name, r.files.get(part));
        return "/upload/" + name;
    }

    // ------------------------------------------------------------------------------------------------ helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from == null ? "" : s(from.get(k)));
        return m;
    }

    private static double[] latLng(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            throw new Fail(1, "位置不正确: " + s);
        }
    }

    private static double dist(Map<String, Object> driver, double[] at) {
        return Places.distance((Double) driver.get("lat"), (Double) driver.get("lng"), at[0], at[1]);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim().replaceAll("^(-?\\d+).*$", "$1"));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
