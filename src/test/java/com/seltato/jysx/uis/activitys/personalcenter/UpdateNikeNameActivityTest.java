/*
 * Tests that UpdateNikeNameActivity sends a nickname to the JMessage chat profile, then to the
 * server and the saved user. The login helper can also log into JMessage with the user id and
 * waits for response code 0. tearDown logs out of chat after every test so a chat session never
 * carries into the next one. The second test covers both refusals: a blank name and a missing chat
 * login, each leaving the screen open and the server value unchanged.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.UserBeanEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;



import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/** The nickname goes to the chat profile first, then to the server and the saved user. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNikeNameActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void letTheNextTapThrough() {
        TestBackend.enableClicks();
    }

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Logs in to the app, and to the chat as the home page does with the user id. */
    private static UserBeanEntity login(String mobile, boolean chat) {
        UserBeanEntity user = TestBackend.login(mobile);
        if (chat) {
            // A one-element array lets the anonymous callback write the result; -1 means no reply
            // yet, since 0 is the success code.
            int[] code = {-1};
            JMessageClient.login(user.getId(), "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    code[0] = responseCode;
                }
            });
            // Waits for code 0 only, so a chat login that answers with an error code never
            // satisfies the condition.
            TestBackend.idleUntil(() -> code[0] == 0);
        }
        return user;
    }

    private static UpdateNikeNameActivity save(String oldName, String newName) {
        Intent intent = new Intent().putExtra("NEW_PAGE_DATA_FLAG", oldName);
        UpdateNikeNameActivity activity = Robolectric.buildActivity(UpdateNikeNameActivity.class, intent).setup().get();
        EditText field = activity.findViewById(R.id.nikename);
        // Checks that the old name arrives pre-filled from the extra before it is overwritten.
        assertEquals(oldName, field.getText().toString());
        field.setText(newName);
        activity.findViewById(R.id.confirm).performClick();
        return activity;
    }

    @Test
    public void newNicknameIsSavedInChatServerAndProfile() {
        UserBeanEntity user = login("13912000010", true);
        UpdateNikeNameActivity activity = save(user.getNickname(), "小明妈妈");
        TestBackend.idleUntil(activity::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // getMyInfo reads the chat profile, confirming the chat side was updated.
        assertEquals("小明妈妈", JMessageClient.getMyInfo().getNickname());
        assertEquals("小明妈妈", DataSharedPreferences.getUserBean().getNickname());
        assertEquals("小明妈妈", TestBackend.login("13912000010").getNickname());
    }

    @Test
    public void emptyNameOrNoChatLoginSendsNothing() {
        UserBeanEntity user = login("13912000011", true);
        // A single space counts as empty, so the name is trimmed before the empty check.
        UpdateNikeNameActivity activity = save(user.getNickname(), " ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Logging out of chat makes the chat sync fail, which must stop the save before it reaches
        // the server.
        JMessageClient.logout();
        activity = save(user.getNickname(), "新昵称");
        assertEquals("聊天室同步昵称失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A fresh login shows neither refused attempt changed the server's nickname.
        assertEquals(user.getNickname(), TestBackend.login("13912000011").getNickname());
    }
}
