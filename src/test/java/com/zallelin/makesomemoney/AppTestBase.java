/*
 * Provides shared setup for the Robolectric tests. Each test starts with a fresh database
 * instance, READ_PHONE_STATE granted and DEVICE_ID as the phone's device id, so records written
 * under "Point" and DEVICE_ID are the ones the app reads. The helpers write and read database
 * paths, build records, start activities and advance time for ads. read() and start() both drain
 * the main looper, so listener callbacks have run before a test looks at the results.
 */
package com.zallelin.makesomemoney;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zallelin.makesomemoney.model.PointModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** A phone as the app expects it: READ_PHONE_STATE granted, a device id, network on, an empty database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The app stores this id through Pref and uses it as its key under "Point" and "Redeem".
     */
    protected static final String DEVICE_ID = "device-1";
    protected Application app;

    @Before
    public void setUpPhone() throws Exception {
        // A new app process: the database of the previous one is gone.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next FirebaseDatabase.getInstance() create a
        // new instance.
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
    }

    /**
     * Called with no keys it returns the root; db("Point", DEVICE_ID) walks child by child to that
     * device's record.
     */
    protected static DatabaseReference db(String... path) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        for (String key : path) {
            reference = reference.child(key);
        }
        return reference;
    }

    /**
     * Reads a value synchronously: the listener fires on the main looper, so idling it before
     * returning fills value[0] with the snapshot. A missing node gives null, and read(Long.class,
     * "Point", DEVICE_ID, "point") on a record holding 105 returns 105.
     */
    protected static <T> T read(final Class<T> type, String... path) {
        final Object[] value = new Object[1];
        db(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(getMainLooper()).idle();
        return type.cast(value[0]);
    }

    /**
     * Builds a record whose lastCheckIn is "Not checked yet", the value MainActivityTest expects a
     * newly created record to hold.
     */
    protected static PointModel record(long point, long rated, long myReferCode) {
        PointModel pointModel = new PointModel();
        pointModel.setPoint(point);
        pointModel.setRated(rated);
        pointModel.setMyReferCode(myReferCode);
        pointModel.setLastCheckIn("Not checked yet");
        return pointModel;
    }

    /**
     * setup() runs create, start and resume, and the idle afterwards lets database callbacks
     * registered in onCreate run before the test inspects the screen.
     */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    protected static void waitForAds() {
        // Moves the main looper's clock forward one second and runs every task due in that span;
        // the tests treat that as long enough for an ad to load, show and close.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
