/*
 * Application class that builds the app-wide component in onCreate from its modules. It hands that
 * component out both as an AppComponent and as the logging library's ServiceInjector, so both
 * users share one object graph.
 */
package se.dravotra.spelbutik;

import android.app.Application;
import android.content.Context;

import se.dravotra.di.ApiModule;
import se.dravotra.di.AppComponent;
import se.dravotra.di.AppComponentFactory;
import se.dravotra.di.AppModule;
import se.dravotra.logger.luna.injection.ServiceInjector;
import se.dravotra.logger.luna.injection.ServiceInjectorComponent;
import se.dravotra.tools.b.ResourcesHolder;

public class BaseApplication extends Application implements ServiceInjectorComponent {

    private AppComponent mAppComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        b.a.a.a.c_2.a(this, new com.a.a.a_2(), new com.a.a.a.a_2());
        // The component exists only after onCreate, so getAppComponent and serviceInjector return
        // null if called before then.
        mAppComponent = AppComponentFactory.builder()
                .appModule(new AppModule(this))
                .lunaNetworkModule(new se.dravotra.logger.luna.injection.NetworkModule(this, "https://luna.example"))
                .resourcesHolder(new ResourcesHolder(getResources()))
                .networkModule(new se.dravotra.di.NetworkModule())
                .apiModule(new ApiModule())
                .build();
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    @Override
    public ServiceInjector serviceInjector() {
        // Returns the same component as getAppComponent, so the logging library's injection uses
        // the app's object graph.
        return mAppComponent;
    }
}
