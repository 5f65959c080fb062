package com.ia.photopp.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's in-memory bitmap cache, which is the memory cache of the shared Universal Image
 * Loader that ImageLoader_Custome fills.
 */
public class MemoryCache {

    /**
     * Drops every cached bitmap, to free memory. Does nothing before the loader is set up.
     */
    public void clear() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited())
            imageLoader.clearMemoryCache();
    }
}
