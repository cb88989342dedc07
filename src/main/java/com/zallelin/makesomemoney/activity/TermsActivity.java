/*
 * Shows a fixed legal text screen along with a banner ad and a full-screen interstitial ad from
 * the Google Mobile Ads SDK. onCreate inflates the layout, then initialize binds the views, sets
 * the toolbar title, starts both ad loads with one shared AdRequest and fills the text view.
 * onClick then wires the close button and the interstitial listener. The interstitial can be shown
 * from two places, the load callback and onResume, and both go through showInterstitial. The
 * banner view is released in onDestroy.
 */
package com.zallelin.makesomemoney.activity;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallelin.makesomemoney.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Screen showing the fixed terms and privacy text with a banner ad and an interstitial that pops
 * up as soon as it loads while the screen is in front, or when the screen comes back to the front.
 * The image button closes it.
 */
public class TermsActivity extends AppCompatActivity{
    /**
     * Created in initialize and read by the listener callback, onResume and showInterstitial. It
     * is assigned in onCreate, so it is already set when onResume first runs, because Android
     * always calls onCreate before onResume.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Banner bound from the layout, kept as a field so onDestroy can release it.
     */
    private AdView adView;
    /**
     * Toolbar image that this screen hides; only initialize uses it.
     */
    private ImageView imgToolbar;
    /**
     * Receives the whole terms and privacy text in initialize.
     */
    private TextView tvTerms;
    /**
     * The close control; its click handler only leaves the screen.
     */
    private ImageView imageViewRedeem;

