/*
 * Drives SelectDate0Dialog through its real views under Robolectric: buttons are clicked by id,
 * wheels get synthetic touch drags, and a recording listener captures what each callback receives.
 * The listener's return value comes from keepOpen and decides whether a click leaves the dialog
 * showing. Preset callbacks log their span into calls, cancel logs a marker, and onSure stores its
 * twelve fields and two timestamps.
 */
package com.ixderio.haifu.haifu.base.component.wheelview.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.base.component.wheelview.view.WheelStyle;
import com.ixderio.haifu.haifu.base.component.wheelview.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectDate0DialogTest {

    /**
     * Milliseconds in a day; the presets are expected to span 3, 7 and 30 of these.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Activity activity;
    private final List<Object> calls = new ArrayList<>();
    private boolean keepOpen;
    private int[] sure;
    private long[] sureMillis;

    /**
     * keepOpen starts false, so every callback asks the dialog to close unless a test sets it.
     */
    private final SelectDate0Dialog.OnClickListener listener = new SelectDate0Dialog.OnClickListener() {
        @Override
        public boolean onThreeDay(long startTime, long endtime) {
            calls.add(endtime - startTime);
            return keepOpen;
        }

        @Override
        public boolean onSevenDay(long startime, long endtime) {
            calls.add(endtime - startime);
            return keepOpen;
        }

        @Override
        public boolean onOneMonth(long startime, long endtime) {
            calls.add(endtime - startime);
            return keepOpen;
        }

        @Override
        public boolean onSure(int year, int month, int day, int hour, int minute, int second, int yearend,
                              int monthend, int dayend, int hourend, int minuteend, int secondend,
                              long setTime, long endTime) {
            sure = new int[]{year, month, day, hour, minute, second, yearend, monthend, dayend, hourend,
                    minuteend, secondend};
            sureMillis = new long[]{setTime, endTime};
            return keepOpen;
        }

        @Override
        public boolean onCancel() {
            calls.add("cancel");
            return keepOpen;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void click(SelectDate0Dialog dialog, int id) {
        // The protected dialog field is reachable because this test sits in the same package as
        // BaseDialog.
        dialog.dialog.findViewById(id).performClick();
    }

    private WheelView wheel(SelectDate0Dialog dialog, int id) {
        return dialog.dialog.findViewById(id);
    }

    /** Drags the wheel by whole rows; a finger moving up brings later items to the middle. */
    private void drag(WheelView wheel, int rows) {
        // Mirrors WheelView's 32 dp row: density times 32 gives the row height in pixels.
        float rowHeight = 32 * activity.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // A positive row count moves the finger up, so WheelView's dragRows becomes -rows and the
        // index rises by rows; MOVE and UP land at the same point.
        float endY = 100 - rows * rowHeight;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, endY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, endY, 0));
    }

    private static long millis(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based like the dialog's: 1 is February. set leaves the current
        // milliseconds in place, which is why the asserts allow 999 ms.
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    @Test
    public void sureReportsTheShownRangeAndDismisses() {
        SelectDate0Dialog dialog = new SelectDate0Dialog(activity, listener);
        // Start year, month, day, hour and minute, then the same for the end; seconds are not
        // passed and come back as 0.
        dialog.show(2024, 1, 29, 13, 45, 2026, 2, 31, 8, 5);
        assertTrue(dialog.dialog.isShowing());

        click(dialog, R.id.select_date_sure);

        assertEquals("[2024, 1, 29, 13, 45, 0, 2026, 2, 31, 8, 5, 0]", Arrays.toString(sure));
        assertEquals(millis(2024, 1, 29, 13, 45, 0), sureMillis[0], 999);
        assertEquals(millis(2026, 2, 31, 8, 5, 0), sureMillis[1], 999);
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void draggingWheelsChangesTheDateAndRebuildsTheDays() {
        SelectDate0Dialog dialog = new SelectDate0Dialog(activity, listener);
        dialog.show(2024, 0, 31, 10, 0, 2024, 0, 31, 10, 0);
        WheelView day = wheel(dialog, R.id.select_date_day_wheel);

        // Day 31 is index 30. February 2024 has 29 days, so the index drops to 28; the year drag
        // to 2026 trims it to 27, and March's longer list leaves it there.
        drag(wheel(dialog, R.id.select_date_month_wheel), 1);
        assertEquals(29, day.getItemCount());
        drag(wheel(dialog, R.id.select_date_wheel_year_wheel), 2);
        assertEquals(28, day.getItemCount());
        drag(wheel(dialog, R.id.select_date_month_wheel), 1);
        assertEquals(31, day.getItemCount());
        // Negative rows move the finger down, taking the hour from 10 to 7.
        drag(wheel(dialog, R.id.select_date_hour_wheel), -3);

        click(dialog, R.id.select_date_sure);
        // The day was kept within February, so March 28 is reported.
        assertEquals("[2026, 2, 28, 7]", Arrays.toString(Arrays.copyOf(sure, 4)));
    }

    @Test
    public void yearBeforeTheFirstIsShownAsTheFirst() {
        SelectDate0Dialog dialog = new SelectDate0Dialog(activity, listener);
        // 2005 precedes the first entry of the year wheel, so 2010 is reported instead.
        dialog.show(2005, 5, 1, 0, 0, 2024, 5, 1, 0, 0);
        click(dialog, R.id.select_date_sure);
        assertEquals(2010, sure[0]);
    }

    @Test
    public void dayListsFollowTheLeapYearRule() {
        assertEquals(29, WheelStyle.createDayString(2024, 2).size());
        assertEquals(28, WheelStyle.createDayString(2026, 2).size());
        // 2100 is divisible by 100 but not 400, so February has 28 days; 2000 is divisible by 400
        // and has 29.
        assertEquals(28, WheelStyle.createDayString(2100, 2).size());
        assertEquals(29, WheelStyle.createDayString(2000, 2).size());
        assertEquals(30, WheelStyle.createDayString(2026, 4).size());
        // Index 30 is the last of December's 31 entries.
        assertEquals("31", WheelStyle.createDayString(2026, 12).get(30));
    }

    @Test
    public void presetsReportTheirRangeAndStayOpenOnTrue() {
        keepOpen = true;
        SelectDate0Dialog dialog = new SelectDate0Dialog(activity, listener);
        dialog.show(2024, 1, 29, 13, 45, 2026, 2, 31, 8, 5);

        click(dialog, R.id.bn_threeday);
        click(dialog, R.id.bn_sevenday);
        click(dialog, R.id.bn_onemonth);

        // Three entries only, so neither onSure nor onCancel ran; a month preset spans exactly 30
        // days here.
        assertEquals(List.of(3 * DAY, 7 * DAY, 30 * DAY), calls);
        assertTrue(dialog.dialog.isShowing());
    }

    @Test
    public void cancelCallsTheListenerAndEveryButtonDismissesWithoutOne() {
        SelectDate0Dialog dialog = new SelectDate0Dialog(activity, listener);
        dialog.show(2024, 1, 29, 13, 45, 2026, 2, 31, 8, 5);
        click(dialog, R.id.select_date_cancel);
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.dialog.isShowing());

        // Built without a listener, the dialog must still close on every button, so each pass
        // reopens it with show before the click.
        SelectDate0Dialog plain = new SelectDate0Dialog(activity);
        for (int id : new int[]{R.id.select_date_cancel, R.id.bn_threeday, R.id.bn_sevenday,
                R.id.bn_onemonth, R.id.select_date_sure}) {
            plain.show(2024, 1, 29, 13, 45, 2026, 2, 31, 8, 5);
            click(plain, id);
            assertFalse(plain.dialog.isShowing());
        }
    }

    @Test
    public void dateOnlyHidesTheHoursAndReportsTheDates() {
        SelectDate0Dialog dialog = new SelectDate0Dialog(activity, listener);
        // The six-argument form takes dates only, without hours or minutes.
        dialog.show(2024, 1, 29, 2026, 2, 31);

        for (int id : new int[]{R.id.select_date_hour_wheel, R.id.select_date_hour_wheel_end, R.id.tv_hour0,
                R.id.tv_hour1, R.id.tv_hour_end0, R.id.tv_hour_end1}) {
            assertEquals(View.GONE, dialog.dialog.findViewById(id).getVisibility());
        }
        click(dialog, R.id.select_date_sure);
        // Indexes 0-2 and 6-8 are the start and end dates in onSure's argument order; the time
        // fields are left unchecked.
        assertEquals("[2024, 1, 29, 2026, 2, 31]", Arrays.toString(new int[]{sure[0], sure[1],
                sure[2], sure[6], sure[7], sure[8]}));
    }
}
