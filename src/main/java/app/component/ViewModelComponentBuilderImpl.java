package app.component;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Both the saved state handle and lifecycle must be set before build; neither is passed on to the
 * built component.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  public ViewModelLifecycle viewModelLifecycle;
  public SavedStateHandle savedStateHandle;
  public final SingletonComponentImpl singletonComponent;
  public final ActivityRetainedComponentImpl activityRetainedComponent;
  public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }
  @Override
  public ViewModelComponent build() {
    // Checking both here makes a missing setter fail at build time instead of at first use.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent);
  }
  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    // Null is rejected at the setter so a bad value is reported where it is passed.
    this.savedStateHandle = Preconditions.checkNotNull(handle);
    return this;
  }
  @Override
  public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }
}
