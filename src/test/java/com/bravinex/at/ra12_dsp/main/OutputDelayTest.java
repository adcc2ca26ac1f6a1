/*
 * Drives the output delay screen through Robolectric. Each test writes delays, link flags or
 * config into the static DataStruct and MacCfg fields. It then opens the screen from the main
 * activity's button and acts on a row's bar, plus and minus buttons or name popup. Last, it checks
 * both the stored delay and the ms, cm and inch readouts the row shows. The helpers reach rows
 * through four fixed view ids, so they only cover outputs 0 to 3.
 */
package com.bravinex.at.ra12_dsp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.bravinex.at.ra12_dsp.R;
import com.bravinex.at.ra12_dsp.TestData;
import com.bravinex.at.ra12_dsp.datastruct.DataStruct;
import com.bravinex.at.ra12_dsp.datastruct.MacCfg;
import com.bravinex.at.ra12_dsp.viewItem.V_DelayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OutputDelayTest {
    private OutputDelay activity;

    @Before
    public void setUp() {
        // Runs before every test because the tests write static DataStruct and MacCfg fields,
        // which would otherwise carry over into the next test.
        TestData.reset();
    }

    private OutputDelay open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen is reached the way a user reaches it: the main activity's button starts it,
        // and the captured intent is then built into the OutputDelay activity.
        main.findViewById(R.id.id_b_output_delay).performClick();
        activity = Robolectric.buildActivity(OutputDelay.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets work the screen posted to the main looper while starting run before the test
        // inspects its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private V_DelayItem item(int ch) {
        // Only four row ids are listed, so ch must be 0 to 3; other rows, such as row 10 below,
        // are looked up directly.
        return activity.findViewById(new int[]{R.id.id_delay_viewitem_delay_0, R.id.id_delay_viewitem_delay_1,
                R.id.id_delay_viewitem_delay_2, R.id.id_delay_viewitem_delay_3}[ch]);
    }

    /**
     * Sets outputs 0 up to d.length - 1 and leaves the rest as they were. The data must be written
     * before open(), because the rows take their values when the screen opens.
     */
    private static void delays(int... d) {
        for (int i = 0; i < d.length; i++) {
            DataStruct.RcvDeviceData.OUT_CH[i].delay = d[i];
        }
    }

    private void userMovesBar(int ch, int progress) {
        // Calls the bar's listener directly with fromUser true, so a test can set an exact
        // progress without a simulated drag.
        shadowOf(item(ch).SB).getOnSeekBarChangeListener().onProgressChanged(item(ch).SB, progress, true);
    }

    private int delay(int ch) {
        return DataStruct.RcvDeviceData.OUT_CH[ch].delay;
    }

    private static MotionEvent touch(int action, float x) {
        // Builds a single-pointer event at y = 5 with no meta state, for use with
        // dispatchTouchEvent.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0);
    }

    private void readouts(int ch, String ms, String cm, String inch) {
        assertEquals(ms, item(ch).BtnVal_Ms.getText().toString());
        assertEquals(cm, item(ch).BtnVal_Cm.getText().toString());
        assertEquals(inch, item(ch).BtnVal_Inch.getText().toString());
    }

    @Test
    public void opensWithEachOutputsNameReadoutsAndBar() {
        DataStruct.RcvDeviceData.OUT_CH[1].delay = 48;
        open();
        assertEquals("CH2", item(1).text_delay_name.getText().toString());
        // The expected readouts show the scale: 48 delay units read as 1.000 ms, 35 cm and 14 in.
        readouts(1, "1.000", "35", "14");
        assertEquals(48, item(1).SB.getProgress());
        readouts(0, "0.000", "0", "0");
        // setting the bars from the data is silent: it selects no output
        assertEquals(0, MacCfg.OutputChannelSel);
    }

    @Test
    public void readoutsRoundHalfUpAndUseTheMaxSpeedAtMax() {
        // Values 1 and 959 test rounding next to the ends of the range. For 1: 1 / 48 = 0.0208
        // shows as 0.021. For 959: 19.979 ms, one step below the 20.000 shown for 960.
        delays(1, 960, 959);
        open();
        readouts(0, "0.021", "1", "0");
        readouts(1, "20.000", "692", "273");
        readouts(2, "19.979", "691", "272");
    }

    @Test
    public void draggingTheBarSetsTheDelayAndReadouts() {
        open();
        View bar = item(0).SB;
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        // Moving 100 px past the bar's right edge pins the progress at its maximum, 960.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, bar.getWidth() + 100));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, bar.getWidth() + 100));
        assertEquals(960, delay(0));
        readouts(0, "20.000", "692", "273");
        assertEquals(0, delay(1));
    }

    @Test
    public void plusAndMinusStepOneSampleWithinZeroAndMax() {
        // Output 1 starts one step below 960. Two presses of plus therefore show the first press
        // reaching 960 and the second being clamped there.
        DataStruct.RcvDeviceData.OUT_CH[1].delay = 959;
        open();
        item(0).BtnVal_inc.performClick();
        assertEquals(1, delay(0));
        readouts(0, "0.021", "1", "0");
        assertEquals(1, item(0).SB.getProgress());
        item(0).BtnVal_sub.performClick();
        // Pressing minus twice from 1 shows the lower clamp: the second press leaves the delay at
        // 0.
        item(0).BtnVal_sub.performClick();
        assertEquals(0, delay(0));
        item(1).BtnVal_inc.performClick();
        item(1).BtnVal_inc.performClick();
        assertEquals(960, delay(1));
    }

    @Test
    public void plusAndMinusOnARowBeyondTheModesOutputsChangeNothing() {
        // With only 8 outputs in use, row 10 lies outside the current mode, so its plus and minus
        // must leave every stored delay unchanged.
        DataStruct.CurMacMode.Out.OUT_CH_MAX_USE = 8;
        open();
        V_DelayItem row10 = activity.findViewById(R.id.id_delay_viewitem_delay_10);
        row10.BtnVal_inc.performClick();
        row10.BtnVal_sub.performClick();
        assertEquals(0, delay(10));
        assertEquals(0, delay(0));
    }

    @Test
    public void holdingPlusRepeatsUntilReleased() {
        open();
        View plus = item(2).BtnVal_inc;
        plus.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));
        // Fake time advances 1.5 s while plus stays pressed, and the test needs at least 5
        // repeated steps in that time. After the release, another second must add none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        int held = delay(2);
        assertTrue("steps while held: " + held, held >= 5);
        plus.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5));
        shadowOf(Looper.getMainLooper()).idle();
        int released = delay(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(released, delay(2));
        assertEquals(0, delay(0));
    }

    private PopupWindow tapName(int ch) {
        item(ch).ly_delay_name.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void nameOpensTheLinkPopupAndAColourOrCancelSetsTheLink() {
        open();
        PopupWindow popup = tapName(0);
        assertTrue(popup.isShowing());
        // The sixth colour choice is visible by default; the MCU 3 test below shows the case where
        // it is hidden.
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.txt_tv6).getVisibility());
        popup.getContentView().findViewById(R.id.txt_tv3).performClick();
        assertFalse(popup.isShowing());
        assertEquals(3, DataStruct.RcvDeviceData.linkArray[0].linkflag);
        assertEquals(R.drawable.chs_btn_link_bg3, shadowOf(item(0).ly_delay_name.getBackground()).getCreatedFromResId());

        tapName(0).getContentView().findViewById(R.id.txt_cancle).performClick();
        assertEquals(0, DataStruct.RcvDeviceData.linkArray[0].linkflag);
        assertEquals(R.drawable.common_bg, shadowOf(item(0).ly_delay_name.getBackground()).getCreatedFromResId());
    }

    @Test
    public void popupShowsTheFifthColourAloneForMcu3() {
        MacCfg.MCU = 3;
        open();
        View colours = tapName(0).getContentView();
        assertEquals(View.VISIBLE, colours.findViewById(R.id.txt_tv5).getVisibility());
        assertEquals(View.GONE, colours.findViewById(R.id.txt_tv6).getVisibility());
    }

    @Test
    public void aTapOnANameWhileThePopupShowsOnlyClosesIt() {
        open();
        PopupWindow popup = tapName(0);
        item(1).ly_delay_name.performClick();
        assertFalse(popup.isShowing());
        assertEquals(0, DataStruct.RcvDeviceData.linkArray[0].linkflag);
        assertEquals(0, DataStruct.RcvDeviceData.linkArray[1].linkflag);
    }

    private void link(int ch, int colourView) {
        tapName(ch).getContentView().findViewById(colourView).performClick();
    }

    @Test
    public void linkedOutputsMoveTogetherWithinOneColour() {
        // Outputs 0 and 1 share colour 1, and output 2 has colour 2. Moving bar 0 from 10 to 20 is
        // a change of +10. Output 1 goes from 30 to 40 (40 / 48 = 0.833 ms). Outputs 2 and 3 keep
        // 50 and 70.
        delays(10, 30, 50, 70);
        open();
        link(0, R.id.txt_tv1);
        link(1, R.id.txt_tv1);
        link(2, R.id.txt_tv2);
        userMovesBar(0, 20);
        assertEquals(20, delay(0));
        assertEquals(40, delay(1));
        assertEquals("0.833", item(1).BtnVal_Ms.getText().toString());
        assertEquals(50, delay(2));
        assertEquals(70, delay(3));
        // an unlinked output moves no one
        item(3).BtnVal_inc.performClick();
        assertEquals(20, delay(0));
    }

    @Test
    public void linkedOutputsStayWithinZeroAndMax() {
        // All three outputs share colour 4. Bar 0 first goes from 10 to 30, a change of +20:
        // output 1 stops at 960 instead of 970, and output 2 goes from 5 to 25. Bar 0 then goes to
        // 0. The test expects output 1 at 940 and output 2 clamped at 0.
        delays(10, 950, 5);
        open();
        link(0, R.id.txt_tv4);
        link(1, R.id.txt_tv4);
        link(2, R.id.txt_tv4);
        userMovesBar(0, 30);
        assertEquals(960, delay(1));
        assertEquals(25, delay(2));
        userMovesBar(0, 0);
        assertEquals(940, delay(1));
        assertEquals(0, delay(2));
    }

    @Test
    public void closeFinishes() {
        open();
        activity.findViewById(R.id.id_b_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
