// Stand-in for the preview library's MySimpleTarget (com.previewlibrary.loader): the loader tells
// the preview page through it whether the picture came.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
