/*
 * Builds the launcher activity on a first start and checks that it shows the dialog fragment
 * tagged "privacy", with the privacy-policy title somewhere in its window's text.
 */
package com.belneza.sunshine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {

    @Test
    public void firstStartAsksForPrivacyConsent() {
        StandIns.server();
        SLEntranceActivity activity = Robolectric.buildActivity(SLEntranceActivity.class).setup().get();
        StandIns.waitFor(() -> true);
        // The dialog is looked up by tag in the activity's own fragment manager, so it has to be
        // added there and not in a child manager.
        DialogFragment privacy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy");
        assertNotNull(privacy);
        assertTrue(privacy.getDialog().isShowing());
        assertTrue(StandIns.texts(privacy.getDialog().getWindow().getDecorView()).toString().contains("隐私权政策"));
    }
}
