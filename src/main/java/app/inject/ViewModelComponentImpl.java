package app.inject;

import androidx.lifecycle.SavedStateHandle;

import java.util.Map;

import collections.ErrorHolder;
import collections.MapFactory;
import maps.MapBuilder;
import providers.ViewModelMapFactory;

/**
 * One component per ViewModel request. It holds fifteen providers and the SavedStateHandle from
 * its builder.
 */
public final class ViewModelComponentImpl extends ViewModelEntryPoint {
  public final SavedStateHandle savedStateHandle;

  public final ViewModelSwitchingProvider announcementsViewModelProvider;

  public final ViewModelSwitchingProvider authViewModelProvider;

  public final ViewModelSwitchingProvider changePasswordViewModelProvider;

  public final ViewModelSwitchingProvider chatViewModelProvider;

  public final ViewModelSwitchingProvider consoleViewModelProvider;

  public final ViewModelSwitchingProvider consoleComposeViewModelProvider;

  public final ViewModelSwitchingProvider consoleThreadViewModelProvider;

  public final ViewModelSwitchingProvider consoleEmployeesViewModelProvider;

  public final ViewModelSwitchingProvider consoleThreadsViewModelProvider;

  public final ViewModelSwitchingProvider sessionViewModelProvider;

  public final ViewModelSwitchingProvider loginViewModelProvider;

  public final ViewModelSwitchingProvider homeViewModelProvider;

  public final ViewModelSwitchingProvider legalViewModelProvider;

  public final ViewModelSwitchingProvider registerViewModelProvider;

  public final ViewModelSwitchingProvider profileViewModelProvider;

  public ViewModelComponentImpl(SingletonComponentImpl2 singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      SavedStateHandle savedStateHandleParam) {
    // Read later by the chat provider (id 3) when it builds its ViewModel.
    this.savedStateHandle = savedStateHandleParam;
    // The field names are only labels. The id passed in decides which class get() builds, and it
    // must match the key put for that field below.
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
    // There are no assisted ViewModels, so this map is always empty.
    return MapFactory.EMPTY;
  }

  /**
   * The keys must match SingletonComponentImpl.getViewModelKeys. Each value is a provider that
   * builds a new ViewModel on every get().
   */
  @Override
  public final Map getHiltViewModelMap() {
    // Keys are the ViewModel class names that Hilt looks up.
    MapBuilder builder = new MapBuilder(1);
    // Thirty slots for the fifteen entries below, assuming each takes a key slot and a value slot.
    builder.entries = new Object[30];
    builder.size = 0;
    builder.put(announcementsViewModelProvider, "in.ralvito.staffnote.ui.announcements.j");
    builder.put(authViewModelProvider, "in.ralvito.staffnote.ui.auth.e");
    builder.put(changePasswordViewModelProvider, "in.ralvito.staffnote.ui.settings.e");
    builder.put(chatViewModelProvider, "in.ralvito.staffnote.ui.chat.y");
    builder.put(consoleViewModelProvider, "in.ralvito.staffnote.ui.console.l");
    builder.put(consoleComposeViewModelProvider, "in.ralvito.staffnote.ui.console.t");
    builder.put(consoleThreadViewModelProvider, "in.ralvito.staffnote.ui.console.j0");
    builder.put(consoleEmployeesViewModelProvider, "in.ralvito.staffnote.ui.console.p0");
    builder.put(consoleThreadsViewModelProvider, "in.ralvito.staffnote.ui.console.q0");
    builder.put(sessionViewModelProvider, "x7.g");
    builder.put(loginViewModelProvider, "in.ralvito.staffnote.ui.auth.x");
    builder.put(homeViewModelProvider, "in.ralvito.staffnote.ui.home.l");
    builder.put(legalViewModelProvider, "y7.e");
    builder.put(registerViewModelProvider, "z7.h");
    builder.put(profileViewModelProvider, "in.ralvito.staffnote.ui.settings.p");
    // put records a repeated key instead of throwing, so it is checked before building.
    ErrorHolder duplicate = (ErrorHolder) builder.duplicateKey;
    if (duplicate != null) {
      throw duplicate.exception();
    }
    MapFactory map = MapFactory.create(builder.size, (Object[]) builder.entries, builder);
    // Checked again because create can also record a duplicate.
    ErrorHolder lateDuplicate = (ErrorHolder) builder.duplicateKey;
    if (lateDuplicate != null) {
      throw lateDuplicate.exception();
    }
    return new ViewModelMapFactory(map);
  }
}
