/*
 * Reads parts of the current local time, converts between epoch milliseconds and "yyyy-MM-dd
 * HH:mm:ss" style text, and splits a millisecond duration into days, hours, minutes, seconds and
 * milliseconds. The end-time methods combine these: they read the current year, month and day
 * (and, for months, the time of day), add an offset to one field and pass the fields to
 * dateToTime. dateToTime builds a date string and parses it back to milliseconds, leaving
 * out-of-range fields to SimpleDateFormat's default lenient parsing to roll over.
 */
package com.velroto.ihd.iccnu.tool;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtil {

	/**
	 * 获得当前时间戳
	 */
	public static long getCurrentTime() {
		return new Date().getTime();
	}

	/**
	 * 获得当前年
	 */
	public static long getCurrentYear() {
		Calendar cld = Calendar.getInstance();
		int currentYear = cld.get(Calendar.YEAR);
		int currentMouth = cld.get(Calendar.MONTH) + 1;
		long currentDay = cld.get(Calendar.DATE);
		return currentYear;
	}

	/**
	 * 获得当前月
	 */
	public static long getCurrentMouth() {
		Calendar cld = Calendar.getInstance();
		int currentYear = cld.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the form dateToTime expects for
		// its month argument.
		int currentMouth = cld.get(Calendar.MONTH) + 1;
		long currentDay = cld.get(Calendar.DATE);
		return currentMouth;
	}

	/**
	 * 获得当前日
	 */
	public static long getCurrentDay() {
		Calendar cld = Calendar.getInstance();
		int currentYear = cld.get(Calendar.YEAR);
		int currentMouth = cld.get(Calendar.MONTH) + 1;
		long currentDay = cld.get(Calendar.DATE);
		return currentDay;
	}

	/**
	 * 获得当前小时
	 */
	public static long getCurrentHour() {
		// HOUR_OF_DAY is the 24-hour clock, 0 to 23.
		long currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return currentHour;
	}

	/**
	 * 获得当前分钟
	 */
	public static long getCurrentMin() {
		long currentMin = Calendar.getInstance().get(Calendar.MINUTE);
		return currentMin;
	}

	/**
	 * 获得当前秒
	 */
	public static long getCurrentSecond() {
		long currentSecond = Calendar.getInstance().get(Calendar.SECOND);
		return currentSecond;
	}

	/**
	 * 获得当前毫秒
	 */
	public static long getCurrentMs() {
		long currentMs = Calendar.getInstance().get(Calendar.MILLISECOND);
		return currentMs;
	}

	public static String timeToDate(long time) {
		// Formats in the device's default time zone with a 24-hour clock; a new formatter is built
		// per call.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(time);

	}

	// 获得某年某月某日的毫秒数
	public static long dateToTime(long year, long mouth, long day) {

		// Stays 0 if parsing fails, so callers cannot tell a failure from the epoch itself.
		long result = 0;
		// Fields are not zero-padded (month 3 gives "-3-"); the parser accepts single-digit
		// numbers for these patterns, and the result is local midnight of that day.
		String dateStr = year + "-" + mouth + "-" + day + " 00:00:00.000";
		SimpleDateFormat dfs = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		try {
			result = dfs.parse(dateStr).getTime();
		} catch (ParseException e) {
			Log.e("time", "获得指定年月日的时间搓:失败=" + e.getMessage());
		}

		return result;
	}

	// 获得某年某月某日某小时某分钟某秒的毫秒数
	public static long dateToTime(long year, long mouth, long day, long hour,
                                  long min, long second) {

		long result = 0;
		// Same as the three-argument form but keeps the given hour, minute and second, with
		// milliseconds fixed at 0.
		String dateStr = year + "-" + mouth + "-" + day + " " + hour + ":"
				+ min + ":" + second + ".000";
		SimpleDateFormat dfs = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		try {
			result = dfs.parse(dateStr).getTime();
		} catch (ParseException e) {
			Log.e("time", "获得指定年月日的时间搓:失败=" + e.getMessage());
		}

		return result;
	}

	public static long getDay(long time) {
		// Each getter repeats the same split and returns one part: time 90061001 gives day 1, then
		// hour 90061001/3600000 - 24 = 1, min 1501 - 1440 - 60 = 1, second 90061 - 86400 - 3600 -
		// 60 = 1 and ms 1.
		long day = time / (1000 * 60 * 60 * 24);
		long hour = time / (1000 * 60 * 60) - 24 * day;
		long min = time / (1000 * 60) - 24 * day * 60 - 60
				* (hour);
		long second = time / (1000) - 24 * day * 60 * 60 - 60
				* (hour) * 60 - 60 * (min);
		long ms = time - 24 * day * 60 * 60 * 1000 - 60
				* (hour) * 60 * 1000 - 60 * (min) * 1000
				- 1000 * (second);
		return day;
	}

	public static long getHour(long time) {
		long day = time / (1000 * 60 * 60 * 24);
		long hour = time / (1000 * 60 * 60) - 24 * day;
		long min = time / (1000 * 60) - 24 * day * 60 - 60
				* (hour);
		long second = time / (1000) - 24 * day * 60 * 60 - 60
				* (hour) * 60 - 60 * (min);
		long ms = time - 24 * day * 60 * 60 * 1000 - 60
				* (hour) * 60 * 1000 - 60 * (min) * 1000
				- 1000 * (second);
		return hour;
	}

	public static long getMin(long time) {
		long day = time / (1000 * 60 * 60 * 24);
		long hour = time / (1000 * 60 * 60) - 24 * day;
		long min = time / (1000 * 60) - 24 * day * 60 - 60
				* (hour);
		long second = time / (1000) - 24 * day * 60 * 60 - 60
				* (hour) * 60 - 60 * (min);
		long ms = time - 24 * day * 60 * 60 * 1000 - 60
				* (hour) * 60 * 1000 - 60 * (min) * 1000
				- 1000 * (second);
		return min;
	}

	public static long getSecond(long time) {
		long day = time / (1000 * 60 * 60 * 24);
		long hour = time / (1000 * 60 * 60) - 24 * day;
		long min = time / (1000 * 60) - 24 * day * 60 - 60
				* (hour);
		long second = time / (1000) - 24 * day * 60 * 60 - 60
				* (hour) * 60 - 60 * (min);
		long ms = time - 24 * day * 60 * 60 * 1000 - 60
				* (hour) * 60 * 1000 - 60 * (min) * 1000
				- 1000 * (second);
		return second;
	}

	public static long getMs(long time) {
		long day = time / (1000 * 60 * 60 * 24);
		long hour = time / (1000 * 60 * 60) - 24 * day;
		long min = time / (1000 * 60) - 24 * day * 60 - 60
				* (hour);
		long second = time / (1000) - 24 * day * 60 * 60 - 60
				* (hour) * 60 - 60 * (min);
		// Whatever remains below one second after whole days, hours, minutes and seconds are
		// removed.
		long ms = time - 24 * day * 60 * 60 * 1000 - 60
				* (hour) * 60 * 1000 - 60 * (min) * 1000
				- 1000 * (second);
		return ms;
	}

	// 获得截止时间的毫秒数
	public static long getEndTimeWithYear(int yearNumber) {

		// 返回值
		long endTime;

		// 目前时间
		long nowTime = TimeUtil.getCurrentTime();

		long currentYear = TimeUtil.getCurrentYear();
		long currentMouth = TimeUtil.getCurrentMouth();
		long currentDay = TimeUtil.getCurrentDay();

		// Result is local midnight of today's month and day, yearNumber years ahead.
		endTime = TimeUtil.dateToTime(currentYear + yearNumber, currentMouth,
				currentDay);

		return endTime;
	}

	// 获得截止时间的毫秒数
	public static long getEndTimeWithMouth(int mouthNumber) {

		// 目前时间
		long nowTime = TimeUtil.getCurrentTime();
		mLog.e("当前时间戳:" + nowTime);

		long currentYear = TimeUtil.getCurrentYear();
		long currentMouth = TimeUtil.getCurrentMouth();
		long currentDay = TimeUtil.getCurrentDay();

		// 小时
		long currentHour = TimeUtil.getCurrentHour();

		// 分钟
		long currentMin = TimeUtil.getCurrentMin();

		// 秒
		long currentSecond = TimeUtil.getCurrentSecond();
		// The month may pass 12: month 11 plus 3 becomes month 14, which the lenient parser reads
		// as month 2 of the next year. Unlike the year and day variants, the current time of day
		// is kept to the second.
		long endTime = TimeUtil.dateToTime(currentYear, currentMouth
				+ mouthNumber, currentDay, currentHour, currentMin,
				currentSecond);
		mLog.e("截止时间戳:" + endTime);

		return endTime;

	}

	// 获得截止时间的毫秒数
	public static long getEndTimeWithDay(int dayNumber) {

		// 返回值
		long endTime;

		// 目前时间
		long nowTime = TimeUtil.getCurrentTime();

		long currentYear = TimeUtil.getCurrentYear();
		long currentMouth = TimeUtil.getCurrentMouth();
		long currentDay = TimeUtil.getCurrentDay();

		// The day may pass the month's end: day 30 plus 5 becomes day 35, which the lenient parser
		// carries into the next month, giving local midnight.
		endTime = TimeUtil.dateToTime(currentYear, currentMouth, currentDay
				+ dayNumber);

		return endTime;
	}
}
