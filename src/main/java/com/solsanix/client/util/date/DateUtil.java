package com.solsanix.client.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * How long ago a time in seconds was: "刚刚" under a minute, then minutes, then hours, and the
	 * date as "MM-dd" from one day on.
	 */
	public static String getShortTime(long secs) {
		long elapsed = getShortdate(secs * 1000);
		// A time in the future gives a negative elapsed and shows as "刚刚".
		if (elapsed < 60) {
			return "刚刚";
		} else if (elapsed < 60 * 60) {
			return elapsed / 60 + "分钟前";
		} else if (elapsed < 24 * 60 * 60) {
			// Whole hours, rounded down: 5400 s gives "1小时前".
			return elapsed / (60 * 60) + "小时前";
		}
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(secs * 1000));
	}

	/**
	 * Seconds elapsed since the given time in milliseconds.
	 */
	public static long getShortdate(long millis) {
		return (System.currentTimeMillis() - millis) / 1000;
	}

	/**
	 * The day of a time in seconds, counted back from today: "今天", "昨天", "前天", else "n天前".
	 */
	public static String getDayStringFromShowTime(long secs) {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		// Days are counted by midnights crossed. Anything after today's midnight, or in the
		// future, is 0.
		long before = midnight.getTimeInMillis() - secs * 1000;
		// before is 30 h, so 30 / 24 = 1, plus 1 gives 2, "前天".
		int days = before > 0 ? (int) (before / (24 * 60 * 60 * 1000)) + 1 : 0;
		switch (days) {
		case 0:
			return "今天";
		case 1:
			return "昨天";
		case 2:
			return "前天";
		default:
			return days + "天前";
		}
	}

	/**
	 * The time in milliseconds as "yyyyMMddHH".
	 */
	public static String formatDateHour(long millis) {
		return new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).format(new Date(millis));
	}
}
