/*
 * Turns one timestamp into two display strings for a section header: a date formatted with the
 * device's default locale, and a day string from DateUtil. The flag selects whether the input is
 * treated as milliseconds or seconds, and the value is scaled so each consumer gets the unit it
 * expects.
 */
package com.solsanix.client.model;

import com.solsanix.client.util.date.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SectionStruct {
	private String formatDateString;
	private String formatDayString;

	/**
	 * Empty strings, not null, so getters are safe to display with no timestamp.
	 */
	public SectionStruct() {
		formatDateString = "";
		formatDayString = "";
	}

	// bItem: true if mills is in milliseconds, false if it is in seconds
	public SectionStruct(long mills, boolean bItem) {
		// The pattern prints year, abbreviated month joined to the day number, then weekday; the
		// month and weekday names depend on the default locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy MMMd EEE",
				Locale.getDefault());
		if (bItem) {
			formatDateString = format.format(new Date(mills));
			// DateUtil takes seconds, so milliseconds are divided with integer truncation; for
			// example, 1500 ms becomes 1.
			formatDayString = DateUtil.getDayStringFromShowTime(mills / 1000);
		} else {
			// Date takes milliseconds, so seconds are multiplied; for example, 2 s becomes 2000
			// ms.
			formatDateString = format.format(new Date(mills * 1000));
			formatDayString = DateUtil.getDayStringFromShowTime(mills);
		}
	}

	public String getFormatDateString() {
		return formatDateString;
	}

	public String getFormatDayString() {
		return formatDayString;
	}

}