    /**
     * Toolbar title view, given a fixed title in initialize.
     */
    private TextView tvToolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initialize, because every findViewById there searches
        // this content view and would return null without it.
        setContentView(R.layout.activity_terms);
        // initialize must run before onClick, because the listeners are attached to
        // imageViewRedeem and mInterstitialAd, both assigned in initialize. Swapping these two
        // calls would throw a NullPointerException.
        initialize();
        onClick();
    }
    /**
     * Binds the views, starts ad loading and fills the text. It runs once per activity instance,
     * from onCreate.
     */
    private void initialize() {
        tvToolbar = findViewById(R.id.tvToolbar);
        imgToolbar = findViewById(R.id.imgToolbar);
        // The title is a literal here rather than a string resource, so changing or translating it
        // means editing this line.
        tvToolbar.setText("Terms and Condition");

        // GONE rather than INVISIBLE, so the hidden image also takes no space in the toolbar
        // layout.
        imgToolbar.setVisibility(View.GONE);




        // The text view and close button are looked up in the same inflated layout as the toolbar
        // views above.
        tvTerms = findViewById(R.id.tvTerms);
        imageViewRedeem = findViewById(R.id.imageViewRedeem);
        // Initialises the SDK with the app id read from string resources, before any banner or
        // interstitial load below is requested.
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        adView = findViewById(R.id.adView);
        // One request built with default settings, reused for both the banner load and the
        // interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
         // The interstitial is tied to this activity's context, which it uses when it later shows
         // itself full-screen.
         mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a separate string resource and is set before loadAd, as the
        // interstitial needs a unit id to request an ad.
        mInterstitialAd.setAdUnitId(getString(R.string.add_Id));
        // Banner loading is asynchronous; the view fills in on its own once a response arrives.
        adView.loadAd(adRequest);
        // The interstitial load is also asynchronous, and its result arrives later through the
        // listener registered in onClick. This is the only interstitial load request made in the
        // whole class, so each activity instance asks for one ad.
        mInterstitialAd.loadAd(adRequest);
    tvTerms.setText("Terms of Use:\n" + "\n"
            + "MAKE SOME MONEY, This Terms of Use Agreement sets forth the standards of use of MAKE SOME MONEY Online Services (the “Service”). By using the MAKE SOME MONEY (the “App”) you" +
            "(the “Member”) agree to these terms and conditions. If you do not agree to the terms and" +
            "conditions of this agreement, you should immediately cease all usage of this App. We reserve the" +
            "right, at any time, to modify, alter, or update the terms and conditions of this agreement without" +
            "prior notice. Modifications will become effective immediately upon being posted at MAKE SOME MONEY App. Your continued use of the Service after amendments are posted constitutes an" +
            "acknowledgement and acceptance of the Agreement and its modifications. Except as provided in" +
            "this paragraph, this Agreement may not be amended.\n" + "\n" + "\n"
            + "Basic Information:\n" + "\n"
            + "MAKE SOME MONEY is providing Member with the Service via the Mobile Application. Member must provide \n"
            + "(1) all equipment necessary for their own Internet connection, including device and modem\n"
            + "(2) provide for Member’s access to the Internet, and (3) pay any fees relate with such connection.\n"
            + "By using the Mobile Application, you agree to only use the Service that are publicly accessible or" +
            "to which you are properly enrolled or subscribed. Additional Services may be made available from" +
            "time to time, with respect to which additional terms and conditions may be imposed by MAKE SOME MONEY via a separate click through or signed agreement." +
            "Your right to use the Site, Service, and Mobile Application is limited in scope, revocable, personal," +
            "non-transferable and non-exclusive. Provided that you comply at all times with these Terms of" +
            "Use and any separate agreement between you and MAKE SOME MONEY and subject to the" +
            "limitations set forth herein, you are authorised to access the App and, to the extent you are" +
            "eligible or otherwise subscribe, the Service. You are responsible for obtaining any equipment and" +
            "Internet service necessary to access the Site and Service." +
            "Except as expressly set forth in these Terms of Use or other written agreement between you and" +
            "MAKE SOME MONEY, no license or other right in or to the App or Service are granted to you, by" +
            "implication, estoppel, or otherwise, and all such licenses and rights are hereby reserved.\n" + "\n"

            + "User Conduct:\n" + "\n"
            + "You may not use the App or Service to:\n" +
            "1.\u00a0\u00a0acquire any rewards or item of value through the use of botnets or automated means or" +
            "through deception or misrepresentation in any respect;\n" +
            "2. post or transmit any information, data, text, images, files, links, software, chat, communication" +
            "or other content that is, or which MAKE SOME MONEY considers in its sole discretion to be," +
            "unlawful, harmful, threatening, abusive, harassing, defamatory, vulgar, offensive, obscene," +
            "pornographic, hateful or threatening to any group defined by race, religion, gender, national origin" +
            "or sexual orientation, or otherwise objectionable, including without limitation blatant expressions" +
            "of bigotry, prejudice, racism, hatred or excessive profanity or post any obscene, lewd, lascivious," +
            "excessively violent, harassing or otherwise objectionable content;\n" +
            "3.\u00a0\u00a0sell or promote any products or services;\n" +
            "4.\u00a0\u00a0introduce viruses, worms, Trojan horses and/or harmful code on the Internet;\n" +
            "5.\u00a0\u00a0display material that exploits children under 18 years of age;\n" +
            "6.\u00a0\u00a0post any material or otherwise infringe in any way or violate any copyright, patent, trademark," +
            "service mark, trade name, trade secret or other intellectual property right of any third party;\n" +
            "7.\u00a0\u00a0promote, solicit or participate in multi-level marketing or pyramid schemes;\n" +
            "8.\u00a0\u00a0harass, embarrass or cause distress or discomfort upon another participant, user or other" +
            "individual or entity;\n" +
            "9.\u00a0\u00a0impersonate any other person, including but not limited to, a customer, supplier, MAKE SOME MONEY., or any persons associated with MAKE SOME MONEY\n" +

            "10.\u00a0\u00a0publish or disclose any personally identifying information or private information about children" +
            "or any third parties without their consent (or their parent’s consent in case of a child under 18" +
            "years of age);\n" +
            "11.\u00a0\u00a0publish or transmit any unsolicited advertising, promotional materials, or any other forms of" +
            "solicitation;\n" +
            "12.\u00a0\u00a0intentionally or unintentionally violate any applicable local, state, national or foreign law," +
            "including but not limited to any regulations having the force of law while using or accessing the" +
            "Site or in connection with your use of the Service, in any manner; or\n" +
            "13.\u00a0\u00a0invade the privacy or violate any personal or proprietary right (including intellectual property" +
            "rights) of any person or entity.\n" +
            "You shall not: (a) modify, adapt or create derivative works based on the App, the Service available" +
            "from MAKE SOME MONEY. or the Site’s content; (b) “frame” or “mirror” any content or create" +
            "Internet “links” to or from the site; or (c) disassemble, reverse engineer, or decompile the Service" +
            "provided via this Site or its content, or access the Site or its content in order to build a" +
            "competitive product or service, build a product or service using similar ideas, features, functions" +
            "or graphics, or copy any ideas, features, functions or graphics." +
            "Any special rules for the use of certain content accessible through Services available through this" +
            "Site may be included elsewhere within the site and are incorporated into these Terms of Use by" +
            "reference.\n" +
            "\n" + "\n"
            + "User Termination:\n" + "\n"
            + "MAKE SOME MONEY and its products reserves the right, without prior notice and in its sole" +
            "discretion, to decide whether any Member violates these terms and conditions for any of the" +
            "above reasons or for any other reason, and if so, to remove offending content and/or terminate" +
            "your access to the Site and/or the Service." +
            "MAKE SOME MONEY App has the right to terminate the usage of the resource without previous" +
            "notification for Terms and Conditions, Privacy Policy violation or any criminal, fraudulent and" +
            "unauthorised activity. We can terminate your access to the resource any time without the need to" +
            "explain the reason. Your account will be deleted due to the above mentioned reasons.\n" + "\n" + "\n"
            + "Disclaimer of Warranties:\n" + "\n" +
            "To the fullest extent permitted by applicable law,MAKE SOME MONEY makes no representations" +
            "or warranties of any kind, express or implied, regarding the use or the results of this App in terms" +
            "of its correctness, accuracy, reliability, completeness or otherwise. MAKE SOME MONEY shall" +
            "have no liability for any interruptions in the use of this Site, or for failing to correct defects, or for" +
            "viruses or other harmful components spread by or through the App. MAKE SOME MONEY" +
            "disclaims all warranties with regard to the information provided, including the implied warranties" +
            "of merchantability and fitness for a particular purpose, and non-infringement. Some jurisdictions" +
            "do not allow the exclusion of implied warranties; therefore the above-referenced exclusion is" +
            "inapplicable.\n" + "\n" + "\n"
            + "Liability Limitations:\n" + "\n"
            + "MAKE SOME MONEY and its representatives have liability limitations as for the site and" +
            "application content, communication and conduct. We bear no responsibility for the following" +
            "situations: a) incorrect or inaccurate data appeared on the App as well as the any programming or" +
            "equipment errors which can influence the site work; b) errors and failures of software and" +
            "hardware, internet traffic or phone lines connection; c) third party unauthorised intervention into" +
            "the site working process; d) human or technical errors in account credits operations and" +
            "administrations; e) damage or loss to humans or property caused directly or indirectly by the" +
            "usage or misusage of the site or application.\n" + "\n" + "\n"
            + "Usage Limitations:\n" + "\n"
            + "MAKE SOME MONEY, its site and services can be used only by individuals older than 13 years" +
            "old. We do not provide any data to the individuals under 13 as well as collect any data from them." +
            "You can provide us with the evidences that a person under 13 uses our app or site, and we will" +
            "immediately delete certain account from our system and all personal data received from the user.\n" + "\n" + "\n"
            + "Guarantees:\n" + "\n" +
            "All users should use MAKE SOME MONEY App as it is with no guarantees implied or expressed." +
            "Your usage of the App resources is to be performed at your own risk and discretion. Any damage" +
            "or loss made to your smartphone or data while using the site or application are to your solely" +
            "responsibility. We may or may not reward the user. If we find any illegal activities we will not pay" +
            "the user. We do not pay the youtubers and other website, page, blog owners of any kind.\n" + "\n" + "\n"
            + "Liability Limitations:\n" + "\n"
            + "MAKE SOME MONEY and its representatives have liability limitations as for the site and" +
            "application content, communication and conduct. We bear no responsibility for the following" +
            "situations: a) incorrect or inaccurate data appeared on the site as well as the any programming or" +
            "equipment errors which can influence the site work; b) errors and failures of software and" +
            "hardware, internet traffic or phone lines connection; c) third party unauthorised intervention into" +
            "the site working process; d) human or technical errors in account credits operations and" +
            "administrations; e) damage or loss to humans or property caused directly or indirectly by the" +
            "usage or misusage of the site or application.\n" + "\n" + "\n"
            + "Cooperation:\n" + "\n"
            + "MAKE SOME MONEY App and service is not sponsored by any other non/for-profit organisation" +
            "including PayPal, Paytm presented and social media (Instagram, Facebook, Twitter).\n" + "\n" + "\n"
            + "Amendments:\n" + "\n"
            + "MAKE SOME MONEY has the right to change, correct or make addition to the following" +
            "conditions at any time. All modified, new and additional terms will be placed in the agreement for" +
            "public access. Your continued usage of the site and application means confirmed agreement to" +
            "follow updated standards.\n" + "\n" + "\n"
            + "Privacy Policy:\n" + "\n"
            + "Basic Information We are committed to maintaining the privacy of your information when you use our App, and" +
            "when we provide products that optimise the mobile marketplace inclusive of ads and app" +
            "download environments, on behalf of our mobile application provider clients (“Clients”).\n" + "\n" + "\n"
            + "How We Use Your Data:\n" + "\n"
            + "When you use certain features of our App, we may collect personally identifiable information from" +
            "you that may include your email address and mobile phone number. We automatically collect non-" +
            "personally identifiable information such as IP addresses and App usage information from you" +
            "when you visit our Website. Except as specifically set forth in this Privacy Policy, we will not share" +
            "your personally identifiable information outside of MAKE SOME MONEY." +
            "We may disclose and use personally identifiable information to resolve disputes, troubleshoot" +
            "problems, enforce our TERMS OF SERVICE (for example, when necessary to protect our or a third" +
            "party’s intellectual property or proprietary rights), or to alert you to changes in our policies or" +
            "agreements that may affect your use of our Website. We may also disclose personally identifiable" +
            "information when we, in our sole discretion, believe it is necessary or appropriate, in connection" +
            "with a sale or transfer of some or all of our assets in the Website, or when we, in good faith," +
            "believe that the law requires us to do so.\n" + "\n" + "\n"
            + "Importance:\n" + "\n"
            + "The privacy of our users is of utmost importance to us. Any personal data you provide (e-mail" +
            "address, personal ID, identification means for the site etc.) is being secured carefully and can be" +
            "used only for two-way communication and providing you with the important information about" +
            "your purchase and downloads, the latest updates about our policy and news." +
            "The only information we can ask you for in our app is your e-mail, name, country, age and paytm" +
            "phone number." +
            "When you provide us with your personal data, be sure that it will not be passed to any" +
            "unauthorised third party. Your personal data (including e-mail) cannot be used for any purposes" +
            "including statistics, analysis and distribution. Your e-mail can be used only for important" +
            "notifications, offers and reminders from our mobile app\n" + "\n" + "\n"
            + "Information Security:\n" + "\n"
            + "We guarantee that by using our app your personal data will be protected and secured. We use the" +
            "best services of electronic, managerial and physical opportunities to keep all collected information" +
            "100% safe and protected. Any data we collect online is protected from disclosure, destruction," +
            "third-party access, alteration and loss by reliable security measures. We make the most" +
            "dependable efforts to protect all data you provide us with. By using the latest security measures" +
            "we warn our users that we do not bear responsibility for any data loss, alteration or misuse made" +
            "by the third unauthorised party.\n" + "\n" + "\n"
            + "Children's Policy:\n" + "\n"
            + "MAKE SOME MONEY adheres to the Children’s Online Privacy Protection Act. We do not create" +
            "nor use any behavioral advertising segments of children under 13 as part of our Services. Our Site" +
            "is not directed at children under the age of 13. If we are made aware that we have received" +
            "personally identifiable information from someone under 13, we will use reasonable efforts to" +
            "remove that information from our records." +
            "Enjoy Using MAKE SOME MONEY!\n" + "\n" + "\n"
       );

        }
    /**
     * Registers the close handler and the interstitial listener. It is called once from onCreate,
     * after initialize has assigned both targets.
     */
    private void onClick() {

        imageViewRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the normal back handling, which finishes this activity unless something
                // else consumes the press. This returns the user to whatever screen started it.
                onBackPressed();

            }
        });
        // The callbacks here drive the on-load show path. onResume is the other path, and both end
        // in showInterstitial.
        mInterstitialAd.setAdListener(new AdListener() {
            // Shows the interstitial as soon as it has loaded
            @Override
            public void onAdLoaded() {
                // Because every onCreate starts a fresh interstitial load, the user sees a
                // full-screen ad each time this activity is created, whenever a fill arrives; a fill
                // that arrives while the screen is paused waits for onResume.
                if (!isFinishing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    // Goes through showInterstitial rather than calling show() directly, so both
                    // display paths apply the same isLoaded guard.
                    showInterstitial();
                }
            }



            // Left empty, so dismissing the interstitial requests no new ad. Any later display in
            // this instance depends only on what isLoaded reports when onResume runs again.
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
                // Only defers to the base class, so leaving the app through the ad triggers no
                // extra behaviour here.
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Runs on every return to the foreground, including the first start right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On the first start the load begun in initialize may not have finished. In that case
        // isLoaded is false, nothing is shown, and onAdLoaded handles the show once the ad arrives
        // while the screen is resumed.
        showInterstitial();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the superclass teardown runs. The interstitial
        // has no matching call here.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Called from onAdLoaded and onResume. The isLoaded() check keeps show() from being called on an
     * ad that is not ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Debug log written after each successful show() call; it has no effect on the ad
            // flow.
            Log.d("testerAdd","Mira");
        }
    }
}
