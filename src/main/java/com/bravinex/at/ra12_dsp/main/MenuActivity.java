/*
 * Shows a pop-up menu of seven rows, whose clicks send a command broadcast, open another screen,
 * or show a dialog. One listener serves all rows, picks the action by view id, and then hides the
 * menu layout. Dialog callbacks, and any touch that reaches the activity itself, close the menu.
 */
package com.bravinex.at.ra12_dsp.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bravinex.at.ra12_dsp.R;
import com.bravinex.at.ra12_dsp.bluetooth.ble.DeviceScanActivity;
import com.bravinex.at.ra12_dsp.datastruct.MacCfg;
import com.bravinex.at.ra12_dsp.fragment.dialogFragment.AboutDialogFragment;
import com.bravinex.at.ra12_dsp.fragment.dialogFragment.SEFFShare_DialogFragment;

public class MenuActivity extends Activity{
    private Context mContext ;
    private LinearLayout LYM;
    /**
     * Row count; it must match the ids bound below, since the loop dereferences every slot.
     */
    private  int MAX=7;
    private  LinearLayout[] layout = new LinearLayout[MAX];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chs_layout_menu);
        LYM = (LinearLayout) findViewById(R.id.main_dialog_layout);
        layout[0] = (LinearLayout) findViewById(R.id.id_menu_ly1);
        layout[1] = (LinearLayout) findViewById(R.id.id_menu_ly2);
        layout[2] = (LinearLayout) findViewById(R.id.id_menu_ly3);
        layout[3] = (LinearLayout) findViewById(R.id.id_menu_ly4);
        layout[4] = (LinearLayout) findViewById(R.id.id_menu_ly5);
        layout[5] = (LinearLayout) findViewById(R.id.id_menu_ly6);
        layout[6] = (LinearLayout) findViewById(R.id.id_menu_ly7);
        mContext = this;
        // The Bluetooth scan row stays visible only when MacCfg.COMMUNICATION_MODE is 2.
        if(MacCfg.COMMUNICATION_MODE!=2){
            layout[4].setVisibility(View.GONE);
        }
        for (int i = 0; i < MAX; i++) {
            layout[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows 1 and 4 do no work here: they broadcast the shared custom action with a
                    // msg extra naming the command, and whichever receiver is registered for that
                    // action carries it out.
                    if(view.getId() == R.id.id_menu_ly1){
                        Intent intent=new Intent();
                        intent.setAction("android.intent.action.CHS_Broad_BroadcastReceiver");
                        intent.putExtra("msg","BoardCast_SHARE_SEFF");
                        mContext.sendBroadcast(intent);
                    }else if(view.getId()==R.id.id_menu_ly2){
                        Intent intent=new Intent();
                        intent.setClass(mContext,SEff_DownloadActivity.class);
                        mContext.startActivity(intent);
                    }else if(view.getId()==R.id.id_menu_ly3){
                        AboutDialogFragment aboutDialogFragment=new AboutDialogFragment();
                        aboutDialogFragment.show(getFragmentManager(),"AboutDialogFragment");
                        // Any answer from the about dialog closes this menu.
                        aboutDialogFragment.OnSetOnClickDialogListener(new AboutDialogFragment.SetOnClickDialogListener() {
                            @Override
                            public void onClickDialogListener(int where, boolean bb) {
                                finish();
                            }
                        });
                    }else if(view.getId()==R.id.id_menu_ly4){
                        //退出
                        Intent intent=new Intent();
                        intent.setAction("android.intent.action.CHS_Broad_BroadcastReceiver");
                        intent.putExtra("msg","BoardCast_EXIT");
                        mContext.sendBroadcast(intent);
                    }else if(view.getId()==R.id.id_menu_ly5){

                        //蓝牙扫描设备连接
                        Intent intent=new Intent(mContext,DeviceScanActivity.class);
                        startActivity(intent);

                    }else if(view.getId()==R.id.id_menu_ly6){
                        // no action for this entry
                    }else if(view.getId()==R.id.id_menu_ly7){
                        //SEFF分享
                        SEFFShare_DialogFragment seffShareDialogFragment=new SEFFShare_DialogFragment();
                        seffShareDialogFragment.show(getFragmentManager(),"seffshare");
                        seffShareDialogFragment.OnSetOnClickDialogListener(new SEFFShare_DialogFragment.SetOnClickDialogListener() {
                            @Override
                            public void onClickDialogListener(int where, boolean bb) {
                                finish();
                            }
                        });
                    }
                    // Runs after every row, including the one with no action, so the menu content
                    // disappears even while a dialog or new screen sits over it.
                    LYM.setVisibility(View.GONE);
                }

            });
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no child view consumed, such as taps
        // outside the rows, so tapping there dismisses the menu; returning true marks the event
        // handled.
        finish();
        return true;
    }

}
