/*
 * Adapter for a photo grid. Each cell inflates item_phtophoto once and reuses it while scrolling,
 * and Glide loads the photo at that position into the cell's ImageView. The list passed in is
 * held, not copied, so later changes to it show after notifyDataSetChanged.
 */
package com.dorronor.houseStaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorronor.houseStaff.R;

import java.util.List;

/**
 * 投诉图片的九宫格。行 id 就是位置(订单详情点击时用它作大图的起始位置)。
 */
public class PhtophotoAdapter extends BaseAdapter {

    private final List<String> mPhotos;
    private final Context mContext;

    public PhtophotoAdapter(List<String> photos, Context context) {
        mPhotos = photos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent but not attached, as an AdapterView requires. A recycled
            // view keeps its layout and only gets a new image.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_phtophoto, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_photo);
        Glide.with(mContext).load(mPhotos.get(position)).into(imageView);
        return convertView;
    }
}
