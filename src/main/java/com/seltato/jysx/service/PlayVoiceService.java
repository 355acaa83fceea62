/*
 * Each start command releases any earlier player and builds a new MediaPlayer with completion,
 * error and prepared listeners, then loads the path asynchronously. Playback begins in onPrepared.
 * Every ending path, including a load failure, runs over(), which posts the notice and stops the
 * service; onDestroy then releases the player.
 */
package com.seltato.jysx.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.seltato.jysx.entitys.eventbus.EventBusEntity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one chat voice message, the file or address in the "voice_path" extra. A new start
 * replaces the message playing. When it ends or cannot be played, an EventBusEntity with text
 * "voice_play_over" is posted and the service stops. Stopping the service silences it.
 */
public class PlayVoiceService extends Service {

    public static final String VOICE_PATH = "voice_path";

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String path = intent == null ? null : intent.getStringExtra(VOICE_PATH);
        // The old player is released before its replacement is built, which is how a new start
        // replaces a message that is still playing.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                over();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                over();
                // Returning true marks the error as handled, so the completion listener is not
                // also called and over() runs once.
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Nothing plays until asynchronous preparation finishes.
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            over();
        }
        // START_NOT_STICKY means a killed process does not bring the service back to replay the
        // message.
        return START_NOT_STICKY;
    }

    private void over() {
        EventBusEntity entity = new EventBusEntity();
        entity.setText("voice_play_over");
        EventBus.getDefault().post(entity);
        stopSelf();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // release() sets the field to null, so calling it a second time does nothing.
        release();
        super.onDestroy();
    }
}
