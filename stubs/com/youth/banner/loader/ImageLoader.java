// Stand-in for the youth Banner 1.4 library's ImageLoader (com.youth.banner, not served by any
// registry here): the base class an app extends to put one banner image (a URL, path, resource
// ...) into the ImageView the banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
