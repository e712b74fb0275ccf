/*
 * Takes a snapshot of a platform BackEvent by reading its touch position, progress and swipe edge
 * once through BackEventReader and storing them in final fields, so later code reads plain values
 * and toString can print them.
 */
package app.back;

import android.window.BackEvent;

public final class BackEventCompat {
   public final float progress;
   public final int swipeEdge;
   public final float touchX;
   public final float touchY;

   public BackEventCompat(BackEvent backEvent) {
      BackEventReader reader = BackEventReader.INSTANCE;
      float x = reader.getTouchX(backEvent);
      float y = reader.getTouchY(backEvent);
      float eventProgress = reader.getProgress(backEvent);
      int edge = reader.getSwipeEdge(backEvent);
      this.touchX = x;
      this.touchY = y;
      this.progress = eventProgress;
      this.swipeEdge = edge;
   }

   @Override
   public final String toString() {
      // Produces, for example, BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}.
      StringBuilder builder = new StringBuilder();
      builder.append("BackEventCompat{touchX=");
      builder.append(this.touchX);
      builder.append(", touchY=");
      builder.append(this.touchY);
      builder.append(", progress=");
      builder.append(this.progress);
      builder.append(", swipeEdge=");
      builder.append(this.swipeEdge);
      builder.append('}');
      return builder.toString();
   }
}
