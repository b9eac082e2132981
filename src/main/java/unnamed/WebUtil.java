package unnamed;

import android.os.Build;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网页图文的辅助方法：取出 html 里的图片地址，以及让网页里的图片点击后回调到 Java。
 */
public class WebUtil {
    /**
     * Name under which the image-click interface is added to the WebView.
     */
    public static final String JSCALLJAVA = "jsCallJava";

    private static final Pattern IMG_SRC = Pattern.compile(
            "<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * Gives every image on the loaded page a click handler that calls
     * {@code window[jsName].openImage(src)}. Call it once the page has finished loading.
     */
    public static void setWebImageClick(WebView webView, String jsName) {
        if (webView == null) {
            return;
        }
        String js = "(function(){"
                + "var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].onclick=function(){window." + jsName + ".openImage(this.src);};"
                + "}})()";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * The src of every img tag, in page order; empty for a null or image-free html.
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }
}
