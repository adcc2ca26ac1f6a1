/*
 * Checks each menu entry by opening the menu from MainActivity and keeping both activities, so
 * entries that broadcast can be seen acting on the main screen. Each entry is tapped and the main
 * looper idled so broadcasts and dialog transactions finish before the checks, and dialogs are
 * answered through their buttons. The Bluetooth entry depends on MacCfg.COMMUNICATION_MODE, which
 * must be set before the menu is opened.
 */
package com.bravinex.at.ra12_dsp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bravinex.at.ra12_dsp.R;
import com.bravinex.at.ra12_dsp.TestData;
import com.bravinex.at.ra12_dsp.bluetooth.ble.DeviceScanActivity;
import com.bravinex.at.ra12_dsp.datastruct.MacCfg;
import com.bravinex.at.ra12_dsp.fragment.dialogFragment.SEFFShare_DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Kept so tests can see what the menu's broadcasts did to it.
     */
    private MainActivity main;
    private MenuActivity menu;

    @Before
    public void setUp() {
        TestData.reset();
    }

    /**
     * Opening through MainActivity's button also registers MainActivity's receiver, which the
     * broadcasting entries need.
     */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_b_menu).performClick();
        menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void tap(int id) {
        menu.findViewById(id).performClick();
        // Runs queued work, such as broadcast delivery and fragment transactions, before any
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The entries live inside this layout; hiding it hides the menu without finishing the
     * activity.
     */
    private boolean menuShown() {
        return menu.findViewById(R.id.main_dialog_layout).getVisibility() == View.VISIBLE;
    }

    private static AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every answer must dismiss its dialog.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    private <T extends Activity> T startedFromMenu(Class<T> screen) {
        // Fails if the menu started a different screen; the started screen is built so its title
        // and setup can be checked.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void shareSoundEffectReachesMainWhichShowsTheShareDialog() {
        open();
        // Entry 1 reaches MainActivity, whose receiver shows the share dialog under the tag
        // seffshare, and the menu hides its entries.
        tap(R.id.id_menu_ly1);
        DialogFragment share = (DialogFragment) main.getFragmentManager().findFragmentByTag("seffshare");
        assertTrue(share instanceof SEFFShare_DialogFragment);
        assertTrue(share.getDialog().isShowing());
        assertFalse(menuShown());
        // Answers OK so the dialog is closed before the test ends.
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void soundEffectDownloadOpensItsScreen() {
        open();
        tap(R.id.id_menu_ly2);
        assertEquals("Sound effect download", startedFromMenu(SEff_DownloadActivity.class).getTitle().toString());
    }

    @Test
    public void aboutShowsNameAndVersionAndOkClosesTheMenu() {
        open();
        // The About dialog keeps the menu open until OK, which then finishes the menu.
        tap(R.id.id_menu_ly3);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("RA12 DSP", shadowOf(about).getTitle().toString());
        assertEquals("Version 1.0", shadowOf(about).getMessage().toString());
        assertFalse(menu.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void exitReachesMainWhichFinishes() {
        open();
        // Entry 4 reaches MainActivity, which finishes.
        tap(R.id.id_menu_ly4);
        assertTrue(main.isFinishing());
    }

    @Test
    public void bluetoothDevicesShowsOnlyOverBleAndOpensTheScan() {
        open();
        // With the default mode 2 the entry shows and opens the scan screen.
        tap(R.id.id_menu_ly5);
        startedFromMenu(DeviceScanActivity.class);

        // Mode 1 is set before a fresh open, so the new menu hides the entry.
        MacCfg.COMMUNICATION_MODE = 1;
        open();
        assertEquals(View.GONE, menu.findViewById(R.id.id_menu_ly5).getVisibility());
    }

    @Test
    public void cancelHidesTheMenu() {
        open();
        // Cancel hides the entries but keeps the activity.
        tap(R.id.id_menu_ly6);
        assertFalse(menuShown());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void soundEffectShareAnswerClosesTheMenu() {
        open();
        // Entry 7 asks its own share question, and even Cancel finishes the menu.
        tap(R.id.id_menu_ly7);
        assertEquals("Share the current sound effect?",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aTouchOutsideTheEntriesClosesTheMenu() {
        open();
        // Idles so layout and any posted setup finish before the touch.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // A down touch at (5, 5) on the fixed-size screen lands outside the entries and finishes
        // the menu.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(menu.isFinishing());
    }
}
