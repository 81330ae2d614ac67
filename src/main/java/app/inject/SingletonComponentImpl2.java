package app.inject;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import collections.EmptySetHolder;
import collections.FlagHolder;
import componentbuilders.ActivityRetainedCBuilder;
import componentbuilders.ServiceCBuilder;
import nav.NavActionStrings;
import providers.Delayed;
import providers.InstanceProvider;

/**
 * Application-wide component. Each binding is a final field set once in the constructor and
 * reached by the lower components through their reference to this one.
 */
public final class SingletonComponentImpl2 extends ApplicationEntryPoint {
  public final SingletonComponentImpl2 self = this;

  public final ApplicationContextModule applicationContextModule;

  public final InstanceProvider securePreferencesProvider;

  public final InstanceProvider provideSessionStoreProvider;

  public final InstanceProvider provideDeviceInfoProvider;

  public final InstanceProvider provideAppExecutorsProvider;

  public final InstanceProvider appDatabaseProvider;

  public final InstanceProvider provideSessionManagerProvider;

  public final InstanceProvider authInterceptorProvider;

  public final InstanceProvider apiClientProvider;

  public final InstanceProvider provideStaffNoteApiProvider;

  public final InstanceProvider firstHolderProvider;

  public final InstanceProvider secondHolderProvider;

  public final InstanceProvider bindChatSyncManagerProvider;

  public final InstanceProvider notificationHelperProvider;

  public final InstanceProvider thirdHolderProvider;

  public final InstanceProvider backgroundNotifierProvider;

  public final InstanceProvider fourthHolderProvider;

  public final InstanceProvider fifthHolderProvider;

  public final InstanceProvider authManagerProvider;

  public final InstanceProvider networkMonitorProvider;

  public final InstanceProvider httpClientProvider;

  public final InstanceProvider downloadPrefsProvider;

  public final InstanceProvider downloadManagerProvider;

  public final InstanceProvider bindNetworkDbTaskProvider;

  public final InstanceProvider bindChatApiTaskProvider;

  public final InstanceProvider bindConsoleApiTaskProvider;

  public final InstanceProvider bindChatDatabaseSyncProvider;

  public SingletonComponentImpl2(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // The ids must match the cases in SwitchingProvider.get. A wrong id hands back another type,
    // which fails at the caller's cast. No get() runs in this constructor, so the assignment order
    // is free.
    securePreferencesProvider = NavActionStrings.scoped(this, 5);
    provideSessionStoreProvider = NavActionStrings.scoped(this, 4);
    provideDeviceInfoProvider = NavActionStrings.scoped(this, 6);
    provideAppExecutorsProvider = NavActionStrings.scoped(this, 8);
    appDatabaseProvider = NavActionStrings.scoped(this, 9);
    provideSessionManagerProvider = NavActionStrings.scoped(this, 7);
    authInterceptorProvider = NavActionStrings.scoped(this, 3);
    apiClientProvider = NavActionStrings.scoped(this, 2);
    provideStaffNoteApiProvider = NavActionStrings.scoped(this, 1);
    // The holder bindings (ids 0, 10, 11, 14, 16) use Delayed.single. The field names count
    // holders in order, not kinds: thirdHolderProvider uses id 11, which is kind 2.
    firstHolderProvider = Delayed.single(new SwitchingProvider(this, 0));
    secondHolderProvider = Delayed.single(new SwitchingProvider(this, 10));
    bindChatSyncManagerProvider = NavActionStrings.scoped(this, 12);
    notificationHelperProvider = NavActionStrings.scoped(this, 13);
    thirdHolderProvider = Delayed.single(new SwitchingProvider(this, 11));
    backgroundNotifierProvider = NavActionStrings.scoped(this, 15);
    fourthHolderProvider = Delayed.single(new SwitchingProvider(this, 14));
    fifthHolderProvider = Delayed.single(new SwitchingProvider(this, 16));
    authManagerProvider = NavActionStrings.scoped(this, 17);
    networkMonitorProvider = NavActionStrings.scoped(this, 18);
    httpClientProvider = NavActionStrings.scoped(this, 20);
    downloadPrefsProvider = NavActionStrings.scoped(this, 21);
    downloadManagerProvider = NavActionStrings.scoped(this, 19);
    bindNetworkDbTaskProvider = NavActionStrings.scoped(this, 22);
    bindChatApiTaskProvider = NavActionStrings.scoped(this, 23);
    bindConsoleApiTaskProvider = NavActionStrings.scoped(this, 24);
    bindChatDatabaseSyncProvider = NavActionStrings.scoped(this, 25);
  }

  @Override
  public final Set getDisableFragmentGetContextFix() {
    int value = FlagHolder.value;
    // Always the same empty set.
    return EmptySetHolder.EMPTY;
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(self);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(self);
  }
}
