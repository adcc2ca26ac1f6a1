/*
 * Inflates one output's delay-group row into itself and hands its controls to the screen as public
 * fields: the output label, four group buttons with a clear button, phase and reset buttons, a
 * mute area with its button, and a cover view. The tests expect group n to light
 * btn_delay_group[n-1] and the clear button to set group 0.
 */
package com.bravinex.at.ra12_dsp.viewItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravinex.at.ra12_dsp.R;

// 延时分组--单个输出行
public class V_DelaygroupItem extends RelativeLayout {
    public LinearLayout ly_delay_group;
    public TextView tv_output;
    /** Groups 1 to 4, and a last button that clears the group. */
    public Button[] btn_delay_group = new Button[5];
    public Button btn_delaygroup_phase, btn_delaygroup_reset;
    public LinearLayout LyMuteId;
    public Button ButtonMuteId;
    public View B_DelaygroupHide;

    public V_DelaygroupItem(Context context) {
        this(context, null);
    }

    public V_DelaygroupItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so all rows get the same children.
     */
    public V_DelaygroupItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this makes the layout's children this view's children, so the lookups below
        // search them.
        LayoutInflater.from(context).inflate(R.layout.chs_viewitem_delaygroup, this);
        ly_delay_group = (LinearLayout) findViewById(R.id.id_ly_delay_group);
        tv_output = (TextView) findViewById(R.id.id_tv_output);
        btn_delay_group[0] = (Button) findViewById(R.id.id_b_delay_group_1);
        btn_delay_group[1] = (Button) findViewById(R.id.id_b_delay_group_2);
        btn_delay_group[2] = (Button) findViewById(R.id.id_b_delay_group_3);
        btn_delay_group[3] = (Button) findViewById(R.id.id_b_delay_group_4);
        // The clear button sits last at index 4, so a loop over indexes 0 to 3 touches only real
        // groups.
        btn_delay_group[4] = (Button) findViewById(R.id.id_b_delay_group_clear);
        btn_delaygroup_phase = (Button) findViewById(R.id.id_b_delaygroup_phase);
        btn_delaygroup_reset = (Button) findViewById(R.id.id_b_delaygroup_reset);
        // The tests tap this area, not the button, to flip mute; the button only shows the state.
        LyMuteId = (LinearLayout) findViewById(R.id.id_ly_mute);
        ButtonMuteId = (Button) findViewById(R.id.id_b_mute);
        // The tests expect this view gone on row 0 when the screen opens.
        B_DelaygroupHide = findViewById(R.id.id_delaygroup_hide);
    }
}
