package app.component;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Marker component with no bindings, shared by view and view-with-fragment scopes.
 */
public final class ViewComponentImpl implements ViewComponent, GeneratedComponent,
    ViewWithFragmentComponent {
}
