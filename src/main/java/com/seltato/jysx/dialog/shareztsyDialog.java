/*
 * Shows a share sheet anchored to the bottom of the screen for a
 * HomePageEntity.RecommendPastListBean item, and builds all of it in the constructor. Four share
 * buttons each pass a fixed code from 1 to 4 to the shareType callback set through settype, then
 * close the sheet; the caller decides what each code does. The copy button works differently. It
 * puts fixed text on the system clipboard, saves a MessageRedPackEntity that describes the item
 * through DataSharedPreferences.saveChatLinkShare, shows a toast and closes.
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
import com.seltato.jysx.entitys.HomePageEntity;
import com.seltato.jysx.entitys.MessageRedPackEntity;

/**
 * 试卷分享
 */

public class shareztsyDialog extends Dialog {

    /**
     * Receives the share codes. It stays null until settype is called, and the share handlers call
     * it without a null check, so settype must come before any share button is tapped.
     */
    private shareType sharetype;

    public void settype(shareType sharetype) {
        this.sharetype = sharetype;
    }

    TextView tvTitle;

    /**
     * The title is shown as given. The item is read only when the copy button is tapped, so its
     * getters run at that moment and not here.
     */
    public shareztsyDialog(@NonNull Context context, String title, HomePageEntity.RecommendPastListBean item) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_share);

        // These window calls come after setContentView. They make the sheet full width and as tall
        // as its content, pin it to the bottom with the bottom-show animation, and let a tap
        // outside cancel it.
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
                // tv_micro_letter sends code 1, and tv_qq, tv_wechat_friends_circle and
                // tv_qq_space send 2, 3 and 4. The callback runs before dismiss in each case.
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
        findViewById(R.id.tv_cplink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is a constant and does not depend on the item.
                ClipData mClipData = ClipData.newPlainText("Label", "RixZYA389fdODGNNj-0foosadruRONBGPOo09-8OGOdhjsgkdfo090HFI0dshofasHIKFH0hdlsagf");
                cmb.setPrimaryClip(mClipData);

                MessageRedPackEntity messagepack = new MessageRedPackEntity();
                // Title fills both the title and the content text, and the image is empty. The
                // download link goes into the red packet id field, with type Exam.
                messagepack.setMsgId(item.getId());
                messagepack.setTitle(item.getTitle()); // 标题
                messagepack.setContent_text(item.getTitle());
                messagepack.setImg("");
                messagepack.setType("Exam");
                messagepack.setRedpacketId(item.getDownloadLink());
                DataSharedPreferences.saveChatLinkShare(messagepack);

                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

    /**
     * Called only by the four share buttons, so types gets 1 to 4. Cancel and copy never call it.
     */
    public interface shareType {
        void types(int type);
    }
}
