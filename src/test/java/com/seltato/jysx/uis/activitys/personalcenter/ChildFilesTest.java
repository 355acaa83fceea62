/*
 * Tests for the children's files screens, built on ArchiveSteps helpers that tap, type, pick, open
 * the screen a tap started and hand its result back. One test takes a file through add, edit and
 * delete, reading the list rows and the backend after each step. Another checks that the add
 * screen refuses an empty school. A third cuts the network through ShadowConnectivityManager and
 * retries from the error view. The local helpers finish, shown and rowText work on the list's
 * first row and its state views.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.classroom.ArchiveSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static com.seltato.jysx.TestBackend.login;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.back;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.open;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.pick;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.row;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.rows;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.tap;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.text;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Children's files listed, added, edited and deleted, each change read back in the list;
 * the add screen's input check; the list's error view and its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildFilesTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void aChildsFileIsAddedEditedAndDeleted() {
        // A number used only here, so the list starts empty and the empty view appears.
        login("13980000031");
        ChildFilesListActivity list = openList();
        idleUntil(() -> shown(list, R.id.pre_state_empty_text));

        tap(list, R.id.tv_files_add);
        ArchiveSteps.Opened<AddChildFilesActivity> add = open(list, AddChildFilesActivity.class);
        type(add.activity, R.id.et_name, "陈小朵");
        tap(add.activity, R.id.tv_segender);
        // Chooses the second gender option, which the edit screen later reads back as "女".
        pick(1);
        tap(add.activity, R.id.tv_sebirthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2016, 2, 5) is 5 March 2016, which the row shows
        // as "2016-3-5" without zero padding.
        date.updateDate(2016, 2, 5);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        type(add.activity, R.id.et_school, "成都市第一实验小学");
        type(add.activity, R.id.et_class, "三年级一班");
        type(add.activity, R.id.et_hobby, "画画");
        finish(list, add, R.id.tv_complete, "提交成功");
        idleUntil(() -> rows(list, R.id.pre_recycler_view) == 1);
        assertEquals("陈小朵", rowText(list, R.id.tv_student_name));
        assertEquals("2016-3-5", rowText(list, R.id.birthday));

        tap(row(list.findViewById(R.id.pre_recycler_view), 0).findViewById(R.id.tv_change));
        ArchiveSteps.Opened<ChangeChildFilesActivity> edit = open(list, ChangeChildFilesActivity.class);
        assertEquals("女", text(edit.activity, R.id.tv_segender));
        type(edit.activity, R.id.et_class, "三年级二班");
        finish(list, edit, R.id.tv_completes, "提交成功");
        // The list reloads asynchronously after the edit, so the test waits for the new class text
        // with its "年级:" prefix; the row count stays at one.
        idleUntil(() -> "年级:三年级二班".equals(rowText(list, R.id.className)));
        assertEquals(1, rows(list, R.id.pre_recycler_view));

        tap(row(list.findViewById(R.id.pre_recycler_view), 0).findViewById(R.id.tv_change));
        // Deleting is done from the edit screen; its toast is "已删除", and the list falls back to
        // its empty view.
        finish(list, open(list, ChangeChildFilesActivity.class), R.id.tv_delete, "已删除");
        idleUntil(() -> shown(list, R.id.pre_state_empty_text));
        assertEquals(0, rows(list, R.id.pre_recycler_view));
        assertTrue(await(NetService.getInstance().childArchivesList(1)).isEmpty());
    }

    @Test
    public void anEmptySchoolStopsTheNewFile() {
        login("13980000032");
        // Opened directly, not from the list, since only the add screen's input check is under
        // test.
        AddChildFilesActivity add = Robolectric.buildActivity(AddChildFilesActivity.class).setup().get();
        type(add, R.id.et_name, "陈小满");
        tap(add, R.id.tv_segender);
        pick(0);
        tap(add, R.id.tv_sebirthday);
        // Accepts the picker's default date, so every field but the school is filled.
        tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        tap(add, R.id.tv_complete);

        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        // The refused screen stays open, and nothing reaches the backend.
        assertFalse(add.isFinishing());
        assertTrue(await(NetService.getInstance().childArchivesList(1)).isEmpty());
    }

    /** With no network the list shows its error view; a tap on it once online loads the files. */
    @Test
    public void aFailedLoadShowsTheErrorViewAndATapOnItReloads() {
        login("13980000033");
        Map<String, Object> child = new HashMap<>();
        child.put("name", "陈小宇");
        child.put("gender", 1);
        // Seeds one file through the backend while still online, so the later reload has one row
        // to show.
        await(NetService.getInstance().increaseEditorArchives(child));
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        // The active network is saved so it can be restored; setting it to null makes the device
        // report no connection.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);

        ChildFilesListActivity list = openList();
        idleUntil(() -> shown(list, R.id.pre_state_error_text));
        assertEquals("请检查您的网络是否已连接", ShadowToast.getTextOfLatestToast());

        network.setActiveNetworkInfo(online);
        // The tap goes to the error text's parent, the state container that is shown.
        tap((View) list.findViewById(R.id.pre_state_error_text).getParent());
        idleUntil(() -> rows(list, R.id.pre_recycler_view) == 1);
        assertTrue(list.findViewById(R.id.pre_recycler_view).isShown());
        assertEquals("陈小宇", rowText(list, R.id.tv_student_name));
    }

    private static ChildFilesListActivity openList() {
        return Robolectric.buildActivity(ChildFilesListActivity.class).setup().get();
    }

    /** Taps the screen's button, waits for it to close with the message and hands its result back. */
    private static void finish(ChildFilesListActivity list, ArchiveSteps.Opened<?> screen, int button, String message) {
        tap(screen.activity, button);
        // The screen finishes only after the backend answers, so the wait runs until isFinishing
        // is true before checking the toast.
        idleUntil(screen.activity::isFinishing);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // ArchiveSteps.back hands the finished screen's result to the list, which then reloads.
        back(list, screen);
    }

    private static boolean shown(ChildFilesListActivity list, int stateText) {
        // A state view counts as shown by its parent's visibility, because that container is what
        // is shown or hidden.
        return ((View) list.findViewById(stateText).getParent()).getVisibility() == View.VISIBLE;
    }

    private static String rowText(ChildFilesListActivity list, int id) {
        // Always reads row 0; the tests that call this have at most one file.
        return ((TextView) row(list.findViewById(R.id.pre_recycler_view), 0).findViewById(id)).getText().toString();
    }
}
