// Stand-in for the IM SDK's notification receiver: a tapped IM notification goes to the project's
// event dispatcher.
package cn.jpush.im.android.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zensaro.biz.event.dispatch.MessageDispatcher;

public class IMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MessageDispatcher.handleNotificationClick(context, intent);
    }
}
