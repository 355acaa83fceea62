/*
 * Shows a vertical, page-at-a-time list of course videos that opens at a given index and plays the
 * video of whichever page settles. The list, start index, start page and a name come in through
 * newInstance arguments; the first loadData shows that list without a request, and later loads
 * fetch more by a page number offset from the start page. The shared field position tracks the
 * page in view: the pager listener updates it, and playback, comments, the comment dialog and the
 * teacher event all read the item there. Each page's like, collect, share and comment buttons call
 * the server and update the item and its view only on success. EventBus registration made in init
 * is undone in dealLeackCanary.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.common.base.Joiner;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.seltato.jysx.R;
import com.seltato.jysx.dialog.CommentsDialog;
import com.seltato.jysx.dialog.sharekcDialog;
import com.seltato.jysx.entitys.CommentsListEntity;
import com.seltato.jysx.entitys.NewClassroomListEntity;
import com.seltato.jysx.entitys.eventbus.AudioPlayEnent;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.commentslist.CommonLoadMoreView;
import com.seltato.jysx.uis.commentslist.CustomAdapter;
import com.seltato.jysx.uis.commentslist.LoadMoreAdapter;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.OnViewPagerListener;
import com.seltato.jysx.utils.PagerLayoutManager;
import com.seltato.jysx.utils.ShareSDKUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 视频的viewpage的fragment
 */

public class VideoPlayFragment extends BaseRefreshLoadingFragment<NewClassroomListEntity> implements LoadMoreAdapter.OnLoadMoreListener, LoadMoreAdapter.OnRecyclerViewItemClickListener {
    /**
     * List passed in the arguments; init copies it into mItems so the first loadData can show it
     * with no request.
     */
    private List<NewClassroomListEntity> classroomDetailss;
    /**
     * Index of the page in view: it starts as the argument value and is changed only by
     * onPageSelected. Playback, comments, the comment dialog and the teacher event all read mItems
     * at this index.
     */
    private int position;
    /**
     * Page number last sent to the server by loadData.
     */
    private int CurrentPage;
    /**
     * Page the list was opened at. loadData offsets later pages from it, and a refresh resets it
     * to 1.
     */
    private int startPage;

    /**
     * Player of the page now playing. It stays null until playVideo first runs, so onPause and
     * onEvent check it before use.
     */
    private NiceVideoPlayer nvpVideoplayer;
    /**
     * Controller that playVideo attaches to nvpVideoplayer. Both are assigned in that same call,
     * so it is set whenever the player is.
     */
    private TxVideoPlayerController controller;
    private String name;
    /**
     * Ids joined with commas into each server request made by loadData.
     */
    private List<String> allIds = new ArrayList<>();

    /**
     * True until the first loadData call, which then shows the argument list and scrolls without
     * making a request.
     */
    private boolean isfirst = true;
    /**
     * Bottom sheet behavior built in setlayout. The sheet starts hidden, collapses when the
     * comments icon is tapped and hides again on the clear button.
     */
    BottomSheetBehavior behavior;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * Comment rows shared with mAdapterents. getcommentslist clears this list or appends to it,
     * then notifies the adapter.
     */
    private List<CommentsListEntity> listpl = new ArrayList<>();
    private CommentsDialog dialog;
    @BindView(R.id.ll_linearlayout)
    CoordinatorLayout ll_linearlayout;
    @BindView(R.id.tv_hoselist)
    RecyclerView tvHoselist;
    @BindView(R.id.tv_notpl)
    TextView tvNotpl;
    private CustomAdapter mAdapterents;
    private sharekcDialog dialogs;//分享
    /**
     * Comment-count view of the page whose comments icon was last tapped. informationComments
     * writes the raised count into it.
     */
    private TextView pnums;
    /**
     * Comment page last requested. It resets to 1 when the sheet opens or a comment is posted, and
     * onLoadMore adds 1.
     */
    private int commentspage = 1;
    /**
     * Listener passed to every share call; its callbacks do nothing.
     */
    private PlatformActionListener getmPlatformActionListener;

