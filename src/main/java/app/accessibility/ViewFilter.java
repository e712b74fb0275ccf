/*
 * Single-method predicate that decides whether a given View is accepted.
 */
package app.accessibility;

import android.view.View;

public abstract interface ViewFilter
{
  public abstract boolean accept(View view);
}
