/*
 * Text helpers: Persian digit conversion, formatting with a fixed locale, SHA-1 hex digests, and a
 * Persian phrase for elapsed time that uses the digit conversion.
 */
package ir.ellarix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class StringUtil {

	/**
	 * Replaces ASCII digits with Persian digits (U+06F0..U+06F9); everything else is kept. Null
	 * gives null.
	 */
	public static String convertEnNumToFa(String text) {
		if (text == null)
			return null;
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9')
				c = (char) ('\u06F0' + (c - '0'));
			builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * String.format with English digits whatever the default locale is, as it builds SQL and
	 * ids.
	 */
	public static String format(String format, Object... args) {
		return String.format(Locale.ENGLISH, format, args);
	}

	/**
	 * Lowercase hex SHA-1 digest of the UTF-8 bytes of text.
	 */
	public static String SHA1(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest)
				hex.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * How long ago time (milliseconds since 1970) was, in Persian words with Persian digits, e.g.
	 * "۵ دقیقه پیش". A time in the future counts as just now.
	 */
	public static String getWellFormPassedTime(long time) {
		long seconds = (System.currentTimeMillis() - time) / 1000L;
		// Each unit is truncated from the one before, and later branches divide again: 20 days
		// gives 2 weeks, 45 days 1 month and 400 days 1 year.
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		String text;
		// Returned as it is, since this phrase has no digits to convert.
		if (minutes < 1)
			return "لحظاتی پیش";
		else if (hours < 1)
			text = minutes + " دقیقه پیش";
		else if (days < 1)
			text = hours + " ساعت پیش";
		else if (days < 7)
			text = days + " روز پیش";
		else if (days < 30)
			text = (days / 7) + " هفته پیش";
		else if (days < 365)
			text = (days / 30) + " ماه پیش";
		else
			text = (days / 365) + " سال پیش";
		return convertEnNumToFa(text);
	}
}
