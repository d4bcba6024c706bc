/*
 * Stand-in for the Spotlight library (com.wooplr.spotlight), which is not served here: an overlay
 * in the mask colour over the activity, with the heading and subheading near the target view. A
 * touch dismisses it when dismissOnTouch (clicking the target first when performClick) and tells
 * the listener; back dismisses it when dismissOnBackPress.
 */
package com.wooplr.spotlight;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wooplr.spotlight.utils.SpotlightListener;

/**
 * Draws only a flat full-screen mask, with the texts placed under the target and no cutout or
 * animation, unlike the Spotlight library, which shows the target through a circle; the reveal,
 * line and dismiss-after-shown options are stored but ignored.
 */
public class SpotlightView extends FrameLayout {

    private Builder builder;

    private SpotlightView(Activity activity) {
        super(activity);
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && builder.dismissOnTouch) {
            if (builder.performClick && builder.target != null) builder.target.performClick();
            dismiss();
            if (builder.listener != null) builder.listener.onUserClicked(builder.usageId);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && builder.dismissOnBackPress) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public static class Builder {
        private final Activity activity;
        private long introAnimationDuration, fadeinTextDuration, lineAnimDuration;
        private boolean revealAnimation, performClick, dismissOnTouch, dismissOnBackPress, dismissAfterShown;
        private int headingColor, headingSize, subHeadingColor, subHeadingSize, maskColor, lineColor;
        private String headingText, subHeadingText, usageId;
        private View target;
        private SpotlightListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder introAnimationDuration(long ms) { introAnimationDuration = ms; return this; }

        public Builder enableRevealAnimation(boolean enable) { revealAnimation = enable; return this; }

        public Builder performClick(boolean enable) { performClick = enable; return this; }

        public Builder fadeinTextDuration(long ms) { fadeinTextDuration = ms; return this; }

        public Builder headingTvColor(int color) { headingColor = color; return this; }

        public Builder headingTvSize(int sp) { headingSize = sp; return this; }

        public Builder headingTvText(String text) { headingText = text; return this; }

        public Builder subHeadingTvColor(int color) { subHeadingColor = color; return this; }

        public Builder subHeadingTvSize(int sp) { subHeadingSize = sp; return this; }

        public Builder subHeadingTvText(String text) { subHeadingText = text; return this; }

        public Builder maskColor(int color) { maskColor = color; return this; }

        public Builder target(View view) { target = view; return this; }

        public Builder lineAnimDuration(long ms) { lineAnimDuration = ms; return this; }

        public Builder lineAndArcColor(int color) { lineColor = color; return this; }

        public Builder dismissOnTouch(boolean enable) { dismissOnTouch = enable; return this; }

        public Builder dismissOnBackPress(boolean enable) { dismissOnBackPress = enable; return this; }

        public Builder enableDismissAfterShown(boolean enable) { dismissAfterShown = enable; return this; }

        /**
         * Here usageId only reaches the listener; the library also uses it to show each spotlight
         * once, while this stub shows it on every call.
         */
        public Builder usageId(String id) { usageId = id; return this; }

        public Builder setListener(SpotlightListener listener) { this.listener = listener; return this; }

        private TextView text(String value, int color, int size) {
            TextView view = new TextView(activity);
            view.setText(value);
            view.setTextColor(color);
            view.setTextSize(size);
            view.setAlpha(0f);
            view.animate().alpha(1f).setStartDelay(introAnimationDuration).setDuration(fadeinTextDuration);
            return view;
        }

        public SpotlightView show() {
            SpotlightView view = new SpotlightView(activity);
            view.builder = this;
            view.setBackgroundColor(maskColor);
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(32, 32, 32, 32);
            texts.addView(text(headingText, headingColor, headingSize));
            View line = new View(activity);
            line.setBackgroundColor(lineColor);
            texts.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4));
            texts.addView(text(subHeadingText, subHeadingColor, subHeadingSize));
            if (target != null) {
                int[] location = new int[2];
                target.getLocationInWindow(location);
                texts.setY(location[1] + target.getHeight());
            }
            view.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setFocusableInTouchMode(true);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.requestFocus();
            return view;
        }
    }
}
