/*
 * Shows one teacher's profile header (background, avatar, name, fan, follow and praise counts,
 * follow button) above a video list and an audio list that share one set of filters: the
 * newest/hottest sort in newhottype, the search box text, and category labels picked from a
 * drop-down dialog. init registers with EventBus, reads the arguments, adds the two child list
 * fragments, wires the label row and the search box, then starts the label request and the teacher
 * request. Every filter change calls refresh on both children with teacherId, newhottype and the
 * current search text, so the two lists always stay in step. EventBus events can switch the
 * teacher, force a refresh or empty both lists. The fragment unregisters from EventBus in
 * dealLeackCanary.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.dialog.ChoosePullDialog;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.UserTeacherInfoEntity;
import com.seltato.jysx.entitys.eventbus.AudioPlayEnent;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.TeacherDetails.TeacherAudioListFragment;
import com.seltato.jysx.uis.TeacherDetails.TeacherVideoListFragment;
import com.seltato.jysx.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherIntroduceFragment extends BaseFragment {
    @BindView(R.id.iv_agent_head)
    ImageView ivAgentHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_registered_next)
    TextView tvRegisteredNext;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_newline)
    TextView tvNewline;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_hotline)
    TextView tvHotline;
    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_most_learning)
    TextView tvMostearLning;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.rl_all_label)
    RecyclerView rlAllLabel;
    /**
     * Label categories backing the horizontal label row, filled by getdatas. Each entity's choose
     * flag drives its row highlight, and the whole list is handed to both children when a
     * sub-option is picked.
     */
    public List<MylabelEntity> educationPhasedata = new ArrayList<>();
    public MultiItemTypeAdapter<MylabelEntity> adapteralllaber;
    /**
     * Created on the first label tap, then reused for later taps by swapping its bean with
     * setBean.
     */
    public ChoosePullDialog choosePullDialog;
    @BindView(R.id.et_search_students)
    EditText etSearchStudents;
    @BindView(R.id.rl_titlecon)
    LinearLayout rlTitlecon;

    private FragmentManager manager;
    private TeacherVideoListFragment videoListFragment;
    private TeacherAudioListFragment audioListFragment;
    private String teacherId;
    private UserTeacherInfoEntity userTeacherInfoEntitys;
    /**
     * Local copy of the attention count shown in tvFans, so a follow toggle can change it by one
     * without reloading the teacher.
     */
    private int fnum;
    /**
     * Local copy of the follow count shown in tvFocus, adjusted the same way as fnum.
     */
    private int gnum;
    /**
     * Read from argument value_3 and defaulting to 0. When it is 2, the teacher request refreshes
     * both lists, and the back button posts a different event.
     */
    private int type;
    /**
     * 1 when the newest tab is active, 2 when the hottest tab is active, as set by tv_new and
     * tv_hot. It is passed to every refresh.
     */
    private int newhottype = 1;//最新。最火

    /**
     * Packs the position, teacher id and type under value_1, value_2 and value_3. init reads only
     * value_2 and value_3.
     */
    public static TeacherIntroduceFragment newInstance(int position, String getteacherd, int type) {
        TeacherIntroduceFragment fragment = new TeacherIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("value_1", position);
        bundle.putString("value_2", getteacherd);
        bundle.putInt("value_3", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int position;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_teacher_introduce;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The guard is needed because EventBus throws if the same subscriber registers twice,
        // which could happen if init runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        teacherId = getArguments().getString("value_2");
        type = getArguments().getInt("value_3", 0);

        // Children go into the manager that holds this fragment, in the fl_viewo_audio container,
        // and are switched later with show and hide transactions.
        manager = getFragmentManager();
        FragmentTransaction ft1 = manager.beginTransaction();
        videoListFragment = new TeacherVideoListFragment();
        ft1.add(R.id.fl_viewo_audio, videoListFragment);
        ft1.commit();

        if (videoListFragment == null) {
            videoListFragment = new TeacherVideoListFragment();
            ft1.add(R.id.fl_viewo_audio, videoListFragment);
        }
        if (audioListFragment == null) {
            audioListFragment = new TeacherAudioListFragment();
            ft1.add(R.id.fl_viewo_audio, audioListFragment);
        }
        // Hides the audio list so that only the video list shows at first, matching the
        // recommended tab selected on the next line.
        manager.beginTransaction().hide(audioListFragment).commit();
        tvRecommended.setSelected(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Lays the label categories out as a single horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlAllLabel.setLayoutManager(layoutManager);
        adapteralllaber = getAllLabelAdapter();
        rlAllLabel.setAdapter(adapteralllaber);
        // A tap while the dialog is showing closes it, clears every highlight and returns, so a
        // second tap dismisses the dialog rather than switching labels. Otherwise the dialog is
        // rebound to the tapped label, only that label is highlighted, and the dialog drops down
        // under the tapped view.
        adapteralllaber.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int positions) {
                MylabelEntity bean = (MylabelEntity) o;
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
                if (choosePullDialog == null) {

                    choosePullDialog = new ChoosePullDialog(getContext(), bean);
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

                // p indexes bean.getList(). Index 0 is the "全部" entry that getdatas inserts, so
                // picking the first option selects that catch-all entry.
                choosePullDialog.setPullData(new ChoosePullDialog.pullData() {
                    @Override
                    public void getpPullData(String id, String name, int p) {
                        // The dialog has made its pick, so the row loses its highlight, and only
                        // the sub-option at p stays marked as chosen.
                        bean.setChoose(false);
                        for (int i = 0; i < bean.getList().size(); i++) {
                            bean.getList().get(i).setChoosed(false);
                        }
                        bean.getList().get(p).setChoosed(true);
                        // A non-null name replaces the label's title. The updated labels are then
                        // pushed to both children before they reload. With a null name only the
                        // marks change.
                        if (name != null) {
                            bean.setCategoryName(name);
                            videoListFragment.setEducationPhasedata(educationPhasedata);
                            audioListFragment.setEducationPhasedata(educationPhasedata);

                            videoListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                            audioListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                        }
                        adapteralllaber.notifyDataSetChanged();
                    }
                });
                adapteralllaber.notifyDataSetChanged();
            }
        });
        getdatas();

        // On the keyboard action, empty input shows a toast and returns false so the action is not
        // consumed. Otherwise the cursor moves to the end, the keyboard closes and both lists
        // reload with the typed text.
        etSearchStudents.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                //点击搜索的时候隐藏软件盘
                if (CommonUtil.editTextIsEmpty(etSearchStudents)) {
                    showToast("请输入搜索内容");
                    return false;
                }
                etSearchStudents.setSelection(etSearchStudents.getText().toString().length());
                //关闭软键盘
                CommonUtil.hideInput(getContext(), etSearchStudents);


                videoListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                audioListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                return true;
            }
        });
        etSearchStudents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads both lists unfiltered without a search press. For
                // example, deleting the last character gives length 0 and a refresh with an empty
                // search.
                if (CommonUtil.getEditText(etSearchStudents).length()<=0){
                    videoListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                    audioListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));}

            }
        });
        // The label request started by getdatas above is asynchronous, so it and this teacher
        // request are in flight together and may finish in either order.
        setgetteacher(teacherId);
    }

    /**
     * Also the entry point for the type 9 event. teacherId is stored before the request so that
     * every later refresh uses the new teacher.
     */
    public void setgetteacher(String id) {

        teacherId = id;
        getteacherdi(id);

    }

    private void getteacherdi(String id) {
        NetService.getInstance().userTeacherInfo(id)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<UserTeacherInfoEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // With type 2 the lists still load for teacherId even when the header
                        // request fails.
                        if (type==2){
                            videoListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                            audioListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                        }
                    }

                    @Override
                    public void onNext(UserTeacherInfoEntity userTeacherInfoEntity) {
                        if (userTeacherInfoEntity != null) {
                            userTeacherInfoEntitys = userTeacherInfoEntity;
                            // Loads headPic as a 180 by 180 bitmap for the header background.
                            // setBackground needs API 16, so on older devices the background stays
                            // as it was.
                            Glide.with(getContext())
                                    .load(userTeacherInfoEntity.getHeadPic())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>(180, 180) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            Drawable drawable = new BitmapDrawable(resource);
                                            if (Build.VERSION.SDK_INT >= 16) {
                                                rlTitlecon.setBackground(drawable);
                                            }
                                        }
                                    });
                            GlideUtils.loadCircleImage(getContext(), userTeacherInfoEntity.getLogo(), ivAgentHead);
                            tvName.setText(userTeacherInfoEntity.getUserName());
                            tvFans.setText(userTeacherInfoEntity.getAttentionNum() + "");
                            fnum = userTeacherInfoEntity.getAttentionNum();
                            tvFocus.setText(userTeacherInfoEntity.getFollowNum() + "");
                            gnum = userTeacherInfoEntity.getFollowNum();
                            tvPraise.setText(userTeacherInfoEntity.getFabulous() + "");

                            // The selected state is inverted against the follow state: a followed
                            // teacher gets an unselected button reading "取消关注", and an unfollowed
                            // one gets a selected "+关注". guanzhu uses the same mapping.
                            if (userTeacherInfoEntity.isIfFollow()) {
                                tvRegisteredNext.setSelected(false);
                                tvRegisteredNext.setText("取消关注");
                            } else {
                                tvRegisteredNext.setSelected(true);
                                tvRegisteredNext.setText("+关注");
                            }

                        }
                        // Runs whether or not the entity was null, so with type 2 the lists load
                        // after any successful response.
                        if (type==2){
                            videoListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                            audioListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                        }
                    }
                });
    }

    @Override
    protected void dealLeackCanary() {
        // Pairs with the registration in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "老师介绍";
    }

    @OnClick({R.id.tv_most_learning, R.id.tv_recommended, R.id.tv_registered_next
            , R.id.pre_v_backs, R.id.tv_new, R.id.tv_hot
    })
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The event that is posted depends on type: 21/21/"aulfinish" for type 2, otherwise
            // 10/10/"switchplay". Its receivers are outside this class.
            case R.id.pre_v_backs:
                if (type==2){
                    EventBus.getDefault().post(new AudioPlayEnent(21,21,"aulfinish"));
                }else {
                    EventBus.getDefault().post(new AudioPlayEnent(10, 10, "switchplay"));
                }


                break;
            // Shows the audio list and hides the video list in two separate transactions, then
            // moves the tab underline to the second tab.
            case R.id.tv_most_learning:

                manager.beginTransaction().show(audioListFragment).commit();
                manager.beginTransaction().hide(videoListFragment).commit();
                tvRecommended.setSelected(false);
                tvMostearLning.setSelected(true);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_recommended:
                manager.beginTransaction().show(videoListFragment).commit();
                manager.beginTransaction().hide(audioListFragment).commit();
                tvRecommended.setSelected(true);
                tvMostearLning.setSelected(false);
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                break;
            case R.id.tv_registered_next:
                guanzhu();
                break;
            // Switches the sort to newest and reloads both lists, keeping the current search text
            // and labels.
            case R.id.tv_new:
                newhottype = 1;
                tvNewline.setVisibility(View.VISIBLE);
                tvHotline.setVisibility(View.GONE);
                videoListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                audioListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                break;
            // Switches the sort to hottest and reloads both lists in the same way.
            case R.id.tv_hot:
                newhottype = 2;
                tvNewline.setVisibility(View.GONE);
                tvHotline.setVisibility(View.VISIBLE);
                videoListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                audioListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
                break;
            default:
                break;
        }
    }

    /**
     * Sends a follow toggle for teacherId. A true result means the user is now following: fnum and
     * gnum each rise by one, for example 10 and 3 become 11 and 4. A false result lowers both by
     * one. The progress dialog is hidden on both success and error.
     */
    private void guanzhu() {
        showProgressDialog("正在操作");
        NetService.getInstance().userFollow(teacherId)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<Boolean>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        hideProgress();
                        if (aBoolean) {
                            tvFans.setText("" + (++fnum));
                            tvFocus.setText("" + (++gnum));
                            tvRegisteredNext.setSelected(false);
                            tvRegisteredNext.setText("取消关注");
                        } else {
                            tvFans.setText("" + (--fnum));
                            tvFocus.setText("" + (--gnum));
                            tvRegisteredNext.setSelected(true);
                            tvRegisteredNext.setText("+关注");
                        }
                    }
                });
    }

    /**
     * The adapter holds educationPhasedata itself, so the clear and addAll in getdatas, followed
     * by notifyDataSetChanged, are enough to redraw the row.
     */
    protected MultiItemTypeAdapter<MylabelEntity> getAllLabelAdapter() {
        MultiItemTypeAdapter<MylabelEntity> mAdapter = new BaseAdapter<MylabelEntity>(getContext(),
                R.layout.laber_item, educationPhasedata) {
            @Override
            protected void convert(CommonHolder holder, MylabelEntity bean, int position) {
                LinearLayout llItemall = (LinearLayout) holder.getView(R.id.ll_itemall);
                // Chosen labels get a grey background and the selected state; all others get white
                // and are unselected.
                if (bean.isChoose()) {
                    llItemall.setBackgroundColor(Color.parseColor("#f8f8fa"));
                    llItemall.setSelected(true);
                } else {
                    llItemall.setBackgroundColor(Color.parseColor("#ffffff"));
                    llItemall.setSelected(false);
                }

                // The title is set only for labels that have at least one sub-option.
                if (bean.getList() == null || bean.getList().size() == 0) {

                } else {
                    holder.setText(R.id.tv_label_title, bean.getCategoryName());
                }
            }
        };
        return mAdapter;
    }

    public void getdatas() {
        // Loads the label categories; on success it replaces educationPhasedata and redraws the
        // label row.
        NetService.getInstance().selectlebelList(4)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<MylabelEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<MylabelEntity> mylabelEntities) {
                        // Clearing first makes a repeated load replace the labels rather than
                        // append them. A null or empty response leaves the row empty.
                        educationPhasedata.clear();
                        if (mylabelEntities == null || mylabelEntities.size() == 0) {

                        } else {
                            educationPhasedata.addAll(mylabelEntities);
                            // Entities with a null sub-list are removed from the displayed list
                            // but still counted in i. Every kept entity gets a "全部" entry at index
                            // 0, and all of its sub-items get position i, the index in the server
                            // list. For example, with a server list of [A with null list, B], B
                            // shows first, yet its items carry position 1.
                            for (int i = 0; i < mylabelEntities.size(); i++) {
                                if (mylabelEntities.get(i).getList() == null) {
                                    educationPhasedata.remove(mylabelEntities.get(i));
                                    continue;
                                }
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

    /**
     * Delivered on the main thread because the handlers touch views. Type 9 with "getteacherd"
     * loads the teacher named by the event id. Type 11 with "teacherrelease" reloads both lists.
     * Type 12 with "teacherempty" empties both lists. Other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTEvent(AudioPlayEnent eventBusEntity) {
        if (eventBusEntity != null&&eventBusEntity.getType() == 9&&"getteacherd".equals(eventBusEntity.getContent())){
            setgetteacher(eventBusEntity.getId());
        }else if (eventBusEntity != null&&eventBusEntity.getType() == 11&&"teacherrelease".equals(eventBusEntity.getContent())){
            videoListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
            audioListFragment.refresh(teacherId,newhottype,CommonUtil.getEditText(etSearchStudents));
        }else if (eventBusEntity != null&&eventBusEntity.getType() == 12&&"teacherempty".equals(eventBusEntity.getContent())){
            videoListFragment.teacherempty();
            audioListFragment.teacherempty();
        }
    }
}
