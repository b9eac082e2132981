/*
 * BitmapDrawable that delegates drawing to an inner drawable, which can be swapped at any time.
 * setDrawable stores the replacement and invalidates this drawable so its host redraws with the
 * new content.
 */
package com.zallelia.model.imageLoader;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.lang.reflect.Field;

public class URIDrawable extends BitmapDrawable {
    private Drawable drawable;

    private Handler mHandler = new Handler();

    @Override
    public void draw(Canvas canvas) {
        // A null inner drawable is skipped, so the wrapper can be shown before setDrawable is
        // first called.
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Without invalidating, the host would keep showing the old content until something else
        // triggered a redraw.
        invalidateSelf();
    }

    private void inferCallback(GifDrawable d){
        try {
            Field state = d.getClass().getDeclaredField("state");
            state.setAccessible(true);
            // walks state.frameLoader.callbacks by reflection
            Object o1 = state.get(d);
            Field frameLoader = o1.getClass().getDeclaredField("frameLoader");
            frameLoader.setAccessible(true);
            Object o = frameLoader.get(o1);
            Field callbacks = o.getClass().getDeclaredField("callbacks");
            callbacks.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
