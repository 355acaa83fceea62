/*
 * Builds one TextView row per label sub-item inside a scrolling vertical layout each time the
 * popup is shown, colouring the chosen item with the accent colour. The picked flag tells the
 * dismiss listener whether a row has already reported: showAsDropDown clears it and a row tap sets
 * it before dismissing, so each showing reports to pullData at most once. setBean takes effect at
 * the next showing, since rows are only rebuilt then.
 */
package com.seltato.jysx.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.entitys.MylabelEntity;

import java.util.List;

/**
 * Drop-down of a label's sub-items (index 0 is the callers' "全部"). A tap hands the item's id,
 * name and index to pullData and closes; closing without a pick hands nulls and the index of the
 * item already chosen, so the caller only clears its highlight.
 */
public class ChoosePullDialog extends PopupWindow {

    private final Context context;
    private final LinearLayout rows;
    private MylabelEntity bean;
    private pullData pullData;
    private boolean picked;

    public ChoosePullDialog(Context context, MylabelEntity bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Being focusable lets the back key or a touch outside close the popup, and that close
        // then reports through the dismiss listener.
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!picked && pullData != null) {
                    pullData.getpPullData(null, null, chosenIndex());
                }
            }
        });
    }

    public void setBean(MylabelEntity bean) {
        this.bean = bean;
    }

    public void setPullData(pullData pullData) {
        this.pullData = pullData;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Reset on each showing, so a pick from an earlier showing does not silence this one's
        // dismiss report.
        picked = false;
        fillRows();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Returns the first item marked chosen; 0, the first item, when none is marked or the list is
     * null.
     */
    private int chosenIndex() {
        List<MylabelEntity.ListBean> list = bean.getList();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isChoosed()) {
                return i;
            }
        }
        return 0;
    }

    private void fillRows() {
        rows.removeAllViews();
        List<MylabelEntity.ListBean> list = bean.getList();
        if (list == null) {
            return;
        }
        // 12dp turned into pixels: a density of 3 gives 36.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            final MylabelEntity.ListBean item = list.get(i);
            final int index = i;
            TextView row = new TextView(context);
            row.setText(item.getName());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(ContextCompat.getColor(context, item.isChoosed() ? R.color.app_accent : R.color.app_text));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss, so the dismiss listener does not report a second time
                    // with nulls.
                    picked = true;
                    if (pullData != null) {
                        pullData.getpPullData(item.getId(), item.getName(), index);
                    }
                    dismiss();
                }
            });
            rows.addView(row);
        }
    }

    public interface pullData {
        void getpPullData(String id, String name, int p);
    }
}
