/*
 * Hosts two child list fragments, video and audio, in the R.id.fl_homes container, and switches
 * between them with two tabs. Both fragments are looked up by tag first, so a fragment manager
 * that already holds them is reused rather than given new copies. At start the audio list is
 * hidden and the recommended tab is selected. Each tab click shows one fragment, hides the other,
 * and swaps the selected state and the underline views.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.seltato.jysx.R;

public class CclassroomFragment extends BaseFragment {

    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.tv_most_learning)
    TextView tvMostearLning;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;

    /**
     * This fragment manager comes from getFragmentManager, so both children live in the manager
     * that also holds this fragment.
     */
    private FragmentManager manager;
    private MyVideoListFragment videoListFragment;
    private MyAudioListFragment audioListFragment;

    public static CclassroomFragment newInstance() {
        CclassroomFragment fragment = new CclassroomFragment();
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.my_class_item;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        manager = getFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The tags "video" and "audio" must match the tags used when adding, or the lookup misses
        // and new copies are made.
        videoListFragment = (MyVideoListFragment) manager.findFragmentByTag("video");
        audioListFragment = (MyAudioListFragment) manager.findFragmentByTag("audio");
        if (videoListFragment == null) {
            videoListFragment = new MyVideoListFragment();
            fragmentTransaction.add(R.id.fl_homes, videoListFragment, "video");
        }
        fragmentTransaction.commit();

        if (audioListFragment == null) {
            audioListFragment = new MyAudioListFragment();
            fragmentTransaction.add(R.id.fl_homes, audioListFragment, "audio");
        }
        // Hiding the audio list at start leaves the video list visible, which matches
        // tvRecommended being selected below.
        manager.beginTransaction().hide(audioListFragment).commit();

        tvRecommended.setSelected(true);

    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "我的收藏";
    }

    @OnClick({R.id.tv_recommended, R.id.tv_most_learning})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_recommended:
                // Show and hide are committed as two separate transactions.
                manager.beginTransaction().show(videoListFragment).commit();
                manager.beginTransaction().hide(audioListFragment).commit();
                tvRecommended.setSelected(true);
                tvMostearLning.setSelected(false);
                // tvLine1 and tvLine2 act as underlines; exactly one is visible, under the active
                // tab.
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                break;
            case R.id.tv_most_learning:
                manager.beginTransaction().show(audioListFragment).commit();
                manager.beginTransaction().hide(videoListFragment).commit();

                tvRecommended.setSelected(false);
                tvMostearLning.setSelected(true);

                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
