package intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import krt.invoice.maker.R;

/**
 * One page per intro slide. The pager is turned half a turn for right-to-left paging, so each page
 * is turned back to read upright.
 */
public final class IntroPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<IntroSlide> slides;

    public IntroPagerAdapter(Context context, List<IntroSlide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IntroSlide slide = slides.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.intro_page, container, false);
        ((ImageView) page.findViewById(R.id.intro_img)).setImageResource(slide.image);
        ((TextView) page.findViewById(R.id.intro_title)).setText(slide.title);
        ((TextView) page.findViewById(R.id.intro_description)).setText(slide.description);
        ((TextView) page.findViewById(R.id.intro_position)).setText(slide.position);
        page.setRotation(180f);
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
