/*
 * Creates the UpdateApi Retrofit proxy by fetching the update Retrofit from retrofitProvider and
 * calling UpdateModule.provideUpdateApi on each get(), throwing a NullPointerException on null.
 * AppComponentFactory caches the result, so the update checker and the app downloader both receive
 * that single proxy.
 */
package se.dravotra.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

import se.dravotra.update.UpdateApi;

public final class UpdateModuleUpdateApiFactory implements Factory<UpdateApi> {
  private final UpdateModule module;

  private final Provider<Retrofit> retrofitProvider;

  @Override
  public UpdateApi get() {
    return provide();
  }

  public UpdateModuleUpdateApiFactory(
      UpdateModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public UpdateApi provide() {
    return Preconditions.<UpdateApi>checkNotNull(
        module.provideUpdateApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateApi> create(
      UpdateModule module, Provider<Retrofit> retrofitProvider) {
    return new UpdateModuleUpdateApiFactory(module, retrofitProvider);
  }
}
