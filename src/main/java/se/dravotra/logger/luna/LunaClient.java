/*
 * Front end of the log pipeline. logStatus and logMessage wrap an event with the app's package and
 * version names, turn it into JSON and insert it into the EntryDao queue, and the periodic task
 * later passes batches back to publish for one blocking POST each. It also installs a crash
 * handler that chains to the previous default handler, and schedules that periodic task.
 */
package se.dravotra.logger.luna;

import android.content.Context;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import se.dravotra.logger.luna.storage.EntryDao;
import se.dravotra.logger.luna.model.Envelope;
import se.dravotra.logger.luna.model.Event;
import se.dravotra.logger.luna.model.LogEvent;
import se.dravotra.logger.luna.model.PageViewEvent;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.NetworkStatus;
import se.dravotra.tools.c.Logger;

public class LunaClient {
	private final Retrofit retrofit;
	private final LunaApi api;
	private final LunaMessageFormatter formatter;
	private final Logger logger;
	private final EntryDao queue;
	private final String clientId;
	private final String clientVersion;
	private final DeviceInfo appInfo;
	private final NetworkStatus networkStatus;

	public LunaClient(
			Retrofit retrofit,
			LunaApi api,
			LunaMessageFormatter formatter,
			EntryDao queue,
			Logger logger,
			DeviceInfo appInfo,
			NetworkStatus networkStatus
	) {
		this.retrofit = retrofit;
		// Read once here and reused for every envelope.
		clientId = appInfo.getPackageName();
		clientVersion = appInfo.getVersionName();
		this.api = api;
		this.formatter = formatter;
		this.logger = logger;
		this.queue = queue;
		this.appInfo = appInfo;
		this.networkStatus = networkStatus;
	}

	public String getBaseUrl() {
		return retrofit.baseUrl().url().toString();
	}

	public void installExceptionHandler(Context context) {
		Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The previous default handler is kept, so after the crash is queued the usual handling
		// still runs.
		Thread.setDefaultUncaughtExceptionHandler(new LunaExceptionHandler(context, this, defaultHandler, logger));
	}

	public int getMaxBatchLength() {
		// Limit in String characters on the summed entries, not counting the brackets and commas
		// toJsonArray adds; three entries totaling 3949 chars give a body of 3953.
		return 3950;
	}

	public void schedulePeriodicTask(Context context) {
		GcmNetworkManager gcmNetworkManager = GcmNetworkManager.getInstance(context);
		// Period and flex are in seconds, and the persisted task survives device reboots.
		PeriodicTask task = new PeriodicTask.Builder()
				.setService(LunaBackgroundService.class)
				.setTag("task_tag_periodic")
				.setPeriod(30L)
				.setFlex(10L)
				.setRequiredNetwork(0)
				.setPersisted(true)
				.build();
		try {
			gcmNetworkManager.schedule(task);
		} catch (Exception e) {
			logger.logThrowable("Failed to schedule Luna task", e);
		}
	}

	public LunaClient logStatus(String message, int status, String body) {
		LogEvent event = new LogEvent(status, body);
		event.fillCommon(message, appInfo, networkStatus);
		enqueue(event);
		return this;
	}

	public LunaClient logMessage(String body) {
		PageViewEvent event = new PageViewEvent(body);
		// The body doubles as the common message text.
		event.fillCommon(body, appInfo, networkStatus);
		enqueue(event);
		return this;
	}

	private void enqueue(Event event) {
		Envelope envelope = new Envelope(clientVersion, clientId, event);
		String json = formatter.toJson(envelope);
		queue.insert(json);
		logger.debug("Enqueued message: " + json);
	}

	public boolean publish(String json) {
		// An empty body counts as sent without any network call.
		if (json.length() == 0) {
			return true;
		}

		boolean success = false;

		try {
			RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
			Call<Void> call = api.postLog(body);
			// execute blocks until the response arrives, so this must not run on the main thread;
			// a non-2xx status or any thrown exception gives false.
			Response<Void> response = call.execute();
			if (response.isSuccessful()) {
				success = true;
			}

		} catch (Exception e) {
			logger.logThrowable("Failed to publish query", e);
		}

		return success;
	}

}
