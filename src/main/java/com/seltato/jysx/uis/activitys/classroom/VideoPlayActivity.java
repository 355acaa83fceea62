/*
 * Hosts a tabbed screen that pairs a video-playback tab with a teacher-profile tab, or shows only
 * the teacher tab when vtype is 2. Intent extras value_1 to value_6 fill the fields that
 * getContent later uses to build each fragment. Tab changes and tab taps post AudioPlayEnent
 * messages on EventBus, and onEvent handles messages from the fragments to switch tabs or close
 * the screen. The teacher fragment is kept in th so that onStop can close its open dialog, and
 * otherwise unsubscribe and release the shared video player.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.uis.adapters.TabPagerAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.widgets.PagerSlidingTabStrip;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.NewClassroomListEntity;
import com.seltato.jysx.entitys.TabPagerEntity;
import com.seltato.jysx.entitys.eventbus.AudioPlayEnent;
import com.seltato.jysx.uis.activitys.newclass.TeacherIntroduceFragment;
import com.seltato.jysx.uis.activitys.newclass.VideoPlayFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends BaseTabActivity<TabPagerEntity> {


    private int position;
    private int vtype;
    private String tid;
    private String name;



    @Override
    public int getContentViewId() {
        return R.layout.activity_video_play;
    }
    List<NewClassroomListEntity> classroomListEntityList;
    private int CurrentPage;
    @Override
    public void init(Bundle savedInstanceState) {
        // The list comes from a Serializable extra, and position indexes into it to pick the
        // current entry and its teacher.
        classroomListEntityList = (List<NewClassroomListEntity>) getIntent().getSerializableExtra("value_1");
        position = getIntent().getIntExtra("value_2", 0);
        CurrentPage = getIntent().getIntExtra("value_3",1);
        vtype = getIntent().getIntExtra("value_4", 0);
        tid = getIntent().getStringExtra("value_5");
        name = getIntent().getStringExtra("value_6");
        // The extras are read before the base init, so vtype, position and the list already hold
        // their values by then.
        super.init(savedInstanceState);
        // The check guards against registering twice, because EventBus throws on a duplicate
        // registration and onStart registers too.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this).init();

    }

    @Override
    public String getPageName() {
        return getTitleText();
    }



    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void getData() {

        // With vtype 2 there is one tab, at index 0, and it is the teacher page; otherwise video
        // is index 0 and teacher is index 1.
        if (vtype == 2) {
            mItems.add(new TabPagerEntity("老师主页", 1));
        } else {
            mItems.add(new TabPagerEntity("视频播放", 0));
            mItems.add(new TabPagerEntity("老师主页", 1));

        }
        initPager();
        initTabView();


    }
    @Override
    protected void initPager() {
        if (mItems == null || mItems.size() == 0) {
            return;
        }


        mAdapter = new TabPagerAdapter<TabPagerEntity>(getSupportFragmentManager(), mItems, this);
        mPager.setAdapter(mAdapter);
        // Setting the offscreen limit to the tab count keeps both fragments alive, so the player
        // and th are not destroyed when the user switches tabs.
        mPager.setOffscreenPageLimit(mItems.size());

        mTabLayout.setViewPager(mPager);
        mTabLayout.setOnPageChangeListener(this);
        mTabLayout.setComments(new PagerSlidingTabStrip.PagerPostion() {
            @Override
            public void setpostion(int postion) {
                 // Reaching index 1 sends type 11 to release teacher-side state and type 7 to
                 // pause playback; any other index sends type 12.
                 if(postion==1){
                     EventBus.getDefault().post(new AudioPlayEnent(11,11,"teacherrelease"));
                     EventBus.getDefault().post(new AudioPlayEnent(7,7,"paseplay"));
                 }else{

                     EventBus.getDefault().post(new AudioPlayEnent(12,12,"teacherempty"));
                 }

            }
        });

        mTabLayout.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                // The tap listener posts the same messages as the position callback, so a swipe
                // and a tap notify the fragments the same way.
                if(position==1){

                    EventBus.getDefault().post(new AudioPlayEnent(11,11,"teacherrelease"));
                    EventBus.getDefault().post(new AudioPlayEnent(7,7,"paseplay"));

                }else{
                    EventBus.getDefault().post(new AudioPlayEnent(12,12,"teacherempty"));

                }

            }
        });


    }

    private TeacherIntroduceFragment th;

    @Override
    protected void onStart() {
        super.onStart();
        // Registering again here restores the subscription after onStop has dropped it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This step relies on th having been set by getContent. If the teacher's choice dialog is
        // showing, only the dialog is closed and the subscription and player are kept; otherwise
        // the screen unsubscribes and releases the player.
        if (th.choosePullDialog!=null&&th.choosePullDialog.isShowing()){
            th.choosePullDialog.dismiss();
            // Every choice flag is cleared so that the dialog opens next time with nothing
            // selected.
            for (int i = 0; i < th.educationPhasedata.size(); i++) {
                th.educationPhasedata.get(i).setChoose(false);
            }
            th.adapteralllaber.notifyDataSetChanged();
        }else{
            EventBus.getDefault().unregister(this);
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }




    }

    @Override
    public Fragment getContent(int pos) {
        if (vtype==2){
            // When vtype is 2, every page is a teacher fragment built from the tid extra with mode
            // 2.
            th=TeacherIntroduceFragment.newInstance(pos, tid,2);
            return th;
        }else {

            if (pos==0){
                return VideoPlayFragment.newInstance(classroomListEntityList,position,CurrentPage,name);
            }else if(pos==1){

                // The teacher comes from the selected entry, for example position 3 gives
                // classroomListEntityList.get(3).getTeacherId(), with mode 0.
                th=TeacherIntroduceFragment.newInstance(pos, classroomListEntityList.get(position).getTeacherId(),0);

                return th;
            }else{

                // Any index other than 0 or 1 falls back to the video fragment.
                return VideoPlayFragment.newInstance(classroomListEntityList,position,CurrentPage,name);

            }
        }

    }

    @Override
    protected String getTitleText() {
        return "视频播放";
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEnent eventBusEntity) {
        // Type 8 with "switchplay" moves to the teacher tab and pauses playback, and type 10 moves
        // back to video and posts type 12; both post explicitly, alongside the tab callbacks.
        if(eventBusEntity!=null&&eventBusEntity.getType()==8&&"switchplay".equals(eventBusEntity.getContent())){

            mPager.setCurrentItem(1);
            EventBus.getDefault().post(new AudioPlayEnent(7,7,"paseplay"));
        }else if(eventBusEntity!=null&&eventBusEntity.getType()==10&&"switchplay".equals(eventBusEntity.getContent())){
            mPager.setCurrentItem(0);
            EventBus.getDefault().post(new AudioPlayEnent(12,12,"teacherempty"));
        }else if(eventBusEntity!=null&&eventBusEntity.getType()==21&&"aulfinish".equals(eventBusEntity.getContent())){
            // Type 21 with "aulfinish" leaves the screen through the normal back handling.
            onBackPressed();
        }

    }
}
