// Stand-in for the IM SDK's FileContent: a file sent through the local IM server's media store.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;

public class FileContent extends MessageContent {
    static final long MAX_SIZE = 100L * 1024 * 1024;

    private String mediaID;
    private long fileSize;
    private String localPath;

    /**
     * fileName is ignored here, unlike the SDK, which keeps it for getFileName.
     */
    public FileContent(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        localPath = checkFile(file);
        fileSize = file.length();
        if (fileSize > MAX_SIZE) {
            throw new JMFileSizeExceedException("file larger than " + MAX_SIZE + " bytes");
        }
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.file;
    }
}
