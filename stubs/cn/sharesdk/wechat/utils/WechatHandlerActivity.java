// Stand-in for Mob ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils.WechatHandlerActivity),
// part of an outside share service no registry serves. The app's WXEntryActivity extends it and
// does all its own handling; the base is a plain Activity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
