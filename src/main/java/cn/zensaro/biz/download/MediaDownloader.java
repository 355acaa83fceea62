/*
 * Fetches a received message's media file from LocalImServer by media id and reports the outcome
 * through the given callback. Image and voice requests share one path keyed only by the media id.
 */
package cn.zensaro.biz.download;

import java.io.File;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.server.LocalImServer;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.helper.BizHelper;

/** Fetches the media of a received message from the IM server's media store. */
public class MediaDownloader {
    public void downloadImage(ChatMessage message, int width, int height, String mediaId,
                              DownloadCompletionCallback callback, boolean imageOnly) {
        download(mediaId, callback);
    }

    public void downloadVoice(ChatMessage message, String mediaId, DownloadCompletionCallback callback, boolean imageOnly) {
        download(mediaId, callback);
    }

    private static void download(String mediaId, DownloadCompletionCallback callback) {
        // A null file means the server has no media under this id.
        File file = LocalImServer.get().downloadMedia(mediaId);
        if (file == null) {
            // Reports LocalImServer.ERROR_NO_MEDIA with the id in the message. On success, code 0,
            // an empty message and the file are passed.
            BizHelper.dispatchResult(callback, LocalImServer.ERROR_NO_MEDIA, "media not found: " + mediaId);
        } else {
            BizHelper.dispatchResult(callback, 0, "", file);
        }
    }
}
