/*
 * Builds and holds the application's object graph behind AppComponent. Builder.build checks or
 * defaults the five modules, and the constructor then runs initialize, which wires one Provider
 * per dependency from the module factory classes and the feature factories. Entries wrapped in
 * DoubleCheck are created once per component; the rest are rebuilt on every get(). Two Gson and
 * OkHttpClient stacks result: one from the Luna network module for LunaApi, and one from
 * NetworkModule that the branding, update and push Retrofit factories share, each with its own
 * base URL provider. Each inject method forwards its target to a MembersInjector prepared in
 * initialize.
 */
package se.dravotra.di;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

import se.dravotra.admin.AdminActivity;
import se.dravotra.admin.AdminActivityMembersInjector;
import se.dravotra.branding.BrandingManager;
import se.dravotra.branding.BrandingManagerFactory;
import se.dravotra.branding.BrandingService;
import se.dravotra.branding.model.AppConfig;
import se.dravotra.url.BaseUrlProvider;
import se.dravotra.logger.luna.LunaApi;
import se.dravotra.logger.luna.LunaBackgroundService;
import se.dravotra.logger.luna.LunaBackgroundServiceTask;
import se.dravotra.logger.luna.LunaBackgroundServiceTask_Factory;
import se.dravotra.logger.luna.LunaBackgroundService_MembersInjector;
import se.dravotra.logger.luna.LunaClient;
import se.dravotra.logger.luna.LunaClient_Factory;
import se.dravotra.logger.luna.LunaMessageFormatterFactory;
import se.dravotra.logger.luna.storage.DatabaseHelperFactory;
import se.dravotra.logger.luna.storage.LunaDatabaseHelper;
import se.dravotra.logger.luna.storage.EntryDao;
import se.dravotra.logger.luna.storage.EntryDaoFactory;
import se.dravotra.logger.luna.injection.ContextFactory;
import se.dravotra.logger.luna.injection.GsonFactory;
import se.dravotra.logger.luna.injection.HttpClientFactory;
import se.dravotra.logger.luna.injection.LoggingInterceptorFactory;
import se.dravotra.logger.luna.injection.RetrofitFactory;
import se.dravotra.logger.luna.injection.RetrofitServiceFactory;
import se.dravotra.logger.luna.injection.TrackerFactory;
import se.dravotra.pushnotifications.PauseServiceMembersInjector;
import se.dravotra.pushnotifications.PushNotificationPauseService;
import se.dravotra.pushnotifications.PushUrlBuilder;
import se.dravotra.pushnotifications.PushUrlBuilderFactory;
import se.dravotra.pushnotifications.pauseapi.PauseNotificationApi;
import se.dravotra.pushnotifications.gcm.MyGcmListenerService;
import se.dravotra.pushnotifications.gcm.MyGcmListenerServiceMembersInjector;
import se.dravotra.pushnotifications.gcm.PushPreferences;
import se.dravotra.pushnotifications.gcm.PushPreferencesFactory;
import se.dravotra.pushnotifications.gcm.RegistrationIntentService;
import se.dravotra.pushnotifications.gcm.RegistrationIntentServiceMembersInjector;
import se.dravotra.pushnotifications.gcm.RegistrationWorker;
import se.dravotra.pushnotifications.gcm.RegistrationWorkerFactory;
import se.dravotra.pushnotifications.notification.NotificationDeletedReceiver;
import se.dravotra.pushnotifications.notification.NotificationDeletedReceiverMembersInjector;
import se.dravotra.pushnotifications.notification.NotificationSender;
import se.dravotra.pushnotifications.notification.NotificationSenderFactory;
import se.dravotra.spelbutik.MainHybridActivity;
import se.dravotra.spelbutik.MainHybridActivityMembersInjector;
import se.dravotra.storage.JsonPreferences;
import se.dravotra.storage.JsonPreferencesFactory;
import se.dravotra.storage.StringListStore;
import se.dravotra.storage.StringListStoreFactory;
import se.dravotra.tools.ContextBoundFactory;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.DeviceInfoFactory;
import se.dravotra.tools.NetworkStatus;
import se.dravotra.tools.color.HtmlColorParser;
import se.dravotra.tools.color.HtmlColorParserFactory;
import se.dravotra.tools.c.Logger;
import se.dravotra.tools.c.LoggerFactory;
import se.dravotra.tools.statusbar.StatusBarColorAnimatorFactory;
import se.dravotra.tools.e.UrlValidatorFactory;
import se.dravotra.update.AppDownloader;
import se.dravotra.update.AppDownloaderFactory;
import se.dravotra.update.AppInstaller;
import se.dravotra.update.AppInstallerFactory;
import se.dravotra.update.UpdateApi;
import se.dravotra.update.UpdateChecker;
import se.dravotra.update.UpdateCheckerFactory;
import se.dravotra.update.UpdatePresenter;
import se.dravotra.update.UpdatePresenterFactory;
import se.dravotra.update.VersionComparator;
import se.dravotra.update.VersionComparatorFactory;

