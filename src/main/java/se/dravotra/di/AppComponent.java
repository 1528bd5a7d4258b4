/*
 * Declares the injection entry points of the application's object graph: each inject call fills in
 * the injected members of an activity, service or receiver that Android has already created.
 * AppComponentFactory implements it, and ServiceInjector adds the entry point for
 * LunaBackgroundService.
 */
package se.dravotra.di;

import se.dravotra.admin.AdminActivity;
import se.dravotra.logger.luna.injection.ServiceInjector;
import se.dravotra.pushnotifications.PushNotificationPauseService;
import se.dravotra.pushnotifications.gcm.MyGcmListenerService;
import se.dravotra.pushnotifications.gcm.RegistrationIntentService;
import se.dravotra.pushnotifications.notification.NotificationDeletedReceiver;
import se.dravotra.spelbutik.MainHybridActivity;

public interface AppComponent extends ServiceInjector {
	void inject(AdminActivity adminActivity);

	void inject(PushNotificationPauseService pushNotificationPauseService);

	void inject(MyGcmListenerService myGcmListenerService);

	void inject(RegistrationIntentService registrationIntentService);

	void inject(NotificationDeletedReceiver notificationDeletedReceiver);

	void inject(MainHybridActivity mainHybridActivity);
}
