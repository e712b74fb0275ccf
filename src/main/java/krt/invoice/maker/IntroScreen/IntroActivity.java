/*
 * Shows a six-page onboarding pager and hands off to the main screen when a stored flag says the
 * intro was already opened. onCreate checks that flag and launches Main when it is set. It then
 * builds the layout and records in a second preferences file that the intro screen ran. Finally it
 * wires the pager, tab indicator, buttons and skip text to listener classes that receive this
 * activity and the slide list. The activity exposes its views and showGetStartedButton publicly
 * for code that holds a reference to it.
 */
package krt.invoice.maker.IntroScreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;

import intro.IntroNavClickListener;
import intro.IntroPageChangeListener;
import intro.IntroPagerAdapter;
import intro.IntroSlide;

public class IntroActivity extends BaseActivity {

    // region Attributes
    public Animation buttonAnimation;
    public TabLayout tabIndicator;
    /**
     * Both buttons are looked up in onCreate and stay null until then, so nothing that touches
     * them may run earlier.
     */
    public Button nextButton, getStartedButton;
    /**
     * Starts at the first page, and nothing in this class updates it. It only tracks position if
     * code holding this activity writes to it.
     */
    public int currentPage = 0;
    public TextView skipTextView;
    public ViewPager viewPager;
    // endregion

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This has to run before setContentView below, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences("myPrefs", MODE_PRIVATE);

        // A missing key yields false, so on a first run the intro is shown. The flag is only found
        // if it is stored under this exact spelling, isIntroOpnend.
        boolean isIntroOpened = sharedPreferences.getBoolean("isIntroOpnend", false);

        if(isIntroOpened){

            // Open main activity
            startActivity(new Intent(getApplicationContext(),
                    Main.class));

            // finish removes this activity from the back stack, so pressing Back from Main does
            // not return to the intro.
            finish();
        }

        setContentView(R.layout.activity_intro);

        // Save new setting
        final SharedPreferences prefs = getSharedPreferences("UserProfile",MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        editor.putString("IntroScreen","TRUE");

        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // onCreate does not wait on storage.
        editor.apply();

        // intro initialization
        nextButton = findViewById(R.id.btn_next);
        getStartedButton = findViewById(R.id.btn_get_started);
        tabIndicator = findViewById(R.id.tab_indicator);
        // The animation is loaded once here and reused later by showGetStartedButton.
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.button_animation);
        skipTextView = findViewById(R.id.tv_skip);

        // intro slides
        final List<IntroSlide> slides = new ArrayList<>();
        // Each slide takes an image, a title, a body text and a position label giving its number
        // out of six. Page order follows the order of the add calls, not the variable names, so
        // slide22 is the third page.
        IntroSlide slide1 = new IntroSlide(R.drawable.fm_intro_img_01, "مدیریت فروشگاه و آنلاین‌شاپ", "با این پلتفرم، به سادگی عملکرد ماهانه فروشگاه و آنلاین‌شاپ خود را کنترل کنید. با یک نگاه سریع، به تمام جزئیات فروشگاه خود دسترسی پیدا خواهید کرد. به راحتی می‌توانید انواع فاکتورها و برچسب‌های حمل‌و‌نقل مورد نیاز خود را ایجاد کنید. همچنین، با سهولت مشتریان و انبار خود را مدیریت کرده و روند فروش خود را بهبود بخشید.", "1 از 6");
        slides.add(slide1);

        IntroSlide slide2 = new IntroSlide(R.drawable.fm_intro_img_02_more, "زیر ۲۰ ثانیه فاکتور بساز!", "در کمترین زمان ممکن فاکتور فروش و خرید بسازید و انواع خروجی‌ها شامل خروجی PDF و عکس PNG بگیرید، مستقیم فاکتور را چاپ کنید یا آن را با طرف حساب به اشتراک بگذارید. این امر به شما کمک می‌کند تا به صورت حرفه‌ای و سریع فاکتور بسازید و برای مشتریان ارسال کنید.", "2 از 6");
        slides.add(slide2);

