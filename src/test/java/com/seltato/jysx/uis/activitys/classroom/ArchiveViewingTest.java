/*
 * Checks that an archive filed for the logged-in user shows up in the student list and reads back
 * on its details page. fileArchive posts the whole archive through NetService before any screen
 * opens, so the pages only have to load what is already saved. Each step down the flow (list,
 * details, photo viewer, award, art, school) uses the Intent captured from the previous screen's
 * tap to build the next activity, so every page gets exactly the extras its caller set. A second
 * user who filed nothing must see the list's empty view instead. The row, rows, tap and text
 * helpers come from ArchiveSteps.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.MImageViewerActivitys;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static com.seltato.jysx.TestBackend.login;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.row;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.rows;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.tap;
import static com.seltato.jysx.uis.activitys.classroom.ArchiveSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The filed archives listed, one archive read back section by section, its entries and its
 * photo opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveViewingTest {

    /**
     * Content type of every JSON body fileArchive posts: the award, the art entry and the archive
     * itself.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Runs once for the class, so both tests share one backend and are kept apart only by logging
     * in with different mobile numbers.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void aFiledArchiveIsListedAndReadBack() {
        // The archive is filed under whoever is logged in, so the login has to come before
        // fileArchive.
        login("13980000021");
        fileArchive();
        StudentsListActivity list = Robolectric.buildActivity(StudentsListActivity.class).setup().get();
        // The list loads asynchronously; asserting on row 0 before exactly one row is present
        // would read an empty or stale list.
        idleUntil(() -> rows(list, R.id.pre_recycler_view) == 1);
        View filed = row(list.findViewById(R.id.pre_recycler_view), 0);
        assertEquals("周小舟", ((TextView) filed.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("投递阶段:小升初", ((TextView) filed.findViewById(R.id.tv_content)).getText().toString());

        tap(filed);
        // The tap only records the Intent in the shadow, and building the details page from that
        // same Intent carries over whatever the list row put in it.
        Intent opened = shadowOf(list).getNextStartedActivity();
        StudentDsetailsActivity archive = Robolectric.buildActivity(StudentDsetailsActivity.class, opened).setup().get();
        // The intention-school list holding its one row, the school filed by fileArchive, is what
        // this test takes as the details having arrived; the field checks below rely on it.
        idleUntil(() -> rows(archive, R.id.tv_intention_school) == 1);
        assertEquals("周小舟", text(archive, R.id.tv_student_name));
        assertEquals("学段: 小升初", text(archive, R.id.xueduan));
        // Read back from the fathersjob property of the archive JSON.
        assertEquals("工程师", text(archive, R.id.et_father_position));
        // fileArchive files father details but no performance entry, and the page is expected to
        // show the parents section while hiding the performance one.
        assertEquals(View.VISIBLE, archive.findViewById(R.id.parents).getVisibility());
        assertEquals(View.GONE, archive.findViewById(R.id.performance).getVisibility());

        // The products field opens the image viewer with the archive's photo, the file uploaded as
        // photo.jpg whose key was saved as the archive's img.
        tap(archive, R.id.tv_products);
        Intent viewer = shadowOf(archive).getNextStartedActivity();
        assertEquals(MImageViewerActivitys.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringArrayListExtra("param_list_image_data").get(0).endsWith(".jpg"));

        // Row 0 of each entry list opens that entry's own details activity; each is built from the
        // Intent the tap just started.
        tap(row(archive.findViewById(R.id.tv_awards), 0));
        DetailsAwardsActivity award = Robolectric.buildActivity(DetailsAwardsActivity.class,
                shadowOf(archive).getNextStartedActivity()).setup().get();
        assertEquals("市三好学生", text(award, R.id.et_prize_name));
        assertEquals("成都市教育局", text(award, R.id.et_issued_unit));

        tap(row(archive.findViewById(R.id.tv_specialty), 0));
        DetailsArtActivity art = Robolectric.buildActivity(DetailsArtActivity.class,
                shadowOf(archive).getNextStartedActivity()).setup().get();
        // The art entry was saved from the same JsonObject as the award, so only its name differs
        // and only the name is checked.
        assertEquals("少儿钢琴比赛", text(art, R.id.et_prize_name));

        tap(row(archive.findViewById(R.id.tv_intention_school), 0));
        DetailsIntentionShcoolActivity school = Robolectric.buildActivity(DetailsIntentionShcoolActivity.class,
                shadowOf(archive).getNextStartedActivity()).setup().get();
        assertEquals("锦城外国语学校", text(school, R.id.et_prize_name));
        // The school was saved with true as its boolean argument, and the page is expected to show
        // that as 住校.
        assertEquals("住校", text(school, R.id.tv_is_residence));
    }

    /** A user with nothing filed sees the list's empty view. */
    @Test
    public void nothingFiledShowsTheEmptyView() {
        // A number that never files anything, so the list comes back with no rows.
        login("13980000022");
        StudentsListActivity list = Robolectric.buildActivity(StudentsListActivity.class).setup().get();
        // The empty text sits inside the container whose visibility changes, so the wait watches
        // that parent rather than the text view.
        View empty = (View) list.findViewById(R.id.pre_state_empty_text).getParent();
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(list, R.id.pre_state_empty_text));
    }

    /** Files an archive for the logged-in user as the form would, with a photo, an award, an art entry and a school. */
    private static void fileArchive() {
        // Each call is awaited before the next because later steps use earlier results: the label
        // ids feed userSocumentSetInfo, and its documentId ties every entry and the archive
        // together.
        NetService net = NetService.getInstance();
        List<MylabelEntity> labels = await(net.selectlebelList(6));
        String stage = labels.get(0).getList().get(0).getId();
        // The first item of the first label group is the stage, reused as gradeId; the first item
        // of the second group is passed along with it to create the document.
        String document = await(net.userSocumentSetInfo(stage, labels.get(1).getList().get(0).getId())).getDocumentId();
        // Three bytes are enough for the upload; only the key of the first returned item is kept,
        // as the archive's img.
        String photo = await(net.uploadImage(MultipartBody.Part.createFormData("file", "photo.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})))).get(0).getKey();
        // documentId binds the entry to the document created above; without it the entry would not
        // show on this archive.
        JsonObject award = new JsonObject();
        award.addProperty("documentId", document);
        award.addProperty("awardName", "市三好学生");
        award.addProperty("issuingAuthority", "成都市教育局");
        await(net.userDocmentAwardSave(RequestBody.create(JSON, award.toString())));
        // The same object is reused with only awardName changed, so the art entry also carries the
        // documentId and issuingAuthority.
        award.addProperty("awardName", "少儿钢琴比赛");
        await(net.userDocmentArtSave(RequestBody.create(JSON, award.toString())));
        await(net.userDocmentSchoolSave("锦城外国语学校", "成都市高新区天府三街", true, "私立", document));
        // The archive record is posted last, with id set to the document id so it completes the
        // document the entries already point to.
        JsonObject archive = new JsonObject();
        archive.addProperty("id", document);
        archive.addProperty("gradeId", stage);
        archive.addProperty("name", "周小舟");
        archive.addProperty("img", photo);
        archive.addProperty("fatherName", "周大海");
        archive.addProperty("fatherCompany", "成都建工");
        archive.addProperty("fathersjob", "工程师");
        await(net.docmentsave(RequestBody.create(JSON, archive.toString())));
    }
}
