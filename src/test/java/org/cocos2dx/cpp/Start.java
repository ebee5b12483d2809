/*
 * Runs PermissionActivity under Robolectric and prints each step of its hand-off. It reads the
 * most recent AlertDialog's title, message and button labels, then clicks the positive button.
 * After draining the main looper, it takes the intent that activity started and builds AppActivity
 * from it. The looper must be idled before the started intent is read.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the program: `mvn -q test -Dtest=Start`. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        PermissionActivity a = Robolectric.setupActivity(PermissionActivity.class);
        // If setup showed no dialog, d is null and the lines below fail.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage()
                + " [" + d.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + d.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        System.out.println("Clicking " + d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's handling may be posted to the main looper; without idling, no started intent
        // may exist yet and next would be null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("Next activity: " + next.getComponent().getClassName()
                + "; PermissionActivity finishing: " + a.isFinishing());
        // setup() drives AppActivity through create, start and resume, using the captured intent.
        Robolectric.buildActivity(AppActivity.class, next).setup();
        // The output shows which default handler is in place once AppActivity's setup has run.
        System.out.println("AppActivity running, crash handler: "
                + Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
    }
}
