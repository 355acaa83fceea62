/*
 * Hosts a parent-classroom screen where a video list and an audio list share one container and two
 * tabs switch between them. A horizontal row of category labels and a search box filter both
 * lists. Label categories are fetched in init into educationPhasedata, which the label adapter
 * draws. Tapping a label opens a ChoosePullDialog drop-down; a pick there, like a search, hands
 * the label list and the current search text to both fragments and refreshes them. Touches outside
 * a focused EditText close the soft keyboard.
 */
package com.seltato.jysx.uis.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.dialog.ChoosePullDialog;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.classroom.FocusListActivity;
import com.seltato.jysx.uis.activitys.personalcenter.MyCollectionActivity;
import com.seltato.jysx.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NewClassroomActivity extends BaseSwipeBackActivity {

    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.tv_most_learning)
    TextView tvMostearLning;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.chat_room_search)
    EditText chatRoomSearch;
    @BindView(R.id.rl_all_label)
    RecyclerView rlAllLabel;
    public MultiItemTypeAdapter<MylabelEntity> adapteralllaber;
    /**
     * Shared label list: the adapter draws this exact list, and both fragments get it on every
     * filter change, so its items' choose flags and category names are the live filter state.
     */
    public List<MylabelEntity> educationPhasedata = new ArrayList<>();
    private AudioListFragment audioListFragment;
    private FragmentManager manager;
    private VideoListFragment videoListFragment;
    /**
     * Records the active tab: 1 for the video list, 2 for the audio list.
     */
    private int setype = 1;
    /**
     * Created on the first label tap and reused after that, with its bean swapped through setBean.
     */
    private ChoosePullDialog choosePullDialog;
    /**
     * Current search text, or null when the box is empty or no search has run; it goes to both
     * fragments together with the labels.
     */
    private String searchresults;

    @Override
    public int getContentViewId() {
        return R.layout.new_frgment_home_classroom;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "家长课堂";
    }

    @Override
    public void init(Bundle savedInstanceState) {

        super.init(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        manager = getSupportFragmentManager();
        // Both list fragments go into fl_homes. The video list is added and committed first, and
        // the audio list is hidden in its own transaction, so the video tab shows on entry,
        // matching tvRecommended being selected.
        FragmentTransaction ft1 = manager.beginTransaction();
        videoListFragment = new VideoListFragment();
        ft1.add(R.id.fl_homes, videoListFragment);
        ft1.commit();
        if (videoListFragment == null) {
            videoListFragment = new VideoListFragment();
            ft1.add(R.id.fl_homes, videoListFragment);
        }
        if (audioListFragment == null) {
            audioListFragment = new AudioListFragment();
            ft1.add(R.id.fl_homes, audioListFragment);
        }
        manager.beginTransaction().hide(audioListFragment).commit();
        tvRecommended.setSelected(true);

        // A horizontal layout keeps the category labels in one row that scrolls sideways.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlAllLabel.setLayoutManager(ms);
        adapteralllaber = getAllLabelAdapter();
        rlAllLabel.setAdapter(adapteralllaber);
        adapteralllaber.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // Tapping any label while the drop-down is open only closes it and clears every
                // label's highlight. The return stops the same tap from reopening it, so a tap
                // during an open drop-down acts as a close.
                MylabelEntity bean = (MylabelEntity) item;
                if (choosePullDialog != null) {
                    choosePullDialog.setFocusable(true);
                    if (choosePullDialog.isShowing()) {
                        choosePullDialog.dismiss();
                        for (int i = 0; i < educationPhasedata.size(); i++) {
                            educationPhasedata.get(i).setChoose(false);
                        }
                        adapteralllaber.notifyDataSetChanged();
                        return;
                    }
                }

                // Otherwise one dialog is created on first use, or all highlights are cleared and
                // its bean replaced, so at most one label shows as chosen.
                if (choosePullDialog == null) {
                    choosePullDialog = new ChoosePullDialog(NewClassroomActivity.this, bean);
                } else {
                    for (MylabelEntity beans : educationPhasedata) {
                        beans.setChoose(false);
                    }
                    choosePullDialog.setBean(bean);
                }
                bean.setChoose(true);
                choosePullDialog.showAsDropDown(view, 0, 0);
                choosePullDialog.setOutsideTouchable(true);
                choosePullDialog.setTouchable(true);
                // Handles a pick at index p of this label's sub-list: the label loses its
                // highlight and only entry p is marked chosen. When a name comes back, it replaces
                // the label's title and both lists reload with the labels and the current search
                // text. For example, picking index 0 marks the inserted "全部" entry.
                choosePullDialog.setPullData(new ChoosePullDialog.pullData() {
                    @Override
                    public void getpPullData(String id, String name, int p) {
                        bean.setChoose(false);
                        for (int i = 0; i < bean.getList().size(); i++) {
                            bean.getList().get(i).setChoosed(false);
                        }
                        bean.getList().get(p).setChoosed(true);
                        if (name != null) {
                            bean.setCategoryName(name);
                            videoListFragment.setEducationPhasedata(educationPhasedata, searchresults);
                            audioListFragment.setEducationPhasedata(educationPhasedata, searchresults);
                            videoListFragment.refresh();
                            audioListFragment.refresh();
                        }
                        adapteralllaber.notifyDataSetChanged();
                    }
                });

                // Redraws the row so the tapped label shows its chosen background.
                adapteralllaber.notifyDataSetChanged();

            }

        });
        // Labels are fetched only after the adapter exists, since the response handler notifies
        // it.
        getdatas();
        chatRoomSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty box shows a toast and returns false, leaving the editor action
                // unhandled. Otherwise the text becomes the search term, the cursor moves to its
                // end, the keyboard closes and both lists reload with it.
                if (CommonUtil.editTextIsEmpty(chatRoomSearch)) {
                    showToast("请输入搜索内容");
                    return false;
                } else {
                    searchresults = CommonUtil.getEditText(chatRoomSearch);
                    chatRoomSearch.setSelection(chatRoomSearch.getText().toString().length());
                    CommonUtil.hideInput(NewClassroomActivity.this, chatRoomSearch);

                    videoListFragment.setEducationPhasedata(educationPhasedata, searchresults);
                    audioListFragment.setEducationPhasedata(educationPhasedata, searchresults);
                    videoListFragment.refresh();
                    audioListFragment.refresh();
                }
                return true;
            }
        });

        chatRoomSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only clearing the box acts here: the search term goes back to null and both
                // lists reload with just the label filters. Non-empty text waits for the editor
                // action.
                if (CommonUtil.getEditText(chatRoomSearch).length() > 0) {

                } else {
                    searchresults = null;
                    videoListFragment.setEducationPhasedata(educationPhasedata, searchresults);
                    audioListFragment.setEducationPhasedata(educationPhasedata, searchresults);
                    CommonUtil.hideInput(NewClassroomActivity.this, chatRoomSearch);
                    videoListFragment.refresh();
                    audioListFragment.refresh();
                }
            }
        });

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * ButterKnife binds four views. recently and apply open other screens with "value_1" set to 2
     * and 1; the two tabs swap which list fragment is visible.
     */
    @OnClick({R.id.recently, R.id.tv_recommended, R.id.tv_most_learning, R.id.apply})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.recently:
                Bundle bundle = new Bundle();
                bundle.putInt("value_1", 2);
                startActivity(MyCollectionActivity.class, bundle);
                break;

            case R.id.tv_recommended:
                setype = 1;
                // Show and hide run as separate commits, and the tab texts' selected state and the
                // visible underline follow the active list.
                manager.beginTransaction().show(videoListFragment).commit();
                manager.beginTransaction().hide(audioListFragment).commit();
                tvRecommended.setSelected(true);
                tvMostearLning.setSelected(false);
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                break;
            case R.id.tv_most_learning:
                setype = 2;
                manager.beginTransaction().show(audioListFragment).commit();
                manager.beginTransaction().hide(videoListFragment).commit();
                tvRecommended.setSelected(false);
                tvMostearLning.setSelected(true);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.VISIBLE);
                break;

            case R.id.apply:
                Bundle bundle1  = new Bundle();
                bundle1.putInt("value_1", 1);
                startActivity(FocusListActivity.class,bundle1);
                break;
        }
    }

    /*全部标签*/
    protected MultiItemTypeAdapter<MylabelEntity> getAllLabelAdapter() {
        // Builds the adapter over educationPhasedata itself, so any change to that list appears
        // after notifyDataSetChanged.
        return new BaseAdapter<MylabelEntity>(this, R.layout.laber_item, educationPhasedata) {
            @Override
            protected void convert(CommonHolder holder, MylabelEntity item, int position) {
                LinearLayout llItemall = (LinearLayout) holder.getView(R.id.ll_itemall);
                // A chosen label gets the #f8f8fa background and the selected state; all others
                // get white and unselected.
                if (item.isChoose()) {
                    llItemall.setBackgroundColor(Color.parseColor("#f8f8fa"));
                    llItemall.setSelected(true);
                } else {
                    llItemall.setBackgroundColor(Color.parseColor("#ffffff"));
                    llItemall.setSelected(false);
                }
                // The title is written only when the category has sub-entries. A null or empty
                // sub-list leaves the text view as it was.
                if (item.getList() == null || item.getList().size() == 0) {
                    return;
                } else {
                    holder.setText(R.id.tv_label_title, item.getCategoryName());
                }
            }
        };
    }

    public void getdatas() {
        // Requests label categories with argument 4. Errors are ignored, so the row keeps its
        // current content.
        NetService.getInstance().selectlebelList(4)
                .compose(this.<List<MylabelEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<MylabelEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(List<MylabelEntity> mylabelEntities) {
                        // Old labels are cleared before every result, so a null or empty response
                        // leaves the row empty.
                        educationPhasedata.clear();
                        if (mylabelEntities == null || mylabelEntities.size() == 0) {

                        } else {
                            educationPhasedata.addAll(mylabelEntities);
                            for (int i = 0; i < mylabelEntities.size(); i++) {

                                // Each category's sub-list gets a "全部" entry at index 0, and then
                                // every entry is tagged with its category's index. For example,
                                // with categories A and B, B's list [x, y] becomes [全部, x, y], all
                                // with position 1. educationPhasedata holds these same objects, so
                                // the adapter sees the change. Each getList() must be non-null
                                // here.
                                mylabelEntities.get(i).getList().add(0, new MylabelEntity.ListBean("全部", true, i));
                                for (int j = 0; j < mylabelEntities.get(i).getList().size(); j++) {
                                    mylabelEntities.get(i).getList().get(j).setPosition(i);
                                }
                            }
                        }
                        adapteralllaber.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open label drop-down and clears every highlight. It leaves the
        // screen only when no drop-down is showing.
        if (choosePullDialog != null && choosePullDialog.isShowing()) {
            choosePullDialog.dismiss();
            for (int i = 0; i < educationPhasedata.size(); i++) {
                educationPhasedata.get(i).setChoose(false);
            }
            adapteralllaber.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }

    }


    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN and always passes the event on, so closing the keyboard never
        // consumes a touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares the touch with the focused EditText's bounds in the window. For example, a box
        // at left 20, top 100, 300 wide and 40 tall spans x 20–320 and y 100–140: a touch at (50,
        // 120) keeps the keyboard, and one at (50, 200) hides it. Edges are exclusive, so a touch
        // exactly at x 20 counts as outside.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Skips hiding when the view has no window token.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
