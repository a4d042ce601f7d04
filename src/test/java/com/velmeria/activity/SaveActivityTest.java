/*
 * Robolectric tests for SaveActivity, which shows the bitmap held in Session and lays itself out
 * by the "category" extra. Before each test a 40x40 red bitmap goes into Session and
 * FileProvider's cached roots are emptied. Each test then starts its own activity, taps buttons
 * and checks the outcome through Robolectric shadows: started intents, the latest toast, files
 * under the activity's app file directory, and bytes read back through the content resolver. A
 * share target counts as installed only after install registers it with the shadow package
 * manager.
 */
package com.velmeria.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.facebook.ads.AdView;
import com.velmeria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import module.base.Session;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    private Application app;
    /**
     * Kept so the first test can check that the image view shows this very object.
     */
    private Bitmap picture;

    @Before
    public void composePicture() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Solid red, so showsRed can still find it after JPEG compression.
        picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Session.getInstance().setsecBitmap(picture);
        // Each test has its own files folder, but FileProvider keeps the roots it read first.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so access must be opened and get takes null for its
        // owner; emptying it makes the provider read its roots again.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * setup() runs create through resume, so the views and intent extras are in place before any
     * click.
     */
    private SaveActivity start(String category) {
        Intent intent = new Intent(app, SaveActivity.class).putExtra("category", category);
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    /**
     * Makes an image/jpeg ACTION_SEND resolve to one fake activity of this package; packages never
     * passed here resolve to nothing and so look missing.
     */
    private void install(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, info);
    }

    private void click(SaveActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Reads through the content resolver, so it serves both FileProvider and media URIs;
     * try-with-resources closes the stream even when reading fails.
     */
    private static byte[] read(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /**
     * Stops at the first strongly red pixel; the loose bounds allow for JPEG drift, so a decoded
     * (250, 10, 5) passes while (190, 0, 0) does not.
     */
    private static boolean showsRed(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void opensOnTheCategorysLayoutWithThePicture() {
        SaveActivity square = start("newsquare");
        LinearLayout banner = square.findViewById(R.id.banner_container);
        // Only "newsquare" puts an AdView first in a banner container.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        ImageView imageView = square.findViewById(R.id.imageView);
        // assertSame proves the view shows the Session bitmap itself, not a copy.
        assertSame(picture, ((BitmapDrawable) imageView.getDrawable()).getBitmap());

        SaveActivity landscape = start("newlandscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
        // A null lookup means this category's layout has no banner container at all.
        assertNull(landscape.findViewById(R.id.banner_container));

        SaveActivity portrait = start("portrait");
        assertNull(portrait.findViewById(R.id.banner_container));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, portrait.getRequestedOrientation());
    }

    @Test
    public void saveWritesAJpegOfTheFrameEachTap() throws Exception {
        SaveActivity activity = start("portrait");
        // Saves land in a Velmeria folder under the directory the activity itself reports.
        File folder = new File(activity.getAppFileDir(app), "Velmeria");

        click(activity, R.id.btnsave);
        assertEquals("Downloaded to Folder :-Velmeria", ShadowToast.getTextOfLatestToast());
        // The pause lets the two taps give two distinct files, which the count below requires.
        Thread.sleep(5);
        click(activity, R.id.btnsave);

        File[] files = folder.listFiles();
        // Exactly two, since each test starts from its own empty files folder.
        assertEquals(2, files.length);
        for (File file : files) {
            assertTrue(file.getName().matches("img\\d+\\.jpg"));
            assertTrue(showsRed(BitmapFactory.decodeFile(file.getPath())));
        }
    }

    @Test
    public void sharesToAnInstalledAppAndToastsForAMissingOne() throws Exception {
        install("com.whatsapp");
        SaveActivity activity = start("portrait");

        click(activity, R.id.btnwhatsapp);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("com.whatsapp", started.getPackage());
        // The stream is a content URI from the app's own provider authority, not a file path.
        Uri stream = started.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.velmeria.provider", stream.getAuthority());
        // Its last path segment names the file written under Download, and reading both proves the
        // provider serves those exact bytes.
        File written = new File(new File(activity.getAppFileDir(app), "Download"), stream.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(written.toPath()), read(stream));

        click(activity, R.id.btnfacebook);
        // Facebook was never registered, so nothing starts and a toast reports it instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Facebook is not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsTheWhatsappPictureThroughMediaStoreOnce() throws Exception {
        SaveActivity activity = start("portrait");
        click(activity, R.id.btnwhatsappdp);
        // Before install, the tap only toasts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Whatsapp is not Installed", ShadowToast.getTextOfLatestToast());

        install("com.whatsapp");
        click(activity, R.id.btnwhatsappdp);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, started.getAction());
        assertEquals("com.whatsapp", started.getPackage());
        assertTrue(started.getData().toString().startsWith("content://media/"));
        // One tap starts exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreOffersTheJpegInAShareViaChooser() throws Exception {
        SaveActivity activity = start("portrait");
        click(activity, R.id.btnmore);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        byte[] jpeg = read(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A positive decoded width shows the shared bytes form a readable image.
        assertTrue(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth() > 0);
    }

    @Test
    public void buttonsAreSquareByTheCategorysRule() {
        SaveActivity portrait = start("portrait");
        // Integer division, so a 480 px wide display gives buttons 80 px square.
        int sixth = portrait.getWindowManager().getDefaultDisplay().getWidth() / 6;
        Button save = portrait.findViewById(R.id.btnsave);
        assertEquals(sixth, save.getLayoutParams().width);
        assertEquals(sixth, save.getLayoutParams().height);

        // Below 300 xdpi and 720 px high, the landscape rule takes a seventh of the height.
        SaveActivity landscape = start("newlandscape");
        // For example, a 470 px high display gives 67 px, dropping the remainder.
        int seventh = landscape.getResources().getDisplayMetrics().heightPixels / 7;
        Button more = landscape.findViewById(R.id.btnmore);
        assertEquals(seventh, more.getLayoutParams().width);
        assertEquals(seventh, more.getLayoutParams().height);
    }

    @Test
    public void backAndHomeCloseIt() {
        SaveActivity back = start("portrait");
        back.onBackPressed();
        assertTrue(back.isFinishing());

        // Each close uses a fresh activity, since a finishing one cannot be reused for the second
        // check.
        SaveActivity home = start("portrait");
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(home.isFinishing());
    }
}
