/*
 * Stub shop server: a stand-in for the real shop backend, written for this app's calls.
 * Shopping endpoints: cart, settlement and fees (freight, coupons, points), orders and their states,
 * trades and payment (balance, Alipay), after-sale requests.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.Store.*;

import static stubserver.Store.M;
import static stubserver.Store.o;
import static stubserver.Store.r2;

class OrderApi {

    /** One settle group = one future order: a shop's spot goods, or one pre-sale product, or a 补款 order. */
    static class Group {
        Shop shop;
        int saleType;
        final List<CartLine> lines = new ArrayList<>();
        Order order;
        Coupon coupon;
        String remark;
        double goods, full, balance, carriage, couponFee, weight, pay;
        int qty;
        long points;
    }

    static class Plan {
        final List<Group> groups = new ArrayList<>();
        Address address;
        long maxPoint, points;
    }

    static void register(StubServer s) {
        // ---------------------------------------------------------------- cart
        s.on("POST", "api/cart/insert", r -> {
            User u = r.user();
            Sku k = r.store.sku(r.need("productCode", "请选择商品"));
            int q = qty(r.b("quantity"));
            CartLine l = null;
            for (CartLine x : r.store.carts) if (x.userId == u.id && !x.buyNow && x.skuCode.equals(k.productCode)) l = x;
            check(r.store, k, (l == null ? 0 : l.quantity) + q);
            if (l == null) {
                l = line(r.store, u, k, 0, false);
            }
            l.quantity += q;
            return o();
        });
        s.on("PUT", "api/cart/update", r -> {
            CartLine l = cartLine(r, StubServer.num(r.need("id", "参数错误")));
            int q = qty(r.b("quantity"));
            check(r.store, r.store.sku(l.skuCode), q);
            l.quantity = q;
            return o();
        });
        s.on("GET", "api/cart/getCartList", r -> {
            User u = r.user();
            Map<Long, List<ObjectNode>> byShop = new LinkedHashMap<>();
            for (int i = r.store.carts.size() - 1; i >= 0; i--) {
                CartLine l = r.store.carts.get(i);
                if (l.userId != u.id || l.buyNow || !r.store.skus.containsKey(l.skuCode)) continue;
                byShop.computeIfAbsent(r.store.skus.get(l.skuCode).root.shopId, k -> new ArrayList<>()).add(cartDto(r.store, l));
            }
            List<ObjectNode> out = new ArrayList<>();
            for (Map.Entry<Long, List<ObjectNode>> e : byShop.entrySet()) {
                out.add(o("shopId", e.getKey(), "shopName", r.store.shops.get(e.getKey()).shopName, "cartDTOs", Store.arr(e.getValue())));
            }
            return out;
        });
        s.on("GET", "api/cart/getQuantity", r -> {
            User u = r.userOrNull();
            int n = 0;
            for (CartLine l : r.store.carts) if (u != null && l.userId == u.id && !l.buyNow) n++;
            return o("count", n);
        });
        s.on("DELETE", "api/cart/delete", r -> {
            User u = r.user();
            Set<Long> ids = UserApi.ids(r.q("ids"));
            r.store.carts.removeIf(l -> l.userId == u.id && ids.contains(l.id));
            return o();
        });

        // ---------------------------------------------------------------- settle / fee / create orders
        s.on("POST", "api/order/settleOrder", r -> {
            User u = r.user();
            if (r.b("orderNo") != null) {
                Order o = r.store.order(u, StubServer.num(r.b("orderNo")));
                checkAppend(o);
                supersede(r.store, o);
                ObjectNode dto = r.store.orderDto(o);
                dto.set("couponDTOs", usable(r.store, u, o.shopId, o.priceSecondPhase));
                return o("cartFailTDOs", M.createArrayNode(), "settleDTOs", M.createArrayNode(), "orderListDTO", dto);
            }
            List<CartLine> lines = new ArrayList<>();
            for (JsonNode id : r.json().path("ids")) lines.add(cartLine(r, id.asLong()));
            if (lines.isEmpty()) throw new Fail("请选择要结算的商品");
            return settle(r.store, u, lines);
        });
        s.on("POST", "api/order/buy", r -> {
            User u = r.user();
            Sku k = r.store.sku(r.need("productCode", "请选择商品"));
            r.store.carts.removeIf(l -> l.userId == u.id && l.buyNow);
            CartLine l = line(r.store, u, k, qty(r.b("quantity")), true);
            List<CartLine> lines = new ArrayList<>();
            lines.add(l);
            return settle(r.store, u, lines);
        });
        s.on("POST", "api/order/getFee", r -> fee(plan(r, r.user())));
        s.on("POST", "api/order/getPayment", r -> {
            User u = r.user();
            JsonNode oc = r.json().path("orderCouponDTOs").path(0);
            if (oc.has("orderNo")) supersede(r.store, r.store.order(u, oc.path("orderNo").asLong()));
            Plan p = plan(r, u);
            if (p.groups.isEmpty()) throw new Fail("请选择要结算的商品");
            Store st = r.store;
            Group first = p.groups.get(0);
            if (first.order != null) {
                Order o = first.order;
                Trade t = st.newTrade(u, 2000, first.pay);
                t.orderNos.add(o.orderNo);
                t.due = first.pay;
                t.carriage = first.carriage;
                t.couponFee = first.couponFee;
                t.points = first.points;
                if (first.coupon != null) {
                    t.couponId = first.coupon.id;
                    first.coupon.used = true;
                    first.coupon.orderNo = o.orderNo;
                }
                if (first.points > 0) st.points(u, -first.points, 2000, "订单补款抵扣 " + o.orderNo);
                if (first.remark != null && !first.remark.isEmpty()) o.orderRemark = first.remark;
                return o("outTradeNo", t.outTradeNo);
            }
            double total = 0;
            List<Long> nos = new ArrayList<>();
            for (Group g : p.groups) {
                Order o = create(st, u, g, p.address);
                nos.add(o.orderNo);
                total += g.pay;
            }
            Trade t = st.newTrade(u, 1000, total);
            t.orderNos.addAll(nos);
            return o("outTradeNo", t.outTradeNo);
        });
        s.on("POST", "api/order/getPay", r -> {
            User u = r.user();
            if (!r.json().isArray() || r.json().size() == 0) throw new Fail("请选择要支付的订单");
            double total = 0;
            List<Long> nos = new ArrayList<>();
            for (JsonNode n : r.json()) {
                Order o = r.store.order(u, n.asLong());
                if (o.orderStatus != 1000) throw new Fail("订单 " + o.orderNo + " 当前不可支付（" + Store.ORDER_STATUS.get(o.orderStatus) + "）");
                nos.add(o.orderNo);
                total += o.actualPayPrice;
            }
            Trade t = r.store.newTrade(u, 1000, total);
            t.orderNos.addAll(nos);
            return o("outTradeNo", t.outTradeNo);
        });

        // ---------------------------------------------------------------- orders
        s.on("GET", "api/order/getPagingList", r -> {
            User u = r.user();
            Long status = r.ql("orderStatus");
            String key = r.q("titleOrNo");
            List<ObjectNode> out = new ArrayList<>();
            for (int i = r.store.orders.size() - 1; i >= 0; i--) {
                Order o = r.store.orders.get(i);
                if (o.userId != u.id || (status != null && o.orderStatus != status)) continue;
                if (key != null && !matches(o, key)) continue;
                out.add(r.store.orderDto(o));
            }
            return Store.page(out, r.qi("page", 0), r.qi("size", 10));
        });
        s.on("GET", "api/order/get", r -> r.store.orderDto(r.store.order(r.user(), r.qreq("orderNo"))));
        s.on("GET", "api/order/getCountMap", r -> {
            User u = r.user();
            ObjectNode n = o();
            for (Integer st : Store.ORDER_STATUS.keySet()) n.put(String.valueOf(st), 0);
            for (Order o : r.store.orders) if (o.userId == u.id) n.put(String.valueOf(o.orderStatus), n.path(String.valueOf(o.orderStatus)).asInt() + 1);
            return n;
        });
        s.on("PUT", "api/order/cancelOrder", r -> {
            User u = r.user();
            Order o = r.store.order(u, StubServer.num(r.need("orderNo", "参数错误")));
            if (o.orderStatus != 1000) throw new Fail("订单当前状态不可取消（" + Store.ORDER_STATUS.get(o.orderStatus) + "）");
            o.orderStatus = 10000;
            o.cancelReason = r.b("reason");
            o.cancelType = 1000;
            for (Coupon c : r.store.coupons) if (o.firstCouponId != null && c.id == o.firstCouponId) { c.used = false; c.orderNo = null; }
            if (o.firstConsumePoint > 0) r.store.points(u, o.firstConsumePoint, 3000, "订单取消返还 " + o.orderNo);
            for (OrderItem i : o.items) if (r.store.skus.containsKey(i.skuCode)) r.store.skus.get(i.skuCode).stock += i.quantity;
            r.store.track(o, "CANCELLED", "订单已取消：" + o.cancelReason);
            return o();
        });
        s.on("PUT", "api/order/receiveGoods", r -> {
            User u = r.user();
            Order o = r.store.order(u, StubServer.num(r.need("orderNo", "参数错误")));
            if (o.orderStatus != 3000) throw new Fail("订单当前状态不可确认收货（" + Store.ORDER_STATUS.get(o.orderStatus) + "）");
            o.orderStatus = 4000;
            r.store.track(o, "FINISHED", "已确认收货，订单完成");
            long award = (long) Math.floor(o.actualPayPrice);
            if (award > 0) r.store.points(u, award, 4000, "订单完成赠送 " + o.orderNo);
            return o();
        });

        // ---------------------------------------------------------------- pay
        s.on("GET", "api/pay/getPayInfo", r -> {
            Trade t = r.store.trade(r.user(), r.q("outTradeNo"));
            return o("outTradeType", t.type, "totalAmount", t.amount);
        });
        s.on("POST", "api/pay/toPay", r -> {
            User u = r.user();
            Trade t = r.store.trade(u, r.b("outTradeNo"));
            if (t.status == 1) throw new Fail("该交易已支付");
            if (t.status == 2) throw new Fail("交易已关闭，请重新发起支付");
            if ("1000".equals(r.b("payType"))) {
                t.alipayTime = Store.now();
                // The order string built here has a fixed app_id, an MD5 sign over the trade
                // number and a secret, and its fields at the top level. A real Alipay app-pay
                // order string instead puts the order fields inside biz_content, carries
                // sign_type, timestamp and version, and is signed with the merchant's RSA key, so
                // the Alipay client would not accept this string as a genuine payment order.
                String q = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + t.outTradeNo
                        + "&total_amount=" + String.format("%.2f", t.amount) + "&subject=" + (t.type == 3000 ? "账户充值" : "商城订单")
                        + "&notify_url=" + r.base() + "/pay/alipay/notify&sign=" + Store.md5(t.outTradeNo + ShopApi.UPLOAD_SECRET);
                return o("outTradeNo", t.outTradeNo, "queryString", q);
            }
            if (!"2000".equals(r.b("payType"))) throw new Fail("不支持的支付方式");
            if (t.type == 3000) throw new Fail("充值不能使用余额支付");
            if (u.payPassword == null) throw new Fail("请先设置支付密码");
            if (!u.payPassword.equalsIgnoreCase(String.valueOf(r.b("msk")))) throw new Fail("支付密码错误");
            double due = 0;
            for (Long no : t.orderNos) {
                for (Order o : r.store.orders) {
                    if (o.orderNo == no && o.orderStatus == (t.type == 2000 ? 1001 : 1000)) due += t.type == 2000 ? t.due : o.actualPayPrice;
                }
            }
            if (r2(due) > u.cashableRmb) throw new Fail("余额不足");
            return r.store.settle(t, 2000);
        });
        s.on("GET", "api/pay/alipay/result", r -> r.store.payResult(r.store.trade(r.user(), r.q("outTradeNo"))));
        s.on("GET", "pay/alipay/result/checkWaitSuccess.html", r -> {
            Trade t = r.store.trade(r.userOrNull(), r.q("outTradeNo"));
            if (t.status == 0 && t.alipayTime != null && Store.now() - t.alipayTime > 60000) {
                t.status = 2;
                if (t.type == 2000) r.store.release(t);
            }
            if (t.status == 2) throw new Fail("支付失败");
            return o("result", String.valueOf(t.status == 1));
        });
        s.on("POST", "pay/alipay/notify", r -> {
            String status = r.b("trade_status");
            // Alipay's asynchronous notifications carry sign and sign_type fields that the
            // receiver is expected to verify. This stub reads only trade_status and out_trade_no
            // and passes the trade number and a success flag to the store without checking any
            // signature.
            r.store.alipayNotify(r.need("out_trade_no", "参数错误"), "TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status));
            return new Raw("text/plain", "success");
        });

        // ---------------------------------------------------------------- after-sale
        s.on("POST", "api/afterSale/insertAfterSale", r -> {
            User u = r.user();
            JsonNode b = r.json();
            Order o = null;
            for (Order x : r.store.orders) if (x.id == b.path("orderId").asLong() && x.userId == u.id) o = x;
            if (o == null) throw new Fail("订单不存在");
            if (o.orderStatus != 4000) throw new Fail("订单完成后才能申请售后");
            AfterSale last = r.store.afterSaleOf(o);
            if (last != null && last.status < 10000) throw new Fail("该订单已有售后申请正在处理");
            int type = b.path("afterSaleType").asInt();
            if (!Store.AS_TYPE.containsKey(type)) throw new Fail("请选择售后类型");
            AfterSale a = new AfterSale();
            a.reason = r.need("reason", "请选择售后原因");
            a.description = r.need("reasonDescription", "请描述问题");
            for (JsonNode img : b.path("afterSaleImageList")) a.images.add(img.asText());
            if (a.images.isEmpty() || a.images.size() > 5) throw new Fail("请上传1-5张图片");
            a.id = r.store.next();
            a.afterSaleNo = "AS" + Store.stamp("yyyyMMdd") + a.id;
            a.orderNo = o.orderNo; a.userId = u.id; a.shopId = o.shopId; a.type = type; a.status = 1000;
            a.createTime = a.updateTime = Store.now();
            r.store.afterSales.add(a);
            return o();
        });
        s.on("GET", "api/afterSale/getPagingList", r -> {
            User u = r.user();
            Long status = r.ql("status");
            String key = r.q("keyword");
            List<ObjectNode> out = new ArrayList<>();
            for (int i = r.store.afterSales.size() - 1; i >= 0; i--) {
                AfterSale a = r.store.afterSales.get(i);
                if (a.userId != u.id || (status != null && a.status != status)) continue;
                if (key != null && !a.afterSaleNo.contains(key) && !matches(r.store.order(null, a.orderNo), key)) continue;
                out.add(afterSaleDto(r.store, a));
            }
            return Store.page(out, r.qi("page", 0), r.qi("size", 10));
        });
        s.on("GET", "api/afterSale/get", r -> afterSaleDto(r.store, r.store.afterSale(r.user(), r.q("afterSaleNo"))));
        s.on("POST", "api/afterSale/insertUserLogistics", r -> {
            User u = r.user();
            AfterSale a = r.store.afterSale(u, r.need("afterSaleNo", "参数错误"));
            if (a.status != 2000) throw new Fail("售后单当前状态不可寄回（" + Store.AS_STATUS.get(a.status) + "）");
            Address ad = UserApi.address(r, StubServer.num(r.need("userAddressId", "请选择地址")));
            ObjectNode area = r.store.area(ad.areaId);
            a.userLogistics = o("id", r.store.next(), "logisticsName", r.need("logisticsName", "请选择快递公司"),
                    "logisticsCode", r.need("logisticsCode", "请输入运单号"), "contactName", ad.consignee, "mobilePhone", ad.mobilePhone,
                    "phone", ad.phone, "areaDescription", area == null ? null : area.get("areaDescription"), "postalCode", ad.postalCode,
                    "address", ad.detailAddress, "createTime", Store.now());
            a.status = 3000;
            a.updateTime = Store.now();
            return o();
        });
    }

    static int qty(String raw) {
        long q = raw == null ? 1 : StubServer.num(raw);
        if (q < 1) throw new Fail("购买数量不正确");
        return (int) Math.min(q, Integer.MAX_VALUE);
    }

    /** Why this quantity of a SKU cannot be bought now, or null. */
    static String problem(Store st, Sku k, int q) {
        if (!st.enableBuy(k)) return k.stock <= 0 ? "库存不足" : "商品当前不可购买（" + Store.LABELS.get(st.saleStatus(k.root)) + "）";
        if (k.limitNum != null && q > k.limitNum) return "超出限购数量（限购" + k.limitNum + "件）";
        if (q > k.stock) return "库存不足（剩余" + k.stock + "件）";
        return null;
    }

    static void check(Store st, Sku k, int q) {
        String p = problem(st, k, q);
        if (p != null) throw new Fail(p);
    }

    static CartLine line(Store st, User u, Sku k, int q, boolean buyNow) {
        CartLine l = new CartLine();
        l.id = st.next(); l.userId = u.id; l.skuCode = k.productCode; l.quantity = q; l.buyNow = buyNow; l.createTime = Store.now();
        st.carts.add(l);
        return l;
    }

    static CartLine cartLine(Req r, long id) {
        User u = r.user();
        for (CartLine l : r.store.carts) if (l.id == id && l.userId == u.id) return l;
        throw new Fail("购物车中没有该商品");
    }

    static ObjectNode cartDto(Store st, CartLine l) {
        Sku k = st.skus.get(l.skuCode);
        Product p = k.root;
        boolean pre = p.saleType == 2000;
        return o("id", l.id, "productCode", k.productCode, "parentProductCode", p.productCode, "title", p.title, "previewImageUrl", st.image(p),
                "specName", k.specName, "saleType", p.saleType, "quantity", l.quantity, "limitNum", k.limitNum, "stockNum", k.stock,
                "price", k.price, "priceFirstPhase", pre ? k.priceFirstPhase : k.price, "priceSecondPhase", pre ? k.priceSecondPhase : 0.0,
                "weight", r2(k.weight * l.quantity), "productUrl", "$BASE/product/" + p.productCode + ".html", "createTime", l.createTime,
                "terminalType", 2000, "shopId", p.shopId, "shopName", st.shops.get(p.shopId).shopName, "append", false, "shop", st.shopDto(p.shopId));
    }

    /** CartSettleDTO for cart lines: failures, or one settle group per shop (pre-sale products each on their own). */
    static ObjectNode settle(Store st, User u, List<CartLine> lines) {
        ArrayNode fails = M.createArrayNode();
        Map<String, List<CartLine>> groups = new LinkedHashMap<>();
        for (CartLine l : lines) {
            Sku k = st.skus.get(l.skuCode);
            String p = k == null ? "商品已下架" : problem(st, k, l.quantity);
            if (p != null) {
                fails.add(o("title", k == null ? l.skuCode : k.root.title, "previewImageUrl", k == null ? null : st.image(k.root),
                        "specName", k == null ? null : k.specName, "failString", p));
                continue;
            }
            String key = k.root.shopId + (k.root.saleType == 2000 ? ":" + k.root.productCode : "");
            groups.computeIfAbsent(key, x -> new ArrayList<>()).add(l);
        }
        ArrayNode settles = M.createArrayNode();
        if (fails.size() == 0) {
            for (List<CartLine> g : groups.values()) {
                Product p = st.skus.get(g.get(0).skuCode).root;
                ArrayNode carts = M.createArrayNode();
                double due = 0;
                for (CartLine l : g) {
                    ObjectNode c = cartDto(st, l);
                    carts.add(c);
                    due += c.path("priceFirstPhase").asDouble() * l.quantity;
                }
                settles.add(o("dlytmplName", st.shops.get(p.shopId).carriage.path("name").asText(), "cartDTOs", carts,
                        "couponDTOs", usable(st, u, p.shopId, due)));
            }
        }
        return o("cartFailTDOs", fails, "settleDTOs", settles);
    }

    static boolean usable(Store st, Coupon c, User u, long shopId, double amount) {
        Promotion p = st.promotions.get(c.promotionId);
        return c.userId == u.id && st.couponState(c) == 1000 && Store.now() >= p.validStartTime && Store.applies(p, shopId) && amount >= p.amount;
    }

    static ArrayNode usable(Store st, User u, long shopId, double amount) {
        ArrayNode out = M.createArrayNode();
        for (Coupon c : st.coupons) if (usable(st, c, u, shopId, amount)) out.add(st.couponDto(c, u));
        return out;
    }

    static void checkAppend(Order o) {
        if (o.orderStatus != 1001) throw new Fail("订单不是待补款状态");
        long t = Store.now();
        if (o.lastSaleStartDate == null || t < o.lastSaleStartDate || (o.lastSaleEndDate != null && t > o.lastSaleEndDate)) {
            throw new Fail("当前不在补款时间内");
        }
    }

    /** Works out a PayParamDTO: groups, coupons, freight, points (100 points = ¥1). */
    static Plan plan(Req r, User u) {
        Store st = r.store;
        JsonNode b = r.json();
        Plan plan = new Plan();
        Set<Long> usedCoupons = new HashSet<>();
        if (b.path("orderCouponDTOs").size() > 0) {
            JsonNode oc = b.path("orderCouponDTOs").get(0);
            Group g = new Group();
            g.order = st.order(u, oc.path("orderNo").asLong());
            checkAppend(g.order);
            g.shop = st.shops.get(g.order.shopId);
            g.saleType = 2000;
            g.goods = g.order.priceSecondPhase;
            g.full = g.order.totalPrice;
            g.balance = g.order.priceSecondPhase;
            g.weight = g.order.weight;
            g.qty = g.order.quantity;
            g.carriage = st.carriage(g.shop, g.order.totalPrice, g.order.weight);
            g.coupon = coupon(st, oc.path("couponId"));
            g.remark = oc.path("orderRemark").asText(null);
            plan.groups.add(g);
        } else {
            for (JsonNode sp : b.path("settleParamPDTOs")) {
                Group g = new Group();
                for (JsonNode id : sp.path("cartParamDTOs")) g.lines.add(cartLine(r, id.asLong()));
                if (g.lines.isEmpty()) continue;
                for (CartLine l : g.lines) {
                    Sku k = st.sku(l.skuCode);
                    String p = problem(st, k, l.quantity);
                    if (p != null) throw new Fail(k.root.title + "：" + p);
                    if (g.shop != null && (g.shop.id != k.root.shopId || g.saleType != k.root.saleType)) throw new Fail("结算商品分组不正确");
                    g.shop = st.shops.get(k.root.shopId);
                    g.saleType = k.root.saleType;
                    boolean pre = g.saleType == 2000;
                    g.goods += (pre ? k.priceFirstPhase : k.price) * l.quantity;
                    g.balance += (pre ? k.priceSecondPhase : 0) * l.quantity;
                    g.full += k.price * l.quantity;
                    g.weight += k.weight * l.quantity;
                    g.qty += l.quantity;
                }
                g.goods = r2(g.goods);
                g.carriage = g.saleType == 2000 ? 0 : st.carriage(g.shop, g.goods, g.weight);
                g.coupon = coupon(st, sp.path("couponId"));
                g.remark = sp.path("orderRemark").asText(null);
                plan.groups.add(g);
            }
        }
        long allowed = 0;
        for (Group g : plan.groups) {
            if (g.coupon != null) {
                if (!usable(st, g.coupon, u, g.shop.id, g.goods)) throw new Fail("优惠券不可用：" + st.promotions.get(g.coupon.promotionId).promotionName);
                if (!usedCoupons.add(g.coupon.id)) throw new Fail("同一张优惠券不能重复使用");
                g.couponFee = Math.min(st.promotions.get(g.coupon.promotionId).deduction, g.goods);
            }
            allowed += (long) Math.floor((g.goods - g.couponFee) * 100 + 1e-6);
        }
        plan.maxPoint = Math.min(u.pointCount, allowed);
        plan.points = b.path("point").asLong(0);
        if (plan.points < 0 || plan.points > plan.maxPoint) throw new Fail("可用积分不足，最多可使用" + plan.maxPoint + "积分");
        long left = plan.points;
        for (Group g : plan.groups) {
            g.points = Math.min(left, (long) Math.floor((g.goods - g.couponFee) * 100 + 1e-6));
            left -= g.points;
            g.pay = r2(g.goods + g.carriage - g.couponFee - g.points / 100.0);
        }
        long addressId = b.path("addressId").asLong(0);
        for (Address a : st.addresses) if (a.id == addressId && a.userId == u.id) plan.address = a;
        if (plan.address == null && plan.groups.size() > 0 && plan.groups.get(0).order == null) throw new Fail("请选择收货地址");
        return plan;
    }

    /** Closes the unpaid balance-payment trades of an order, giving back their coupon and points. */
    static void supersede(Store st, Order o) {
        for (Trade t : st.trades.values()) {
            if (t.type == 2000 && t.status == 0 && t.orderNos.contains(o.orderNo)) {
                st.release(t);
                t.status = 2;
            }
        }
    }

    static Coupon coupon(Store st, JsonNode id) {
        if (id == null || id.isNull() || id.isMissingNode()) return null;
        for (Coupon c : st.coupons) if (c.id == id.asLong()) return c;
        throw new Fail("优惠券不存在");
    }

    static ObjectNode fee(Plan p) {
        ArrayNode fees = M.createArrayNode();
        double goods = 0, order = 0, coupon = 0, carriage = 0, pay = 0, reduce = 0, weight = 0;
        int qty = 0;
        for (Group g : p.groups) {
            double red = r2(g.couponFee + g.points / 100.0), shown = g.order != null ? g.full : g.goods;
            fees.add(o("productPrice", shown, "orderPrice", g.order != null ? g.goods : null, "couponPrice", g.couponFee,
                    "carriagePrice", g.carriage, "payPrice", g.pay, "reducePrice", red, "weight", r2(g.weight), "quantity", g.qty,
                    "maxPoint", p.maxPoint));
            goods += shown;
            order += g.order != null ? g.goods : 0;
            coupon += g.couponFee;
            carriage += g.carriage;
            pay += g.pay;
            reduce += red;
            weight += g.weight;
            qty += g.qty;
        }
        return o("productPrice", r2(goods), "orderPrice", r2(order), "couponPrice", r2(coupon), "carriagePrice", r2(carriage),
                "payPrice", r2(pay), "reducePrice", r2(reduce), "weight", r2(weight), "quantity", qty, "maxPoint", p.maxPoint, "feeDTOs", fees);
    }

    /** Creates a 待付款 order from a settle group: reserves stock, the coupon and the points. */
    static Order create(Store st, User u, Group g, Address a) {
        Order o = new Order();
        o.id = st.next();
        o.orderNo = st.newOrderNo();
        o.userId = u.id;
        o.shopId = g.shop.id;
        o.createTime = o.updateTime = Store.now();
        o.orderStatus = 1000;
        o.saleType = g.saleType;
        o.quantity = g.qty;
        o.weight = r2(g.weight);
        o.totalPrice = r2(g.full);
        o.carriageFee = g.carriage;
        o.priceFirstPhase = g.goods;
        o.priceSecondPhase = r2(g.balance);
        o.actualPayPrice = g.pay;
        o.orderRemark = g.remark;
        o.dlytmplName = g.shop.carriage.path("name").asText();
        o.firstConsumePoint = g.points;
        ObjectNode area = st.area(a.areaId);
        o.carriage = o("id", o.id, "contactName", a.consignee, "address", a.detailAddress, "mobilePhone", a.mobilePhone, "phone", a.phone,
                "postalCode", a.postalCode, "areaDescription", area == null ? null : area.get("areaDescription"), "userId", u.id,
                "createTime", o.createTime, "updateTime", o.createTime);
        for (CartLine l : g.lines) {
            Sku k = st.skus.get(l.skuCode);
            OrderItem i = new OrderItem();
            i.id = st.next();
            i.skuCode = k.productCode; i.rootCode = k.root.productCode; i.title = k.root.title; i.previewImageUrl = st.image(k.root);
            i.specName = k.specName; i.quantity = l.quantity; i.saleType = k.root.saleType; i.price = k.price; i.weight = k.weight;
            i.priceFirstPhase = g.saleType == 2000 ? k.priceFirstPhase : k.price;
            i.priceSecondPhase = g.saleType == 2000 ? k.priceSecondPhase : 0;
            o.items.add(i);
            k.stock -= l.quantity;
            if (g.saleType == 2000) {
                o.lastSaleStartDate = k.root.lastSaleStartDate;
                o.lastSaleEndDate = k.root.lastSaleEndDate;
            }
        }
        st.carts.removeAll(g.lines);
        if (g.coupon != null) {
            o.firstCouponId = g.coupon.id;
            o.firstCouponFee = g.couponFee;
            g.coupon.used = true;
            g.coupon.orderNo = o.orderNo;
        }
        if (g.points > 0) st.points(u, -g.points, 2000, "订单抵扣 " + o.orderNo);
        st.orders.add(o);
        st.track(o, "SUBMITTED", "订单已提交，等待付款");
        return o;
    }

    static boolean matches(Order o, String key) {
        if (String.valueOf(o.orderNo).contains(key)) return true;
        for (OrderItem i : o.items) if (i.title.contains(key)) return true;
        return false;
    }

    static ObjectNode afterSaleDto(Store st, AfterSale a) {
        Order o = st.order(null, a.orderNo);
        ArrayNode items = M.createArrayNode(), images = M.createArrayNode();
        for (OrderItem i : o.items) items.add(st.orderItemDto(o, i));
        long n = 0;
        for (String img : a.images) images.add(o("id", a.id * 10 + (++n), "afterSaleId", a.id, "imageUrl", img));
        return o("id", a.id, "afterSaleNo", a.afterSaleNo, "orderId", o.id, "userId", a.userId, "shopId", a.shopId,
                "afterSaleType", a.type, "afterSaleTypeE", Store.AS_TYPE.get(a.type), "afterSaleStatus", a.status,
                "afterSaleStatusE", Store.AS_STATUS.get(a.status), "reason", a.reason, "reasonDescription", a.description,
                "refuseReason", a.refuseReason, "handleRemark", a.handleRemark, "createTime", a.createTime, "updateTime", a.updateTime,
                "productInfoList", items, "afterSaleImageList", images, "shop", st.shopDto(a.shopId),
                "order", o("orderNo", o.orderNo, "createTime", o.createTime, "priceFirstPhase", o.priceFirstPhase,
                        "priceSecondPhase", o.priceSecondPhase, "firstPayPrice", o.firstPaid,
                        "secondPayPrice", o.secondPay == null ? null : r2(o.actualPayPrice - o.firstPaid), "totalPrice", o.totalPrice,
                        "user", st.userDto(st.users.get(o.userId)), "orderDiscountInfo", st.discountDto(o)),
                "afterSaleUserLogistics", a.userLogistics, "afterSaleShopLogistics", a.shopLogistics);
    }
}
