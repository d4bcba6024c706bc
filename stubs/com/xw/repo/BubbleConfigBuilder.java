/*
 * Stand-in for the BubbleSeekBar library's config builder (not served here): it takes the range,
 * progress, section count, colours, text sizes and what to show, and build applies them to the
 * bar.
 */
package com.xw.repo;

import android.content.res.ColorStateList;

/**
 * Unlike BubbleSeekBar, build applies only range, progress and three colours; text, section-mark
 * and bubble settings are ignored.
 */
public class BubbleConfigBuilder {

    private final BubbleSeekBar bar;
    private int min, max = 100, progress, sectionCount;
    private int trackColor, secondTrackColor, thumbColor, sectionTextColor, thumbTextColor, bubbleColor;
    private int sectionTextSize, thumbTextSize, bubbleTextSize;
    private boolean showThumbText, showSectionMark, autoAdjust;

    BubbleConfigBuilder(BubbleSeekBar bar) {
        this.bar = bar;
    }

    public BubbleConfigBuilder min(int min) { this.min = min; return this; }

    public BubbleConfigBuilder max(int max) { this.max = max; return this; }

    public BubbleConfigBuilder progress(int progress) { this.progress = progress; return this; }

    public BubbleConfigBuilder sectionCount(int sectionCount) { this.sectionCount = sectionCount; return this; }

    public BubbleConfigBuilder trackColor(int color) { trackColor = color; return this; }

    public BubbleConfigBuilder secondTrackColor(int color) { secondTrackColor = color; return this; }

    public BubbleConfigBuilder thumbColor(int color) { thumbColor = color; return this; }

    public BubbleConfigBuilder sectionTextColor(int color) { sectionTextColor = color; return this; }

    public BubbleConfigBuilder thumbTextColor(int color) { thumbTextColor = color; return this; }

    public BubbleConfigBuilder bubbleColor(int color) { bubbleColor = color; return this; }

    public BubbleConfigBuilder sectionTextSize(int size) { sectionTextSize = size; return this; }

    public BubbleConfigBuilder thumbTextSize(int size) { thumbTextSize = size; return this; }

    public BubbleConfigBuilder bubbleTextSize(int size) { bubbleTextSize = size; return this; }

    public BubbleConfigBuilder showThumbText() { showThumbText = true; return this; }

    public BubbleConfigBuilder showSectionMark() { showSectionMark = true; return this; }

    public BubbleConfigBuilder autoAdjustSectionMark() { autoAdjust = true; return this; }

    public void build() {
        bar.setMin(min);
        bar.setMax(max);
        // Here only the key step is set, so 0 to 100 with 4 sections gives 25; the library snaps
        // the thumb to section marks instead.
        if (autoAdjust && sectionCount > 0) bar.setKeyProgressIncrement((max - min) / sectionCount);
        bar.setProgress(progress);
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(trackColor));
        bar.setProgressTintList(ColorStateList.valueOf(secondTrackColor));
        bar.setThumbTintList(ColorStateList.valueOf(thumbColor));
    }
}
