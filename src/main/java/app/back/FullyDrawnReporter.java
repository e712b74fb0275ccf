package app.back;

import fragment.HostActivity;

import functions.NullaryFunction;

/**
 * Calls reportFullyDrawn on the activity when invoked and always returns null.
 */
public final class FullyDrawnReporter implements NullaryFunction {
   public final BaseActivity activity;

   public FullyDrawnReporter(HostActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      this.activity.reportFullyDrawn();
      return null;
   }
}
