/*
 * Shows the user's own refer code and shares an install message containing it. The code arrives in
 * the "myReferCode" extra and is held in a field, so the label and the share handler use the same
 * value; a missing extra yields 0. Sharing goes through an ACTION_SEND chooser for plain text, and
 * the message carries the code and a Play Store link.
 */
package com.zallelin.makesomemoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallelin.makesomemoney.R;

public class ReferEarnActivity extends AppCompatActivity {

    private TextView tvToolbar;
    private ImageView imgToolbar;
    private ImageView imageViewRedeem;
    private Button btnShare;
    TextView mTvReferCode;
    long myReferCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        initialize();
        onClick();
    }

    private void initialize() {
        // Read before the views are bound, because the label below and the later share text both
        // use it.
        myReferCode = getIntent().getLongExtra("myReferCode", 0);
        tvToolbar = findViewById(R.id.tvToolbar);
        imgToolbar = findViewById(R.id.imgToolbar);
        imageViewRedeem = findViewById(R.id.imageViewRedeem);
        mTvReferCode = findViewById(R.id.refer_code);
        btnShare = findViewById(R.id.btnShare);
        tvToolbar.setText("Refer and Earn");
        imgToolbar.setVisibility(View.GONE);
        mTvReferCode.setText("Refer Code : " + String.valueOf(myReferCode));
    }

    private void onClick() {
        imageViewRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store link is built from this literal rather than from the context, so a
                // change of package name has to be made here as well.
                final String appPackageName = "com.zallelin.makesomemoney";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Install Make Some Money with my refer code " + myReferCode
                        + " : https://play.google.com/store/apps/details?id=" + appPackageName);
                // createChooser makes the system ask which app to send with, instead of using a
                // remembered default.
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }
}
