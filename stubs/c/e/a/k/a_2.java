/*
 * Stand-in for the intro-slides library's intro activity (not served here), under the names the
 * project calls: c0 adds a slide, b0 a page listener, w0 sets full screen, v0 the back button's
 * function (1 back, 2 skip), C0 the next button's visibility, B0 its function (1 next, 2 next and
 * finish on the last slide), A0 the call-to-action button's visibility, z0 its tint mode (1
 * background, 2 text), y0 its label and x0 its click. The slides show in a real ViewPager.
 */
package c.e.a.k;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import c.e.a.l.c_2;

public class a_2 extends AppCompatActivity {

    private final List<c_2> slides = new ArrayList<>();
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
            View page = slides.get(position).createView(a_2.this);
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
        v0(backFunction);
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

    public void c0(c_2 slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
        z0(tintMode);
    }

    public void b0(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void w0(boolean fullScreen) {
        if (fullScreen) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void v0(int function) {
        backFunction = function;
        backButton.setText(function == 2 ? "Skip" : "<");
    }

    public void C0(boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void B0(int function) {
        nextFunction = function;
    }

    public void A0(boolean visible) {
        ctaButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void z0(int mode) {
        tintMode = mode;
        if (slides.isEmpty()) return;
        int color = getResources().getColor(slides.get(0).darkBackground);
        if (mode == 1) ctaButton.setBackgroundColor(color);
        else ctaButton.setTextColor(color);
    }

    public void y0(CharSequence label) {
        ctaButton.setText(label);
    }

    public void x0(View.OnClickListener listener) {
        ctaButton.setOnClickListener(listener);
    }
}
