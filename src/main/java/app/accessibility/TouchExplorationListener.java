/*
 * Changes whether a read-only text field's host view is exposed to accessibility services as touch
 * exploration turns on or off. Equality and hashing defer to the wrapped ScrollListener, so two
 * listeners over one delegate count as the same registration.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import layout.InputFieldHolder;
import scroll.ScrollListener;

public final class TouchExplorationListener
  implements AccessibilityManager.TouchExplorationStateChangeListener
{
  public final ScrollListener delegate;

  public TouchExplorationListener(ScrollListener scrollListener)
  {
    this.delegate = scrollListener;
  }

  @Override
  public final boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (!(other instanceof TouchExplorationListener))
      return false;
    ScrollListener scrollListener = this.delegate;
    TouchExplorationListener otherListener = (TouchExplorationListener)other;
    return scrollListener.equals(otherListener.delegate);
  }

  @Override
  public final int hashCode()
  {
    return this.delegate.hashCode();
  }

  @Override
  public final void onTouchExplorationStateChanged(boolean enabled)
  {
    // Assumes the delegate's target is an InputFieldHolder; any other target type throws
    // ClassCastException here.
    InputFieldHolder holder = (InputFieldHolder)this.delegate.target;
    TextView textView = holder.textView;
    if (textView != null)
    {
      // Fields with a non-zero input type are left untouched; only fields whose input type is 0
      // get their importance changed.
      boolean hasInputType = textView.getInputType() != 0;
      int importance = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
      if (!hasInputType)
      {
        // While touch exploration is on, NO hides the view from accessibility services.
        importance = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        // For example, enabled=false leaves the view at YES, while enabled=true switches it to NO.
        if (enabled)
          importance = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
        View view = holder.targetView;
        view.setImportantForAccessibility(importance);
      }
    }
  }
}
