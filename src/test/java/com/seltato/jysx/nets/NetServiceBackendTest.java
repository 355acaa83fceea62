package com.seltato.jysx.nets;


import com.google.gson.JsonObject;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.entitys.ChildArchivesListEntity;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.StudentDsetailsEntity;
import com.seltato.jysx.entitys.StudentsListEntity;
import com.seltato.jysx.entitys.UserBeanEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.seltato.jysx.TestBackend.await;
import static com.seltato.jysx.TestBackend.idleUntil;
import static com.seltato.jysx.TestBackend.login;
import static com.seltato.jysx.TestBackend.sendCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * NetService and Net against the backend stand-in on loopback: the envelope, the token, the
 * error path to the screens, and what the app posts coming back in what it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class NetServiceBackendTest {

    private final NetService net = NetService.getInstance();

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void logsInWithThePrintedCodeAndReadsTheUserBack() {
        UserBeanEntity user = login("13912340001");
        assertEquals("13912340001", user.getMobile());
        assertTrue(user.isHasBindMobile());

        await(net.modifyNickname("小明妈妈"));
        assertEquals("小明妈妈", await(net.headUrlInfoOhter(user.getId())).getNickname());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        String code = sendCode("13912340002");
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        final ApiException[] refused = new ApiException[1];
        final UserBeanEntity[] user = new UserBeanEntity[1];
        net.login("13912340002", wrong).subscribe(new AbsAPICallback<UserBeanEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                refused[0] = ex;
            }

            @Override
            public void onNext(UserBeanEntity userBean) {
                user[0] = userBean;
            }
        });
        idleUntil(() -> refused[0] != null || user[0] != null);

        assertNull(user[0]);
        assertEquals(BackendServer.REFUSED, refused[0].getCode());
        assertEquals("验证码错误或已失效", refused[0].getDisplayMessage());
    }

    @Test
    public void aSavedAwardShowsInTheArchiveReadNext() {
        login("13912340003");
        // The filing form picks the first stage and the first area, as NewStudentsArchivesActivity does.
        String gradeId = null;
        String areaId = null;
        for (MylabelEntity category : await(net.selectlebelList(6))) {
            if ("学 段".equals(category.getCategoryName())) {
                gradeId = category.getList().get(0).getId();
            } else if ("地 区".equals(category.getCategoryName())) {
                areaId = category.getList().get(0).getId();
            }
        }
        String documentId = await(net.userSocumentSetInfo(gradeId, areaId)).getDocumentId();

        JsonObject award = new JsonObject();
        award.addProperty("documentId", documentId);
        award.addProperty("awardName", "市三好学生");
        award.addProperty("awardLevel", "市级");
        award.addProperty("awardCategory", "综合");
        award.addProperty("issuingAuthority", "成都市教育局");
        award.addProperty("awardTime", "2026-06-01");
        award.addProperty("awardImg", "");
        String awardId = await(net.userDocmentAwardSave(json(award)));

        JsonObject archive = new JsonObject();
        archive.addProperty("id", documentId);
        archive.addProperty("gradeId", gradeId);
        archive.addProperty("aeraId", areaId);
        archive.addProperty("name", "张小红");
        await(net.docmentsave(json(archive)));

        List<StudentsListEntity> archives = await(net.userist());
        assertEquals(1, archives.size());
        assertEquals(documentId, archives.get(0).getId());
        assertEquals("张小红", archives.get(0).getName());
        StudentDsetailsEntity details = await(net.userInfo(documentId));
        assertEquals(1, details.getDocumentAwards().size());
        assertEquals(awardId, details.getDocumentAwards().get(0).getId());
        assertEquals("市三好学生", details.getDocumentAwards().get(0).getAwardName());
    }

    @Test
    public void childFilesComePageByPage() {
        login("13912340004");
        for (int i = 1; i <= 16; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", "孩子" + i);
            map.put("gender", 1);
            map.put("birthday", "2016-03-01");
            map.put("school", "成都市第一实验小学");
            map.put("grade", "四年级一班");
            map.put("Interest", "画画");
            await(net.increaseEditorArchives(map));
        }

        List<ChildArchivesListEntity> first = await(net.childArchivesList(1));
        assertEquals(15, first.size());
        assertEquals("孩子16", first.get(0).getName());
        List<ChildArchivesListEntity> second = await(net.childArchivesList(2));
        assertEquals(1, second.size());
        assertEquals("孩子1", second.get(0).getName());
    }

    private static RequestBody json(JsonObject body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
    }
}
