/*
 * Per-ViewModel Hilt component holding fifteen providers, one per ViewModel class, each a
 * ViewModelSwitchingProvider with a fixed id. getHiltViewModelMap pairs each class name with one
 * of these providers, and the provider's id, not its field name, decides which ViewModel class is
 * built. The SavedStateHandle given at construction is kept so the providers can hand it to the
 * ViewModel that needs it.
 */
package app.inject;

import androidx.lifecycle.SavedStateHandle;

import java.util.Map;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Collections;

public final class ViewModelComponentImpl extends ViewModelEntryPoint {
  /**
   * Read by ViewModelSwitchingProvider; only ChatViewModel (id 3) receives it.
   */
  public final SavedStateHandle savedStateHandle;

  public final ViewModelSwitchingProvider announcementsViewModelProvider;

  /**
   * Has id 1, so it builds OtpViewModel and is stored under that class name.
   */
  public final ViewModelSwitchingProvider authViewModelProvider;

  public final ViewModelSwitchingProvider changePasswordViewModelProvider;

  public final ViewModelSwitchingProvider chatViewModelProvider;

  /**
   * Has id 4, so ViewModelSwitchingProvider case 4 builds ConsoleComposeViewModel, and this
   * provider is the value under that class name.
   */
  public final ViewModelSwitchingProvider consoleViewModelProvider;

  public final ViewModelSwitchingProvider consoleComposeViewModelProvider;

  public final ViewModelSwitchingProvider consoleThreadViewModelProvider;

  public final ViewModelSwitchingProvider consoleEmployeesViewModelProvider;

  public final ViewModelSwitchingProvider consoleThreadsViewModelProvider;

  public final ViewModelSwitchingProvider sessionViewModelProvider;

  /**
   * Has id 10 and builds MobileAuthViewModel.
   */
  public final ViewModelSwitchingProvider loginViewModelProvider;

  public final ViewModelSwitchingProvider homeViewModelProvider;

  public final ViewModelSwitchingProvider legalViewModelProvider;

  /**
   * Has id 13, so it builds ProfileViewModel and is the value under that class name.
   */
  public final ViewModelSwitchingProvider registerViewModelProvider;

  /**
   * Has id 14 and builds SettingsViewModel.
   */
  public final ViewModelSwitchingProvider profileViewModelProvider;

  /**
   * Providers are made once per component, so every ViewModel built through this component sees
   * the same SavedStateHandle; each id 0 to 14 equals the position of the key its provider is
   * paired with in getHiltViewModelMap.
   */
  public ViewModelComponentImpl(ApplicationComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      SavedStateHandle savedStateHandleParam) {
    this.savedStateHandle = savedStateHandleParam;
    announcementsViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 0);
    authViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 1);
    changePasswordViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 2);
    chatViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 3);
    consoleViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 4);
    consoleComposeViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 5);
    consoleThreadViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 6);
    consoleEmployeesViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 7);
    consoleThreadsViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 8);
    sessionViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 9);
    loginViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 10);
    homeViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 11);
    legalViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 12);
    registerViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 13);
    profileViewModelProvider = new ViewModelSwitchingProvider(singletonComponent, this, 14);
  }

  @Override
  public final Map getHiltViewModelAssistedMap() {
    // The assisted-factory map is always empty; every ViewModel here comes from
    // getHiltViewModelMap instead.
    return Collections.emptyMap();
  }

  /**
   * The keys must match ActivityComponentImpl.getViewModelKeys. Each value is a provider that
   * builds a new ViewModel on every get().
   */
  @Override
  public final Map getHiltViewModelMap() {
    // Keys are the ViewModel class names that Hilt looks up.
    return LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(15)
        .put("in.ralvito.staffnote.ui.announcements.AnnouncementsViewModel", announcementsViewModelProvider)
        .put("in.ralvito.staffnote.ui.auth.OtpViewModel", authViewModelProvider)
        .put("in.ralvito.staffnote.ui.settings.ChangePasswordViewModel", changePasswordViewModelProvider)
        .put("in.ralvito.staffnote.ui.chat.ChatViewModel", chatViewModelProvider)
        .put("in.ralvito.staffnote.ui.console.ConsoleComposeViewModel", consoleViewModelProvider)
        .put("in.ralvito.staffnote.ui.console.ConsoleEmployeesViewModel", consoleComposeViewModelProvider)
        .put("in.ralvito.staffnote.ui.console.ConsoleThreadViewModel", consoleThreadViewModelProvider)
        .put("in.ralvito.staffnote.ui.console.ConsoleThreadsViewModel", consoleEmployeesViewModelProvider)
        .put("in.ralvito.staffnote.ui.console.ConsoleViewModel", consoleThreadsViewModelProvider)
        .put("deletion.SessionViewModel", sessionViewModelProvider)
        .put("in.ralvito.staffnote.ui.auth.MobileAuthViewModel", loginViewModelProvider)
        .put("in.ralvito.staffnote.ui.home.HomeViewModel", homeViewModelProvider)
        .put("app.legal.LegalViewModel", legalViewModelProvider)
        .put("ui.profile.injection.ProfileViewModel", registerViewModelProvider)
        .put("in.ralvito.staffnote.ui.settings.SettingsViewModel", profileViewModelProvider)
        .build());
  }
}
