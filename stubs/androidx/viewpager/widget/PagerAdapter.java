// Stand-in for AndroidX PagerAdapter: supplies the ViewPager stand-in's pages.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    /** Creates the page for position, adds its view to container and returns the page's key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    /** Removes the page made by instantiateItem. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /** Title for the page's tab; none by default. */
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