        IntroSlide slide22 = new IntroSlide(R.drawable.fm_intro_img_03, "راحت مشتریان رو مدیریت کن", "این اپلیکیشن امکان مدیریت اطلاعات مشتریان را فراهم می‌کند، از جمله اطلاعات مشتری، اطلاعات تماس و اطلاعات مالی. این ویژگی به شما کمک می‌کند تا ارتباط خود را با مشتریان بهبود بخشیده و بهترین خدمات را ارائه دهید.", "3 از 6");
        slides.add(slide22);

        IntroSlide slide3 = new IntroSlide(R.drawable.fm_intro_img_04, "موجودی کالا از دستت در نمیره!", "این ویژگی به شما امکان مدیریت موجودی کالاها و محصولات را می‌دهد. این امر به شما کمک می‌کند تا همواره از موجودی کالاها آگاه باشید و به بهترین نحو ممکن موجودی کالاهای خود را مدیریت کنید.", "4 از 6");
        slides.add(slide3);

        IntroSlide slide4 = new IntroSlide(R.drawable.fm_intro_img_05, "افزایش فروش و کاهش مالیات", "اپلیکیشن فاکتورتون امکان تولید گزارش‌های عملکرد ماهانه را نیز فراهم می‌کند، که می‌تواند به شما در بهبود عملکرد خرید و فروش، مدیریت موجودی و افزایش سودآوری کمک کند. علاوه بر این، با ارائه مدارک مربوط به هزینه‌ها، می‌تواند سبب کاهش پرداخت مالیات شود.", "5 از 6");
        slides.add(slide4);

        IntroSlide slide5 = new IntroSlide(R.drawable.fm_intro_img_06, "نیازی به حسابدار نیست", "کار با نرم افزار بسیار ساده است و نیازی به حسابدار ندارید! این نرم‌افزار به شما امکان می‌دهد تا به صورت ساده و کارآمد، فاکتورها، مشتریان، انبار و گزارش‌های مالی خود را مدیریت کنید. بعد از ورود به برنامه حتما ویدیو آموزشی و سوالات متداول را مطالعه کنید. ممنون از اینکه فاکتورتون را انتخاب کردید.", "6 از 6");
        slides.add(slide5);


        // setup viewPager
        viewPager = findViewById(R.id.screen_viewpager);

        // Rotating the whole pager by 180 degrees flips its horizontal swipe direction to
        // right-to-left paging. The child pages are rotated along with it.
        viewPager.setRotation(180f);

        IntroPagerAdapter adapter = new IntroPagerAdapter(this, slides);
        // setAdapter must come before setupWithViewPager, so that the indicator can create one tab
        // per adapter page.
        viewPager.setAdapter(adapter);
        tabIndicator.setupWithViewPager(viewPager);
        // The next button and the skip text share IntroNavClickListener and differ only in the
        // last argument, 0 here and 1 for skip.
        nextButton.setOnClickListener(new IntroNavClickListener(this, slides, 0));
        // This listener observes tab selection rather than pager scrolling, and it gets the same
        // slide list as the click listeners.
        tabIndicator.addOnTabSelectedListener(new IntroPageChangeListener(this, slides));
        // Get started goes through the shared NavigationClickListener with code 11 instead of an
        // intro listener.
        getStartedButton.setOnClickListener(new listeners.NavigationClickListener(11, this));
        skipTextView.setOnClickListener(new IntroNavClickListener(this, slides, 1));
    }

    /**
     * Swaps the navigation controls for the get-started button. INVISIBLE rather than GONE keeps
     * the hidden views' layout space, so the screen does not shift. It reads fields set in
     * onCreate, so it may only run after onCreate.
     */
    public final void showGetStartedButton() {
        nextButton.setVisibility(View.INVISIBLE);
        getStartedButton.setVisibility(View.VISIBLE);
        skipTextView.setVisibility(View.INVISIBLE);
        tabIndicator.setVisibility(View.INVISIBLE);
        // setAnimation attaches the animation loaded in onCreate, and it plays the next time the
        // button is drawn, which the visibility change above triggers.
        getStartedButton.setAnimation(buttonAnimation);
    }
}
