/*
 * Robolectric tests of the privacy-consent launcher activity. launch sets up the activity, clicks
 * a button on the latest alert dialog and idles the main looper. assertStarted compares the class
 * of the next started activity, with null meaning none. Accepting starts AppActivity and finishes,
 * and refusing shows a toast and finishes without starting anything. An activity that is not the
 * task root finishes with no dialog. The permission results decide whether the game starts or a
 * warning toast keeps the activity open.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private PermissionActivity launch(int button) {
        PermissionActivity a = Robolectric.setupActivity(PermissionActivity.class);
        // Idling afterwards lets any start or finish posted by the click run before the
        // assertions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    private void assertStarted(PermissionActivity a, Class<?> next) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Compares class names, so null on both sides passes when no activity was started.
        assertEquals(next == null ? null : next.getName(), i == null ? null : i.getComponent().getClassName());
    }

    @Test
    public void acceptStartsGame() {
        PermissionActivity a = launch(AlertDialog.BUTTON_POSITIVE);
        assertStarted(a, AppActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void refuseToastsAndFinishes() {
        PermissionActivity a = launch(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("玩家不同意隐私条款", ShadowToast.getTextOfLatestToast());
        assertStarted(a, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void notTaskRootStops() {
        ActivityController<PermissionActivity> c = Robolectric.buildActivity(PermissionActivity.class);
        // Set before setup so that onCreate already sees the activity as not the task root.
        shadowOf(c.get()).setIsTaskRoot(false);
        c.setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertStarted(c.get(), null);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void permissionResult() {
        String w = "android.permission.WRITE_EXTERNAL_STORAGE", p = "android.permission.READ_PHONE_STATE";
        int ok = PackageManager.PERMISSION_GRANTED, no = PackageManager.PERMISSION_DENIED;
        // Built without setup, so no dialog is shown; the result callback is driven directly with
        // request code 1.
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class).get();
        // Only READ_PHONE_STATE is denied here, and the game is still expected to start.
        a.onRequestPermissionsResult(1, new String[]{p, w}, new int[]{no, ok});
        assertStarted(a, AppActivity.class);
        assertTrue(a.isFinishing());

        // A denied WRITE_EXTERNAL_STORAGE, or an empty result, is expected to give the warning
        // toast, with nothing started and the activity left open.
        String[][] perms = {{w, p}, {}};
        int[][] grants = {{no, ok}, {}};
        for (int k = 0; k < 2; k++) {
            PermissionActivity b = Robolectric.buildActivity(PermissionActivity.class).get();
            // Clears toasts so that one from an earlier iteration cannot satisfy the check.
            ShadowToast.reset();
            b.onRequestPermissionsResult(1, perms[k], grants[k]);
            assertEquals("Can't some permission, trident may not work!", ShadowToast.getTextOfLatestToast());
            assertStarted(b, null);
            assertFalse(b.isFinishing());
        }
    }
}
