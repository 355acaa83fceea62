// Stand-in for the IM SDK's VideoContent: a video and its thumbnail, sent through the local IM
// server's media store. The thumbnail is fetched when the message arrives.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class VideoContent extends CompoundContent {
    private String videoMediaID;
    private String thumbMediaID;
    private String format;
    private int duration;
    private String localVideoPath;
    private String localThumbPath;

    public VideoContent(File thumb, File video, String format, String videoName, int duration) throws FileNotFoundException {
        localThumbPath = thumb == null ? null : checkFile(thumb);
        localVideoPath = checkFile(video);
        this.format = format;
        this.duration = duration;
    }

    public String getVideoLocalPath() {
        return localVideoPath;
    }

    public String getThumbLocalPath() {
        return localThumbPath;
    }

    public String getVideoMediaID() {
        return videoMediaID;
    }

    public void setVideoMediaID(String videoMediaID) {
        this.videoMediaID = videoMediaID;
    }

    public void setThumbMediaID(String thumbMediaID) {
        this.thumbMediaID = thumbMediaID;
    }

    public void downloadThumbImage(Message message, DownloadCompletionCallback callback) {
        fetchMedia(thumbMediaID, localThumbPath, message, callback, path -> localThumbPath = path);
    }

    public void downloadVideoFile(Message message, DownloadCompletionCallback callback) {
        fetchMedia(videoMediaID, localVideoPath, message, callback, path -> localVideoPath = path);
    }

    @Override
    public void autoDownloadWhenMsgReceived(Message message, DownloadCompletionCallback callback) {
        downloadThumbImage(message, callback);
    }

    @Override
    public boolean needAutoDownloadWhenRecv() {
        return thumbMediaID != null;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.video;
    }
}
