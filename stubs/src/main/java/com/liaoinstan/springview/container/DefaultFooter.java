// Stand-in for SpringView's DefaultFooter: SmartRefreshLayout's classic footer.
package com.liaoinstan.springview.container;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class DefaultFooter extends ClassicsFooter {

    public DefaultFooter(Context context) {
        super(context);
    }
}
