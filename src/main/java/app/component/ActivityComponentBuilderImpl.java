package app.component;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the component of one activity (Hilt's ActivityCBuilder); the activity must be set. */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final SingletonComponentImpl singletonComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private Activity activity;

    public ActivityComponentBuilderImpl(SingletonComponentImpl singletonComponent,
            ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
        // checkNotNull throws NullPointerException at once for a null activity, instead of failing
        // later in build.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        // Throws IllegalStateException if activity() was never called. The activity is only
        // checked here, not passed on.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
