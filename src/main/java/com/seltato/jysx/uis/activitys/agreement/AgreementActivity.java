/*
 * Shows a rich-text page whose header title comes from the "value_1" intent extra. When the extras
 * hold "EVENT_PLAY_TEXT" under the key of the same name, the text passed in "NEW_PAGE_DATA_FLAG"
 * is rendered directly. Otherwise the content is requested with aboutUs, using the "value_2"
 * extra, and rendered when it arrives. Both paths render through RichText into the single bound
 * TextView.
 */
package com.seltato.jysx.uis.activitys.agreement;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.StatusBarUtil;
import com.zzhoujay.richtext.RichText;

public class AgreementActivity extends BaseHeaderActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getContentViewId() {
        return R.layout.activity_agreement;
    }

    @Override
    public String getPageName() {
        // The page name and the header title are the same extra, so both are null when "value_1"
        // is missing.
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("value_1");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no flag to check, so the content is always fetched from the
        // network.
        if (bundle != null) {
            String flag = bundle.getString("EVENT_PLAY_TEXT");
            if ("EVENT_PLAY_TEXT".equals(flag)) {
                String content = bundle.getString("NEW_PAGE_DATA_FLAG");
                // Empty passed content leaves the view blank and does not fall back to the network
                // request.
                if (!CommonUtil.isEmpty(content)) {
                    RichText.from(content).noImage(false).into(tvContent);
                }
            } else {
                getData();
            }
        } else {
            getData();
        }
    }

    private void getData() {
        showProgressDialog("请稍后");
        // A missing "value_2" extra defaults to 1. The request is composed with bindLifeCycle
        // before subscribing.
        NetService.getInstance().aboutUs(getIntent().getIntExtra("value_2", 1)).compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        // A null response only hides the progress dialog and leaves the view
                        // unchanged.
                        if (s != null) {
                            RichText.from(s).noImage(false).into(tvContent);
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // On error the dialog is closed first, so it never stays on screen behind
                        // the toast.
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });
    }
}
