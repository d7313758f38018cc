/*
 * Checks the pure rules behind the timer screens inside a bare Activity. week() builds a
 * BottomWeekView, taps days in the dialog it shows, confirms, and returns the string its week
 * listener received. Consecutive days collapse into a run and runs are joined by ";", for example
 * days 0, 1, 2 and 5 give "0-2;5", and no days at all give "*". getList reverses this.
 * CronListAdapter splits a timer string "days,*,*,hh,mm" on commas and renders the days with the
 * app's string resources.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.timer.layout.BottomWeekView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the timer screens rest on: the week string of a timer's days, and how a timer's time is shown. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** The week string the week sheet hands back for the days tapped on it (0 Sunday .. 6 Saturday). */
    private static String week(Activity a, int... tapped) {
        // A one-element array lets the listener lambda store its result; the method returns null
        // if the listener is never called.
        String[] out = new String[1];
        BottomWeekView sheet = new BottomWeekView(a, "*", "*,*");
        sheet.setWeekListener(w -> out[0] = w);
        // The test takes the latest dialog right after constructing the sheet, so it relies on the
        // constructor having shown the sheet's dialog.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView days = d.findViewById(R.id.lv_week_list);
        // Position i is clicked for day i, so the tapped values are both list positions and day
        // numbers.
        for (int i : tapped) days.performItemClick(null, i, i);
        d.findViewById(R.id.btn_ensure).performClick();
        return out[0];
    }

    @Test
    public void chosenWeekdaysBecomeRunsAndBack() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("0-2;5", week(a, 0, 1, 2, 5));
        assertEquals("1-5", week(a, 1, 2, 3, 4, 5));
        // Days 0 and 6 are not treated as adjacent, so they give two single entries rather than a
        // run that wraps around.
        assertEquals("0;6", week(a, 0, 6));
        assertEquals("*", week(a));
        BottomWeekView sheet = new BottomWeekView(a, "*", "*,*");
        // getList expands "0-2" into 0, 1, 2 and appends 5 from the part after ";".
        assertEquals(List.of(0, 1, 2, 5), sheet.getList("0-2;5"));
        assertEquals(List.of(1, 2, 3, 4, 5), sheet.getList("1-5"));
    }

    @Test
    public void aTimerShowsItsDaysOrDates() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        com.cyterel.smarthome.timer.adapter.CronListAdapter adapter =
                new com.cyterel.smarthome.timer.adapter.CronListAdapter(a, new ArrayList<>());
        String on = a.getString(R.string.on) + " ";
        // A "*" days field renders as the every_day text with a trailing space.
        assertEquals(on + a.getString(R.string.every_day) + " ", adapter.showTime(adapter.getCronList("*,*,*,07,30")));
        // "0;6" renders as the Sunday and Saturday names joined by a comma, followed by the de
        // text.
        assertEquals(on + a.getString(R.string.sunday) + "," + a.getString(R.string.saturday) + " " + a.getString(R.string.de),
                adapter.showTime(adapter.getCronList("0;6,*,*,07,30")));
        // The split is on commas only, so "-" and ";" stay inside the first field.
        assertEquals(List.of("1-5", "*", "*", "07", "30"), adapter.getCronList("1-5,*,*,07,30"));
    }
}
