/*
 * Screen for confirming a login that a desktop browser requested through a scanned code. init
 * reads a key passed in the launch extras under NEW_PAGE_DATA_FLAG. Confirm sends that key to
 * NetService.scanLogin while a progress dialog shows, and cancel just closes the screen. On
 * success the screen shows a toast and finishes; on error it hides the progress, shows the
 * server's message and stays open for another try.
 */
package com.seltato.jysx.uis.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.StatusBarUtil;

/**
 * @describe 扫码登录
 */
public class ScanLoginActivity extends BaseActivity {
    @BindView(R.id.textDesc)
    TextView textDesc;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * Stays null when the activity is started without extras, and confirm then does nothing.
     */
    private String key;
    @Override
    public int getContentViewId() {
        return R.layout.activity_scan_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossedAndBreak(this);
        textDesc.setText("正在尝试电脑浏览器登录\r\n请确认是否本人操作");
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            key = bundle.getString("NEW_PAGE_DATA_FLAG");
        }
    }

    @Override
    public String getPageName() {
        return "扫码登录";
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // With no key nothing is sent and no feedback is shown, so the click is ignored.
                if (!CommonUtil.isEmpty(key)) {
                    showProgressDialog("登录中");
                    // The first argument is true for the confirm path, and the response string is
                    // not read; only success or failure matters.
                    NetService.getInstance().
                            scanLogin(true, key).
                            compose(this.<String>bindLifeCycle()).
                            subscribe(new AbsAPICallback<String>() {
                                @Override
                                protected void onResultError(ApiException ex) {
                                    hideProgress();
                                    showToast(ex.getDisplayMessage());
                                }

                                @Override
                                public void onNext(String s) {
                                    hideProgress();
                                    showToast("登录成功");
                                    finish();
                                }
                            });
                }
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }
}
