// Stand-in for the IM SDK's VoiceContent: a voice clip sent through the local IM server's media store.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MessageContent {
    private String mediaID;
    private int duration;
    private String localPath;

    public VoiceContent(File voice, int duration) throws FileNotFoundException {
        localPath = checkFile(voice);
        this.duration = duration;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public int getDuration() {
        return duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String path) {
        localPath = path;
    }

    @Override
    public boolean needAutoDownloadWhenRecv() {
        return true;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
