/*
 * Adds headers to every outgoing OkHttp request before it continues down the chain. Callers store
 * headers with putHeader into a map that this instance keeps for its lifetime, and each later
 * intercept call copies every stored entry onto a rebuilt request. Values with control or
 * non-ASCII characters are URL-encoded first. Requests to the login API also get a Referer
 * pointing at the site's login page.
 */
package com.zallelia.model.intercepter;

import com.zallelia.model.api.URL;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加头文件
 */

@SuppressWarnings("all")
public class HeaderInterceptor implements Interceptor {
    private HashMap<String,String> headerMap = new HashMap<>();

    /**
     * 添加请求头
     */
    public void putHeader(String  key,String value){
        if (headerMap.containsKey(key)){
            headerMap.remove(key);
        }
        headerMap.put(key,value);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request=chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> stringStringEntry : headerMap.entrySet()) {
            // addHeader appends rather than replaces, so a header of the same name already on the
            // request is kept next to this one.
            builder.addHeader(stringStringEntry.getKey(), getValueEncoded(stringStringEntry.getValue()));
        }
        HttpUrl url = request.url();
        if (url!=null){
            // The match is a plain substring test on the whole URL text, so any URL containing
            // this path gets the Referer.
            if(url.toString().contains("api/user/login")){
                builder.addHeader("Referer", URL.Companion.getANITOY_URL()+"/login");
            }
        }
        request = builder.build();
        return chain.proceed(request);
    }
    /**
     * Newlines are stripped first. If any remaining char is below 0x20 or at or above 0x7F, the
     * whole value is UTF-8 URL-encoded, e.g. "\tx" becomes "%09x". A null value becomes the
     * literal text "null".
     */
    private String getValueEncoded(String value) {
        if (value == null) return "null";

        String newValue = value.replace("\n", "");
        for (int index = 0, length = newValue.length(); index < length; index++) {
            char c = newValue.charAt(index);
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    return URLEncoder.encode(newValue, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return newValue;
    }
}
