/*
 * Checks MainActivity's wiring under Robolectric: each button must start the screen paired with
 * it, and the broadcast receiver must be registered while the activity lives and gone after it is
 * destroyed.
 */
package com.bravinex.at.ra12_dsp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravinex.at.ra12_dsp.R;
import com.bravinex.at.ra12_dsp.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Also the app's start under Robolectric: it opens MainActivity and each of its screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheirScreensAndTheReceiverLivesWithTheActivity() {
        // Resets the statics first because the started screens read them during setup.
        TestData.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Buttons and screens are paired by index, so the two arrays must stay in the same order.
        int[] buttons = {R.id.id_b_output_delay, R.id.id_b_delay_group, R.id.id_b_menu};
        Class<?>[] screens = {OutputDelay.class, DelayGroupActivity.class, MenuActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Building each started screen from its intent checks that it can be created and set
            // up.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup();
        }

        Intent exit = new Intent("android.intent.action.CHS_Broad_BroadcastReceiver");
        // Exactly one receiver matches the action while the activity lives.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(exit).size());
        // Destroying runs onDestroy, which must unregister the receiver.
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(exit).isEmpty());
    }
}
