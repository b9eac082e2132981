/*
 * Stub shop server: a stand-in for the real shop backend, written for this app's calls.
 * Catalogue endpoints: index content, categories, search, product detail, shops, promotions and coupons,
 * articles, help, version check, upload parameters, splash ad and the test paths.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.*;

import static stubserver.Store.M;
import static stubserver.Store.o;

class ShopApi {
    static final String UPLOAD_SECRET = "stub-form-api-secret";
    static final String BUCKET = "shop-img";

    static void register(StubServer s) {
        // ---------------------------------------------------------------- index
        s.on("GET", "api/index/banners", r -> r.store.seed.path("banners"));
        s.on("GET", "api/index/categories", r -> r.store.seed.path("categories"));
        s.on("GET", "api/category/getAll", r -> r.store.seed.path("categories"));
        s.on("GET", "api/index/category/{}", r -> {
            JsonNode c = r.store.category(r.gl(1));
            if (c == null) throw new Fail("分类不存在");
            return c;
        });
        s.on("GET", "api/index/article/{}", r -> {
            List<ObjectNode> out = new ArrayList<>();
            for (JsonNode a : articles(r.store, null)) {
                if (out.size() < r.gl(1)) out.add(o("id", a.path("id").asLong(), "title", a.path("title").asText(), "publishTime", a.path("publishTime").asLong()));
            }
            return out;
        });
        s.on("GET", "api/index/specialBars", r -> r.store.specials(r.store.seed.path("specialBars")));
        s.on("GET", "api/hotWord/firstTen", r -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(r.store.hotWords.entrySet());
            words.sort((a, b) -> b.getValue() - a.getValue());
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, Integer> w : words) if (out.size() < 10) out.add(w.getKey());
            return out;
        });
        s.on("POST", "ads", r -> o("imgUrl", r.store.seed.path("ads").path("imgUrl").asText()));

        // ---------------------------------------------------------------- search / product
        s.on("GET", "api/product/search", r -> search(r, null));
        s.on("GET", "api/shop/{}/product/search", r -> search(r, shop(r, r.gl(1)).id));
        s.on("GET", "api/product/get", r -> {
            Product p = r.store.product(r.q("productCode") == null ? "A85QUP8U90" : r.q("productCode"));
            User u = r.userOrNull();
            if (u != null) {
                List<String> h = r.store.history.computeIfAbsent(u.id, k -> new ArrayList<>());
                h.remove(p.productCode);
                h.add(0, p.productCode);
                if (h.size() > 50) h.remove(50);
            }
            return r.store.productFull(p, u);
        });
        s.on("GET", "api/product/getHistory", r -> {
            List<ObjectNode> out = new ArrayList<>();
            for (String code : r.store.history.getOrDefault(r.user().id, new ArrayList<String>())) {
                Product p = r.store.products.get(code);
                if (p != null) out.add(o("productCode", code, "title", p.title, "subTitle", p.subTitle, "previewImageUrl", r.store.image(p),
                        "price", String.format("%.2f", r.store.price(p)), "url", "$BASE/product/" + code + ".html"));
            }
            return out;
        });
        s.on("GET", "api/product/promotion/getList", r -> {
            Product p = r.store.product(r.q("productCode"));
            return promotions(r, p.shopId);
        });

        // ---------------------------------------------------------------- shop
        s.on("GET", "api/shop/{}", r -> r.store.shopDto(shop(r, r.gl(1)).id));
        s.on("GET", "api/shop/{}/banner", r -> shop(r, r.gl(1)).banners);
        s.on("GET", "api/shop/{}/navigation", r -> shop(r, r.gl(1)).navigation);
        s.on("GET", "api/shop/{}/specialBar", r -> r.store.specials(shop(r, r.gl(1)).specialBars));
        s.on("GET", "api/shop/{}/category", r -> shopCategories(shop(r, r.gl(1)), shop(r, r.gl(1)).categories, null));
        s.on("GET", "api/shop/{}/category/{}", r -> {
            Shop sh = shop(r, r.gl(1));
            JsonNode c = Store.findTree(shopCategories(sh, sh.categories, null), "sonShopCategoryList", "id", r.gl(2));
            if (c == null) throw new Fail("分类不存在");
            return c;
        });
        s.on("GET", "api/shopCategory/getAll", r -> {
            List<JsonNode> flat = new ArrayList<>();
            flatten(shopCategories(shop(r, r.qreq("shopId")), shop(r, r.qreq("shopId")).categories, null), flat);
            return flat;
        });
        s.on("GET", "api/backgroundImg/get", r -> o("shopId", String.valueOf(shop(r, r.qreq("shopId")).id),
                "imgUrl", "$BASE/img/shop" + r.qreq("shopId") + "_bg.png"));
        s.on("GET", "api/shop/{}/exhibitPromotion", r -> {
            User u = r.userOrNull();
            List<ObjectNode> out = new ArrayList<>();
            for (Promotion p : r.store.promotions.values()) {
                if (p.shopId == null || p.shopId != shop(r, r.gl(1)).id || !r.store.running(p)) continue;
                Long mine = null;
                if (u != null) for (Coupon c : r.store.coupons) if (c.userId == u.id && c.promotionId == p.id) mine = c.id;
                out.add(o("id", mine, "showSideType", mine == null ? 0 : 1, "indexValue", p.id, "previewImageUrl", p.previewImageUrl,
                        "promotion", r.store.promotionDto(p, u, null)));
            }
            return out;
        });

        // ---------------------------------------------------------------- promotions / coupons
        s.on("GET", "api/promotion/getList", r -> promotions(r, r.ql("shopId")));
        s.on("GET", "api/promotion/getPagingList", r -> Store.page(promotions(r, r.ql("shopId")), r.qi("page", 0), r.qi("size", 10)));
        s.on("GET", "api/promotion/get", r -> {
            Promotion p = r.store.promotions.get(r.qreq("promotionId"));
            if (p == null) throw new Fail("优惠券不存在");
            ObjectNode n = r.store.promotionDto(p, r.userOrNull(), null);
            ArrayNode list = M.createArrayNode();
            for (Product x : r.store.products.values()) {
                if (!Store.applies(p, x.shopId)) continue;
                ObjectNode sum = r.store.productSummary(x);
                list.add(sum.put("id", x.sons.get(0).id).put("productUrl", sum.path("url").asText()).put("status", 3).put("statusE", "通过")
                        .put("saleTypeE", x.saleType == 2000 ? "预售" : "现货"));
            }
            n.set("productList", list);
            return n;
        });
        s.on("POST", "api/coupon/takeCoupon", r -> {
            User u = r.user();
            Promotion p = r.store.promotions.get(r.json().path("id").asLong());
            if (p == null) throw new Fail("优惠券不存在");
            if (!r.store.running(p)) throw new Fail("优惠券不在领取时间内");
            if (r.store.taken(p, u.id) >= p.perUser) throw new Fail("您已领取过该优惠券");
            if (r.store.taken(p, null) >= p.total) throw new Fail("优惠券已领完");
            Coupon c = new Coupon();
            c.id = r.store.next(); c.userId = u.id; c.promotionId = p.id; c.createTime = Store.now();
            r.store.coupons.add(c);
            return r.store.promotionDto(p, u, null);
        });
        s.on("GET", "api/coupon/getPagingList", r -> Store.page(myCoupons(r, r.q("status")), r.qi("page", 1) - 1, r.qi("size", 15)));
        s.on("GET", "api/coupon/getList", r -> myCoupons(r, r.q("promotionStatus")));

        // ---------------------------------------------------------------- articles / help
        s.on("GET", "api/article/firstNode", r -> r.store.seed.path("articleNodes"));
        s.on("GET", "api/article/getPagingList", r -> Store.page(articles(r.store, r.ql("articleNode_id")), r.qi("page", 0), r.qi("size", 0)));
        s.on("GET", "api/article/getDetail", r -> article(r.store, r.qreq("id")));
        s.on("GET", "api/article/getAllNodeList", r -> articles(r.store, null));
        s.on("GET", "api/common/footer", r -> {
            ArrayNode help = r.store.seed.path("help").deepCopy();
            for (JsonNode h : help) {
                ((ObjectNode) h).put("modifyTime", r.store.t0);
                for (JsonNode c : h.path("footerList")) {
                    ((ObjectNode) c).without("content");
                    ((ObjectNode) c).put("footerUrl", "$BASE/help/" + c.path("id").asLong() + ".html").put("articleId", c.path("id").asLong())
                            .put("modifyTime", r.store.t0);
                }
            }
            return help;
        });

        // ---------------------------------------------------------------- version / upload / test paths
        s.on("GET", "api/mobile/version/get", r -> {
            ObjectNode v = r.store.seed.path("version").deepCopy();
            String name = v.path("versionName").asText();
            return v.put("apkUrl", "$BASE/download/zallelia_app_" + name + ".apk").put("apkHash", Store.md5(Assets.apk(name)));
        });
        s.on("GET", "api/utils/uploadImg", r -> {
            r.user();
            String folder = r.q("folder") == null ? "rofunds" : r.q("folder");
            long exp = Store.now() / 1000 + 1800;
            String policy = Base64.getEncoder().encodeToString(M.writeValueAsBytes(o("bucket", BUCKET, "expiration", exp,
                    "save-key", "/" + folder + "/{year}{mon}{day}/{random32}{.suffix}", "allow-file-type", "jpg,jpeg,png,gif,webp")));
            return o("apiUrl", "//" + r.host + "/upyun/", "bucket", BUCKET, "policy", policy, "signature", sign(policy),
                    "expiration", exp, "prefix", r.base() + "/files");
        });
        s.on("POST", "repeat", r -> {
            List<String> out = new ArrayList<>();
            long n = StubServer.num(r.need("path", "参数错误"));
            for (int i = 0; i < Math.min(n, 20); i++) out.add(String.valueOf(n));
            return out;
        });
        s.on("GET", "empty", r -> o());
        s.on("GET", "error", r -> {
            throw new Fail("请求出错了");
        });
    }

    static String sign(String policy) { return Store.md5(policy + "&" + UPLOAD_SECRET); }

    static Shop shop(Req r, long id) {
        Shop s = r.store.shops.get(id);
        if (s == null) throw new Fail("店铺不存在");
        return s;
    }

    static ArrayNode shopCategories(Shop s, JsonNode nodes, Long parent) {
        ArrayNode out = M.createArrayNode();
        for (JsonNode n : nodes) {
            long id = n.path("id").asLong();
            out.add(o("id", id, "shopId", s.id, "catName", n.path("catName").asText(), "disabled", false, "indexValue", n.path("indexValue").asInt(),
                    "shopCatUrl", "$BASE/search.html?shopId=" + s.id + "&shopCategoryId=" + id,
                    "parentCategory", parent == null ? null : o("id", parent, "shopId", s.id),
                    "sonShopCategoryList", shopCategories(s, n.path("sons"), id)));
        }
        return out;
    }

    static void flatten(JsonNode nodes, List<JsonNode> into) {
        for (JsonNode n : nodes) {
            into.add(n);
            flatten(n.path("sonShopCategoryList"), into);
        }
    }

    static ObjectNode search(Req r, Long shopId) {
        Store st = r.store;
        String kw = r.q("keyword") == null ? null : r.q("keyword").trim().toLowerCase();
        Long cat = r.ql("categoryId"), shopCat = r.ql("shopCategoryId"), brand = r.ql("brand_id");
        Long saleType = r.ql("saleType"), saleStatus = r.ql("saleStatus");
        Map<Long, Long> props = new HashMap<>();
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (e.getKey().startsWith("prop_") && !e.getValue().isEmpty()) props.put(StubServer.num(e.getKey().substring(5)), StubServer.num(e.getValue()));
        }
        if (kw != null && !kw.isEmpty() && r.qi("page", 0) == 0) st.hotWords.merge(r.q("keyword").trim(), 1, Integer::sum);
        List<Product> scope = new ArrayList<>(), hits = new ArrayList<>();
        for (Product p : st.products.values()) {
            if (shopId != null && p.shopId != shopId) continue;
            if (cat != null && !Store.under(st.catParent, p.categoryId, cat)) continue;
            if (shopCat != null && !Store.under(st.shopCatParent, p.shopCategoryId, shopCat)) continue;
            if (saleType != null && p.saleType != saleType) continue;
            if (saleStatus != null && st.saleStatus(p) != saleStatus) continue;
            if (kw != null && !kw.isEmpty() && !text(st, p).contains(kw)) continue;
            scope.add(p);
            if (brand != null && !brand.equals(p.brandId)) continue;
            boolean ok = true;
            for (Long v : props.values()) ok &= p.natureValueIds.contains(v);
            if (ok) hits.add(p);
        }
        String sort = r.q("sort") == null ? "" : r.q("sort").toLowerCase();
        Comparator<Product> c = null;
        if (sort.contains("price")) c = Comparator.comparingDouble(st::price);
        else if (sort.contains("time") || sort.contains("new") || sort.contains("shelves")) c = Comparator.comparingLong(p -> p.createTime);
        else if (!sort.isEmpty()) c = Comparator.comparingInt(p -> p.sales);
        if (c != null) hits.sort(sort.contains("asc") ? c : c.reversed());
        Set<Long> brands = new LinkedHashSet<>(), values = new LinkedHashSet<>();
        for (Product p : scope) {
            if (p.brandId != null) brands.add(p.brandId);
            values.addAll(p.natureValueIds);
        }
        ArrayNode brandList = M.createArrayNode(), propList = M.createArrayNode();
        for (Long b : brands) brandList.add(st.brand(b));
        for (JsonNode np : st.seed.path("natureProps")) {
            ArrayNode vs = M.createArrayNode();
            for (JsonNode v : np.path("naturePropValueList")) if (values.contains(v.path("id").asLong())) vs.add(v);
            if (vs.size() > 0) propList.add(((ObjectNode) np.deepCopy()).set("naturePropValueList", vs));
        }
        List<ObjectNode> items = new ArrayList<>();
        for (Product p : hits) items.add(st.productSummary(p));
        StringBuilder url = new StringBuilder("$BASE/search.html?");
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (!e.getKey().equals("page") && !e.getKey().equals("size")) url.append(e.getKey()).append('=').append(StubServer.enc(e.getValue())).append('&');
        }
        if (shopId != null) url.append("shopId=").append(shopId);
        return o("webUrl", url.toString(), "brandList", brandList, "naturePropList", propList,
                "pageJson", Store.page(items, r.qi("page", 0), r.qi("size", 10)));
    }

    static String text(Store st, Product p) {
        StringBuilder b = new StringBuilder(p.title).append(' ').append(p.subTitle).append(' ').append(p.productCode);
        JsonNode brand = st.brand(p.brandId);
        if (brand != null) b.append(' ').append(brand.path("brandName").asText()).append(' ').append(brand.path("brandAlias").asText());
        for (JsonNode np : st.seed.path("natureProps")) {
            for (JsonNode v : np.path("naturePropValueList")) if (p.natureValueIds.contains(v.path("id").asLong())) b.append(' ').append(v.path("propValue").asText());
        }
        return b.toString().toLowerCase();
    }

    /** Running promotions of a shop (with the mall-wide ones), or of all shops when shopId is null. */
    static List<ObjectNode> promotions(Req r, Long shopId) {
        User u = r.userOrNull();
        List<ObjectNode> out = new ArrayList<>();
        for (Promotion p : r.store.promotions.values()) {
            if (r.store.running(p) && (shopId == null || Store.applies(p, shopId))) out.add(r.store.promotionDto(p, u, null));
        }
        return out;
    }

    /** The user's coupons in a state: 1000 (or 0) unused, 2000 (or 1) used, 3000 (or 2) expired; null = all. */
    static List<ObjectNode> myCoupons(Req r, String status) {
        User u = r.user();
        Integer want = null;
        if (status != null) {
            long v = StubServer.num(status);
            want = v < 1000 ? (int) (v + 1) * 1000 : (int) v;
        }
        List<ObjectNode> out = new ArrayList<>();
        for (Coupon c : r.store.coupons) {
            if (c.userId == u.id && (want == null || r.store.couponState(c) == want)) out.add(0, r.store.couponDto(c, u));
        }
        return out;
    }

    static List<ObjectNode> articles(Store st, Long node) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode a : st.seed.path("articles")) {
            long n = a.path("nodeId").asLong();
            if (node == null || node == n || node == st.seed.path("articleNodes").path("id").asLong()) out.add(article(st, a.path("id").asLong()));
        }
        out.sort((a, b) -> Long.compare(b.path("publishTime").asLong(), a.path("publishTime").asLong()));
        return out;
    }

    static ObjectNode article(Store st, long id) {
        for (JsonNode a : st.seed.path("articles")) {
            if (a.path("id").asLong() != id) continue;
            long time = st.t0 + a.path("days").asLong() * Store.DAY;
            JsonNode node = Store.findTree(M.createArrayNode().add(st.seed.path("articleNodes")), "sonNodeList", "id", a.path("nodeId").asLong());
            return o("id", id, "title", a.path("title").asText(), "publishTime", time, "modifyTime", time, "content", a.path("content").asText(),
                    "deleteFlag", false, "url", "$BASE/article/" + id + ".html",
                    "articleNode", node == null ? null : o("id", node.path("id").asLong(), "nodeName", node.path("nodeName").asText()));
        }
        throw new Fail("文章不存在");
    }

    static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }
}
