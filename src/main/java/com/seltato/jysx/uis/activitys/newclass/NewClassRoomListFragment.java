/*
 * Lists a course's lessons and marks the one currently playing as audio. newInstance passes the
 * ClassroomDetails in the arguments, and init registers on EventBus and copies the lesson list
 * into the list that backs the adapter. onEvent updates positionplay from audio events and rebinds
 * every row, so convert shows the selected title and the running animation on that row only.
 * Tapping a lesson opens AudioPlayDsetailsActivity with the whole details and the tapped index.
 * dealLeackCanary unregisters from EventBus to balance the registration in init.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.ClassroomDetails;
import com.seltato.jysx.entitys.eventbus.AudioPlayEnent;
import com.seltato.jysx.entitys.eventbus.PlayEventBusEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 课程列表
 */

public class NewClassRoomListFragment extends BaseFragment {
    private MultiItemTypeAdapter<ClassroomDetails.CourseListBean> adapter;
    @BindView(R.id.rl_related_list)
    RecyclerView rlRelatedList;
    private  ClassroomDetails classroomDetailss;
    private List<ClassroomDetails.CourseListBean> data = new ArrayList<>();
    PlayEventBusEntity playEventBusEntity;
    /**
     * Holds the animation of the playing row and is replaced each time that row is bound.
     */
    private AnimationDrawable rightVoiceAnimDrawable;
    private  int positions = -1;
    /**
     * Index into data of the lesson currently playing, or -1 when none is. It is written only by
     * onEvent and read by convert and the click listener.
     */
    private  int positionplay=-1;
    public static NewClassRoomListFragment newInstance(ClassroomDetails classroomDetails) {
        NewClassRoomListFragment fragment = null;
        if (null == fragment) {
            fragment = new NewClassRoomListFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable("value_1",classroomDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_new_classroomlist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so a repeated init is guarded
        // here.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        classroomDetailss = (ClassroomDetails) getArguments().getSerializable("value_1");
        // With no details, a toast asks the user to leave and retry, and no adapter is set.
        // onEvent then returns early because adapter stays null.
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
                Bundle bundle = new Bundle();
                bundle.putSerializable("value_1",classroomDetailss);
                bundle.putInt("value_2",position);
                // "value_3" is put in the bundle only when the tapped row is the one marked as
                // playing; otherwise it is absent.
                if(positionplay==position)
                {
                    bundle.putBoolean("value_3",true);
                }
                startActivity(AudioPlayDsetailsActivity.class,bundle);

            }
        });


    }
    protected MultiItemTypeAdapter<ClassroomDetails.CourseListBean> getadatpter() {
        return new BaseAdapter<ClassroomDetails.CourseListBean>(getContext(), R.layout.course_new_details_item, data) {

            @Override
            protected void convert(CommonHolder holder, ClassroomDetails.CourseListBean item, int position) {
              // Rows are recycled, so both branches below reset this icon and the title's
              // selection, or a reused row would keep a stale animation.
              ImageView iv = (ImageView)holder.getView(R.id.iv_audio_play);
                holder.setText(R.id.tv_title,item.getTitle());
                holder.setText(R.id.tv_couse_type, TimeUtil.getMsTime(item.getLength()));
                // Free lessons get a visible "免费试听" label; other rows hide it with GONE so it
                // takes no space.
                if(item.isFree())
                {
                    holder.getView(R.id.tv_watch_type).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_watch_type,"免费试听");
                }
                else
                {
                    holder.getView(R.id.tv_watch_type).setVisibility(View.GONE);
                }

                  if(position==positionplay)
                  {
                     holder.setSelected(R.id.tv_title,true);
                      iv.setImageResource(R.drawable.new_anim_audio);
                      // The cast requires new_anim_audio to be an animation-list drawable.
                      rightVoiceAnimDrawable = (AnimationDrawable) iv.getDrawable();

                      rightVoiceAnimDrawable.start();

                  }
                  else
                  {
                 holder.setSelected(R.id.tv_title,false);
                      iv.setImageResource(R.mipmap.icon_play_audio);

                  }



            }
        };
    }



    @Override
    protected void dealLeackCanary() {
        EventBus.getDefault().unregister(this);

    }

    @Override
    public String getPageName() {
        return "课程列表";
    }





    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEnent entity) {//音频播放监听
        // Also covers events that arrive after init returned early without creating the adapter.
        if(entity==null || adapter==null)
        {
            return;
        }
       // For example, type 3 with content "inasong" and position 2 highlights row 2, while type 90
       // with "audiopause" sets -1 and returns every row to the static play icon. Other events
       // change nothing.
       if (entity.getType() ==3 && entity.getContent().equals("inasong"))
        {
            positionplay =entity.getPosition();
           adapter.notifyDataSetChanged();
        }
       else if(entity.getType() ==90 && entity.getContent().equals("audiopause")){
           positionplay =-1;
           adapter.notifyDataSetChanged();
       }


    }
}
