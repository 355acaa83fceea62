/*
 * Shows a feedback form made of a wrapping row of seven fixed feedback types, a text field and an
 * image grid that holds at most three pictures. init fills the type list, wires the type adapter
 * and the picture-picker cell, and registers the fragment with EventBus. Image lists posted as
 * ImageEvent are appended to the image adapter. On submit, onClick checks that a type and text are
 * present. It then either sends the feedback at once or first uploads compressed images, whose
 * returned keys submitFeedbadk puts into the JSON body. A successful submit clears the images, the
 * selection and the text.
 */
package com.seltato.jysx.uis.activitys.opinionfeedback;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.leo.afbaselibrary.multi_image_selector.MultiImageSelector;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.FeedbackEntity;
import com.seltato.jysx.entitys.OpinionFeecdbackTypeEntity;
import com.seltato.jysx.entitys.UploadResult;
import com.seltato.jysx.entitys.eventbus.ImageEvent;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.adapter.BaseAdapterWithHF;
import com.seltato.jysx.uis.activitys.adapter.ImagesAdapter;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.CustomEditText;
import com.seltato.jysx.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：意见反馈 图片不得超过3张
 **/


public class OpinionFeecdbackFragmnet extends BaseFragment {
    @BindView(R.id.cet_opinion)
    CustomEditText cetOpinion;//反馈内容
    @BindView(R.id.rl_feedback_type)
    RecyclerView rlFeedbackType;//反馈类型
    @BindView(R.id.tv_opinion_image)
    RecyclerView tvOpinionImage;//图片
    /**
     * Backing list of the type adapter. Its order defines the type ids, because a click sets type
     * to position + 1 and the argument preselection marks index type - 1.
     */
    List<OpinionFeecdbackTypeEntity> opiniondata = new ArrayList<>();
    MultiItemTypeAdapter<OpinionFeecdbackTypeEntity> adapter;
    /**
     * Rebuilt on every upload, so parts from an earlier upload are not sent again.
     */
    MultipartBody.Builder requestBody;
    /**
     * Reused for every submit and cleared at its start, so keys from an earlier submit never carry
     * over.
     */
    List<String> phots = new ArrayList<>();


    private double longitude;
    private MultiImageSelector multiImageSelector;
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ImagesAdapter imageGridAdapter;
    FeedbackEntity feedbackEntity;
    /**
     * 0 means no type is chosen and blocks submit. Otherwise it holds the 1-based position of the
     * chosen entry, sent as the feedback type.
     */
    private int type = 0;
    /**
     * Equals the id of the last entry, "地图反馈", added in init.
     */
    public static final int seleTypeMap = 7;//地图反馈
    public static OpinionFeecdbackFragmnet newInstance() {
        OpinionFeecdbackFragmnet fragment = new OpinionFeecdbackFragmnet();
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_opinionfeecdback;
    }


    /**
     * Binds each entry's name and shows the check icon and selected state from isChoose. Because
     * convert only reads the flag, any code that changes flags must call notifyDataSetChanged to
     * redraw.
     */
    protected MultiItemTypeAdapter<OpinionFeecdbackTypeEntity> getadapter() {
        return new BaseAdapter<OpinionFeecdbackTypeEntity>(getContext(), R.layout.tag_choose_item, opiniondata) {
            @Override
            protected void convert(CommonHolder holder, OpinionFeecdbackTypeEntity item, int position) {
                holder.setText(R.id.tv_price_interval, item.getName());
                if (item.isChoose()) {
                    holder.getView(R.id.iv_icon_checkthe).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_price_interval).setSelected(true);
                } else {
                    holder.getView(R.id.iv_icon_checkthe).setVisibility(View.GONE);
                    holder.getView(R.id.tv_price_interval).setSelected(false);
                }
            }
        };
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        // Ids 1 to 7 match position + 1, which the click handler relies on when it sets type.
        opiniondata.add(new OpinionFeecdbackTypeEntity("资讯", 1));
        opiniondata.add(new OpinionFeecdbackTypeEntity("聊天室", 2));
        opiniondata.add(new OpinionFeecdbackTypeEntity("历史真题", 3));
        opiniondata.add(new OpinionFeecdbackTypeEntity("家长课堂", 4));
        opiniondata.add(new OpinionFeecdbackTypeEntity("活动", 5));
        opiniondata.add(new OpinionFeecdbackTypeEntity("其他", 6));
        opiniondata.add(new OpinionFeecdbackTypeEntity("地图反馈", 7));

