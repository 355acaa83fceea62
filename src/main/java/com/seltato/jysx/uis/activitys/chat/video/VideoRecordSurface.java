/*
 * The surface's lifecycle drives the camera: creation opens it and starts the preview, destruction
 * discards any clip and releases it, and record also opens it when needed. Recording unlocks the
 * camera to a MediaRecorder, and releaseRecorder locks it back while it is still open. A
 * main-looper tick counts seconds from start up to the limit, and both stop and stopRecord remove
 * it first. recordFile and thumbFile are left set after a clip ends, so the getters report the
 * last clip until the next record.
 */
package com.seltato.jysx.uis.activitys.chat.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.seltato.jysx.utils.CamParaUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * The back camera's preview, and a recorder of one clip at a time into saveDir. While recording
 * it reports the elapsed whole seconds; at maxDuration it posts the String "videorecordingend"
 * and leaves stopping to the screen. stop() keeps the clip and writes its thumbnail before
 * onRecordFinish; stopRecord() drops it.
 */
public class VideoRecordSurface extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * onRecordProgress runs on the main looper from the tick. onRecordFinish runs inside stop, on
     * its caller's thread, after the thumbnail is written.
     */
    public interface OnRecordListener {
        void onRecordFinish();

        void onRecordProgress(int seconds);
    }

    /** Longest clip, in milliseconds. */
    public int maxDuration = 10000;

    private final String saveDir;
    /**
     * Bound to the main looper, so the tick, and with it onRecordProgress, runs on the UI thread
     * whichever thread calls record.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private MediaRecorder recorder;
    private OnRecordListener listener;
    private File recordFile;
    private File thumbFile;
    /**
     * Whole seconds since the clip started, reset in record only once the recorder has started.
     */
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (listener != null) {
                listener.onRecordProgress(seconds);
            }
            // With the default 10000 ms, the tenth tick posts the event and stops rescheduling. A
            // maxDuration of 15500 would end at tick 16, since 15000 is still below it.
            if (seconds * 1000 >= maxDuration) {
                EventBus.getDefault().post("videorecordingend");
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoRecordSurface(Context context, String saveDir) {
        super(context);
        this.saveDir = saveDir;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder is released, and the camera relocked, before the camera itself is released.
        stopRecord();
        releaseCamera();
    }

    private void openCamera() {
        // Returning early lets surfaceCreated, record and repCamera all call this without opening
        // the camera twice.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none, hence the null check.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters params = camera.getParameters();
            // CamParaUtil.getSize picks from the supported sizes given 800 and the current size; a
            // null result keeps the current preview size.
            Camera.Size size = CamParaUtil.getSize(params.getSupportedPreviewSizes(), 800, params.getPreviewSize());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            if (CamParaUtil.isSupportedFocusMode(params.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(params);
            // Turns only the on-screen preview a quarter turn; the saved clip is turned separately
            // by the orientation hint in record.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Starts a clip, turned by orientationHintDegrees.
     */
    public void record(OnRecordListener listener, int orientationHintDegrees) {
        this.listener = listener;
        openCamera();
        // Does nothing when no camera could be opened or a clip is already running. The listener
        // has already been replaced before this check.
        if (camera == null || recorder != null) {
            return;
        }
        recordFile = new File(saveDir, "video_" + System.currentTimeMillis() + ".mp4");
        thumbFile = null;
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: unlock and setCamera, then the sources, then the
            // profile (format, encoders, size), then the output file, prepare and start. Setting
            // the profile before the sources would throw.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Uses 480p when the device lists it, otherwise the lowest-quality profile.
            recorder.setProfile(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.get(CamcorderProfile.QUALITY_480P) : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            recorder.setOrientationHint(orientationHintDegrees);
            // The recorder's own limit is one second past maxDuration, so the tick's event at
            // maxDuration arrives before the recorder stops by itself.
            recorder.setMaxDuration(maxDuration + 1000);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // A failed setup releases the recorder and relocks the camera; no tick is scheduled,
            // and recordFile keeps the planned path.
            releaseRecorder();
            return;
        }
        seconds = 0;
        // The first tick comes one second after start, so it reports 1.
        handler.postDelayed(tick, 1000);
    }

    /**
     * Ends the clip and keeps it, writes its thumbnail, then calls onRecordFinish.
     */
    public void stop() {
        handler.removeCallbacks(tick);
        if (recorder == null) {
            return;
        }
        boolean kept = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example stop right after start. That clip is deleted and onRecordFinish is not
            // called.
            recorder.stop();
        } catch (RuntimeException e) {
            kept = false;
        }
        releaseRecorder();
        if (!kept) {
            recordFile.delete();
            return;
        }
        thumbFile = writeThumb(recordFile);
        if (listener != null) {
            listener.onRecordFinish();
        }
    }

    /**
     * Ends any clip and throws it away.
     */
    public void stopRecord() {
        handler.removeCallbacks(tick);
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // a clip too short to hold a frame
        }
        releaseRecorder();
        // The file is deleted only after the recorder is released, so nothing is still writing to
        // it.
        recordFile.delete();
    }

    /**
     * Shows the camera preview again after a clip.
     */
    public void repCamera() {
        if (camera == null) {
            openCamera();
        } else {
            // The camera is still open after a clip, so restarting its preview is enough.
            camera.startPreview();
        }
    }

    private void releaseRecorder() {
        // reset returns the recorder to idle before release. Locking the camera back lets the app
        // use it for preview again after the recorder held it.
        recorder.reset();
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    /**
     * The clip's first frame as a JPEG beside it; a plain black picture when no frame can be read.
     */
    private File writeThumb(File video) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            // A 320x240 black fallback means every kept clip gets a thumbnail file.
            bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565);
            bitmap.eraseColor(Color.BLACK);
        }
        // The thumbnail name mirrors the clip: video_123.mp4 in saveDir becomes video_123.jpg
        // beside it.
        File file = new File(saveDir, video.getName().replace(".mp4", ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException ignored) {
            // the path is still handed on; the sender finds no file
        }
        return file;
    }

    public String getRecordThumbDir() {
        // Null from the start of a record call until stop keeps a clip. getRecordDir, by contrast,
        // still returns the path after stopRecord deletes the file.
        return thumbFile == null ? null : thumbFile.getAbsolutePath();
    }

    public String getRecordDir() {
        return recordFile == null ? null : recordFile.getAbsolutePath();
    }
}
