// Stand-in for the support design library's AppBarLayout, which SmartRefreshLayout 2.0.5 (built on
// the support library) names in DesignUtil; the JVM must resolve it when a refresh layout attaches.
// The app has no AppBarLayout, so none is ever created.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public final int getTotalScrollRange() {
        return 0;
    }
}
