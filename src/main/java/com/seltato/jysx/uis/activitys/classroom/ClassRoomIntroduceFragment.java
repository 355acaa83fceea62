/*
 * Shows a classroom's introduction as a header view inflated from XML, placed above a vertical
 * list of related courses. The header holds the lecturer, course type, lesson count, total length
 * and a rich-text introduction. newInstance stores the ClassroomDetails in the arguments under
 * "value_1". init reads it back, fills the related-course list, finds the header views and wires
 * the adapter, then setShowData writes the details into the header. Tapping "more" posts an
 * EventBusEntity with text "show_classroom"; tapping a related course opens ClassRoomActivity with
 * that course's id.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.RecyclerViewHeader;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.ClassroomDetails;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.utils.CommonUtil;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程介绍
 */
public class ClassRoomIntroduceFragment extends BaseFragment {

    @BindView(R.id.rl_related_course)
    RecyclerView rlRelatedCourse;
    /**
     * The adapter is built on this same list, so it is filled in init before getadatpter is
     * called.
     */
    private List<ClassroomDetails.RelatedCourseListBean> data = new ArrayList<>();
    private MultiItemTypeAdapter<ClassroomDetails.RelatedCourseListBean> adapter;
    private RecyclerViewHeader header;
    private ImageView ivAgentHead;
    private TextView tvLecturerName;
    private TextView tvUserMessager;
    private TextView tvCourseType;
    private TextView tvClass;
    private TextView tvTotalTime;
    private TextView tvCourseIntroduce;
    private ClassroomDetails classroomDetailss;
    private TextView tvMore;


    /**
     * The local starts as null, so the check always passes and each call builds a new fragment.
     */
    public static ClassRoomIntroduceFragment newInstance(ClassroomDetails classroomDetailss) {
        ClassRoomIntroduceFragment fragment = null;
        if (null == fragment) {
            fragment = new ClassRoomIntroduceFragment();
        }
        Bundle args = new Bundle();
        // init reads the details back under this same key, so the two must match.
        args.putSerializable("value_1", classroomDetailss);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_classroomintroduce;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Everything below depends on the details that newInstance put into the arguments.
        classroomDetailss = (ClassroomDetails) getArguments().getSerializable("value_1");
        data.addAll(classroomDetailss.getRelatedCourseList());
        // The header is inflated on its own, outside the fragment layout, so its child views are
        // looked up on the header rather than bound with BindView.
        header = RecyclerViewHeader.fromXml(getContext(), R.layout.course_introduce_headr);
        ivAgentHead = (ImageView) header.findViewById(R.id.iv_agent_head);
        tvLecturerName = (TextView) header.findViewById(R.id.tv_lecturer_name);
        tvUserMessager = (TextView) header.findViewById(R.id.tv_user_messager);
        tvCourseType = (TextView) header.findViewById(R.id.tv_course_type);
        tvClass = (TextView) header.findViewById(R.id.tv_class);
        tvTotalTime = (TextView) header.findViewById(R.id.tv_total_time);
        tvCourseIntroduce = (TextView) header.findViewById(R.id.tv_course_introduce);
        tvMore = (TextView) header.findViewById(R.id.more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the event text "show_classroom" is sent; whichever subscriber handles it
                // decides what "more" opens.
                EventBusEntity eventBusEntity = EventBusEntity.create();
                eventBusEntity.setText("show_classroom");
                EventBus.getDefault().post(eventBusEntity);
            }
        });
        LinearLayoutManager ms3 = new LinearLayoutManager(getContext());
        ms3.setOrientation(LinearLayoutManager.VERTICAL);
        rlRelatedCourse.setLayoutManager(ms3);
        adapter = getadatpter();
        // The header is attached once the layout manager is in place and just before the adapter
        // is set.
        header.attachTo(rlRelatedCourse);
        rlRelatedCourse.setAdapter(adapter);
        // Nested scrolling is turned off so that an enclosing scrolling parent can move the list
        // together with its header.
        rlRelatedCourse.setNestedScrollingEnabled(false);
        // setShowData writes into the header views, so it must run after they were found above.
        setShowData();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {

                // The listener is raw-typed and the item arrives as Object, so the cast is guarded
                // by the instanceof check.
                if (item instanceof ClassroomDetails.RelatedCourseListBean) {
                    ClassroomDetails.RelatedCourseListBean bean = (ClassroomDetails.RelatedCourseListBean) item;
                    Bundle bundle = new Bundle();
                    // ClassRoomActivity gets the related course's id under "value_1".
                    bundle.putString("value_1", bean.getCourseId());
                    startActivity(ClassRoomActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Copies the details into the header views; text and lengths are formatted here with unit
     * suffixes.
     */
    private void setShowData() {
        // When the lecturer image URL is empty the load is skipped and the image view keeps
        // whatever the layout gives it.
        if (!CommonUtil.isEmpty(classroomDetailss.getLecturerHead())) {
            GlideUtils.loadCircleImage(getContext(), classroomDetailss.getLecturerHead(), ivAgentHead);
        }
        tvLecturerName.setText(classroomDetailss.getLecturerName());
        tvUserMessager.setText(classroomDetailss.getLecturerIntroduce());
        // The lesson count gets a unit suffix, e.g. 12 becomes "12节".
        tvClass.setText(classroomDetailss.getCourseNumber() + "节");
        if (classroomDetailss.getType() != 3) {
            // The total length is read as milliseconds. Below one minute it shows seconds, e.g.
            // 45000 becomes "45秒"; otherwise it shows minutes, e.g. 120000 / 1000 / 60 gives
            // "2分钟".
            if (classroomDetailss.getTotalLength() < 60000) {
                tvTotalTime.setText(classroomDetailss.getTotalLength() / 1000 + "秒");
            } else {
                tvTotalTime.setText(classroomDetailss.getTotalLength() / 1000 / 60 + "分钟");
            }
        } else {
            // Type 3, the image-and-text kind according to the labels below, shows a fixed zero
            // length instead of the stored value.
            tvTotalTime.setText("0分钟");
        }

        if (!CommonUtil.isEmpty(classroomDetailss.getCourseIntroduce())) {
            // The introduction is rendered as rich text, and noImage(false) leaves image loading
            // on; an empty introduction leaves the view untouched.
            RichText.from(classroomDetailss.getCourseIntroduce()).noImage(false).into(tvCourseIntroduce);
        }

        // Types 1, 2 and 3 get the video, audio and image-text labels; any other type leaves the
        // layout's text as it is.
        if (classroomDetailss.getType() == 1) {
            tvCourseType.setText("视频");
        } else if (classroomDetailss.getType() == 2) {
            tvCourseType.setText("音频");
        } else if (classroomDetailss.getType() == 3) {
            tvCourseType.setText("图文");
        }
    }

    @Override
    public String getPageName() {
        return "课程介绍";
    }

    /**
     * Binds each related course's title and image into classroom_item, backed by the shared data
     * list.
     */
    protected MultiItemTypeAdapter<ClassroomDetails.RelatedCourseListBean> getadatpter() {
        return new BaseAdapter<ClassroomDetails.RelatedCourseListBean>(getContext(), R.layout.classroom_item, data) {

            @Override
            protected void convert(CommonHolder holder, ClassroomDetails.RelatedCourseListBean item, int position) {
                holder.setText(R.id.tv_classroom_title, item.getTitle());
                holder.setImage(R.id.riv_classroom, item.getImg());
            }

        };
    }
}
