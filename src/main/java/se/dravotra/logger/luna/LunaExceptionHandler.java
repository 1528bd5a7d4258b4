/*
 * Crash hook that records an uncaught exception as a status event in the Luna queue, then always
 * passes the exception on to the previous default handler.
 */
package se.dravotra.logger.luna;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import se.dravotra.logger.R;
import se.dravotra.tools.c.Logger;

public class LunaExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final LunaClient client;
	private final Logger logger;
	private final Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public LunaExceptionHandler(Context context, LunaClient client, Thread.UncaughtExceptionHandler defaultExceptionHandler, Logger logger) {
		this.context=context;
		this.client=client;
		this.logger = logger;
		this.defaultHandler = defaultExceptionHandler;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			exception.printStackTrace(pw);

			String log = sw.toString();
			// Keeps the first two lines of the printed trace, the exception line and its top
			// frame, joined by a comma; a one-line trace makes split[1] throw, and the catch then
			// only logs the exception locally.
			String[] split = log.split("\n");
			
			String msg = split[0] + ", " + split[1];

			logger.debug("LunaExceptionHandler.uncaughtException: " + msg);
			client.logStatus(context.getString(R.string.luna_log_error_uncaught_exception), 1, msg);
		} catch (Exception e) {
			logger.logThrowable("LunaExceptionHandler.uncaughtException", exception);
		} finally {
			// Runs even when recording failed, so this handler never skips the default crash
			// handling.
			defaultHandler.uncaughtException(thread, exception);
		}
	}
}
