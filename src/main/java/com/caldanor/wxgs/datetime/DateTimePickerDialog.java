/*
 * Hosts a date field and a time field plus OK and cancel views; tapping the date or time opens a
 * second AlertDialog holding a DatePicker or TimePicker, whose confirm button writes zero-padded
 * text back into the matching field. OK joins both texts with a space, keeps the string in result
 * and writes it to the TextView given to the constructor. One onClick serves both dialogs: picker
 * buttons are told apart by view id, the main dialog's views by their Integer tag. The dialog
 * field holds the picker dialog last opened, and the views exist only after onCreate has run, so
 * clicks and setDefaultDateTime depend on it.
 */
package com.caldanor.wxgs.datetime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldanor.wxgs.R;

import java.util.Calendar;

//日期时间选择器

public class DateTimePickerDialog extends Dialog implements View.OnClickListener{

	/**
	 * The picker dialog last opened; it stays null until the first date or time tap, and the
	 * picker buttons dismiss it rather than this dialog.
	 */
	Dialog dialog  = null;
	TextView beginDate;
	TextView beginTime;
	TextView cancelView;
	TextView okView;
	Button dateSureButton;
	Button dateCancelButton;
	Button timeSureButton;
	Button timeCancelButton;
	DatePicker datePicker;

	TimePicker timePicker;

	/**
	 * Values last read from a picker on confirm; month is kept 1-based here.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;
	String result;
	/**
	 * Last confirmed texts, used to preset the pickers; startTime is filled by setDefaultDateTime,
	 * but startDate stays null until OK, so the date picker opens on its own default until then.
	 */
	String startDate = null;
	String startTime = null;

	/**
	 * When false, a picker confirm reads the value and dismisses but leaves the text field
	 * unchanged; cases 1 and 2 set these true, cases 3 and 4 set them false.
	 */
	boolean formatDate = true;
	boolean formatTime = true;


	//弹出对话框
	AlertDialog.Builder dialogBuilder;
	/**
	 * Both listeners keep this reference and write straight into beginDate and beginTime.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerListener(this);
	TimePickerDialog.OnTimeSetListener  timeSetListener= new TimePickerListener(this);
	LayoutInflater inflater;
	Context context;

	/**
	 * resultView receives the combined date and time text when OK is pressed.
	 */
	public DateTimePickerDialog(Context context,int theme,TextView resultView){
		super(context,theme);
		this.context = context;
		this.resultView = resultView;
	}

