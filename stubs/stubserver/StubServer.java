/*
 * Stub shop server: a stand-in for the real shop backend, written for this app's calls
 * (com.zallelia.model.api.Api and the URLs built in URL.kt). HTTP plumbing, routing, cookie sessions,
 * static assets (placeholder images, captcha, APK, uploads, web pages) and the Java interface tests use.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** A business error: HTTP 200 with {"error": message} (and "action" for the not-logged-in answer). */
    public static class Fail extends RuntimeException {
        final String action;
        Fail(String msg) { this(msg, null); }
        Fail(String msg, String action) { super(msg); this.action = action; }
    }

    /** A non-JSON answer. */
    static class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        Raw(String type, String text) { this(200, type, text.getBytes(StandardCharsets.UTF_8)); }
    }

    interface H { Object handle(Req r) throws Exception; }

    private static class Route {
        final String method; final Pattern pattern; final H h;
        Route(String method, Pattern pattern, H h) { this.method = method; this.pattern = pattern; this.h = h; }
    }

    /** One request: query, body (JSON or form), path parameters, session. */
    public static class Req {
        final String method, path, host;
        final Map<String, String> query, form = new HashMap<>();
        final byte[] body;
        final String contentType;
        private final String cookie;
        private Store.Session session;
        final Store store;
        Matcher m;
        private JsonNode json;

        Req(String method, String path, String host, Map<String, String> query, byte[] body, String contentType,
            String cookie, Store store) {
            this.method = method; this.path = path; this.host = host; this.query = query; this.body = body;
            this.contentType = contentType == null ? "" : contentType; this.cookie = cookie; this.store = store;
            if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), form);
            }
        }

        String g(int i) { return m.group(i); }
        long gl(int i) { return num(g(i)); }
        String q(String k) { String v = query.get(k); return v == null || v.isEmpty() ? null : v; }
        int qi(String k, int def) { String v = q(k); return v == null ? def : (int) num(v); }
        Long ql(String k) { String v = q(k); return v == null ? null : num(v); }
        long qreq(String k) { Long v = ql(k); if (v == null) throw new Fail("参数错误：" + k); return v; }

        JsonNode json() {
            if (json == null) {
                try {
                    json = body.length == 0 || form.size() > 0 ? Store.M.createObjectNode() : Store.M.readTree(body);
                } catch (IOException e) {
                    throw new Fail("请求格式错误");
                }
                if (json == null) json = Store.M.createObjectNode();
            }
            return json;
        }

        /** A field of the key-value body (KVBody sends every value as a string), or of a form body. */
        String b(String k) {
            if (form.containsKey(k)) return form.get(k);
            JsonNode v = json().get(k);
            if (v == null || v.isNull()) return null;
            String s = v.asText();
            return s.isEmpty() || "null".equals(s) ? null : s;
        }
        String need(String k, String msg) { String v = b(k); if (v == null || v.trim().isEmpty()) throw new Fail(msg); return v.trim(); }
        Store.User user() {
            Store.User u = userOrNull();
            if (u == null) throw new Fail(Store.NO_LOGIN, "login");
            return u;
        }
        Store.User userOrNull() { Long id = session().userId; return id == null ? null : store.users.get(id); }

        /** The session of the SESSION cookie; a new one (sent back as a cookie) when there is none. */
        Store.Session session() {
            if (session == null) session = store.session(cookie);
            return session;
        }
        String base() { return "http://" + host; }
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (RuntimeException e2) {
                throw new Fail("参数错误：" + s);
            }
        }
    }

    static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        UserApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
        Assets.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.store.baseUrl = s.baseUrl();
        s.http.start();
        log("listening on " + s.baseUrl());
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }
    public Store store() { return store; }

    /** Registers a route; "{}" in the path stands for one path segment (read with Req.g(n)). */
    void on(String method, String path, H h) {
        String re = Pattern.quote(path).replace("{}", "\\E([^/]+)\\Q").replace("**", "\\E(.+)\\Q");
        routes.add(new Route(method, Pattern.compile(re), h));
    }

    static void log(String s) { System.out.println("[stubserver] " + s); }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (IllegalArgumentException ignored) {
        }
        Map<String, String> query = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), query);
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + port();
        Object result;
        int status = 200;
        Store.Session fresh = null;
        synchronized (store) {
            Req r = new Req(ex.getRequestMethod(), path, host, query, body,
                    ex.getRequestHeaders().getFirst("Content-Type"), cookie(ex.getRequestHeaders().getFirst("Cookie")), store);
            Route route = null;
            for (Route rt : routes) {
                Matcher m = rt.pattern.matcher(path);
                if (rt.method.equals(r.method) && m.matches()) {
                    route = rt;
                    r.m = m;
                    break;
                }
            }
            try {
                if (route == null) {
                    status = 404;
                    result = Store.o("error", "接口不存在：" + r.method + " /" + path);
                } else {
                    result = route.h.handle(r);
                }
            } catch (Fail f) {
                result = Store.o("error", f.getMessage(), "action", f.action);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                result = Store.o("error", "服务器内部错误：" + e);
            }
            if (r.session != null && r.session.fresh) {
                fresh = r.session;
                fresh.fresh = false;
            }
        }
        byte[] out;
        String type;
        if (result instanceof Raw) {
            Raw raw = (Raw) result;
            status = raw.status;
            type = raw.type;
            out = raw.type.startsWith("text/") ? new String(raw.body, StandardCharsets.UTF_8)
                    .replace("$BASE", "http://" + host).getBytes(StandardCharsets.UTF_8) : raw.body;
        } else {
            type = "application/json;charset=UTF-8";
            out = Store.M.writeValueAsString(result == null ? Store.o() : result).replace("$BASE", "http://" + host)
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if (fresh != null) ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + fresh.id + "; Path=/; HttpOnly");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String c : header.split(";")) {
            String t = c.trim();
            if (t.startsWith("SESSION=")) return t.substring(8);
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- Java interface for tests

    /** The last SMS or e-mail code sent to this phone number or e-mail address (null if none). */
    public String lastCode(String phoneOrEmail) { synchronized (store) { return store.lastCodes.get(phoneOrEmail); } }

    /** The captcha text currently bound to a session (session id = value of the SESSION cookie). */
    public String captchaText(String sessionId) {
        synchronized (store) { Store.Session s = store.sessions.get(sessionId); return s == null ? null : s.captcha; }
    }

    /** The text of the captcha image served last, whatever the session. */
    public String lastCaptcha() { synchronized (store) { return store.lastCaptcha; } }

    /** Seller ships a paid order (待发货 2000 -> 待收货 3000). */
    public void ship(long orderNo) { synchronized (store) { store.ship(orderNo); } }

    /** Alipay's asynchronous notification for a trade: pays it (true) or marks it failed (false). */
    public void alipayNotify(String outTradeNo, boolean success) { synchronized (store) { store.alipayNotify(outTradeNo, success); } }

    /** Seller accepts an after-sale request (1000 -> 2000 待用户回寄, shop return address set). */
    public void approveAfterSale(String afterSaleNo) { synchronized (store) { store.approveAfterSale(afterSaleNo); } }

    /** Seller rejects an after-sale request (1000 -> 10001 已驳回). */
    public void rejectAfterSale(String afterSaleNo, String reason) { synchronized (store) { store.rejectAfterSale(afterSaleNo, reason); } }

    /** Seller receives the returned goods (3000 -> 4000, or 5000 待平台退款 for a return). */
    public void receiveReturn(String afterSaleNo) { synchronized (store) { store.receiveReturn(afterSaleNo); } }

    /** Finishes an after-sale (-> 10000): a return refunds the order to the balance, an exchange re-ships. */
    public void completeAfterSale(String afterSaleNo) { synchronized (store) { store.completeAfterSale(afterSaleNo); } }

    /** Seller answers a consultation. */
    public void replyConsultation(long id, String reply) { synchronized (store) { store.replyConsultation(id, reply); } }

    /** Moves a pre-sale product (and its open orders) into its balance-payment window now. */
    public void startBalancePhase(String productCode) { synchronized (store) { store.startBalancePhase(productCode); } }

    /** Sets the version record: versionCode drives the launch-time update, alphaVersionCode the optional one. */
    public void setVersion(int versionCode, int alphaVersionCode) {
        synchronized (store) {
            ((ObjectNode) store.seed.get("version")).put("versionCode", versionCode).put("alphaVersionCode", alphaVersionCode);
        }
    }

    /**
     * A new buyer like the seed account 13800138000 (password abc12345, pay password 123456, its
     * balance, points, address and coupons), under a phone number of its own; returns that number.
     */
    public String newBuyer() {
        synchronized (store) {
            Store.User seed = store.users.get(1L), u = Store.M.convertValue(Store.M.valueToTree(seed), Store.User.class);
            u.id = store.next();
            u.mobilePhone = String.format("137%08d", u.id);
            u.email = null;
            u.name = null;
            store.users.put(u.id, u);
            for (Store.Address a : new ArrayList<>(store.addresses)) {
                if (a.userId != seed.id) continue;
                Store.Address c = Store.M.convertValue(Store.M.valueToTree(a), Store.Address.class);
                c.id = store.next();
                c.userId = u.id;
                store.addresses.add(c);
            }
            for (Store.Coupon c : new ArrayList<>(store.coupons)) {
                if (c.userId != seed.id) continue;
                Store.Coupon n = Store.M.convertValue(Store.M.valueToTree(c), Store.Coupon.class);
                n.id = store.next();
                n.userId = u.id;
                store.coupons.add(n);
            }
            return u.mobilePhone;
        }
    }

    /** Puts a quantity of a SKU into a user's cart, as the product page's add-to-cart does; returns the cart line id. */
    public long addToCart(String account, String skuCode, int quantity) {
        synchronized (store) {
            Store.Sku k = store.sku(skuCode);
            OrderApi.check(store, k, quantity);
            return OrderApi.line(store, store.findUser(account), k, quantity, false).id;
        }
    }

    /**
     * Places an unpaid order (待付款) of a quantity of one SKU, to the user's first address and with no
     * coupon or points, as checkout does; returns the order number.
     */
    public long placeOrder(String account, String skuCode, int quantity) {
        synchronized (store) {
            Store.User u = store.findUser(account);
            Store.Sku k = store.sku(skuCode);
            OrderApi.check(store, k, quantity);
            OrderApi.Group g = new OrderApi.Group();
            g.lines.add(OrderApi.line(store, u, k, quantity, true));
            g.shop = store.shops.get(k.root.shopId);
            g.saleType = k.root.saleType;
            g.qty = quantity;
            g.full = Store.r2(k.price * quantity);
            g.goods = g.saleType == 2000 ? Store.r2(k.priceFirstPhase * quantity) : g.full;
            g.balance = g.saleType == 2000 ? Store.r2(k.priceSecondPhase * quantity) : 0;
            g.weight = k.weight * quantity;
            g.carriage = g.saleType == 2000 ? 0 : store.carriage(g.shop, g.goods, g.weight);
            g.pay = Store.r2(g.goods + g.carriage);
            Store.Address a = null;
            for (Store.Address x : store.addresses) if (a == null && x.userId == u.id) a = x;
            return OrderApi.create(store, u, g, a).orderNo;
        }
    }

    /** Sends a system message to a user; returns its id. */
    public long sendMessage(long userId, String title, String content) { synchronized (store) { return store.message(userId, title, content).id; } }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }
}
