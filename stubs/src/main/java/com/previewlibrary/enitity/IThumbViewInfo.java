// Stand-in for the preview library's IThumbViewInfo (com.previewlibrary.enitity): one picture to
// preview; Parcelable so the list travels to GPreviewActivity in the Intent.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    /** 缩略图在屏幕上的位置 */
    Rect getBounds();

    String getVideoUrl();
}
