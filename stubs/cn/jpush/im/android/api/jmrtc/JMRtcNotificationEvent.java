// Stand-in for the IM SDK's JMRtcNotificationEvent: a real-time-call signal.
package cn.jpush.im.android.api.jmrtc;

import cn.zensaro.support.google.protobuf.ByteString;

public class JMRtcNotificationEvent {
    private final ByteString data;

    public JMRtcNotificationEvent(ByteString data) {
        this.data = data;
    }
}
