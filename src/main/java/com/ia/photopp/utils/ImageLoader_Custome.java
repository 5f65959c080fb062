package com.ia.photopp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads images into ImageViews through Universal Image Loader. The URIs are in its forms:
 * http://..., file://... and drawable://resId. The shared ImageLoader is set up with a default
 * configuration the first time one of these is made, unless a screen set it up already.
 */
public class ImageLoader_Custome {

    private ImageLoader imageLoader;

    public ImageLoader_Custome(Context context) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Shows placeholder while the image loads, and keeps it when the uri is empty or the load
     * fails. Loaded images are kept in the memory and disk caches.
     */
    public void setImage(String uri, ImageView imageView, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(uri, imageView, options);
    }

    /**
     * Empties the memory and disk caches of the shared ImageLoader.
     */
    public void clear_cache() {
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
    }
}
