package com.seltato.jysx.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.seltato.jysx.entitys.eventbus.AudioPlayEnent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays course audio in the background for the screens bound to it, all sharing one player.
 * A track that is ready starts at once and posts AudioPlayEnent 13 "SourceCompletion"; one
 * played to its end posts 12 "PlayCompletion"; one that cannot be loaded or played posts 14
 * "SourceError".
 */
public class MediaService extends Service {

    private MediaPlayer mediaPlayer;
    /** True from onPrepared until the next load, stop or error: the player then answers queries. */
    private boolean prepared;
    private final MyBinder binder = new MyBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                EventBus.getDefault().post(new AudioPlayEnent(13, 13, "SourceCompletion"));
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                EventBus.getDefault().post(new AudioPlayEnent(12, 12, "PlayCompletion"));
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                mp.reset();
                EventBus.getDefault().post(new AudioPlayEnent(14, 14, "SourceError"));
                return true;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        prepared = false;
        mediaPlayer.release();
        super.onDestroy();
    }

    public class MyBinder extends Binder {

        /**
         * Loads url (a file path or web address) in place of the current track; it starts when
         * ready.
         */
        public void startplay(String url) {
            prepared = false;
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                mediaPlayer.reset();
                EventBus.getDefault().post(new AudioPlayEnent(14, 14, "SourceError"));
            }
        }

        /**
         * Plays on from where it paused, or again from the start after the end.
         */
        public void start() {
            if (prepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }

        public void pause() {
            if (prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        /**
         * Stops the track; it must be loaded again with startplay.
         */
        public void stop() {
            if (prepared) {
                prepared = false;
                mediaPlayer.stop();
            }
        }

        public void seekTo(int ms) {
            if (prepared) {
                mediaPlayer.seekTo(ms);
            }
        }

        public boolean isPlaying() {
            return prepared && mediaPlayer.isPlaying();
        }

        /** Length of the track in ms, 0 while none is ready. */
        public int getDuration() {
            return prepared ? mediaPlayer.getDuration() : 0;
        }

        /** Position in ms, 0 while no track is ready. */
        public int getCurrenPostion() {
            return prepared ? mediaPlayer.getCurrentPosition() : 0;
        }
    }
}
