package app.inject;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import collections.ErrorHolder;
import collections.MapFactory;
import fragments.FragmentComponentBuilderImpl;
import maps.MapBuilder;
import providers.ViewModelMapFactory;

/**
 * Activity-level component. Every builder it hands out is tied to the same singleton and retained
 * parents it was made with.
 */
public final class SingletonComponentImpl extends ActivityEntryPoint {
  public final SingletonComponentImpl self = this;

  public final SingletonComponentImpl2 singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponent;

  public SingletonComponentImpl(SingletonComponentImpl2 singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory
      getHiltInternalFactoryFactory() {
    // A new ViewModel component builder is made on each call, so no builder state is shared
    // between ViewModels.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
  }

  /**
   * Every value is Boolean.TRUE; only the key set is used. The fifteen keys must stay in step with
   * ViewModelComponentImpl.getHiltViewModelMap.
   */
  @Override
  public final Map getViewModelKeys() {
    // Keys are the ViewModel class names that Hilt looks up.
    MapBuilder builder = new MapBuilder(1);
    // Thirty slots fit the fifteen entries below if each takes one key slot and one value slot.
    // More entries may need a larger array.
    builder.entries = new Object[30];
    builder.size = 0;
    Boolean value = Boolean.TRUE;
    builder.put(value, "in.ralvito.staffnote.ui.announcements.j");
    builder.put(value, "in.ralvito.staffnote.ui.auth.e");
    builder.put(value, "in.ralvito.staffnote.ui.settings.e");
    builder.put(value, "in.ralvito.staffnote.ui.chat.y");
    builder.put(value, "in.ralvito.staffnote.ui.console.l");
    builder.put(value, "in.ralvito.staffnote.ui.console.t");
    builder.put(value, "in.ralvito.staffnote.ui.console.j0");
    builder.put(value, "in.ralvito.staffnote.ui.console.p0");
    builder.put(value, "in.ralvito.staffnote.ui.console.q0");
    builder.put(value, "x7.g");
    builder.put(value, "in.ralvito.staffnote.ui.auth.x");
    builder.put(value, "in.ralvito.staffnote.ui.home.l");
    builder.put(value, "y7.e");
    builder.put(value, "z7.h");
    builder.put(value, "in.ralvito.staffnote.ui.settings.p");
    // put records a repeated key instead of throwing, so it has to be checked here before the map
    // is built.
    ErrorHolder duplicate = (ErrorHolder) builder.duplicateKey;
    if (duplicate != null) {
      throw duplicate.exception();
    }
    MapFactory map = MapFactory.create(builder.size, (Object[]) builder.entries, builder);
    // Checked again because create takes the builder and can record a duplicate as well.
    ErrorHolder lateDuplicate = (ErrorHolder) builder.duplicateKey;
    if (lateDuplicate != null) {
      throw lateDuplicate.exception();
    }
    return new ViewModelMapFactory(map);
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
    FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
    builder.singletonComponent = singletonComponent;
    builder.activityRetainedComponent = activityRetainedComponent;
    // The fragment builder gets this activity component as its parent, next to the two outer
    // components.
    builder.activityComponent = self;
    return builder;
  }
}
