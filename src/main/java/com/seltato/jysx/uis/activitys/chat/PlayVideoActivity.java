/*
 * Plays a video in a full-screen VideoView, either from a path passed in the starting Intent or
 * from a chat video that is downloaded when a GroupChatMessageEntity arrives over EventBus.
 * initViews registers with EventBus, reads the path and index extras, and posts a Playvideo event
 * when an index was given. After a successful download, the entity handler switches playback to
 * the local file and shows a download button in the header. That button opens a save dialog whose
 * confirm action copies the file byte by byte into a folder that getApkPath creates once and
 * caches in apkPath. onDestroy unregisters from EventBus and, if a video is still playing, stops
 * it and detaches the controller.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.dialog.SaveVideoDialog;
import com.seltato.jysx.entitys.GroupChatMessageEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.entitys.eventbus.Playvideo;
import com.seltato.jysx.utils.StatusBarUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**   播放
 */

public class PlayVideoActivity extends BaseHeaderActivity {
    @BindView(R.id.tv_loging)
    LinearLayout tvLoging;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.pre_right)
    ImageView preRight;
    @BindView(R.id.pre_right_text)
    TextView preRightText;
    @BindView(R.id.video)
    VideoView vv_video;
    private MediaController mController;
    private SaveVideoDialog saveImgDialog;
    private Message message;

    private String apkPath;

    @Override
    protected String getTitleText() {
        return "播放";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registration comes before the Playvideo post below, so any event sent in reply can
        // already reach this activity's subscriber methods.
        EventBus.getDefault().register(this);
        StatusBarUtil.setEngrossedAndBreak(this);
        // The path or URI to play; a null or empty value skips direct playback, so the screen then
        // waits for a downloaded file.
        name = getIntent().getStringExtra("value_1");
        // -1 is the default for a missing extra and means no index was given, so no Playvideo
        // event is posted.
        position = getIntent().getIntExtra("value_2", -1);
        if (position != -1) {
            EventBus.getDefault().post(new Playvideo("playvideo", position));
        }
        if (name != null && name != null && !"".equals(name)) {
            vv_video.setVideoPath(name);
            // Any playback already running is stopped before the new controller is attached and
            // start() is called.
            if (vv_video.isPlaying()) {
                vv_video.stopPlayback();
            }
            // Puts the video surface above the window, so it is drawn over the other views in the
            // layout.
            vv_video.setZOrderOnTop(true);
            mController = new MediaController(this);
            vv_video.setMediaController(mController);
            mController.setMediaPlayer(vv_video);
            // Passing non-null listeners makes MediaController show its previous and next buttons;
            // both handlers here are empty.
            mController.setPrevNextListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            vv_video.start();
        }


    }

    /**
     * Runs on the main thread because the callback below changes views and the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onplayvideo(GroupChatMessageEntity groupChatMessageEntity){
        if(groupChatMessageEntity!=null){
          if(groupChatMessageEntity.getVideoContent()!=null){
              groupChatMessageEntity.getVideoContent().downloadVideoFile(groupChatMessageEntity.getMessage(), new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int i, String s, File file) {
                        // A non-zero status code or a null file leaves the screen as it was, with
                        // no download button and no playback change.
                        if (i != 0 || file == null) {
                            return;
                        }
                        // The download button appears only after a successful download, so showPop
                        // always gets a local file path.
                        preRight.setVisibility(View.VISIBLE);
                        preRight.setImageResource(R.mipmap.icon_download);
                        preRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPop(file.getAbsolutePath());
                            }
                        });
                        // The same player setup as in initViews, now applied to the downloaded
                        // file; it replaces the previous controller.
                        vv_video.setVideoPath(file.getAbsolutePath());
                        if (vv_video.isPlaying()) {
                            vv_video.stopPlayback();
                        }
                        vv_video.setZOrderOnTop(true);
                        mController = new MediaController(PlayVideoActivity.this);
                        vv_video.setMediaController(mController);
                        mController.setMediaPlayer(vv_video);
                        mController.setPrevNextListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        vv_video.start();
                    }
              });
          }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusEntity eventBusEntity) {
        // Only the "video_message" tag is handled and all others are ignored; a null tag would
        // make this String switch throw NullPointerException.
        switch (eventBusEntity.getText()) {
            case "video_message":
                // The cast requires the event content to be a Message for this tag, or it throws
                // ClassCastException.
                message = (Message) eventBusEntity.getContent();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_play_video;
    }

    /**
     * Both fields are filled from the Intent extras in initViews.
     */
    private String name;
    private int position;

    @Override
    protected void onDestroy() {
        // The isRegistered check stops unregister from throwing when this instance is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (vv_video != null) {
            // The player is stopped, detached from its controller and suspended only if it is
            // still playing at this point.
            if (vv_video.isPlaying()) {
                vv_video.stopPlayback();
                vv_video.setMediaController(null);
                mController = null;
                vv_video.suspend();
            }
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }


    /**
     * 获取视频保存目录，不存在则创建
     * @return 目录的绝对路径
     */
    public String getApkPath() {
        if (TextUtils.isEmpty(apkPath)) {
            // A fixed subfolder under the external storage root; mkdirs also creates any missing
            // parent folders.
            String parPath = Environment.getExternalStorageDirectory().toString() + "/acjxy/video/";
            File album = new File(parPath);
            if (!album.exists()) {
                album.mkdirs();
            }
            apkPath = album.getAbsolutePath();
        }
        return apkPath;
    }
    //保存到本地
    public void showPop(final String  filepath) {
        // The dialog is created on the first call. Each call sets a listener for the given path
        // and shows the dialog.
        if (saveImgDialog == null) {
            saveImgDialog = new SaveVideoDialog(this);
        }
            saveImgDialog.setAddressMessage(new SaveVideoDialog.AddressMessage() {
                @Override
                public void getAddressme() {
                    showToast("正在下载");
                    BufferedInputStream in = null;
                    BufferedOutputStream out = null;
                    try {
                        in = new BufferedInputStream(new FileInputStream(filepath));
                      // The text after the last '/', so "/a/b/clip.mp4" gives "clip.mp4"; a path
                      // with no '/' gives lastIndexOf -1 and keeps the whole string.
                      String   fileNames = filepath.substring(filepath.lastIndexOf("/") + 1);
                        // FileOutputStream truncates an existing file, so saving a video with the
                        // same name overwrites the earlier copy.
                        out = new BufferedOutputStream(new FileOutputStream(getApkPath()+"/"+fileNames));
                        int i;
                        // Copies one byte per call; the buffered streams keep this from turning
                        // into one system call per byte.
                        while ((i = in.read()) != -1)
                        {
                            out.write(i);
                        }
                        Toast.makeText(PlayVideoActivity.this,"视频已保存到"+getApkPath(),Toast.LENGTH_SHORT).show();
                        out.flush();
                        out.close();
                        in.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // These closes also cover the paths where an exception stopped the copy
                        // early; a failure from a repeated close is swallowed by closeQuietly.
                        closeQuietly(out);
                        closeQuietly(in);
                    }
                }
            });
        saveImgDialog.show();
    }

    /**
     * Closes c if it is not null and ignores any IOException, so cleanup in a finally block cannot
     * throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
    }
