package intro;

import android.view.View;

import java.util.List;

import krt.invoice.maker.IntroScreen.IntroActivity;

/**
 * 0: next page; 1: skip to the last page. The last page shows the start button.
 */
public final class IntroNavClickListener implements View.OnClickListener {
    public final IntroActivity activity;
    public final List<IntroSlide> slides;
    public final int kind;

    public IntroNavClickListener(IntroActivity activity, List<IntroSlide> slides, int kind) {
        this.activity = activity;
        this.slides = slides;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int last = slides.size() - 1;
        activity.currentPage = kind == 0 ? Math.min(activity.viewPager.getCurrentItem() + 1, last) : last;
        activity.viewPager.setCurrentItem(activity.currentPage);
        if (activity.currentPage == last) {
            activity.showGetStartedButton();
        }
    }
}
