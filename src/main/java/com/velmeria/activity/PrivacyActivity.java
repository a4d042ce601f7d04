/*
 * Shows a fixed privacy policy by writing eleven hard-coded paragraphs into TextViews of the
 * activity_privacy layout, and offers two ways to leave the screen. onCreate starts loading an
 * interstitial ad through initializead before any text is set, so the ad has the reading time to
 * finish loading. The back key goes through backpress, which shows the ad only if the SDK reports
 * it loaded and then finishes either way. The up arrow finishes directly. The interstitialAd field
 * is the only shared state: it is created in onCreate, polled by backpress and released in
 * onDestroy.
 */
package com.velmeria.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velmeria.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class PrivacyActivity extends AppCompatActivity {

    /**
     * It stays null until initializead runs, and backpress and onDestroy both dereference it
     * without a check.
     */
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // and the action bar are built with it.
        setTheme(R.style.AppThemecompat);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initializead();
        // getSupportActionBar is used without a null check, so the theme set above must provide an
        // action bar or onCreate throws here.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each lookup pairs one layout id with one paragraph set below. The ids are not
        // consecutive, so a new section needs its own id in activity_privacy, matched by a new
        // lookup and setText.
        TextView textview = findViewById(R.id.privacy2);
        TextView textview1 = findViewById(R.id.privacy4);
        TextView textview2 = findViewById(R.id.privacy6);
        TextView textview3 = findViewById(R.id.privacy8);
        TextView textview4 = findViewById(R.id.privacy10);
        TextView textview5 = findViewById(R.id.privacy14);
        TextView textview6 = findViewById(R.id.privacy16);
        TextView textview7 = findViewById(R.id.privacy18);
        TextView textview8 = findViewById(R.id.privacy20);
        TextView textview9 = findViewById(R.id.privacy22);
        TextView textview10 = findViewById(R.id.privacy24);

        // The wording is built from inline string literals rather than resources, so any text
        // change is a code change. Each "\n" + "\n" pair leaves one blank line between paragraphs
        // in the same TextView.
        textview.setText("We are the sole owners of the information collected on this site. We only have access to/collect information that you voluntarily give us via direct contact from you. We will not sell this information to anyone.Unless you ask us not to, we may contact you via email in the future to tell you about specials, new products or services, or changes to this privacy policy. The app is for daily and normal use by individuals, any commercial use of the app is strictly prohibited.\n" +
                "\n" +
                "Developer is not responsible for any kind of problems/loss faced to user. The app does not contain any viruses.\n" +
                "\n" +
                "There is No any code or script has been written that can harm your phone,or device your are using. The app does not make any call.\n" +
                "\n" +
                "Developer is not responsible at all for any kind of damage or anything loss.\n" +
                "\n"+"The app is for fun only, there is no intention to harm anyone any kindof physically and mentally.");
        textview1.setText("You may opt out of any future contacts from us at any time, contacting us on by email at appsupport@mail.example By contacting us via appsupport@mail.example you can also: see what data we have about you if any, change/correct any data we have about you, have us delete any data we have about you, express any concern you have about our use of your data.");
        textview2.setText("We take every possible precaution to protect personal information from misuse, loss or unauthorized access, however, we cannot pledge that personal information will not be vulnerable to unauthorized access. Therefore, we have put various safeguards to secure customer’s personal information.");
        textview3.setText("We may collect non-personal information, such as data that does not allow direct association with any specific individual. Non-personal data is collected, used, transferred, and disclosed for a number of purposes. These purposes include the use of cookies and other technologies that give us a better understanding of our users' needs. We use information collected from cookies to improve users' experience and the overall quality of our services.");
        textview4.setText("No personal information will be collected when you are using this app. When you use our email support services, we collect your correspondence in order to build up a public knowledge base, which will be available to all users of the site. Your correspondence will most likely not be used verbatim, but paraphrased in an FAQ format. We use the information collected through this app product: (I) to communicate with you; (II) to process your requests and transactions; (III) to improve the app; (IV) to customize the services and/or products we provide to you; (V) to assist with our product and service development; (VI) to perform marketing analysis; and (VII) for other purposes related to our business");
        textview5.setText("Our App Service does not store any other third part service passwords. Your account information is not disclosed to this app and you are free to cancel any of your social networking website connections with this app at any time.");
        textview6.setText("We regularly review our own compliance with our Privacy Policy. If you submit a formal written complaint, we will contact you and try our best to resolve the issue.");
        textview7.setText("Our Privacy Policy may change occasionally. We will not reduce your rights under this Privacy Policy without providing explicit, advance notice. We will post any privacy policy changes on this page and, in the event of significant changes, we will provide a more prominent notice (such as an email notification).");
        textview8.setText("Camera for Android asks for permissions to use READ_PHONE_STATE and READ_EXTERNAL_STORAGE feature provided by mobile device is used to is to share picture with friends, picture are safe by bringing social account to send to friends. Camera for Android asks for CAMERA permissions is for using the camera to take photoes and record videos. Camera for Android use the RECORD_AUDIO permissions is to record audio when recording videos.");
        textview9.setText("If you have any questions regarding privacy while using the Apps, please contact us via email at appsupport@mail.example");
        textview10.setText("Our Privacy, Policy may change from time to time and all updates will be posted on this page.If you feel that we are not abiding by this privacy policy, you should contact us immediately via email : appsupport@mail.example.");


    }
    /**
     * Only android.R.id.home is handled here, and it calls finish directly. Unlike the back key,
     * the up arrow therefore never shows the interstitial. Every other item falls through to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId()==android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The loaded state is polled here because the listener callbacks record nothing. finish runs
     * right after show in the loaded branch too, so the activity closes while the ad is on screen.
     */
    private void backpress()
    {
        if (interstitialAd.isAdLoaded())
        {
            interstitialAd.show();
            finish();
        }
        else
        {
            finish();
        }
    }
    /**
     * Builds the interstitial with the placement id from the facebook_interstitial string
     * resource, attaches a listener and starts an asynchronous load. The outcome is learned only
     * later, through isAdLoaded in backpress.
     */
    void initializead() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_interstitial));
        // Every callback body is empty. A failed load reaches onError and changes nothing, so
        // isAdLoaded stays false and back simply finishes.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();
    }
    @Override
    public void onBackPressed() {
        backpress();
    }
    @Override
    protected void onDestroy() {
        // The ad is released before the superclass teardown. This relies on onCreate having called
        // initializead, because interstitialAd would otherwise be null here.
        interstitialAd.destroy();
        super.onDestroy();
    }
}
