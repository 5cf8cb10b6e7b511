/*
 * Full-screen photo viewer. It takes a list of image strings from the "photos" extra and a
 * zero-based start index from the "position" extra. It builds a padded list of image views for
 * CycleViewPager and shows a counter such as "3/5". The pager's onPageChange callback keeps the
 * current number up to date. Tapping the background layout or any image closes the viewer.
 */
package com.dorronor.houseStaff.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.widget.CycleViewPager;
import com.dorronor.houseStaff.widget.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class ShowPictureActivity extends Activity {

    private CycleViewPager cycleViewPager;
    List<String> bannerImages = new ArrayList<String>();
    /**
     * Zero-based index, received as a string.
     */
    String position;
    ArrayList<String> photoList = new ArrayList<String>();
    TextView showPosition;
    TextView showTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture);
        initView();
        initData();
    }

    public void initData() {
        this.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showPosition = (TextView) this.findViewById(R.id.show_position);
        showTotal = (TextView) this.findViewById(R.id.show_total);
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.home_fragment_cycle_viewpager);
        position = getIntent().getStringExtra("position");
        photoList = getIntent().getStringArrayListExtra("photos");
        Log.e("CycleViewPager111", "" + photoList.size());
        // The counter is one-based, so a position of "0" displays "1".
        int pos = Integer.parseInt(position) + 1;
        Log.e("CycleViewPager111", "pos==" + pos);
        showPosition.setText("" + pos);
        showTotal.setText("/" + photoList.size());
        // With an empty list the counter shows "/0" and the pager receives no data.
        if (photoList.size() > 0) {
            ArrayList<String> photos = new ArrayList<String>();
            for (int i = 0; i < photoList.size(); i++) {
                photos.add(photoList.get(i));
            }
            List<ImageView> views = new ArrayList<ImageView>();
            // The cycling pager gets extra pages around the real ones. With 3 photos, views holds
            // 5 images: the last photo, photos 0 to 2, then the first photo again.
            views.add(ViewFactory.getImageView(this, photos.get(photos.size() - 1)));
            for (int i = 0; i < photos.size(); i++) {
                views.add(ViewFactory.getImageView(this, photos.get(i)));
            }
            views.add(ViewFactory.getImageView(this, photos.get(0)));
            // Cycling is enabled before setData, in the order the pager is called here.
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, photos, mAdCycleViewListener);
            cycleViewPager.setWheel(false);
        }
    }

    protected void initView() {

    }

    boolean isRun;
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(String info, int position,
                                 View imageCiew) {
            finish();
        }

        @Override
        public void onPageChange(int i) {
            // The pager reports a zero-based page index, so page 2 is displayed as "3".
            i = i + 1;
            Log.e("CycleViewPager", i + "");
            showPosition.setText("" + i);

        }

    };
}
