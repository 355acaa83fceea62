/*
 * Shows a bottom share sheet for an article, from layout dialog_sharezx, with its title, an image
 * string and an InformationDetailsEntity. The constructor wires every button. Four share buttons
 * send codes 1 to 4 to the shareType callback given to settype and then close. The copy button
 * puts fixed text on the clipboard and stores a MessageRedPackEntity with type Article through
 * DataSharedPreferences.saveChatLinkShare. It then shows a toast and closes. The callback must be
 * set before a share button is tapped.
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
import com.seltato.jysx.entitys.InformationDetailsEntity;
import com.seltato.jysx.entitys.MessageRedPackEntity;

/**
 * 资讯分享
 */

public class sharezxDialog extends Dialog {

    /**
     * Target of the share codes. It is null until settype is called.
     */
    private shareType sharetype;

    public void settype(shareType sharetype) {
        this.sharetype = sharetype;
    }

    TextView tvTitle;

    /**
     * img and informationDetailsEntity are used only inside the copy handler, so they are read
     * when that button is tapped. The title is shown right away.
     */
    public sharezxDialog(@NonNull Context context, String title, String img, InformationDetailsEntity informationDetailsEntity) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_sharezx);

        // This window setup follows setContentView. The sheet spans the width, wraps its height,
        // sits at the bottom with the bottom-show animation, and cancels on an outside tap.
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
                // The mapping is 1 for tv_micro_letter, 2 for tv_qq, 3 for
                // tv_wechat_friends_circle and 4 for tv_qq_space. The callback fires before
                // dismiss.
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
                // The copied text is a fixed string that differs from the one in the exam share
                // sheets and does not depend on the entity.
                ClipData mClipData = ClipData.newPlainText("Label", "RixZYA389fdODGNNj-0foda5623NDAOfniandaldai-fiDN53IDONncpaANVLax-DUN14ognapa");
                cmb.setPrimaryClip(mClipData);

                MessageRedPackEntity messagepack = new MessageRedPackEntity();
                // Unlike the exam sheets, content text comes from getContent and the image comes
                // from the img argument. The red packet id is set to an empty string.
                messagepack.setMsgId(informationDetailsEntity.getId());
                messagepack.setTitle(informationDetailsEntity.getTitle()); // 标题
                messagepack.setContent_text(informationDetailsEntity.getContent());
                messagepack.setImg(img);
                messagepack.setType("Article");
                messagepack.setRedpacketId("");
                DataSharedPreferences.saveChatLinkShare(messagepack);

                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

    /**
     * Called only with 1 to 4 from the share buttons. Cancel and copy do not call it.
     */
    public interface shareType {
        void types(int type);
    }
}
