/*
 * Subclass of Glide's GifDrawable whose two constructors pass every argument unchanged to the
 * matching base constructors, one taking a BitmapPool and one without it.
 */
package com.zallelia.model.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class CustomGifDrawable extends GifDrawable {


    public CustomGifDrawable(Context context, GifDecoder gifDecoder, BitmapPool bitmapPool, Transformation<Bitmap> transformation, int targetFrameWidth, int targetFrameHeight, Bitmap firstFrame) {
        super(context, gifDecoder, bitmapPool, transformation, targetFrameWidth, targetFrameHeight, firstFrame);
    }

    public CustomGifDrawable(Context context, GifDecoder gifDecoder, Transformation<Bitmap> transformation, int targetFrameWidth, int targetFrameHeight, Bitmap firstFrame) {
        super(context, gifDecoder, transformation, targetFrameWidth, targetFrameHeight, firstFrame);
    }

    /**
     * Forwarding to super keeps the base behavior of advancing the animation and invalidating on
     * each decoded frame.
     */
    @Override
    public void onFrameReady() {
        super.onFrameReady();
    }
}
