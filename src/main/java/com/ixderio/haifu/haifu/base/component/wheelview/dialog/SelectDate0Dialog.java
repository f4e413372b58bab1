/*
 * Builds a dialog that picks a start and an end date-time on two sets of wheels, or takes a preset
 * range of the last 3, 7 or 30 days ending now. Either constructor calls create() once to inflate
 * the layout and wire every listener; the show overloads then seed the wheels and display the
 * dialog. Each button reports to OnClickListener, and the boolean it returns decides the outcome:
 * false dismisses the dialog, true keeps it open. The year wheels count from 2010, the month
 * wheels are 0-based like Calendar, and the day wheels hold day minus one.
 */
package com.ixderio.haifu.haifu.base.component.wheelview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.base.component.wheelview.view.WheelStyle;
import com.ixderio.haifu.haifu.base.component.wheelview.view.WheelView;

import java.util.Calendar;

public class SelectDate0Dialog extends BaseDialog {

    private WheelView yearWheel, monthWheel, dayWheel, hourWheel,
            mMinuteWheel, mSecondWheel;
    private WheelView yearWheelend, monthWheelend, dayWheelend, hourWheelend,
            mMinuteWheelend, mSecondWheelend;
    private OnClickListener onClickListener;
    private View dialogView;
    /**
     * The last range computed, in epoch milliseconds, for start and end; every preset button and
     * the confirm button overwrite both.
     */
    private long setTime,setTimeend;
    /**
     * Year and 1-based month last picked on the start wheels, used only to rebuild the day list;
     * both stay 0 until a select event fires.
     */
    int selectYear,selectMonth;
    int selectYearend,selectMonthend;


    public SelectDate0Dialog(Context context) {
        this.context = context;
        create();
    }

    public SelectDate0Dialog(Context context, OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        create();
    }

    private void create() {
        // Guard so the view and listeners are built only once, even if create() runs again after
        // the inherited dialog exists.
        if (dialog != null) return;
//    初始化dialog
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_select_date0, null);
        yearWheel = dialogView.findViewById(R.id.select_date_wheel_year_wheel);
        monthWheel = dialogView.findViewById(R.id.select_date_month_wheel);
        dayWheel = dialogView.findViewById(R.id.select_date_day_wheel);
        hourWheel = dialogView.findViewById(R.id.select_date_hour_wheel);
        mMinuteWheel = dialogView.findViewById(R.id.select_date_minute_wheel);
        mSecondWheel = dialogView.findViewById(R.id.select_date_second_wheel);

