/*
 * Shows the user's own refer code on a screen reached at first launch and lets them enter someone
 * else's code. The own code comes in the intent extra "refercode". If a code is entered, it is
 * written as installedReferCode into this device's "Point" record. Continue always goes on to
 * MainActivity and finishes this screen.
 */
package com.zallelin.makesomemoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallelin.makesomemoney.R;
import com.zallelin.makesomemoney.utility.Pref;
import com.google.firebase.database.FirebaseDatabase;

public class ReferCodeActivity extends AppCompatActivity {

    private TextView tvToolbar;
    private ImageView imgToolbar;
    private ImageView imageViewRedeem;
    private EditText etReferCode;
    private Button btnContinue;
    TextView mTvReferCode;
    Pref _pref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_code);
        initialize();
        onClick();
    }

    private void initialize() {
        _pref = new Pref(this);
        tvToolbar = findViewById(R.id.tvToolbar);
        imgToolbar = findViewById(R.id.imgToolbar);
        imageViewRedeem = findViewById(R.id.imageViewRedeem);
        mTvReferCode = findViewById(R.id.refer_code);
        etReferCode = findViewById(R.id.etReferCode);
        btnContinue = findViewById(R.id.btnContinue);
        tvToolbar.setText("Refer Code");
        imgToolbar.setVisibility(View.GONE);
        // getLongExtra falls back to 0, so a start without the extra shows "Refer Code : 0".
        mTvReferCode.setText("Refer Code : " + String.valueOf(getIntent().getLongExtra("refercode", 0)));
    }

    private void onClick() {
        imageViewRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String referCode = etReferCode.getText().toString().trim();
                // A blank field skips the write and the user still moves on. Otherwise the text is
                // stored as a number, e.g. "4821" becomes 4821.
                if (!referCode.isEmpty()) {
                    FirebaseDatabase.getInstance().getReference().child("Point").child(_pref.getDeviceID())
                            .child("installedReferCode").setValue(Long.parseLong(referCode));
                }
                // Starting MainActivity and then finishing takes this screen off the back stack,
                // so back from the main screen does not return here.
                startActivity(new Intent(ReferCodeActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
