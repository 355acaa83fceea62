/*
 * Shows the agreement text fetched from the server. When the user taps agree, it opens
 * NewStudentsArchivesActivity and closes itself. The text is requested as soon as the views are
 * set up. If the request fails, the server's message is shown and the screen closes.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.nets.NetService;
import com.zzhoujay.richtext.RichText;

public class AgreeProtocolActivity extends BaseHeaderActivity {
    @BindView(R.id.root_head)
    View headView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView desc;

    @Override
    protected String getTitleText() {
        return "学档代投";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The header view is given to ImmersionBar as the title bar so it accounts for the status
        // bar area, and the status bar uses dark icons.
        ImmersionBar.with(this)
                .titleBar(headView)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();

        getNetData();
    }

    @OnClick({R.id.agree})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.agree:
                startActivity(NewStudentsArchivesActivity.class);
                // Finishing here keeps the agreement screen off the back stack, so back from the
                // next screen does not return to it.
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_agree_protocol;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    private void getNetData() {
        showProgressDialog("请稍后");
        NetService.getInstance().userDocumentContent()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                        // The screen closes on failure, leaving the user with no agreement to
                        // accept.
                        finish();
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        // A null body leaves desc unchanged; otherwise the markup is rendered into
                        // desc with images left enabled.
                        if (s != null) {
                            RichText.from(s).noImage(false).into(desc);
                        }
                    }
                });
    }
}