    /**
     * Packs the arguments under the keys that init reads back. The list is cast to Serializable,
     * so it must be a serializable List such as ArrayList, or the cast throws at runtime.
     */
    public static VideoPlayFragment newInstance(List<NewClassroomListEntity> classroomListEntityList, int position, int CurrentPage, String name) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle args = new Bundle();
        args.putSerializable("value_1", (Serializable) classroomListEntityList);
        args.putInt("value_2", position);
        args.putInt("value_3", CurrentPage);
        args.putString("value_4", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_paly;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // EventBus throws if a subscriber is registered twice, so the check keeps a repeated init
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Tapping the error or empty view shows progress and reloads mCurrPage through loadData.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                // 点击重试, 重新加载数据
                loadData(mCurrPage);
            }
        });
        stateLayout.showProgressView();

        classroomDetailss = (List<NewClassroomListEntity>) getArguments().getSerializable("value_1");
        // Missing keys fall back to index 0 and page 1.
        position = getArguments().getInt("value_2", 0);
        CurrentPage = getArguments().getInt("value_3", 1);
        startPage = CurrentPage;
        name = getArguments().getString("value_4");
        mItems.addAll(classroomDetailss);
        // Attaches the behavior to the bound sheet and hides it before the comment list is built
        // inside it.
        setlayout();
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        tvHoselist.setItemAnimator(new DefaultItemAnimator());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        tvHoselist.setLayoutManager(ms);
        // The comment list gets a load-more footer that calls onLoadMore, and it keeps its header
        // shown even when empty.
        mAdapterents = new CustomAdapter(getContext());
        mAdapterents.setLoadMoreView(new CommonLoadMoreView(getContext()));
        mAdapterents.setData(listpl);
        mAdapterents.setLoadMoreEnable(true);
        mAdapterents.setOnLoadMoreListener(this);
        mAdapterents.setHeaderShowInEmpty(true);
        mAdapterents.setOnRecyclerViewItemClickListener(this);
        tvHoselist.setAdapter(mAdapterents);
        tvHoselist.setNestedScrollingEnabled(false);
        getmPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };
        //通知暂停播放
        EventBus.getDefault().post(new AudioPlayEnent(100, 100, "pasueaudio"));
    }

    @Override
    protected MultiItemTypeAdapter<NewClassroomListEntity> getAdapter() {
        // Builds one full-screen page per item. Each bind gives the page's player a fresh
        // controller showing only the cover image; playback starts only when playVideo runs for
        // the settled page.
        return new BaseAdapter<NewClassroomListEntity>(getContext(), R.layout.video_play_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NewClassroomListEntity item, int position) {
                TextView tvlike = holder.getView(R.id.tv_number);//点赞数量
                ImageView ivCollection = holder.getView(R.id.iv_collection);//收藏

                TxVideoPlayerController controlle = new TxVideoPlayerController(mContext);
                NiceVideoPlayer niceVideoPlayer = holder.getView(R.id.nvp_item_videoplayer);
                niceVideoPlayer.setController(controlle);
                GlideUtils.loadImage(VideoPlayFragment.this.getContext(), item.getImg(), controlle.imageView());
                holder.setCircleImage(R.id.iv_therd_head, item.getAvatar());
                holder.setText(R.id.tv_name, item.getTeacherName());
                holder.setText(R.id.tv_content, item.getCourseName());
                holder.setText(R.id.tv_comments, item.getCommentNum() + "");
                holder.setText(R.id.tv_number, item.getFabulousedNum() + "");
                // Selected states mirror the item flags, because givelike and collectioncancel
                // read the view's selected state to decide what to do.
                if (item.isSifFabuloused()) {
                    holder.setSelected(R.id.tv_number, true);
                } else {
                    holder.setSelected(R.id.tv_number, false);
                }
                if (item.isSisCollection()) {
                    ivCollection.setSelected(true);
                } else {
                    ivCollection.setSelected(false);
                }
                holder.getView(R.id.back_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back closes the activity in front, not only this fragment.
                        ActivityUtil.getCurActivity().finish();
                    }
                });
                // Stores this page's count view for informationComments, restarts comment paging
                // at 1, loads comments for the item at position, and collapses the sheet into
                // view.
                holder.getView(R.id.tv_comments).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示加载
                        mAdapterents.showLoadMoreLoading();
                        pnums = holder.getView(R.id.tv_comments);
                        commentspage = 1;
                        getcommentslist(commentspage);
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                });
                //头像点击
                holder.getView(R.id.iv_therd_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts an event with type 8 and no other action here; this fragment's own
                        // onEvent ignores it because its type is not 7.
                        EventBus.getDefault().post(new AudioPlayEnent(8, 8, "switchplay"));
                    }
                });
                //点赞
                tvlike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        givelike(tvlike, item);
                    }
                });
                //收藏和取消收藏
                ivCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collectioncancel(ivCollection, item);
                    }
                });
                holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(item);
                    }
                });
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NewClassroomListEntity item, int position) {
        super.onItemClick(view, holder, item, position);
    }

    /*
     * 点赞
     * */
    private void givelike(TextView tvlike, NewClassroomListEntity item) {
        // The selected state of the view is the only guard against a second like. On success the
        // item and the view take the liked state and the count plus one.
        if (tvlike.isSelected()) {
            showToast("已经点过赞了");
        } else {
            showProgressDialog("正在操作");
            // Bound to the fragment lifecycle. On error the progress dialog goes and a toast
            // shows, while the item and view keep their unliked state.
            NetService.getInstance().userClassFabulous(item.getId()).compose(bindLifeCycle()).subscribe(new AbsAPICallback<Boolean>() {
                @Override
                protected void onResultError(ApiException ex) {
                    hideProgress();
                    showToast(ex.getDisplayMessage());
                }

                @Override
                public void onNext(Boolean s) {
                    hideProgress();
                    item.setSifFabuloused(true);
                    item.setFabulousedNum(item.getFabulousedNum() + 1);
                    tvlike.setSelected(true);
                    tvlike.setText(item.getFabulousedNum() + "");
                    // After a like, posts the teacher id of the item at position with type 9. This
                    // fragment's onEvent ignores it because its type is not 7.
                    EventBus.getDefault().post(new AudioPlayEnent(9, 9, "getteacherd", mItems.get(position).getTeacherId()));
                }
            });
        }
    }

    /*
     * 收藏与取消收藏
     * */
    private void collectioncancel(ImageView ivCollection, NewClassroomListEntity item) {
        // The selected state picks cancel or add. The item flag and the view flip only in onNext,
        // so a failed request leaves both as they were.
        if (ivCollection.isSelected()) {
            NetService.getInstance().cancelInformationCollection(item.getId()).compose(bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
                @Override
                public void onNext(String s) {
                    showToast("已取消收藏");
                    item.setSisCollection(false);
                    ivCollection.setSelected(false);
                }

                @Override
                protected void onResultError(ApiException ex) {
                    showToast(ex.getDisplayMessage());
                }
            });
        } else {
            NetService.getInstance().addInformationCollection(item.getId(), 5).compose(bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
                @Override
                public void onNext(String s) {
                    showToast("收藏成功");
                    item.setSisCollection(true);
                    ivCollection.setSelected(true);
                }

                @Override
                protected void onResultError(ApiException ex) {
                    showToast(ex.getDisplayMessage());
                }
            });
        }
    }

    /*
     * 分享
     * */
    private void share(NewClassroomListEntity item) {
        // The dialog is built once and reused. settype sets a new callback on each call, so the
        // latest tapped item is the one shared.
        if (dialogs == null) {
            dialogs = new sharekcDialog(getContext(), "分享课程");
        }
        dialogs.show();
        dialogs.settype(new sharekcDialog.shareType() {
            @Override
            public void types(int type) {
                // Title, link and image go through getNullString, and the text is the item title
                // after Html2Text.
                String title = CommonUtil.getNullString(item.getCourseName());
                String sharkUrl = CommonUtil.getNullString("http://web.example/h5/shareVideo.html?" + "id=" + item.getId());
                String text = CommonUtil.Html2Text(item.getTitle());
                String imgUrl = CommonUtil.getNullString(item.getImg());
                // Types 1 to 4 each pick one ShareSDKUtil call; any other type shares nothing.
                switch (type) {
                    case 1:
                        ShareSDKUtil.shareWX(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                        break;
                    case 2:
                        ShareSDKUtil.shareQQ(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                        break;
                    case 3:
                        ShareSDKUtil.shareWXM(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                        break;
                    case 4:
                        ShareSDKUtil.shareQzone(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData(final int page) {
        // First call: ends the refresh, shows content and jumps to the start page, with no
        // request.
        if (isfirst) {
            refreshComplete(true);
            stateLayout.showContentView();
            isfirst = false;
            mRecyclerView.scrollToPosition(position);
        } else {
            String ids = Joiner.on(",").join(allIds);
            // The page sent to the server is built on the page the list was opened at. A refresh
            // (page 1 or lower) restarts at 1. With CurrentPage 3 and page 2 the request asks for
            // page 4; a following page 3 asks for page 5.
            if (page > 1) {
                CurrentPage = startPage + (page - 1);
            } else {
                startPage = 1;
                CurrentPage = 1;
            }
            // Sends the joined ids, a fixed 1, the computed page and the name from the arguments.
            NetService.getInstance().userCourClazzShourList(ids, 1, CurrentPage, name)
                    .compose(this.<List<NewClassroomListEntity>>bindLifeCycle())
                    .subscribe(new AbsAPICallback<List<NewClassroomListEntity>>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            // A failed load ends the refresh and shows the error view, whose tap
                            // retries through the action set in init.
                            refreshComplete(false);
                            stateLayout.showErrorView();
                        }

                        @Override
                        public void onNext(List<NewClassroomListEntity> newClassroomListEntities) {
                            // A first page clears the list. If that page is empty, it ends the
                            // refresh, shows the empty view and returns before scrolling runs.
                            if (page == FIRST_PAGE) {
                                mItems.clear();
                                if (newClassroomListEntities == null || newClassroomListEntities.size() == 0) {
                                    refreshComplete(true);
                                    stateLayout.showEmptyView();
                                    return;
                                }
                            }
                            if (!isfirst) {
                                mItems.addAll(newClassroomListEntities);
                            }
                            // After appending, jumps back to position so the page in view stays
                            // the same one.
                            mRecyclerView.scrollToPosition(position);
                            refreshComplete(true);
                            stateLayout.showContentView();
                        }
                    });
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The layout manager snaps one page at a time and reports when it first lays out, when a
        // page settles and when one leaves.
        PagerLayoutManager pagerLayoutManager = new PagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        pagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                // Releases any player the manager still holds before the first page at position
                // starts.
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                playVideo(position, view);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                // A settle on the page already in view is ignored so its video does not restart.
                // Otherwise position is updated before playVideo, so likes and comments then
                // target the new page.
                if (VideoPlayFragment.this.position == position) {
                    return;
                }
                VideoPlayFragment.this.position = position;
                playVideo(VideoPlayFragment.this.position, view);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {

            }
        });
        return pagerLayoutManager;
    }

    @Override
    protected void dealLeackCanary() {
        // Counterpart of init: drops the EventBus registration and releases the shared player.
        EventBus.getDefault().unregister(this);
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before any page has played. Pausing shows the centre start
        // button, and a tap on it hides the button and resumes.
        if (nvpVideoplayer != null) {
            nvpVideoplayer.pause();
            controller.mCenterStart.setVisibility(View.VISIBLE);
            controller.mCenterStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.mCenterStart.setVisibility(View.GONE);
                    nvpVideoplayer.restart();
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEnent eventBusEntity) {
        if (eventBusEntity != null) {
            if (eventBusEntity.getType() == 7) {
                if ("paseplay".equals(eventBusEntity.getContent())) {
                    if (nvpVideoplayer != null) {
                        nvpVideoplayer.pause();
                        controller.mCenterStart.setVisibility(View.VISIBLE);
                        controller.mCenterStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controller.mCenterStart.setVisibility(View.GONE);
                                nvpVideoplayer.restart();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "视频播放";
    }


    //播放视频
    private void playVideo(int position, View view) {
        // The manager can report a null view; then nothing plays and position still holds the new
        // index.
        if (view == null) {
            return;
        }
        // Announces the teacher id of the page about to play, with type 9.
        EventBus.getDefault().post(new AudioPlayEnent(9, 9, "getteacherd", mItems.get(position).getTeacherId()));
        nvpVideoplayer = view.findViewById(R.id.nvp_item_videoplayer);
        // Each play builds a new controller, so the one from the page's bind is replaced. setUp
        // loads the course file, and start begins playback at once.
        controller = new TxVideoPlayerController(getContext());
        nvpVideoplayer.setPlayerType(222);
        nvpVideoplayer.setUp(mItems.get(position).getCourseFile(), null);
        nvpVideoplayer.setController(controller);
        GlideUtils.loadImage(getContext(), mItems.get(position).getImg(), controller.imageView());
        nvpVideoplayer.start();
        // The end-of-play callback is empty, so playback stops at the end and does not move to the
        // next page.
        controller.isPayEnd(new TxVideoPlayerController.PayEnd() {
            @Override
            public void payend() {
                //播放结束
            }
        });
        // The centre start button resumes this player, mirroring the listener set in onPause and
        // onEvent.
        controller.mCenterStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.mCenterStart.setVisibility(View.GONE);
                nvpVideoplayer.restart();
            }
        });
    }

    @Override
    @OnClick({R.id.iv_video_clear, R.id.ll_said})
    public void onClick(View view) {
        // The base handler runs first, then the switch acts on the two bound ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_video_clear:
                // The clear button hides the comment sheet.
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.ll_said:
                // The comments dialog is built on each open, with the id of the page open at that
                // moment.
                dialog = new CommentsDialog(getContext(), mItems.get(position).getId());
                dialog.setComments(new CommentsDialog.setComments() {
                    @Override
                    public void setcontent(String content, String id) {
                        // The dialog hands back the text and id it was built with, which are then
                        // posted.
                        informationComments(content, id);
                    }
                });
                dialog.show();
                break;
        }
    }

    private void informationComments(String content, String id) {
        // Sends the text and id with a fixed 2; the progress dialog stays up until either callback
        // runs.
        showProgressDialog("正在发表您的评论");
        NetService.getInstance().informationComments(content, id, 2).compose(bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
            @Override
            public void onNext(String s) {
                hideProgress();
                showToast("评论成功");
                // The count is raised in the loaded list, and the stored view shows it. It does
                // not come from a fresh server value.
                mItems.get(position).setCommentNum(mItems.get(position).getCommentNum() + 1);
                pnums.setText(mItems.get(position).getCommentNum() + "");
                // Reloads comment page 1 so the new comment shows in the sheet, then hides the
                // keyboard.
                commentspage = 1;
                getcommentslist(commentspage);
                CommonUtil.hideInput(getContext(), bottomSheet);
            }

            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }
        });
    }

    //设置弹出的布局高度比向上
    private void setlayout() {
        // The sheet starts hidden; it appears only when the comments icon sets it to collapsed.
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // On every slide the sheet height is set from the container height divided by
                // 1.46. A 1460-pixel container gives a 1000-pixel sheet.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.
                        getLayoutParams();
                params.height = (int) (ll_linearlayout.getHeight() / 1.46f);
                bottomSheet.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page count rises at once, and the request runs 3000 ms later on a Handler tied to
        // the calling thread's looper.
        commentspage++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getcommentslist(commentspage);
            }
        }, 3000);
    }

    @Override
    public void onItemClick(View view, int indexOfData) {

    }

    /**
     * Fetches one page of comments for the item at position, with a fixed 2, and merges it into
     * listpl.
     */
    protected void getcommentslist(final int page) {
        NetService.getInstance().commentslist(page, mItems.get(position).getId(), 2).compose(this.<List<CommentsListEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<CommentsListEntity>>() {
                    @Override
                    public void onNext(List<CommentsListEntity> commentsListEntities) {
                        // Page 1 clears the old comments first, so reopening the sheet or posting
                        // a comment rebuilds the list.
                        if (page == 1) {
                            listpl.clear();
                        }
                        // Fifteen or more rows count as a full page, so load-more stays on. With
                        // 15 rows they are appended and the footer can load again; with 7 they are
                        // appended and showLoadMoreEnd stops paging. A null page appends nothing
                        // and also ends paging.
                        if (commentsListEntities != null && commentsListEntities.size() >= 15) {
                            listpl.addAll(commentsListEntities);
                            mAdapterents.notifyDataSetChanged();
                        } else {
                            if (commentsListEntities != null) {
                                listpl.addAll(commentsListEntities);
                            }
                            mAdapterents.notifyDataSetChanged();
                            mAdapterents.showLoadMoreEnd();
                        }
                        // The empty-state text shows only while the whole list, not just the
                        // latest page, is empty.
                        if (listpl.size() == 0) {
                            tvNotpl.setVisibility(View.VISIBLE);
                        } else {
                            tvNotpl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure listpl is unchanged and the footer offers a retry.
                        // commentspage keeps its raised value, so a retry asks for the same page
                        // again.
                        mAdapterents.notifyDataSetChanged();
                        mAdapterents.showLoadMoreRetry();

                    }
                });

    }
}
