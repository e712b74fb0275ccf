/*
 * Stateless singleton that wraps the platform BackEvent constructor and its four getters, so code
 * that touches this API 34 class goes through INSTANCE in one place.
 */
package app.back;

import android.window.BackEvent;

public final class BackEventReader {
   public static final BackEventReader INSTANCE = new BackEventReader();

   public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
      return new BackEvent(touchX, touchY, progress, swipeEdge);
   }

   public final float getProgress(BackEvent backEvent) {
      return backEvent.getProgress();
   }

   public final int getSwipeEdge(BackEvent backEvent) {
      return backEvent.getSwipeEdge();
   }

   public final float getTouchX(BackEvent backEvent) {
      return backEvent.getTouchX();
   }

   public final float getTouchY(BackEvent backEvent) {
      return backEvent.getTouchY();
   }
}