        yearWheelend = dialogView.findViewById(R.id.select_date_wheel_year_wheel_end);
        monthWheelend = dialogView.findViewById(R.id.select_date_month_wheel_end);
        dayWheelend = dialogView.findViewById(R.id.select_date_day_wheel_end);
        hourWheelend = dialogView.findViewById(R.id.select_date_hour_wheel_end);
        mMinuteWheelend = dialogView.findViewById(R.id.select_date_minute_wheel_end);
        mSecondWheelend = dialogView.findViewById(R.id.select_date_second_wheel_end);
//    初始化按键监听和滚轮改变监听
        yearWheel.setWheelStyle(3);
        yearWheel.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String text) {
                // Index 0 is 2010 and each step is one year later; the day list is rebuilt so its
                // length fits the chosen year and month, such as February in a leap year.
                selectYear = 2010 + index;
                dayWheel.setWheelItemList(WheelStyle.createDayString(selectYear, selectMonth));
            }
        });
        hourWheel.setWheelStyle(1);
        monthWheel.setWheelStyle(4);
        monthWheel.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String text) {
                // The wheel index is 0-based, while the day-list builder gets a 1-based month, so
                // index 1 becomes 2.
                selectMonth = index + 1;
                dayWheel.setWheelItemList(WheelStyle.createDayString(selectYear, selectMonth));
            }
        });
        mMinuteWheel.setWheelStyle(2);
        mSecondWheel.setWheelStyle(2);

        //    初始化按键监听和滚轮改变监听
        yearWheelend.setWheelStyle(3);
        yearWheelend.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String text) {
                // Same mapping as the start year wheel, but it feeds the separate end fields, so
                // the two day lists change independently.
                selectYearend = 2010 + index;
                dayWheelend.setWheelItemList(WheelStyle.createDayString(selectYearend, selectMonthend));
            }
        });
        hourWheelend.setWheelStyle(1);
        monthWheelend.setWheelStyle(4);
        monthWheelend.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String text) {
                selectMonthend = index + 1;
                dayWheelend.setWheelItemList(WheelStyle.createDayString(selectYearend, selectMonthend));
            }
        });
        mMinuteWheelend.setWheelStyle(2);
        mSecondWheelend.setWheelStyle(2);

        Button btnCancel = dialogView.findViewById(R.id.select_date_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, cancel just dismisses; otherwise onCancel returning true keeps
                // the dialog open.
                if (onClickListener != null) {
                    if (!onClickListener.onCancel())
                        dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        Button btnThreeDay = dialogView.findViewById(R.id.bn_threeday);
        btnThreeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // Now minus three days: 1000*60*60*24*3 is 259,200,000 ms, which still fits in int
                // arithmetic.
                setTime = currentTimeMillis - 1000 * 60 * 60 * 24 * 3;
                setTimeend = currentTimeMillis;
                if (onClickListener != null) {
                    if (!onClickListener.onThreeDay(setTime,setTimeend))
                        dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        Button bnsevenDay = dialogView.findViewById(R.id.bn_sevenday);
        bnsevenDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // Seven days is 604,800,000 ms, also within int range, so the product needs no
                // long literal.
                setTime = currentTimeMillis - 1000 * 60 * 60 * 24 * 7;
                setTimeend = currentTimeMillis;
                if (onClickListener != null) {
                    if (!onClickListener.onSevenDay(setTime, setTimeend))
                        dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        Button bnonemonth = dialogView.findViewById(R.id.bn_onemonth);
        bnonemonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // The long literal matters here: 30 days is 2,592,000,000 ms, past the int maximum
                // of 2,147,483,647, so int arithmetic would wrap to a negative value.
                setTime = currentTimeMillis - 1000L * 60 * 60 * 24 * 30;
                setTimeend = currentTimeMillis;
                if (onClickListener != null) {
                    if (!onClickListener.onOneMonth(setTime, setTimeend))
                        dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        Button btnSure = dialogView.findViewById(R.id.select_date_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = yearWheel.getCurrentItem() + 2010;
                // Kept 0-based, because Calendar.MONTH is 0-based and the same value goes to
                // onSure.
                int month = monthWheel.getCurrentItem();
                int day = dayWheel.getCurrentItem() + 1;
                int hour = hourWheel.getCurrentItem();
                int mMinute = mMinuteWheel.getCurrentItem();
                int mSecond = mSecondWheel.getCurrentItem();

                final int itemCount = dayWheel.getItemCount();
                // Wraps a day past the list's end back to the start; with a 30-item list, a
                // position giving 31 becomes 1.
                if (day > itemCount) {
                    day = day - itemCount;
                }

                // getInstance starts from the current time and MILLISECOND is never set, so
                // setTime carries the clock's current millisecond.
                Calendar cl = Calendar.getInstance();
                cl.set(Calendar.YEAR, year);
                cl.set(Calendar.MONTH, month);
                cl.set(Calendar.DATE, day);
                cl.set(Calendar.HOUR_OF_DAY, hour);
                cl.set(Calendar.MINUTE, mMinute);
                cl.set(Calendar.SECOND, mSecond);

                setTime = cl.getTimeInMillis();

                final int yearend = yearWheelend.getCurrentItem() + 2010;
                final int monthend = monthWheelend.getCurrentItem();
                // The end wheels follow the same rules as the start wheels: the year is offset
                // from 2010, the month is 0-based and the day is the position plus one.
                int dayend = dayWheelend.getCurrentItem() + 1;
                final int hourend = hourWheelend.getCurrentItem();
                final int mMinuteend = mMinuteWheelend.getCurrentItem();
                final int mSecondend = mSecondWheelend.getCurrentItem();

                final int itemCountend = dayWheelend.getItemCount();
                if (dayend > itemCountend) {
                    dayend = dayend - itemCountend;
                }

                Calendar clend = Calendar.getInstance();
                clend.set(Calendar.YEAR, yearend);
                clend.set(Calendar.MONTH, monthend);
                clend.set(Calendar.DATE, dayend);
                clend.set(Calendar.HOUR_OF_DAY, hourend);
                clend.set(Calendar.MINUTE, mMinuteend);
                clend.set(Calendar.SECOND, mSecondend);

                setTimeend = clend.getTimeInMillis();

                if (onClickListener != null) {
                    // The listener receives 0-based months and 1-based days along with both
                    // millisecond times; returning false dismisses the dialog.
                    if (!onClickListener.onSure(year, month, day, hour, mMinute, mSecond,yearend,monthend,dayend,hourend,mMinuteend,mSecondend,setTime,setTimeend))
                        dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // The dialog is only created here; nothing is displayed until one of the show overloads
        // runs.
        dialog = builder.create();
    }

    public void show(int year, int month, int day, int hour, int minute, int yearend, int monthend, int dayend, int hourend, int minuteend) {
        // Does nothing if the dialog is already showing. The month is 0-based and the day 1-based,
        // and a year before 2010 gives a negative wheel position.
        if (dialog != null && !dialog.isShowing()) {
            // The day list is rebuilt before the day position is set, so the position is applied
            // to a list as long as that month.
            dayWheel.setWheelItemList(WheelStyle.createDayString(year, month + 1));
            yearWheel.setCurrentItem(year - 2010);
            monthWheel.setCurrentItem(month);
            dayWheel.setCurrentItem(day - 1);
            // The second wheels are not set by any show overload and keep their current position.
            hourWheel.setCurrentItem(hour);
            mMinuteWheel.setCurrentItem(minute);
            dayWheelend.setWheelItemList(WheelStyle.createDayString(yearend, monthend + 1));
            yearWheelend.setCurrentItem(yearend - 2010);
            monthWheelend.setCurrentItem(monthend);
            dayWheelend.setCurrentItem(dayend - 1);
            hourWheelend.setCurrentItem(hourend);
            mMinuteWheelend.setCurrentItem(minuteend);
            dialog.show();
        }
    }

    /**
     * Seeds only the start wheels; the end wheels keep whatever they held before, and confirm
     * still reads them.
     */
    public void show(int year, int month, int day, int hour) {
        if (dialog != null && !dialog.isShowing()) {
            dayWheel.setWheelItemList(WheelStyle.createDayString(year, month + 1));
            yearWheel.setCurrentItem(year - 2010);
            monthWheel.setCurrentItem(month);
            dayWheel.setCurrentItem(day - 1);
            hourWheel.setCurrentItem(hour);
            dialog.show();
        }
    }

    public void show(int year, int month, int day) {
        if (dialog != null && !dialog.isShowing()) {
            dayWheel.setWheelItemList(WheelStyle.createDayString(year, month + 1));
            yearWheel.setCurrentItem(year - 2010);
            monthWheel.setCurrentItem(month);
            dayWheel.setCurrentItem(day - 1);
            dialog.show();
        }
    }

    public void show(int year, int month, int day,int yearend, int monthend, int dayend) {
        if (dialog != null && !dialog.isShowing()) {
            dayWheel.setWheelItemList(WheelStyle.createDayString(year, month + 1));
            yearWheel.setCurrentItem(year - 2010);
            monthWheel.setCurrentItem(month);
            // Hides the hour wheels and their labels for a date-only range; nothing in this class
            // shows them again, and confirm still reads the hidden hour wheels' positions.
            dialogView.findViewById(R.id.select_date_hour_wheel).setVisibility(View.GONE);
            dialogView.findViewById(R.id.select_date_hour_wheel_end).setVisibility(View.GONE);
            dialogView.findViewById(R.id.tv_hour0).setVisibility(View.GONE);
            dialogView.findViewById(R.id.tv_hour1).setVisibility(View.GONE);
            dialogView.findViewById(R.id.tv_hour_end0).setVisibility(View.GONE);
            dialogView.findViewById(R.id.tv_hour_end1).setVisibility(View.GONE);
            dayWheel.setCurrentItem(day - 1);
            dayWheelend.setWheelItemList(WheelStyle.createDayString(yearend, monthend + 1));
            yearWheelend.setCurrentItem(yearend - 2010);
            monthWheelend.setCurrentItem(monthend);
            dayWheelend.setCurrentItem(dayend - 1);
            dialog.show();
        }
    }

    /**
     * A null listener is allowed; every button then simply dismisses.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Each callback returns true to keep the dialog open and false to have it dismissed; the
     * preset callbacks get epoch milliseconds with the end set to the click time.
     */
    public interface OnClickListener {
        boolean onThreeDay(long startTime, long endtime);

        boolean onSevenDay(long startime, long endtime);

        boolean onOneMonth(long startime, long endtime);

        boolean onSure(int year, int month, int day, int hour, int minute, int second,int yearend,int monthend,int dayend,int hourend,
                       int minuteend,int secondend,long setTime,long endTime);

        boolean onCancel();
    }

}
