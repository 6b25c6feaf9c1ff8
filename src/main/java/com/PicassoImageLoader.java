package com;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows the image picker's pictures with Picasso: the file at path, resized to fit inside width x height.
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        if (path == null) return;
        if (width > 0 && height > 0) {
            Picasso.with(activity).load(new File(path)).resize(width, height).centerInside().into(imageView);
        } else {
            Picasso.with(activity).load(new File(path)).into(imageView);
        }
    }

    @Override
    public void clearMemoryCache() {
        // Picasso 2.5 keeps its own LRU cache and offers no call to empty it all.
    }
}
