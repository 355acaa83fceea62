/*
 * Exercises UpdateAddressActivity by starting it with the old address in the NEW_PAGE_DATA_FLAG
 * extra, typing a new one and tapping confirm. Each test logs in its own seeded user so saved
 * addresses do not collide. The success case waits for the activity to finish. It then checks the
 * toast, RESULT_OK, the locally saved user and a fresh server login. The empty case checks the
 * refusal toast and that the server value is unchanged.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.seltato.jysx.R;
import com.seltato.jysx.TestBackend;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.UserBeanEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;



import static org.robolectric.Shadows.shadowOf;

/** A new address is saved on the server and in the saved user. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAddressActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void letTheNextTapThrough() {
        TestBackend.enableClicks();
    }

    /**
     * Builds the activity fully with setup() before touching its views, replaces the field text
     * and clicks confirm. It returns without waiting, so each caller decides whether to idle for
     * the server round trip.
     */
    private static UpdateAddressActivity save(String oldAddress, String newAddress) {
        Intent intent = new Intent().putExtra("NEW_PAGE_DATA_FLAG", oldAddress);
        UpdateAddressActivity activity = Robolectric.buildActivity(UpdateAddressActivity.class, intent).setup().get();
        TextView field = activity.findViewById(R.id.address);
        field.setText(newAddress);
        activity.findViewById(R.id.confirm).performClick();
        return activity;
    }

    @Test
    public void newAddressIsSavedAndReadBack() {
        UserBeanEntity user = TestBackend.login("13912000020");
        UpdateAddressActivity activity = save(user.getAddress(), "成都市高新区天府大道 1 号");
        // Finishing marks the end of the save round trip; asserting before it would read a stale
        // toast and result code.
        TestBackend.idleUntil(activity::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("成都市高新区天府大道 1 号", DataSharedPreferences.getUserBean().getAddress());
        // A second login reads the address back from the backend, showing the server stored it and
        // not only the local copy.
        assertEquals("成都市高新区天府大道 1 号", TestBackend.login("13912000020").getAddress());
    }

    @Test
    public void emptyAddressIsRefusedAndNothingIsSent() {
        UserBeanEntity user = TestBackend.login("13912000021");
        // The assertions follow the click with no idling, so the empty-text refusal has to happen
        // synchronously on the click.
        UpdateAddressActivity activity = save("原地址", "");
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Comparing with the address captured before the attempt shows nothing reached the server.
        assertEquals(user.getAddress(), TestBackend.login("13912000021").getAddress());
    }
}
