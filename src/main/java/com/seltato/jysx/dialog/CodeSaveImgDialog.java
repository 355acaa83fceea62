package com.seltato.jysx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.seltato.jysx.R;

/**
 * Long-press menu of a picture: save it, and, when typess is 2 (a QR code was found in it),
 * open the code. The callback gets 1 for save and 2 for the code; cancel or a tap outside closes
 * the sheet without calling it.
 */
public class CodeSaveImgDialog extends Dialog {

    AddressMessage addressMessage;

    public void setAddressMessage(AddressMessage addressMessage) {
        this.addressMessage = addressMessage;
    }

    public CodeSaveImgDialog(@NonNull Context context, int typess) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_code_saveimg);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.scan_code).setVisibility(typess == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressMessage.getAddressme(1);
                dismiss();
            }
        });
        findViewById(R.id.scan_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressMessage.getAddressme(2);
                dismiss();
            }
        });
    }

    public interface AddressMessage {
        void getAddressme(int type);
    }
}
