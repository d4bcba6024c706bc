/*
 * Stand-in for the material-intro library's intro activity (not served here). The slides show in
 * a real ViewPager, with a back button (function 1 back, 2 skip), a next button (function 1 next,
 * 2 next and finish on the last slide) and a call-to-action button (tint mode 1 background, 2
 * text).
 */
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

public class IntroActivity extends AppCompatActivity {

    private final List<SimpleSlide> slides = new ArrayList<>();
    private ViewPager pager;
    private Button backButton, nextButton, ctaButton;
    private int backFunction = 1, nextFunction = 1, tintMode = 1;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = slides.get(position).createView(IntroActivity.this);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub builds a plain pager above three buttons and has no page indicator, which the
        // library's intro shows.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        backButton = new Button(this);
        ctaButton = new Button(this);
        nextButton = new Button(this);
        nextButton.setText(">");
        bar.addView(backButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ctaButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
        setButtonBackFunction(backFunction);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backFunction == 2) finish();
                else pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextFunction == 2 && pager.getCurrentItem() == slides.size() - 1) finish();
                else pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
        setButtonCtaTintMode(tintMode);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setButtonBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setButtonBackFunction(int function) {
        backFunction = function;
        backButton.setText(function == 2 ? "Skip" : "<");
    }

    public void setButtonNextVisible(boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setButtonNextFunction(int function) {
        nextFunction = function;
    }

    public void setButtonCtaVisible(boolean visible) {
        ctaButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setButtonCtaTintMode(int mode) {
        tintMode = mode;
        if (slides.isEmpty()) return;
        // The color is taken once from the first slide's dark background and stays fixed, while
        // the library recolors its buttons to follow the slide in view.
        int color = getResources().getColor(slides.get(0).darkBackground);
        if (mode == 1) ctaButton.setBackgroundColor(color);
        else ctaButton.setTextColor(color);
    }

    public void setButtonCtaLabel(CharSequence label) {
        ctaButton.setText(label);
    }

    public void setButtonCtaClickListener(View.OnClickListener listener) {
        ctaButton.setOnClickListener(listener);
    }
}
