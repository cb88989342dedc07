/*
 * Checks MainActivity against the database and local state prepared by AppTestBase. The tests
 * cover which record the screen shows, what it writes on a first launch, how closed interstitial
 * ads add points, how the no-network alert and the permission answer behave, and which screen each
 * drawer item opens with which extras. Tests seed "Point" records through db() and start the
 * screen with start(), or with an ActivityController when they must drive the lifecycle
 * themselves. Results are read back through read(), Pref and the views.
 */
package com.zallelin.makesomemoney;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;

import com.zallelin.makesomemoney.activity.CheckInActivity;
import com.zallelin.makesomemoney.activity.FAQActivity;
import com.zallelin.makesomemoney.activity.HistoryActivity;
import com.zallelin.makesomemoney.activity.HowToEarnActivity;
import com.zallelin.makesomemoney.activity.MainActivity;
import com.zallelin.makesomemoney.activity.RateUsActivity;
import com.zallelin.makesomemoney.activity.RedeemActivity;
import com.zallelin.makesomemoney.activity.ReferCodeActivity;
import com.zallelin.makesomemoney.activity.ReferEarnActivity;
import com.zallelin.makesomemoney.activity.TermsActivity;
import com.zallelin.makesomemoney.model.PointModel;
import com.zallelin.makesomemoney.utility.PermissionClass;
import com.zallelin.makesomemoney.utility.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

public class MainActivityTest extends AppTestBase {

