// Stand-in for SpringView (com.liaoinstan.springview): the SpringView calls the app makes,
// handed to SmartRefreshLayout 2.0.5, which does the pulling.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Unlike SpringView, which extends ViewGroup, this stub extends SmartRefreshLayout, so all of that
 * class's public refresh and load methods can also be called on it.
 */
public class SpringView extends SmartRefreshLayout {

    /** 可拉动的边：TOP 只能下拉刷新，BOTH 还能上拉加载 */
    public enum Give {BOTH, TOP}

    /** FOLLOW：头尾跟随内容移动 */
    public enum Type {FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private Give give = Give.BOTH;
    /** callFresh 之后、onRefresh 回调之前为 true，这时不结束刷新，免得取消还在动画中的自动刷新 */
    private boolean freshPending;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 只在上拉时加载，滑到底部不自动加载
        setEnableAutoLoadMore(false);
    }

    public void setGive(Give give) {
        this.give = give;
        setEnableRefresh(true);
        setEnableLoadMore(give == Give.BOTH);
    }

    public void setListener(final OnFreshListener listener) {
        setOnRefreshListener(refreshLayout -> {
            freshPending = false;
            listener.onRefresh();
        });
        setOnLoadMoreListener(refreshLayout -> listener.onLoadmore());
    }

    public void setHeader(DefaultHeader header) {
        setRefreshHeader(header);
    }

    public void setFooter(DefaultFooter footer) {
        setRefreshFooter(footer);
        // 设置尾部会打开加载，按 give 再定一次
        setEnableLoadMore(give == Give.BOTH);
    }

    /** 只有 FOLLOW，即经典头尾的默认方式，无需再设置 */
    public void setType(Type type) {
    }

    /** 主动刷新，会回调 onRefresh */
    public void callFresh() {
        freshPending |= autoRefresh();
    }

    /** 结束刷新和加载；callFresh 的刷新还没回调 onRefresh 时，留给它回调之后再结束 */
    public void onFinishFreshAndLoad() {
        if (!freshPending) {
            finishRefresh();
        }
        finishLoadMore();
    }
}
