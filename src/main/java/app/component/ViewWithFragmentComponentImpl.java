package app.component;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment-level component whose view models come from the enclosing activity; the singleton and
 * retained arguments are not stored.
 */
public final class ViewWithFragmentComponentImpl extends FragmentComponentBase {
  public final ActivityComponentImpl activityComponent;
  public ViewWithFragmentComponentImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
    this.activityComponent = activityComponent;
  }
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegating keeps one key set for activity and fragment view models.
    return activityComponent.getHiltInternalFactoryFactory();
  }
  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    return new ViewComponentBuilderImpl();
  }
}