        // Wraps the type chips onto new rows, left-aligned, instead of one scrolling line.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);


        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        adapter = getadapter();
        rlFeedbackType.setLayoutManager(flexboxLayoutManager);
        rlFeedbackType.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                if (o instanceof OpinionFeecdbackTypeEntity) {
                    OpinionFeecdbackTypeEntity bean = (OpinionFeecdbackTypeEntity) o;
                    // Single selection: every flag is cleared before the tapped entry is set.
                    for (int i = 0; i < opiniondata.size(); i++) {
                        opiniondata.get(i).setChoose(false);
                    }
                    bean.setChoose(true);
                    // Type comes from the position, not the entity's id. For example, tapping the
                    // third chip (position 2) gives type 3.
                    type = position + 1;


                }
                adapter.notifyDataSetChanged();
            }
        });

        // preselect the feedback type passed in the arguments
        if (arguments != null) {
            // Preselects the entry for "value_1". For example, 7 marks index 6, the map entry. The
            // size check keeps values above 7 from indexing past the list.
            type = arguments.getInt("value_1", 0);
            if (type != 0) {
                if (opiniondata.size()>=type){
                    opiniondata.get(type - 1).setChoose(true);
                    adapter.notifyDataSetChanged();
                }
            }

        }


        //相册
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        tvOpinionImage.setLayoutManager(manager);
        imageGridAdapter = new ImagesAdapter(getContext(), true);
        imageGridAdapter.setMaxSize(3);
        tvOpinionImage.setAdapter(imageGridAdapter);
        imageGridAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, final int position, final String s) {
                // Permission is requested on each tap. The switch only runs once camera and
                // storage access are granted.
                PermissionsUtil.requestPermission(((Activity) getContext()), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        switch (imageGridAdapter.getItemViewType(position)) {
                            // the "add picture" cell
                            case 2:
                                if (null == multiImageSelector) {
                                    multiImageSelector = MultiImageSelector.create();
                                }
                                // Asks only for the remaining slots. For example, with one picture
                                // already added, the selector allows two more.
                                multiImageSelector.count(3 - imageGridAdapter.getDatas().size());
                                multiImageSelector.start(ActivityUtil.getCurrentActivity(), 200);
                                break;

                        }
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        // On denial nothing opens; only a toast is shown.
                        Toast.makeText(getContext(), "你拒绝了权限访问申请", Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    @OnClick(R.id.tv_submit)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_submit:
                // Validation order: a type first, then non-empty text. Each failure shows a toast
                // and returns before any network call.
                if (type==0){
                    showToast("请选择您反馈的类型");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(cetOpinion)) {
                    showToast("请输入您的反馈建议");
                    return;
                }
                // Without images the feedback is posted directly with null. With images, the
                // upload runs first and calls submitFeedbadk only when it returns keys.
                if (imageGridAdapter.getDatas() == null || imageGridAdapter.getDatas().size() == 0) {
                    submitFeedbadk(null);
                } else {
                    uploadCompression(imageGridAdapter.getDatas());
                }


                break;
        }
    }


    /**
     * 功能：压缩上传
     */
    private void uploadCompression(final List<String> imagelist) {
        // Both upload callbacks hide this dialog.
        showProgressDialog("正在提交");
        requestBody = new MultipartBody.Builder();
        for (int i = 0; i < imagelist.size(); i++) {
            // Each picture is compressed first and the compressed file is sent. All parts share
            // the form field name "file".
            String s = PhotoUtils.compressImage(imagelist.get(i));
            File file = new File(s);
            requestBody.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

        }
        // The FORM type is set before build so the body is sent as multipart/form-data.
        MultipartBody body = requestBody.setType(MultipartBody.FORM).build();

        NetService.getInstance().upload(body).
                compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<UploadResult>>() {
                    @Override
                    public void onNext(List<UploadResult> uploadEntities) {
                        // The dialog is hidden before submitFeedbadk, which shows its own.
                        hideProgress();
                        // An empty result counts as failure: a toast is shown and no feedback is
                        // posted.
                        if (uploadEntities.size() != 0) {

                            submitFeedbadk(uploadEntities);


                        } else {
                            showToast("图片上传失败");
                        }


                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());

                    }
                });

    }


    /**
     * 功能：提交反馈
     */


    private void submitFeedbadk(List<UploadResult> uploadEntities) {
        // Url is set only when uploads exist. Otherwise it stays null, and Gson by default leaves
        // null fields out of the JSON.
        phots.clear();
        feedbackEntity = new FeedbackEntity();
        if (uploadEntities != null && uploadEntities.size() != 0) {
            for (int i = 0; i < uploadEntities.size(); i++) {
                phots.add(uploadEntities.get(i).getKey());
            }
            feedbackEntity.setUrl(phots);
        }
        feedbackEntity.setContent(CommonUtil.getEditText(cetOpinion));
        feedbackEntity.setType(type);
        Gson gson = new Gson();
        // The entity is serialized to JSON and sent as a UTF-8 JSON body.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(feedbackEntity));
        showProgressDialog("正在提交");
        NetService.getInstance().opinionFeedback(requestbody).
                compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String http) {
                        hideProgress();
                        showToast("提交成功,我们会及时反馈");
                        // After success the form is fully reset: images, type back to 0, every
                        // flag, and the text. On error nothing is reset, so the user can retry.
                        imageGridAdapter.clearDatas();
                        type=0;
                        for (int i = 0; i < opiniondata.size(); i++) {
                            opiniondata.get(i).setChoose(false);
                        }
                        adapter.notifyDataSetChanged();
                        cetOpinion.setText("");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in init before the view is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "意见反馈";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ImageEvent(ImageEvent event) {
        if (event != null) {
            // Only events of type 3 are taken; others are ignored. The received list is appended
            // to the images already shown.
            if (event.getType() == 3) {
                imageGridAdapter.addDatas(event.getImagelist());
            }
        }
    }
}
