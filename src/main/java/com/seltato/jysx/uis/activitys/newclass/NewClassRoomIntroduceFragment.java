/*
 * Shows a course's introduction: a header with the lecturer's avatar, name and bio, the course
 * type, lesson count, total duration and a rich-text intro, placed above a vertical list of
 * related courses. newInstance stores a ClassroomDetails in the arguments, and init reads it back,
 * fills the related-course list, builds the header from its own layout and attaches it to the
 * RecyclerView, then calls setShowData to fill the header views. Tapping "more" posts an EventBus
 * event with text "show_classroom". Tapping a related course opens AudioClassRoomActivity with
 * that course's id, and tapping the avatar opens VideoPlayActivity with the teacher id.
 */
package com.seltato.jysx.uis.activitys.newclass;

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
import com.seltato.jysx.uis.activitys.classroom.VideoPlayActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 课程介绍
 */

public class NewClassRoomIntroduceFragment extends BaseFragment {
    /**
     * Inflated from course_introduce_headr, so the header views below must be looked up through it
     * rather than through the fragment's own content view.
     */
    private RecyclerViewHeader header;
    private ImageView ivAgentHead;
    private TextView tvLecturerName;
    private TextView tvUserMessager;
    private TextView tvCourseType;
    private TextView tvClass;
    private TextView tvTotalTime;
    private TextView tvCourseIntroduce;
    private TextView tvMore;
    @BindView(R.id.rl_related_course)
    RecyclerView rlRelatedCourse;


