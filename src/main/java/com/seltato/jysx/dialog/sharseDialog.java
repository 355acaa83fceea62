/*
 * Shows a bottom share sheet from layout dialog_sharse with only a title and no item data. Four
 * share buttons pass a code from 1 to 4 to the shareType callback and then close the sheet, and
 * cancel just closes it. There is no copy button, so nothing is written to the clipboard or to
 * preferences. settype has to be called before a share button is tapped, since the handlers use
 * the callback without checking it.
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
 * 功能： 分享
 */

public class sharseDialog extends Dialog {

    /**
     * Null until settype assigns it.
     */
    private shareType sharetype;

    public void settype(shareType sharetype) {
        this.sharetype = sharetype;
    }

    TextView tvTitle;

    public sharseDialog(@NonNull Context context, String title) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_sharse);

        // These calls come after setContentView so the window exists with its content. They set
        // full width, content height, bottom placement with the bottom-show animation, and cancel
        // on an outside tap.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_micro_letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button order gives the codes: tv_micro_letter 1, tv_qq 2,
                // tv_wechat_friends_circle 3, tv_qq_space 4. Each dismisses after the callback
                // returns.
                sharetype.types(1);
                dismiss();
            }
        });
        findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharetype.types(2);
                dismiss();
            }
        });
        findViewById(R.id.tv_wechat_friends_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharetype.types(3);
                dismiss();
            }
        });
        findViewById(R.id.tv_qq_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharetype.types(4);
                dismiss();
            }
        });
    }

    /**
     * types only ever receives 1 to 4.
     */
    public interface shareType {
        void types(int type);
    }
}
