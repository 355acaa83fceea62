/*
 * Payment-method sheet shown at the bottom of the screen. It displays the amount text passed in
 * and reports the chosen method code to a payType callback. Alipay, code 2, is preselected. It is
 * the only method the confirm button can report, because tapping the WeChat row only shows a
 * not-yet-available toast and leaves paytype unchanged. The caller registers the callback with
 * settype before the user confirms.
 */
package com.seltato.jysx.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltato.jysx.R;

/**
 * 支付方式
 */
public class payDialog extends Dialog {

    TextView tvCombinedAmount;

    ImageView ivIsalipayWx;

    ImageView ivIsalipayPayment;

    /**
     * The code reported on confirm. Only the Alipay row writes it, and that row writes the same 2
     * as the default.
     */
    private int paytype = 2; //默认支付宝(2)

    /**
     * 支付方式回调，2是支付宝
     */
    private payType sharetype;

    public void settype(payType sharetype) {
        this.sharetype = sharetype;
    }

    /**
     * Suppresses the lint WrongViewCast check for the findViewById assignments below.
     */
    @SuppressLint("WrongViewCast")
    public payDialog(@NonNull Context context, String str) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_pay);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        tvCombinedAmount = findViewById(R.id.tv_combined_amount);

        ivIsalipayWx = findViewById(R.id.iv_isalipay_wx);

        ivIsalipayPayment = findViewById(R.id.iv_isalipay_payment);

        /*默认选择支付宝*/
        ivIsalipayPayment.setSelected(true);

        // The str argument is shown as-is as the combined amount. No formatting is applied here.
        tvCombinedAmount.setText(str);

        //点击去取消
        findViewById(R.id.iv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //点击微信
        findViewById(R.id.rl_alipay_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No selection state changes here, so the Alipay mark stays on and paytype stays
                // 2.
                Toast.makeText(context, "抱歉，暂时还未开放此支付功能", Toast.LENGTH_SHORT).show();
            }
        });

        //点击支付宝
        findViewById(R.id.rl_alipay_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both icons are set, so only the Alipay one shows as selected even if both were
                // selected before.
                ivIsalipayWx.setSelected(false);
                ivIsalipayPayment.setSelected(true);

                paytype = 2;
            }
        });

        //点击确认
        findViewById(R.id.tv_confirm_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends paytype, which is 2 on every path in this class, then closes.
                sharetype.types(paytype);
                dismiss();
            }
        });

    }

    /**
     * 支付方式回调
     */
    public interface payType {
        void types(int type);
    }
}
