// Stand-in for the IM SDK's ImageContent: an image file sent through the local IM server's media store.
package cn.jpush.im.android.api.content;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {
    private String mediaID;
    private int width;
    private int height;
    private String localPath;
    private String localThumbnailPath;

    public ImageContent(File image) throws FileNotFoundException {
        localPath = checkFile(image);
        // In this stub the thumbnail path is the full image file itself, unlike the real IM SDK,
        // which makes a separate scaled-down thumbnail when an ImageContent is built.
        localThumbnailPath = localPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        width = options.outWidth;
        height = options.outHeight;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public void setLocalThumbnailPath(String path) {
        localThumbnailPath = path;
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        fetchMedia(mediaID, localPath, message, callback, path -> localPath = path);
    }

    @Override
    public boolean needAutoDownloadWhenRecv() {
        return true;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
