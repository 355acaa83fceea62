/*
 * Covers the protocol screen, the filing form's submit and validation, keeping or dropping a draft
 * when leaving, and a session that has expired. Tests log in, open the form with openForm, fill
 * rows with ArchiveSteps, then read the outcome from toasts, started intents, stored preferences
 * and NetService. openForm and addSchool are package-visible helpers, and the entry tests reuse
 * openForm. Before each test the stored archives cast is set to null, so each test opens the form
 * without a draft.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.StudentDsetailsEntity;
import com.seltato.jysx.entitys.StudentsListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static com.seltato.jysx.TestBackend.login;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.back;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.open;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.pick;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.tap;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.text;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The filing protocol, and filing a student archive through the form the server
 * lays out, with its photo, its intention school and its draft.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveFilingTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void noDraft() {
        DataSharedPreferences.saveArchivesCast(null);
    }

    /** The protocol text shows, and agreeing opens the form in its place. */
    @Test
    public void agreeingToTheProtocolOpensTheFilingForm() {
        login("13980000001");
        // The activity is built directly, and the test waits until the server's protocol text is
        // in the desc view before tapping agree.
        AgreeProtocolActivity protocol = Robolectric.buildActivity(AgreeProtocolActivity.class).setup().get();
        idleUntil(() -> text(protocol, R.id.desc).contains("学档代投说明"));

        tap(protocol, R.id.agree);

        Intent next = shadowOf(protocol).getNextStartedActivity();
        assertEquals(NewStudentsArchivesActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing both starts the form and finishes the protocol screen, so it does not stay in
        // the back stack.
        assertTrue(protocol.isFinishing());
    }

    /** The rows the server lists for the default stage, filled and sent, come back filed. */
    @Test
    public void aFiledArchiveIsListedWithWhatWasEntered() throws IOException {
        login("13980000002");
        NewStudentsArchivesActivity form = openForm();
        type(form, R.id.tv_student_name, "李小明");
        tap(form, R.id.llgender);
        // Gender wheel 0 is stored as "男", as asserted below.
        pick(0);
        uploadPhoto(form);
        tap(form, R.id.tv_date_birth);
        // Month 5 on the wheel comes back as "2012-05-01", so the month wheel counts from one.
        pick(2012, 5, 1);
        type(form, R.id.et_card_number, "510104201205010011");
        type(form, R.id.et_permanent_residence, "成都市锦江区");
        type(form, R.id.et_home_address, "成都市锦江区东大街1号");
        type(form, R.id.et_attend_school, "成都市第一实验小学");
        type(form, R.id.et_grade_andclass, "六年级");
        addSchool(form, "锦城外国语学校");

        tap(form, R.id.tv_submit);
        idleUntil(form::isFinishing);

        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // After a successful submit the stored draft is cleared.
        assertNull(DataSharedPreferences.getArchivesCast());
        List<StudentsListEntity> filed = await(NetService.getInstance().userist());
        assertEquals(1, filed.size());
        assertEquals("李小明", filed.get(0).getName());
        StudentDsetailsEntity archive = await(NetService.getInstance().userInfo(filed.get(0).getId()));
        assertEquals("男", archive.getGender());
        assertEquals("2012-05-01", archive.getBirthday());
        assertEquals("六年级", archive.getGrade());
        // The server kept an image because uploadPhoto sent a real JPEG.
        assertFalse(archive.getImg().isEmpty());
        assertEquals("锦城外国语学校", archive.getDocumentExpectSchools().get(0).getSchoolName());
    }

    /** A visible required row left empty stops the submit with its message; nothing is filed. */
    @Test
    public void anEmptyRequiredRowStopsTheSubmit() {
        login("13980000003");
        NewStudentsArchivesActivity form = openForm();
        type(form, R.id.tv_student_name, "王小红");

        // Only the name is filled, so gender is the first empty required row the submit checks.
        tap(form, R.id.tv_submit);

        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(await(NetService.getInstance().userist()).isEmpty());
    }

    /** Leaving with input and keeping it brings the input back on the next open. */
    @Test
    public void aKeptDraftIsRestoredOnTheNextOpen() {
        login("13980000004");
        NewStudentsArchivesActivity form = openForm();
        type(form, R.id.tv_student_name, "张小军");
        addSchool(form, "锦城外国语学校");

        form.onBackPressed();
        // The positive button keeps the draft, so the next openForm restores both the name and the
        // intention school list.
        answer(Dialog.BUTTON_POSITIVE);

        assertTrue(form.isFinishing());
        NewStudentsArchivesActivity again = openForm();
        assertEquals("张小军", text(again, R.id.tv_student_name));
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.tv_intention_school)).getAdapter().getItemCount());
    }

    /** Leaving with input and declining to keep it drops the draft. */
    @Test
    public void aDeclinedDraftIsDropped() {
        login("13980000005");
        NewStudentsArchivesActivity form = openForm();
        type(form, R.id.tv_student_name, "赵小雨");

        form.onBackPressed();
        // The negative button clears the stored draft, so a fresh form opens with an empty name.
        answer(Dialog.BUTTON_NEGATIVE);

        assertTrue(form.isFinishing());
        assertNull(DataSharedPreferences.getArchivesCast());
        assertEquals("", text(openForm(), R.id.tv_student_name));
    }

    /** A session that expired says so on the form, and the login page opens as a task of its own. */
    @Test
    public void anExpiredSessionOnTheFormSaysSoAndOpensTheLoginAlone() {
        login("13980000009");
        // Replaces the token stored by login, so the form's first server call meets an expired
        // session.
        DataSharedPreferences.saveToken("expired");
        // Built without openForm, because the rows openForm waits for never become visible here.
        NewStudentsArchivesActivity form = Robolectric.buildActivity(NewStudentsArchivesActivity.class).setup().get();
        idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that each is set, whatever other flags the intent
        // carries.
        int alone = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(alone, next.getFlags() & alone);
    }

    /** Opens the form as its callers do and waits for the rows the server lists. */
    static NewStudentsArchivesActivity openForm() {
        NewStudentsArchivesActivity form = Robolectric.buildActivity(NewStudentsArchivesActivity.class).setup().get();
        // The name row turns visible only once the server's row list has been applied to the form.
        idleUntil(() -> form.findViewById(R.id.llname).getVisibility() == View.VISIBLE);
        return form;
    }

    /** Adds an intention school through its screen, picking the suggestion the server offers. */
    static void addSchool(NewStudentsArchivesActivity form, String name) {
        tap(form, R.id.add_yixiangxuexiao);
        ArchiveSteps.Opened<AddIntentionShcoolActivity> school = open(form, AddIntentionShcoolActivity.class);
        // The name is typed and saved as is, and no suggestion row is tapped. Type wheel 1 and
        // residence wheel 0 are picked before saving.
        type(school.activity, R.id.et_prize_name, name);
        tap(school.activity, R.id.tv_winning_time);
        pick(1);
        tap(school.activity, R.id.tv_is_residence);
        pick(0);
        tap(school.activity, R.id.pre_right_text);
        idleUntil(school.activity::isFinishing);
        back(form, school);
    }

    private static void uploadPhoto(NewStudentsArchivesActivity form) throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        // Writes a real 8x8 JPEG so the file can be read and uploaded.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        tap(form, R.id.tv_products);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        Intent result = new Intent().putStringArrayListExtra("select_result", picked);
        // Stands in for the image picker: its request code is taken from the started intent, and
        // the path is returned under "select_result".
        shadowOf(form).callOnActivityResult(shadowOf(form).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_OK, result);
        // The dialog shown once the result is handled is captured, and the test waits until it
        // closes.
        Dialog uploading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !uploading.isShowing());
    }

    private static void answer(int button) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Checks the dialog is the keep-input question before pressing the given button.
        assertEquals("是否需要存储输入的数据", shadowOf(dialog).getMessage().toString());
        ArchiveSteps.tap(dialog.getButton(button));
    }
}
