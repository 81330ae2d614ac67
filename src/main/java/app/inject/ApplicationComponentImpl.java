/*
 * Holds the app-wide bindings as memoized providers and hands out the lower builders. The
 * constructor wraps one SwitchingProvider per binding id, most in DoubleCheck, which creates one
 * instance on the first get and returns it from then on. The worker holders are wrapped in
 * SingleCheck instead. injectStaffNoteApp fills the application's fields from these providers and
 * builds its worker factory from a map of worker class names to holder providers. The retained and
 * service builders get this component as their parent, so the components below reach these same
 * providers.
 */
package app.inject;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import in.ralvito.staffnote.StaffNoteApp;

import java.util.Collections;
import java.util.Map;

import dagger.internal.MapBuilder;
import app.support.ObjectHolder;
import app.support.ServiceHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;
import dagger.internal.Provider;

/**
 * Application-wide component. Each binding is a final field set once in the constructor and
 * reached by the lower components through their reference to this one.
 */
public final class ApplicationComponentImpl extends ApplicationEntryPoint {
  /**
   * Handed to the retained and service builders as their parent.
   */
  public final ApplicationComponentImpl self = this;

  public final ApplicationContextModule applicationContextModule;

  public final Provider securePreferencesProvider;

  public final Provider provideSessionStoreProvider;

  public final Provider provideDeviceInfoProvider;

  public final Provider provideAppExecutorsProvider;

  public final Provider appDatabaseProvider;

  public final Provider provideSessionManagerProvider;

  public final Provider authInterceptorProvider;

  public final Provider apiClientProvider;

  public final Provider provideStaffNoteApiProvider;

  public final Provider firstHolderProvider;

  public final Provider secondHolderProvider;

  public final Provider bindChatSyncManagerProvider;

  public final Provider notificationHelperProvider;

  public final Provider thirdHolderProvider;

  public final Provider backgroundNotifierProvider;

  public final Provider fourthHolderProvider;

  public final Provider fifthHolderProvider;

  public final Provider authManagerProvider;

  public final Provider networkMonitorProvider;

  public final Provider httpClientProvider;

  public final Provider downloadPrefsProvider;

  public final Provider downloadManagerProvider;

  public final Provider bindNetworkDbTaskProvider;

  public final Provider bindChatApiTaskProvider;

  public final Provider bindConsoleApiTaskProvider;

  public final Provider bindChatDatabaseSyncProvider;

  public ApplicationComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // The ids must match the cases in SwitchingProvider.get. A wrong id hands back another type,
    // which fails at the caller's cast. No get() runs in this constructor, so the assignment order
    // is free.
    securePreferencesProvider = DoubleCheck.provider(new SwitchingProvider(this, 5));
    provideSessionStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 4));
    provideDeviceInfoProvider = DoubleCheck.provider(new SwitchingProvider(this, 6));
    provideAppExecutorsProvider = DoubleCheck.provider(new SwitchingProvider(this, 8));
    appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 9));
    provideSessionManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 7));
    authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
    apiClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 2));
    provideStaffNoteApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 1));
    // The holder bindings (ids 0, 10, 11, 14, 16) use Delayed.single. The field names count
    // holders in order, not kinds: thirdHolderProvider uses id 11, which is kind 2.
    firstHolderProvider = SingleCheck.provider(new SwitchingProvider(this, 0));
    secondHolderProvider = SingleCheck.provider(new SwitchingProvider(this, 10));
    bindChatSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 12));
    notificationHelperProvider = DoubleCheck.provider(new SwitchingProvider(this, 13));
    thirdHolderProvider = SingleCheck.provider(new SwitchingProvider(this, 11));
    backgroundNotifierProvider = DoubleCheck.provider(new SwitchingProvider(this, 15));
    fourthHolderProvider = SingleCheck.provider(new SwitchingProvider(this, 14));
    fifthHolderProvider = SingleCheck.provider(new SwitchingProvider(this, 16));
    authManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 17));
    networkMonitorProvider = DoubleCheck.provider(new SwitchingProvider(this, 18));
    httpClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 20));
    downloadPrefsProvider = DoubleCheck.provider(new SwitchingProvider(this, 21));
    downloadManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 19));
    bindNetworkDbTaskProvider = DoubleCheck.provider(new SwitchingProvider(this, 22));
    bindChatApiTaskProvider = DoubleCheck.provider(new SwitchingProvider(this, 23));
    bindConsoleApiTaskProvider = DoubleCheck.provider(new SwitchingProvider(this, 24));
    bindChatDatabaseSyncProvider = DoubleCheck.provider(new SwitchingProvider(this, 25));
  }

  @Override
  public final Set getDisableFragmentGetContextFix() {
    // Always the same empty set.
    return Collections.emptySet();
  }

  /**
   * Each call makes a new ObjectHolder over this component, so each retained component gets its
   * own builder.
   */
  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ObjectHolder(self);
  }

  /**
   * Likewise, each call makes a new ServiceHolder.
   */
  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceHolder(self);
  }

  @Override
  public final void injectStaffNoteApp(StaffNoteApp app) {
    // get runs the session store binding at once and creates its single instance if none exists
    // yet. The cast to TokenStore fails if id 4 yields another type.
    app.preferences = (app.session.TokenStore) provideSessionStoreProvider.get();
    // Wraps the provider in a Lazy, so the instance is only made on the app's first get and then
    // reused.
    app.messageRepository = DoubleCheck.lazy(backgroundNotifierProvider);
    // Keys are worker class names, and the factory finds a worker's provider by its class name. A
    // renamed worker class would no longer match its entry here.
    Map workers = MapBuilder.newMapBuilder(5)
        .put("in.ralvito.staffnote.workers.AckWorker", firstHolderProvider)
        .put("in.ralvito.staffnote.workers.FcmTokenWorker", secondHolderProvider)
        .put("in.ralvito.staffnote.workers.InlineReplyWorker", thirdHolderProvider)
        .put("in.ralvito.staffnote.workers.NewMessageCheckWorker", fourthHolderProvider)
        .put("in.ralvito.staffnote.workers.SendMessageWorker", fifthHolderProvider)
        .build();
    // The factory is built once, at injection, from this five-entry map.
    app.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workers);
  }
}
