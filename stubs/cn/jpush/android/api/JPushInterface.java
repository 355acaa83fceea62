// Stand-in for the JPush Android SDK entry point (cn.jpush.android.api.JPushInterface), an outside
// push service no registry serves. Nothing is pushed; the alias set for the user is kept in the
// SharedPreferences file "jpush" under "alias".
package cn.jpush.android.api;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;

public class JPushInterface {

    public static void init(Context context) {
        JCoreInterface.init(context.getApplicationContext());
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("alias", alias).apply();
    }
}
