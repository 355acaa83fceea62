/*
 * Shows one intended-school record passed in the launching intent under "value_1": its name,
 * region, category and whether the student boards. init sets up the status bar, reads the
 * serializable extra and fills four annotation-bound text views. If the extra is absent, the views
 * keep whatever text the layout gives them. The header title is also returned as the page name.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.StudentDsetailsEntity;

public class DetailsIntentionShcoolActivity extends BaseHeaderActivity {

    @BindView(R.id.et_prize_name)
    TextView etPrizeName;//院校名称
    @BindView(R.id.tv_prize_level)
    TextView tvPrizeLevel; //院校地区
    @BindView(R.id.tv_winning_time)
    TextView tvWinningTime;//院校类别
    @BindView(R.id.tv_is_residence)
    TextView tvIsTesidence;//是否住校
    private StudentDsetailsEntity.DocumentExpectSchoolsBean SchoolBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_details_intention_shcool;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        // The cast throws ClassCastException if "value_1" holds a different Serializable type, and
        // yields null when the key is absent.
        SchoolBean = (StudentDsetailsEntity.DocumentExpectSchoolsBean) getIntent().getSerializableExtra("value_1");
        if (null != SchoolBean) {
            etPrizeName.setText(SchoolBean.getSchoolName());
            tvPrizeLevel.setText(SchoolBean.getSchoolAdress());
            tvWinningTime.setText(SchoolBean.getSchoolTyp());
            // The boolean picks one of two fixed labels: true shows 住校 (boarding), false shows 走读
            // (day student).
            if (SchoolBean.isResidence()){
                tvIsTesidence.setText("住校");
            }else {
                tvIsTesidence.setText("走读");
            }
        }
    }

    /**
     * Left empty because init does all the view filling.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitleText() {
        return "意向学校";
    }

}
