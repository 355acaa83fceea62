/*
 * Builds a bottom sheet that shows a hotline and can dial it. The constructor does all the work:
 * it inflates the layout, stretches the window to full width at the bottom, fills in the text and
 * wires both buttons. The hotline string is kept by the call listener and is only parsed when call
 * is tapped.
 */
package com.seltato.jysx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltato.jysx.R;

/**
 * 客服热线: a bottom sheet showing the hotline text. Call opens the dialer on the number the text
 * holds (digits and dashes); cancel or a tap outside closes it.
 */
public class kefuDialog extends Dialog {

    public kefuDialog(@NonNull Context context, final String hotline) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_kefu);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.phone)).setText(hotline);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The regex skips everything before the first digit, keeps the following run of
                // digits and dashes, and drops the rest. (?s) lets it cross line breaks. For
                // example, "Hotline: 400-123-4567 (9am)" becomes "400-123-4567", and a null
                // hotline gives an empty number.
                String number = hotline == null ? "" : hotline.replaceAll("(?s)^[^0-9]*([0-9-]*).*$", "$1");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                // NEW_TASK is needed because the dialog's context need not be an Activity, and
                // starting an activity from a non-Activity context without it throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
