/*
 * Drives the delay group screen under Robolectric through its real entry point, opening
 * MainActivity and following its delay-group intent, then checks that the rows show and change the
 * shared static data. Each test resets all statics, then may seed outputs, groups and recover
 * values before opening, because the screen reads them when it is created. Clicks that raise
 * dialogs are followed by idling the main looper so the posted dialog work runs before the checks.
 */
package com.bravinex.at.ra12_dsp.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.bravinex.at.ra12_dsp.R;
import com.bravinex.at.ra12_dsp.TestData;
import com.bravinex.at.ra12_dsp.datastruct.DataStruct;
import com.bravinex.at.ra12_dsp.datastruct.MacCfg;
import com.bravinex.at.ra12_dsp.viewItem.V_DelaygroupItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DelayGroupActivityTest {
    /**
     * Set by open; row() reads it, so open must run first.
     */
    private DelayGroupActivity activity;

    @Before
    public void setUp() {
        // Static state survives between tests, so each test starts from the defaults.
        TestData.reset();
    }

    /**
     * Going through MainActivity's button also checks that the button leads here; the intent it
     * started is used to build the screen.
     */
    private DelayGroupActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_b_delay_group).performClick();
        activity = Robolectric.buildActivity(DelayGroupActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        return activity;
    }

    /**
     * Rows are indexed by output, 0 for CH1.
     */
    private V_DelaygroupItem row(int ch) {
        return activity.v_delaygroupItem[ch];
    }

    private static int background(View v) {
        // Drawables are compared by the resource id Robolectric recorded when each was created.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static int delay(int ch) {
        return DataStruct.RcvDeviceData.OUT_CH[ch].delay;
    }

    @Test
    public void opensWithTwelveNamedRowsFromTheData() {
        // Output 2 gets group 2, polar 1, mute 0 and delay 5 while output 3 keeps the defaults, so
        // each check compares a seeded row with a default one.
        MacCfg.Delay_Group_Temp[2] = 2;
        DataStruct.RcvDeviceData.OUT_CH[2].polar = 1;
        DataStruct.RcvDeviceData.OUT_CH[2].mute = 0;
        DataStruct.RcvDeviceData.OUT_CH[2].delay = 5;
        open();
        assertEquals("CH12", row(11).tv_output.getText().toString());
        // Group 2 lights the button at index 1, because index 0 is group 1.
        assertEquals(R.drawable.chs_btn_common_stroke_press, background(row(2).btn_delay_group[1]));
        assertEquals(R.color.transparent, background(row(2).btn_delay_group[0]));
        assertEquals("180°", row(2).btn_delaygroup_phase.getText().toString());
        assertEquals("0°", row(3).btn_delaygroup_phase.getText().toString());
        // mute 0 shows the pressed drawable; the default mute 1 shows the normal one.
        assertEquals(R.drawable.chs_output_mute_press, background(row(2).ButtonMuteId));
        assertEquals(R.drawable.chs_output_mute_normal, background(row(3).ButtonMuteId));
        // The non-zero delay labels the button Reset; output 3's zero delay labels it Recover.
        assertEquals("Reset", row(2).btn_delaygroup_reset.getText().toString());
        assertEquals("Recover", row(3).btn_delaygroup_reset.getText().toString());
        assertEquals(View.GONE, row(0).B_DelaygroupHide.getVisibility());
    }

    @Test
    public void groupButtonsSetAndTheLastClearsTheGroup() {
        open();
        // Index 2 sets group 3.
        row(4).btn_delay_group[2].performClick();
        assertEquals(3, MacCfg.Delay_Group_Temp[4]);
        assertEquals(R.drawable.chs_btn_common_stroke_press, background(row(4).btn_delay_group[2]));
        // Index 4 is the clear button: the group becomes 0 and no button stays lit.
        row(4).btn_delay_group[4].performClick();
        assertEquals(0, MacCfg.Delay_Group_Temp[4]);
        for (View b : row(4).btn_delay_group) {
            assertEquals(R.color.transparent, background(b));
        }
    }

    @Test
    public void phaseAndMuteFlip() {
        open();
        // Each click flips polar between 0 and 1 and relabels the button.
        row(1).btn_delaygroup_phase.performClick();
        assertEquals(1, DataStruct.RcvDeviceData.OUT_CH[1].polar);
        assertEquals("180°", row(1).btn_delaygroup_phase.getText().toString());
        row(1).btn_delaygroup_phase.performClick();
        assertEquals(0, DataStruct.RcvDeviceData.OUT_CH[1].polar);
        assertEquals("0°", row(1).btn_delaygroup_phase.getText().toString());

        // Mute is flipped through the surrounding layout, not through the button.
        row(1).LyMuteId.performClick();
        assertEquals(0, DataStruct.RcvDeviceData.OUT_CH[1].mute);
        assertEquals(R.drawable.chs_output_mute_press, background(row(1).ButtonMuteId));
        row(1).LyMuteId.performClick();
        assertEquals(1, DataStruct.RcvDeviceData.OUT_CH[1].mute);
        assertEquals(R.drawable.chs_output_mute_normal, background(row(1).ButtonMuteId));
    }

    @Test
    public void resetAndRecoverCarryTheGroupAlongOnly() {
        // Outputs 0 and 1 share group 1, output 2 is in group 2 and output 3 is ungrouped; each
        // recover value is its delay plus 1, so a recovered delay can be told apart from one that
        // never moved.
        int[] delays = {100, 50, 70, 30};
        int[] groups = {1, 1, 2, 0};
        for (int i = 0; i < 4; i++) {
            DataStruct.RcvDeviceData.OUT_CH[i].delay = delays[i];
            MacCfg.Delay_Group_Temp[i] = groups[i];
            MacCfg.DelayRecoverVal[i] = delays[i] + 1;
        }
        open();
        // Reset on row 0 zeroes row 0 and its group mate row 1, so 100 and 50 become 0 and 0 while
        // 70 and 30 stay.
        row(0).btn_delaygroup_reset.performClick();
        assertArrayEquals(new int[]{0, 0, 70, 30}, new int[]{delay(0), delay(1), delay(2), delay(3)});
        assertEquals("Recover", row(1).btn_delaygroup_reset.getText().toString());
        // The second click recovers both grouped rows to 101 and 51, so the values come from
        // DelayRecoverVal and not from the delays seen at open.
        row(0).btn_delaygroup_reset.performClick();
        assertArrayEquals(new int[]{101, 51, 70, 30}, new int[]{delay(0), delay(1), delay(2), delay(3)});
        assertEquals("Reset", row(0).btn_delaygroup_reset.getText().toString());
    }

    @Test
    public void ungroupedResetMovesNoOneAndNothingToRecoverDoesNothing() {
        // Only output 1 has a delay; no groups and no recover values are set.
        DataStruct.RcvDeviceData.OUT_CH[1].delay = 40;
        open();
        row(0).btn_delaygroup_reset.performClick();
        assertEquals(0, delay(0));
        assertEquals("Recover", row(0).btn_delaygroup_reset.getText().toString());
        // A click on another ungrouped row leaves output 1's 40 alone.
        row(2).btn_delaygroup_reset.performClick();
        assertEquals(40, delay(1));
        // Only output 1's own row moves it, here to 0.
        row(1).btn_delaygroup_reset.performClick();
        assertEquals(0, delay(1));
        assertEquals(0, delay(0));
    }

    @Test
    public void cancelSavesTheDelaysForRecoverOnTheNextVisit() {
        // Output 5 has a delay to save; output 6 has delay 0 and an earlier recover value of 33.
        DataStruct.RcvDeviceData.OUT_CH[5].delay = 70;
        MacCfg.DelayRecoverVal[6] = 33;
        open();
        // Cancel saves the recover values and finishes the screen.
        activity.txt_cancel.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(70, MacCfg.DelayRecoverVal[5]);
        // A zero delay does not overwrite an earlier recover value.
        assertEquals(33, MacCfg.DelayRecoverVal[6]);

        // The second visit starts from the same statics, so the saved 70 is what Recover brings
        // back.
        open();
        // Reset drops 70 to 0 and the next click restores 70.
        row(5).btn_delaygroup_reset.performClick();
        assertEquals(0, delay(5));
        row(5).btn_delaygroup_reset.performClick();
        assertEquals(70, delay(5));
    }

    /**
     * Idling runs the posted dialog-fragment transaction, so the dialog exists before it is
     * fetched.
     */
    private AlertDialog askToClear() {
        activity.txt_sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Clear every delay group?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * Idles after the click so the listener's work is done before the caller checks.
     */
    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sureClearsEveryGroupOnOkOnly() {
        MacCfg.Delay_Group_Temp[0] = 1;
        MacCfg.Delay_Group_Temp[11] = 4;
        open();
        // Cancel keeps every group, e.g. output 11 stays in group 4.
        answer(askToClear(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, MacCfg.Delay_Group_Temp[11]);
        // OK clears all twelve groups, and the rows redraw with no group lit.
        answer(askToClear(), DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new int[12], MacCfg.Delay_Group_Temp);
        assertEquals(R.color.transparent, background(row(0).btn_delay_group[0]));
    }
}
