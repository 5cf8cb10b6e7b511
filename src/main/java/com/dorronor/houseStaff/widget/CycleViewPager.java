/*
 * Hosts a ViewPager of caller-supplied ImageViews and maps pager pages back to indices in infos.
 * setData wires the click listeners, the adapter and a page listener, then moves to the first real
 * page. getRealPosition does the index mapping for both clicks and page-change callbacks. A
 * main-thread Handler drives optional auto-advance until setWheel(false) or onDestroy. setCycle
 * must come before setData, because click positions and the start page are computed there. setData
 * also needs onCreateView to have run, since it uses viewPager.
 */
package com.dorronor.houseStaff.widget;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.houseStaff.R;

import java.util.List;

/**
 * 图片轮播。循环模式下 views 首尾各多一页(首页放最后一张，末页放第一张)，
 * 滑到首尾多出的页面时跳回对应的真实页面。
 */
public class CycleViewPager extends Fragment {

    /**
     * Auto-advance delay in milliseconds.
     */
    private static final int WHEEL_TIME = 4000;

    private ViewPager viewPager;
    /**
     * In cycle mode this holds two more views than infos; for example, infos A, B, C pair with
     * five views showing C, A, B, C, A.
     */
    private List<ImageView> views;
    private List<String> infos;
    private ImageCycleViewListener mImageCycleViewListener;
    private boolean isCycle;
    private boolean isWheel;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling when wheel is off or there is at most one page; a later
            // setWheel(true) starts it again.
            if (isWheel && views != null && views.size() > 1) {
                // Modulo wraps from the last page back to page 0; for example, with 3 pages, page
                // 2 goes to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
                handler.postDelayed(this, WHEEL_TIME);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        viewPager = view.findViewById(R.id.cycle_view_pager);
        return view;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Any pending run is removed first, so repeated calls never run two loops at once.
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, WHEEL_TIME);
        }
    }

    public void setData(List<ImageView> views, List<String> list, ImageCycleViewListener listener) {
        this.views = views;
        this.infos = list;
        this.mImageCycleViewListener = listener;
        for (int i = 0; i < views.size(); i++) {
            // Mapped once here with the current isCycle, so each view's click index is fixed for
            // this data set.
            final int position = getRealPosition(i);
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageCycleViewListener != null) {
                        // position indexes infos, so infos must be at least as long as the number
                        // of real pages.
                        mImageCycleViewListener.onImageClick(infos.get(position), position, v);
                    }
                }
            });
        }
        viewPager.setAdapter(new ViewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mImageCycleViewListener != null) {
                    mImageCycleViewListener.onPageChange(getRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停下后若在首尾多出的页面，无动画跳到对应的真实页面
                if (state == ViewPager.SCROLL_STATE_IDLE && isCycle) {
                    // Last page index; with five views, max is 4, so page 0 jumps to 3 and page 4
                    // jumps to 1, the real last and first images.
                    int max = CycleViewPager.this.views.size() - 1;
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        // false means no animation, so the swap to the page showing the same image
                        // is not visible.
                        viewPager.setCurrentItem(max - 1, false);
                    } else if (current == max) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        // Starts on page 1 in cycle mode because page 0 is a padding page.
        viewPager.setCurrentItem(isCycle ? 1 : 0, false);
    }

    /**
     * 页面下标转为 list 中的下标
     */
    private int getRealPosition(int position) {
        // In cycle mode with infos A, B, C and five views, page 0 gives 2, page 4 gives 0, and
        // page 2 gives 1.
        if (!isCycle) {
            return position;
        }
        if (position == 0) {
            return infos.size() - 1;
        }
        if (position == views.size() - 1) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public void onDestroy() {
        // Drops the pending auto-advance so the Handler does not touch the pager after the
        // fragment is destroyed.
        handler.removeCallbacks(wheelRunnable);
        super.onDestroy();
    }

    private class ViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is the whole views list, padding pages included.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page reuses the caller's ImageView. A view can have only one parent, so
            // destroyItem must remove it before it is added again.
            ImageView imageView = views.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void onImageClick(String info, int position, View imageView);

        void onPageChange(int position);
    }
}
