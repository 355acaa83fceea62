/*
 * Lists either the users you follow or your followers, chosen by the int extra "value_1", with
 * paged loading handled by the refreshing base activity. loadData fetches a page for the current
 * mode, and the adapter draws each row's avatar, nickname and follow button. Tapping the button
 * calls the follow endpoint through guanzhu. The server's answer is stored in followState, so a
 * row drawn again keeps the new state instead of the list's original flag.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.UserListOfConcernsEntity;
import com.seltato.jysx.nets.NetService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:我的关注 / 我的粉丝列表
 */
public class FocusListActivity extends BaseStateRefreshingLoadingActivity<UserListOfConcernsEntity> {
    /**
     * 1 shows the follow list with its buttons, and any other value shows the follower list with
     * the buttons hidden.
     */
    private int type = 1; //1我的关注   2 我的粉丝
    /**
     * Maps a user id to the follow state the server last returned. It overrides item.isIfFollow()
     * when rows are bound and is emptied on every first-page load.
     */
    private final Map<String, Boolean> followState = new HashMap<>();

    @Override
    protected String getTitleText() {
        // Reads the intent directly, so the title is right even if it is requested before init
        // copies the mode into the field.
        int type = getIntent().getIntExtra("value_1", 1);
        String title = type == 1 ? "我的关注" : "我的粉丝";
        return title;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_char_list;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Assigned before super.init so the mode is already set for anything the base
        // initialisation starts.
        type = getIntent().getIntExtra("value_1", 1);
        super.init(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected MultiItemTypeAdapter<UserListOfConcernsEntity> getAdapter() {
        return new BaseAdapter<UserListOfConcernsEntity>(this, R.layout.hasfocus_list, mItems) {
            @Override
            protected void convert(CommonHolder holder, UserListOfConcernsEntity item, int position) {
                TextView teview = holder.getView(R.id.tv_cancel_focus);
                holder.setCircleImage(R.id.iv_myheadr, item.getHeadImg());
                holder.setText(R.id.tv_username, item.getNickName());
                if (type == 1) {
                    teview.setVisibility(View.VISIBLE);
                } else {
                    teview.setVisibility(View.GONE);
                }

                // Example: an item arrives with isIfFollow() true, and a tap returns false, so the
                // map holds false. When the row is bound again it shows 关注 rather than 取消关注.
                Boolean changed = followState.get(item.getId());
                if (changed != null ? changed : item.isIfFollow()) {
                    teview.setSelected(true);
                    teview.setText("取消关注");
                } else {
                    teview.setSelected(false);
                    teview.setText("关注");
                }
                // A new listener is set on every bind, so the button always acts on the item
                // currently shown in this row.
                teview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guanzhu(item.getId(), teview);
                    }
                });
            }
        };
    }

    /**
     * Shows a progress dialog while the follow request runs. The Boolean result is taken as the
     * new follow state for that user.
     */
    private void guanzhu(String id, TextView teview) {
        showProgressDialog();
        NetService.getInstance().userFollow(id).compose(bindLifeCycle()).subscribe(new AbsAPICallback<Boolean>() {

            @Override
            protected void onResultError(ApiException ex) {
                // On failure the map and the button stay unchanged, and only the message is shown.
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                hideProgress();
                // Recorded before updating the label so later binds of this user reuse the result.
                followState.put(id, aBoolean);
                if (aBoolean) {
                    teview.setSelected(true);
                    teview.setText("取消关注");
                } else {
                    teview.setSelected(false);
                    teview.setText("关注");
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, UserListOfConcernsEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // Only the follow list opens a page on tap: VideoPlayActivity gets mode 2 under "value_4"
        // and the user id under "value_5".
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("value_4", 2);
            bundle.putString("value_5", item.getId());
            startActivity(VideoPlayActivity.class, bundle);
        }
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().appletUserListOfConcerns(type, page).compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<UserListOfConcernsEntity>>() {

            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                // Ends the refresh on error too, so the loading indicator does not stay on.
                refreshComplete(true);
            }

            @Override
            public void onNext(List<UserListOfConcernsEntity> studentsListEntities) {
                // Page 1 is a fresh load, so stored follow results and old rows are dropped before
                // the new page is appended.
                if (page == 1) {
                    followState.clear();
                    mItems.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mItems.addAll(studentsListEntities);
                refreshComplete(true);
            }
        });

    }
}
