/*
 * Drives the app the way a phone would, using the permission and device id set up by AppTestBase.
 * It starts MainActivity, then keeps starting whatever screen the last one requested until none is
 * left, waiting one second for ads after each start. Finally it prints the last screen's visible
 * texts and the refer code stored for this device.
 */
package com.zallelin.makesomemoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallelin.makesomemoney.activity.MainActivity;
import com.zallelin.makesomemoney.model.PointModel;

import org.junit.Test;

/**
 * Not a test: the README's start command. It starts the app as a phone would, follows each screen
 * that a screen starts, and prints the screen the app ends on with its texts.
 */
public class Launcher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Activity screen = start(MainActivity.class, new Intent(app, MainActivity.class));
        waitForAds();
        // The loop ends when getNextStartedActivity returns null, that is, when the last started
        // screen opened no other.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            // The intent's component names the class, which is loaded by name and started with
            // that same intent so its extras reach it.
            screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            waitForAds();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        System.out.println("Stored refer code: " + read(PointModel.class, "Point", DEVICE_ID).getMyReferCode());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
