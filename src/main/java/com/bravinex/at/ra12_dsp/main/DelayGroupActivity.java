/*
 * Shows a delay-grouping screen for twelve output channels and writes each choice straight into
 * the shared DataStruct.RcvDeviceData.OUT_CH and MacCfg arrays. onCreate binds the rows in
 * initView, which tags views with their row or button index and then wires listeners in initClick.
 * FlashPageUI redraws every row from that shared state. Each click handler stores its row in
 * MacCfg.OutputChannelSel, changes the group, delay, polarity or mute for that channel, and calls
 * FlashPageUI so the screen follows the arrays.
 */
package com.bravinex.at.ra12_dsp.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravinex.at.ra12_dsp.R;
import com.bravinex.at.ra12_dsp.datastruct.DataStruct;
import com.bravinex.at.ra12_dsp.datastruct.MacCfg;
import com.bravinex.at.ra12_dsp.fragment.dialogFragment.AlertDialogFragment;
import com.bravinex.at.ra12_dsp.operation.DataOptUtil;
import com.bravinex.at.ra12_dsp.viewItem.V_DelaygroupItem;

import java.util.ArrayList;
import java.util.List;

/**延时分组
 */

public class DelayGroupActivity  extends Activity {
    private Context mContext;
    /**
     * Row views indexed by output channel; FlashPageUI reads OUT_CH and Delay_Group_Temp at the
     * same indices 0 to 11, so those arrays need at least twelve entries.
     */
    public V_DelaygroupItem v_delaygroupItem[]=new V_DelaygroupItem[12];
    public TextView txt_cancel;
    public TextView txt_sure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_delay_group);
        mContext=this;
        // initView must run first, since FlashPageUI dereferences every slot of v_delaygroupItem,
        // and those slots are null until bound.
        initView();
        FlashPageUI();
    }

    /**
     * Repaints all twelve rows from shared state; each click handler below ends by calling it.
     */
    public void FlashPageUI(){
        for (int i = 0; i < v_delaygroupItem.length; i++) {
            v_delaygroupItem[i].ly_delay_group.setBackgroundResource(R.drawable.chs_layoutc_delaygroupitem);
            v_delaygroupItem[i].B_DelaygroupHide.setVisibility(View.GONE);
            for (int x = 0; x < v_delaygroupItem[i].btn_delay_group.length; x++) {

                // Delay_Group_Temp holds 0 for no group or a 1-based group number; with five
                // buttons, a value of 2 highlights index 1, while the last button stands for no
                // group and is never highlighted.
                if(MacCfg.Delay_Group_Temp[i]==(x+1)&&(x+1)!=v_delaygroupItem[i].btn_delay_group.length)
                    v_delaygroupItem[i].btn_delay_group[x].setBackgroundResource(R.drawable.chs_btn_common_stroke_press);
                else
                    v_delaygroupItem[i].btn_delay_group[x].setBackgroundResource(R.color.transparent);
            }

            // A polar of 1 shows the negative label on the pressed background; any other value
            // shows positive.
            if(DataStruct.RcvDeviceData.OUT_CH[i].polar==1)
                setPolar(i,false);
            else
                setPolar(i,true);
            // The flag is inverted: mute 1 draws the normal icon, and any other value draws the
            // pressed one.
            if(DataStruct.RcvDeviceData.OUT_CH[i].mute==1)
                setMute(i,false);
            else
                setMute(i,true);

            // A positive delay offers the reset action; zero or less offers recover.
            if(DataStruct.RcvDeviceData.OUT_CH[i].delay>0)
                setRecoverReset(i,true);
            else
                setRecoverReset(i,false);
        }
    }
    /**
     * bo true shows positive polarity on the normal background, false shows negative on the
     * pressed one.
     */
    private void setPolar(int i,boolean bo){
        if(bo){
            v_delaygroupItem[i].btn_delaygroup_phase.setText(getResources().getString(R.string.Polar_P));
            v_delaygroupItem[i].btn_delaygroup_phase.setBackgroundResource(R.drawable.chs_btn_common_stroke_normal);
        }else{
            v_delaygroupItem[i].btn_delaygroup_phase.setText(getResources().getString(R.string.Polar_N));
            v_delaygroupItem[i].btn_delaygroup_phase.setBackgroundResource(R.drawable.chs_btn_common_stroke_press);
        }
    }
    private void setMute(int i,boolean bo){
        if(bo){
            v_delaygroupItem[i].ButtonMuteId.setBackgroundResource(R.drawable.chs_output_mute_press);
        }else{
            v_delaygroupItem[i].ButtonMuteId.setBackgroundResource(R.drawable.chs_output_mute_normal);
        }
    }
    /**
     * bo true labels the button for resetting an existing delay, false labels it for recovering
     * one.
     */
    private void setRecoverReset(int i,boolean bo){
        if(bo){
            v_delaygroupItem[i].btn_delaygroup_reset.setText(getResources().getString(R.string.DelayReset));
            v_delaygroupItem[i].btn_delaygroup_reset.setBackgroundResource(R.drawable.chs_btn_common_stroke_press);
        }else{
            v_delaygroupItem[i].btn_delaygroup_reset.setText(getResources().getString(R.string.Recover));
            v_delaygroupItem[i].btn_delaygroup_reset.setBackgroundResource(R.drawable.chs_btn_common_stroke_normal);
        }
    }
    private void initView() {
        txt_cancel=(TextView)findViewById(R.id.id_cancle);
        txt_sure=(TextView)findViewById(R.id.id_sure_text);
        v_delaygroupItem[0]=(V_DelaygroupItem)findViewById(R.id.id_ly_1);
        v_delaygroupItem[1]=(V_DelaygroupItem)findViewById(R.id.id_ly_2);
        v_delaygroupItem[2]=(V_DelaygroupItem)findViewById(R.id.id_ly_3);
        v_delaygroupItem[3]=(V_DelaygroupItem)findViewById(R.id.id_ly_4);
        v_delaygroupItem[4]=(V_DelaygroupItem)findViewById(R.id.id_ly_5);
        v_delaygroupItem[5]=(V_DelaygroupItem)findViewById(R.id.id_ly_6);
        v_delaygroupItem[6]=(V_DelaygroupItem)findViewById(R.id.id_ly_7);
        v_delaygroupItem[7]=(V_DelaygroupItem)findViewById(R.id.id_ly_8);
        v_delaygroupItem[8]=(V_DelaygroupItem)findViewById(R.id.id_ly_9);
        v_delaygroupItem[9]=(V_DelaygroupItem)findViewById(R.id.id_ly_10);
        v_delaygroupItem[10]=(V_DelaygroupItem)findViewById(R.id.id_ly_11);
        v_delaygroupItem[11]=(V_DelaygroupItem)findViewById(R.id.id_ly_12);
        // Names come from the current machine mode and only OUT_CH_MAX_USE exist, so rows past
        // that count keep the text their layout gives them.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < DataStruct.CurMacMode.Out.OUT_CH_MAX_USE; i++) {
             list.add(DataStruct.CurMacMode.Out.Name[i]);
        }
        // Row-index tags let listeners find their channel; the row click handler reads the row's
        // own tag back.
        for (int i = 0; i < v_delaygroupItem.length; i++) {
            v_delaygroupItem[i].setTag(i);
            v_delaygroupItem[i].ly_delay_group.setTag(i);
            v_delaygroupItem[i].tv_output.setTag(i);
            v_delaygroupItem[i].btn_delaygroup_reset.setTag(i);
            v_delaygroupItem[i].btn_delaygroup_phase.setTag(i);
            if(list.size()>i) {
                v_delaygroupItem[i].tv_output.setText(list.get(i));
            }
            for (int x = 0; x < v_delaygroupItem[i].btn_delay_group.length; x++) {
                // The button's position in its row, read on click to compute the 1-based group
                // number.
                v_delaygroupItem[i].btn_delay_group[x].setTag(x);
            }
        }
        // Listeners are wired only after every tag is set, because the handlers read those tags.
        initClick();
    }
    private void initClick() {
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still persists the current delays before closing.
                DataOptUtil.SaveDelay();
                finish();//退出
            }
        });

        for (int i = 0; i < v_delaygroupItem.length; i++) {
            for (int x = 0; x < v_delaygroupItem[i].btn_delay_group.length; x++) {

                v_delaygroupItem[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MacCfg.OutputChannelSel=(int)v.getTag();

                    }
                });

                // Per-iteration copies so each anonymous listener keeps its own row and button
                // index.
                final  int finalI = i; final  int finalX = x;
                v_delaygroupItem[i].btn_delay_group[x].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MacCfg.OutputChannelSel= finalI;
                        // With five buttons, pressing index 4 stores 0 (no group), and pressing
                        // index 1 stores its tag plus one, giving 2.
                        if (finalX +1==v_delaygroupItem[ finalI].btn_delay_group.length)
                            MacCfg.Delay_Group_Temp[MacCfg.OutputChannelSel] =0;
                        else
                            MacCfg.Delay_Group_Temp[MacCfg.OutputChannelSel] =(int)v.getTag()+1;

                        FlashPageUI();

                    }
                });

                v_delaygroupItem[i].btn_delaygroup_reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MacCfg.OutputChannelSel= finalI;
                        // Acts only when there is a delay to clear or a value in
                        // MacCfg.DelayRecoverVal to restore; with both at zero the click only
                        // redraws. A positive delay is zeroed and DataOptUtil told to reset,
                        // otherwise the recover value is written back.
                        if(DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].delay!=0||MacCfg.DelayRecoverVal[ finalI] !=0){
                            if(DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].delay>0){
                                DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].delay=0;
                                DataOptUtil.setResetDelay(true);
                            }else{
                                DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].delay=MacCfg.DelayRecoverVal[ finalI];
                                DataOptUtil.setResetDelay(false);
                            }
                        }
                        FlashPageUI();
                    }
                });

                v_delaygroupItem[i].btn_delaygroup_phase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MacCfg.OutputChannelSel= finalI;
                        // Toggles polarity between 1 and 0; setPolar updates the button at once
                        // before the full repaint.
                        if(DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].polar==1){
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].polar=0;
                            setPolar(MacCfg.OutputChannelSel,true);
                        }else{
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].polar=1;
                            setPolar(MacCfg.OutputChannelSel,false);
                        }
                        FlashPageUI();
                    }
                });

                v_delaygroupItem[i].LyMuteId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MacCfg.OutputChannelSel= finalI;
                        // Toggles mute between 1 and 0, passing setMute the same inverted flag
                        // that FlashPageUI uses.
                        if(DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].mute==1){
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].mute=0;
                            setMute(MacCfg.OutputChannelSel,true);
                        }else{
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].mute=1;
                            setMute(MacCfg.OutputChannelSel,false);
                        }
                        FlashPageUI();
                    }
                });

            }

        }

        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The dialog gets data operation code 0 and its message through its arguments.
                bundle.putInt("ST_DataOPT", 0);
                bundle.putString("ST_SetMessage", getResources().getString(R.string.Opt_Channel_Delay));
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setArguments(bundle);
                alertDialogFragment.show(getFragmentManager(), "alertDialogFragment");
                alertDialogFragment.OnSetOnClickDialogListener(new AlertDialogFragment.SetOnClickDialogListener() {
                    @Override
                    public void onClickDialogListener(int where, boolean bb) {
                        // Only a confirming answer clears groups, setting the first OUT_CH_MAX_USE
                        // channels to 0, meaning no group.
                        if(bb){
                            for (int i = 0; i < DataStruct.CurMacMode.Out.OUT_CH_MAX_USE; i++) {
                                MacCfg.Delay_Group_Temp[i]=0;
                            }
                            FlashPageUI();
                        }
                    }
                });
            }
        });


    }



}
