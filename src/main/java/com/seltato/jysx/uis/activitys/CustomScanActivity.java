/*
 * init makes the status bar immersive, wires headView's back control to finish, and places a
 * CaptureFragment set up with my_camera into fl_my_container. The fragment's analyze callback
 * calls finishWith, which packs the result type and text into a Bundle, sets RESULT_OK and closes
 * the screen.
 */
package com.seltato.jysx.uis.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.utils.StatusBarUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫一扫: the QR scanner in the my_camera layout. A decoded code comes back to the caller as
 * RESULT_OK with CodeUtils.RESULT_STRING ("result_string") holding its text; a failed decode
 * comes back as RESULT_OK with RESULT_FAILED and an empty text.
 */
public class CustomScanActivity extends BaseActivity {

    /**
     * Must hold the header view before init runs, because init reads its back control.
     */
    View headView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_custom_scan;
    }

    @Override
    public String getPageName() {
        return "扫一扫";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossed(this);
        // Leaving this way sets no result, so the caller receives RESULT_CANCELED with no data.
        headView.findViewById(R.id.pre_v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CaptureFragment captureFragment = new CaptureFragment();
        // Fragment arguments must be set before the fragment is attached, which is why this comes
        // before the transaction.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                finishWith(CodeUtils.RESULT_SUCCESS, result);
            }

            @Override
            public void onAnalyzeFailed() {
                finishWith(CodeUtils.RESULT_FAILED, "");
            }
        });
        // replace rather than add keeps a single scanner in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private void finishWith(int type, String text) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, type);
        bundle.putString(CodeUtils.RESULT_STRING, text);
        intent.putExtras(bundle);
        // RESULT_OK covers both outcomes, so the caller must read RESULT_TYPE to tell success from
        // failure.
        setResult(RESULT_OK, intent);
        finish();
    }
}
