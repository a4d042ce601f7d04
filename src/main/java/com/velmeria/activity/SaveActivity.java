/*
 * Displays a picture taken from the Session singleton and lets the user save it, hand it to a
 * named app as a share or as attach-data, or share it through the system chooser. onCreate reads
 * the "category" extra to choose one of three layouts and, for one of them, a banner.
 * initialization then wires the buttons and sizes them from the screen. Every action first points
 * the shared pictureFile field at a new timestamped path and then calls save, which renders frame1
 * to a JPEG there. Back and the up arrow both go through backpress, which shows a preloaded
 * interstitial when it is ready and then finishes.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.velmeria.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import module.base.Session;

public class SaveActivity extends AppCompatActivity {
    ImageView imageView;
    FrameLayout framelayout;
    Button btnwhatsappdp, btnwhatsapp, btnfacebook, btnsave, btnclose, btnopen, btnmore;
    Animation animZoomIn;
    /**
     * Set by buttonmakedp and buttonshare while they scan for a handler. Each method resets it
     * first, so a match from an earlier tap cannot carry over.
     */
    boolean resolved = false;
    Session session;
    /**
     * Every saving path in this class assigns a new file under the app directory before calling
     * save, so save never writes to this initial Downloads path.
     */
    File pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"img" + System.currentTimeMillis() + ".jpg");
    Display divDisplay;
    WindowManager windowManager;

    private AdView adView;
    Dialog myDialog;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    private int screenwidth;
    /**
     * Selects the layout: "newsquare" and "newlandscape" have their own layouts, and any other
     * value gets the portrait layout.
     */
    String category = "";
    private InterstitialAd interstitialAd;
   @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
       // Neither the extras bundle nor the returned string is checked, so the launching intent
       // must carry a non-null "category"; otherwise this line or the equals calls below throw.
       category = getIntent().getExtras().getString("category");
       windowManager = getWindowManager();
       divDisplay = windowManager.getDefaultDisplay();
       // The SDK is initialised before initializead and the banner create their ad objects.
       AudienceNetworkAds.initialize(this);
       initializead();
       // The banner is created only for the square layout, so adView stays null for the other two,
       // which is why onDestroy checks it.
       if (category.equals("newsquare")){
            setContentView(R.layout.activity_save);
           adView = new AdView(this, getResources().getString(R.string.facebook_bannerid), AdSize.BANNER_HEIGHT_50);
           LinearLayout adContainer = findViewById(R.id.banner_container);
           adContainer.addView(adView);
           adView.loadAd();
       }
       else if (category.equals("newlandscape")){
            setContentView(R.layout.landscapesave);
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       }else {
           setContentView(R.layout.activity_potraitsave);
       }

        // The picture must already be stored in Session before this screen starts, because
        // initialization reads it immediately.
        session = Session.getInstance();
        imageView = findViewById(R.id.imageView);
        framelayout = findViewById(R.id.frame1);
        btnwhatsappdp = findViewById(R.id.btnwhatsappdp);
        btnwhatsapp = findViewById(R.id.btnwhatsapp);
        btnfacebook = findViewById(R.id.btnfacebook);
        btnmore = findViewById(R.id.btnmore);
        btnsave = findViewById(R.id.btnsave);
        // One animation instance is shared by all five buttons. clearanim stops it everywhere
        // before it starts on the tapped button.
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        initialization();
    }


    /**
     * Uses the app-specific external directory when external storage is mounted and falls back to
     * internal app storage otherwise. Callers add a subfolder and create it with mkdir, which
     * makes only the last level, so this base directory is expected to exist.
     */
    public File getAppFileDir(Context context) {
        File appFileDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appFileDir = context.getExternalFilesDir(null);
        } else {
            appFileDir = context.getFilesDir();
        }
        return appFileDir;
    }


    void initialization() {
        // The ImageView shows the session bitmap, but save captures the whole frame1 layout. The
        // written file is therefore whatever frame1 draws, not necessarily this bitmap alone.
        imageView.setImageBitmap(session.getsecBitmap());

            btnsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearanim();
                    btnsave.startAnimation(animZoomIn);
                    File location = getAppFileDir(getApplicationContext());
                    // Plain saves go to a subfolder named after the app_name string, which the
                    // toast below reports. The share paths use a "Download" subfolder instead.
                    File file = new File(location.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // The millisecond timestamp gives each tap a new name. Two taps in the same
                    // millisecond would reuse the name and overwrite the earlier file.
                    pictureFile = new File(file, "img" + System.currentTimeMillis() + ".jpg");
                    if (save()) {
                        Toast.makeText(SaveActivity.this, "Downloaded to Folder :-" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        btnwhatsappdp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();
                btnwhatsappdp.startAnimation(animZoomIn);
                // The label ends with a space because the "is not Installed" toast appends text
                // directly after it.
                buttonmakedp("com.whatsapp", "Whatsapp ");
            }
        });

        btnfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();
                btnfacebook.startAnimation(animZoomIn);
                buttonshare("com.facebook.katana", "Facebook ");
            }
        });

        btnwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();
                btnwhatsapp.startAnimation(animZoomIn);
                buttonshare("com.whatsapp", "Whatsapp ");
            }
        });
        btnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanim();
                btnmore.startAnimation(animZoomIn);

                File location = getAppFileDir(getApplicationContext());
                // FileProvider.getUriForFile throws IllegalArgumentException for paths that the
                // "com.velmeria.provider" configuration does not cover, so this folder must be
                // included there.
                File file = new File(location.getAbsolutePath() + "/" + "Download");
                if (!file.exists()) {
                    file.mkdir();
                }

                pictureFile = new File(file, "img" + System.currentTimeMillis() + ".jpg");
                // When save fails it has already shown a toast, so the share is simply abandoned.
                if (!save()) {
                    return;
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                Uri outputFileUri = FileProvider.getUriForFile(SaveActivity.this, "com.velmeria.provider", pictureFile);
                share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });


        // The landscape layout uses a separate sizing rule. Every other category sizes buttons
        // from one sixth of the display width.
        if (category.equals("newlandscape")){
            setbuttonheightwidthlandscape(btnsave);
            setbuttonheightwidthlandscape(btnwhatsappdp);
            setbuttonheightwidthlandscape(btnfacebook);
            setbuttonheightwidthlandscape(btnwhatsapp);
            setbuttonheightwidthlandscape(btnmore);
        }else {
            setbuttonheightwidth(btnsave);
            setbuttonheightwidth(btnwhatsappdp);
            setbuttonheightwidth(btnfacebook);
            setbuttonheightwidth(btnwhatsapp);
            setbuttonheightwidth(btnmore);
        }

    }

    /**
     * The square side comes from heightPixels on screens under 300 xdpi unless that exceeds 720,
     * and from widthPixels otherwise, divided by 7. For example, 1280x720 at 267 xdpi keeps 720
     * and gives 720/7 = 102 px. 1920x1080 at 400 xdpi uses 1920 and gives 274 px.
     */
    void setbuttonheightwidthlandscape(Button button){

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenheight;
        if (displayMetrics.xdpi < 300) {
            screenheight = displayMetrics.heightPixels;
            if (screenheight > 720) {

                screenheight = displayMetrics.widthPixels;
            }
        } else {
            screenheight = displayMetrics.widthPixels;

        }

        int newheghit=screenheight/7;
        button.getLayoutParams().height=newheghit;
        button.getLayoutParams().width=newheghit;
        button.requestLayout();
    }
    /**
     * Buttons become squares one sixth of the default display width, with integer division: 1080/6
     * = 180 px and 1079/6 = 179 px. This uses divDisplay, which is set in onCreate before
     * initialization runs.
     */
    void setbuttonheightwidth(Button button){

        int newheghit=divDisplay.getWidth()/6;
        button.getLayoutParams().height=newheghit;
        button.getLayoutParams().width=newheghit;
        button.requestLayout();
    }

    private boolean save() {
        // This renders the frame layout as currently drawn, including overlays, through the
        // drawing cache. pictureFile must already point at the target file before the call.
        // It returns false, after a toast, when no JPEG could be written.
        framelayout.setDrawingCacheEnabled(true);
        // getDrawingCache can return null. b.compress then throws, and the catch below turns that
        // into a false result.
        Bitmap b = framelayout.getDrawingCache();
        boolean saved = false;
        try {
            FileOutputStream outputStream = new FileOutputStream(pictureFile);
            // compress writes quality-90 JPEG bytes and returns false if encoding fails. That
            // false result reaches the toast check below.
            saved = b.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            saved = false;
        }
        if (!saved) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
        }
        return saved;
    }




    /**
     * Checks whether a package starting with packagename handles ACTION_SEND of image/jpeg. If one
     * does, it saves the frame and re-decodes the JPEG into a bitmap. It then inserts that bitmap
     * into MediaStore and starts ACTION_ATTACH_DATA on the returned content URI, limited to that
     * package, with request code 200.
     */
    private void buttonmakedp(String packagename, String app) {
        resolved = false;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        Intent.createChooser(shareIntent, "send image");
        final Intent shareIntent2 = new Intent(Intent.ACTION_ATTACH_DATA);

        // The ACTION_SEND query only tests for presence. startsWith matches by prefix, so
        // "com.foo" also matches "com.foo.beta", and the first match in list order wins.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith(packagename)) {
                resolved = true;

                File location = getAppFileDir(getApplicationContext());
                File file = new File(location.getAbsolutePath() + "/" + "Download");
                if (!file.exists()) {
                    file.mkdir();
                }


                pictureFile = new File(file, "img" + System.currentTimeMillis() + ".jpg");
                if (!save()) {
                    return;
                }

                // insertImage takes a Bitmap rather than a file, so the JPEG just written is
                // decoded back into memory here.
                Bitmap icon = BitmapFactory.decodeFile(pictureFile.getPath());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // A null path means MediaStore did not accept the image. That case is reported and
                // the attach intent is not started.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "Title", null);
                if (path == null) {
                    Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri imageUri = Uri.parse(path);
                shareIntent2.setDataAndType(imageUri, "image/jpg");
                shareIntent2.putExtra("mimeType", "image/jpg");
                // setPackage limits the attach intent to the target app. The break ensures only
                // one activity starts even if several installed packages share the prefix.
                startActivityForResult(shareIntent2.setPackage(packagename), 200);
                break;
            }
        }
        // app already ends with a space, so the toast reads e.g. "X is not Installed". A found
        // handler was already started above, once.
        if (!resolved) {
            Toast.makeText(this, app + "is not Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the same prefix scan as buttonmakedp, but shares the saved file as a FileProvider URI
     * through ACTION_SEND instead of going through MediaStore. The intent is started after the
     * loop, only on a match. A failed save returns from inside the loop, so no intent is started
     * then.
     */
    private void buttonshare(String packagename, String app) {
        resolved = false;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        Intent.createChooser(shareIntent, "send image");
        final Intent shareIntent2 = new Intent(Intent.ACTION_SEND);

        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith(packagename)) {
                resolved = true;

                File location = getAppFileDir(getApplicationContext());
                File file = new File(location.getAbsolutePath() + "/" + "Download");
                if (!file.exists()) {
                    file.mkdir();
                }

                pictureFile = new File(file, "img" + System.currentTimeMillis() + ".jpg");
                if (!save()) {
                    return;
                }

                shareIntent2.setType("image/*");
                Uri outputFileUri = FileProvider.getUriForFile(SaveActivity.this, "com.velmeria.provider", pictureFile);
                shareIntent2.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                // setPackage sends the share straight to the matched app and skips the chooser.
                // The btnmore path uses a chooser instead.
                shareIntent2.setPackage(packagename);

                break;
            }
        }
        if (resolved) {
            startActivity(shareIntent2);
        } else {
            Toast.makeText(this, app + "is not Installed", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Stops the zoom on every button so only the newly tapped one animates. Any new button that
     * uses animZoomIn needs to be added here.
     */
    public void clearanim() {
        btnwhatsappdp.clearAnimation();
        btnwhatsapp.clearAnimation();
        btnfacebook.clearAnimation();
        btnsave.clearAnimation();
        btnmore.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        backpress();
    }
    /**
     * The loaded state is polled because the listener stores nothing. The activity finishes right
     * after show, so it closes while the ad is displayed.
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow goes through backpress here, so both the back key and the up arrow can show
        // the interstitial on this screen.
        if (item.getItemId()==android.R.id.home)
        {
            backpress();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        // The banner exists only for "newsquare"; both ads are released with the screen.
        if (adView != null) {
            adView.destroy();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }
    /**
     * Creates the interstitial from the facebook_interstitial placement id and starts loading it.
     * Its empty listener means isAdLoaded in backpress is the only way the result is observed.
     * onCreate calls this after AudienceNetworkAds.initialize and before the layout is chosen.
     */
    void initializead() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_interstitial));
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
}
