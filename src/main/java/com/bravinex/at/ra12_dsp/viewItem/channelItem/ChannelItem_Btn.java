/*
 * A row of twelve channel buttons inflated from a layout, in which clicking one highlights it,
 * resets the rest and passes its index to an optional listener. setBtnSel changes the highlight
 * from outside without notifying that listener.
 */
package com.bravinex.at.ra12_dsp.viewItem.channelItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bravinex.at.ra12_dsp.R;

// 12通道按键--按键项
public class ChannelItem_Btn extends RelativeLayout {
    /**
     * Index equals the channel number stored as each button's tag. MaxCh is static, so it is
     * already 12 when this array is created.
     */
    private Button[] Btn = new Button[MaxCh];

    public ChannelItem_Btn(Context context) {
        this(context, null);
    }

    public ChannelItem_Btn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and listener setup run once per view.
     */
    public ChannelItem_Btn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this view makes the layout's buttons its children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.chs_viewitem_channelitem_btn, this);
        Btn[0] = (Button)findViewById(R.id.id_b_channel12_0);
        Btn[1] = (Button)findViewById(R.id.id_b_channel12_1);
        Btn[2] = (Button)findViewById(R.id.id_b_channel12_2);
        Btn[3] = (Button)findViewById(R.id.id_b_channel12_3);
        Btn[4] = (Button)findViewById(R.id.id_b_channel12_4);
        Btn[5] = (Button)findViewById(R.id.id_b_channel12_5);
        Btn[6] = (Button)findViewById(R.id.id_b_channel12_6);
        Btn[7] = (Button)findViewById(R.id.id_b_channel12_7);
        Btn[8] = (Button)findViewById(R.id.id_b_channel12_8);
        Btn[9] = (Button)findViewById(R.id.id_b_channel12_9);
        Btn[10]= (Button)findViewById(R.id.id_b_channel12_10);
        Btn[11]= (Button)findViewById(R.id.id_b_channel12_11);

        // Must come after the lookups, since it dereferences every Btn entry.
        clickEvent();
    }

    /**
     * Stays null until OnSetOnClickListener is called; clicks before then only move the highlight.
     */
    private SetOnClickListener mSetOnClickListener = null;
    public interface SetOnClickListener{
        public void onClickListener(int msTag, int seekBarProgress, boolean isOnclick);
    }
    public void OnSetOnClickListener(SetOnClickListener m){
        this.mSetOnClickListener = m;
    }

    private void clickEvent(){
        for(int i = 0; i< MaxCh; i++) {
            Btn[i].setTag(i);
            Btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int ch = (int) v.getTag();
                    setCh(ch);

                    if(mSetOnClickListener != null){
                        // Here seekBarProgress is always 0 and isOnclick always true; for example,
                        // the third button reports 2.
                        mSetOnClickListener.onClickListener(ch, 0, true);
                    }
                }
            });
        }
    }

    /**
     * Every button is reset first, so one button is left highlighted. A ch outside 0..11 throws
     * only after that reset.
     */
    private void setCh(int ch){
        for(int i = 0; i< MaxCh; i++) {
            Btn[i].setTextColor(getResources().getColor(R.color.channelsel_text_color_normal));
            Btn[i].setBackgroundResource(R.drawable.chs_btn_channel_sel_normal);
        }
        Btn[ch].setTextColor(getResources().getColor(R.color.channelsel_text_color_press));
        Btn[ch].setBackgroundResource(R.drawable.buttonstyle);
    }

    /**
     * Unlike a click, this does not call the listener.
     */
    public void setBtnSel(int ch){
        setCh(ch);
    }

    /**
     * Must match the twelve button ids looked up in init.
     */
    private static int MaxCh = 12;
}
