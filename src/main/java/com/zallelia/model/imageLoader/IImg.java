/*
 * Image loading contract for a file, a drawable resource id or a URI string; file loading may
 * throw IOException.
 */
package com.zallelia.model.imageLoader;

import android.support.annotation.DrawableRes;

import java.io.File;
import java.io.IOException;

public interface IImg {

    void load(File file) throws IOException;
    void load(@DrawableRes int resId);
    void load(String uriPath);
}
