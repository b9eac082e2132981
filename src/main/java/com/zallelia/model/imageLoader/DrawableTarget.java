/*
 * Glide target for Drawable results that holds the URIDrawable given at construction in a
 * protected field, where subclasses can reach the wrapper a result belongs to.
 */
package com.zallelia.model.imageLoader;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class DrawableTarget extends SimpleTarget<Drawable> {
    protected URIDrawable drawable;

    public DrawableTarget(URIDrawable uriDrawable) {
        drawable = uriDrawable;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
    }
}
