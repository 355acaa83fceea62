/*
 * Lists the lessons of a classroom taken from the ClassroomDetails that newInstance stores under
 * "value_1". Tapping a video (type 1) or audio (type 2) lesson shows a loading dialog and posts a
 * PlayEventBusEntity, and this fragment's own subscriber hides the dialog whenever a
 * PlayEventBusEntity is delivered. Tapping an image-text (type 3) lesson opens AgreementActivity
 * with the lesson content. The tapped position is kept in positions so that convert can color that
 * row's title. The fragment registers with EventBus in init and unregisters in dealLeackCanary.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.ClassroomDetails;
import com.seltato.jysx.entitys.eventbus.PlayEventBusEntity;
import com.seltato.jysx.uis.activitys.agreement.AgreementActivity;
import com.seltato.jysx.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassRoomListFragment extends BaseFragment {

    @BindView(R.id.rl_related_list)
    RecyclerView rlRelatedList;
    private List<ClassroomDetails.CourseListBean> data = new ArrayList<>();
    private MultiItemTypeAdapter<ClassroomDetails.CourseListBean> adapter;


    private ClassroomDetails classroomDetailss;


    /**
     * As in the introduction fragment, the null check always passes, so each call gives a new
     * fragment whose details are stored under "value_1".
     */
    public static ClassRoomListFragment newInstance(ClassroomDetails classroomDetailss) {
        ClassRoomListFragment fragment = null;
        if (null == fragment) {
            fragment = new ClassRoomListFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable("value_1", classroomDetailss);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentViewId() {
        return R.layout.frgment_classroomlist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        classroomDetailss = (ClassroomDetails) getArguments().getSerializable("value_1");
        // Registration has already happened before this early return, so the unregister in
        // dealLeackCanary still pairs with it; the list is left without an adapter.
        if (classroomDetailss == null) {
            showToast("数据异常,请退出界面重试");
            return;
        }
        data.addAll(classroomDetailss.getCourseList());
        LinearLayoutManager ms3 = new LinearLayoutManager(getContext());
        ms3.setOrientation(LinearLayoutManager.VERTICAL);
        rlRelatedList.setLayoutManager(ms3);
        adapter = getadatpter();
        rlRelatedList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ClassroomDetails.CourseListBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ClassroomDetails.CourseListBean item, int position) {
                // The tapped row is remembered for convert to highlight; notifyDataSetChanged at
                // the end redraws all rows with the new highlight.
                positions = position;

                if (item.getCourseType() == 1) {//视频
                    // The video and audio entities differ only in the first argument, which
                    // carries the course type (1 or 2); the list position is passed as the last
                    // argument.
                    playEventBusEntity = new PlayEventBusEntity(1, 1, item.getTitle(), item.getPlayAddress(), item.isFree(), item.getDetailsImg(), position);
                    // The dialog is shown before posting, and onEvent closes it.
                    showProgressDialog("加载中");
                    EventBus.getDefault().post(playEventBusEntity);
                } else if (item.getCourseType() == 2) {
                    playEventBusEntity = new PlayEventBusEntity(2, 1, item.getTitle(), item.getPlayAddress(), item.isFree(), item.getDetailsImg(), position);
                    showProgressDialog("加载中");
                    EventBus.getDefault().post(playEventBusEntity);
                } else if (item.getCourseType() == 3) {//呈现图文
                    Bundle bundle = new Bundle();
                    bundle.putString("value_1", item.getTitle());
                    bundle.putString("EVENT_PLAY_TEXT", "EVENT_PLAY_TEXT");
                    // The lesson content passes through CommonUtil.getNullString before it is
                    // sent; the title goes under "value_1" and "EVENT_PLAY_TEXT" marks the page as
                    // a text lesson.
                    bundle.putString("NEW_PAGE_DATA_FLAG", CommonUtil.getNullString(item.getCourseContent()));
                    startActivity(AgreementActivity.class, bundle);
                }
                // This refresh runs for every type, so the highlight moves even when a text page
                // is opened.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * With -1 no row position matches, so before any tap every title is drawn black.
     */
    private int positions = -1;
    /**
     * Holds the last play event posted from a tap; it is replaced on each video or audio tap.
     */
    PlayEventBusEntity playEventBusEntity;

    /**
     * Each row shows the lesson title and a type label. Free rows also show a trial tag: "免费试听"
     * for audio and "免费试看" for video and image-text. For example, a free audio lesson shows "音频"
     * together with "免费试听". A lesson that is not free hides the tag. For a type outside 1 to 3,
     * typeType stays empty and the type label is not set.
     */
    protected MultiItemTypeAdapter<ClassroomDetails.CourseListBean> getadatpter() {
        return new BaseAdapter<ClassroomDetails.CourseListBean>(getContext(), R.layout.course_details_item, data) {
            @Override
            protected void convert(CommonHolder holder, ClassroomDetails.CourseListBean item, int position) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                holder.setText(R.id.tv_title, item.getTitle());
                String typeType = "";
                if (item.getCourseType() == 1) {
                    holder.setText(R.id.tv_couse_type, "视频");
                    typeType = "免费试看";
                } else if (item.getCourseType() == 2) {
                    holder.setText(R.id.tv_couse_type, "音频");
                    typeType = "免费试听";
                } else if (item.getCourseType() == 3) {
                    holder.setText(R.id.tv_couse_type, "图文");
                    typeType = "免费试看";
                }

                if (item.isFree()) {
                    holder.getView(R.id.tv_watch_type).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_watch_type, typeType);
                } else {
                    holder.getView(R.id.tv_watch_type).setVisibility(View.GONE);
                }
                // Only the row that was tapped last is colored with colorvf; every other row is
                // reset to black, which matters because row views are reused.
                if (position == positions) {
                    tvTitle.setTextColor(getResources().getColor(R.color.colorvf));
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.black));
                }
            }

        };
    }

    @Override
    public String getPageName() {
        return "课程列表";
    }

    /**
     * The play event this list posts is taken by ClassRoomActivity; the loading dialog shown for it
     * closes here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayEventBusEntity entity) {
        hideProgress();
    }

    /**
     * Unregisters from EventBus, pairing with the registration made in init.
     */
    @Override
    protected void dealLeackCanary() {
        EventBus.getDefault().unregister(this);
    }
}
