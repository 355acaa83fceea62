/*
 * Confirmation sheet for saving a video, shown at the bottom of the screen with the
 * dialog_savevideo layout. Cancel only closes it. Confirm calls the registered AddressMessage
 * callback and then closes it, so the saving itself happens in the caller. The callback is
 * registered with setAddressMessage before the user can confirm.
 */
package com.seltato.jysx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltato.jysx.R;

/**
 * 保存视频dialog
 */
public class SaveVideoDialog extends Dialog {

    /**
     * Set through setAddressMessage and called once for each confirm tap.
     */
    AddressMessage addressMessage;

    /**
     * 设置接口监听
     *
     * @param addressMessage 视频保存确认接口
     */
    public void setAddressMessage(AddressMessage addressMessage) {
        this.addressMessage = addressMessage;
    }

    public SaveVideoDialog(@NonNull Context context) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_savevideo);
        TextView phone = findViewById(R.id.phone);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        //点击取消
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //点击确定
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it executes while the sheet is still on
                // screen.
                addressMessage.getAddressme();
                dismiss();
            }
        });
    }

    /**
     * 回调
     */
    public interface AddressMessage {
        void getAddressme();
    }

}
