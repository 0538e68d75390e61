package app.component;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Lives across configuration changes of one activity.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
  public final SingletonComponentImpl singletonComponent;
  public final ActivityRetainedComponentImpl self = this;
  public final Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;
  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // DoubleCheck caches the first value, so every get on this component returns the same
    // lifecycle object.
    this.activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
  }
  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(singletonComponent, self);
  }
  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return activityRetainedLifecycleProvider.get();
  }
}
