// Stand-in for the IM SDK's checked JMFileSizeExceedException (a file too big to send).
package cn.jpush.im.android.api.exceptions;

public class JMFileSizeExceedException extends JMessageException {
    public JMFileSizeExceedException(String message) {
        super(message);
    }
}
