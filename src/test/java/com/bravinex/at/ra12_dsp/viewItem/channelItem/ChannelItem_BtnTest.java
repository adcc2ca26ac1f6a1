/*
 * Checks the row of twelve channel buttons, labelled 1 to 12 and found by their integer tags 0 to
 * 11. A tap must highlight exactly one button and report it to the listener. setBtnSel must move
 * the highlight without calling the listener.
 */
package com.bravinex.at.ra12_dsp.viewItem.channelItem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;

import com.bravinex.at.ra12_dsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelItem_BtnTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ChannelItem_Btn item = new ChannelItem_Btn(context);
    private int[] heard;

    private Button button(int k) {
        return item.findViewWithTag(k);
    }

    private void assertOnlySelected(int k) {
        for (int i = 0; i < 12; i++) {
            assertEquals(String.valueOf(i + 1), button(i).getText().toString());
            boolean sel = i == k;
            // A selected button uses the buttonstyle background and the press text colour. Every
            // other button keeps the normal background and colour.
            assertEquals(sel ? R.drawable.buttonstyle : R.drawable.chs_btn_channel_sel_normal,
                    shadowOf(button(i).getBackground()).getCreatedFromResId());
            assertEquals(context.getColor(sel ? R.color.channelsel_text_color_press : R.color.channelsel_text_color_normal),
                    button(i).getCurrentTextColor());
        }
    }

    @Test
    public void tapHighlightsOneAndReportsItWhileSetBtnSelOnlyHighlights() {
        item.OnSetOnClickListener(new ChannelItem_Btn.SetOnClickListener() {
            @Override
            public void onClickListener(int msTag, int seekBarProgress, boolean isOnclick) {
                // The callback's three arguments are packed into one array so a single assertion
                // can compare them.
                heard = new int[]{msTag, seekBarProgress, isOnclick ? 1 : 0};
            }
        });
        button(7).performClick();
        // A tap on tag 7 reports that tag, a progress of 0 and isOnclick set.
        assertArrayEquals(new int[]{7, 0, 1}, heard);
        assertOnlySelected(7);

        heard = null;
        // heard was cleared first, so a null afterwards proves setBtnSel did not call the
        // listener.
        item.setBtnSel(11);
        assertNull(heard);
        assertOnlySelected(11);
    }
}
