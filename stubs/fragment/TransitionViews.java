// Stand-in for AndroidX FragmentTransition's view-visibility helper.
package fragment;

import android.view.View;

import java.util.ArrayList;

public final class TransitionViews {

    public static void setVisibility(int visibility, ArrayList views) {
        if (views == null) {
            return;
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            ((View) views.get(i)).setVisibility(visibility);
        }
    }
}
