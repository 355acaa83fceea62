/*
 * Hosts three collection fragments in one container and switches between them with show/hide, so
 * all three stay attached and only visibility changes. The starting tab comes from the "value_1"
 * int extra: 2 opens the course tab, and any other value, including a missing extra that reads as
 * 0, opens the information tab. History always starts hidden. Each tab click marks one label
 * selected, clears the other two and commits a transaction that shows the matching fragment and
 * hides the rest. The fragment fields filled in init are the ones onClick later shows and hides,
 * so init must run first.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.utils.StatusBarUtil;

public class MyCollectionActivity extends BaseActivity {

    /**
     * The selected state of these three labels is the only marker of the active tab, and it is
     * kept in step with the visible fragment by hand in init and onClick.
     */
    @BindView(R.id.tv_collection_information)
    TextView tvCollectionInformation;
    @BindView(R.id.tv_collection_course)
    TextView tvCollectionCourse;
    @BindView(R.id.tv_collection_history)
    TextView tvCollectionHistory;
    /**
     * Shared by init and onClick. init either takes the fragment the manager restored under its
     * tag or creates and adds a new one.
     */
    InformationFragment informationFragment;
    CclassroomFragment cclassroomFragment;
    HistoryBoFragment historyBoFragment;
    /**
     * Read once in init and used only to pick the starting tab.
     */
    private int type;
    @Override
    public int getContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Worked cases: an extra of 2 starts on the course tab; 1, 0 or no extra at all starts on
        // the information tab.
        type = getIntent().getIntExtra("value_1", 0);
        StatusBarUtil.setEngrossedAndBreak(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // All three fragments are restored by the manager or added in this single transaction, so
        // the show/hide calls below and in onClick always find them attached.
        informationFragment = (InformationFragment) fragmentManager.findFragmentByTag("information");
        cclassroomFragment = (CclassroomFragment) fragmentManager.findFragmentByTag("cclassroom");
        historyBoFragment = (HistoryBoFragment) fragmentManager.findFragmentByTag("history");
        if (informationFragment == null) {
            informationFragment = InformationFragment.newInstance();
            fragmentTransaction.add(R.id.fl_framelayout, informationFragment, "information");
        }
        if (cclassroomFragment == null) {
            cclassroomFragment = CclassroomFragment.newInstance();
            fragmentTransaction.add(R.id.fl_framelayout, cclassroomFragment, "cclassroom");
        }
        if (historyBoFragment == null) {
            historyBoFragment = HistoryBoFragment.newInstance();
            fragmentTransaction.add(R.id.fl_framelayout, historyBoFragment, "history");
        }
        // Only one label is set selected here. The history label is never selected at start
        // because history is hidden in both branches.
        if (type == 2) {
            tvCollectionCourse.setSelected(true);
            fragmentTransaction.hide(informationFragment);
            fragmentTransaction.show(cclassroomFragment);
        }else {
            tvCollectionInformation.setSelected(true);
            fragmentTransaction.show(informationFragment);
            fragmentTransaction.hide(cclassroomFragment);
        }
        // History is hidden whatever type is, so exactly one fragment is visible after the commit.
        fragmentTransaction.hide(historyBoFragment);
        // The show/hide steps and any adds run together in this single commit.
        fragmentTransaction.commit();
    }

    @Override
    public String getPageName() {
        return "我的收藏";
    }

    /**
     * Binds the three tab labels and the back button to this handler.
     */
    @OnClick({R.id.tv_collection_course, R.id.tv_collection_history, R.id.tv_collection_information, R.id.pre_vz_back})
    @Override
    public void onClick(View v) {
        // The base handler runs first, before the tab switch or finish.
        super.onClick(v);
        switch (v.getId()) {
            // Each tab branch sets exactly one label selected and commits one fresh transaction
            // with one show and two hides, leaving a single fragment visible.
            case R.id.tv_collection_information:
                tvCollectionInformation.setSelected(true);
                tvCollectionCourse.setSelected(false);
                tvCollectionHistory.setSelected(false);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(informationFragment);
                fragmentTransaction.hide(cclassroomFragment);
                fragmentTransaction.hide(historyBoFragment);
                fragmentTransaction.commit();
                break;
            case R.id.tv_collection_course:
                tvCollectionCourse.setSelected(true);
                tvCollectionInformation.setSelected(false);
                tvCollectionHistory.setSelected(false);
                FragmentManager fragmentManagerc = getSupportFragmentManager();
                FragmentTransaction fragmentTransactionc = fragmentManagerc.beginTransaction();
                fragmentTransactionc.show(cclassroomFragment);
                fragmentTransactionc.hide(informationFragment);
                fragmentTransactionc.hide(historyBoFragment);
                fragmentTransactionc.commit();
                break;
            case R.id.tv_collection_history:
                tvCollectionHistory.setSelected(true);
                tvCollectionInformation.setSelected(false);
                tvCollectionCourse.setSelected(false);
                FragmentManager fragmentManagers = getSupportFragmentManager();
                FragmentTransaction fragmentTransactions = fragmentManagers.beginTransaction();
                fragmentTransactions.show(historyBoFragment);
                fragmentTransactions.hide(informationFragment);
                fragmentTransactions.hide(cclassroomFragment);
                fragmentTransactions.commit();
                break;
            // Back closes the screen without touching the fragments.
            case R.id.pre_vz_back:
                finish();
                break;
        }
    }
}
