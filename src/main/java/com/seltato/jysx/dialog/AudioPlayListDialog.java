/*
 * Shows the course list in a ListView, colouring the lesson whose id equals currentId with the
 * accent colour. currentId changes in two ways: a tap sets it before posting the play event, and
 * while the dialog is started an AudioPlayEnent of type 3 with content "inasong" replaces it and
 * redraws the list. Registration on the default EventBus follows onStart and onStop, so events
 * posted while the dialog is closed are not received; onStart also redraws so the marked lesson is
 * up to date on each showing.
 */
package com.seltato.jysx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.entitys.ClassroomDetails;
import com.seltato.jysx.entitys.eventbus.AudioPlayEnent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The audio course's play list as a bottom sheet. The two mode buttons post AudioPlayEnent 1
 * "single" (loop one) and 2 "cis" (in order); a tapped lesson posts 4 "dialoglistpaly" with its
 * index and id, and the sheet closes. While shown it follows the playing lesson (3 "inasong").
 */
public class AudioPlayListDialog extends Dialog {

    private final List<ClassroomDetails.CourseListBean> courseList;
    private String currentId;
    private final ArrayAdapter<ClassroomDetails.CourseListBean> adapter;

    public AudioPlayListDialog(@NonNull Context context, List<ClassroomDetails.CourseListBean> courseList, String currentId) {
        super(context, R.style.callkefuDialog);
        this.courseList = courseList;
        this.currentId = currentId;
        setContentView(R.layout.dialog_audio_play_list);
        // Full width, as tall as its content, with the bottom-show window animation and pinned to
        // the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        adapter = new ArrayAdapter<ClassroomDetails.CourseListBean>(context, android.R.layout.simple_list_item_1, courseList) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                ClassroomDetails.CourseListBean item = getItem(position);
                tv.setText(item.getTitle());
                // Ids are compared with equals and a null item id is checked first, so a lesson
                // without an id is never marked as playing.
                boolean playing = item.getId() != null && item.getId().equals(AudioPlayListDialog.this.currentId);
                tv.setTextColor(ContextCompat.getColor(getContext(), playing ? R.color.app_accent : R.color.app_text));
                return tv;
            }
        };
        ListView lv = findViewById(R.id.lv_course);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // courseList is the list the adapter was built on, so the tapped position maps
                // straight to its lesson.
                String courseId = AudioPlayListDialog.this.courseList.get(position).getId();
                AudioPlayListDialog.this.currentId = courseId;
                EventBus.getDefault().post(new AudioPlayEnent(4, position, "dialoglistpaly", courseId));
                dismiss();
            }
        });
        findViewById(R.id.tv_single).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three-argument form carries no course id; only the lesson tap sends one.
                EventBus.getDefault().post(new AudioPlayEnent(1, 1, "single"));
                dismiss();
            }
        });
        findViewById(R.id.tv_sequence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AudioPlayEnent(2, 2, "cis"));
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.notifyDataSetChanged();
        // EventBus throws when an object that is already registered registers again, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEnent entity) {
        // Only type 3 with "inasong" is handled; the events this dialog posts itself also arrive
        // here while it is shown and are ignored.
        if (entity.getType() == 3 && "inasong".equals(entity.getContent())) {
            currentId = entity.getId();
            adapter.notifyDataSetChanged();
        }
    }
}
