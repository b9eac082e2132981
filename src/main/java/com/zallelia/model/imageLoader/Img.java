/*
 * Implements IImg with one method per source: a file, a drawable resource id and a URI path.
 */
package com.zallelia.model.imageLoader;

import java.io.File;
import java.io.IOException;

public class Img implements IImg {


    @Override
    public void load(File file) throws IOException {

    }

    @Override
    public void load(int resId) {

    }

    @Override
    public void load(String uriPath) {

    }
}
