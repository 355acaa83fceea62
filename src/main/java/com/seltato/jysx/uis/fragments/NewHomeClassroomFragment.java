/*
 * Fragment form of the parent-classroom page: a video list and an audio list share the fl_homes
 * container, and two tabs swap between them. A horizontal row of label categories filters both
 * lists. Labels are fetched in init into educationPhasedata, which the adapter draws. Tapping a
 * label opens a ChoosePullDialog drop-down; a pick marks a sub-entry, renames the label and hands
 * the label list to both fragments with an empty search string before refreshing them. A third tab
 * opens MyClassRoomActivity.
 */
package com.seltato.jysx.uis.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.seltato.jysx.R;
import com.seltato.jysx.dialog.ChoosePullDialog;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.classroom.MyClassRoomActivity;

import java.util.ArrayList;
import java.util.List;

public class NewHomeClassroomFragment extends BaseFragment {

    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.tv_most_learning)
    TextView tvMostearLning;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.rl_all_label)
    RecyclerView rlAllLabel;
    public MultiItemTypeAdapter<MylabelEntity> adapteralllaber;
    /**
     * The adapter draws this same list object and both fragments receive it, so its choose flags
     * and category names are the filter state.
     */
    public List<MylabelEntity> educationPhasedata = new ArrayList<>();
    private AudioListFragment audioListFragment;
    private FragmentManager manager;
    private VideoListFragment videoListFragment;
    /**
     * 1 while the video tab is active, 2 for the audio tab.
     */
    private int setype = 1;
    /**
     * Holds the drop-down for the most recently tapped label; each tap replaces it.
     */
    public ChoosePullDialog choosePullDialog;

    @Override
    public int getContentViewId() {
        return R.layout.new_frgment_home_classroom;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The list fragments are added through this fragment's getFragmentManager(). The audio
        // list is hidden in a separate commit, so the video tab shows first.
        manager = getFragmentManager();

        FragmentTransaction ft1 = manager.beginTransaction();
        videoListFragment = new VideoListFragment();
        ft1.add(R.id.fl_homes, videoListFragment);
        ft1.commit();
        if (videoListFragment == null) {
            videoListFragment = new VideoListFragment();
            ft1.add(R.id.fl_homes, videoListFragment);
        }
        if (audioListFragment == null) {
            audioListFragment = new AudioListFragment();
            ft1.add(R.id.fl_homes, audioListFragment);
        }
        manager.beginTransaction().hide(audioListFragment).commit();
        tvRecommended.setSelected(true);

        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlAllLabel.setLayoutManager(ms);
        adapteralllaber = getAllLabelAdapter();
        rlAllLabel.setAdapter(adapteralllaber);
        adapteralllaber.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                MylabelEntity bean = (MylabelEntity) item;

                // Each tap builds a fresh dialog for the tapped label. Before that, all highlights
                // are cleared and any earlier dialog is dismissed, so at most one label is
                // highlighted and tapping the same label again reopens its drop-down.
                if (choosePullDialog == null) {
                    choosePullDialog = new ChoosePullDialog(getContext(), bean);
                } else {
                    for (MylabelEntity beans : educationPhasedata) {
                        beans.setChoose(false);
                    }
                    choosePullDialog.dismiss();
                    choosePullDialog = null;
                    choosePullDialog = new ChoosePullDialog(getContext(), bean);
                }
                bean.setChoose(true);
                choosePullDialog.showAsDropDown(view,0,0);
                choosePullDialog.setOutsideTouchable(true);
                choosePullDialog.setTouchable(true);
                // A pick at index p clears the label's highlight and marks only entry p. A
                // non-null name becomes the label's title, and both lists reload with the labels
                // and an empty search string. For example, picking index 2 of [全部, x, y] marks y.
                choosePullDialog.setPullData(new ChoosePullDialog.pullData() {
                    @Override
                    public void getpPullData(String id, String name, int p) {
                        bean.setChoose(false);
                        for (int i = 0; i < bean.getList().size(); i++) {
                            bean.getList().get(i).setChoosed(false);
                        }
                        bean.getList().get(p).setChoosed(true);
                        if (name != null) {
                            bean.setCategoryName(name);
                            videoListFragment.setEducationPhasedata(educationPhasedata, "");
                            audioListFragment.setEducationPhasedata(educationPhasedata, "");
                            videoListFragment.refresh();
                            audioListFragment.refresh();
                        }
                        adapteralllaber.notifyDataSetChanged();
                    }
                });
                // Redraws the row so the tapped label shows its chosen background.
                adapteralllaber.notifyDataSetChanged();
            }
        });
        getdatas();
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "家长课堂";
    }

    /**
     * ButterKnife binds the two tabs and tv_my_course. The tabs swap the visible list in separate
     * show and hide commits and move the underline; tv_my_course opens MyClassRoomActivity.
     */
    @OnClick({R.id.tv_recommended, R.id.tv_most_learning,R.id.tv_my_course})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.tv_recommended:
                setype = 1;
                manager.beginTransaction().show(videoListFragment).commit();
                manager.beginTransaction().hide(audioListFragment).commit();
                tvRecommended.setSelected(true);
                tvMostearLning.setSelected(false);
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                break;
            case R.id.tv_most_learning:
                setype = 2;
                manager.beginTransaction().show(audioListFragment).commit();
                manager.beginTransaction().hide(videoListFragment).commit();
                tvRecommended.setSelected(false);
                tvMostearLning.setSelected(true);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_my_course:
                startActivity(MyClassRoomActivity.class);
                break;
        }
    }

    /*全部标签*/
    protected MultiItemTypeAdapter<MylabelEntity> getAllLabelAdapter() {
        // Adapter over educationPhasedata itself. Chosen labels get #f8f8fa and the selected
        // state, and a title is set only when a label has sub-entries.
        return new BaseAdapter<MylabelEntity>(getContext(), R.layout.laber_item, educationPhasedata) {
            @Override
            protected void convert(CommonHolder holder, MylabelEntity item, int position) {
                LinearLayout llItemall = (LinearLayout) holder.getView(R.id.ll_itemall);
                if (item.isChoose()) {
                    llItemall.setBackgroundColor(Color.parseColor("#f8f8fa"));
                    llItemall.setSelected(true);
                } else {
                    llItemall.setBackgroundColor(Color.parseColor("#ffffff"));
                    llItemall.setSelected(false);
                }
                if (item.getList() == null || item.getList().size() == 0) {
                    return;
                } else {
                    holder.setText(R.id.tv_label_title, item.getCategoryName());
                }
            }
        };
    }

    public void getdatas() {
        // Fetches categories with argument 4 and ignores errors. Each result replaces the list,
        // prepends a "全部" entry to each category's sub-list and tags every entry with its
        // category's index; sub-lists must be non-null.
        NetService.getInstance().selectlebelList(4)
                .compose(this.<List<MylabelEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<MylabelEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(List<MylabelEntity> mylabelEntities) {
                        educationPhasedata.clear();
                        if (mylabelEntities == null || mylabelEntities.size() == 0) {

                        } else {
                            educationPhasedata.addAll(mylabelEntities);
                            for (int i = 0; i < mylabelEntities.size(); i++) {

                                mylabelEntities.get(i).getList().add(0, new MylabelEntity.ListBean("全部", true, i));
                                for (int j = 0; j < mylabelEntities.get(i).getList().size(); j++) {
                                    mylabelEntities.get(i).getList().get(j).setPosition(i);
                                }
                            }
                        }
                        adapteralllaber.notifyDataSetChanged();
                    }
                });
    }

}
