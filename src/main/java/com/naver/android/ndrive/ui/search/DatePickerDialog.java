/*
 * Lets the user choose a year and a month with two NumberPickers, and reports the pair through
 * DatePickerListener when the confirm text is tapped. The picker values are copied into the year
 * and month fields whenever a picker stops scrolling, on confirm and in setDate, and getYear and
 * getMonth return those copies. Years range by default from 2000 to the current year, and months
 * from 1 to 12.
 */
package com.naver.android.ndrive.ui.search;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;

import java.util.GregorianCalendar;

public class DatePickerDialog extends Dialog {
	private static final String LOG_TAG = "DatePickerDialog"; 
	Context parent;

	NumberPicker numYear;
	NumberPicker numMonth;
	
	DatePickerListener datePickerListener = null;
	protected int year;
	protected int month;
	
	TextView txtTitle;
	TextView txtConfirm;
	ImageView imgClose;
	
	/**
	 * Values are read only when scrolling settles, so the fields can lag behind the pickers during
	 * a scroll.
	 */
	private final NumberPicker.OnScrollListener numScrollListener = new NumberPicker.OnScrollListener() {
		@Override
		public void onScrollStateChange(NumberPicker view, int scrollState) {
			// update the stored values once scrolling settles
			if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
				changeNumberPicker();
			}
		}
		
	};
	

	public DatePickerDialog(Context context, int theme, DatePickerListener listener) {
		super(context, theme);
		 
		datePickerListener = listener;
		parent = context;

		initViews();
	}

	public DatePickerDialog(Context context, DatePickerListener listener) { 
		super(context);
		
		datePickerListener = listener;
		parent = context;

		initViews();
	}
	
	public int getMonth() { 
		return month;
	}
	
	public int getYear() {
		return year;
	}
	
	public void setTitleText(String title) {
		txtTitle.setText(title);
	}

		
	private void initViews() { 
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		GregorianCalendar today = new GregorianCalendar();
		
		setContentView(R.layout.search_date_picker);

		txtTitle = (TextView) findViewById(R.id.txt_title);
		txtConfirm = (TextView) findViewById(R.id.txt_confirm);
		txtConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Re-reading both pickers before reporting gives the listener the values on
				// screen, even if no idle scroll event followed the last change. The dialog stays
				// open afterwards.
				changeNumberPicker();
				
				datePickerListener.onDatePick(year, month);
			}
		});
		
		numYear = (NumberPicker)findViewById(R.id.num_year);

		numYear.setMinValue(2000); 	// 2000 부터
		numYear.setMaxValue(today.get(GregorianCalendar.YEAR)); // 현재년도 까지

		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values change by scrolling rather than by typing.
		numYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		numYear.setOnScrollListener(numScrollListener);
		
		numMonth = (NumberPicker) findViewById(R.id.num_month);

		numMonth.setMinValue(1);
		numMonth.setMaxValue(12);

		numMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		numMonth.setOnScrollListener(numScrollListener);
		
		// Setting a minimum raises each picker's value to it, so until setDate is called the
		// stored pair is year 2000, month 1.
		year = numYear.getValue();
		month = numMonth.getValue();
		
		imgClose = (ImageView)findViewById(R.id.img_close_btn);
		imgClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog.this.dismiss();
			}
		});
		
		changeNumberPicker();
	}

	private void changeNumberPicker() {
		year = numYear.getValue();
		month = numMonth.getValue();
	}
	
	/**
	 * Changing the range does not refresh the stored year; it catches up at the next scroll stop,
	 * confirm or setDate.
	 */
	public void setYearValue(int min, int max) { 
		numYear.setMinValue(min);
		numYear.setMaxValue(max);
	}
	
	public void setDate(int year, int month) { 
		numYear.setValue(year);
		numMonth.setValue(month);
		
		changeNumberPicker();
	}
	
	public static interface DatePickerListener { 
		public void onDatePick(int year, int month); 
	} 
}
