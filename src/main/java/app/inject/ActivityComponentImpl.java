/*
 * Activity-scoped Hilt component that hands out builders for the narrower view-model, view and
 * fragment components, passing each the singleton and activity-retained components it was created
 * with. getHiltInternalFactoryFactory pairs the set of ViewModel class names from getViewModelKeys
 * with a view-model component builder; Hilt's default ViewModel factories use that name set to
 * decide which requested ViewModels they create themselves. Fragment builders also receive this
 * activity component, so fragment-level code can reach back to it.
 */
package app.inject;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import fragments.FragmentComponentBuilderImpl;

public final class ActivityComponentImpl extends ActivityEntryPoint {
  /**
   * Holds this same instance so builders created below can be given the activity component as a
   * plain field value.
   */
  public final ActivityComponentImpl self = this;

  public final ApplicationComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponent;

  public ActivityComponentImpl(ApplicationComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory
      getHiltInternalFactoryFactory() {
    // A new ViewModelComponentBuilderImpl is made on every call, so factories returned from
    // separate calls never share builder state.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
  }

  /**
   * Every value is Boolean.TRUE, so only the key set matters; the fifteen names, matching the
   * capacity passed to newMapBuilder, must stay in step with
   * ViewModelComponentImpl.getHiltViewModelMap, which supplies the provider for each name.
   */
  @Override
  public final Map getViewModelKeys() {
    // Keys are the ViewModel class names that Hilt looks up.
    return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(15)
        .put("in.ralvito.staffnote.ui.announcements.AnnouncementsViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.auth.OtpViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.settings.ChangePasswordViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.chat.ChatViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.console.ConsoleComposeViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.console.ConsoleEmployeesViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.console.ConsoleThreadViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.console.ConsoleThreadsViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.console.ConsoleViewModel", Boolean.TRUE)
        .put("deletion.SessionViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.auth.MobileAuthViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.home.HomeViewModel", Boolean.TRUE)
        .put("app.legal.LegalViewModel", Boolean.TRUE)
        .put("ui.profile.injection.ProfileViewModel", Boolean.TRUE)
        .put("in.ralvito.staffnote.ui.settings.SettingsViewModel", Boolean.TRUE)
        .build());
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilderImpl();
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    // The builder is filled through its public fields rather than a constructor; self stands for
    // this activity component.
    FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
    builder.singletonComponent = singletonComponent;
    builder.activityRetainedComponent = activityRetainedComponent;
    builder.activityComponent = self;
    return builder;
  }
}
