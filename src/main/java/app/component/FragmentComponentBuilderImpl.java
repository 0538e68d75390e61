package app.component;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of one fragment (Hilt's FragmentCBuilder) from its three ancestors, which
 * ActivityComponentImpl sets; the fragment must be set.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    /**
     * These public fields are not checked in build, so any left unset reach the component as null.
     */
    public SingletonComponentImpl singletonComponent;
    public ActivityRetainedComponentImpl activityRetainedComponent;
    public ActivityComponentImpl activityComponent;
    private Fragment fragment;

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public ViewWithFragmentComponentImpl build() {
        // Throws IllegalStateException if fragment() was never called; the fragment itself is not
        // passed on.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new ViewWithFragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent);
    }
}
