/*
 * Stub shop server: a stand-in for the real shop backend, written for this app's calls.
 * Non-JSON resources: placeholder images, the login captcha image, the update APK, the UPYUN-style form
 * upload and the uploaded files, and the small web pages the app links to.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.Store.Product;

class Assets {
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};
    private static final Map<String, byte[]> APKS = new HashMap<>();
    private static byte[] placeholder;

    static void register(StubServer s) {
        s.on("GET", "img/**", r -> new Raw(200, "image/png", placeholder()));
        s.on("GET", "files/**", r -> {
            byte[] b = r.store.uploads.get("/" + r.g(1));
            return b == null ? new Raw(404, "text/plain", ShopApi.utf8("not found")) : new Raw(200, r.g(1).endsWith(".png") ? "image/png" : "image/jpeg", b);
        });
        s.on("GET", "download/zallelia_app_{}", r -> new Raw(200, "application/vnd.android.package-archive", apk(r.g(1).replaceAll("\\.apk$", ""))));
        s.on("GET", "api/user/reg/rand", r -> {
            String text = Store.code(4);
            r.session().captcha = text;
            r.store.lastCaptcha = text;
            StubServer.log("captcha for session " + r.session().id + ": " + text);
            return new Raw(200, "image/png", captcha(text));
        });
        s.on("POST", "upyun/{}", Assets::upload);
        s.on("GET", "app/regAgreement.html", r -> page("用户注册协议", r.store.seed.path("regAgreement").asText()));
        s.on("GET", "app/privacy.html", r -> page("隐私政策", r.store.seed.path("privacy").asText()));
        s.on("GET", "product/{}", r -> {
            Product p = r.store.product(r.g(1).replace(".html", ""));
            return page(p.title, "<img src=\"" + r.store.image(p) + "\"/><p>" + p.subTitle + "</p><p>¥" + r.store.price(p) + "</p>" + p.description);
        });
        s.on("GET", "shop/{}", r -> {
            Store.Shop sh = ShopApi.shop(r, StubServer.num(r.g(1).replace(".html", "")));
            return page(sh.shopName, "<img src=\"" + sh.shopLogo + "\"/><p>" + sh.shopDescription + "</p>");
        });
        s.on("GET", "article/{}", r -> {
            JsonNode a = ShopApi.article(r.store, StubServer.num(r.g(1).replace(".html", "")));
            return page(a.path("title").asText(), a.path("content").asText());
        });
        s.on("GET", "help/{}", r -> {
            long id = StubServer.num(r.g(1).replace(".html", ""));
            for (JsonNode h : r.store.seed.path("help")) {
                for (JsonNode c : h.path("footerList")) if (c.path("id").asLong() == id) return page(c.path("footerName").asText(), c.path("content").asText());
            }
            return new Raw(404, "text/html", ShopApi.utf8("not found"));
        });
        s.on("GET", "help.html", r -> page("帮助中心", "<p>客服QQ：10000</p>"));
        s.on("GET", "coupons.html", r -> page("领券中心", "<p>请在App中领取优惠券。</p>"));
        s.on("GET", "search.html", r -> {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonNode p : ShopApi.search(r, r.ql("shopId")).path("pageJson").path("content")) {
                b.append("<li><a href=\"").append(p.path("url").asText()).append("\">").append(p.path("title").asText()).append("</a></li>");
            }
            return page("商品搜索", b.append("</ul>").toString());
        });
    }

    static Raw page(String title, String body) {
        return new Raw("text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    static synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) img.setRGB(x, y, x < 2 || y < 2 || x > 61 || y > 61 || x == y ? 0xB0B0B0 : 0xE8E8E8);
            }
            placeholder = png(img);
        }
        return placeholder;
    }

    /** A captcha image: the digits drawn with a 3x5 pixel font, scaled up, with noise. */
    static byte[] captcha(String text) throws IOException {
        int scale = 6, w = text.length() * 4 * scale + 2 * scale, h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, Store.RND.nextInt(8) == 0 ? 0xC8C8C8 : 0xF4F4F4);
        for (int i = 0; i < text.length(); i++) {
            String glyph = DIGITS[text.charAt(i) - '0'];
            int color = 0x203080 + Store.RND.nextInt(0x60) * 0x10000, dy = Store.RND.nextInt(scale);
            for (int b = 0; b < 15; b++) {
                if (glyph.charAt(b) != '1') continue;
                int x0 = scale + i * 4 * scale + (b % 3) * scale, y0 = dy + (b / 3) * scale;
                for (int x = x0; x < x0 + scale; x++) for (int y = y0; y < Math.min(h, y0 + scale); y++) img.setRGB(x, y, color);
            }
        }
        return png(img);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The update package of a version (a small zip; its MD5 is the apkHash of the version check). */
    static synchronized byte[] apk(String versionName) throws IOException {
        byte[] b = APKS.get(versionName);
        if (b == null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                ZipEntry e = new ZipEntry("assets/version.txt");
                e.setTime(946684800000L);
                zip.putNextEntry(e);
                zip.write(("zallelia_app " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            b = bos.toByteArray();
            APKS.put(versionName, b);
        }
        return b;
    }

    /** UPYUN form API: multipart policy + signature + file; answers {"code":200,"url":path}. */
    static Object upload(Req r) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        if (bm.find()) multipart(r.body, bm.group(1), parts, names);
        String policy = parts.containsKey("policy") ? new String(parts.get("policy"), StandardCharsets.UTF_8) : null;
        String signature = parts.containsKey("signature") ? new String(parts.get("signature"), StandardCharsets.UTF_8) : null;
        if (policy == null || !ShopApi.sign(policy).equals(signature)) return fail(401, "signature error");
        JsonNode p = Store.M.readTree(Base64.getDecoder().decode(policy));
        if (!r.g(1).equals(p.path("bucket").asText())) return fail(400, "bucket mismatch");
        if (p.path("expiration").asLong() < Store.now() / 1000) return fail(401, "policy expired");
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) return fail(400, "file required");
        String name = names.getOrDefault("file", "upload.jpg");
        String suffix = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = p.path("save-key").asText("/{random32}{.suffix}").replace("{year}", Store.stamp("yyyy")).replace("{mon}", Store.stamp("MM"))
                .replace("{day}", Store.stamp("dd")).replace("{random32}", Long.toHexString(Store.RND.nextLong()) + Long.toHexString(Store.RND.nextLong()))
                .replace("{.suffix}", suffix).replace("{filename}", name);
        r.store.uploads.put(path, file);
        StubServer.log("upload stored " + path + " (" + file.length + " bytes)");
        return new Raw(200, "application/json", Store.M.writeValueAsBytes(Store.o("code", 200, "message", "ok", "url", path,
                "time", Store.now() / 1000, "mimetype", suffix.equals(".png") ? "image/png" : "image/jpeg")));
    }

    static Raw fail(int status, String msg) throws IOException {
        return new Raw(status, "application/json", Store.M.writeValueAsBytes(Store.o("code", status, "message", msg)));
    }

    static void multipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> names) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2, next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher n = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (n.find()) {
                parts.put(n.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
                if (f.find()) names.put(n.group(1), f.group(1));
            }
            at = next;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
