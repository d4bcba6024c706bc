/*
 * Stand-in for the bubble seek bar library's config builder (not served here), under the names
 * the project calls: f min, e max, g progress, i section count; q track, h second track, n thumb,
 * j section text, o thumb text and b bubble colours; k section text, p thumb text and c bubble
 * text sizes; m shows section text, l thumb text, a auto-adjusts to sections; d applies it all
 * to the bar.
 */
package c.g.a;

import android.content.res.ColorStateList;

public class a_2 {

    private final b_2 bar;
    private int min, max = 100, progress, sectionCount;
    private int trackColor, secondTrackColor, thumbColor, sectionTextColor, thumbTextColor, bubbleColor;
    private int sectionTextSize, thumbTextSize, bubbleTextSize;
    private boolean showSectionText, showThumbText, autoAdjust;

    a_2(b_2 bar) {
        this.bar = bar;
    }

    public a_2 f(int min) { this.min = min; return this; }

    public a_2 e(int max) { this.max = max; return this; }

    public a_2 g(int progress) { this.progress = progress; return this; }

    public a_2 i(int sectionCount) { this.sectionCount = sectionCount; return this; }

    public a_2 q(int color) { trackColor = color; return this; }

    public a_2 h(int color) { secondTrackColor = color; return this; }

    public a_2 n(int color) { thumbColor = color; return this; }

    public a_2 j(int color) { sectionTextColor = color; return this; }

    public a_2 o(int color) { thumbTextColor = color; return this; }

    public a_2 b(int color) { bubbleColor = color; return this; }

    public a_2 k(int size) { sectionTextSize = size; return this; }

    public a_2 p(int size) { thumbTextSize = size; return this; }

    public a_2 c(int size) { bubbleTextSize = size; return this; }

    public a_2 m() { showSectionText = true; return this; }

    public a_2 l() { showThumbText = true; return this; }

    public a_2 a() { autoAdjust = true; return this; }

    public void d() {
        bar.setMin(min);
        bar.setMax(max);
        if (autoAdjust && sectionCount > 0) bar.setKeyProgressIncrement((max - min) / sectionCount);
        bar.setProgress(progress);
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(trackColor));
        bar.setProgressTintList(ColorStateList.valueOf(secondTrackColor));
        bar.setThumbTintList(ColorStateList.valueOf(thumbColor));
    }
}
