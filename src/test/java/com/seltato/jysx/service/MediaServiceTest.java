package com.seltato.jysx.service;

import com.seltato.jysx.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.seltato.jysx.entitys.eventbus.AudioPlayEnent;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The course player's events: a track played to its end posts ready (13) then finished (12);
 * a track that cannot be loaded posts error (14).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    private final List<AudioPlayEnent> events = new ArrayList<>();
    private ServiceController<MediaService> controller;
    private MediaService.MyBinder player;

    @Subscribe
    public void onEvent(AudioPlayEnent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        TestBackend.freshEventBus();
        EventBus.getDefault().register(this);
        controller = Robolectric.buildService(MediaService.class).create();
        player = (MediaService.MyBinder) controller.get().onBind(null);
    }

    @After
    public void tearDown() {
        controller.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void shortTrackPlayedToItsEndPostsReadyThenFinished() {
        String path = "/sdcard/course/lesson1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 100));

        player.startplay(path);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, events.size());
        assertEquals(13, events.get(0).getType());
        assertEquals("SourceCompletion", events.get(0).getContent());
        assertTrue(player.isPlaying());
        assertEquals(3000, player.getDuration());

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(2, events.size());
        assertEquals(12, events.get(1).getType());
        assertEquals("PlayCompletion", events.get(1).getContent());
    }

    @Test
    public void missingFilePostsError() {
        String path = "/sdcard/course/missing.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new FileNotFoundException(path));

        player.startplay(path);
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertEquals(14, events.get(0).getType());
        assertEquals("SourceError", events.get(0).getContent());
        assertEquals(0, player.getDuration());
        assertEquals(0, player.getCurrenPostion());
    }
}