    /**
     * The adapter is given this same list, so it is filled in init before the adapter is created.
     */
    private List<ClassroomDetails.RelatedCourseListBean> data = new ArrayList<>();
    private  ClassroomDetails classroomDetailss;
    private MultiItemTypeAdapter<ClassroomDetails.RelatedCourseListBean> adapter;
    /**
     * The null check always passes, so every call creates a new fragment; the details travel in
     * the arguments bundle under "value_1", where Android keeps them if the fragment is recreated.
     */
    public static NewClassRoomIntroduceFragment newInstance(ClassroomDetails classroomDetails) {
        NewClassRoomIntroduceFragment fragment = null;
        if (null == fragment) {
            fragment = new NewClassRoomIntroduceFragment();
        }
       Bundle args = new Bundle();
        args.putSerializable("value_1", classroomDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.frgment_new_classroomintroduce;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Expects the ClassroomDetails that newInstance stored under "value_1".
        classroomDetailss = (ClassroomDetails)getArguments().getSerializable("value_1");
        data.addAll(classroomDetailss.getRelatedCourseList());
        header = RecyclerViewHeader.fromXml(getContext(), R.layout.course_introduce_headr);
        ivAgentHead = header.findViewById(R.id.iv_agent_head);
        tvLecturerName = header.findViewById(R.id.tv_lecturer_name);
        tvUserMessager = header.findViewById(R.id.tv_user_messager);
        tvCourseType = header.findViewById(R.id.tv_course_type);
        tvClass = header.findViewById(R.id.tv_class);
        tvTotalTime = header.findViewById(R.id.tv_total_time);
        tvCourseIntroduce = header.findViewById(R.id.tv_course_introduce);
        tvMore = header.findViewById(R.id.more);
        // Opens nothing itself; it only broadcasts "show_classroom" on the default EventBus for
        // whichever subscriber handles it.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusEntity eventBusEntity = EventBusEntity.create();
                eventBusEntity.setText("show_classroom");
                EventBus.getDefault().post(eventBusEntity);
            }
        });
        LinearLayoutManager ms3 = new LinearLayoutManager(getContext());
        ms3.setOrientation(LinearLayoutManager.VERTICAL);
        rlRelatedCourse.setLayoutManager(ms3);
        adapter = getadatpter();

        // Places the header above the related-course items of the same RecyclerView.
        header.attachTo(rlRelatedCourse);
        rlRelatedCourse.setAdapter(adapter);
        // Keeps the list out of nested scrolling with any enclosing scroll container.
        rlRelatedCourse.setNestedScrollingEnabled(false);
        // Runs only after every header view above has been looked up, because it writes into all
        // of them.
        setShowData();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // The listener is untyped and receives an Object, so the item is checked before
                // the cast.
                if (item instanceof ClassroomDetails.RelatedCourseListBean) {
                    ClassroomDetails.RelatedCourseListBean bean= (ClassroomDetails.RelatedCourseListBean) item;
                    Bundle bundle = new Bundle();
                    bundle.putString("value_1",bean.getCourseId());
                    startActivity(AudioClassRoomActivity.class,bundle);


                }

            }



        });
        ivAgentHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // VideoPlayActivity reads "value_4" = 2 and the teacher id in "value_5".
                bundle.putInt("value_4",2);
                bundle.putString("value_5",classroomDetailss.getTeacherId());
                startActivity(VideoPlayActivity.class,bundle);
            }
        });

    }
    private void setShowData()
    {
        // The avatar is loaded as a circle only when a URL is present; otherwise the image keeps
        // its layout default.
        if(!CommonUtil.isEmpty(classroomDetailss.getLecturerHead()))
        {
            GlideUtils.loadCircleImage(getContext(),classroomDetailss.getLecturerHead(),ivAgentHead);
            }
        tvLecturerName.setText(classroomDetailss.getLecturerName());
        tvUserMessager.setText(classroomDetailss.getLecturerIntroduce());
        tvClass.setText(classroomDetailss.getCourseNumber()+"节");
        // Total length is in milliseconds. Under 60000 it shows whole seconds, for example 45000
        // gives "45秒"; otherwise it shows truncated minutes, for example 150000 gives "2分钟". Type
        // 3 always shows "0分钟".
        if(classroomDetailss.getType()!=3) {
            if(classroomDetailss.getTotalLength()<60000) {
                tvTotalTime.setText(classroomDetailss.getTotalLength()/1000 + "秒");
            }
            else
            tvTotalTime.setText(classroomDetailss.getTotalLength()/1000/60+"分钟");
        }
        else
        {
            tvTotalTime.setText("0分钟");
        }
        if(!CommonUtil.isEmpty(classroomDetailss.getCourseIntroduce()))
        {
            // Renders the intro as rich text with images enabled; an empty intro leaves the view
            // as the layout has it.
            RichText.from(classroomDetailss.getCourseIntroduce()).noImage(false).into(tvCourseIntroduce);
        }
        // Type 1 is labelled video, 2 audio and 3 text-and-image; any other type leaves the label
        // untouched.
        if(classroomDetailss.getType()==1)
        {
            tvCourseType.setText("视频");

        }
        else if(classroomDetailss.getType()==2)
        {
            tvCourseType.setText("音频");
        }
        else if(classroomDetailss.getType()==3)
        {
            tvCourseType.setText("图文");
        }
    }

    /**
     * Left empty because this fragment registers nothing that needs releasing.
     */
    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "课程介绍";
    }
    /**
     * Binds each related course to audiolist_item: its avatar, title, description and teacher, its
     * lesson count with "节课" appended and its learner count with "人学习" appended.
     */
    protected MultiItemTypeAdapter<ClassroomDetails.RelatedCourseListBean> getadatpter() {
        return new BaseAdapter<ClassroomDetails.RelatedCourseListBean>(getContext(), R.layout.audiolist_item, data) {

            @Override
            protected void convert(CommonHolder holder, ClassroomDetails.RelatedCourseListBean item, int position) {
                holder.setImage(R.id.rl_teaching_material_img,item.getAvatar());
                holder.setText(R.id.tv_title,item.getTitle());
                holder.setText(R.id.tv_inster,item.getCourseDescribe());

                holder.setText(R.id.tv_teacher_name,item.getTeacherName());
                holder.setText(R.id.tv_creat_time,item.getSerialNum()+"节课");
                holder.setText(R.id.tv_number,item.getLearnedNum()+"人学习");

            }
        };
    }
}
