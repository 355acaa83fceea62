/*
 * Runs a press-and-hold video recording screen: a VideoRecordSurface is placed in the frame
 * layout, and holding the button starts recording while a CountDownTimer fills the round progress
 * bar. On release, the elapsed seconds reported through onRecordProgress decide whether the clip
 * is kept or reset. A "videorecordingend" EventBus string event can also end it. Confirming
 * returns the thumbnail and mp4 paths from onRecordFinish as activity result extras. An
 * accelerometer listener supplies the orientation hint passed to each recording.
 */
package com.seltato.jysx.uis.activitys.chat.video;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltato.jysx.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VedioRecordActivity extends AppCompatActivity implements VideoRecordSurface.OnRecordListener {

    /**
     * Intent extra key under which the caller passes the directory that recordings are saved into.
     */
    public static final String kVideoSavePath = "videoSavePath";

    protected FrameLayout frameLayout;
    protected RoundProgressVideoBar progressBars;
    private Button tvTipss;
    private VideoRecordSurface videoRecordSurface;
    private String videoSavePath;
    private CountDownTimer timer;
    private int iTime;
    private SensorManager sm;
    private Sensor sensor;
    private OrientationSensorListener listener;
    /**
     * The progress bar's width at press time, kept so the bar can be shrunk back after the enlarge
     * animation.
     */
    int withxml;
    int hightxml;

    TextView tishi, quxiao, queding;

    private String recordThumbDir;
    private String recordMp4Dir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_vedio_record);
        //加速度传感器，用于判断录制方向
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener();
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

        // 视频存放的地址
        videoSavePath = getIntent().getStringExtra(kVideoSavePath);
        // mkdir creates only the last path level, so the parent of videoSavePath must already
        // exist.
        File file = new File(videoSavePath);
        if (!file.exists()) {
            file.mkdir();
        }

        initView();
        videoRecordSurface = new VideoRecordSurface(VedioRecordActivity.this, videoSavePath);
        frameLayout.addView(videoRecordSurface);

        //长按录制
        tvTipss.setOnTouchListener(new View.OnTouchListener() {
            boolean isInner = true;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The orientation hint is read from the sensor listener at the moment of
                        // the press, so the clip's rotation matches how the device is held when
                        // recording starts.
                        videoRecordSurface.record(VedioRecordActivity.this, listener.getOrientationHintDegrees());
                        tishi.setText("正在录制");
                        //动画
                        //获取组件当前的width
                        withxml = progressBars.getWidth();
                        //高度同样取组件当前的width
                        hightxml = progressBars.getWidth();
                        //进行动画
                        setWidthHeightWithRatio(progressBars, (int) (progressBars.getWidth() * 1.3), (int) (progressBars.getWidth() * 1.3));

                        progressBars.setMax(videoRecordSurface.maxDuration);
                        // Ticks every 10 ms over maxDuration milliseconds, which is also the bar's
                        // max.
                        timer = new CountDownTimer(videoRecordSurface.maxDuration, 10) {
                            @Override
                            public void onTick(long vl) {
                                // Progress is elapsed time; with maxDuration 10000 and 7000 ms
                                // remaining, the bar shows 3000 of 10000.
                                progressBars.setProgress(videoRecordSurface.maxDuration - (int) vl);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        timer.start();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (timer != null) {
                            timer.onFinish();
                            // Cancelling stops further ticks, and nulling the field marks that no
                            // timer is running, so later cleanup skips it.
                            timer.cancel();
                            timer = null;
                        }

                        // iTime is compared against maxDuration / 1000, so it counts whole
                        // seconds. With isInner true as initialised, any release after more than 2
                        // seconds keeps the clip. With maxDuration 10000, iTime 5 shows
                        // confirm/cancel and stops the surface. iTime 10 only breaks without
                        // changing the UI. iTime 2 falls through to the too-short reset.
                        if (iTime > 2 && (iTime >= (videoRecordSurface.maxDuration / 1000) || isInner)) {
                            if (iTime < (videoRecordSurface.maxDuration / 1000)) {
                                progressBars.setVisibility(View.GONE);
                                quxiao.setVisibility(View.VISIBLE);
                                queding.setVisibility(View.VISIBLE);
                                tvTipss.setVisibility(View.GONE);
                                tishi.setText("录制完成");
                                videoRecordSurface.stop();
                            }
                            break;
                        }
                        if (isInner) {
                            //还原
                            //进行缩小
                            setWidthHeightWithRatio(progressBars, withxml, hightxml);
                            progressBars.setProgress(0);
                            tishi.setText("按住开始录制");
                            Toast.makeText(VedioRecordActivity.this, "录制时间太短", Toast.LENGTH_SHORT).show();
                        }
                        // Both outcomes below the threshold drop the recording and return the
                        // surface to camera preview for another attempt.
                        videoRecordSurface.stopRecord();
                        videoRecordSurface.repCamera();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the button's own handling still
                // runs.
                return false;
            }
        });

        //点击取消
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null) {
                    timer.onFinish();
                    timer.cancel();
                    timer = null;
                }

                //还原
                //进行缩小
                setWidthHeightWithRatio(progressBars, withxml, hightxml);
                progressBars.setProgress(0);
                videoRecordSurface.stopRecord();
                videoRecordSurface.repCamera();
                progressBars.setVisibility(View.VISIBLE);
                quxiao.setVisibility(View.GONE);
                queding.setVisibility(View.GONE);
                tvTipss.setVisibility(View.VISIBLE);
                tishi.setText("按住开始录制");
            }
        });

        //点击确定
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The caller reads the thumbnail path as "value_1" and the video path as
                // "value_2". Both are null unless onRecordFinish has run.
                intent.putExtra("value_1", recordThumbDir);
                intent.putExtra("value_2", recordMp4Dir);
                setResult(RESULT_OK, intent);
                // The result is set first, so it is delivered when the back press finishes the
                // activity.
                onBackPressed();
            }
        });

    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.libVideoRecorder_fl);
        progressBars = (RoundProgressVideoBar) findViewById(R.id.progress_bars);
        tvTipss = (Button) findViewById(R.id.tv_tipss);
        tishi = (TextView) findViewById(R.id.tishi);
        quxiao = (TextView) findViewById(R.id.quxiao);
        queding = (TextView) findViewById(R.id.queding);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops any recording and finishes the activity, so it is never resumed
        // mid-take.
        videoRecordSurface.stopRecord();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.onFinish();
            timer.cancel();
            timer = null;
        }
        // Pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The sensor listener is detached while paused and reattached in onResume, so orientation
        // updates only arrive while visible.
        sm.unregisterListener(listener);
        if (timer != null) {
            timer.onFinish();
            timer.cancel();
            timer = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }


    @Override
    public void onRecordFinish() {
        //视频录制结束
        queding.setVisibility(View.VISIBLE);
        // The paths are stored here so the confirm button can return them later.
        recordThumbDir = videoRecordSurface.getRecordThumbDir();
        recordMp4Dir = videoRecordSurface.getRecordDir();
    }

    @Override
    public void onRecordProgress(int iTime) {
        // Only stored; the release handler reads it to judge the clip length.
        this.iTime = iTime;
    }

    public static void setWidthHeightWithRatio(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without layout params are left unchanged.
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    //视频录制结束
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoend(String eventStr) {
        if (eventStr != null) {
            // Any other String posted on the default bus is ignored. A matching event applies the
            // same completed-take UI as a long enough release.
            if ("videorecordingend".equals(eventStr)) {
                progressBars.setVisibility(View.GONE);
                quxiao.setVisibility(View.VISIBLE);
                queding.setVisibility(View.VISIBLE);
                tvTipss.setVisibility(View.GONE);
                tishi.setText("录制完成");
                videoRecordSurface.stop();
            }
        }
    }

}
