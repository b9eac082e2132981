/*
 * Generic pair of calls that create an image of type T and destroy it.
 */
package com.zallelia.model.imageLoader;

public interface ViewImageControl<T> {
    T createImage();
    void destroyImage();
}
