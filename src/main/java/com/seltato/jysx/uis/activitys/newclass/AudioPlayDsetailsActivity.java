/*
 * Plays a list of course audio entries through a bound MediaService and shows a spinning cover,
 * seek bar, time labels, comment list, manuscript text, a collection toggle and a share dialog.
 * init reads the course data and start index from the intent, binds the service and starts a
 * one-second tick that refreshes the time labels and seek bar through handleMessage. Each track
 * change goes through serviceplay, after which the activity waits for EventBus events. A
 * source-ready event updates the title, cover, animation, navigation buttons and comments, and a
 * completion event repeats or advances according to the play mode. Other events switch the mode,
 * jump to a chosen entry or tear the service down, and position and playid are kept in step across
 * all these paths.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.leo.afbaselibrary.utils.WeakHandler;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.AudioPlayListDialog;
import com.seltato.jysx.dialog.CommentsDialog;
import com.seltato.jysx.dialog.sharekcDialog;
import com.seltato.jysx.entitys.ClassroomDetails;
import com.seltato.jysx.entitys.CommentsListEntity;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.eventbus.AudioPlayEnent;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.service.MediaService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.ShareSDKUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:    音频播放页面
 */
public class AudioPlayDsetailsActivity extends BaseStateRefreshingLoadingActivity<CommentsListEntity> implements IWeakHandler {

    /**
     * Index into classroomDetailss.getCourseList(); every path that changes it also sets playid to
     * that entry's id.
     */
    private int position;//当前播放的位置

