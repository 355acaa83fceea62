/*
 * Hosts the home screen's tab fragments, a floating bar for background audio, the app update
 * check, and a static queue that leaves chat rooms on a worker thread. init registers the EventBus
 * and JMessage receivers, finds or builds the tab fragments, starts the update check and binds
 * MediaService. Tab changes are gated by login and phone binding before one fragment is shown.
 * AudioPlayEnent events drive the audio bar and step through the course list through the bound
 * binder, while a WeakHandler refreshes the play times once a second. Static methods let other
 * screens queue chat rooms to leave and register single-chat screens, and onDestroy resets that
 * shared state.
 */
package com.seltato.jysx.uis.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.leo.afbaselibrary.utils.WeakHandler;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.leo.afbaselibrary.utils.download.VersioninfoEntity;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.ClassroomDetails;
import com.seltato.jysx.entitys.ExitChatRootBean;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.eventbus.AudioPlayEnent;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.entitys.eventbus.PlayEventBusEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.service.MediaService;
import com.seltato.jysx.uis.activitys.chat.ChatRootActivity;
import com.seltato.jysx.uis.activitys.login.LoginActivity;
import com.seltato.jysx.uis.activitys.newclass.AudioPlayDsetailsActivity;
import com.seltato.jysx.uis.activitys.opinionfeedback.OpinionFeecdbackActivity;
import com.seltato.jysx.uis.activitys.personalcenter.BindingMobileActivity;
import com.seltato.jysx.uis.activitys.personalcenter.MessageListActivity;
import com.seltato.jysx.uis.fragments.HomeChatroomDetailedFragment;
import com.seltato.jysx.uis.fragments.HomeInformationFragment;
import com.seltato.jysx.uis.fragments.HomeMineFragment;
import com.seltato.jysx.uis.fragments.HomePlanningFragment;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.NotificationsUtils;
import com.seltato.jysx.utils.RoundImageView;
import com.seltato.jysx.utils.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements IWeakHandler {
    private HomeInformationFragment HomeInformationFragment;
    private HomeMineFragment HomeMineFragment;
    private HomePlanningFragment HomePlanningFragment;
    private HomeChatroomDetailedFragment HomeChatroomFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Location permissions requested once from init; the grant callback does nothing extra.
     */
    private String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * 点击返回按键的时间
     */
    private long lastTime;
    /**
     * Built anew on each server reply that reports a different version with a download URL.
     */
    private DownloadApkUtil downloadApkUtil;
    /**
     * Filled only by getVersion; while it is still null, every non-null server version counts as
     * different.
     */
    private static String version;//本地版本号
    private RadioButton tabHome;
    /**
     * Tab id restored when a tab change is refused. It is updated only in the phone-binding branch
     * of the listener, so elsewhere it keeps the tab that was checked when init ran.
     */
    private int mLastCheckedId;
    /**
     * Queue of chat rooms waiting to be left, shared by every caller and the worker thread; add
     * and removeFirst both lock on MainActivity.class.
     */
    private static LinkedList<ExitChatRootBean> exitChatRootRunnables = new LinkedList<>();
    /**
     * In-flight leaveroom subscriptions keyed by group id, so a newly queued request for the same
     * group can dispose the older one.
     */
    private static Map<String, Disposable> exitChatRootRunnablesObservable = new ConcurrentHashMap<>();
    /**
     * Open single-chat screens keyed by user id, so checkExistsChatRoom can close one from
     * anywhere.
     */
    private static Map<String, Activity> singleChatActivitys = new ConcurrentHashMap<>();
    /**
     * A single thread, so at most one ExitChatRootRunnable runs at a time; a worker submitted
     * after onDestroy waits until the previous loop has ended.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(1);
    private static ExitChatRootRunnable exitChatRootRunnable;
    /**
     * True until runFristStart creates the worker; onDestroy sets it back so the next queued room
     * starts a new worker.
     */
    private static boolean isFristStartChatRoom = true;

    /**
     * Null until onServiceConnected runs, which happens some time after bindService returns, so
     * the audio handlers must tolerate a missing binder.
     */
    private MediaService.MyBinder musicControl;
    private MyConnection conn;
    public RelativeLayout rlAudioLayout;

    @BindView(R.id.iv_start_stop)
    ImageView ivStartStop;
    @BindView(R.id.tv_audio_title)
    TextView tvAudioTitle;
    @BindView(R.id.iv_audio_img)
    RoundImageView ivAudioImg;
    @BindView(R.id.tv_audio_time)
    TextView tvAudioTime;
    @BindView(R.id.tv_audio_alltime)
    TextView tvAudioAlltime;
    @BindView(R.id.main_radio_planning)
    RadioButton mainRadioPlanning;
    @BindView(R.id.main_radio_group)
    RadioGroup mainRadioGroup;
    /**
     * Copied from the backgroundplay event; a value of 1 makes PlayCompletion replay the current
     * item instead of moving on.
     */
    private int single;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters: the EventBus subscription and the fragment manager must be ready before
        // the tab listener and the audio events can fire.
        StatusBarUtil.setEngrossedAndBreak(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rlAudioLayout = (RelativeLayout) findViewById(R.id.rl_audio_layout);
        //升级更新功能
        getUpdateVersion();

        //初始数据
        initFragment();
        JMessageClient.registerEventReceiver(this);

        // initFragment has already found or added HomeInformationFragment. The other three tabs
        // are taken from the fragments the manager restored, or created and added here.
        FragmentTransaction ft1 = manager.beginTransaction();
        HomePlanningFragment = (HomePlanningFragment) manager.findFragmentByTag("planning");
        HomeChatroomFragment = (HomeChatroomDetailedFragment) manager.findFragmentByTag("chatroom");
        HomeMineFragment = (HomeMineFragment) manager.findFragmentByTag("mine");
        if (HomeInformationFragment == null) {
            HomeInformationFragment = new HomeInformationFragment();
            ft1.add(R.id.fl_home, HomeInformationFragment);
        }
        if (HomePlanningFragment == null) {
            HomePlanningFragment = new HomePlanningFragment();
            ft1.add(R.id.fl_home, HomePlanningFragment, "planning");
        }
        if (HomeChatroomFragment == null) {
            HomeChatroomFragment = new HomeChatroomDetailedFragment();
            ft1.add(R.id.fl_home, HomeChatroomFragment, "chatroom");
        }
        if (HomeMineFragment == null) {
            HomeMineFragment = new HomeMineFragment();
            ft1.add(R.id.fl_home, HomeMineFragment, "mine");
        }
        hideAll(ft1);
        // The first child of the radio group is treated as the home tab.
        tabHome = (RadioButton) mainRadioGroup.getChildAt(0);
        mLastCheckedId = mainRadioGroup.getCheckedRadioButtonId();
        mainRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Without a stored user, the selection is reverted and the login screen opens, so
                // no fragment changes.
                if (DataSharedPreferences.getUserBean() == null) {
                    mainRadioGroup.check(mLastCheckedId);
                    startActivity(LoginActivity.class);
                } else {
                    // A WeChat login without a bound phone may only open the mine and information
                    // tabs. Any other tab reverts the selection and opens BindingMobileActivity
                    // with the union id.
                    if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false) && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                        if (checkedId == R.id.main_radio_mine || checkedId == R.id.main_radio_information) {
                            mLastCheckedId = mainRadioGroup.getCheckedRadioButtonId();
                        } else {
                            mainRadioGroup.check(mLastCheckedId);
                            Bundle bundle = new Bundle();
                            bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                            bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                            startActivity(BindingMobileActivity.class, bundle);
                            return;
                        }
                    }
                    // Hiding and showing are two separate commits; they run in order, so the
                    // chosen fragment ends up as the only visible one.
                    hideAll(manager.beginTransaction());
                    FragmentTransaction bt = manager.beginTransaction();
                    switch (checkedId) {
                        case R.id.main_radio_information:
                            // Every tab except mine asks for dark status-bar icons; mine clears
                            // the flags back to 0.
                            getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            bt.show(HomeInformationFragment).commit();
                            break;
                        case R.id.main_radio_chatroom:
                            getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            bt.show(HomeChatroomFragment).commit();
                            break;
                        case R.id.main_radio_mine:
                            getWindow().getDecorView().setSystemUiVisibility(
                                    0);
                            bt.show(HomeMineFragment).commit();
                            break;
                        case R.id.main_radio_planning:
                            getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            bt.show(HomePlanningFragment).commit();
                            break;
                    }
                }
            }
        });
        // The first tab is checked in the layout already, so this runs no listener.
        tabHome.setChecked(true);
        // Committed after the hide commit from hideAll, so the information tab stays visible on
        // start.
        manager.beginTransaction().show(HomeInformationFragment).commit();
        //判断权限
        checkPermission(new CheckPermListener() {
            @Override
            public void agreeAllPermission() {
            }
        }, "定位需要权限", perms);
        // If notifications are off, a dialog is shown whose confirm button opens the system
        // notification settings.
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            CommonUtil.showDialog(this, "检测到你并没有开启通知栏提醒，是否前往开启？", new CommonUtil.DialogClickListener() {
                @Override
                public void onSure() {
                    NotificationsUtils.openNotification(MainActivity.this);
                }
            }).show();
        }
        Intent intent = new Intent(this, MediaService.class);
        conn = new MyConnection();
        // BIND_AUTO_CREATE starts MediaService if needed; the binder arrives later through
        // MyConnection.
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        //Fragment管理
        manager = getSupportFragmentManager();
        // A fresh transaction is needed here because the manager is only fetched on this line.
        transaction = manager.beginTransaction();
        // Reuses a fragment restored under the "information" tag so that recreation does not stack
        // a second copy.
        HomeInformationFragment = (HomeInformationFragment) manager.findFragmentByTag("information");
        if (HomeInformationFragment == null) {
            HomeInformationFragment = new HomeInformationFragment();
            transaction.add(R.id.fl_home, HomeInformationFragment, "information");
        }
        transaction.commit();
    }

    /**
     * 全部隐藏
     */
    private void hideAll(FragmentTransaction ft) {
        // Null fragments are skipped, so this also works before every tab exists. The transaction
        // is always committed here, so callers must not commit it again.
        if (ft != null) {
            if (HomeInformationFragment != null) {
                ft.hide(HomeInformationFragment);
            }
            if (HomePlanningFragment != null) {
                ft.hide(HomePlanningFragment);
            }
            if (HomeChatroomFragment != null) {
                ft.hide(HomeChatroomFragment);
            }
            if (HomeMineFragment != null) {
                ft.hide(HomeMineFragment);
            }
            ft.commit();
        }
    }

    private boolean mForceUpate;

    @Override
    public String getPageName() {
        return "主页";
    }

    @Override
    public void onBackPressed() {
        // A forced update set by getUpdateVersion makes one back press close the screen at once.
        if (mForceUpate) {
            finish();
        } else {
            long currentTime = System.currentTimeMillis();
            // Two presses within 2000 ms exit. For example, a press at 10000 ms with lastTime 0
            // only shows the toast and stores 10000; a press at 11500 gives 1500, which is not
            // over 2000, so the screen exits.
            if (currentTime - lastTime > 2000) {
                showToast("请再按一次退出");
                lastTime = currentTime;
            } else {
                if (mHandler != null) {
                    // Stops the once-a-second progress refresh before the screen closes.
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (musicControl != null) {
                    musicControl.stop();
                    // conn is cleared after unbinding so that onDestroy does not unbind a second
                    // time.
                    musicControl = null;
                    unbindService(conn);
                    conn = null;
                }
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(String content) {
        if (content != null && content.equals("finish")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setmine(EventBusEntity event) {
        // Types 273, 234 and 289 check the radio group's fifth, second and fourth child. Checking
        // a child runs the tab listener, so the login and phone checks still apply.
        if (event != null && (event.getType() == 273)) {
            RadioButton tabHome = (RadioButton) mainRadioGroup.getChildAt(4);
            tabHome.setChecked(true);
        } else if (event != null && (event.getType() == 234)) {
            RadioButton tabHome = (RadioButton) mainRadioGroup.getChildAt(1);
            tabHome.setChecked(true);
        } else if (event != null && (event.getType() == 289)) {
            RadioButton tabHome = (RadioButton) mainRadioGroup.getChildAt(3);
            tabHome.setChecked(true);
        }  if (event != null && ("MUTE_NOTICE".equals(event.getText()))) {
            boolean z = event.getType() == 1;
            UserBeanEntity userBean = DataSharedPreferences.getUserBean();
            userBean.setMute(z);
            DataSharedPreferences.saveUserBean(userBean);
        }
        // Checking this id runs the same tab listener, so it goes through the same login gate.
        if ("show_classroom".equals(event.getText())) {
            mainRadioGroup.check(R.id.main_radio_classroom);
        }
    }

    /**
     * 处理版本更新
     */
    public void getUpdateVersion() {
        String[] mPerms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };//需要申请的权限
        // The version request is sent only after storage-write permission is granted, because the
        // update download needs it.
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {

                NetService.getInstance()
                        .versionUpdate()
                        .compose(MainActivity.this.<VersioninfoEntity>bindLifeCycle())
                        .subscribe(new AbsAPICallback<VersioninfoEntity>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                            }

                            @Override
                            public void onNext(VersioninfoEntity versioninfoEntity) {
                                if (versioninfoEntity == null)
                                    return;

                                String newVersion = versioninfoEntity.getVersion();
                                // Stops when the server reports the local version or gives no
                                // download URL; a null reply is already dropped above.
                                if (newVersion.equals(version) || TextUtils.isEmpty(versioninfoEntity.getUrl()))
                                    return;

                                downloadApkUtil = new DownloadApkUtil(MainActivity.this);
                                downloadApkUtil.setUpdateVersion(new DownloadApkUtil.UpdateVersion() {
                                    @Override
                                    public void onUpdate() {
                                        // Runs the whole check again, permission request included,
                                        // when the download helper asks for it.
                                        getUpdateVersion();
                                    }
                                });
                                if (!newVersion.equals(version) && !TextUtils.isEmpty(versioninfoEntity.getUrl())) {
                                    downloadApkUtil.isDownloadNewVersion(versioninfoEntity);
                                    // Controls onBackPressed: a forced update makes a single back
                                    // press finish.
                                    mForceUpate = versioninfoEntity.isForce();
                                }

                            }
                        });
            }
        }, "下载文件需要写入权限", mPerms);
    }

    //获取本地版本号
    protected static String getVersion(Context context) {
        String version;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The version name is cached in the static field that getUpdateVersion compares
            // against. On any failure the method returns "" and leaves the cache unchanged.
            MainActivity.version = info.versionName;
            version = MainActivity.version;
        } catch (Exception e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result string is forwarded to subscribers as a PlayEventBusEntity of type 3;
        // other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("result_string");
            EventBus.getDefault().post(new PlayEventBusEntity(3, result));

        }
    }

    /**
     * Delivered by JMessage through registerEventReceiver in init. Every reason, including
     * unlisted ones, ends by closing all activities and opening login; only user_logout also
     * clears the saved login info.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        switch (reason) {
            case user_password_change:
                showToast("用户密码在服务器端被修改");
                break;
            case user_logout:
                DataSharedPreferences.clearLoginInfo();
                showToast("用户在其他设备登录");
                break;
            case user_deleted:
                showToast("用户被删除");
                break;
            default:
                break;
        }
        ActivityUtil.finishAll();
        startActivity(LoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        JMessageClient.unRegisterEventReceiver(this);
        // Removing the handler callbacks ends the one-second refresh loop, which reposts itself
        // through mHandler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (conn != null) {
            unbindService(conn);
            conn = null;
        }
        // Stops the worker loop and clears the first-start flag and the shared collections, so a
        // later MainActivity begins with empty state and a new worker.
        if (exitChatRootRunnable != null) {
            exitChatRootRunnable.setStart(false);
            exitChatRootRunnable.setRun(false);
            isFristStartChatRoom = true;
            exitChatRootRunnables = new LinkedList<>();
            exitChatRootRunnablesObservable = new ConcurrentHashMap<>();
            singleChatActivitys = new ConcurrentHashMap<>();
        }
    }

    /**
     * 点击通知栏消息后打开单聊页面
     */
    public void onEvent(NotificationClickEvent event) {
        // Opens the one-to-one chat with the sender's name as title and the target id of the
        // clicked message.
        if (event != null && event.getMessage() != null) {
            Message message = event.getMessage();
            Bundle bundle = new Bundle();
            bundle.putString("chat_name", message.getFromName());
            bundle.putString("chat_id", message.getTargetID());
            bundle.putInt("chat_size", 1);
            bundle.putString("NEW_PAGE_DATA_FLAG", "chat_type_user");
            bundle.putBoolean("chat_is_load_single_chat_message", true);
            startActivity(ChatRootActivity.class, bundle);
        }
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Message 10 comes from the refresh loop. The labels update only while the play position
        // is non-zero, as elapsed / total time formatted by TimeUtil.getMsTime.
        switch (msg.what) {
            case 10:
                //播放音频进度条
                if (musicControl != null && musicControl.getCurrenPostion() != 0) {
                    tvAudioTime.setText(TimeUtil.getMsTime(musicControl.getCurrenPostion()));
                    tvAudioAlltime.setText(" / " + TimeUtil.getMsTime(musicControl.getDuration()));
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_start_stop, R.id.iv_shut_down, R.id.ll_details})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start_stop:
                // Once the last item has finished, start/stop only shows a toast until a new
                // background play resets ispalycompletion.
                if (ispalycompletion) {
                    showToast("所有音频已经播放完");
                } else {
                    if (musicControl.isPlaying()) {
                        musicControl.pause();
                        ivStartStop.setSelected(false);
                        // A pause here also posts type 90 "audiopause" so that other screens can
                        // update their play state.
                        EventBus.getDefault().post(new AudioPlayEnent(90,
                                0, "audiopause", ""));
                    } else {
                        musicControl.start();
                        ivStartStop.setSelected(true);
                    }
                }
                break;
            case R.id.ll_details:
                Bundle bundle = new Bundle();
                // Passes the current course list and index so the details screen opens on the item
                // that is playing.
                bundle.putSerializable("value_1", classroomDetails);
                bundle.putInt("value_2", playposition);
                bundle.putBoolean("value_3", true);
                startActivity(AudioPlayDsetailsActivity.class, bundle);

                break;
            case R.id.iv_shut_down:
                // Tells other subscribers the home player is closing, hides the bar and stops the
                // refresh. The service stays bound, so a later backgroundplay event can reuse it.
                EventBus.getDefault().post(new AudioPlayEnent(6, 0, "homefinish"));
                rlAudioLayout.setVisibility(View.GONE);
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (musicControl != null) {
                    musicControl.stop();
                }
                break;
        }
    }

    //后台音频播放状态的事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEnent entity) {

        if (entity != null) {
            // Type 5 "backgroundplay" switches the bar to a new course: it stores the list, index
            // and single flag, clears the completion flag and shows the current item's image and
            // title.
            if (entity.getType() == 5 && entity.getContent().equals("backgroundplay")) {
                playposition = entity.getPosition();
                ispalycompletion = false;
                rlAudioLayout.setVisibility(View.VISIBLE);
                classroomDetails = entity.getClassroomDetailss();
                single = entity.getSingle();

                ivStartStop.setSelected(musicControl.isPlaying());
                GlideUtils.loadImage(this, classroomDetails.getCourseList().
                        get(playposition).getDetailsImg(), ivAudioImg);
                tvAudioTitle.setText(classroomDetails.getCourseList().
                        get(playposition).getTitle());
                // A new WeakHandler per event. The thread only sends the first message; the
                // runnable then reposts itself through the handler every 1000 ms until its
                // callbacks are removed.
                mHandler = new WeakHandler(this);
                //每秒刷新一次播放进度
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Message m = new android.os.Message();
                        m.what = 10;
                        mHandler.sendMessage(m);
                        mHandler.postDelayed(this, 1000);
                    }
                }).start();
            } else if (entity.getType() == 12 && entity.getContent().equals("PlayCompletion")) {
                EventBus.getDefault().post(new AudioPlayEnent(90,
                        0, "audiopause", ""));
                tvAudioTitle.setText("播放完成，正在加载...");
                if (getTopApp(this)) {
                    if (single == 1) {
                        musicControl.start();
                    } else {
                        // A list of one item cannot advance, so it pauses and marks completion
                        // just as the last item does.
                        if (classroomDetails.getCourseList().size() > 1) {
                            if (playposition == 0) {
                                playposition += 1;
                                musicControl.startplay(classroomDetails.getCourseList().
                                        get(playposition).getPlayAddress());
                            } else if (playposition == (classroomDetails.getCourseList().size() - 1)) {
                                ivStartStop.setSelected(false);

                                musicControl.pause();
                                ispalycompletion = true;

                            } else {
                                playposition += 1;
                                musicControl.startplay(classroomDetails.getCourseList().
                                        get(playposition).getPlayAddress());
                            }
                        } else {
                            ivStartStop.setSelected(false);
                            musicControl.pause();
                            ispalycompletion = true;
                        }
                    }
                }
            } else if (entity.getType() == 13 && entity.getContent().equals("SourceCompletion")) {
                if (getTopApp(this)) {
                    GlideUtils.loadImage(this, classroomDetails.getCourseList().
                            get(playposition).getDetailsImg(), ivAudioImg);
                    tvAudioTitle.setText(classroomDetails.getCourseList().
                            get(playposition).getTitle());
                    ivStartStop.setVisibility(View.VISIBLE);
                }
            }
            else if (entity.getType() == 14 && entity.getContent().equals("SourceError")) {
                if (getTopApp(this)) {
                    hideProgress();
                    showToast("播放出错");
                    tvAudioTitle.setText("加载失败");
                    EventBus.getDefault().post(new AudioPlayEnent(90, 0, "audiopause", ""));
                }
            } else if (entity.getType() == 100 && entity.getContent().equals("pasueaudio")) {
                if (musicControl != null) {
                    musicControl.pause();
                    ivStartStop.setSelected(false);
                }

            }
        }
    }

    private ClassroomDetails classroomDetails;
    private int playposition;

    private WeakHandler mHandler;

    private boolean ispalycompletion = false;

    /**
     * Stores the binder once the service connects; a disconnect leaves musicControl unchanged.
     */
    private class MyConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicControl = (MediaService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Run as a task on the single-thread executor. It handles one queued room each time leave()
     * sets isStart; the leaveroom callbacks clear isStart again after a reply or an error.
     */
    public static class ExitChatRootRunnable extends Thread {

        private volatile boolean isStart = false;
        private volatile boolean isRun = true;

        @Override
        public void run() {
            // Runs until setRun(false). An entry with an empty group id breaks out of the loop,
            // which ends this worker for good.
            while (isRun) {
                if (exitChatRootRunnables.size() != 0 && isStart) {
                    final ExitChatRootBean peek;
                    synchronized (MainActivity.class) {
                        // Takes the head under the same lock as addExitChatRootWork. The size
                        // check above is unlocked, so the queue may already be empty here; a
                        // queued null bean is skipped the same way.
                        peek = exitChatRootRunnables.isEmpty() ? null : exitChatRootRunnables.removeFirst();
                    }
                    if (peek == null
                            ) {
                        continue;
                    }
                    final String groupId = peek.getGroupId();
                    if (CommonUtil.isEmpty(groupId)) {
                        break;

                    }
                    Observable<JsonElement> leaveroom = NetService.getInstance()
                            .leaveroom(groupId);
                    leaveroom
                            .subscribe(new Observer<JsonElement>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Tracks the subscription by group so that a new request for
                                    // the same group can cancel this one.
                                    exitChatRootRunnablesObservable.put(groupId, d);
                                }

                                @Override
                                public void onNext(JsonElement jsonElement) {
                                    // After the server accepts the leave request, the room is also
                                    // left in JMessage using the group id parsed as a long. The
                                    // tracked subscription is dropped only for result codes 0 and
                                    // 800019.
                                    MainActivity.ExitChatRootRunnable.this.isStart = false;
                                    ChatRoomManager.leaveChatRoom(Long.parseLong(groupId), new BasicCallback() {
                                        @Override
                                        public void gotResult(int i, String s) {
                                            if (i == 0 ||
                                                    i == 800019
                                                    ) {
                                                exitChatRootRunnablesObservable.remove(groupId);
                                                return;
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    MainActivity.ExitChatRootRunnable.this.isStart = false;
                                    exitChatRootRunnablesObservable.remove(groupId);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        }

        /**
         * Both flags are volatile because the UI thread sets them while the worker reads them.
         */
        public void setStart(boolean start) {
            isStart = start;
        }

        public void setRun(boolean run) {
            isRun = run;
        }
    }

    /**
     * Synchronized on MainActivity.class like the worker's dequeue. A bean already queued (by
     * equals) is ignored. Otherwise any in-flight request for its group is disposed, the bean is
     * queued, the worker is started if needed, and isStart is cleared so that nothing runs until
     * leave().
     */
    public static synchronized void addExitChatRootWork(ExitChatRootBean exitChatRootBean) {
        if (!exitChatRootRunnables.contains(exitChatRootBean)) {
            if (exitChatRootBean != null && exitChatRootRunnablesObservable.containsKey(exitChatRootBean.getGroupId())) {
                Disposable disposable = exitChatRootRunnablesObservable.get(exitChatRootBean.getGroupId());
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                exitChatRootRunnablesObservable.remove(exitChatRootBean.getGroupId());
            }
            exitChatRootRunnables.add(exitChatRootBean);
            runFristStart();
            exitChatRootRunnable.setStart(false);
            return;
        }
    }

    /**
     * Creates and submits the worker only while the first-start flag is set; the flag stays false
     * until onDestroy resets it.
     */
    public static void runFristStart() {
        if (isFristStartChatRoom) {
            isFristStartChatRoom = false;
            exitChatRootRunnable = new ExitChatRootRunnable();
            MainActivity.executorService.execute(exitChatRootRunnable);
        }
    }

    public static boolean isIsFristStartChatRoom() {
        return isFristStartChatRoom;
    }

    /**
     * Lets the worker process the next queued room; this does nothing if no room was ever queued,
     * since the worker does not exist yet.
     */
    public static void leave() {
        if (
                exitChatRootRunnable != null
                ) {
            exitChatRootRunnable.setStart(true);
            return;
        }
    }

    /**
     * Adding a second screen for the same user replaces the earlier entry. ConcurrentHashMap
     * rejects null keys and values.
     */
    public static void enterChatRoom(String userId, Activity activity) {
        singleChatActivitys.put(userId, activity);
    }


    public static void removeChatRoot(String userId) {
        if (CommonUtil.isEmpty(userId)) {
            return;
        }
        if (singleChatActivitys.containsKey(userId)) {
            singleChatActivitys.remove(userId);
        }
    }

    /**
     * Finishes the single-chat screen registered for this user and removes it, so a newly opened
     * chat replaces the old one; empty ids are ignored.
     */
    public static void checkExistsChatRoom(String userId) {
        if (CommonUtil.isEmpty(userId)) {
            return;
        }
        if (singleChatActivitys.containsKey(userId)
                ) {
            Activity activity = singleChatActivitys.get(userId);
            if (activity != null) {
                activity.finish();
            }
            singleChatActivitys.remove(userId);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity eventBusEntity) {
        // Types 487 and 488 open MessageListActivity with value 1 or 2; type 489 opens the
        // feedback screen with value true. Other types do nothing here.
        if (eventBusEntity != null && eventBusEntity.getType() == 487) {
            Bundle bundle = new Bundle();
            bundle.putInt("value_1", 1);
            startActivity(MessageListActivity.class, bundle);
        } else if (eventBusEntity != null && eventBusEntity.getType() == 488) {
            Bundle bundle = new Bundle();
            bundle.putInt("value_1", 2);
            startActivity(MessageListActivity.class, bundle);
        } else if (eventBusEntity != null && eventBusEntity.getType() == 489) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("value_1", true);
            startActivity(OpinionFeecdbackActivity.class, bundle);
        }
    }

    /**
     * Returns true only when the top activity of the first task returned by getRunningTasks(1) is
     * this class, compared by its fully qualified name. An empty task list leaves the name "" and
     * returns false.
     */
    private boolean getTopApp(Context mContext) {
        String lockAppName = "com.seltato.jysx.uis.activitys.MainActivity";
        //获取android当前启动的activity
        String topActivityName = "";
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks != null && !runningTasks.isEmpty()) {
            ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);
            topActivityName = taskInfo.topActivity.getClassName();
        }
        if (lockAppName.equals(topActivityName)) {
            return true;
        }
        return false;
    }
}
