/*
 * Builds the analytics exception description by joining the thread string with the throwable's
 * full stack trace, printed into an in-memory StringWriter.
 */
package co.ralrarex.hamsafar.exception;

import com.google.analytics.tracking.android.ExceptionParser;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AnalyticsExceptionParser implements ExceptionParser {

	@Override
	public String getDescription(String p_thread, Throwable p_throwable)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		p_throwable.printStackTrace(pw);
		return "Thread: " + p_thread + ", Exception: " + sw.toString();
	}

}
