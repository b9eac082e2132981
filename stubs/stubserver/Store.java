/*
 * Stub shop server: a stand-in for the real shop backend, written for this app's calls.
 * In-memory state (seeded from /stubserver/catalogue.json), the JSON shapes the app's pojos read,
 * and the state changes shared by the HTTP handlers and the test interface.
 */
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    static final ObjectMapper M = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    static final String NO_LOGIN = "您尚未登录";
    static final long DAY = 86400000L;
    static final SecureRandom RND = new SecureRandom();

    // ------------------------------------------------------------------ entities (public fields, read by tests)
    public static class User {
        public long id, regDate;
        public String mobilePhone, email, name, realName, avatarUri, signature, password, payPassword;
        public Short gender;
        public Long birthDay;
        public boolean emailVerified;
        public double cashableRmb;
        public long pointCount;
    }
    public static class Session {
        public String id, captcha, regPhone;
        public Long userId, resetUserId;
        public boolean oldPhoneOk, payCodeOk, fresh;
        public final Map<String, String> codes = new HashMap<>();
    }
    public static class Shop {
        public long id;
        public String shopName, shopDescription, shopLogo, qq, wangwang, shopPromotionUrl, returnAddress;
        public JsonNode carriage, banners, navigation, categories, specialBars;
    }
    public static class Sku {
        public long id;
        public String productCode, specName, janCode;
        public double price, weight;
        public Double priceFirstPhase, priceSecondPhase, originalPrice;
        public Integer limitNum;
        public int stock;
        public Product root;
    }
    public static class Product {
        public String productCode, title, subTitle, description;
        public int saleType, created, sales;
        public long shopId, shopCategoryId, categoryId;
        public Long brandId, createTime, preSaleStartDate, preSaleEndDate, lastSaleStartDate, lastSaleEndDate;
        public Integer preSaleStart, preSaleEnd, lastSaleStart, lastSaleEnd;
        public List<Long> natureValueIds = new ArrayList<>();
        public List<String> images = new ArrayList<>();
        public List<List<String>> params = new ArrayList<>();
        public List<Sku> sons = new ArrayList<>();
    }
    public static class Promotion {
        public long id;
        public Long shopId;
        public String promotionName, previewImageUrl;
        public double amount, deduction;
        public int start, end, total, perUser = 1;
        public long validStartTime, validEndTime;
        public boolean cancelFlag;
    }
    public static class Coupon { public long id, userId, promotionId, createTime; public Long orderNo; public boolean used; }
    public static class CartLine { public long id, userId, createTime; public String skuCode; public int quantity; public boolean buyNow; }
    public static class Address {
        public long id, userId;
        public Long areaId;
        public String consignee, mobilePhone, phone, name, detailAddress, postalCode;
        public boolean defaultFlag;
    }
    public static class OrderItem {
        public long id;
        public String skuCode, rootCode, title, previewImageUrl, specName;
        public int quantity, saleType;
        public double price, priceFirstPhase, priceSecondPhase, weight;
    }
    public static class Order {
        public long id, orderNo, userId, shopId, createTime, updateTime;
        public int orderStatus, saleType, quantity;
        public Long lastSaleStartDate, lastSaleEndDate, sendTime, firstCouponId, secondCouponId, secondConsumePoint;
        public double totalPrice, carriageFee, priceFirstPhase, priceSecondPhase, actualPayPrice, weight, firstPaid;
        public double firstCouponFee, secondCouponFee;
        public long firstConsumePoint;
        public String orderRemark, cancelReason, dlytmplName;
        public Integer cancelType;
        public ObjectNode carriage, firstPay, secondPay;
        public List<OrderItem> items = new ArrayList<>();
        public List<ObjectNode> tracks = new ArrayList<>(), logistics = new ArrayList<>();
    }
    public static class Trade {
        public String outTradeNo;
        public long userId, createTime;
        public int type, status;            // type 1000 order, 2000 balance payment, 3000 recharge; status 0 waiting, 1 paid, 2 failed/closed
        public Integer payType;
        public Long payTime, alipayTime;
        public double amount, paid;
        public List<Long> orderNos = new ArrayList<>();
        public Long couponId;               // reservations of a balance payment (type 2000), applied when paid
        public long points;
        public double carriage, couponFee, due;
        public List<String> success = new ArrayList<>(), failure = new ArrayList<>();
        public ArrayNode errors = M.createArrayNode();
    }
    public static class Fav { public long id, userId, createTime; public String skuCode; }
    public static class AccountLog { public long id, userId, time; public double change; public int type; public String message; }
    public static class PointLog { public long id, userId, time; public long point; public int type; public String remark; }
    public static class Msg { public long id, userId, sendTime; public Long readTime; public String title, content, paramData; public int type = 1000; }
    public static class Consult {
        public long id, userId, shopId, createTime;
        public Long replyTime;
        public String productCode, content, contact, reply;
        public int type;
    }
    public static class AfterSale {
        public long id, orderNo, userId, shopId, createTime, updateTime;
        public String afterSaleNo, reason, description, refuseReason, handleRemark;
        public int type, status;
        public List<String> images = new ArrayList<>();
        public ObjectNode userLogistics, shopLogistics;
    }

    // ------------------------------------------------------------------ state
    public String baseUrl;
    public final long t0 = System.currentTimeMillis();
    public JsonNode seed;
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, String> lastCodes = new HashMap<>();
    public String lastCaptcha;
    public final Map<Long, Shop> shops = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final Map<String, Sku> skus = new LinkedHashMap<>();
    public final Map<Long, Promotion> promotions = new LinkedHashMap<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<CartLine> carts = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, Trade> trades = new LinkedHashMap<>();
    public final List<Fav> favs = new ArrayList<>();
    public final List<AccountLog> accountLogs = new ArrayList<>();
    public final List<PointLog> pointLogs = new ArrayList<>();
    public final List<Msg> msgs = new ArrayList<>();
    public final List<Consult> consults = new ArrayList<>();
    public final List<AfterSale> afterSales = new ArrayList<>();
    public final Map<String, Long> pointCodes = new LinkedHashMap<>();
    public final Map<String, Long> pointCodeUsedBy = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, Integer> hotWords = new LinkedHashMap<>();
    public final Map<Long, List<String>> history = new HashMap<>();
    final Map<Long, Long> catParent = new HashMap<>();
    final Map<Long, Long> shopCatParent = new HashMap<>();
    final Map<String, ObjectNode> areas = new HashMap<>();
    final Map<String, List<String>> areaSons = new HashMap<>();
    private long seq = 5000, orderSeq;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/catalogue.json")) {
            if (in == null) throw new IllegalStateException("/stubserver/catalogue.json not on the classpath");
            seed = M.readTree(in);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (User u : list("users", new TypeReference<List<User>>() {})) {
            u.password = md5(u.password);
            u.payPassword = u.payPassword == null ? null : md5(u.payPassword);
            u.regDate = t0 - 30 * DAY;
            users.put(u.id, u);
        }
        for (Shop s : list("shops", new TypeReference<List<Shop>>() {})) {
            shops.put(s.id, s);
            indexTree(s.categories, "sons", null, shopCatParent);
        }
        for (Product p : list("products", new TypeReference<List<Product>>() {})) {
            p.createTime = t0 + p.created * DAY;
            p.preSaleStartDate = days(p.preSaleStart);
            p.preSaleEndDate = days(p.preSaleEnd);
            p.lastSaleStartDate = days(p.lastSaleStart);
            p.lastSaleEndDate = days(p.lastSaleEnd);
            products.put(p.productCode, p);
            for (Sku s : p.sons) {
                s.root = p;
                skus.put(s.productCode, s);
            }
        }
        for (Promotion p : list("promotions", new TypeReference<List<Promotion>>() {})) {
            p.validStartTime = t0 + p.start * DAY;
            p.validEndTime = t0 + p.end * DAY;
            promotions.put(p.id, p);
        }
        for (Address a : list("addresses", new TypeReference<List<Address>>() {})) {
            a.id = next();
            addresses.add(a);
        }
        for (Coupon c : list("userCoupons", new TypeReference<List<Coupon>>() {})) {
            c.id = next();
            c.createTime = t0 - DAY;
            coupons.add(c);
        }
        for (JsonNode m : seed.path("messages")) {
            message(m.path("userId").asLong(), m.path("title").asText(), m.path("content").asText()).sendTime = t0 + m.path("days").asLong() * DAY;
        }
        for (JsonNode c : seed.path("pointCodes")) pointCodes.put(c.path("code").asText(), c.path("points").asLong());
        int rank = 100;
        for (JsonNode w : seed.path("hotWords")) hotWords.put(w.asText(), rank--);
        indexTree(seed.path("categories"), "sonCategoryList", null, catParent);
        ObjectNode china = o("id", "1", "name", "中国", "enabled", true, "areaDescription", M.createArrayNode());
        areas.put("1", china);
        indexAreas(seed.path("areas"), "1", new ArrayList<String>());
    }

    private <T> List<T> list(String key, TypeReference<List<T>> type) {
        List<T> l = M.convertValue(seed.path(key), type);
        return l == null ? new ArrayList<T>() : l;
    }

    private Long days(Integer d) { return d == null ? null : t0 + d * DAY; }

    private void indexTree(JsonNode nodes, String sons, Long parent, Map<Long, Long> into) {
        for (JsonNode n : nodes) {
            into.put(n.path("id").asLong(), parent);
            indexTree(n.path(sons), sons, n.path("id").asLong(), into);
        }
    }

    private void indexAreas(JsonNode nodes, String parent, List<String> path) {
        List<String> sons = new ArrayList<>();
        for (JsonNode n : nodes) {
            String id = n.path("id").asText();
            List<String> p = new ArrayList<>(path);
            p.add(n.path("name").asText());
            areas.put(id, o("id", id, "name", n.path("name").asText(), "enabled", true, "areaDescription", M.valueToTree(p),
                    "parentArea", areas.get(parent).deepCopy().without("parentArea")));
            sons.add(id);
            indexAreas(n.path("sons"), id, p);
        }
        areaSons.put(parent, sons);
    }

    // ------------------------------------------------------------------ helpers
    long next() { return ++seq; }
    static long now() { return System.currentTimeMillis(); }
    static double r2(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }
    static String stamp(String pattern) { return new SimpleDateFormat(pattern).format(new Date()); }
    long newOrderNo() { return Long.parseLong(stamp("yyyyMMdd")) * 1000000L + (++orderSeq); }
    String newTradeNo() { return "T" + stamp("yyyyMMddHHmmss") + (++orderSeq); }
    static String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(RND.nextInt(10));
        return b.toString();
    }

    public static String md5(String s) {
        return s == null ? null : md5(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
    public static String md5(byte[] bytes) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static ObjectNode o(Object... kv) {
        ObjectNode n = M.createObjectNode();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) n.set((String) kv[i], v instanceof JsonNode ? (JsonNode) v : M.valueToTree(v));
        }
        return n;
    }
    static ArrayNode arr(Collection<? extends JsonNode> items) { ArrayNode a = M.createArrayNode(); a.addAll(items); return a; }

    /** A Spring-Data page of the given items (page 0-based; size < 1 means 20). */
    static ObjectNode page(List<? extends JsonNode> all, int page, int size) {
        // A negative page is read as 0 and a size below 1 as 20, whereas Spring Data's PageRequest
        // rejects both with an IllegalArgumentException.
        if (size < 1) size = 20;
        if (page < 0) page = 0;
        int from = (int) Math.min((long) page * size, all.size()), to = Math.min(from + size, all.size());
        int pages = (all.size() + size - 1) / size;
        return o("content", arr(all.subList(from, to)), "totalPages", pages, "totalElements", all.size(),
                "last", page >= pages - 1, "first", page == 0, "numberOfElements", to - from, "size", size, "number", page);
    }

    Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            s = new Session();
            s.id = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
            s.fresh = true;
            sessions.put(s.id, s);
        }
        return s;
    }

    /** Sends an SMS / e-mail code: kept in the session under key, logged, readable through lastCode(target). */
    String sendCode(Session s, String key, String target) {
        String c = code(6);
        s.codes.put(key + ":" + target, c);
        lastCodes.put(target, c);
        StubServer.log((target.contains("@") ? "e-mail" : "SMS") + " code for " + target + ": " + c);
        return c;
    }
    boolean checkCode(Session s, String key, String target, String given) {
        String c = s.codes.get(key + ":" + target);
        return c != null && c.equals(given == null ? null : given.trim());
    }

    User findUser(String account) {
        if (account == null) return null;
        for (User u : users.values()) {
            if (account.equals(u.mobilePhone) || account.equalsIgnoreCase(String.valueOf(u.email)) || account.equals(u.name)) return u;
        }
        return null;
    }

    Msg message(long userId, String title, String content) {
        Msg m = new Msg();
        m.id = next();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.sendTime = now();
        msgs.add(m);
        return m;
    }

    void points(User u, long delta, int type, String remark) {
        u.pointCount += delta;
        PointLog l = new PointLog();
        l.id = next(); l.userId = u.id; l.time = now(); l.point = delta; l.type = type; l.remark = remark;
        pointLogs.add(l);
    }

    void account(User u, double delta, int type, String message) {
        u.cashableRmb = r2(u.cashableRmb + delta);
        AccountLog l = new AccountLog();
        l.id = next(); l.userId = u.id; l.time = now(); l.change = r2(delta); l.type = type; l.message = message;
        accountLogs.add(l);
    }

    Product product(String code) {
        Product p = products.get(code);
        if (p == null && skus.containsKey(code)) p = skus.get(code).root;
        if (p == null) throw new StubServer.Fail("商品不存在或已下架");
        return p;
    }

    Sku sku(String code) {
        Sku s = code == null ? null : skus.get(code);
        if (s == null) throw new StubServer.Fail("商品不存在或已下架");
        return s;
    }

    // ------------------------------------------------------------------ labels
    static final Map<Integer, String> LABELS = map(1000, "现货", 0, "无货", 2000, "预售未开始", 2001, "预售中", 2002, "预售结束", 3001, "补款中", 3002, "补款结束");
    static final Map<Integer, String> ORDER_STATUS = map(1000, "待付款", 1001, "待补款", 2000, "待发货", 3000, "待收货", 4000, "已完成",
            10000, "已取消", 11000, "待退款", 11001, "退款失败", 11002, "已退款");
    static final Map<Integer, String> AS_STATUS = map(1000, "待审核", 2000, "待用户回寄", 3000, "待商家收货", 4000, "已收货",
            5000, "待平台退款", 10000, "已完成", 10001, "已驳回");
    static final Map<Integer, String> AS_TYPE = map(1000, "退货", 2000, "换货");
    static final Map<Integer, String> ACCOUNT_TYPE = map(1000, "预存款充值", 2000, "订单退款", 4000, "用户支付订单消费", 5000, "管理员扣减",
            6000, "管理员充值", 100000, "其他");
    static final Map<Integer, String> POINT_TYPE = map(1000, "兑换码兑换", 2000, "订单抵扣", 3000, "订单取消返还", 4000, "购物赠送");
    static final Map<Integer, String> PAY_TYPE = map(1000, "支付宝", 2000, "余额支付");

    static Map<Integer, String> map(Object... kv) {
        Map<Integer, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((Integer) kv[i], (String) kv[i + 1]);
        return m;
    }

    // ------------------------------------------------------------------ catalogue views
    int stock(Product p) { int n = 0; for (Sku s : p.sons) n += s.stock; return n; }

    int saleStatus(Product p) {
        long t = now();
        if (p.saleType != 2000) return stock(p) > 0 ? 1000 : 0;
        if (p.preSaleStartDate != null && t < p.preSaleStartDate) return 2000;
        if (p.preSaleEndDate == null || t <= p.preSaleEndDate) return 2001;
        if (p.lastSaleStartDate != null && t < p.lastSaleStartDate) return 2002;
        if (p.lastSaleEndDate == null || t <= p.lastSaleEndDate) return 3001;
        return 3002;
    }

    boolean enableBuy(Sku s) {
        int st = saleStatus(s.root);
        return s.stock > 0 && (st == 1000 || st == 2001) && (s.limitNum == null || s.limitNum > 0);
    }

    double price(Product p) {
        double min = Double.MAX_VALUE;
        for (Sku s : p.sons) min = Math.min(min, s.price);
        return p.sons.isEmpty() ? 0 : min;
    }

    String image(Product p) { return p.images.isEmpty() ? "$BASE/img/product.png" : p.images.get(0); }

    ObjectNode shopDto(long id) {
        Shop s = shops.get(id);
        return s == null ? null : o("id", s.id, "shopName", s.shopName, "shopDescription", s.shopDescription, "shopLogo", s.shopLogo,
                "qq", s.qq, "wangwang", s.wangwang, "shopPromotionUrl", s.shopPromotionUrl);
    }

    ObjectNode productSummary(Product p) {
        int st = saleStatus(p);
        return o("productCode", p.productCode, "title", p.title, "subTitle", p.subTitle, "previewImageUrl", image(p),
                "url", "$BASE/product/" + p.productCode + ".html", "saleType", p.saleType, "price", price(p),
                "saleStatusE", LABELS.get(st), "moreSpec", p.sons.size() > 1, "shopId", p.shopId, "shop", shopDto(p.shopId),
                "createTime", p.createTime, "updateTime", p.createTime, "onShelvesTime", p.createTime,
                "preSaleStartDate", p.preSaleStartDate, "preSaleEndDate", p.preSaleEndDate,
                "lastSaleStartDate", p.lastSaleStartDate, "lastSaleEndDate", p.lastSaleEndDate);
    }

    ObjectNode productFull(Product p, User u) {
        ObjectNode n = productSummary(p);
        ArrayNode images = M.createArrayNode(), params = M.createArrayNode(), natures = M.createArrayNode(), sons = M.createArrayNode();
        int i = 0;
        for (String img : p.images) images.add(o("id", ++i, "imageUrl", img, "indexValue", i));
        i = 0;
        for (List<String> pr : p.params) params.add(o("id", ++i, "parameterName", pr.get(0), "parameterValue", pr.get(1), "indexValue", i));
        for (JsonNode np : seed.path("natureProps")) {
            for (JsonNode v : np.path("naturePropValueList")) if (p.natureValueIds.contains(v.path("id").asLong())) natures.add(v);
        }
        for (Sku s : p.sons) sons.add(skuDto(s, u, false));
        List<String> promos = new ArrayList<>();
        for (Promotion pr : promotions.values()) if (applies(pr, p.shopId) && running(pr)) promos.add(pr.promotionName);
        n.put("description", p.description);
        n.set("brand", brand(p.brandId));
        n.set("category", category(p.categoryId));
        n.put("brandUrl", p.brandId == null ? null : "$BASE/search.html?brand_id=" + p.brandId);
        n.put("shopCategoryId", String.valueOf(p.shopCategoryId));
        n.set("promotions", M.valueToTree(promos));
        n.set("productImageList", images);
        n.set("productParameterList", params);
        n.set("naturePropValueList", natures);
        n.set("sonProductList", sons);
        return n;
    }

    ObjectNode skuDto(Sku s, User u, boolean withRoot) {
        Long fav = null;
        if (u != null) for (Fav f : favs) if (f.userId == u.id && f.skuCode.equals(s.productCode)) fav = f.id;
        boolean pre = s.root.saleType == 2000;
        return o("id", s.id, "productCode", s.productCode, "specName", s.specName, "price", s.price,
                "priceFirstPhase", pre ? s.priceFirstPhase : s.price, "priceSecondPhase", pre ? s.priceSecondPhase : 0.0,
                "originalPrice", s.originalPrice, "limitNum", s.limitNum, "weight", s.weight, "janCode", s.janCode,
                "deleteFlag", false, "favouriteId", fav, "productStore", o("stockQuantity", s.stock), "enableBuy", enableBuy(s),
                "rootProduct", withRoot ? productSummary(s.root) : null);
    }

    JsonNode brand(Long id) {
        for (JsonNode b : seed.path("brands")) if (id != null && b.path("id").asLong() == id) return b;
        return null;
    }

    JsonNode category(long id) { return findTree(seed.path("categories"), "sonCategoryList", "id", id); }

    static JsonNode findTree(JsonNode nodes, String sons, String key, long id) {
        for (JsonNode n : nodes) {
            if (n.path(key).asLong() == id) return n;
            JsonNode f = findTree(n.path(sons), sons, key, id);
            if (f != null) return f;
        }
        return null;
    }

    static boolean under(Map<Long, Long> parents, long node, long ancestor) {
        for (Long c = node; c != null; c = parents.get(c)) if (c == ancestor) return true;
        return false;
    }

    /** Special bars with their product codes expanded into products (shop ids into shops for type F). */
    ArrayNode specials(JsonNode bars) {
        ArrayNode out = M.createArrayNode();
        long id = 0;
        for (JsonNode b : bars) {
            ArrayNode contents = M.createArrayNode();
            int i = 0;
            for (JsonNode c : b.path("contents")) {
                Shop s = "F".equals(b.path("type").asText()) ? shops.get(c.asLong()) : null;
                if (s != null) {
                    contents.add(o("id", b.path("type").asText().hashCode() * 100L + (++id), "url", "$BASE/shop/" + s.id + ".html",
                            "imageUrl", s.shopLogo, "appImageUrl", s.shopLogo, "imageDescribe", s.shopName, "indexValue", ++i));
                    continue;
                }
                Product p = products.get(c.asText());
                if (p == null) continue;
                contents.add(o("id", b.path("type").asText().hashCode() * 100L + (++id), "url", "$BASE/product/" + p.productCode + ".html",
                        "imageUrl", image(p), "appImageUrl", image(p), "imageDescribe", p.title, "indexValue", ++i, "rootProduct", productSummary(p)));
            }
            out.add(o("title", b.path("title").asText(), "moreUrl", b.path("moreUrl").textValue(), "type", b.path("type").asText(),
                    "specialContents", contents));
        }
        return out;
    }

    // ------------------------------------------------------------------ coupons
    boolean running(Promotion p) { long t = now(); return !p.cancelFlag && t >= p.validStartTime && t <= p.validEndTime; }
    static boolean applies(Promotion p, long shopId) { return p.shopId == null || p.shopId == shopId; }
    int taken(Promotion p, Long userId) {
        int n = 0;
        for (Coupon c : coupons) if (c.promotionId == p.id && (userId == null || c.userId == userId)) n++;
        return n;
    }

    ObjectNode promotionDto(Promotion p, User u, String statusE) {
        long t = now();
        String take, takeE;
        if (p.cancelFlag || t > p.validEndTime) { take = "4000"; takeE = "已结束"; }
        else if (t < p.validStartTime) { take = "4000"; takeE = "未开始"; }
        else if (u != null && taken(p, u.id) >= p.perUser) { take = "2000"; takeE = "已领取"; }
        else if (taken(p, null) >= p.total) { take = "3000"; takeE = "已抢光"; }
        else { take = "1000"; takeE = "立即领取"; }
        Shop s = p.shopId == null ? null : shops.get(p.shopId);
        ObjectNode shop = s == null ? o("id", 0, "shopName", "全场通用", "shopLogo", "$BASE/img/logo.png")
                : o("id", s.id, "shopName", s.shopName, "shopLogo", s.shopLogo, "qq", s.qq, "wangwang", s.wangwang, "shopUrl", s.shopPromotionUrl);
        if (statusE == null) statusE = t < p.validStartTime ? "未开始" : t > p.validEndTime || p.cancelFlag ? "已结束" : "进行中";
        return o("id", p.id, "promotionName", p.promotionName, "amount", p.amount, "deduction", p.deduction,
                "validStartTime", p.validStartTime, "validEndTime", p.validEndTime, "cancelFlag", p.cancelFlag,
                "promotionStatusE", statusE, "takeStatus", take, "takeStatusE", takeE, "shop", shop);
    }

    /** 1000 未使用, 2000 已使用, 3000 已过期. */
    int couponState(Coupon c) {
        if (c.used) return 2000;
        return now() > promotions.get(c.promotionId).validEndTime ? 3000 : 1000;
    }

    ObjectNode couponDto(Coupon c, User u) {
        Promotion p = promotions.get(c.promotionId);
        int st = couponState(c);
        return o("id", c.id, "showSideType", 1, "indexValue", p.id, "previewImageUrl", p.previewImageUrl,
                "promotion", promotionDto(p, u, st == 1000 ? "未使用" : st == 2000 ? "已使用" : "已过期"));
    }

    // ------------------------------------------------------------------ user views
    ObjectNode userDto(User u) {
        int unread = 0, couponCount = 0;
        for (Msg m : msgs) if (m.userId == u.id && m.readTime == null) unread++;
        for (Coupon c : coupons) if (c.userId == u.id && couponState(c) == 1000) couponCount++;
        return o("id", u.id, "name", u.name, "mobilePhone", u.mobilePhone, "email", u.email, "realName", u.realName,
                "avatarUri", u.avatarUri, "gender", u.gender, "birthDay", u.birthDay, "hasPayPassword", u.payPassword != null,
                "emailVerified", u.emailVerified, "signature", u.signature, "regDate", u.regDate, "userGroupNames", "普通会员",
                "role", o("id", 1, "name", "ROLE_USER", "description", "普通会员"),
                "userAccount", o("id", u.id, "cashableRmb", r2(u.cashableRmb), "pointCount", u.pointCount),
                "unReadCount", unread, "couponCount", couponCount);
    }

    ObjectNode area(Long id) { return id == null ? null : areas.get(String.valueOf(id)); }

    ObjectNode addressDto(Address a) {
        ObjectNode area = area(a.areaId);
        StringBuilder d = new StringBuilder();
        if (area != null) for (JsonNode n : area.path("areaDescription")) d.append(n.asText());
        return o("id", a.id, "consignee", a.consignee, "mobilePhone", a.mobilePhone, "phone", a.phone, "name", a.name,
                "area", area, "areaId", a.areaId, "defaultFlag", a.defaultFlag, "postalCode", a.postalCode,
                "detailAddress", a.detailAddress, "areaDescription", d.toString());
    }

    // ------------------------------------------------------------------ orders
    Order order(User u, long orderNo) {
        for (Order o : orders) if (o.orderNo == orderNo && (u == null || o.userId == u.id)) return o;
        throw new StubServer.Fail("订单不存在");
    }

    AfterSale afterSaleOf(Order o) {
        AfterSale last = null;
        for (AfterSale a : afterSales) if (a.orderNo == o.orderNo) last = a;
        return last;
    }

    void track(Order o, String name, String text) {
        o.updateTime = now();
        o.tracks.add(o("id", next(), "createTime", o.updateTime, "orderId", o.id, "trackStatus", o("id", (long) o.orderStatus, "name", name, "text", text)));
    }

    ObjectNode orderItemDto(Order o, OrderItem i) {
        Shop s = shops.get(o.shopId);
        Sku sku = skus.get(i.skuCode);
        ObjectNode data = o("id", sku == null ? null : sku.id, "productCode", i.skuCode, "specName", i.specName, "price", i.price,
                "priceFirstPhase", i.priceFirstPhase, "priceSecondPhase", i.priceSecondPhase, "weight", i.weight,
                "limitNum", sku == null ? null : sku.limitNum, "enableBuy", sku != null && enableBuy(sku),
                "rootProduct", o("productCode", i.rootCode, "title", i.title, "previewImageUrl", i.previewImageUrl, "saleType", i.saleType));
        return o("id", i.id, "orderNo", o.orderNo, "rootProductCode", i.rootCode, "productTitle", i.title, "previewImageUrl", i.previewImageUrl,
                "productUrl", "$BASE/product/" + i.rootCode + ".html", "quantity", i.quantity, "saleType", i.saleType,
                "saleTypeE", LABELS.get(i.saleType == 2000 ? 2001 : 1000).substring(0, 2), "remark", i.specName,
                "shopName", s == null ? null : s.shopName, "append", o.orderStatus == 1001, "productData", data);
    }

    ObjectNode discountDto(Order o) {
        double pts = r2((o.firstConsumePoint + (o.secondConsumePoint == null ? 0 : o.secondConsumePoint)) / 100.0);
        return o("id", o.id, "totalDiscount", r2(o.firstCouponFee + o.secondCouponFee + pts), "firstCouponId", o.firstCouponId,
                "firstCouponFee", o.firstCouponFee, "secondCouponId", o.secondCouponId, "secondCouponFee", o.secondCouponFee,
                "fullSaveFee", 0.0, "fullDiscountFee", 0.0, "discountPoint", pts, "firstConsumePoint", o.firstConsumePoint,
                "secondConsumePoint", o.secondConsumePoint);
    }

    ObjectNode orderDto(Order o) {
        AfterSale a = afterSaleOf(o);
        ArrayNode items = M.createArrayNode();
        for (OrderItem i : o.items) items.add(orderItemDto(o, i));
        ObjectNode carriage = o.carriage.deepCopy();
        carriage.put("carriageFee", o.carriageFee).put("weight", o.weight).put("quantity", o.quantity).put("sendTime", o.sendTime);
        ObjectNode d = discountDto(o);
        return o("id", o.id, "orderNo", o.orderNo, "orderStatus", o.orderStatus, "orderStatusE", ORDER_STATUS.get(o.orderStatus),
                "saleType", o.saleType, "enableCancel", o.orderStatus == 1000, "createTime", o.createTime, "updateTime", o.updateTime,
                "lastSaleStartDate", o.lastSaleStartDate, "lastSaleEndDate", o.lastSaleEndDate, "totalPrice", o.totalPrice,
                "carriageFee", o.carriageFee, "priceFirstPhase", o.priceFirstPhase, "priceSecondPhase", o.priceSecondPhase,
                "actualPayPrice", o.actualPayPrice, "totalDiscount", d.get("totalDiscount"), "orderRemark", o.orderRemark,
                "buyerWords", o.orderRemark, "cancelReason", o.cancelReason, "cancelType", o.cancelType,
                "cancelTypeE", o.cancelType == null ? null : o.cancelType == 1000 ? "用户取消" : "超时取消",
                "afterSaleNo", a == null ? null : a.afterSaleNo, "afterSaleStatus", a == null ? null : a.status,
                "afterSaleStatusE", a == null ? null : AS_STATUS.get(a.status), "terminalType", 2000, "shop", shopDto(o.shopId),
                "productInfoList", items, "orderCarriage", carriage, "orderDiscountInfo", d, "dlytmplName", o.dlytmplName,
                "orderLogisticsList", arr(o.logistics), "orderTrackList", arr(o.tracks), "user", userDto(users.get(o.userId)),
                "firstOrderPaymentPhase", o.firstPay, "secondOrderPaymentPhase", o.secondPay);
    }

    double carriage(Shop s, double amount, double weight) {
        JsonNode c = s.carriage;
        if (c == null) return 0;
        double free = c.path("free").asDouble();
        if (free > 0 && amount >= free) return 0;
        double extraKg = Math.max(0, Math.ceil(weight - c.path("firstWeight").asDouble(1)));
        return r2(c.path("first").asDouble() + extraKg * c.path("extra").asDouble());
    }

    /** Pays a trade (payType 1000 Alipay, 2000 balance): moves its orders on; returns the PayResultResponse. */
    ObjectNode settle(Trade t, int payType) {
        User u = users.get(t.userId);
        long time = now();
        t.payType = payType;
        t.payTime = time;
        if (t.type == 3000) {
            account(u, t.amount, 1000, "账户充值 " + t.outTradeNo);
            t.paid = t.amount;
        } else {
            for (Long no : t.orderNos) {
                Order o = null;
                for (Order x : orders) if (x.orderNo == no) o = x;
                int expected = t.type == 2000 ? 1001 : 1000;
                if (o == null || o.orderStatus != expected) {
                    t.failure.add(String.valueOf(no));
                    t.errors.add(o("orderNo", String.valueOf(no), "productTitle", o == null || o.items.isEmpty() ? null : o.items.get(0).title,
                            "error", o == null ? "订单不存在" : "订单状态已变更（" + ORDER_STATUS.get(o.orderStatus) + "）"));
                    continue;
                }
                double due = t.type == 2000 ? t.due : o.actualPayPrice;
                ObjectNode pay = o("id", next(), "outTradeNo", t.outTradeNo, "outTradeType", t.type, "payType", payType,
                        "payTypeE", PAY_TYPE.get(payType), "totalAmount", due, "totalPoint", t.type == 2000 ? t.points : o.firstConsumePoint,
                        "tradeCode", "TRADE_SUCCESS", "tradeTime", time, "createTime", t.createTime, "userId", u.id, "deleteFlag", false);
                if (t.type == 2000) {
                    o.secondPay = pay;
                    o.carriageFee = t.carriage;
                    o.secondCouponId = t.couponId;
                    o.secondCouponFee = t.couponFee;
                    o.secondConsumePoint = t.points;
                    o.actualPayPrice = r2(o.firstPaid + due);
                    o.orderStatus = 2000;
                    track(o, "PAID", "尾款已支付，等待商家发货");
                } else {
                    o.firstPay = pay;
                    o.firstPaid = due;
                    if (o.saleType == 2000) {
                        o.orderStatus = 1001;
                        o.actualPayPrice = o.priceSecondPhase;
                        track(o, "PAID", "定金已支付，请在补款期内支付尾款");
                    } else {
                        o.orderStatus = 2000;
                        track(o, "PAID", "订单已支付，等待商家发货");
                    }
                }
                for (OrderItem i : o.items) if (products.containsKey(i.rootCode)) products.get(i.rootCode).sales += i.quantity;
                t.paid = r2(t.paid + due);
                t.success.add(String.valueOf(no));
            }
            if (payType == 2000 && t.paid > 0) account(u, -t.paid, 4000, "订单支付 " + t.outTradeNo);
            if (payType == 1000 && t.amount - t.paid > 0.001) account(u, r2(t.amount - t.paid), 2000, "支付失败订单退款 " + t.outTradeNo);
            if (t.type == 2000 && t.success.isEmpty()) release(t);
        }
        t.status = 1;
        return payResult(t);
    }

    /** Gives back what an unpaid balance-payment trade reserved. */
    void release(Trade t) {
        if (t.couponId != null) for (Coupon c : coupons) if (c.id == t.couponId) { c.used = false; c.orderNo = null; }
        if (t.points > 0) points(users.get(t.userId), t.points, 3000, "补款未完成返还");
        t.couponId = null;
        t.points = 0;
    }

    ObjectNode payResult(Trade t) {
        ObjectNode r = o("outTradeNo", t.outTradeNo, "tradeNo", t.outTradeNo, "refundFlag", !t.failure.isEmpty(),
                "success", M.valueToTree(t.success), "failure", M.valueToTree(t.failure), "payErrorVOs", t.errors);
        if (t.status == 1) {
            r.put("resultType", "success");
            r.set("paymentInfo", o("outTradeNo", t.outTradeNo, "payTime", String.valueOf(t.payTime), "payType", PAY_TYPE.get(t.payType),
                    "totalAmount", String.format("%.2f", t.paid), "tradeCode", "TRADE_SUCCESS"));
        } else {
            r.put("resultType", "failed");
            r.put("errorMsg", t.status == 2 ? "支付失败" : "支付尚未完成");
            r.set("failure", M.valueToTree(t.orderNos));
        }
        return r;
    }

    Trade trade(User u, String no) {
        Trade t = no == null ? null : trades.get(no);
        if (t == null || (u != null && t.userId != u.id)) throw new StubServer.Fail("交易不存在");
        return t;
    }

    Trade newTrade(User u, int type, double amount) {
        Trade t = new Trade();
        t.outTradeNo = newTradeNo();
        t.userId = u.id;
        t.type = type;
        t.amount = r2(amount);
        t.createTime = now();
        trades.put(t.outTradeNo, t);
        return t;
    }

    // ------------------------------------------------------------------ actions of the seller / payment gateway (test interface)
    void ship(long orderNo) {
        Order o = order(null, orderNo);
        if (o.orderStatus != 2000) throw new StubServer.Fail("订单不是待发货状态：" + ORDER_STATUS.get(o.orderStatus));
        o.orderStatus = 3000;
        o.sendTime = now();
        String corp = shops.get(o.shopId).carriage.path("name").asText("快递");
        String code = "SF" + code(10);
        o.logistics.add(o("id", next(), "logisticsCode", code, "dlycorp", o("id", (long) corp.hashCode(), "name", corp, "indexValue", 1)));
        track(o, "SHIPPED", "商家已发货，" + corp + " " + code);
        message(o.userId, "订单已发货", "您的订单 " + o.orderNo + " 已由" + corp + "发出，运单号 " + code + "。");
    }

    void alipayNotify(String outTradeNo, boolean success) {
        Trade t = trade(null, outTradeNo);
        if (t.status != 0) return;
        if (success) {
            settle(t, 1000);
        } else {
            t.status = 2;
            if (t.type == 2000) release(t);
        }
    }

    AfterSale afterSale(User u, String no) {
        for (AfterSale a : afterSales) if (a.afterSaleNo.equals(no) && (u == null || a.userId == u.id)) return a;
        throw new StubServer.Fail("售后单不存在");
    }

    private AfterSale step(String no, int from, int to, String msg) {
        AfterSale a = afterSale(null, no);
        if (a.status != from) throw new StubServer.Fail("售后单状态不是" + AS_STATUS.get(from) + "：" + AS_STATUS.get(a.status));
        a.status = to;
        a.updateTime = now();
        message(a.userId, "售后进度通知", "您的售后单 " + no + " " + msg);
        return a;
    }

    void approveAfterSale(String no) {
        AfterSale a = step(no, 1000, 2000, "已通过审核，请寄回商品。");
        a.handleRemark = "审核通过，请寄回商品";
        a.shopLogistics = o("id", next(), "addressInfo", shops.get(a.shopId).returnAddress);
    }

    void rejectAfterSale(String no, String reason) {
        AfterSale a = step(no, 1000, 10001, "已被驳回：" + reason);
        a.refuseReason = reason;
        a.handleRemark = reason;
    }

    void receiveReturn(String no) {
        AfterSale a = afterSale(null, no);
        step(no, 3000, a.type == 1000 ? 5000 : 4000, "商家已收到退回的商品。");
        if (a.type == 1000) order(null, a.orderNo).orderStatus = 11000;
    }

    void completeAfterSale(String no) {
        AfterSale a = afterSale(null, no);
        step(no, a.status == 5000 ? 5000 : 4000, 10000, a.type == 1000 ? "已退款至账户余额。" : "换货商品已重新发出。");
        Order o = order(null, a.orderNo);
        if (a.type == 1000) {
            account(users.get(a.userId), o.actualPayPrice, 2000, "订单退款 " + o.orderNo);
            o.orderStatus = 11002;
            track(o, "REFUNDED", "退款已完成");
            a.handleRemark = "退款完成";
        } else {
            ObjectNode l = a.shopLogistics == null ? o() : a.shopLogistics;
            l.put("logisticsName", shops.get(a.shopId).carriage.path("name").asText()).put("logisticsCode", "SF" + code(10));
            a.shopLogistics = l;
            a.handleRemark = "换货已发出";
        }
    }

    void replyConsultation(long id, String reply) {
        for (Consult c : consults) {
            if (c.id == id) {
                c.reply = reply;
                c.replyTime = now();
                message(c.userId, "咨询回复", "您的咨询已回复：" + reply);
                return;
            }
        }
        throw new StubServer.Fail("咨询不存在");
    }

    void startBalancePhase(String productCode) {
        Product p = product(productCode);
        long t = now();
        p.preSaleEndDate = t - 60000;
        p.lastSaleStartDate = t - 60000;
        p.lastSaleEndDate = t + 7 * DAY;
        for (Order o : orders) {
            for (OrderItem i : o.items) {
                if (i.rootCode.equals(p.productCode)) {
                    o.lastSaleStartDate = p.lastSaleStartDate;
                    o.lastSaleEndDate = p.lastSaleEndDate;
                    if (o.orderStatus == 1001) message(o.userId, "补款提醒", "您的预售订单 " + o.orderNo + " 已进入补款期，请及时支付尾款。");
                }
            }
        }
    }
}
