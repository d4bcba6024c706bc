/*
 * Tutorial built on an intro-slides activity: five slides with the same title and colors, each
 * with its own description and image, paged with back and next buttons. The call-to-action button
 * starts hidden and is shown when the fifth slide is selected. Pressing it opens SelectGameMode
 * and finishes this screen, so backing out of mode selection does not return to the tutorial.
 */
package net.cyviro.artspon.mimicando;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import net.cyviro.artspon.mimicando.Game.SelectGameMode;

public class HowToPlay extends IntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each slide is built the same way; only the description and image resources differ from
        // one slide to the next.
        SimpleSlide.Builder slide1 = new SimpleSlide.Builder();
        slide1.title(R.string.how_to_play_mimicking);
        slide1.description(R.string.tuto_tg);
        slide1.image(R.drawable.tuto_tg0);
        slide1.background(R.color.colorPrimaryDark);
        slide1.backgroundDark(R.color.colorPrimary);
        // Scrolling is turned off so the slide content stays fixed.
        slide1.scrollable(false);

        addSlide(slide1.build());

        SimpleSlide.Builder slide2 = new SimpleSlide.Builder();
        slide2.title(R.string.how_to_play_mimicking);
        slide2.description(R.string.tuto_tg1);
        slide2.image(R.drawable.tuto_tg1);
        slide2.background(R.color.colorPrimaryDark);
        slide2.backgroundDark(R.color.colorPrimary);
        slide2.scrollable(false);

        addSlide(slide2.build());

        SimpleSlide.Builder slide3 = new SimpleSlide.Builder();
        slide3.title(R.string.how_to_play_mimicking);
        slide3.description(R.string.tuto_tg2);
        slide3.image(R.drawable.tuto_tg2);
        slide3.background(R.color.colorPrimaryDark);
        slide3.backgroundDark(R.color.colorPrimary);
        slide3.scrollable(false);

        addSlide(slide3.build());

        SimpleSlide.Builder slide4 = new SimpleSlide.Builder();
        slide4.title(R.string.how_to_play_mimicking);
        slide4.description(R.string.tuto_tg3);
        slide4.image(R.drawable.tuto_tg3);
        slide4.background(R.color.colorPrimaryDark);
        slide4.backgroundDark(R.color.colorPrimary);
        slide4.scrollable(false);

        addSlide(slide4.build());

        SimpleSlide.Builder slide5 = new SimpleSlide.Builder();
        slide5.title(R.string.how_to_play_mimicking);
        slide5.description(R.string.tuto_tg4);
        slide5.image(R.drawable.tuto_tg4);
        slide5.background(R.color.colorPrimaryDark);
        slide5.backgroundDark(R.color.colorPrimary);
        slide5.scrollable(false);

        addSlide(slide5.build());

        setButtonBackVisible(true);
        setButtonBackFunction(2);
        setButtonBackFunction(1);
        setButtonNextVisible(true);
        setButtonNextFunction(2);
        // Hidden at first; the page change listener below reveals it on the last slide.
        setButtonCtaVisible(false);
        setButtonCtaTintMode(2);
        setButtonCtaTintMode(1);
        setButtonCtaLabel(getString(R.string.play_now));
        setButtonCtaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(HowToPlay.this, SelectGameMode.class));
                // Finishing here removes the tutorial from the back stack once the game starts.
                finish();

            }
        });

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            // Index 4 is the fifth and last slide. Reaching it shows the call-to-action button
            // hidden above.
            @Override
            public void onPageSelected(int i) {
                // Nothing hides the button again, so it stays visible if the user pages back from
                // the last slide.
                if (i == 4) {
                    setButtonCtaVisible(true);
                }
            }
        });

    }
}
