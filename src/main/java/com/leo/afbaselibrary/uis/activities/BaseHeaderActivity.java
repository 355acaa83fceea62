package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.leo.afbaselibrary.R;

/**
 * A screen with the library header: the title goes into pre_tv_title and pre_v_back goes back.
 * Both views are optional in the layout.
 */
public abstract class BaseHeaderActivity extends BaseActivity {

    protected TextView tvTitle;

    protected abstract String getTitleText();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    public void init(Bundle savedInstanceState) {
        View title = findViewById(R.id.pre_tv_title);
        if (title instanceof TextView) {
            tvTitle = (TextView) title;
            tvTitle.setText(getTitleText());
        }
        View back = findViewById(R.id.pre_v_back);
        if (back != null) {
            // A listener of its own, so a subclass onClick cannot lose the back action.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        initViews(savedInstanceState);
    }
}
