/*
 * Shows a fixed help screen. initialize() binds the shared toolbar views, sets the title, hides
 * the toolbar image and fills the single text view with question-and-answer text. onClick() makes
 * the back icon close the screen. The figures in the text (5 points per ad and per daily check-in,
 * 75000 to redeem) are literals, separate from the numbers that CheckInActivity and RedeemActivity
 * use, so they must be changed alongside them.
 */
package com.zallelin.makesomemoney.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallelin.makesomemoney.R;

public class FAQActivity extends AppCompatActivity {

    private TextView tvToolbar;
    private ImageView imgToolbar;
    private ImageView imageViewRedeem;
    private TextView tvFaqText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initialize();
        onClick();
    }

    private void initialize() {
        tvToolbar = findViewById(R.id.tvToolbar);
        imgToolbar = findViewById(R.id.imgToolbar);
        imageViewRedeem = findViewById(R.id.imageViewRedeem);
        tvFaqText = findViewById(R.id.tvFaqText);
        tvToolbar.setText("FAQ");
        // The toolbar image is hidden on this screen, and imageViewRedeem serves as the back
        // control instead.
        imgToolbar.setVisibility(View.GONE);
        tvFaqText.setText("How do I earn points?\n"
                + "Tap Play on the main screen: each ad you watch and close adds 5 points. "
                + "Check in once a day for 5 more.\n\n"
                + "When can I redeem?\n"
                + "At 75000 points. Open Redeem, enter your Paytm number and send the request.\n\n"
                + "Where do I see my request?\n"
                + "Under History.\n\n"
                + "What is my refer code?\n"
                + "Every user gets one on first launch. Share it from Refer and Earn; a new user "
                + "enters it on the refer code screen of their first launch.");
    }

    private void onClick() {
        imageViewRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this screen and returns to whichever screen started it.
                onBackPressed();
            }
        });
    }
}
