/*
 * Builds three modal dialogs with the rey material SimpleDialog: a message with one button that
 * only closes it, a start/end date-time picker, and a single date-time picker. Each picker dialog
 * loads its pickers from the given Date through a GregorianCalendar. When the positive button is
 * pressed, it formats the chosen fields as zero-padded "yyyy-MM-dd HH:mm:00" text. The range
 * dialog turns that text back into two Dates through DateTimeUtil.getDate for a GetDateListener,
 * while the single dialog passes the text itself to a BaseMultiLoadedListener. No callback fires
 * unless the positive button is pressed.
 */
package com.bridera.pos.utils;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.bridera.pos.R;
import com.bridera.pos.listeners.BaseMultiLoadedListener;
import com.bridera.pos.listeners.GetDateListener;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DialogUtil {

    /**
     * The text is shown as the dialog title, not as body content. Back, a tap outside, or the
     * button all just close the dialog, and nothing is reported to the caller.
     */
    public static void show(Context context, String content) {
        final Dialog dialog = new SimpleDialog.Builder(R.style.SimpleDialogLight).build(context);
        dialog.setTitle(content);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The OK label sits in the negative action slot, and its listener only dismisses the
        // dialog.
        dialog.negativeAction(context.getString(android.R.string.ok));
        dialog.negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showDivider(true);

        dialog.show();
    }

    /**
     * Both dates must be non-null, because Calendar.setTime reads them at once. The pickers open
     * on these values, and the listener receives whatever the user leaves selected.
     */
    public static void showDialog(Context context, Date startDate, Date endDate,final GetDateListener getDateListener) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder();
        builder.contentView(R.layout.common_datetime_alertview);

        final Dialog dialog = builder.build(context);
        // findById searches the built dialog, so common_datetime_alertview must contain all four
        // ids. A missing id gives null, and the setup calls that follow would fail.
        final DatePicker startDatePicker = ButterKnife.findById(dialog, R.id.start_date_picker);
        final TimePicker startTimePicker = ButterKnife.findById(dialog, R.id.start_time_picker);
        final DatePicker endDatePicker = ButterKnife.findById(dialog, R.id.end_date_picker);
        final TimePicker endTimePicker = ButterKnife.findById(dialog, R.id.end_time_picker);
        // Hiding the calendar view leaves only the spinner fields in both date pickers.
        startDatePicker.setCalendarViewShown(false);
        endDatePicker.setCalendarViewShown(false);

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the form DatePicker.init expects, so no
        // adjustment is made here. The +1 happens only when the result is formatted.
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // A null listener means changes are not tracked as they happen. The pickers are read only
        // when the positive button is pressed.
        startDatePicker.init(year, month, dayOfMonth, null);
        // In 24-hour mode, HOUR_OF_DAY (0–23) can be set directly; for example, 15:05 shows as
        // 15:05 with no AM/PM.
        startTimePicker.setIs24HourView(true);
        startTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        startTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        Calendar calendarEnd = new GregorianCalendar();
        calendarEnd.setTime(endDate);
        endDatePicker.init(calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH), null);
        endTimePicker.setIs24HourView(true);
        endTimePicker.setCurrentHour(calendarEnd.get(Calendar.HOUR_OF_DAY));
        endTimePicker.setCurrentMinute(calendarEnd.get(Calendar.MINUTE));

        // With no title, the custom layout is the only content above the action button.
        dialog.setTitle(null);
        dialog.positiveAction("确定");
        dialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is zero-based, so +1 gives 1–12; for example, March is returned as 2
                // and becomes "3".
                String mMonth = startDatePicker.getMonth() + 1 + "";
                String mDay = startDatePicker.getDayOfMonth() + "";
                String mHour = startTimePicker.getCurrentHour() + "";
                String mMinute = startTimePicker.getCurrentMinute() + "";
                // A field is padded only when it has one digit. Month, day, hour and minute never
                // exceed two digits, so a pick of month 3, day 7, 9:05 gives "<year>-03-07
                // 09:05:00".
                if (mMonth.length() == 1){
                    mMonth = "0" + mMonth;
                }
                if (mDay.length() == 1){
                    mDay = "0" + mDay;
                }
                if (mHour.length() == 1){
                    mHour = "0" + mHour;
                }
                if (mMinute.length() == 1){
                    mMinute = "0" + mMinute;
                }
                String mDate = startDatePicker.getYear() + "-" + mMonth + "-" + mDay;
                // Seconds are always written as "00", so the resulting Dates are only accurate to
                // the minute.
                String mTime = mHour + ":" + mMinute + ":00";

                // mDateEnd holds the end month and is padded the same way as the start fields.
                String mDateEnd = endDatePicker.getMonth() + 1 + "";
                String mDayEnd = endDatePicker.getDayOfMonth() + "";
                String mHourEnd = endTimePicker.getCurrentHour() + "";
                String mMinuteEnd = endTimePicker.getCurrentMinute() + "";
                if (mDateEnd.length() == 1){
                    mDateEnd = "0" + mDateEnd;
                }
                if (mDayEnd.length() == 1){
                    mDayEnd = "0" + mDayEnd;
                }
                if (mHourEnd.length() == 1){
                    mHourEnd = "0" + mHourEnd;
                }
                if (mMinuteEnd.length() == 1){
                    mMinuteEnd = "0" + mMinuteEnd;
                }

                String mDateDisplayEnd = endDatePicker.getYear() + "-" + mDateEnd + "-" + mDayEnd;
                String mTimeDisplayEnd = mHourEnd + ":" + mMinuteEnd +":00";

                // Both strings are turned back into Dates by DateTimeUtil.getDate. The listener
                // receives those parsed results, not the raw picker values.
                Date date = DateTimeUtil.getDate(mDate + " " + mTime);
                Date dateEnd = DateTimeUtil.getDate(mDateDisplayEnd + " " + mTimeDisplayEnd);
                // The listener runs before the dialog is dismissed.
                getDateListener.onSuccess(date,dateEnd);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The single-value counterpart of showDialog: date must be non-null, and the result is
     * returned as formatted text rather than a Date.
     */
    public static void showDateTimeDialog(Context context, Date date, final BaseMultiLoadedListener<String> baseMultiLoadedListener) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder();
        builder.contentView(R.layout.common_one_datetime_alertview);

        final Dialog dialog = builder.build(context);
        // common_one_datetime_alertview must contain date_picker and time_picker. Unlike the range
        // dialog, the calendar view is left at its default here.
        final DatePicker datePicker = ButterKnife.findById(dialog, R.id.date_picker);
        final TimePicker timePicker = ButterKnife.findById(dialog, R.id.time_picker);

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(year, month, dayOfMonth, null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        dialog.setTitle(null);
        dialog.positiveAction("确定");
        dialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mMonth = datePicker.getMonth() + 1 + "";
                String mDay = datePicker.getDayOfMonth() + "";
                String mHour = timePicker.getCurrentHour() + "";
                String mMinute = timePicker.getCurrentMinute() + "";
                if (mMonth.length() == 1) {
                    mMonth = "0" + mMonth;
                }
                if (mDay.length() == 1) {
                    mDay = "0" + mDay;
                }
                if (mHour.length() == 1) {
                    mHour = "0" + mHour;
                }
                if (mMinute.length() == 1) {
                    mMinute = "0" + mMinute;
                }
                String mDate = datePicker.getYear() + "-" + mMonth + "-" + mDay;
                String mTime = mHour + ":" + mMinute + ":00";
                // The first argument is always the fixed value 35. The second is the zero-padded
                // "yyyy-MM-dd HH:mm:00" string.
                baseMultiLoadedListener.onSuccess(35,mDate + " " + mTime);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