    private MainActivity startMain() {
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    @Test
    public void startShowsTheStoredRecordOfThisDevice() {
        db("Point", DEVICE_ID).setValue(record(120, 0, 7));
        // A second device's record with different numbers shows that the screen picks the node
        // keyed by its own device id.
        db("Point", "other-device").setValue(record(999, 1, 8));

        MainActivity main = startMain();

        assertEquals(DEVICE_ID, new Pref(app).getDeviceID());
        assertEquals("120", text(main, R.id.tvPointMain));
        assertEquals(View.VISIBLE, main.findViewById(R.id.dlMain).getVisibility());
        // An existing record means no refer code screen is opened.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The stored refer code stays 7 and is not regenerated.
        assertEquals(7, read(PointModel.class, "Point", DEVICE_ID).getMyReferCode());
    }

    @Test
    public void firstLaunchWritesOneRecordAndOpensTheReferCodeScreen() {
        // The database is empty, so this start is a first launch.
        MainActivity main = startMain();

        // Exactly one record is created, under this device's id.
        assertEquals(Collections.singleton(DEVICE_ID), read(Map.class, "Point").keySet());
        PointModel stored = read(PointModel.class, "Point", DEVICE_ID);
        assertEquals(0, stored.getRated());
        assertEquals(0, stored.getInstalledReferCode());
        assertEquals("Not checked yet", stored.getLastCheckIn());
        assertNotEquals(0, stored.getMyReferCode());
        // The refer code screen receives the newly generated code in "refercode", the same value
        // just read from the database, along with rate and point extras of 0.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReferCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stored.getMyReferCode(), next.getLongExtra("refercode", -1));
        assertEquals(0, next.getLongExtra("rate", -1));
        assertEquals(0, next.getLongExtra("point", -1));
        // Only one screen was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachClosedInterstitialAddsFivePoints() {
        db("Point", DEVICE_ID).setValue(record(100, 0, 7));
        MainActivity main = startMain();
        // Starting at 100, the ad loaded at start closes within this wait, giving 105 before any
        // click; Play then shows another one, 105 + 5 = 110.
        waitForAds();
        assertEquals(Long.valueOf(105), read(Long.class, "Point", DEVICE_ID, "point"));

        main.findViewById(R.id.llPlayNew).performClick();
        waitForAds();

        assertEquals(Long.valueOf(110), read(Long.class, "Point", DEVICE_ID, "point"));
        // The same 110 must appear in Pref, in the points label and as the seekbar progress.
        assertEquals(110, new Pref(app).getPoint());
        assertEquals("110", text(main, R.id.tvPointMain));
        assertEquals(110, ((SeekBar) main.findViewById(R.id.seekbar)).getProgress());
    }

    @Test
    public void anInterstitialThatLoadsWhileMainIsPausedShowsWhenItResumes() {
        db("Point", DEVICE_ID).setValue(record(100, 0, 7));
        // The screen is paused right after setup, so an ad that loads during the following second
        // must not show yet, and the total stays 100.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        waitForAds();
        assertEquals(Long.valueOf(100), read(Long.class, "Point", DEVICE_ID, "point"));

        // Resuming shows the loaded ad, and closing it adds 5 (100 to 105) without any further
        // wait.
        main.resume();
        assertEquals(Long.valueOf(105), read(Long.class, "Point", DEVICE_ID, "point"));
    }

    @Test
    public void aPlayAdThatFailsToLoadHidesTheWaitDialog() {
        db("Point", DEVICE_ID).setValue(record(100, 0, 7));
        MainActivity main = startMain();
        waitForAds();
        main.findViewById(R.id.llPlayNew).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        // Dropping the network before time advances makes the Play ad fail to load, and the wait
        // dialog must then close.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        waitForAds();

        assertFalse(wait.isShowing());
        // The 105 comes from the ad shown at start; the failed Play ad adds nothing.
        assertEquals(Long.valueOf(105), read(Long.class, "Point", DEVICE_ID, "point"));
    }

    @Test
    public void aDestroyedMainScreenStopsFollowingTheRecord() {
        db("Point", DEVICE_ID).setValue(record(120, 0, 7));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // A controller is used so the test can pause, stop and destroy the screen itself.
        main.pause().stop().destroy();

        // The record is deleted after destroy. The label must keep 120 and no first-launch screen
        // may start; both would change if the screen were still listening.
        db("Point", DEVICE_ID).setValue(null);
        shadowOf(getMainLooper()).idle();

        assertEquals("120", text(main.get(), R.id.tvPointMain));
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheAlertShowsAndNoPointsAreAdded() {
        // The network is cut before the start, so the alert is the first dialog shown.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        db("Point", DEVICE_ID).setValue(record(100, 0, 7));
        MainActivity main = startMain();
        AlertDialog atStart = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Please connect to internet", shadowOf(atStart).getMessage());
        assertTrue(atStart.isShowing());
        // The first alert is dismissed so that the one raised by Play is a separate, newly shown
        // dialog.
        atStart.dismiss();

        main.findViewById(R.id.llPlayNew).performClick();
        waitForAds();

        AlertDialog atPlay = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please connect to internet", shadowOf(atPlay).getMessage());
        assertTrue(atPlay.isShowing());
        // No ad ran at start or on Play, so the total stays 100.
        assertEquals(Long.valueOf(100), read(Long.class, "Point", DEVICE_ID, "point"));
    }

    @Test
    public void thePermissionAnswerSavesTheDeviceIdOnlyWhenGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = startMain();
        // With the permission denied, the screen asks for exactly PermissionClass.ALL_PERMISSIONS.
        assertArrayEquals(PermissionClass.ALL_PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // A denied answer must not store DEVICE_ID; a granted answer, given once the permission is
        // really granted, stores it.
        main.onRequestPermissionsResult(0, PermissionClass.ALL_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("", new Pref(app).getDeviceID());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(0, PermissionClass.ALL_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(DEVICE_ID, new Pref(app).getDeviceID());
    }

    @Test
    public void theMenuOpensTheDrawerAndEachItemOpensItsScreen() {
        // The record's rated value is 1 so that the rate extra passed to Rate Us can be checked.
        db("Point", DEVICE_ID).setValue(record(100, 1, 7));
        MainActivity main = startMain();
        main.findViewById(R.id.imageView).performClick();
        DrawerLayout drawer = main.findViewById(R.id.dlMain);
        // The drawer slides open over time. Up to 40 steps of 50 ms, two seconds in all, advance
        // the clock, and computeScroll moves the drawer a step further each time.
        for (int i = 0; i < 40 && !drawer.isDrawerOpen(Gravity.LEFT); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // items and screens are paired by index: items[i] must open screens[i].
        int[] items = {R.id.tvCheckIn, R.id.tvRedeem, R.id.tvRefer, R.id.rate,
                R.id.tvTermsCondition, R.id.tvFAQ, R.id.tvHistory, R.id.tvHowToEarn};
        Class<?>[] screens = {CheckInActivity.class, RedeemActivity.class, ReferEarnActivity.class, RateUsActivity.class,
                TermsActivity.class, FAQActivity.class, HistoryActivity.class, HowToEarnActivity.class};
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            started[i] = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
            // Each started screen is also created with its intent, so a failure in its onCreate
            // fails this test.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), started[i]).setup();
        }
        // Refer and Earn (index 2) and Rate Us (index 3) receive the record's refer code 7; Rate
        // Us also gets rated 1 and the point total cached in Pref.
        assertEquals(7, started[2].getLongExtra("myReferCode", 0));
        assertEquals(1, started[3].getLongExtra("rate", 0));
        assertEquals(new Pref(app).getPoint(), started[3].getLongExtra("point", -1));
        assertEquals(7, started[3].getLongExtra("myReferCode", 0));
    }
}
