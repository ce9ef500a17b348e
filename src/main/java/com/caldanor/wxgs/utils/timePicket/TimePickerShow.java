/*
 * Builds wheel-style date and time picker views from the timepicker layout and shows them in
 * IOSAlertDialog popups tied to text fields. Each view builder inflates a fresh layout, stores a
 * new WheelMain in the shared wheelMain field, and seeds it from the field's current text. When
 * that text is empty or cannot be parsed, it seeds from the present moment instead. The confirm
 * buttons read the selection back through getTxtTime or getTxtDate, which use whichever WheelMain
 * was stored last, so a view builder must run before them. countWeek turns a written date back
 * into a Chinese weekday name.
 */
package com.caldanor.wxgs.utils.timePicket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.wxgs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择
 */
@SuppressLint("SimpleDateFormat") public class TimePickerShow {

    /**
     * Used both to inflate the picker layout and to create each dialog.
     */
    private Context context;

    public TimePickerShow(Context context){
        this.context = context;
    }

    /**
     * Replaced by every view builder and null until the first one runs, so the getTxt methods must
     * not be called before a view is built.
     */
    private WheelMain wheelMain;

    /**
     * @Description: 时间选择器
     * @return String
     */
    public String getTxtTime(String year,String month,String day,String hours,String minute,String second) {
        // Delegates to the WheelMain of the most recently built view, which is not the open
        // dialog's view if another view was built on this instance since.
        return wheelMain.getTime(year,month,day,hours,minute,second);
    }
    /**
     *
     * @Description: 时间选择弹框
     * @return View
     */
    public View timePickerView() {
        View timepickerview = View.inflate(context, R.layout.timepicker, null);
        wheelMain = new WheelMain(timepickerview);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January arrives as 0; every builder passes months to
        // WheelMain in this form.
        int curMonth = calendar.get(Calendar.MONTH);
        int curDate = calendar.get(Calendar.DAY_OF_MONTH);
        int curHours = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);
        int curSecond = calendar.get(Calendar.SECOND);
        // Only this builder passes the current year as the end year; the text-seeded date builders
        // pass the year after.
        wheelMain.setEND_YEAR(curYear);
        // Unlike the other builders, this one passes the current second instead of -1.
        wheelMain.initDateTimePicker(curYear,curMonth,curDate,curHours,curMinute,curSecond);
        return timepickerview;
    }
    /**
     * 创建时间控件
     *
     * @Description: 时间选择弹框打开时 显示
     * @return View
     */
    public View timePickerView(String curTime) {
        View timepickerview = View.inflate(context, R.layout.timepicker, null);
        wheelMain = new WheelMain(timepickerview);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDate = calendar.get(Calendar.DAY_OF_MONTH);
        int curHours = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);
        calendar.get(Calendar.SECOND);
        wheelMain.setEND_YEAR(curYear + 1);
        // Null or empty text skips parsing and seeds the wheels with the present time.
        if (curTime != null && !curTime.equals("")) {
            // This pattern matches the form the datetime dialogs write back, so a reopened dialog
            // starts at the previous choice.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                date = sdf.parse(curTime);
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                calendar.get(Calendar.SECOND);
                // Seconds are passed as -1 because the parsed format carries none.
                wheelMain.initDateTimePicker(year, month, day, hours, minute,-1);
            } catch (ParseException e) {
                e.printStackTrace();
                // curYear through curMinute were read before setTime, so a failed parse still
                // falls back to the present time.
                wheelMain.initDateTimePicker(curYear, curMonth, curDate, curHours, curMinute,-1);
            }
        } else {
            wheelMain.initDateTimePicker(curYear, curMonth, curDate, curHours, curMinute,-1);
        }
        return timepickerview;
    }

    public void datetimePickerAlertDialog(final TextView view){
        IOSAlertDialog iosAlertDialog = new IOSAlertDialog(context);
        iosAlertDialog.builder();
        iosAlertDialog.setTitle("选择日期");
        // The picker is seeded from the label's current text, parsed as yyyy-MM-dd HH:mm.
        iosAlertDialog.setView(timePickerView(view.getText().toString()));
        // The cancel listener has no action of its own and leaves the label unchanged.
        iosAlertDialog.setNegativeButton("取消",
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
        iosAlertDialog.setPositiveButton("确定",
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads the chosen value from the WheelMain stored by the timePickerView
                        // call above.
                        view.setText(getTxtTime("-","-"," ",":","",""));
                    }
                });
        iosAlertDialog.show();
    }

    public void timePickerAlertDialog(final TextView view, final TextView textWeek){
        IOSAlertDialog iosAlertDialog = new IOSAlertDialog(context);
        iosAlertDialog.builder();
        iosAlertDialog.setTitle("选择日期");
        iosAlertDialog.setView(timePickerView(view.getText().toString()));
        iosAlertDialog.setNegativeButton("取消",
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
        iosAlertDialog.setPositiveButton("确定",
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        view.setText(getTxtTime("-","-"," ",":","",""));
                        // countWeek parses the text just written with yyyy-MM-dd.
                        // SimpleDateFormat.parse stops after the date and ignores the trailing
                        // time, so only the leading date matters.
                        countWeek(view.getText().toString(),textWeek);
                    }
                });
        iosAlertDialog.show();
    }
    /**
     * Sets textview to the weekday of the leading yyyy-MM-dd date in time. If parsing fails, the
     * exception is only printed and calendar keeps the current moment, so today's weekday is
     * shown.
     */
    @SuppressLint("SimpleDateFormat")
    final void countWeek(String time,TextView textview){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // 给定一个格式（年－月－日），它将日期字符串转成日期
        Calendar calendar = Calendar.getInstance();
        try {
            Date nowDate = null ;
            nowDate = formatter.parse(time);
            calendar.setTime(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String week = "";
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 4 yields 星期三. Exactly
        // one branch matches, so week ends up as a single name.
        int weeks = calendar.get(Calendar.DAY_OF_WEEK);
        if (weeks == 1) {
            week += "星期天";
        }
        if (weeks == 2) {
            week += "星期一";
        }
        if (weeks == 3) {
            week += "星期二";
        }
        if (weeks == 4) {
            week += "星期三";
        }
        if (weeks == 5) {
            week += "星期四";
        }
        if (weeks == 6) {
            week += "星期五";
        }
        if (weeks == 7) {
            week += "星期六";
        }
        textview.setText(week);
    }

    public void datePickerAlertDialog(final EditText editText){
        IOSAlertDialog iosAlertDialog = new IOSAlertDialog(context);
        iosAlertDialog.builder();
        iosAlertDialog.setTitle("选择日期");
        // Seeded from the edit text parsed as yyyy-MM-dd, the form datePickerView expects.
        iosAlertDialog.setView(datePickerView(editText.getText().toString()));
        iosAlertDialog.setNegativeButton("取消",
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
        iosAlertDialog.setPositiveButton("确定",
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // getTxtDate reads the WheelMain built by datePickerView for this dialog.
                        editText.setText(getTxtDate("-","-",""));
                    }
                });
        iosAlertDialog.show();
    }
    public void timePickerAlertDialog(final EditText editText){
        IOSAlertDialog iosAlertDialog = new IOSAlertDialog(context);
        iosAlertDialog.builder();
        iosAlertDialog.setTitle("选择时间");
        // timeView expects HH:mm text; anything else falls back to the current hour and minute.
        iosAlertDialog.setView(timeView(editText.getText().toString()));
        iosAlertDialog.setNegativeButton("取消",
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
        iosAlertDialog.setPositiveButton("确定",
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The single-argument getTxtTime reads from the WheelMain stored by
                        // timeView.
                        editText.setText(getTxtTime(":"));
                    }
                });
        iosAlertDialog.show();
    }
    /**
     *
     * @Description: 日期选择弹框打开时 显示
     * @return View
     */
    public View datePickerView(String curTime) {
        View datepickerview = View.inflate(context, R.layout.timepicker, null);
        wheelMain = new WheelMain(datepickerview);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDate = calendar.get(Calendar.DAY_OF_MONTH);
        // The date picker passes one year past the current year as its end year.
        wheelMain.setEND_YEAR(curYear + 1);
        if (curTime != null && !curTime.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = sdf.parse(curTime);
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Hours, minutes and seconds are passed as -1 because only a date is parsed.
                wheelMain.initDateTimePicker(year, month, day,-1,-1,-1);
            } catch (ParseException e) {
                e.printStackTrace();
                wheelMain.initDateTimePicker(curYear, curMonth, curDate,-1,-1,-1);
            }
        } else {
            wheelMain.initDateTimePicker(curYear, curMonth, curDate,-1,-1,-1);
        }
        return datepickerview;
    }
    public View timeView(String curTime) {
        View dateView = View.inflate(context, R.layout.timepicker, null);
        // No end year is set here, unlike the date builders.
        wheelMain = new WheelMain(dateView);
        Calendar calendar = Calendar.getInstance();
        int curHours = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);
        if (curTime != null && !curTime.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = null;
            try {
                date = sdf.parse(curTime);
                // Parsing HH:mm alone yields a Date on the epoch day, and only its hour and minute
                // are read. The formatter and Calendar both use the default time zone, so the hour
                // read back matches the text.
                calendar.setTime(date);
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Year, month and day are passed as -1.
                wheelMain.initDateTimePicker(-1,-1,-1,hours,minute,-1);
            } catch (ParseException e) {
                e.printStackTrace();
                wheelMain.initDateTimePicker(-1,-1,-1,curHours, curMinute,-1);
            }
        } else {
            wheelMain.initDateTimePicker(-1,-1,-1,curHours, curMinute,-1);
        }
        return dateView;
    }
    /**
     * @Description: 日期选择器
     * @return String
     */
    public String getTxtDate(String year,String month,String day) {
        // Requires a builder to have run first and returns whatever WheelMain.getDate builds from
        // the latest wheels.
        return wheelMain.getDate(year,month,day);
    }

    /**
     * @Description: 时间选择器
     * @return String
     */
    public String getTxtTime(String hours) {
        // Like the date variant, this reads the WheelMain stored by the latest builder, normally
        // timeView.
        return wheelMain.getTime(hours);
    }
}
