package com.cyterel.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/**
 * Jobs 15 and 16: a long press on a light or a cover in the device tab opens its control sheet (LightView,
 * RGBLightView with the HSV colour wheel, CurtainView2, BlindsView, DKCLView, the two-panel SKCLView, the side-drawn
 * CZBYView); what is set there reaches the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LightsAndCoversTest {
    static final String PANELS = "00158d0001a2b314", SIDE_BLINDS = "00158d0001a2b315";
    StandIns servers;
    MainActivity main;
    RecyclerView rooms;

    @Before
    public void up() throws Exception {
        servers = TestEnv.startServers();
        Dev.addDevices(servers);
        // a two-panel curtain (pic HOR: SKCLView) and side-drawn blinds (pic HOR: CZBYView) at position 50, angle 50
        Dev.add(servers, "25", PANELS, "01", "KTCL", "KTCL_HOR", "Patio curtain", "1", "00");
        Dev.add(servers, "26", SIDE_BLINDS, "01", "BYCL", "BYCL_HOR", "Study blinds", "3", "3232");
        main = Dev.main(servers);
        rooms = Dev.deviceList(main, 1);
    }

    @After
    public void down() throws Exception {
        Dev.end(servers);
    }

    /** Long-presses a device's row and returns the control sheet it shows, laid out. */
    Dialog sheet(String name) {
        Dev.row(main, rooms, name).performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        return d;
    }

    static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void dimmingALightSetsItsLevel() {
        Dialog d = sheet("Desk lamp");
        assertEquals("50%", ((TextView) d.findViewById(R.id.tv_progress_light)).getText().toString());
        slide(d.findViewById(R.id.sb_light), 100);
        TestEnv.waitFor("full brightness at the gateway", 10000, () -> "000000ff".equals(Dev.sta(servers, Dev.DIMMER, "01")));
        d.findViewById(R.id.btn_ensure).performClick();
        TestEnv.waitFor("100% in the row", 10000, () -> Dev.rows(main, rooms).contains("Desk lamp|100%"));

        // cancel puts back the level the sheet opened with
        d = sheet("Desk lamp");
        slide(d.findViewById(R.id.sb_light), 20);
        TestEnv.waitFor("20% at the gateway", 10000, () -> "00000033".equals(Dev.sta(servers, Dev.DIMMER, "01")));
        d.findViewById(R.id.btn_cancel).performClick();
        TestEnv.waitFor("the level back", 10000, () -> "000000ff".equals(Dev.sta(servers, Dev.DIMMER, "01")));
    }

    @Test
    public void rgbColourFromPresetAndWheelKeepsTheBrightness() {
        Dialog d = sheet("Colour lamp");
        d.findViewById(R.id.color5).performClick();
        TestEnv.waitFor("blue at the gateway", 10000, () -> "0000ff80".equals(Dev.sta(servers, Dev.RGB, "01")));

        // a touch on the wheel's rim to the right: hue 0, full saturation
        View wheel = d.findViewById(R.id.color_picker);
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() - 1, y, 0));
        TestEnv.waitFor("red at the gateway", 10000, () -> "ff000080".equals(Dev.sta(servers, Dev.RGB, "01")));

        slide(d.findViewById(R.id.sb_light), 100);
        TestEnv.waitFor("red at full brightness", 10000, () -> "ff0000ff".equals(Dev.sta(servers, Dev.RGB, "01")));
    }

    @Test
    public void curtainOpensStopsAndCloses() {
        Dialog d = sheet("Living room curtain");
        d.findViewById(R.id.open).performClick();
        TestEnv.waitFor("opening", 10000, () -> "00".equals(Dev.sta(servers, Dev.CURTAIN, "01")));
        TestEnv.waitFor("the pushed state in the app", 10000, () -> "00".equals(Dev.device(Dev.CURTAIN, "01").getSta()));
        d.findViewById(R.id.stop).performClick();
        TestEnv.waitFor("stopped", 10000, () -> "01".equals(Dev.sta(servers, Dev.CURTAIN, "01")));
        d.findViewById(R.id.close).performClick();
        TestEnv.waitFor("closing", 10000, () -> "02".equals(Dev.sta(servers, Dev.CURTAIN, "01")));
    }

    @Test
    public void blindsDraggedToTheTopOpenAndKeepTheirAngle() {
        // a tap on the closed blinds' row opens them fully (0x64 = 100%), a second closes them
        Dev.row(main, rooms, "Bedroom blinds").performClick();
        TestEnv.waitFor("open at the gateway", 10000, () -> "6432".equals(Dev.sta(servers, Dev.BLINDS, "01")));
        TestEnv.waitFor("100% in the row", 10000, () -> Dev.rows(main, rooms).contains("Bedroom blinds|100%"));
        Dev.row(main, rooms, "Bedroom blinds").performClick();
        TestEnv.waitFor("closed at the gateway", 10000, () -> "0032".equals(Dev.sta(servers, Dev.BLINDS, "01")));

        Dialog d = sheet("Bedroom blinds");
        View bar = d.findViewById(R.id.vsb);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() - 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 0, 0));
        // position 100 = 0x64, the angle byte 32 stays
        TestEnv.waitFor("open at the gateway", 10000, () -> "6432".equals(Dev.sta(servers, Dev.BLINDS, "01")));
    }

    @Test
    public void windowOpenerGoesToTheSlidersStep() {
        Dialog d = sheet("Window opener");
        // four steps of 25%: fully open is 100 = 0x64
        slide(d.findViewById(R.id.sb_blinds), 4);
        TestEnv.waitFor("open at the gateway", 10000, () -> "64".equals(Dev.sta(servers, Dev.OPENER, "01")));
        slide(d.findViewById(R.id.sb_blinds), 2);
        TestEnv.waitFor("half open", 10000, () -> "32".equals(Dev.sta(servers, Dev.OPENER, "01")));
    }

    @Test
    public void twoPanelCurtainsLeftSliderCountsFromTheOtherEnd() {
        Dialog d = sheet("Patio curtain");
        SeekBar left = d.findViewById(R.id.sb_left), right = d.findViewById(R.id.sb_right);
        // left step 1 is 100 - 25 = 75% open (0x4b); the right slider follows to the same opening
        slide(left, 1);
        TestEnv.waitFor("75% at the gateway", 10000, () -> "4b".equals(Dev.sta(servers, PANELS, "01")));
        assertEquals(3, right.getProgress());
        assertEquals("75", ((TextView) d.findViewById(R.id.tv_thumb)).getText().toString());
        // cancel sends back the state the sheet opened with
        d.findViewById(R.id.btn_cancel).performClick();
        TestEnv.waitFor("closed again", 10000, () -> "00".equals(Dev.sta(servers, PANELS, "01")));
    }

    @Test
    public void sideBlindsFlungTurnTheirAngleAStepAndKeepThePosition() {
        Dialog d = sheet("Study blinds");
        View angle = d.findViewById(R.id.rl_angle);
        fling(angle, 1);
        // 50 steps up to 60 (0x3c)
        TestEnv.waitFor("angle 60 at the gateway", 10000, () -> "323c".equals(Dev.sta(servers, SIDE_BLINDS, "01")));
        fling(angle, -1);
        fling(angle, -1);
        // 60 down to 50, then 40 (0x28)
        TestEnv.waitFor("angle 40 at the gateway", 10000, () -> "3228".equals(Dev.sta(servers, SIDE_BLINDS, "01")));
    }

    /** A quick horizontal swipe across a view, to the right (direction 1) or the left (-1). */
    static void fling(View v, int direction) {
        float y = v.getHeight() / 2f, from = direction > 0 ? 1 : v.getWidth() - 1, to = direction > 0 ? v.getWidth() - 1 : 1;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
    }
}
