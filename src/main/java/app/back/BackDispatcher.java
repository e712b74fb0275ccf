/*
 * Routes back presses to a stack of BackCallback entries, newest enabled entry first, and keeps a
 * platform OnBackInvokedCallback registered with the system dispatcher while at least one entry is
 * enabled. The constructor builds that platform callback only on API 33 and up; below that
 * invokedCallback stays null and registration never happens. updateEnabledState rescans the
 * entries and calls updateRegistration only when the "any enabled" answer changes.
 * updateRegistration does nothing until dispatcher has been assigned. onBackPressed hands the
 * press to the chosen entry's FragmentController, or runs fallbackAction when no entry is enabled.
 */
package app.back;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import collections.ArrayDequeList;

import fragment.BackCallback;
import fragments.FragmentController;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class BackDispatcher {
   /**
    * Run by onBackPressed when no callback is enabled; if it is null, such a press is dropped.
    */
   public final Runnable fallbackAction;
   /**
    * Kept oldest to newest; onBackPressed walks it from the end, so the most recently added
    * enabled callback wins.
    */
   public final ArrayDequeList callbacks;
   /**
    * Reset to null at the start of every onBackPressed dispatch.
    */
   public BackCallback pendingCallback;
   public OnBackInvokedCallback invokedCallback;
   public OnBackInvokedDispatcher dispatcher;
   /**
    * Result of the last updateEnabledState scan, compared against the next scan to detect a
    * change.
    */
   public boolean hasEnabledCallbacks;
   /**
    * True from a register call until the matching unregister, so neither is issued twice in a row.
    */
   public boolean registered;

   public BackDispatcher(Runnable fallbackAction) {
      this.fallbackAction = fallbackAction;
      this.callbacks = new ArrayDequeList();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         OnBackInvokedCallback callback;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and up the platform callback also receives back events, so two event
            // handlers and two action handlers are passed, told apart by their second constructor
            // argument.
            callback = BackAnimationCallbacks.INSTANCE.create(new BackEventHandler(this, 0), new BackEventHandler(this, 1), new BackActionHandler(this, 0), new BackActionHandler(this, 1));
         } else {
            // API 33 only reports the final invocation, so a single action handler is enough.
            callback = BackInvokedCallbacks.INSTANCE.create(new BackActionHandler(this, 2));
         }

         this.invokedCallback = callback;
      }

   }

   // Re-registers with the system dispatcher when the "any callback enabled" state flips.
   public final void updateEnabledState() {
      boolean wasEnabled = this.hasEnabledCallbacks;
      ArrayDequeList list = this.callbacks;
      boolean anyEnabled;
      // An empty list gives false at once, without creating an iterator.
      if (list instanceof Collection && list.isEmpty()) {
         anyEnabled = false;
      } else {
         Iterator iterator = list.iterator();

         // Stops at the first enabled callback with true; running off the end of the list gives
         // false.
         while(true) {
            if (iterator.hasNext()) {
               BackCallback callback = (BackCallback) iterator.next();
               if (!callback.enabled) {
                  continue;
               }

               anyEnabled = true;
               break;
            }

            anyEnabled = false;
            break;
         }
      }

      this.hasEnabledCallbacks = anyEnabled;
      // Only a flip reaches updateRegistration; e.g. going from false to true registers once, and
      // later scans that still find an enabled callback do nothing.
      if (anyEnabled != wasEnabled) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.updateRegistration(anyEnabled);
         }

      }
   }

   // Hands the back press to the most recently added enabled callback, else to the fallback action.
   public final void onBackPressed() {
      ArrayDequeList list = this.callbacks;
      // Starting the iterator at count places it after the last element, so previous() visits
      // entries newest to oldest.
      ListIterator iterator = list.listIterator(list.count);
      BackCallback found = null;
      while (iterator.hasPrevious()) {
         BackCallback callback = (BackCallback) iterator.previous();
         if (callback.enabled) {
            found = callback;
            break;
         }
      }

      this.pendingCallback = null;
      if (found != null) {
         // executePending(true) runs before backCallback.enabled is read, so that check sees the
         // manager's state after the call.
         found.manager.executePending(true);
         FragmentController manager = found.manager;
         // If the manager's own callback is disabled at this point, the press is passed on to the
         // manager's nested dispatcher instead.
         if (manager.backCallback.enabled) {
            manager.handleBack();
         } else {
            manager.backDispatcher.onBackPressed();
         }
      } else {
         // Reached only when no enabled callback was found.
         Runnable fallback = this.fallbackAction;
         if (fallback != null) {
            fallback.run();
         }

      }
   }

   /**
    * The registered flag keeps register and unregister paired. Nothing happens until a dispatcher
    * is set, or when invokedCallback is null.
    */
   public final void updateRegistration(boolean enabled) {
      OnBackInvokedDispatcher currentDispatcher = this.dispatcher;
      if (currentDispatcher != null) {
         OnBackInvokedCallback callback = this.invokedCallback;
         if (callback != null) {
            if (enabled && !this.registered) {
               BackInvokedCallbacks.INSTANCE.register(currentDispatcher, OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
               this.registered = true;
            } else if (!enabled && this.registered) {
               BackInvokedCallbacks.INSTANCE.unregister(currentDispatcher, callback);
               this.registered = false;
            }

         }
      }
   }
}
