/*
 * Inflates one output's delay row into itself and exposes its parts as public fields for the
 * owning screen to fill and wire: a name area, a seek bar, held minus and plus buttons, and three
 * unit buttons. The view sets no listeners of its own.
 */
package com.bravinex.at.ra12_dsp.viewItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravinex.at.ra12_dsp.R;
import com.bravinex.at.ra12_dsp.tools.EQ_SeekBar;
import com.bravinex.at.ra12_dsp.tools.LongCickButton;

// 输出延时--单个输出项
public class V_DelayItem extends RelativeLayout {
    public LinearLayout ly_delay_name;
    public TextView text_delay_name;
    public EQ_SeekBar SB;
    public LongCickButton BtnVal_sub, BtnVal_inc;
    public Button BtnVal_Ms, BtnVal_Cm, BtnVal_Inch;

    /**
     * All constructors end in init, so rows built in code and rows from XML get the same children.
     */
    public V_DelayItem(Context context) {
        this(context, null);
    }

    public V_DelayItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public V_DelayItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this makes the layout's children this view's children, so the lookups below
        // search them.
        LayoutInflater.from(context).inflate(R.layout.chs_viewitem_delay, this);
        // Each cast assumes the id has that view type in the layout; a mismatch throws
        // ClassCastException here.
        ly_delay_name = (LinearLayout) findViewById(R.id.id_ly_delay_name);
        text_delay_name = (TextView) findViewById(R.id.id_text_delay_name);
        SB = (EQ_SeekBar) findViewById(R.id.id_sb_delay);
        BtnVal_sub = (LongCickButton) findViewById(R.id.id_b_delay_sub);
        BtnVal_inc = (LongCickButton) findViewById(R.id.id_b_delay_inc);
        BtnVal_Ms = (Button) findViewById(R.id.id_b_delay_ms);
        BtnVal_Cm = (Button) findViewById(R.id.id_b_delay_cm);
        BtnVal_Inch = (Button) findViewById(R.id.id_b_delay_inch);
    }
}
