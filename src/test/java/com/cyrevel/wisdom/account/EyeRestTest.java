package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rest reminder the reader opens when the eye-protect time is up: closing it reports back, so
 * the reader restarts its clock.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeRestTest {

    @Test
    public void closingTheRestReminderTellsTheReaderToRestartItsClock() {
        // as the reader's showEyeProtect builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("tag", 3);
        FragmentActivity rest = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();

        rest.findViewById(R.id.rest_close).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(rest).getResultCode());
        assertTrue(rest.isFinishing());
    }
}
