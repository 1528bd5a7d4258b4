/*
 * Supplies Android platform objects to the graph, each looked up from the Context passed in, plus
 * the app base URL provider and the running SDK level. Its methods have no caching of their own;
 * the factory classes around them add null checks, and AppComponentFactory decides what is cached.
 */
package se.dravotra.di;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

import se.dravotra.url.BaseUrlProvider;
import se.dravotra.url.ReleaseUrlProvider;
import se.dravotra.tools.c.Logger;

public class AppModule {

	Application application;

	public AppModule(Application application) {
		this.application = application;
	}

	SharedPreferences provideSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	LocalBroadcastManager provideLocalBroadcastManager(Context context) {
		return LocalBroadcastManager.getInstance(context);
	}

	InstanceID provideInstanceId(Context context) {
		return InstanceID.getInstance(context);
	}

	/**
	 * getSystemService returns Object, hence the cast; a null result is rejected afterwards by
	 * AppModuleNotificationManagerFactory.
	 */
	NotificationManager provideNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Always returns a new ReleaseUrlProvider; AppComponentFactory keeps the first one for the
	 * component's lifetime.
	 */
	BaseUrlProvider provideBaseUrlProvider(SharedPreferences preferences, Logger logger) {
		return new ReleaseUrlProvider();
	}

	int provideSdkInt() {
		return android.os.Build.VERSION.SDK_INT;
	}

}
