// Stand-in for SpringView's DefaultHeader: SmartRefreshLayout's classic header.
package com.liaoinstan.springview.container;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class DefaultHeader extends ClassicsHeader {

    public DefaultHeader(Context context) {
        super(context);
    }
}
