package app.component;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * One builder serves both view and view-with-fragment components because neither needs anything
 * but the view.
 */
public class ViewComponentBuilderImpl implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
  public View view;
  public ViewComponentBuilderImpl(View view) {
    this.view = view;
  }
  public ViewComponentBuilderImpl() {
  }
  public void hideSoftInput() {
    View target = view;
    // With no view set there is nothing whose window token could close the keyboard.
    if (target == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager)target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
  }
  /**
   * Requires view to be set; a null view throws here.
   */
  public void requestFocusOnView() {
    View target = view;
    View focused = null;
    // Text editors are focused directly; otherwise the currently focused view in the tree is used.
    if (target.isInEditMode() || target.onCheckIsTextEditor()) {
      target.requestFocus();
      focused = target;
    } else {
      focused = target.getRootView().findFocus();
    }
    // Falls back to the content root when nothing in the window holds focus.
    if (focused == null) {
      focused = target.getRootView().findViewById(android.R.id.content);
    }
    final View focusedView = focused;
    // Posting only with window focus delays the work until the view is attached and able to
    // receive it.
    if (focusedView != null && focusedView.hasWindowFocus()) {
      focusedView.post(() -> ((InputMethodManager) focusedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focusedView, 0));
    }
  }
  // Serves as the builder for both the view and the view-with-fragment component.
  @Override
  public ViewComponentBuilderImpl view(final View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }
  @Override
  public ViewComponentImpl build() {
    // build fails if view was never supplied, even though the component keeps no reference to it.
    Preconditions.checkBuilderRequirement(view, View.class);
    return new ViewComponentImpl();
  }
}
