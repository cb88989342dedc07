/*
 * Hosts the home screen: a drawer of links, two banner ads, and a play button that shows an
 * interstitial ad and credits 5 points when the ad closes. onCreate sets up the views and ads,
 * asks for runtime permissions so the telephony device ID can be saved in Pref, then attaches a
 * live Firebase listener on Point/<deviceId>. That listener copies the stored record into the
 * point, rate and refer-code fields, which the drawer links pass on as Intent extras. When no
 * record exists, the listener seeds one through addPoint, which then opens ReferCodeActivity in a
 * fresh task. onDestroy removes the listener.
 */
package com.zallelin.makesomemoney.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.zallelin.makesomemoney.R;
import com.zallelin.makesomemoney.model.PointModel;
import com.zallelin.makesomemoney.utility.NetworkConnectionCheck;
import com.zallelin.makesomemoney.utility.PermissionClass;
import com.zallelin.makesomemoney.utility.Pref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.mukesh.permissions.AppPermissions;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {


    private DrawerLayout dlMain;
    private ImageView imageView;
    private LinearLayout llPlayNew;
    private Pref _pref;
    private NetworkConnectionCheck connectionCheck;
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    private InterstitialAd mInterstitialAd;
    /**
     * True while the drawer is fully open and false once it closes; only the drawer listener below
     * sets it.
     */
    private Boolean mslideState = false;

    private TextView tvCheckIn;
    private TextView tvRedeem;
    private TextView tvRate;
    private TextView tvRefer;
    private TextView tvClick;
    private TextView tvPointMain;
    private TextView tvTermsCondition;
    private TextView tvHowToEarn;
    private TextView tvHistory;
    private TextView tvFAQ;
    SeekBarCompat seekBar;
    /**
     * The current balance, mirrored from Point/<deviceId>/point; each award is added here first
     * and then written back.
     */
    long point = 0;
    /**
     * Holds the record's rated value, which is forwarded to RateUsActivity and ReferCodeActivity.
     */
    long rate = 0;
    /**
     * This device's own refer code, read from the record or made by generateReferCode when the
     * record is missing.
     */
    long myReferCode;
    long installedReferCode;
    ProgressDialog progressDialog;
    /**
     * Query and listener are kept together so onDestroy can detach exactly the listener that
     * getMyPoint attached.
     */
    Query myPointQuery;
    ValueEventListener myPointListener;

    AppPermissions mRuntimePermission;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initialize must run first, because the later calls use the Pref, connection check, views
        // and progress dialog it creates.
        initialize();
        permissionAll();
        onClick();
        // getMyPoint builds its database path from the device ID stored in Pref.
        getMyPoint();

    }

    private void initialize() {
        _pref = new Pref(this);
        connectionCheck = new NetworkConnectionCheck(this);
        dlMain = findViewById(R.id.dlMain);
        imageView = findViewById(R.id.imageView);
        llPlayNew = findViewById(R.id.llPlayNew);
        tvCheckIn = findViewById(R.id.tvCheckIn);
        tvRedeem = findViewById(R.id.tvRedeem);
        tvPointMain = findViewById(R.id.tvPointMain);
        tvTermsCondition = findViewById(R.id.tvTermsCondition);
        tvHowToEarn = findViewById(R.id.tvHowToEarn);
        tvHistory = findViewById(R.id.tvHistory);
        tvFAQ = findViewById(R.id.tvFAQ);
        tvClick = findViewById(R.id.tvClick);
        tvRefer = findViewById(R.id.tvRefer);
        Log.d("IMEI", _pref.getDeviceID());
        tvRate = findViewById(R.id.rate);
        seekBar = findViewById(R.id.seekbar);
        // The bar only displays progress: it is capped at 75000 and disabled so the user cannot
        // drag it, and updatePoint and addPoint set it to the point total.
        seekBar.setMax(75000);
        seekBar.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        // The dialog cannot be cancelled, so only the Firebase and ad callbacks can hide it.
        progressDialog.setCancelable(false);

        // Being offline only shows a warning; setup continues and the Firebase listener is still
        // attached.
        if (!connectionCheck.isNetworkAvailable()) {
            connectionCheck.getNetworkActiveAlert().show();
        }


        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        AdView adView = findViewById(R.id.adView);
        AdView adView1 = findViewById(R.id.adView1);
        // Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);

        // Both banners share one request, and the interstitial gets its own.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView1.loadAd(adRequest);
        mInterstitialAd.setAdUnitId(getString(R.string.add_Id));
        // Loading starts here so an ad may already be ready when the play button is tapped.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads, but only while this screen is in the
                // foreground, because the load can finish after the user has left or while the
                // activity is finishing.
                if (!isFinishing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Hides the dialog that showInterstitial opened, which cannot be cancelled by the
                // user.
                progressDialog.hide();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Each closed interstitial is worth 5 points: a balance of 120 becomes 125, and
                // updatePoint writes that total.
                point = point + 5;
                if (point == 0) {
                    addPoint();
                } else {
                    if (connectionCheck.isNetworkAvailable()) {
                        updatePoint();
                    } else {
                        // Offline, the extra points stay only in the in-memory field and nothing
                        // is written.
                        Toast.makeText(MainActivity.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }


    private void permissionAll() {
        // From Android 6.0 on, phone-state access is a runtime permission. The device ID is read
        // here only if the whole permission set is already granted; otherwise a request goes out
        // and onRequestPermissionsResult does the read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRuntimePermission = new AppPermissions(this);
            if (mRuntimePermission.hasPermission(PermissionClass.ALL_PERMISSIONS)) {
                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    String deviceId = telephonyManager.getDeviceId();
                    Log.e("DEVICEID", deviceId);
                    _pref.saveDeviceID(deviceId);
                }
            } else {

                // Request code 0 is the value onRequestPermissionsResult matches on.
                mRuntimePermission.requestPermission(PermissionClass.ALL_PERMISSIONS, 0);


            }
        } else {
            // Before Android 6.0, permissions are granted at install time, so the ID is read
            // directly.
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            String deviceId = telephonyManager.getDeviceId();
            Log.e("DEVICEID", deviceId);
            _pref.saveDeviceID(deviceId);


        }
    }

    private void onClick() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dlMain.openDrawer(Gravity.LEFT);
            }
        });

        dlMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mslideState = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mslideState = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        llPlayNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (connectionCheck.isNetworkAvailable()) {

                    showInterstitial();


                } else {
                    connectionCheck.getNetworkActiveAlert().show();

                }
            }
        });


        tvCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CheckInActivity.class));
                // Closing the drawer after starting the next screen leaves it shut when the user
                // comes back.
                dlMain.closeDrawer(Gravity.START);


            }
        });

        tvRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, RedeemActivity.class));
                dlMain.closeDrawer(Gravity.START);
            }
        });

        tvRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ReferEarnActivity.class);
                // ReferEarnActivity receives the code held in memory, which stays 0 until
                // getMyPoint's listener has delivered a record or generated a code.
                intent.putExtra("myReferCode", myReferCode);
                startActivity(intent);
                dlMain.closeDrawer(Gravity.START);
            }
        });
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, RateUsActivity.class);
                // RateUsActivity writes these values back to the database, so they come from the
                // latest listener update.
                intent.putExtra("rate", rate);
                intent.putExtra("point", point);
                intent.putExtra("myReferCode", myReferCode);
                startActivity(intent);
                dlMain.closeDrawer(Gravity.LEFT);

            }
        });

        tvTermsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TermsActivity.class));
                dlMain.closeDrawer(Gravity.LEFT);
            }
        });

        tvFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FAQActivity.class));
                dlMain.closeDrawer(Gravity.LEFT);
            }
        });
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                dlMain.closeDrawer(Gravity.LEFT);
            }
        });
        tvHowToEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HowToEarnActivity.class));
                dlMain.closeDrawer(Gravity.LEFT);
            }
        });


    }


    private void showInterstitial() {
        // If an ad is already loaded it is shown at once; otherwise the dialog stays up until
        // onAdLoaded shows the ad or onAdFailedToLoad hides the dialog.
        progressDialog.show();
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        if (mInterstitialAd.isLoaded()) {
            progressDialog.hide();
            mInterstitialAd.show();

        } else {

            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // Only the request made in permissionAll, code 0, is handled.
        if (requestCode == 0) {
            ArrayList<Integer> permissionResults = new ArrayList<>();
            for (int grantResult : grantResults) {
                permissionResults.add(grantResult);
            }

            // Every requested permission must be granted; a single denial skips the device ID
            // read.
            if (!permissionResults.contains(PackageManager.PERMISSION_DENIED)) {


                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

                // READ_PHONE_STATE is checked again before getDeviceId, which requires it.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    String deviceId = telephonyManager.getDeviceId();
                    Log.e("DEVICEID", deviceId);
                    _pref.saveDeviceID(deviceId);
                }

            }
        }
    }


    /**
     * Writes only the point child of this device's record, then puts the same total into the seek
     * bar, Pref and the label without waiting for the write. The listener in getMyPoint watches
     * the parent node, so this write also triggers its onDataChange.
     */
    private void updatePoint() {

        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("Point")
                .child(_pref.getDeviceID())
                .child("point");

        mDatabase.setValue(point);
        seekBar.setProgress((int) point);
        _pref.savePoint(point);
        tvPointMain.setText(String.valueOf(point));
    }

    /**
     * The listener stays attached, so onDataChange runs on the first load and again on every later
     * change under Point/<deviceId>, including this activity's own writes.
     */
    private void getMyPoint() {
        progressDialog.show();
        myPointQuery = FirebaseDatabase.getInstance().getReference().child("Point").child(_pref.getDeviceID());
        myPointListener = myPointQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                progressDialog.hide();
                if (dataSnapshot != null) {

                    // A missing node maps to null, and that is how a first run is detected.
                    PointModel pointModel = dataSnapshot.getValue(PointModel.class);
                    if (pointModel != null) {
                        point = pointModel.getPoint();
                        rate = pointModel.getRated();
                        installedReferCode = pointModel.getInstalledReferCode();
                        myReferCode = pointModel.getMyReferCode();
                        _pref.savePoint(point);
                        tvPointMain.setText(String.valueOf(point));
                        dlMain.setVisibility(View.VISIBLE);
                    } else {
                        point = 0;
                        installedReferCode = 0;

                        // A new device starts with zero points, no installed code and a fresh
                        // random refer code, and addPoint writes these as a new record.
                        myReferCode = generateReferCode();
                        _pref.savePoint(point);
                        tvPointMain.setText("0");
                        addPoint();

                    }

                } else {
                    point = 0;
                    installedReferCode = 0;
                    myReferCode = generateReferCode();
                    addPoint();


                }
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressDialog.hide();

            }
        });


    }


    /**
     * Writes a whole PointModel, replacing any record under this device ID; lastCheckIn starts as
     * fixed text, and a myReferCode of 0 is left unset in the model.
     */
    private void addPoint() {
        PointModel pointModel = new PointModel();
        pointModel.setPoint(point);
        pointModel.setRated(rate);
        pointModel.setLastCheckIn("Not checked yet");
        if (myReferCode != 0) {
            pointModel.setMyReferCode(myReferCode);
        }
        pointModel.setInstalledReferCode(installedReferCode);
        DatabaseReference dataRef = FirebaseDatabase.getInstance().getReference().child("Point");
        dataRef
                .child(_pref.getDeviceID())
                .setValue(pointModel, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                        progressDialog.hide();
                        if (databaseError != null) {
                            _pref.savePoint(point);
                            seekBar.setProgress((int) point);
                            tvPointMain.setText(String.valueOf(point));


                        } else {
                            //if action completed successfully
                            tvPointMain.setText("0");
                        }

                        // Whatever the write result, the user is sent to ReferCodeActivity with
                        // these values; NEW_TASK with CLEAR_TASK removes this activity from the
                        // back stack.
                        Intent intent = new Intent(MainActivity.this, ReferCodeActivity.class);
                        intent.putExtra("rate", rate);
                        intent.putExtra("point", point);
                        intent.putExtra("refercode", myReferCode);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows an interstitial that finished loading while the screen was in the background,
        // since onAdLoaded skips showing it then.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    private long generateReferCode() {
        // Seeded from System.nanoTime(); nextInt bounds the code to the range 0 to 999,999,999.
        Random random = new Random(System.nanoTime());
        return random.nextInt(1000000000);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the dialog and closes the drawer so neither is still showing when the user
        // returns.
        progressDialog.dismiss();
        dlMain.closeDrawer(Gravity.LEFT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener from getMyPoint so database changes stop reaching this destroyed
        // activity.
        myPointQuery.removeEventListener(myPointListener);
    }


}
