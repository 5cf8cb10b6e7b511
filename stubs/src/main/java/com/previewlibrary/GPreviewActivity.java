// Stand-in for the preview library's GPreviewActivity (com.previewlibrary): full-screen pager of
// the pictures from GPreviewBuilder, starting at the given index; each page shows its picture
// through the loader registered with ZoomMediaLoader. Views are built in code.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;
import java.util.Locale;

public class GPreviewActivity extends FragmentActivity {
    static final String KEY_DATA = "preview_data";
    static final String KEY_INDEX = "preview_index";
    static final String KEY_SINGLE_FLING = "preview_single_fling";
    static final String KEY_TYPE = "preview_type";

    /** 代码里建的 ViewPager 要有固定 id，重建时页面才能放回去 */
    private static final int PAGER_ID = 0x00ff0101;

    private final ArrayList<View> dots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final ArrayList<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra(KEY_DATA);
        final ArrayList<IThumbViewInfo> pictures = data == null ? new ArrayList<>() : data;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(PAGER_ID);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (GPreviewBuilder.IndicatorType.Dot.name().equals(getIntent().getStringExtra(KEY_TYPE)) && pictures.size() > 1) {
            LinearLayout dotRow = new LinearLayout(this);
            int size = dp(7);
            for (int i = 0; i < pictures.size(); i++) {
                View dot = new View(this);
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.WHITE);
                dot.setBackground(circle);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, 0, size / 2, 0);
                dotRow.addView(dot, lp);
                dots.add(dot);
            }
            FrameLayout.LayoutParams rowLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            rowLp.bottomMargin = dp(32);
            root.addView(dotRow, rowLp);
        }
        setContentView(root);

        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page uses only getUrl. The real preview also uses getBounds for a zoom-in
                // opening animation from the thumbnail and getVideoUrl for video playback, and
                // neither happens here.
                return PictureFragment.newInstance(pictures.get(position).getUrl());
            }

            @Override
            public int getCount() {
                return pictures.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        if (savedInstanceState == null) {
            pager.setCurrentItem(index, false);
        }
        selectDot(pager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (isFinishing() && loader != null) {
            loader.clearMemory(getApplicationContext());
        }
    }

    /** 一页：一张图片，加载时转圈 */
    public static class PictureFragment extends Fragment {
        private static final String KEY_URL = "url";

        static PictureFragment newInstance(String url) {
            PictureFragment fragment = new PictureFragment();
            Bundle args = new Bundle();
            args.putString(KEY_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout page = new FrameLayout(requireContext());
            final ImageView imageView = new ImageView(requireContext());
            // This is a plain ImageView, so the picture cannot be zoomed by pinching or
            // double-tapping, which the real preview allows.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ProgressBar progress = new ProgressBar(requireContext());
            page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            if (requireActivity().getIntent().getBooleanExtra(KEY_SINGLE_FLING, false)) {
                page.setOnClickListener(v -> requireActivity().finish());
                imageView.setOnClickListener(v -> requireActivity().finish());
            }

            String url = requireArguments().getString(KEY_URL);
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    progress.setVisibility(View.GONE);
                    if (errorDrawable != null) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                }
            };
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            if (loader != null && url != null) {
                if (url.toLowerCase(Locale.ROOT).endsWith(".gif")) {
                    loader.displayGifImage(this, url, imageView, target);
                } else {
                    loader.displayImage(this, url, imageView, target);
                }
            } else {
                progress.setVisibility(View.GONE);
            }
            return page;
        }

        @Override
        public void onStop() {
            super.onStop();
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            if (loader != null) {
                loader.onStop(this);
            }
        }
    }
}
