/*
 * Wires three buttons to start their screens and, while it lives, listens for an app-private
 * broadcast whose msg extra either finishes this screen or shows the share dialog. The receiver is
 * registered in onCreate and removed in onDestroy, so other screens, such as the menu, can close
 * the start screen or make it ask about sharing only while it exists.
 */
package com.bravinex.at.ra12_dsp.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.bravinex.at.ra12_dsp.R;
import com.bravinex.at.ra12_dsp.fragment.dialogFragment.SEFFShare_DialogFragment;

/**
 * The start screen: opens the output delay, delay group and menu screens, and hears the menu's
 * broadcasts while it lives.
 */
public class MainActivity extends Activity {
    /**
     * Runs on the main thread for each broadcast with the action registered in onCreate.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            // Calling equals on the literal keeps a missing msg extra from throwing; unknown
            // values are ignored.
            if ("BoardCast_EXIT".equals(msg)) {
                finish();
            } else if ("BoardCast_SHARE_SEFF".equals(msg)) {
                // A new dialog each time, shown under the tag seffshare so it can be found in the
                // fragment manager.
                new SEFFShare_DialogFragment().show(getFragmentManager(), "seffshare");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chs_activity_main);
        open(R.id.id_b_output_delay, OutputDelay.class);
        open(R.id.id_b_delay_group, DelayGroupActivity.class);
        open(R.id.id_b_menu, MenuActivity.class);
        // RECEIVER_NOT_EXPORTED keeps other apps from reaching this receiver.
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.CHS_Broad_BroadcastReceiver"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The click listener captures the class, so each button starts a fresh instance of its own
     * screen.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy, so no broadcast
        // reaches a destroyed activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