public final class AppComponentFactory implements AppComponent {
  /**
   * A Logger created once per component by the Luna module's TrackerFactory; the interceptors,
   * Luna client, branding, update and push wiring all take this same provider.
   */
  private Provider<Logger> loggerProvider;

  /**
   * Context also comes from the Luna module rather than from AppModule. Every Context consumer
   * below, the AppModule factories included, reads it from here.
   */
  private Provider<Context> contextProvider;

  private Provider<LunaDatabaseHelper> lunaDatabaseHelperProvider;

  private Provider<EntryDao> entryDaoProvider;

  /**
   * Kept apart from gsonProvider: the Luna stack has its own Gson, interceptor, client and
   * Retrofit, so configuring one stack leaves the other untouched.
   */
  private Provider<Gson> lunaGsonProvider;

  private Provider<HttpLoggingInterceptor> lunaLoggingInterceptorProvider;

  private Provider<OkHttpClient> lunaHttpClientProvider;

  private Provider<Retrofit> lunaRetrofitProvider;

  private Provider<LunaApi> lunaApiProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<LunaClient> lunaClientProvider;

  private Provider<LunaBackgroundServiceTask> lunaBackgroundServiceTaskProvider;

  private MembersInjector<LunaBackgroundService> lunaBackgroundServiceMembersInjector;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * There are three BaseUrlProvider sources: this one from AppModule for the branding Retrofit,
   * configProvider from ApiModule for the push Retrofit, and updateBaseUrlProvider from
   * UpdateModule for the update Retrofit.
   */
  private Provider<BaseUrlProvider> baseUrlProvider;

  private Provider<Gson> gsonProvider;

  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider<OkHttpClient> httpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<BrandingService> brandingServiceProvider;

  private Provider<HtmlColorParser> colorParserProvider;

  private Provider<JsonPreferences<AppConfig>> appConfigCacheProvider;

  private Provider<BrandingManager> brandingManagerProvider;

  private Provider<BaseUrlProvider> configProvider;

  private Provider<PushUrlBuilder> pushUrlBuilderProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<StringListStore> stringListStoreProvider;

  private Provider<NotificationSender> notificationSenderProvider;

  private Provider<Integer> sdkIntProvider;

  private Provider<BaseUrlProvider> updateBaseUrlProvider;

  private Provider<Retrofit> updateRetrofitProvider;

  private Provider<UpdateApi> updateApiProvider;

  private Provider<VersionComparator> versionComparatorProvider;

  private Provider<UpdateChecker> updateCheckerProvider;

  private Provider<AppInstaller> appInstallerProvider;

  private Provider<AppDownloader> appDownloaderProvider;

  private Provider<UpdatePresenter> updatePresenterProvider;

  private Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private MembersInjector<MainHybridActivity> mainHybridActivityMembersInjector;

  private Provider<PushPreferences> pushPreferencesProvider;

  private MembersInjector<AdminActivity> adminActivityMembersInjector;

  private Provider<Retrofit> pushRetrofitProvider;

  private Provider<PauseNotificationApi> pauseNotificationApiProvider;

  private MembersInjector<PushNotificationPauseService> pauseServiceMembersInjector;

  private MembersInjector<MyGcmListenerService> gcmListenerMembersInjector;

  private MembersInjector<NotificationDeletedReceiver> notificationDeletedReceiverMembersInjector;

  private Provider<InstanceID> instanceIdProvider;

  private Provider<RegistrationWorker> registrationWorkerProvider;

  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;

