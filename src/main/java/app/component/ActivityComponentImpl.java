package app.component;

import androidx.biometric.u_2;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import f7.b_2;
import f7.c_2;

import java.util.Collections;
import java.util.Map;

/**
 * Activity-scoped Hilt component; it holds its parent singleton and retained components so child
 * builders can be handed the whole chain.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
  public final ActivityRetainedComponentImpl activityRetainedComponent;
  public final SingletonComponentImpl singletonComponent;
  public final ActivityComponentImpl activityComponent = this;
  public ActivityComponentImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }
  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // The fragment builder gets all three ancestors, so fragments can reach bindings from any
    // enclosing scope.
    u_2 builder = new u_2();
    builder.a = singletonComponent;
    builder.b = activityRetainedComponent;
    builder.c = activityComponent;
    return builder;
  }
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Pairs the view model keys with a fresh builder; the keys here must match those in
    // ViewModelComponentImpl.getHiltViewModelMap or the factory will not find a view model.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
  }
  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
  }
  @Override
  public Map getViewModelKeys() {
    // Each key marks a class name as an injectable view model; four entries give a map of size
    // four, so the empty branch below is never taken here.
    c_2 mapBuilder = new c_2(0);
    Boolean enabled = Boolean.TRUE;
    Map keys = mapBuilder.a;
    keys.put("z6.o", enabled);
    keys.put("b7.x", enabled);
    keys.put("c7.n", enabled);
    keys.put("d7.x", enabled);
    // The returned map is read-only, so callers cannot add keys after construction.
    Map map = keys.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(keys);
    return new b_2(map);
  }
  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilderImpl();
  }
}
