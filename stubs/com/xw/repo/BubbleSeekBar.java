/*
 * Stand-in for the BubbleSeekBar library's view (not served here): a SeekBar whose progress is in
 * the bar's own units (its min to its max), set up through its BubbleConfigBuilder. The listener
 * hears onProgressChanged while the bar moves, and getProgressOnActionUp then getProgressOnFinally
 * on release.
 */
package com.xw.repo;

import android.content.Context;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    private final BubbleConfigBuilder configBuilder = new BubbleConfigBuilder(this);

    public BubbleSeekBar(Context context) {
        super(context);
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return configBuilder;
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgress());
                listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgress(), true);
            }
        });
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser);
    }
}
