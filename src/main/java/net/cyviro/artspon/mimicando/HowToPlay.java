package net.cyviro.artspon.mimicando;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.e.a.l.c_2;

import net.cyviro.artspon.mimicando.Game.SelectGameMode;

/**
 * Five-slide tutorial. Every slide shares the same title and colors and has its own tuto_tg text
 * and picture.
 */
public class HowToPlay extends c.e.a.k.a_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        c_2.b_2 slide1 = new c_2.b_2();
        slide1.v(R.string.how_to_play_mimicking);
        slide1.s(R.string.tuto_tg);
        slide1.t(R.drawable.tuto_tg0);
        slide1.p(R.color.colorPrimaryDark);
        slide1.q(R.color.colorPrimary);
        slide1.u(false);

        c0(slide1.r());

        c_2.b_2 slide2 = new c_2.b_2();
        slide2.v(R.string.how_to_play_mimicking);
        slide2.s(R.string.tuto_tg1);
        slide2.t(R.drawable.tuto_tg1);
        slide2.p(R.color.colorPrimaryDark);
        slide2.q(R.color.colorPrimary);
        slide2.u(false);

        c0(slide2.r());

        c_2.b_2 slide3 = new c_2.b_2();
        slide3.v(R.string.how_to_play_mimicking);
        slide3.s(R.string.tuto_tg2);
        slide3.t(R.drawable.tuto_tg2);
        slide3.p(R.color.colorPrimaryDark);
        slide3.q(R.color.colorPrimary);
        slide3.u(false);

        c0(slide3.r());

        c_2.b_2 slide4 = new c_2.b_2();
        slide4.v(R.string.how_to_play_mimicking);
        slide4.s(R.string.tuto_tg3);
        slide4.t(R.drawable.tuto_tg3);
        slide4.p(R.color.colorPrimaryDark);
        slide4.q(R.color.colorPrimary);
        slide4.u(false);

        c0(slide4.r());

        c_2.b_2 slide5 = new c_2.b_2();
        slide5.v(R.string.how_to_play_mimicking);
        slide5.s(R.string.tuto_tg4);
        slide5.t(R.drawable.tuto_tg4);
        slide5.p(R.color.colorPrimaryDark);
        slide5.q(R.color.colorPrimary);
        slide5.u(false);

        c0(slide5.r());

        w0(true);
        v0(2);
        v0(1);
        C0(true);
        B0(2);
        A0(false);
        z0(2);
        z0(1);
        y0(getString(R.string.play_now));
        // Opens SelectGameMode and finishes the tutorial, so going back does not return to it.
        x0(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(HowToPlay.this, SelectGameMode.class));
                finish();

            }
        });

        b0(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            // Index 4 is the fifth and last slide. Reaching it calls A0(true), the counterpart of
            // the A0(false) set above.
            @Override
            public void onPageSelected(int i) {
                if (i == 4) {
                    A0(true);
                }
            }
        });

    }
}
