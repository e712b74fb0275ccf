package intro;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import krt.invoice.maker.IntroScreen.IntroActivity;

/**
 * Shows the start button once the last slide's tab is selected (by swiping or by the dots).
 */
public final class IntroPageChangeListener implements TabLayout.OnTabSelectedListener {
    public final IntroActivity activity;
    public final List<IntroSlide> slides;

    public IntroPageChangeListener(IntroActivity activity, List<IntroSlide> slides) {
        this.activity = activity;
        this.slides = slides;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == slides.size() - 1) {
            activity.showGetStartedButton();
        }
    }
}
