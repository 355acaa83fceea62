/*
 * Share sheet for a set of exam papers, using the same dialog_share layout as the activity sheet.
 * Platform rows pass codes 1 to 4 to the shareType callback registered with settype, then close.
 * The copy-link row puts the same fixed string on the clipboard and saves a MessageRedPackEntity
 * built from the HistoryTrueTopicEntity through DataSharedPreferences. Only the copy-link path
 * reads the item.
 */
package com.seltato.jysx.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.HistoryTrueTopicEntity;
import com.seltato.jysx.entitys.MessageRedPackEntity;

/**
 * 真题套卷分享
 */
public class shareztDialog extends Dialog {

    TextView tvTitle;

    /**
     * 分享回调 1是微信，2是qq，3是朋友圈，4是qq空间
     */
    private shareType sharetype;

    public void settype(shareType sharetype) {
        this.sharetype = sharetype;
    }

    public shareztDialog(@NonNull Context context, String str , HistoryTrueTopicEntity item) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_share);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        tvTitle = findViewById(R.id.tv_title);

        // The str argument becomes the title unchanged. The item is not used for the title.
        tvTitle.setText(str);

        //点击去取消
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //点击微信
        findViewById(R.id.tv_micro_letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the other share sheets, the tap only reports the code and closes. The
                // caller performs the share.
                sharetype.types(1);
                dismiss();
            }
        });

        //点击qq
        findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharetype.types(2);
                dismiss();
            }
        });

        //点击朋友圈
        findViewById(R.id.tv_wechat_friends_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharetype.types(3);
                dismiss();
            }
        });

        //点击qq空间
        findViewById(R.id.tv_qq_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharetype.types(4);
                dismiss();
            }
        });

        //点击复制链接
        findViewById(R.id.tv_cplink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label",
                        "RixZYA389fdODGNNj-0foosadruRONBGPOo09-8OGOdhjsgkdfo090HFI0dshofasHIKFH0hdlsagf");
                clipboard.setPrimaryClip(clip);

                // The field mapping differs from the activity sheet. The title fills both the
                // title and the content text, the image is empty, the type is Exam, and the
                // red-packet id slot carries the item's download link.
                MessageRedPackEntity messagepack = new MessageRedPackEntity();
                messagepack.setMsgId(item.getId());
                messagepack.setTitle(item.getTitle());
                messagepack.setContent_text(item.getTitle());
                messagepack.setImg("");
                messagepack.setType("Exam");
                messagepack.setRedpacketId(item.getDownloadLink());
                // Saved before the toast and dismiss run.
                DataSharedPreferences.saveChatLinkShare(messagepack);

                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

    }

    /**
     * 分享
     */
    public interface shareType {
        /**
         * Receives a value from 1 to 4. Neither cancel nor copy link calls it.
         */
        void types(int type);
    }
}
