/*
 * Shows the redeem request of this device. initialize() attaches a live listener to the "Redeem"
 * node under the device id from Pref and rewrites the single text view on every change. onDestroy
 * removes that listener again. RedeemActivity writes the request with setValue on that same node,
 * so each device holds one request and the screen shows the latest one rather than a list.
 */
package com.zallelin.makesomemoney.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallelin.makesomemoney.R;
import com.zallelin.makesomemoney.utility.Pref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

public class HistoryActivity extends AppCompatActivity {

    private TextView tvToolbar;
    private ImageView imgToolbar;
    private ImageView imageViewRedeem;
    private TextView tvRedeemHistory;
    Pref _pref;
    DatabaseReference redeemRef;
    ValueEventListener redeemListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initialize();
        onClick();
    }

    private void initialize() {
        _pref = new Pref(this);
        tvToolbar = findViewById(R.id.tvToolbar);
        imgToolbar = findViewById(R.id.imgToolbar);
        imageViewRedeem = findViewById(R.id.imageViewRedeem);
        tvRedeemHistory = findViewById(R.id.tvRedeemHistory);
        tvToolbar.setText("History");
        imgToolbar.setVisibility(View.GONE);

        redeemRef = FirebaseDatabase.getInstance().getReference().child("Redeem").child(_pref.getDeviceID());
        redeemListener = redeemRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A raw Map is used because the node holds the paytm and point pair written by
                // RedeemActivity. A node with point 75000 reads as "Redeem request : 75000 points
                // to Paytm " followed by the number. A missing node gives null, which the else
                // branch reports as no request.
                Map request = dataSnapshot.getValue(Map.class);
                if (request != null) {
                    tvRedeemHistory.setText("Redeem request : " + request.get("point") + " points to Paytm " + request.get("paytm"));
                } else {
                    tvRedeemHistory.setText("No redeem request yet");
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the listener added in initialize(), so updates stop reaching a destroyed
        // screen.
        redeemRef.removeEventListener(redeemListener);
    }
}
