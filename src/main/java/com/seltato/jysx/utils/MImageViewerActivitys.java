/*
 * Shows a list of pictures full screen, taking the addresses and a start index from the launching
 * intent. A ViewPager builds each page as a PhotoView that Glide loads, so pictures zoom and
 * swipe. A page listener keeps a one-based "n/total" label in step with the selected page, and a
 * tap on any picture finishes the activity.
 */
package com.seltato.jysx.utils;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltato.jysx.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen viewer of pictures: "param_list_image_data" (the addresses) opened at
 * "param_int_image_position". Pictures zoom and swipe; a tap closes the viewer.
 */
public class MImageViewerActivitys extends AppCompatActivity {

    /**
     * Intent extra keys that callers must use when starting the viewer.
     */
    public static final String PARAM_LIST_IMAGE_DATA = "param_list_image_data";
    public static final String PARAM_INT_IMAGE_POSITION = "param_int_image_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ArrayList<String> list = getIntent().getStringArrayListExtra(PARAM_LIST_IMAGE_DATA);
        // A missing list becomes an empty one, so the pager has no pages and the label stays
        // blank.
        final ArrayList<String> images = list == null ? new ArrayList<String>() : list;
        int start = getIntent().getIntExtra(PARAM_INT_IMAGE_POSITION, 0);
        final TextView index = findViewById(R.id.tv_image_index);
        ViewPager pager = findViewById(R.id.vp_images);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are created on demand and removed in destroyItem; returning the view
                // itself lets isViewFromObject compare by identity.
                PhotoView photo = new PhotoView(container.getContext());
                photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                Glide.with(MImageViewerActivitys.this).load(images.get(position)).into(photo);
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label is one-based: position 0 of 5 pictures shows "1/5".
                index.setText((position + 1) + "/" + images.size());
            }
        });
        // An out-of-range start falls back to the first picture, e.g. 7 with 3 pictures opens at
        // 0.
        if (start < 0 || start >= images.size()) {
            start = 0;
        }
        pager.setCurrentItem(start, false);
        // Set directly, since selecting the page that is already current need not call
        // onPageSelected.
        index.setText(images.isEmpty() ? "" : (start + 1) + "/" + images.size());
    }
}
