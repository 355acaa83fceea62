/*
 * Shows the paged list of child archives from childArchivesList, with each row's edit button
 * opening ChangeChildFilesActivity. The add button opens AddChildFilesActivity. Both screens are
 * started with the same request code, so when either one returns RESULT_OK, onActivityResult
 * reloads page 1, and that reload clears the old rows first. Paging and refresh state are driven
 * through the base class via loadData and refreshComplete.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.ChildArchivesListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import java.util.List;

/**
 * 子女档案
 */
public class ChildFilesListActivity extends BaseStateRefreshingLoadingActivity<ChildArchivesListEntity> {

    /**
     * Shared by the add and edit screens, so one case in onActivityResult covers both.
     */
    private static final int REQUEST = 777;

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_files_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
    }

    @Override
    protected MultiItemTypeAdapter<ChildArchivesListEntity> getAdapter() {
        return new BaseAdapter<ChildArchivesListEntity>(this, R.layout.child_files_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final ChildArchivesListEntity item, int position) {
                holder.setText(R.id.tv_student_name, CommonUtil.getNullString(item.getName()));
                holder.setText(R.id.schoolName, "学校:" + CommonUtil.getNullString(item.getSchool()));
                holder.setText(R.id.className, "年级:" + CommonUtil.getNullString(item.getGrade()));
                holder.setText(R.id.birthday, CommonUtil.getNullString(item.getBirthday()));
                holder.setText(R.id.hobby, CommonUtil.getNullString(item.getInterest()));
                ImageView sex = (ImageView) holder.getView(R.id.sex);
                // Gender code 1 shows the male icon and any other code shows the female icon, the
                // same split the edit screen uses for its text.
                if (item.getGender() == 1) {
                    GlideUtils.loadLocalImage(ChildFilesListActivity.this, R.mipmap.icon_male, sex);
                } else {
                    GlideUtils.loadLocalImage(ChildFilesListActivity.this, R.mipmap.icon_female, sex);
                }
                holder.getView(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // "value_1" is the key ChangeChildFilesActivity reads, and the whole row
                        // entity goes across as a Serializable.
                        bundle.putSerializable("value_1", item);
                        Intent intent = new Intent(ctx, ChangeChildFilesActivity.class);
                        intent.putExtras(bundle);
                        ((Activity) ctx).startActivityForResult(intent, REQUEST);
                    }
                });
            }
        };
    }


    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .childArchivesList(page)
                .compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<List<ChildArchivesListEntity>>() {
                    @Override
                    public void onNext(List<ChildArchivesListEntity> childArchivesListEntities) {
                        // Page 1 clears the old rows before new ones are added; later pages append
                        // to what is already shown.
                        if (page == 1) {
                            mItems.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mItems.addAll(childArchivesListEntities);
                        refreshComplete(true);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure the rows already loaded stay, and only the refresh state is
                        // ended with false.
                        refreshComplete(false);
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "子女档案";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    @OnClick({R.id.pre_vz_back, R.id.tv_files_add})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.pre_vz_back:
                finish();
                break;
            case R.id.tv_files_add:
                startActivityForResult(AddChildFilesActivity.class,REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, so leaving the edit or add screen with back keeps the current
        // list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST:
                    loadData(1);
                    break;
                default:
                    break;
            }
        }
    }
}
