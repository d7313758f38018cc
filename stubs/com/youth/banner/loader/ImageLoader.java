/*
 * Stands for com.youth.banner.loader.ImageLoader (youth banner 1.4.10, not served).
 * Own replacement: the app subclasses it to load one banner entry into an ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * The real class also supplies createImageView; here Banner always makes plain ImageViews
     * itself.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
