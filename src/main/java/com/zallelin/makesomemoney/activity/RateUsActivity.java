/*
 * Shows the user's refer code and a button that opens the app's Play Store page, and records on
 * the first tap that the user has rated. The point, rate and refer code arrive as Intent extras
 * from MainActivity. The first tap turns rate from 0 to 1, and updatePoint writes rated and point
 * back under Point/<deviceId>.
 */
package com.zallelin.makesomemoney.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallelin.makesomemoney.R;
import com.zallelin.makesomemoney.model.PointModel;
import com.zallelin.makesomemoney.utility.Pref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class RateUsActivity extends AppCompatActivity {

    private TextView tvToolbar;
    private ImageView imgToolbar;
    Pref _pref;
    LinearLayout mLLRateUs;
    private AdView adView;
    TextView mTvReferCode;

    /**
     * Both values are copied from the Intent in initialize, and updatePoint writes point back
     * unchanged.
     */
    long point = 0;
    long rate = 0;
    private ImageView imageViewRedeem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        initialize();
        onClick();

    }

    private void initialize() {
        point = getIntent().getLongExtra("point", 0);
        rate = getIntent().getLongExtra("rate",0);
        mTvReferCode = findViewById(R.id.refer_code);
        // A missing extra is shown as 0.
        mTvReferCode.setText( "Refer Code : " + String.valueOf(getIntent().getLongExtra("myReferCode", 0)));
        _pref = new Pref(this);
        tvToolbar = findViewById(R.id.tvToolbar);
        imgToolbar = findViewById(R.id.imgToolbar);
        mTvReferCode = findViewById(R.id.refer_code);
        tvToolbar.setText("Rate Us");
        mLLRateUs = findViewById(R.id.llClickNew);
        imgToolbar.setVisibility(View.GONE);
        imageViewRedeem = findViewById(R.id.imageViewRedeem);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private void onClick() {
        imageViewRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mLLRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a rated value that arrived as 0 is changed and written, and only on the
                // first tap on this screen; later taps just open the store.
                if (rate == 0) {
                    rate = 1;
                    updatePoint();
                }
                final String appPackageName = "com.zallelin.makesomemoney";

                try {
                    // The market scheme opens the Play Store app; if no app handles it,
                    // ActivityNotFoundException falls back to the web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }


    /**
     * Builds a whole PointModel from this screen's values and replaces the device's record; if the
     * write reports an error, the balance is still saved to Pref.
     */
    private void addPoint() {
        PointModel pointModel = new PointModel();
        pointModel.setPoint(point);
        pointModel.setRated(rate);
        pointModel.setMyReferCode(getIntent().getLongExtra("myReferCode", 0));
        pointModel.setLastCheckIn("Not checked yet");
        DatabaseReference dataRef = FirebaseDatabase.getInstance().getReference().child("Point");
        dataRef
                .child(_pref.getDeviceID())
                .setValue(pointModel, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                        if (databaseError != null) {
                            _pref.savePoint(point);
                        }
                    }
                });

    }

    /**
     * Sets point and rated as two separate child writes, so the rest of the record, such as the
     * refer codes and last check-in, is left as it is; Pref is updated without waiting for either
     * write.
     */
    private void updatePoint() {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("Point").child(_pref.getDeviceID()).child("point").setValue(point);
        mDatabase.child("Point").child(_pref.getDeviceID()).child("rated").setValue(rate);
        _pref.savePoint(point);

    }


}
