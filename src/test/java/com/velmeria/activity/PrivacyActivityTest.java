/*
 * Robolectric tests that run PrivacyActivity through its full lifecycle and check that it has an
 * action bar, that each listed policy paragraph shows text, and that either the home item or back
 * finishes it.
 */
package com.velmeria.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velmeria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * Builds a fresh activity per call; setup() runs create through resume, so the views and the
     * action bar exist before any check.
     */
    private PrivacyActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithActionBarAndEveryPolicyParagraph() {
        PrivacyActivity activity = start();

        assertNotNull(activity.getSupportActionBar());
        // Only even ids from 2 to 24, except 12, are checked; an id missing from the layout would
        // fail with a null dereference rather than a failed assertion.
        int[] ids = {R.id.privacy2, R.id.privacy4, R.id.privacy6, R.id.privacy8, R.id.privacy10,
                R.id.privacy14, R.id.privacy16, R.id.privacy18, R.id.privacy20, R.id.privacy22,
                R.id.privacy24};
        for (int id : ids) {
            assertTrue(((TextView) activity.findViewById(id)).getText().length() > 0);
        }
    }

    @Test
    public void homeAndBackCloseIt() {
        PrivacyActivity home = start();
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(home.isFinishing());

        // A second activity is needed, since the first is already finishing.
        PrivacyActivity back = start();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
