/*
 * Robolectric does not launch started activities, so one test follows a system message by building
 * each screen from the intent the previous screen started. It runs from the center's unread count,
 * to the list, to the details screen started for a result. The details screen's result is fed back
 * to the list by hand. Afterwards the backend reports the message as read, and a reopened center
 * shows no new messages.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.entitys.messageListEntity;
import com.seltato.jysx.nets.NetService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;


/** The message center counts each type's unread, a list shows its messages, reading one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void letTheNextTapThrough() {
        TestBackend.enableClicks();
    }

    /**
     * Reads a TextView's text under any root, such as a row or a window's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A forced measure and layout so the list creates the row's view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void systemMessageIsListedReadAndMarkedRead() {
        TestBackend.login("13912000050");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The unread badge appears only after the counts load, so the test waits for it before
        // reading "1" and the two prompts.
        TestBackend.idleUntil(() -> center.findViewById(R.id.tv_system_unr).getVisibility() == View.VISIBLE);
        assertEquals("1", text(center.getWindow().getDecorView(), R.id.tv_system_unr));
        assertEquals("您有一条系统消息！请查看>>", text(center.getWindow().getDecorView(), R.id.tv_message_unrts));
        assertEquals("您有一条活动通知！请查看>>", text(center.getWindow().getDecorView(), R.id.tv_message_unrt));

        center.findViewById(R.id.ll_system_message).performClick();
        Intent toList = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), toList.getComponent().getClassName());
        // Built from the captured intent, so the list gets the extras the center chose for system
        // messages.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, toList).setup().get();
        assertEquals("系统通知", text(list.getWindow().getDecorView(), R.id.pre_tv_title));
        RecyclerView rows = list.findViewById(R.id.pre_recycler_view);
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("系统升级通知", text(row(rows, 0), R.id.tv_message_title));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_message_prompt).getVisibility());

        row(rows, 0).performClick();
        // The row starts the details screen for a result; the captured request is kept so the
        // result can be delivered to the list below.
        ShadowActivity.IntentForResult toDetails = shadowOf(list).getNextStartedActivityForResult();
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, toDetails.intent).setup().get();
        TestBackend.idleUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_message_dtitle).equals("系统升级通知"));
        assertEquals("平台将于本周六凌晨进行系统维护，届时暂停服务两小时。", text(details.getWindow().getDecorView(), R.id.tv_message_dconetnt));

        details.onBackPressed();
        // The back press sets the details result; receiveResult matches it to the list's request
        // by its intent, after which the row's unread dot is hidden.
        shadowOf(list).receiveResult(toDetails.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_message_prompt).getVisibility());
        List<messageListEntity> again = TestBackend.await(NetService.getInstance().messageList(1, 1));
        assertTrue(again.get(0).isHasRead());
        MessageCenterActivity reopened = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // A freshly built center reads the backend again and shows "暂无新消息".
        TestBackend.idleUntil(() -> text(reopened.getWindow().getDecorView(), R.id.tv_message_unrts).equals("暂无新消息"));
    }
}
