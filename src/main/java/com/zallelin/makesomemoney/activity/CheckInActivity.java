/*
 * Lets the user claim a daily bonus of five points. initialize() attaches a live listener to this
 * device's record under "Point", keyed by the device id from Pref. Each snapshot replaces
 * pointModel and refreshes the last check-in label. The button handler then reads and edits that
 * same pointModel, so a claim depends on a snapshot having arrived first. A claim writes the whole
 * record back to the database and mirrors the new total into Pref, and onDestroy detaches the
 * listener that initialize() attached.
 */
package com.zallelin.makesomemoney.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallelin.makesomemoney.R;
import com.zallelin.makesomemoney.model.PointModel;
import com.zallelin.makesomemoney.utility.Pref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CheckInActivity extends AppCompatActivity {

    private TextView tvToolbar;
    private ImageView imgToolbar;
    private ImageView imageViewRedeem;
    private TextView tvLastCheckIn;
    private Button btnCheckIn;
    Pref _pref;
    /**
     * Latest record of this device as delivered by the listener; it is null until the first
     * snapshot, and again whenever the node holds no data.
     */
    PointModel pointModel;
    DatabaseReference mDatabase;
    ValueEventListener pointListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        // initialize() must run before onClick() because the click handlers use the views it looks
        // up.
        initialize();
        onClick();
    }

    private void initialize() {
        _pref = new Pref(this);
        tvToolbar = findViewById(R.id.tvToolbar);
        imgToolbar = findViewById(R.id.imgToolbar);
        imageViewRedeem = findViewById(R.id.imageViewRedeem);
        tvLastCheckIn = findViewById(R.id.tvLastCheckIn);
        btnCheckIn = findViewById(R.id.btnCheckIn);
        tvToolbar.setText("Check In");
        imgToolbar.setVisibility(View.GONE);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Point").child(_pref.getDeviceID());
        // The returned listener is kept so that onDestroy can remove exactly this one.
        pointListener = mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This is replaced on every change, so a value written by another screen, such as
                // Redeem zeroing the points, shows up here too.
                pointModel = dataSnapshot.getValue(PointModel.class);
                if (pointModel != null) {
                    tvLastCheckIn.setText("Last check in : " + pointModel.getLastCheckIn());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void onClick() {
        imageViewRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the day stamp as dd-MM-yyyy with Locale.US, the same format that gets
                // stored, so a second click on the same calendar day produces an equal string and
                // is refused.
                String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
                if (today.equals(pointModel.getLastCheckIn())) {
                    Toast.makeText(CheckInActivity.this, "Today's check in is done, come back tomorrow", Toast.LENGTH_SHORT).show();
                } else {
                    // Adds 5 to the latest total, e.g. 100 becomes 105, and stamps today's date so
                    // the equality check above blocks a repeat until the local date changes.
                    pointModel.setPoint(pointModel.getPoint() + 5);
                    pointModel.setLastCheckIn(today);
                    // Overwrites the whole node with the edited record; the listener then fires
                    // with the stored values and updates the label.
                    mDatabase.setValue(pointModel);
                    // Keeps the locally cached total equal to the value just written.
                    _pref.savePoint(pointModel.getPoint());
                    Toast.makeText(CheckInActivity.this, "5 points added", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addValueEventListener call in initialize().
        mDatabase.removeEventListener(pointListener);
    }
}
