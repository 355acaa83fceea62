/*
 * Records mono AAC audio from the microphone into an MPEG-4 file while the service runs. Each
 * start command calls startRecording, which builds the file path, configures and starts the
 * recorder and schedules a timer that stops the service after 60 seconds. Destroying the service,
 * whether by that timer or by a caller, runs stopRecording. It releases the recorder, saves the
 * file path and the whole-second duration to shared preferences, and posts a "voice_send" event
 * when more than one second was recorded.
 */
package com.seltato.jysx.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.util.Log;

import com.seltato.jysx.conatant.Constants;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RecordingService extends Service {


    private static final String LOG_TAG = "RecordingService";


    private String mFileName = null;
    private String mFilePath = null;

    private MediaRecorder mRecorder = null;

    /**
     * Maximum recording length in milliseconds; the timer in startRecording calls stopSelf once it
     * elapses.
     */
    private static final int limitTime = 60 * 1000;
    private Timer timer;

    private long mStartingTimeMillis = 0;
    private long mElapsedMillis = 0;
    /**
     * Minimum recording length in milliseconds; shorter recordings are still saved but post no
     * event.
     */
    private static final long least = 1 * 1000;

    private TimerTask mIncrementTimerTask = null;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        startRecording();

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // startRecording again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        if (mRecorder != null) {
            stopRecording();
        }
        super.onDestroy();
    }

    public void startRecording() {

        // A non-null recorder means a recording is in progress, so repeated start commands are
        // ignored until stopRecording clears it.
        if (mRecorder == null) {
            setFileNameAndPath();
            mRecorder = new MediaRecorder();

            mRecorder.reset();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
            //这里使用MPEG_4的封装格式，因为使用 AAC的编码格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // MediaRecorder needs this order: output format before output file and encoder, and
            // prepare before start.
            mRecorder.setOutputFile(mFilePath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);
            try {
                //开始录音
                mStartingTimeMillis = System.currentTimeMillis();
                mRecorder.prepare();
                mRecorder.start();

                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        RecordingService.this.stopSelf();
                    }
                }, limitTime);

            } catch (IOException e) {
                // On failure only a log entry is written; the recorder field stays set and no
                // timer is scheduled.
                Log.e(LOG_TAG, "prepare() failed");
            }

        }
    }

    public void setFileNameAndPath() {


        mFileName = "audio_" + System.currentTimeMillis() + ".mp4";
        mFilePath = Constants.CACHE_PATH;

        File f = new File(mFilePath);
        if (!f.exists()) {
            f.mkdir();
        }

        f = new File(f, "SoundRecorder");
        if (!f.exists()) {
            f.mkdir();
        }

        f = new File(f, mFileName);
        mFilePath = f.getAbsolutePath();
    }

    public void stopRecording() {

        if (timer != null) {
            timer.cancel();
        }
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception ex) {
                Log.e(LOG_TAG, "stop() failed");
            }
            mRecorder.release();
            long elapseds = System.currentTimeMillis() - mStartingTimeMillis;
            // Whole seconds by integer division, e.g. 2,500 ms gives 2; the unrounded elapseds
            // decides whether the event is posted.
            mElapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis) / 1000;
            DataSharedPreferences.saveString("voice_save_name", mFilePath);
            DataSharedPreferences.saveInt("voice_save_long", (int) mElapsedMillis);


            if (mIncrementTimerTask != null) {
                mIncrementTimerTask.cancel();
                mIncrementTimerTask = null;
            }

            mRecorder = null;

            // E.g. an 800 ms recording saves its path and 0 seconds but posts nothing.
            if (elapseds > least) {
                EventBusEntity eventBusEntity = new EventBusEntity();
                eventBusEntity.setText("voice_send");
                EventBus.getDefault().post(eventBusEntity);
            }
        }
    }
}
