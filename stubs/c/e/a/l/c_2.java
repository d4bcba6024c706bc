/*
 * Stand-in for the intro-slides library's slide (not served here), under the names the project
 * calls. The builder b_2 takes v title, s description, t image, p background colour, q dark
 * background colour and u scrollable, all as resource ids, and r() builds the slide.
 */
package c.e.a.l;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class c_2 {

    private int title, description, image, background;
    public int darkBackground;
    private boolean scrollable;

    /** The slide's page: title, image and description on the background colour. */
    public View createView(Context context) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setPadding(48, 48, 48, 48);
        page.setBackgroundColor(context.getResources().getColor(background));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(22);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(image);
        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        descriptionView.setTextSize(16);
        descriptionView.setTextColor(0xFFFFFFFF);
        descriptionView.setGravity(Gravity.CENTER);
        page.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        page.addView(imageView, new LinearLayout.LayoutParams(120, 120));
        page.addView(descriptionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (!scrollable) return page;
        ScrollView scroll = new ScrollView(context);
        scroll.addView(page);
        return scroll;
    }

    public static class b_2 {
        private final c_2 slide = new c_2();

        public b_2 v(int titleRes) { slide.title = titleRes; return this; }

        public b_2 s(int descriptionRes) { slide.description = descriptionRes; return this; }

        public b_2 t(int imageRes) { slide.image = imageRes; return this; }

        public b_2 p(int backgroundColorRes) { slide.background = backgroundColorRes; return this; }

        public b_2 q(int darkBackgroundColorRes) { slide.darkBackground = darkBackgroundColorRes; return this; }

        public b_2 u(boolean scrollable) { slide.scrollable = scrollable; return this; }

        public c_2 r() { return slide; }
    }
}
