/*
 * Launch page that routes by stored login state. A null or empty token, or no stored user, sends
 * the user to LoginActivity. Otherwise the push alias is set to the stored user id and
 * MainActivity opens. The page finishes in both cases, so Back does not return to it.
 */
package com.seltato.jysx.uis.activitys.login;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.uis.activitys.MainActivity;

public class StartActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        startActivity(MainActivity.class);

        UserBeanEntity userBean = DataSharedPreferences.getUserBean();
        //判断token是否有效，若无效，即进入登录注册页，若有效，即进入主页
        if (DataSharedPreferences.getToken()==null || DataSharedPreferences.getToken().equals("")
                || userBean==null) {
            startActivity(LoginActivity.class);
            finish();
        } else {
            JPushInterface.setAlias(StartActivity.this, 0, userBean.getId());
            startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "启动页";
    }

}
