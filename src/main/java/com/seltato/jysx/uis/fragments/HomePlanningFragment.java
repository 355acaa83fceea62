/*
 * Shows the study planning page: a picture banner built from a banner list request, and an
 * introduction rendered as rich text into a WebView inside the scroll view. init starts both
 * requests once, neither waits for the other, and each updates only its own views when it returns.
 * Errors from both requests are ignored, so the affected views stay as the layout sets them.
 */
package com.seltato.jysx.uis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.BannerListStudentEntity;
import com.seltato.jysx.entitys.StudyIndexEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.RichTextUtil;
import com.seltato.jysx.widgets.BannerActivityDetails;

import java.util.ArrayList;
import java.util.List;

public class HomePlanningFragment extends BaseFragment {

    /**
     * Banner image URLs, refilled from each banner response and handed to the banner.
     */
    private ArrayList<String> image_urls = new ArrayList<>();//栏目图片集合
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.home_bannerl)
    BannerActivityDetails homeBannerl;
    @BindView(R.id.introduceTitle)
    TextView introduceTitle;
    @BindView(R.id.introduceDesc)
    WebView introduceDesc;
    @BindView(R.id.caseTitle)
    TextView caseTitle;
    @BindView(R.id.cases)
    TextView cases;
    @BindView(R.id.teachersTitlte)
    TextView teachersTitlte;
    @BindView(R.id.teachers)
    TextView teachers;
    @BindView(R.id.tv_consulting)
    TextView tvConsulting;
    @BindView(R.id.nsv_scrollview)
    NestedScrollView nsvScrollview;

    @Override
    public int getContentViewId() {
        return R.layout.frgment_home_planning;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getNetData();//请求Banner
        NetService.getInstance()
                .studyindex()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<StudyIndexEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(StudyIndexEntity studyIndexEntity) {
                        // Only non-null content is rendered. RichTextUtil receives the scroll view
                        // along with the WebView and the content.
                        if (studyIndexEntity != null) {
                            if (studyIndexEntity.getContent() != null) {
                                 RichTextUtil.setRichText(getContext(), nsvScrollview, introduceDesc, studyIndexEntity.getContent(), null);
                            }
                        }
                    }
                });
    }

    @Override
    protected void dealLeackCanary() {

    }

    @OnClick(R.id.tv_consulting)
    public void doClick(View view) {
        switch (view.getId()) {
        }
    }

    private void getNetData() {
        NetService.getInstance().userBannerListStudent().compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<BannerListStudentEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {

            }

            @Override
            public void onNext(List<BannerListStudentEntity> bannerListHomeEntities) {
                // A null or empty list hides the whole banner container. Otherwise the container
                // is shown, and the banner is configured, filled and started.
                if (bannerListHomeEntities == null || bannerListHomeEntities.size() == 0) {
                    homeBannerl.setVisibility(View.GONE);
                } else {
                    homeBannerl.setVisibility(View.VISIBLE);
                    homeBanner.setImageLoader(new GlideImageLoader());
                    homeBanner.setBannerStyle(1);
                    homeBanner.setIndicatorGravity(6);
                    homeBanner.setDelayTime(4000);
                    // Cleared first so that a repeated response replaces the images instead of
                    // adding to them. For example, a response with two entries leaves exactly
                    // their two URLs, in order.
                    image_urls.clear();
                    for (int demo = 0; demo < bannerListHomeEntities.size(); demo++) {
                        image_urls.add(bannerListHomeEntities.get(demo).getUrl());
                    }
                    homeBanner.setImages(image_urls);
                    if (image_urls != null) {
                        homeBanner.start();
                    }
                }
            }
        });
    }

    //自定义的图片加载器
    public class GlideImageLoader extends ImageLoader {
        /**
         * Each path the banner passes in is one of the URL strings from image_urls, so the cast to
         * String holds.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideUtils.loadImage(context, (String) path, imageView);
        }
    }

    @Override
    public String getPageName() {
        return "学涯规划";
    }


}
