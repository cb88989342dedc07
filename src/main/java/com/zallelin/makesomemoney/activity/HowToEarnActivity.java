/*
 * Shows a fixed screen that explains the ways to earn points. initialize() titles the shared
 * toolbar, hides its image and sets a four-step text, and onClick() wires the back icon. The
 * numbers in the text (5 points per ad, 5 once a day, 75000 to redeem) are literals that have to
 * be kept in step by hand with CheckInActivity and RedeemActivity.
 */
package com.zallelin.makesomemoney.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallelin.makesomemoney.R;

public class HowToEarnActivity extends AppCompatActivity {

    private TextView tvToolbar;
    private ImageView imgToolbar;
    private ImageView imageViewRedeem;
    private TextView tvHowToEarnText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_earn);
        initialize();
        onClick();
    }

    private void initialize() {
        tvToolbar = findViewById(R.id.tvToolbar);
        imgToolbar = findViewById(R.id.imgToolbar);
        imageViewRedeem = findViewById(R.id.imageViewRedeem);
        tvHowToEarnText = findViewById(R.id.tvHowToEarnText);
        tvToolbar.setText("How to Earn");
        imgToolbar.setVisibility(View.GONE);
        tvHowToEarnText.setText("1. Tap Play on the main screen and watch the ad: 5 points for each ad you close.\n\n"
                + "2. Check in every day: 5 points once a day.\n\n"
                + "3. Share your refer code from Refer and Earn; your friends enter it on their first launch.\n\n"
                + "4. At 75000 points, redeem them to your Paytm number. Your request shows under History.");
    }

    private void onClick() {
        imageViewRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon finishes this screen and returns to the one that opened it.
                onBackPressed();
            }
        });
    }
}
