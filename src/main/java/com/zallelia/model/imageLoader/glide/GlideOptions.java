package com.zallelia.model.imageLoader.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} of the Image API; {@link GlideRequests} keeps its default options in this
 * type.
 *
 * <p>Generated-style code for the Image API (glideName of {@link WidgetGlideModule}).
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {
}