  /**
   * Private, so a component exists only through Builder.build, which has already checked or
   * defaulted every module that initialize reads from the builder.
   */
  private AppComponentFactory(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh Builder on each call, so components built from different builders share no
   * instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the provider fields so that each provider is set before any factory that receives it.
   * The factory classes in this package keep the Provider reference they are given, so moving an
   * assignment above its dependency would hand them null, which is caught only by their asserts
   * when assertions are enabled. Those factories call get() only inside provide(), so this wiring
   * runs no module method. DoubleCheck.provider caches the first result for the component's
   * lifetime under double-checked locking; providers assigned without it go back to their factory
   * on every get().
   */
  private void initialize(final Builder builder) {

    this.loggerProvider =
        DoubleCheck.provider(TrackerFactory.create(builder.lunaNetworkModule));

    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.lunaNetworkModule));

    // MembersInjectors.noOp() leaves the members of the constructed helper untouched.
    this.lunaDatabaseHelperProvider =
        DatabaseHelperFactory.create(MembersInjectors.noOp(), contextProvider);

    this.entryDaoProvider = EntryDaoFactory.create(lunaDatabaseHelperProvider);

    this.lunaGsonProvider =
        DoubleCheck.provider(GsonFactory.create(builder.lunaNetworkModule));

    this.lunaLoggingInterceptorProvider =
        DoubleCheck.provider(
            LoggingInterceptorFactory.create(builder.lunaNetworkModule, loggerProvider));

    this.lunaHttpClientProvider =
        DoubleCheck.provider(
            HttpClientFactory.create(builder.lunaNetworkModule, lunaLoggingInterceptorProvider));