	private TextView resultView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		beginDate = (TextView) findViewById(R.id.begin_date);
		beginTime = (TextView) findViewById(R.id.begin_time);
		cancelView = (TextView) findViewById(R.id.cancel_btn);
		okView = (TextView) findViewById(R.id.ok_btn);
		//Tag用于在onClick中区分被点击的控件
		beginDate.setOnClickListener(this);
		// Tags 1, 2, 5 and 6 must match the case labels in onClick's switch.
		beginDate.setTag(Integer.valueOf(1));
		beginTime.setOnClickListener(this);
		beginTime.setTag(Integer.valueOf(2));
		cancelView.setOnClickListener(this);
		cancelView.setTag(Integer.valueOf(5));
		okView.setOnClickListener(this);
		okView.setTag(Integer.valueOf(6));
		// Must follow the findViewById calls, since it writes into beginDate and beginTime.
		setDefaultDateTime();
	}

	public void onClick(View v) {
		//对日期选择
		if(v.getId()==R.id.mydialog_btsure_mydate){
			//获取日期
			year = datePicker.getYear();
			// DatePicker months run 0 to 11, so one is added to get the calendar month.
			month = datePicker.getMonth()+1;   //注意月份的起始
			day = datePicker.getDayOfMonth();//获取选定日期
			//将获取的日期，在beginDate处显示
			if(formatDate){
				// Pads month and day to two digits: month 3 and day 7 give year-03-07, month 11
				// and day 7 give year-11-07.
				if(month < 10 && day < 10){// 月日都为个位时
				beginDate.setText(
						new StringBuilder().append(year).append("-")
						.append("0").append(month).append("-")
						.append("0").append(day)
						.toString());
				}else if(month < 10 && day >= 10){// 月为个位时
					beginDate.setText(
							new StringBuilder().append(year).append("-")
							.append("0").append(month).append("-")
							.append(day)
							.toString());
				}else if(month >= 10 && day < 10){// 日为个位时
					beginDate.setText(
							new StringBuilder().append(year).append("-")
							.append(month).append("-")
							.append("0").append(day)
							.toString());
				}else{
					// 日月均为十位时
					beginDate.setText(
							new StringBuilder().append(year).append("-")
							.append(month).append("-")
							.append(day)
							.toString());
				}
			}
			//结束此对话框
			dialog.dismiss();
			//对日期取消
		}else if(v.getId()==R.id.mydialog_btcancle_mydate){
			//结束此对话框
			dialog.dismiss();

			//对时间选择
		}else if(v.getId()==R.id.mydialog_btsure_mytime){
			//获取时间
			hour = timePicker.getCurrentHour();
			// The picker is in 24-hour mode, so the hour is 0 to 23.
			minute = timePicker.getCurrentMinute();
			//将获取的时间，在beginTime处显示
			if(formatTime){
				if( hour < 10 && minute < 10){
					// Hour 9 and minute 5 give 09:05, the HH:mm form that case 2 parses back.
					beginTime.setText("0"+hour+":"+"0"+minute);
				}else if( hour < 10 && minute >= 10){
					beginTime.setText("0"+hour+":"+minute);
				}else if( hour >= 10 && minute < 10){
					beginTime.setText(new StringBuilder().append(hour).append(":")
							.append("0").append(minute)
							.toString());
				}else{
					beginTime.setText(new StringBuilder().append(hour).append(":")
							.append(minute)
							.toString());
				}
			}
			//结束此对话框
			dialog.dismiss();
			//对时间取消
		}else if(v.getId()==R.id.mydialog_btcancle_mytime){
			//结束此对话框
			dialog.dismiss();
		}

		else{
			//取出哪个TextView需要进行数据显示,根据弹出添加到TextView的Tag进行确定
			Integer tag = (Integer)v.getTag();

			//若无弹出的对话框，则对用户选择的TextView弹出对话框
			switch(tag){
			// OK: takes whatever the fields show, for example a date text then a space then 09:05,
			// and passes it to setResult and resultView.
			case 6 :
				//对日期和时间的确定按键
				Log.v("MyDialog", "判断日期是否合法");
				startDate = beginDate.getText().toString();
				startTime = beginTime.getText().toString();
				result = startDate+" "+startTime;
				this.setResult(result);
				//将获取的年月日，在相应的TextView处显示
				beginDate.setText(startDate);
				beginTime.setText(startTime);
				resultView.setText(result);
				//结束对话框
				this.dismiss();
				break;
			// Cancel closes only this dialog; resultView keeps its previous text.
			case 5 :
				//对日期和时间的取消按键，结束对话框
				this.dismiss();

				break;
			case 1:
				// The picker opens only when no picker dialog is showing, so two pickers are never
				// stacked.
				if(dialog==null||!dialog.isShowing()){
					//创建选择日期的Dialog

					inflater = LayoutInflater.from(context);
					// The layout is inflated anew on each open, so datePicker and the two button
					// fields point at fresh views.
					View    showView = inflater.inflate(R.layout.mydialog_date,null);
					//添加组件
					datePicker = (DatePicker) showView.findViewById(R.id.mydialog_datePicker);//获取MyDialog的DatePicker组件
					dateSureButton = (Button)showView.findViewById(R.id.mydialog_btsure_mydate);//获取MyDialog的“确定”按钮
					dateCancelButton = (Button)showView.findViewById(R.id.mydialog_btcancle_mydate);//获取MyDialog的“取消”按钮

					//添加监听器
					dateSureButton.setOnClickListener(this);//将MyDialog的“确定”按钮添加监听器
					// Both buttons come back into this onClick, which recognises them by their
					// ids.
					dateCancelButton.setOnClickListener(this);//将MyDialog的“取消”按钮添加监听器

					//根据对话框中日期的初始化对话框中的DatePicker
					System.out.println("start_date--->" + startDate);
					// Expects the year-MM-dd text written by the date confirm branch; the part
					// after the first hyphen is split again, and month 03 becomes picker month 2;
					// non-numeric pieces make Integer.valueOf throw NumberFormatException.
					if(startDate != null && !startDate.equals("")){
						//分析dialog的日期格式
						int left = startDate.indexOf("-");
						int right = startDate.length();
						//完成对字符串中年月日的划分
						String firstYear = startDate.substring(0, left);
						String monthAndDay = startDate.substring(left+1);
						left = monthAndDay.indexOf("-");
						String secondMonth = monthAndDay.substring(0, left);
						String threeDay = monthAndDay.substring(left+1);

						//初始化DatePicker
						datePicker.init(Integer.valueOf(firstYear),Integer.valueOf(secondMonth)-1, Integer.valueOf(threeDay), null);
					}

					//重新创建调用mydialog_date.xml的BuilderDialog,并设置必要组件
					dialogBuilder = new AlertDialog.Builder(context).setView(showView);
					dialogBuilder.setCancelable(true);
					//为Dialog创建AlertDialog,从而使其可以显示
					dialog = dialogBuilder.show();
					formatDate =true;
				}

				break;
			case 2:
				if(dialog==null||!dialog.isShowing()){
					//创建界面
					inflater = LayoutInflater.from(context);
					View showView = inflater.inflate(R.layout.mydialog_time,null);
					//添加组件
					timePicker = (TimePicker)showView.findViewById(R.id.mydialog_timePicker_mytime);
					// 24-hour mode keeps the hour in the same range the HH:mm text uses.
					timePicker.setIs24HourView(true);
					timeCancelButton = (Button)showView.findViewById(R.id.mydialog_btcancle_mytime);
					timeSureButton = (Button)showView.findViewById(R.id.mydialog_btsure_mytime);

					//添加监听器
					timeCancelButton .setOnClickListener(this);
					timeSureButton.setOnClickListener(this);

					//根据对话框中时间的初始化对话框中的TimePicker
					if(startTime != null && !startTime.equals("")){
						//分析dialog的时间格式
						int left = startTime.indexOf(":");
						int right = startTime.length();

						//完成对字符串中时分的划分
						String firstHour = startTime.substring(0, left);
						// Splits at the first colon: 09:05 becomes hour 9 and minute 5.
						String secondMiniute = startTime.substring(left+1, startTime.length());
						//初始化TimePicker
						timePicker.setCurrentHour(Integer.valueOf(firstHour));
						timePicker.setCurrentMinute(Integer.valueOf(secondMiniute));
					}

					//重新创建调用mydialog_time.xml的BuilderDialog，并设置必要组件
					dialogBuilder = new AlertDialog.Builder(context).setView(showView);
					dialogBuilder.setCancelable(true);
					//为Dialog创建AlertDialog,从而使其可以显示
					dialog = dialogBuilder.show();
					formatTime = true;
				}
				break;
			// Same as case 1 but without presetting the picker and with formatting turned off.
			case 3:
				if(dialog==null||!dialog.isShowing()){
					//创建选择日期的Dialog

					inflater = LayoutInflater.from(context);
					View    showView = inflater.inflate(R.layout.mydialog_date,null);
					//添加组件
					datePicker = (DatePicker) showView.findViewById(R.id.mydialog_datePicker);//获取MyDialog的DatePicker组件
					dateSureButton = (Button)showView.findViewById(R.id.mydialog_btsure_mydate);//获取MyDialog的“确定”按钮
					dateCancelButton = (Button)showView.findViewById(R.id.mydialog_btcancle_mydate);//获取MyDialog的“取消”按钮

					//添加监听器
					dateSureButton.setOnClickListener(this);//将MyDialog的“确定”按钮添加监听器
					dateCancelButton.setOnClickListener(this);//将MyDialog的“取消”按钮添加监听器


					//重新创建调用mydialog_date.xml的BuilderDialog,并设置必要组件
					dialogBuilder = new AlertDialog.Builder(context).setView(showView);
					dialogBuilder.setCancelable(true);
					//为Dialog创建AlertDialog,从而使其可以显示
					dialog = dialogBuilder.show();
					formatDate =false;
				}
				break;
			// Same as case 2 but without presetting the picker and with formatting turned off.
			case 4:
				if(dialog==null||!dialog.isShowing()){
					//创建界面
					inflater = LayoutInflater.from(context);
					View showView = inflater.inflate(R.layout.mydialog_time,null);
					//添加组件
					timePicker = (TimePicker)showView.findViewById(R.id.mydialog_timePicker_mytime);
					timePicker.setIs24HourView(true);
					timeCancelButton = (Button)showView.findViewById(R.id.mydialog_btcancle_mytime);
					timeSureButton = (Button)showView.findViewById(R.id.mydialog_btsure_mytime);

					//添加监听器
					timeCancelButton .setOnClickListener(this);
					timeSureButton.setOnClickListener(this);


					//重新创建调用mydialog_time.xml的BuilderDialog，并设置必要组件
					dialogBuilder = new AlertDialog.Builder(context).setView(showView);
					dialogBuilder.setCancelable(true);
					//为Dialog创建AlertDialog,从而使其可以显示
					dialog = dialogBuilder.show();
					formatTime = false;

				}
				break;
			default:
				break;
			}
		}
	}


	//设置默认时间
	public void setDefaultDateTime(){
		// Reads the current moment from the default Calendar; unlike startTime, startDate is not
		// stored here.
		Calendar c = Calendar.getInstance();
		int dp_year = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so one is added before padding.
		int dp_month = c.get(Calendar.MONTH)+1;  //注意月份的起始数值
		int dp_day = c.get(Calendar.DAY_OF_MONTH);
		int tp_hour = c.get(Calendar.HOUR_OF_DAY);//获取实时的小时数
		int tp_minute = c.get(Calendar.MINUTE);//获取实时的分钟数
		// 设置当前时间
		if( tp_hour < 10 && tp_minute < 10){
			beginTime.setText(new StringBuilder().append("0").append(tp_hour).append(":")
					.append("0").append(tp_minute)
					.toString());
			startTime = (new StringBuilder().append("0").append(tp_hour).append(":")
					.append("0").append(tp_minute)
					.toString());
		}else if( tp_hour < 10 && tp_minute >= 10){
			beginTime.setText("0"+tp_hour+":"+tp_minute);
			startTime = ("0"+tp_hour+":"+tp_minute);
		}else if( tp_hour >= 10 && tp_minute < 10){
			beginTime.setText(new StringBuilder().append(tp_hour).append(":")
					.append("0").append(tp_minute)
					.toString());
			startTime = (new StringBuilder().append(tp_hour).append(":")
					.append("0").append(tp_minute)
					.toString());
		}else{
			beginTime.setText(new StringBuilder().append(tp_hour).append(":")
					.append(tp_minute)
					.toString());
			startTime = (new StringBuilder().append(tp_hour).append(":")
					.append(tp_minute)
					.toString());
		}
		//设置当前日期
		//不足两位的时候补0
		if(dp_month < 10 && dp_day < 10){// 月日都为个位时
			beginDate.setText(
					new StringBuilder().append(dp_year).append("-")
					.append("0").append(dp_month).append("-")
					.append("0").append(dp_day)
					.toString());
		}else if(dp_month < 10 && dp_day >= 10){// 月为个位时
			beginDate.setText(
					new StringBuilder().append(dp_year).append("-")
					.append("0").append(dp_month).append("-")
					.append(dp_day)
					.toString());
		}else if(dp_month >= 10 && dp_day < 10){// 日为个位时
			beginDate.setText(
					new StringBuilder().append(dp_year).append("-")
					.append(dp_month).append("-")
					.append("0").append(dp_day)
					.toString());
		}else{
			// 日月均为十位时
			beginDate.setText(
					new StringBuilder().append(dp_year).append("-")
					.append(dp_month).append("-")
					.append(dp_day)
					.toString());
		}

	}

	//保存选择结果
	public void setResult(String result) {
		// Only stores the string; the OK branch writes it to resultView itself.
		this.result = result;
	}

}
