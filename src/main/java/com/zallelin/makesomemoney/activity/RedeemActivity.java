/*
 * Turns the saved points into a payout request. initialize() follows this device's "Point" record,
 * copies its total into the field point and shows it next to the 75000 threshold. The redeem
 * button checks the typed Paytm number and that total, then writes a request under "Redeem" and
 * sets the stored total to zero. The button judges the value from the last snapshot. onDestroy
 * removes the listener.
 */
package com.zallelin.makesomemoney.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

public class RedeemActivity extends AppCompatActivity {

    private TextView tvToolbar;
    private ImageView imgToolbar;
    private ImageView imageViewRedeem;
    private TextView tvPoint;
    private EditText etPaytm;
    private Button btnRedeem;
    Pref _pref;
    DatabaseReference pointRef;
    ValueEventListener pointListener;
    /**
     * Holds the total from the most recent snapshot. It starts at 0, so a click before any data
     * arrives fails the 75000 check.
     */
    long point = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        initialize();
        onClick();
    }

    private void initialize() {
        _pref = new Pref(this);
        tvToolbar = findViewById(R.id.tvToolbar);
        imgToolbar = findViewById(R.id.imgToolbar);
        imageViewRedeem = findViewById(R.id.imageViewRedeem);
        tvPoint = findViewById(R.id.tvPoint);
        etPaytm = findViewById(R.id.etPaytm);
        btnRedeem = findViewById(R.id.btnRedeem);
        tvToolbar.setText("Redeem");
        imgToolbar.setVisibility(View.GONE);

        pointRef = FirebaseDatabase.getInstance().getReference().child("Point").child(_pref.getDeviceID());
        pointListener = pointRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                PointModel pointModel = dataSnapshot.getValue(PointModel.class);
                if (pointModel != null) {
                    // Kept in a field because the click handler, not this callback, decides
                    // whether redeeming is allowed.
                    point = pointModel.getPoint();
                    tvPoint.setText("Your points : " + point + "\nNeeded to redeem : 75000");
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

        btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String paytm = etPaytm.getText().toString().trim();
                // The order matters: an empty number is reported before points are checked, so a
                // user with 80000 points and no number sees the Paytm prompt.
                if (paytm.isEmpty()) {
                    Toast.makeText(RedeemActivity.this, "Please enter your Paytm number", Toast.LENGTH_SHORT).show();
                } else if (point < 75000) {
                    Toast.makeText(RedeemActivity.this, "You need 75000 points to redeem", Toast.LENGTH_SHORT).show();
                } else {
                    // The whole balance is requested, not just 75000: with 80000 points the
                    // request carries 80000 and the balance then drops to 0.
                    Map<String, Object> request = new HashMap<>();
                    request.put("paytm", paytm);
                    request.put("point", point);
                    DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
                    // setValue replaces any earlier request of this device, which is why
                    // HistoryActivity only ever shows the latest one.
                    mDatabase.child("Redeem").child(_pref.getDeviceID()).setValue(request);
                    // Only the point child is zeroed, so last check-in and the other fields of the
                    // record are kept; the listener then delivers 0 and the label updates.
                    mDatabase.child("Point").child(_pref.getDeviceID()).child("point").setValue(0);
                    // The local cache follows the value just written to the database.
                    _pref.savePoint(0);
                    Toast.makeText(RedeemActivity.this, "Redeem request sent", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pointRef.removeEventListener(pointListener);
    }
}