    this.lunaRetrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(builder.lunaNetworkModule, lunaGsonProvider, lunaHttpClientProvider));

    this.lunaApiProvider =
        DoubleCheck.provider(
            RetrofitServiceFactory.create(builder.lunaNetworkModule, lunaRetrofitProvider));

    this.deviceInfoProvider =
        DoubleCheck.provider(DeviceInfoFactory.create(contextProvider));

    this.networkStatusProvider = DoubleCheck.provider(ContextBoundFactory.create(contextProvider));

    // LunaClient is not cached at this level, so each consumer (branding manager, update
    // presenter, activities, services) gets it through LunaClient_Factory on every get(). Its
    // dependencies, such as lunaApiProvider and loggerProvider, are shared once-per-component
    // instances.
    this.lunaClientProvider =
        LunaClient_Factory.create(
            lunaRetrofitProvider,
            lunaApiProvider,
            LunaMessageFormatterFactory.create(),
            entryDaoProvider,
            loggerProvider,
            deviceInfoProvider,
            networkStatusProvider);

    this.lunaBackgroundServiceTaskProvider =
        LunaBackgroundServiceTask_Factory.create(
            entryDaoProvider,
            LunaMessageFormatterFactory.create(),
            lunaClientProvider,
            loggerProvider);

    this.lunaBackgroundServiceMembersInjector =
        LunaBackgroundService_MembersInjector.create(
            loggerProvider, lunaBackgroundServiceTaskProvider);

    // The default SharedPreferences of the Luna-supplied Context, not cached here. The base URL
    // provider, JSON config cache, string list store, push preferences and both activities are all
    // built on it.
    this.sharedPreferencesProvider =
        AppModuleSharedPreferencesFactory.create(builder.appModule, contextProvider);

    // Cached, and because retrofitProvider is cached as well, the branding Retrofit keeps the base
    // URL it was created with for the whole component lifetime.
    this.baseUrlProvider =
        DoubleCheck.provider(
            AppModuleBaseUrlProviderFactory.create(
                builder.appModule, sharedPreferencesProvider, loggerProvider));

    // This Gson, and the interceptor and OkHttpClient below, come from NetworkModule and are
    // passed to the branding, update and push Retrofit factories rather than each of them building
    // its own.
    this.gsonProvider = DoubleCheck.provider(NetworkModuleGsonFactory.create(builder.networkModule));

    this.loggingInterceptorProvider =
        DoubleCheck.provider(
            NetworkModuleLoggingInterceptorFactory.create(builder.networkModule, loggerProvider));

    this.httpClientProvider =
        DoubleCheck.provider(
            NetworkModuleOkHttpClientFactory.create(builder.networkModule, loggingInterceptorProvider));

    // Fully qualified because the Luna package's RetrofitFactory is imported under the same simple
    // name.
    this.retrofitProvider =
        DoubleCheck.provider(
            se.dravotra.di.RetrofitFactory.create(
                builder.networkModule, baseUrlProvider, gsonProvider, httpClientProvider));

    this.brandingServiceProvider =
        DoubleCheck.provider(
            NetworkModuleBrandingServiceFactory.create(builder.networkModule, retrofitProvider));

    // The HTML color parser is unscoped, and its provider goes to both the branding manager and
    // the notification sender.
    this.colorParserProvider = HtmlColorParserFactory.create(loggerProvider);

    this.appConfigCacheProvider = JsonPreferencesFactory.create(sharedPreferencesProvider);

    this.brandingManagerProvider =
        BrandingManagerFactory.createFactory(
            brandingServiceProvider,
            colorParserProvider,
            lunaClientProvider,
            appConfigCacheProvider,
            loggerProvider);

    // A second BaseUrlProvider, from ApiModule. The main activity receives both it and
    // baseUrlProvider, and it sets the base URL of the push Retrofit built further down.
    this.configProvider = DoubleCheck.provider(ConfigFactory.create(builder.apiModule));

    this.pushUrlBuilderProvider = PushUrlBuilderFactory.create(deviceInfoProvider);

    this.notificationManagerProvider =
        AppModuleNotificationManagerFactory.create(builder.appModule, contextProvider);

    this.stringListStoreProvider = StringListStoreFactory.create(sharedPreferencesProvider);

    this.notificationSenderProvider =
        NotificationSenderFactory.create(
            contextProvider,
            notificationManagerProvider,
            stringListStoreProvider,
            colorParserProvider,
            loggerProvider);

    // Not cached, so each get() reads Build.VERSION.SDK_INT again; the app installer and update
    // presenter take it.
    this.sdkIntProvider = AppModuleSdkIntFactory.create(builder.appModule);

    // The update stack uses the base URL from UpdateModule but reuses the NetworkModule Gson and
    // OkHttpClient.
    this.updateBaseUrlProvider =
        DoubleCheck.provider(UpdateModuleBaseUrlProviderFactory.create(builder.updateModule));

    this.updateRetrofitProvider =
        DoubleCheck.provider(
            UpdateModuleRetrofitFactory.create(
                builder.updateModule, updateBaseUrlProvider, gsonProvider, httpClientProvider));

    this.updateApiProvider =
        DoubleCheck.provider(
            UpdateModuleUpdateApiFactory.create(builder.updateModule, updateRetrofitProvider));

    this.versionComparatorProvider = VersionComparatorFactory.create(loggerProvider);

    this.updateCheckerProvider =
        UpdateCheckerFactory.create(updateApiProvider, versionComparatorProvider, loggerProvider);

    this.appInstallerProvider =
        AppInstallerFactory.create(
            sdkIntProvider, contextProvider, loggerProvider, deviceInfoProvider);

    this.appDownloaderProvider = AppDownloaderFactory.create(updateApiProvider);

    // UrlValidatorFactory.create() takes no providers, so a new instance is made inline at each of
    // its two uses in this method.
    this.updatePresenterProvider =
        UpdatePresenterFactory.create(
            sdkIntProvider,
            lunaClientProvider,
            updateCheckerProvider,
            UrlValidatorFactory.create(),
            appInstallerProvider,
            deviceInfoProvider,
            loggerProvider,
            appDownloaderProvider);

    this.localBroadcastManagerProvider =
        AppModuleLocalBroadcastManagerFactory.create(builder.appModule, contextProvider);

    this.mainHybridActivityMembersInjector =
        MainHybridActivityMembersInjector.create(
            loggerProvider,
            brandingManagerProvider,
            networkStatusProvider,
            baseUrlProvider,
            configProvider,
            pushUrlBuilderProvider,
            lunaClientProvider,
            notificationSenderProvider,
            StatusBarColorAnimatorFactory.create(),
            UrlValidatorFactory.create(),
            deviceInfoProvider,
            updatePresenterProvider,
            localBroadcastManagerProvider,
            sharedPreferencesProvider);

    this.pushPreferencesProvider =
        PushPreferencesFactory.create(sharedPreferencesProvider);

    // AdminActivity takes its Logger from LoggerFactory.create() instead of the shared
    // loggerProvider.
    this.adminActivityMembersInjector =
        AdminActivityMembersInjector.create(
            LoggerFactory.create(),
            lunaClientProvider,
            baseUrlProvider,
            pushPreferencesProvider,
            deviceInfoProvider,
            sharedPreferencesProvider);

    // The push Retrofit reuses the NetworkModule Gson and OkHttpClient with configProvider as its
    // base URL source; PauseNotificationApi is built from it once per component.
    this.pushRetrofitProvider =
        DoubleCheck.provider(
            ApiRetrofitFactory.create(builder.apiModule, configProvider, gsonProvider, httpClientProvider));

    this.pauseNotificationApiProvider =
        DoubleCheck.provider(PushServiceFactory.create(builder.apiModule, pushRetrofitProvider));

    this.pauseServiceMembersInjector =
        PauseServiceMembersInjector.create(
            loggerProvider,
            notificationSenderProvider,
            pauseNotificationApiProvider,
            lunaClientProvider);

    this.gcmListenerMembersInjector =
        MyGcmListenerServiceMembersInjector.create(
            loggerProvider, notificationSenderProvider, baseUrlProvider);

    this.notificationDeletedReceiverMembersInjector =
        NotificationDeletedReceiverMembersInjector.create(
            loggerProvider, lunaClientProvider, notificationSenderProvider);

    // Uncached, so every get() asks AppModule for InstanceID again; only the registration worker
    // receives this provider.
    this.instanceIdProvider = AppModuleInstanceIdFactory.create(builder.appModule, contextProvider);

    this.registrationWorkerProvider =
        RegistrationWorkerFactory.create(
            contextProvider,
            loggerProvider,
            instanceIdProvider,
            localBroadcastManagerProvider,
            pushPreferencesProvider);

    this.registrationIntentServiceMembersInjector =
        RegistrationIntentServiceMembersInjector.create(
            loggerProvider, registrationWorkerProvider);
  }

  @Override
  public void inject(LunaBackgroundService object) {
    lunaBackgroundServiceMembersInjector.injectMembers(object);
  }

  /**
   * Like the other inject methods, this only forwards to a MembersInjector built in initialize.
   * The constructor always runs initialize first, so the injector field is set before any inject
   * call can happen.
   */
  @Override
  public void inject(MainHybridActivity mainHybridActivity) {
    mainHybridActivityMembersInjector.injectMembers(mainHybridActivity);
  }

  @Override
  public void inject(AdminActivity adminActivity) {
    adminActivityMembersInjector.injectMembers(adminActivity);
  }

  @Override
  public void inject(PushNotificationPauseService pushNotificationPauseService) {
    pauseServiceMembersInjector.injectMembers(pushNotificationPauseService);
  }

  @Override
  public void inject(MyGcmListenerService myGcmListenerService) {
    gcmListenerMembersInjector.injectMembers(myGcmListenerService);
  }

  @Override
  public void inject(NotificationDeletedReceiver notificationDeletedReceiver) {
    notificationDeletedReceiverMembersInjector.injectMembers(notificationDeletedReceiver);
  }

  @Override
  public void inject(RegistrationIntentService registrationIntentService) {
    registrationIntentServiceMembersInjector.injectMembers(registrationIntentService);
  }

  /**
   * Collects the five modules. Each setter rejects null with a NullPointerException from
   * Preconditions.checkNotNull and returns the builder for chaining; calling a setter again
   * replaces the module set earlier.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private ApiModule apiModule;

    private se.dravotra.logger.luna.injection.NetworkModule lunaNetworkModule;

    private AppModule appModule;

    private UpdateModule updateModule;

    private Builder() {}

    /**
     * After the required-module checks, it fills in NetworkModule, ApiModule and UpdateModule with
     * no-argument instances when they are unset, then builds the component. Each call creates a
     * new component with its own cached instances, so two build() calls share no singletons.
     */
    public AppComponent build() {
      // The Luna and app modules need constructor arguments and must be supplied
      if (lunaNetworkModule == null) {
        throw new IllegalStateException(
            se.dravotra.logger.luna.injection.NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // A module passed to its setter is kept; only unset modules get a fresh default instance.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (updateModule == null) {
        this.updateModule = new UpdateModule();
      }
      return new AppComponentFactory(this);
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder lunaNetworkModule(se.dravotra.logger.luna.injection.NetworkModule lunaNetworkModule) {
      this.lunaNetworkModule = Preconditions.checkNotNull(lunaNetworkModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * @deprecated The instance is not used by this component; the argument is only checked for
     *     null.
     */
    @Deprecated
    public Builder resourcesHolder(se.dravotra.tools.b.ResourcesHolder resourcesHolder) {
      Preconditions.checkNotNull(resourcesHolder);
      return this;
    }
  }
}
