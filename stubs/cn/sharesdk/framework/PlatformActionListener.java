// Stand-in for Mob ShareSDK's result callback (cn.sharesdk.framework.PlatformActionListener), part
// of an outside share and sign-in service no registry serves.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
