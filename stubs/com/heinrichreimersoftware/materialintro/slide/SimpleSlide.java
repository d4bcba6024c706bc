/*
 * Stand-in for the material-intro library's simple slide (not served here). Its Builder takes the
 * title, description, image, background and dark background colours, all as resource ids, and
 * whether the slide scrolls.
 */
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lays out the slide as plain views, not the fragment material-intro uses; darkBackground is
 * stored but never read here.
 */
public class SimpleSlide {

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

    public static class Builder {
        private final SimpleSlide slide = new SimpleSlide();

        public Builder title(int titleRes) { slide.title = titleRes; return this; }

        public Builder description(int descriptionRes) { slide.description = descriptionRes; return this; }

        public Builder image(int imageRes) { slide.image = imageRes; return this; }

        public Builder background(int backgroundColorRes) { slide.background = backgroundColorRes; return this; }

        public Builder backgroundDark(int darkBackgroundColorRes) { slide.darkBackground = darkBackgroundColorRes; return this; }

        public Builder scrollable(boolean scrollable) { slide.scrollable = scrollable; return this; }

        /**
         * Returns the same instance on every call, so later builder calls still change it, unlike
         * material-intro, which makes a new slide.
         */
        public SimpleSlide build() { return slide; }
    }
}
