/*
 * Robolectric tests that drive the app's screens against the in-memory database stub and the ad
 * stub, checking what each screen writes, shows and starts. A typical test seeds the record under
 * "Point"/DEVICE_ID, starts an activity with matching extras, clicks a view, and then reads the
 * tree back or inspects the next started activity or the latest toast. Database callbacks and ad
 * loads are posted to the main looper, so a test idles that looper or calls waitForAds before it
 * checks anything that arrives later.
 */
package com.zallelin.makesomemoney;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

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
import com.zallelin.makesomemoney.receiver.MyReceiver;
import com.zallelin.makesomemoney.utility.Pref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ScreensTest extends AppTestBase {

    /**
     * The web form of the store link: the rate screen falls back to it, and the share message must
     * contain it exactly.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.zallelin.makesomemoney";

    /**
     * Runs before every test, so each screen and each test uses the same DEVICE_ID key for the
     * records it reads and writes.
     */
    @Before
    public void knownDevice() {
        new Pref(app).saveDeviceID(DEVICE_ID);
    }

    private RateUsActivity startRateUs() {
        // The extras below repeat the seeded values (point 50, rate 0, code 77), so the screen
        // starts from the same state whether it reads the intent or the database.
        db("Point", DEVICE_ID).setValue(record(50, 0, 77));
        return start(RateUsActivity.class, new Intent(app, RateUsActivity.class)
                .putExtra("rate", 0L).putExtra("point", 50L).putExtra("myReferCode", 77L));
    }

    @Test
    public void rateUsMarksTheRecordRatedAndOpensTheStoreApp() {
        RateUsActivity rateUs = startRateUs();
        assertEquals("Refer Code : 77", text(rateUs, R.id.refer_code));

        rateUs.findViewById(R.id.llClickNew).performClick();

        // Rating sets "rated" to 1 but leaves the points at 50, so rating awards nothing here.
        assertEquals(Long.valueOf(1), read(Long.class, "Point", DEVICE_ID, "rated"));
        assertEquals(Long.valueOf(50), read(Long.class, "Point", DEVICE_ID, "point"));
        // Robolectric does not check by default that an activity can handle an intent, so the
        // market: link counts as started.
        assertEquals("market://details?id=com.zallelin.makesomemoney", shadowOf(rateUs).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsOpensTheWebPageWhenNoStoreAppTakesTheLink() {
        // With activity checking on, starting an intent that no activity handles throws. Only the
        // https store link is given a handler, so the market: link fails and the screen must fall
        // back to STORE.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        RateUsActivity rateUs = startRateUs();

        rateUs.findViewById(R.id.llClickNew).performClick();

        assertEquals(STORE, shadowOf(rateUs).getNextStartedActivity().getDataString());
    }

    @Test
    public void termsShowsItsTextAndItsInterstitialAndTheBackImageClosesIt() {
        TermsActivity terms = start(TermsActivity.class, new Intent(app, TermsActivity.class));
        assertEquals("Terms and Condition", text(terms, R.id.tvToolbar));
        assertTrue(text(terms, R.id.tvTerms).startsWith("Terms of Use:"));
        // The ad stub reports its load 100 ms after loadAd, so nothing has been logged right after
        // start.
        assertTrue(ShadowLog.getLogsForTag("testerAdd").isEmpty());

        waitForAds();
        assertEquals(1, ShadowLog.getLogsForTag("testerAdd").size());

        terms.findViewById(R.id.imageViewRedeem).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void termsHoldsAnInterstitialThatLoadsWhilePausedUntilItResumes() {
        // The activity is paused before the delayed load lands, so the log must wait for resume:
        // the screen holds a loaded ad rather than showing it while paused.
        ActivityController<TermsActivity> terms = Robolectric.buildActivity(TermsActivity.class).setup().pause();
        waitForAds();
        assertTrue(ShadowLog.getLogsForTag("testerAdd").isEmpty());

        terms.resume();
        assertEquals(1, ShadowLog.getLogsForTag("testerAdd").size());
    }

    @Test
    public void destroyedScreensStopFollowingTheDatabase() {
        db("Point", DEVICE_ID).setValue(record(10, 0, 42));
        ActivityController<CheckInActivity> checkIn = Robolectric.buildActivity(CheckInActivity.class).setup();
        ActivityController<RedeemActivity> redeem = Robolectric.buildActivity(RedeemActivity.class).setup();
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        // Delivers the first snapshots before the screens are torn down, so each text shows the
        // seeded state, for example 10 points.
        shadowOf(getMainLooper()).idle();
        checkIn.pause().stop().destroy();
        redeem.pause().stop().destroy();
        history.pause().stop().destroy();

        db("Point", DEVICE_ID, "lastCheckIn").setValue("01-01-2026");
        db("Point", DEVICE_ID, "point").setValue(20);
        db("Redeem", DEVICE_ID, "point").setValue(20);
        // Runs any callbacks the writes posted; a listener that was still attached would change
        // the texts checked below.
        shadowOf(getMainLooper()).idle();

        assertEquals("Last check in : Not checked yet", text(checkIn.get(), R.id.tvLastCheckIn));
        assertEquals("Your points : 10\nNeeded to redeem : 75000", text(redeem.get(), R.id.tvPoint));
        assertEquals("No redeem request yet", text(history.get(), R.id.tvRedeemHistory));
    }

    /**
     * Shared steps for the refer-code tests: seed 0 points, type the code, press Continue, and
     * expect MainActivity to start while this screen finishes.
     */
    private void continueWithReferCode(String code) {
        db("Point", DEVICE_ID).setValue(record(0, 0, 42));
        ReferCodeActivity referCode = start(ReferCodeActivity.class, new Intent(app, ReferCodeActivity.class)
                .putExtra("rate", 0L).putExtra("point", 0L).putExtra("refercode", 42L));
        assertEquals("Refer Code : 42", text(referCode, R.id.refer_code));
        ((EditText) referCode.findViewById(R.id.etReferCode)).setText(code);
        referCode.findViewById(R.id.btnContinue).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(referCode).getNextStartedActivity().getComponent().getClassName());
        assertTrue(referCode.isFinishing());
    }

    @Test
    public void referCodeSavesTheReferrersCodeAndOpensTheMainScreen() {
        continueWithReferCode("1234");
        assertEquals(Long.valueOf(1234), read(Long.class, "Point", DEVICE_ID, "installedReferCode"));
    }

    @Test
    public void referCodeWithAnEmptyFieldWritesNothing() {
        continueWithReferCode("");
        // An empty field leaves "installedReferCode" at the 0 it already had, rather than storing
        // a blank or failing.
        assertEquals(Long.valueOf(0), read(Long.class, "Point", DEVICE_ID, "installedReferCode"));
    }

    @Test
    public void referAndEarnSharesTheUsersCodeWithTheStoreLink() {
        ReferEarnActivity referEarn = start(ReferEarnActivity.class,
                new Intent(app, ReferEarnActivity.class).putExtra("myReferCode", 42L));
        assertEquals("Refer Code : 42", text(referEarn, R.id.refer_code));

        referEarn.findViewById(R.id.btnShare).performClick();

        Intent chooser = shadowOf(referEarn).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        // The message is passed as the assertion text, so a failure prints what was actually
        // shared.
        assertTrue(message, message.contains("42") && message.contains(STORE));
    }

    @Test
    public void checkInAddsFivePointsOnceADay() {
        db("Point", DEVICE_ID).setValue(record(10, 0, 42));
        CheckInActivity checkIn = start(CheckInActivity.class, new Intent(app, CheckInActivity.class));
        assertEquals("Last check in : Not checked yet", text(checkIn, R.id.tvLastCheckIn));
        // The expected date in the dd-MM-yyyy form that the screen stores and shows.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());

        checkIn.findViewById(R.id.btnCheckIn).performClick();
        // 10 seeded points plus 5 for the check-in gives 15, in the database and also in Pref.
        assertEquals(15, read(PointModel.class, "Point", DEVICE_ID).getPoint());
        assertEquals(today, read(PointModel.class, "Point", DEVICE_ID).getLastCheckIn());
        assertEquals(15, new Pref(app).getPoint());
        assertEquals("Last check in : " + today, text(checkIn, R.id.tvLastCheckIn));

        // A second check-in on the same day changes nothing and only shows a toast.
        checkIn.findViewById(R.id.btnCheckIn).performClick();
        assertEquals(15, read(PointModel.class, "Point", DEVICE_ID).getPoint());
        assertEquals("Today's check in is done, come back tomorrow", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Seeds the given points, types the Paytm number and presses Redeem, then returns the screen
     * so callers can check its text.
     */
    private RedeemActivity redeem(long point, String paytm) {
        db("Point", DEVICE_ID).setValue(record(point, 0, 42));
        RedeemActivity redeem = start(RedeemActivity.class, new Intent(app, RedeemActivity.class));
        ((EditText) redeem.findViewById(R.id.etPaytm)).setText(paytm);
        redeem.findViewById(R.id.btnRedeem).performClick();
        return redeem;
    }

    @Test
    public void redeemAtEnoughPointsWritesTheRequestAndEmptiesThePoints() {
        RedeemActivity redeem = redeem(80000, "9876543210");

        Map request = read(Map.class, "Redeem", DEVICE_ID);
        assertEquals("9876543210", request.get("paytm"));
        // The request keeps all 80000 points, not just the 75000 threshold. The value is a Long
        // because the stub's Gson maps whole numbers inside maps to Long.
        assertEquals(80000L, request.get("point"));
        assertEquals(Long.valueOf(0), read(Long.class, "Point", DEVICE_ID, "point"));
        assertEquals(0, new Pref(app).getPoint());
        assertEquals("Your points : 0\nNeeded to redeem : 75000", text(redeem, R.id.tvPoint));
    }

    @Test
    public void redeemRefusesAnEmptyNumberAndTooFewPoints() {
        // Enough points with an empty number is still refused, so the number is checked before the
        // points.
        redeem(80000, "");
        assertEquals("Please enter your Paytm number", ShadowToast.getTextOfLatestToast());
        // 74999 is one point short of 75000.
        redeem(74999, "9876543210");
        assertEquals("You need 75000 points to redeem", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt wrote a request, and the points were left as seeded.
        assertNull(read(Map.class, "Redeem", DEVICE_ID));
        assertEquals(Long.valueOf(74999), read(Long.class, "Point", DEVICE_ID, "point"));
    }

    @Test
    public void historyShowsTheLastRedeemRequestOrThatThereIsNone() {
        HistoryActivity history = start(HistoryActivity.class, new Intent(app, HistoryActivity.class));
        assertEquals("No redeem request yet", text(history, R.id.tvRedeemHistory));

        // The history screen is already open and following the tree. Exactly 75000 points is
        // enough, and idling the looper delivers the new request to that screen.
        redeem(75000, "9876543210");
        shadowOf(getMainLooper()).idle();

        assertEquals("Redeem request : 75000 points to Paytm 9876543210", text(history, R.id.tvRedeemHistory));
    }

    @Test
    public void faqAndHowToEarnShowTheirTitleAndText() {
        FAQActivity faq = start(FAQActivity.class, new Intent(app, FAQActivity.class));
        assertEquals("FAQ", text(faq, R.id.tvToolbar));
        assertTrue(text(faq, R.id.tvFaqText).contains("75000 points"));
        HowToEarnActivity howToEarn = start(HowToEarnActivity.class, new Intent(app, HowToEarnActivity.class));
        assertEquals("How to Earn", text(howToEarn, R.id.tvToolbar));
        assertTrue(text(howToEarn, R.id.tvHowToEarnText).contains("5 points"));
    }

    @Test
    public void theReceiverIsDeclared() throws Exception {
        // getReceiverInfo throws when the manifest declares no such receiver, which is why the
        // test declares Exception.
        assertEquals(MyReceiver.class.getName(), app.getPackageManager()
                .getReceiverInfo(new ComponentName(app, MyReceiver.class), 0).name);
    }
}
