/*
 * Lets the user type a topic into one text field and send it with a submit tap. initViews stores
 * the field and registers the activity itself as the submit view's click listener. onClick goes on
 * only when the field holds text, and submit then makes one network request; each of its two
 * callbacks closes the progress dialog that submit opened.
 */
package com.seltato.jysx.uis.activitys.chatroom;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.StatusBarUtil;

/**
 * 主题申请: the parent proposes a chat room topic. An empty text is refused with a toast; a
 * sent one closes the page once the server has taken it.
 */
public class ThemeApplyActivity extends BaseHeaderActivity {

    /**
     * Assigned in initViews; onClick and submit read it, so both rely on initViews having run
     * first.
     */
    private EditText etContent;

    @Override
    protected String getTitleText() {
        return "主题申请";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_theme_apply;
    }

    @Override
    public String getPageName() {
        // Reuses the header title as the page name, so changing the title text changes both.
        return getTitleText();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etContent = getView(R.id.et_theme_content);
        getView(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes every click to the base class first, then acts only on the submit id.
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            if (CommonUtil.editTextIsEmpty(etContent)) {
                showToast("请输入申请的主题");
                return;
            }
            submit();
        }
    }

    private void submit() {
        // Both onNext and onResultError close the dialog opened here. Only onNext finishes the
        // page, so after an error the typed text stays and can be sent again.
        showProgressDialog("提交中");
        NetService.getInstance()
                .themeApplyFor(CommonUtil.getEditText(etContent))
                .compose(this.<String>bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("申请已提交");
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });
    }
}
