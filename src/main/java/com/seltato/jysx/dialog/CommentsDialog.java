/*
 * Shows a comment box at the bottom of the screen and hands the typed text back to the caller. The
 * keyboard opens with it. The caller builds it with an id, registers a setComments callback
 * through setComments, then shows it. On the publish tap, an empty box only raises a toast.
 * Non-empty text goes to the callback with that same id, then the box is cleared and the dialog
 * closes. The callback has to be registered before the user publishes, because the click handler
 * calls it directly.
 */
package com.seltato.jysx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.seltato.jysx.R;
import com.seltato.jysx.utils.CommonUtil;

/**
 * 发表评论Dialog
 */
public class CommentsDialog extends Dialog {
    private EditText etComments;
    /**
     * Receives the published text. It is set through setComments and read only in the publish
     * click handler.
     */
    private setComments setcomments;

    /**
     * 设置接口监听
     *
     * @param setcomments
     */
    public void setComments(setComments setcomments) {
        this.setcomments = setcomments;
    }

    public CommentsDialog(@NonNull Context context, String id) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_comments);
        // The window is full width and only as tall as its content, is pinned to the bottom edge
        // and uses the dialog_bottom_show window animation.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        etComments = findViewById(R.id.et_comments);
        //默认弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        //发表
        findViewById(R.id.tv_published).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.editTextIsEmpty(etComments)) {
                    Toast.makeText(context, "请发表您的评论", Toast.LENGTH_SHORT).show();
                } else {
                    // The id given to the constructor is passed back unchanged, so one instance
                    // always reports against the same target. The box is cleared before dismissing
                    // so that a reshown instance starts empty.
                    setcomments.setcontent(CommonUtil.getEditText(etComments), id);
                    etComments.setText("");
                    dismiss();
                }
            }
        });

    }

    /**
     * 回调
     */
    public interface setComments {
        void setcontent(String str, String id);
    }

}
