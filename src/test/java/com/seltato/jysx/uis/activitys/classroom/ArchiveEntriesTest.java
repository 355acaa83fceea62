/*
 * Drives the award, art specialty and intention school entry screens the way a user would, from
 * the filing form and back, and checks both the form's lists and the archive the server returns.
 * Each test logs in, opens the form with openForm, taps an add button or a list row, and opens the
 * started screen with open. save or back then hands that screen's result back to the form. draft
 * reads the archive id from the entry screen's intent, and awardNames and artNames use it to
 * compare the form with the server's copy.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.StudentDsetailsEntity;
import com.seltato.jysx.nets.NetService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static com.seltato.jysx.TestBackend.login;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveFilingTest.openForm;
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
 * Awards, art specialties and intention schools added, edited and deleted from the
 * filing form through their own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveEntriesTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class, before any test logs in or calls NetService.
        TestBackend.start();
    }

    @Before
    public void noDraft() {
        // Stores a null archives cast before each test, so a draft kept by an earlier test cannot
        // refill the form that openForm builds.
        DataSharedPreferences.saveArchivesCast(null);
    }

    /** An award saved shows in the form and on the server; an edit replaces it; delete removes it. */
    @Test
    public void anAwardIsAddedEditedAndDeleted() {
        // Each test uses a phone number no other test in the class uses, so the row counts
        // asserted below only see this test's entries.
        login("13980000011");
        NewStudentsArchivesActivity form = openForm();

        tap(form, R.id.add_huojiang);
        ArchiveSteps.Opened<AddAwardsActivity> award = open(form, AddAwardsActivity.class);
        type(award.activity, R.id.et_prize_name, "市三好学生");
        tap(award.activity, R.id.tv_prize_level);
        // The level wheel is set to 2, which the edit screen later shows as "市级".
        pick(2);
        type(award.activity, R.id.tv_prize_type, "综合");
        type(award.activity, R.id.et_issued_unit, "成都市教育局");
        tap(award.activity, R.id.tv_winning_time);
        // Three values for three wheels: pick fails unless the dialog holds exactly as many
        // NumberPickers as values given.
        pick(2023, 6, 1);
        save(form, award, "保存成功");
        assertEquals(1, rows(form, R.id.tv_awards));
        assertEquals(names("市三好学生"), awardNames(award));

        // There is only one award, so openRow's row 0 is the one just saved, and the screen opens
        // with that award's fields filled.
        award = openRow(form, R.id.tv_awards, AddAwardsActivity.class);
        assertEquals("市级", text(award.activity, R.id.tv_prize_level));
        type(award.activity, R.id.et_prize_name, "区三好学生");
        save(form, award, "保存成功");
        // row measures and lays out the list first, because without a layout the RecyclerView has
        // no view holder to return.
        TextView name = row(form.findViewById(R.id.tv_awards), 0).findViewById(R.id.tv_name);
        assertEquals("区三好学生", name.getText().toString());
        assertTrue(awardNames(award).contains("区三好学生"));

        award = openRow(form, R.id.tv_awards, AddAwardsActivity.class);
        tap(award.activity, R.id.tv_delete);
        idleUntil(award.activity::isFinishing);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // The form only drops the row once the delete screen's result is handed back to it.
        back(form, award);
        assertEquals(0, rows(form, R.id.tv_awards));
        // The same screen's intent still carries the archive id, so the server's list can be read
        // after the screen has finished.
        assertFalse(awardNames(award).contains("区三好学生"));
    }

    /** An art specialty saved shows in the form and in the server's art list; delete removes it. */
    @Test
    public void anArtSpecialtyIsAddedAndDeleted() {
        login("13980000012");
        NewStudentsArchivesActivity form = openForm();

        tap(form, R.id.add_yishu);
        ArchiveSteps.Opened<AddArtActivity> art = open(form, AddArtActivity.class);
        fillArt(art.activity, "少儿钢琴比赛", "少年宫");
        save(form, art, "保存成功");
        assertEquals(1, rows(form, R.id.tv_specialty));
        assertEquals(names("少儿钢琴比赛"), artNames(art));
        // The art entry goes only into the art list, and none of it lands in the awards.
        assertTrue(awardNames(art).isEmpty());

        art = openRow(form, R.id.tv_specialty, AddArtActivity.class);
        tap(art.activity, R.id.tv_delete);
        idleUntil(art.activity::isFinishing);
        back(form, art);
        assertEquals(0, rows(form, R.id.tv_specialty));
        assertTrue(artNames(art).isEmpty());
    }

    /** Typing a name offers the server's schools; the pick fills the address; delete removes it. */
    @Test
    public void anIntentionSchoolIsPickedFromSuggestionsAndDeleted() {
        login("13980000013");
        NewStudentsArchivesActivity form = openForm();

        tap(form, R.id.add_yixiangxuexiao);
        ArchiveSteps.Opened<AddIntentionShcoolActivity> school = open(form, AddIntentionShcoolActivity.class);
        type(school.activity, R.id.et_prize_name, "锦城");
        // The latest popup is captured before the suggestions arrive, so the wait below ends only
        // once a different popup, the suggestion list, has been shown.
        PopupWindow suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != suggestions);
        RecyclerView offered = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rl_contact);
        // Tapping the first suggestion fills in the school name and its address. On this screen
        // the address goes into the tv_prize_level field.
        tap(row(offered, 0));
        assertEquals("锦城外国语学校", text(school.activity, R.id.et_prize_name));
        assertEquals("成都市高新区天府三街", text(school.activity, R.id.tv_prize_level));
        tap(school.activity, R.id.tv_winning_time);
        // Wheel value 0 for the school type is stored as "私立", and wheel value 1 for residence is
        // stored as false, as the asserts below check.
        pick(0);
        tap(school.activity, R.id.tv_is_residence);
        pick(1);
        // This screen confirms with "添加成功", not the "保存成功" used by the award and art screens.
        save(form, school, "添加成功");
        assertEquals(1, rows(form, R.id.tv_intention_school));
        List<StudentDsetailsEntity.DocumentExpectSchoolsBean> saved = draft(school).getDocumentExpectSchools();
        assertEquals("成都市高新区天府三街", saved.get(0).getSchoolAdress());
        assertEquals("私立", saved.get(0).getSchoolTyp());
        assertFalse(saved.get(0).isResidence());

        school = openRow(form, R.id.tv_intention_school, AddIntentionShcoolActivity.class);
        tap(school.activity, R.id.tv_delete);
        idleUntil(school.activity::isFinishing);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        back(form, school);
        assertEquals(0, rows(form, R.id.tv_intention_school));
        assertTrue(draft(school).getDocumentExpectSchools().isEmpty());
    }

    /** Each entry screen stops on its first empty required field with its message and saves nothing. */
    @Test
    public void eachEntryScreenStopsOnItsFirstEmptyField() {
        login("13980000014");
        NewStudentsArchivesActivity form = openForm();

        // The award screen is left open and unsaved while the art and school screens are started
        // from the form after it.
        tap(form, R.id.add_huojiang);
        ArchiveSteps.Opened<AddAwardsActivity> opened = open(form, AddAwardsActivity.class);
        AddAwardsActivity award = opened.activity;
        tap(award, R.id.pre_right_text);
        assertEquals("请输入获奖名称", ShadowToast.getTextOfLatestToast());
        assertFalse(award.isFinishing());

        tap(form, R.id.add_yishu);
        AddArtActivity art = open(form, AddArtActivity.class).activity;
        // Every art field but the organizer is filled, so the organizer is the first empty field
        // the save checks.
        fillArt(art, "少儿书法比赛", "");
        tap(art, R.id.pre_right_text);
        assertEquals("请输入参加的活动/组织", ShadowToast.getTextOfLatestToast());
        assertFalse(art.isFinishing());

        tap(form, R.id.add_yixiangxuexiao);
        AddIntentionShcoolActivity school = open(form, AddIntentionShcoolActivity.class).activity;
        // The name is typed but no school type is picked, so the type is the first gap the save
        // finds.
        type(school, R.id.et_prize_name, "成都七中");
        tap(school, R.id.pre_right_text);
        assertEquals("请选择学校类别", ShadowToast.getTextOfLatestToast());
        assertFalse(school.isFinishing());

        // The award screen's intent gives the archive id. Neither the awards list nor the schools
        // list got anything from the three stopped saves.
        StudentDsetailsEntity nothing = draft(opened);
        assertTrue(nothing.getDocumentAwards().isEmpty());
        assertTrue(nothing.getDocumentExpectSchools().isEmpty());
    }

    /**
     * Fills the fields in screen order. Level wheel 1 and a 2022-12-20 date are fixed, and only
     * the name and organizer vary.
     */
    private static void fillArt(AddArtActivity art, String name, String organizer) {
        type(art, R.id.et_prize_name, name);
        tap(art, R.id.tv_prize_level);
        pick(1);
        type(art, R.id.tv_prize_type, "器乐");
        type(art, R.id.et_issued_unit, organizer);
        tap(art, R.id.tv_winning_time);
        pick(2022, 12, 20);
    }

    /** Taps save, waits for the screen to close with the message, and hands its result back. */
    private static void save(NewStudentsArchivesActivity form, ArchiveSteps.Opened<?> entry, String message) {
        tap(entry.activity, R.id.pre_right_text);
        // The toast is read only after the screen finishes, so it is the save's own message and
        // not an earlier one.
        idleUntil(entry.activity::isFinishing);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Passes the screen's request code and result to the form, and the form updates its list
        // only from that call.
        back(form, entry);
    }

    /**
     * Always opens row 0, which is the single entry each caller has at that point.
     */
    private static <A extends Activity> ArchiveSteps.Opened<A> openRow(NewStudentsArchivesActivity form, int list, Class<A> screen) {
        tap(row(form.findViewById(list), 0));
        return open(form, screen);
    }

    /** The archive the form files into (the id it hands its entry screens), as the server keeps it. */
    private static StudentDsetailsEntity draft(ArchiveSteps.Opened<?> entry) {
        // The "value_1" extra is the archive id the form passed when it started the screen. await
        // waits for the server's answer.
        return await(NetService.getInstance().userInfo(entry.activity.getIntent().getStringExtra("value_1")));
    }

    private static List<String> awardNames(ArchiveSteps.Opened<?> entry) {
        List<String> names = new ArrayList<>();
        for (StudentDsetailsEntity.DocumentAwardsBean a : draft(entry).getDocumentAwards()) {
            names.add(a.getAwardName());
        }
        return names;
    }

    private static List<String> artNames(ArchiveSteps.Opened<?> entry) {
        List<String> names = new ArrayList<>();
        for (StudentDsetailsEntity.DocumentArtsBean a : draft(entry).getDocumentArts()) {
            // Art beans expose their name through getAwardName, just as award beans do.
            names.add(a.getAwardName());
        }
        return names;
    }

    /**
     * Builds an ArrayList so assertEquals compares element by element, in order, with the name
     * lists read from the server.
     */
    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, names);
        return list;
    }
}