    /**
     * Null until onServiceConnected, and set back to null by the home-finish event; the seek
     * listener, the play/pause button and serviceplay call it directly, so they expect the binding
     * to be in place.
     */
    private MediaService.MyBinder musicControl;

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    /**
     * Previous-entry button; its selected state is the "may be used" flag that issx writes and
     * onClick reads.
     */
    @BindView(R.id.higher_level)
    ImageView higherLevel;
    /**
     * Next-entry button, with the same selected-state rule as higherLevel.
     */
    @BindView(R.id.higher_levelx)
    ImageView higherLevelx;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    /**
     * Progress is a percentage from 0 to 100 of the track duration, not milliseconds.
     */
    @BindView(R.id.sb_seek)
    SeekBar sbSeek;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.iv_start_stop)
    ImageView ivStartStop;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_wengao)
    TextView tvWengao;
    @BindView(R.id.tv_manuscripts)
    TextView tvManuscripts;
    /**
     * Built on the first call to init(), so it stays null until a source is ready or a running
     * track is resumed on connect.
     */
    private ObjectAnimator objectAnimator;
    /**
     * Carries both the tick message (what == 1) and the reposted tick runnable; null after the
     * home-finish event.
     */
    private WeakHandler mHandler;
    private CommentsDialog dialog;
    /**
     * Id of the current entry; the comment list, the comments dialog and collection requests all
     * use it.
     */
    private String playid;
    private AudioPlayListDialog audioPlayListDialog;

    @BindView(R.id.rl_comments)
    LinearLayout rlComments;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.ll_leave_message)
    LinearLayout llLeaveMessage;

    private ClassroomDetails classroomDetailss;
    private sharekcDialog dialogs;

    /**
     * Set by mPlatformActionListener: 1 on complete, 0 on cancel, -1 on error and before any
     * share.
     */
    private int shareReuslt = -1;

    public PlatformActionListener mPlatformActionListener;
    /**
     * Filled with the course id when a share target is picked, then read by the share callbacks.
     */
    private String sharkId;

    /**
     * This listener is the one handed to the ShareSDKUtil calls.
     */
    private PlatformActionListener getmPlatformActionListener;
    /**
     * Read on a PlayCompletion event: 1 restarts the same source, any other value advances through
     * the list.
     */
    private int single = 2;//播放模式1.单曲循环。2.顺序播放

    /**
     * From intent extra value_3; when true the service already holds this entry, so the connection
     * resumes it instead of loading it again.
     */
    private boolean hasplay = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_audio_play_dsetails;
    }

    /**
     * Released and set to null together with the unbind in the home-finish event.
     */
    private MyConnection conn;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // value_1 must hold a ClassroomDetails and value_2 a valid index into its course list,
        // because playid is read from them before the null check below.
        classroomDetailss = (ClassroomDetails) getIntent().getSerializableExtra("value_1");
        position = getIntent().getIntExtra("value_2", 0);
        hasplay = getIntent().getBooleanExtra("value_3", false);
        playid = classroomDetailss.getCourseList().get(position).getId();
        mRecyclerView.setNestedScrollingEnabled(false);
        if (classroomDetailss != null) {

            // Built once with the list and the current id; the tv_selection click reuses it.
            if (audioPlayListDialog == null) {
                audioPlayListDialog = new AudioPlayListDialog(this, classroomDetailss.getCourseList(), classroomDetailss.getCourseList().get(position).getId());
            }

            mHandler = new WeakHandler(this);


            // The runnable runs once on the new thread, then postDelayed reschedules it on
            // mHandler's thread every 1000 ms. Each run queues message 1 for handleMessage. The
            // loop ends only when removeCallbacksAndMessages(null) clears it in onBackPressed or
            // on the home-finish event.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message m = new Message();
                    m.what = 1;
                    mHandler.sendMessage(m);
                    mHandler.postDelayed(this, 1000);
                }
            }).start();


        }
        // BIND_AUTO_CREATE starts the service if needed; MyConnection receives the binder.
        Intent intent = new Intent(this, MediaService.class);
        conn = new MyConnection();
        bindService(intent, conn, Context.BIND_AUTO_CREATE);

        sbSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Shows the time at the thumb. With a 240000 ms track and progress 25, 240000 *
                // 0.25 = 60000 ms. This also fires for the tick's setProgress calls, not only for
                // drags.
                float progres = i;
                float sdf = musicControl.getDuration() * (progres / 100);
                tvCurrentTime.setText(TimeUtil.getMsTime((long) sdf));
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the percentage becomes a position again; the same example seeks to
                // 60000 ms.
                float dragtime = seekBar.getProgress();
                musicControl.seekTo((int) (musicControl.getDuration() * (dragtime / 100)));

            }
        });


        // The heart's initial state comes from the course-level collection flag.
        if (classroomDetailss.isCollection()) {
            ivCollection.setSelected(true);
        } else {
            ivCollection.setSelected(false);
        }


        // Only records the outcome in shareReuslt.
        mPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareReuslt = 1;
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                shareReuslt = -1;
            }

            @Override
            public void onCancel(Platform platform, int i) {
                shareReuslt = 0;
            }
        };


        getmPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // For a logged-in user, reports the share to the server with sharkId and the user
                // id; with no stored user bean nothing happens.
                UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                if (userBean != null) {
                    NetService.getInstance()
                            .sharecourseCallBack(sharkId, userBean.getId())
                            .compose(bindLifeCycle())
                            .subscribe(new AbsAPICallback<String>() {
                                @Override
                                protected void onResultError(ApiException ex) {
                                    showToast(ex.getDisplayMessage());
                                }

                                @Override
                                public void onNext(String s) {
                                    showToast("分享成功");
                                }
                            });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A cancel is reported the same way as a completion and shows the same success
                // toast.
                UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                if (userBean != null) {
                    NetService.getInstance()
                            .sharecourseCallBack(sharkId, userBean.getId())
                            .compose(bindLifeCycle())
                            .subscribe(new AbsAPICallback<String>() {
                                @Override
                                protected void onResultError(ApiException ex) {
                                    showToast(ex.getDisplayMessage());
                                }

                                @Override
                                public void onNext(String s) {
                                    showToast("分享成功");
                                }
                            });
                }
            }
        };


    }

    @Override
    protected MultiItemTypeAdapter<CommentsListEntity> getAdapter() {
        // Each comment row shows the user name, the comment text and a round avatar.
        return new BaseAdapter<CommentsListEntity>(this, R.layout.information_comments_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CommentsListEntity item, int position) {
                holder.setText(R.id.tv_user_name, item.getUsername());
                holder.setText(R.id.tv_comments_messager, item.getCommentscontent());
                holder.setCircleImage(R.id.iv_agent_head, item.getUserheadurl());
            }
        };
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .commentslist(page, playid, 3)
                .compose(this.<List<CommentsListEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<CommentsListEntity>>() {
                    @Override
                    public void onNext(List<CommentsListEntity> object) {
                        if (object != null) {
                            if (page == 1) {
                                mItems.clear();
                            }
                            mItems.addAll(object);
                            refreshComplete(true);
                            stateLayout.showContentView();
                        }

                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        stateLayout.showContentView();
                    }
                });

    }

    @Override
    protected String getTitleText() {
        return "课程详情";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    @OnClick({R.id.rl_showdialog, R.id.rl_collection, R.id.higher_level, R.id.iv_start_stop, R.id.higher_levelx, R.id.tv_selection, R.id.tv_wengao, R.id.iv_forwarding})
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.iv_start_stop) {
            // Selected means playing. Pausing also posts a type-90 audiopause event, while
            // resuming posts nothing; the animator is null until the first init(), hence the check
            // before resume.
            if (ivStartStop.isSelected()) {
                ivStartStop.setSelected(false);
                musicControl.pause();
                objectAnimator.pause();
                EventBus.getDefault().post(new AudioPlayEnent(90, 0, "audiopause", ""));
            } else {
                ivStartStop.setSelected(true);
                musicControl.start();
                if (objectAnimator != null) {
                    objectAnimator.resume();
                }
            }

        } else if (i == R.id.tv_selection) {
            if (audioPlayListDialog == null) {
                audioPlayListDialog = new AudioPlayListDialog(this, classroomDetailss.getCourseList(), classroomDetailss.getCourseList().get(position).getId());
            }
            audioPlayListDialog.show();

        } else if (i == R.id.higher_levelx) {
            // The guard relies on issx, so position + 1 stays inside the list. The cover is paused
            // until the source-ready event restarts it through init().
            if (!higherLevelx.isSelected()) {
                showToast("已经到底了");
                return;
            }
            objectAnimator.pause();
            position++;
            playid = classroomDetailss.getCourseList().get(position).getId();

            // issx runs before loading so the buttons match the new index at once; the
            // source-ready event runs it again.
            issx();
            serviceplay();

        } else if (i == R.id.higher_level) {

            // Mirror of the next button: the guard keeps position - 1 at 0 or above.
            if (!higherLevel.isSelected()) {
                showToast("已经到底了");
                return;
            }

            objectAnimator.pause();
            position--;
            playid = classroomDetailss.getCourseList().get(position).getId();

            issx();
            serviceplay();

        } else if (i == R.id.rl_showdialog) {

            // A new dialog each time, bound to the current playid; the text it returns is posted
            // through informationComments.
            dialog = new CommentsDialog(this, playid);
            dialog.setComments(new CommentsDialog.setComments() {
                @Override
                public void setcontent(String content, String id) {
                    informationComments(content, id);
                }
            });

            dialog.show();

        } else if (i == R.id.rl_collection) {

            collectioncancel();

        } else if (i == R.id.tv_wengao) {

            // Switches between the manuscript pane and the comments pane. The label's text decides
            // the direction, and its selected state marks the manuscript view.
            if (CommonUtil.getEditText(tvWengao).equals("文稿")) {
                tvWengao.setText("留言");
                tvWengao.setSelected(true);
                rlComments.setVisibility(View.GONE);
                tvManuscripts.setVisibility(View.VISIBLE);
                llLeaveMessage.setVisibility(View.GONE);

            } else {
                tvWengao.setText("文稿");
                tvWengao.setSelected(false);
                rlComments.setVisibility(View.VISIBLE);
                tvManuscripts.setVisibility(View.GONE);
                llLeaveMessage.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.iv_forwarding) {

            // The dialog is built once, but settype on every show replaces its callback.
            if (dialogs == null) {
                dialogs = new sharekcDialog(this, "分享好友一起参加活动");
            }
            dialogs.show();
            dialogs.settype(new sharekcDialog.shareType() {
                @Override
                public void types(int type) {
                    // Title, link, plain-text intro and image come from the course, and the link
                    // carries the current entry's id. sharkId is the course's id, not the entry's.
                    // Types 1 to 4 choose the ShareSDKUtil call, and any other type does nothing.
                    String title = CommonUtil.getNullString(classroomDetailss.getCourseName());
                    String sharkUrl = CommonUtil.getNullString("http://share.example/h5/shareAudio.html?id=" + classroomDetailss.getCourseList().get(position).getId());
                    String text = CommonUtil.Html2Text(classroomDetailss.getCourseIntroduce());
                    String imgUrl = CommonUtil.getNullString(classroomDetailss.getDetailsImg());
                    sharkId = classroomDetailss.getId();
                    switch (type) {

                        case 1:
                            ShareSDKUtil.shareWX(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                            break;
                        case 2:
                            ShareSDKUtil.shareQQ(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                            break;
                        case 3:
                            ShareSDKUtil.shareWXM(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                            break;
                        case 4:
                            ShareSDKUtil.shareQzone(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                            break;
                    }
                }
            });
        }
    }

    //取消与收藏
    private void collectioncancel() {
        // The heart's selected state picks remove or add, and it only flips in onNext, so a failed
        // request leaves it as it was. Both requests use playid, and add also sends type 4.
        if (ivCollection.isSelected()) {
            NetService.getInstance()
                    .cancelInformationCollection(playid)
                    .compose(this.<String>bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String object) {
                            showToast("已取消收藏");
                            ivCollection.setSelected(false);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());

                        }
                    });
        } else {
            NetService.getInstance()
                    .addInformationCollection(playid, 4)
                    .compose(this.<String>bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        public void onNext(String object) {
                            showToast("收藏成功");
                            ivCollection.setSelected(true);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());

                        }
                    });
        }
    }

    //评论播放课程
    private void informationComments(String commentsmmsg, String id) {
        // The progress dialog is hidden on both outcomes. Success reloads page 1 so the new
        // comment shows, and hides the keyboard using tvAllTime as the view.
        showProgressDialog("正在发表您的评论");
        NetService.getInstance()
                .informationComments(commentsmmsg, id, 3)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String object) {
                        hideProgress();
                        showToast("评论成功");
                        loadData(1);
                        CommonUtil.hideInput(AudioPlayDsetailsActivity.this, tvAllTime);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());

                    }
                });
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Between onStop and the next onStart this activity receives no events. The checks in
        // init and onStart only prevent a second registration.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread. Each branch needs both the type and the content string to match;
     * any other pair is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEnent entity) {
        if (entity != null) {
            if (entity.getType() == 1 && entity.getContent().equals("single")) {
                single = 1;
                showToast("已切换至单曲循环");

            } else if (entity.getType() == 2 && entity.getContent().equals("cis")) {
                single = 2;
                showToast("已切换至顺序播放");

            } else if (entity.getType() == 4 && entity.getContent().equals("dialoglistpaly")) {
                // Looks up the chosen id. If it is not in the list, position and playid stay
                // unchanged and the current entry is loaded again.
                for (int i = 0; i < classroomDetailss.getCourseList().size(); i++) {
                    if (entity.getId().equals(classroomDetailss.getCourseList().get(i).getId())) {
                        playid = entity.getId();
                        position = i;
                        break;
                    }

                }
                serviceplay();
            } else if (entity.getType() == 6 && entity.getContent().equals("homefinish")) {
                // Stops the tick loop and playback, then unbinds. The musicControl check keeps a
                // second such event from unbinding twice.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (musicControl != null) {
                    musicControl.stop();
                    musicControl = null;
                    unbindService(conn);
                    conn = null;
                }
                mHandler = null;

            } else if (entity.getType() == 12 && entity.getContent().equals("PlayCompletion")) {
                // Posts a pause first, then picks the next step. With 3 entries, finishing index 0
                // or 1 loads the next one, and finishing index 2 only shows the stopped icon. With
                // a single entry it stops unless single is 1, in which case start is called on the
                // same source.
                EventBus.getDefault().post(new AudioPlayEnent(90, 0, "audiopause",""));
                if (single == 1) {
                    musicControl.start();
                } else {
                    if (classroomDetailss.getCourseList().size() > 1) {
                        if (position == 0) {
                            position++;
                            playid = classroomDetailss.getCourseList().get(position).getId();
                            issx();
                            serviceplay();
                        } else if (position == classroomDetailss.getCourseList().size() - 1) {
                            ivStartStop.setSelected(false);
                        } else {
                            position++;
                            playid = classroomDetailss.getCourseList().get(position).getId();
                            issx();
                            serviceplay();
                        }
                    } else {
                        ivStartStop.setSelected(false);
                    }
                }
            } else if (entity.getType() == 13 && entity.getContent().equals("SourceCompletion")) {

                // A ready source updates title, cover and manuscript for position and restarts the
                // spin from zero. It refreshes the nav buttons, marks playing, posts type 3
                // inasong with position and playid, and reloads comments page 1.
                hideProgress();
                tvTitle.setText(classroomDetailss.getCourseList().get(position).getTitle());
                GlideUtils.loadCircleImage(this, classroomDetailss.getCourseList().get(position).getDetailsImg(), ivHeader);
                init();
                issx();
                ivStartStop.setSelected(true);
                EventBus.getDefault().post(new AudioPlayEnent(3, position, "inasong", playid));
                loadData(1);
                tvManuscripts.setText(classroomDetailss.getCourseList().get(position).getManuscripts());
            } else if (entity.getType() == 14 && entity.getContent().equals("SourceError")) {
                // On a source error the preparing dialog closes and a pause event goes out.
                hideProgress();
                showToast("播放出错");
                EventBus.getDefault().post(new AudioPlayEnent(90, 0, "audiopause",""));
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // Ticks are skipped until playback moves past 0. Example: 30000 of 120000 ms gives
                // 30000 * 100 / 120000 = 25. Multiplying first keeps the integer result from
                // becoming 0, and stays within int while the position is below about 21474836 ms.
                if (musicControl != null && musicControl.getCurrenPostion() != 0) {
                    tvCurrentTime.setText(TimeUtil.getMsTime(musicControl.getCurrenPostion()));
                    tvAllTime.setText(TimeUtil.getMsTime(musicControl.getDuration()));
                    sbSeek.setProgress(musicControl.getCurrenPostion() * 100 / musicControl.getDuration());
                }
                break;
        }
    }


    /**
     * A selected nav button may be used. With 3 entries: index 0 turns previous off and next on,
     * index 2 turns previous on and next off, and index 1 turns both on. A single entry turns both
     * off.
     */
    private void issx() {

        if (classroomDetailss.getCourseList().size() > 1) {
            if (position == 0) {
                higherLevel.setSelected(false);
                higherLevelx.setSelected(true);
            } else if (position == classroomDetailss.getCourseList().size() - 1) {
                higherLevel.setSelected(true);
                higherLevelx.setSelected(false);
            } else {
                higherLevel.setSelected(true);
                higherLevelx.setSelected(true);
            }
        } else {
            higherLevel.setSelected(false);
            higherLevelx.setSelected(false);
        }
    }

    /**
     * Builds the cover animator once: one full turn every 10 s at constant speed, repeating
     * forever. Every call then start()s it, which restarts the spin from 0 degrees.
     */
    private void init() {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(ivHeader, "rotation", 0f, 360f);
            objectAnimator.setDuration(10 * 1000);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        objectAnimator.start();
    }

    /**
     * Shows the preparing dialog that the SourceCompletion or SourceError event later hides, then
     * hands the entry's play address to the service.
     */
    private void serviceplay() {
        showProgressDialog("正在准备播放");
        musicControl.startplay(classroomDetailss.getCourseList().get(position).getPlayAddress());
    }

    @Override
    public void onBackPressed() {
        // Stops the tick loop but not playback. It then posts type 5 backgroundplay with the
        // position, course data and play mode to other EventBus subscribers before the activity
        // finishes.
        hideProgress();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(new AudioPlayEnent(5, position, "backgroundplay", classroomDetailss, single));
        super.onBackPressed();
    }

    /**
     * When hasplay is false, a fresh load goes through serviceplay and waits for the source-ready
     * event. Otherwise the entry already in the service resumes at once with the animation, nav
     * state and playing icon.
     */
    private class MyConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicControl = (MediaService.MyBinder) service;
            if (!hasplay) {
                serviceplay();
            } else {
                init();
                issx();
                ivStartStop.setSelected(true);
                musicControl.start();
                // init() just above has built the animator, so it is not null here.
                objectAnimator.resume();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
