/*
 * Scheduled background service that sends queued log entries. onCreate fills logger and task
 * through the application's injector, and each run hands the work to the task, whose return value
 * becomes the result code for the scheduler.
 */
package se.dravotra.logger.luna;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import se.dravotra.logger.luna.injection.ServiceInjectorComponent;
import se.dravotra.tools.c.Logger;

public class LunaBackgroundService extends GcmTaskService {
	LunaBackgroundServiceTask task;
	Logger logger;

	public LunaBackgroundService() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		ServiceInjectorComponent component = (ServiceInjectorComponent) getApplication();
		component.serviceInjector().inject(this);

		if (logger != null) logger.debug("LunaBackgroundService.onCreate");
	}

	@Override
	public int onRunTask(TaskParams params) {
		int result;

		if (logger != null) logger.debug("LunaBackgroundService.onRunTask");

		// If injection left task null, the run reports 0, the same code the task returns after
		// sending everything.
		if (task == null) {
			System.err.println("LunaBackgroundService could not start, dependencies not injected properly!");
			result = 0;
		} else {
			result = task.runPendingItems();
		}

		return result;
	}
}
