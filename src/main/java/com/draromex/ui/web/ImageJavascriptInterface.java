package com.draromex.ui.web;

import android.webkit.JavascriptInterface;

public class ImageJavascriptInterface {

    private WebCall webCall;

    public ImageJavascriptInterface(WebCall webCall){
        this.webCall = webCall;
    }


    /**
     * Called from page script; passes the image address on to the web callback.
     * @param url
     */
    @JavascriptInterface
    public void openImage(String url) {
        // Script calls arrive on a WebView background thread, not the UI thread.
        webCall.stringCall(url);
    }
}
