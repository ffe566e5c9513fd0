/*
 * Extends GregorianCalendar with a Persian long-date string. toPersian reads the Gregorian fields,
 * turns them into a day number and measures that from Farvardin 1, which jalCal places in March,
 * to get year, month and day. getPersianLongDate joins weekday, day, month name and year, then
 * converts the digits.
 */
package ir.ellarix.persiandate;

import java.util.GregorianCalendar;

import ir.ellarix.util.StringUtil;

/**
 * A GregorianCalendar that also gives its date in the Solar Hijri (Persian) calendar, in its own
 * time zone. The conversion is the arithmetic one with the table of 33-year cycle breaks, valid
 * for Persian years -61 to 3177.
 */
public class PersianCalendar extends GregorianCalendar {

	private static final long serialVersionUID = 1L;

	/**
	 * Persian years at which the leap pattern changes; the first and last entries bound the years
	 * jalCal accepts.
	 */
	private static final int[] BREAKS = { -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181,
			1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178 };

	private static final String[] MONTH_NAMES = { "فروردین", "اردیبهشت", "خرداد", "تیر",
			"مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند" };

	/** Indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first). */
	private static final String[] WEEKDAY_NAMES = { "یکشنبه", "دوشنبه", "سه\u200Cشنبه",
			"چهارشنبه", "پنجشنبه", "جمعه", "شنبه" };

	/**
	 * Weekday, day, month name and year in Persian with Persian digits, for example
	 * "چهارشنبه ۱ فروردین ۱۴۰۳" for 2024-03-20 in Tehran.
	 */
	public String getPersianLongDate() {
		int[] date = toPersian();
		return StringUtil.convertEnNumToFa(WEEKDAY_NAMES[get(DAY_OF_WEEK) - 1] + " " + date[2]
				+ " " + MONTH_NAMES[date[1] - 1] + " " + date[0]);
	}

	/** {year, month, day} in the Persian calendar for this calendar's date in its time zone. */
	private int[] toPersian() {
		int gy = get(YEAR);
		// BC years become astronomical numbers, so 1 BC is 0 and the arithmetic runs on without a
		// gap.
		if (get(ERA) == BC)
			gy = 1 - gy;
		int jdn = gregorianToDayNumber(gy, get(MONTH) + 1, get(DAY_OF_MONTH));
		int jy = gy - 621;
		int[] cal = jalCal(jy);
		// k is the offset in days from Farvardin 1 of jy, which falls on March cal[1] of the same
		// Gregorian year.
		int k = jdn - gregorianToDayNumber(gy, 3, cal[1]);
		if (k >= 0) {
			// The first six months have 31 days, so offsets 0..185 stay here; for example k = 40
			// gives month 1 + 40 / 31 = 2 and day 40 % 31 + 1 = 10.
			if (k <= 185)
				return new int[] { jy, 1 + k / 31, k % 31 + 1 };
			k -= 186;
		} else {
			// A negative k means the date comes before Farvardin 1, so it belongs to the previous
			// year. Adding 179 makes k count from Mehr 1 of that year (five 30-day months and a
			// 29-day Esfand), plus one when cal[0] == 1 shows that year was leap.
			jy -= 1;
			k += 179;
			if (cal[0] == 1)
				k += 1;
		}
		// Months 7..12 have 30 days in this count; for k = -1 after a year that was not leap, k
		// becomes 178, giving month 7 + 5 = 12 and day 29, the last day of Esfand.
		return new int[] { jy, 7 + k / 30, k % 30 + 1 };
	}

	/**
	 * For Persian year jy: {leap, march} where leap is the number of years since the last leap
	 * year (0 = leap year) and march is the day in March of the Gregorian year jy + 621 on which
	 * Farvardin 1 of jy falls.
	 */
	private static int[] jalCal(int jy) {
		int gy = jy + 621;
		int leapJ = -14;
		int jp = BREAKS[0];
		int jump = 0;
		if (jy < jp || jy >= BREAKS[BREAKS.length - 1])
			throw new IllegalArgumentException("Persian year out of range: " + jy);
		for (int i = 1; i < BREAKS.length; i++) {
			int jm = BREAKS[i];
			jump = jm - jp;
			if (jy < jm)
				break;
			// Each whole interval between breaks adds 8 leap years per full 33 years and one per 4
			// years of the remainder.
			leapJ = leapJ + jump / 33 * 8 + jump % 33 / 4;
			jp = jm;
		}
		int n = jy - jp;
		// Leap years in the current interval up to jy, counted the same way; the + 3 rounds a
		// partial four-year group up.
		leapJ = leapJ + n / 33 * 8 + (n % 33 + 3) / 4;
		if (jump % 33 == 4 && jump - n == 4)
			leapJ += 1;
		// Gregorian leap days up to gy; march starts at 20 and moves by the difference between the
		// Persian and Gregorian leap counts.
		int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
		int march = 20 + leapJ - leapG;
		if (jump - n < 6)
			n = n - jump + (jump + 4) / 33 * 33;
		int leap = ((n + 1) % 33 - 1) % 4;
		// When (n + 1) % 33 is 0, Java's remainder gives -1, which is stored as 4.
		if (leap == -1)
			leap = 4;
		return new int[] { leap, march };
	}

	/** Julian day number of a proleptic Gregorian date. */
	private static int gregorianToDayNumber(int gy, int gm, int gd) {
		// (gm - 8) / 6 is -1 for January and February and 0 for all other months, so those two
		// months count with the previous year; (gm + 9) % 12 makes March month 0.
		int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd
				- 34840408;
		return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
	}
}
