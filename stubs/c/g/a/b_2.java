/*
 * Stand-in for the bubble seek bar library's view (not served here), under the names the project
 * calls: a SeekBar whose progress is in the bar's own units (its min to its max), set up through
 * its config builder a_2. The listener k gets a while the bar moves, and b then c on release.
 */
package c.g.a;

import android.content.Context;
import android.widget.SeekBar;

public class b_2 extends SeekBar {

    private final a_2 configBuilder = new a_2(this);

    public b_2(Context context) {
        super(context);
    }

    public a_2 getConfigBuilder() {
        return configBuilder;
    }

    public void setOnProgressChangedListener(final k listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.a(b_2.this, progress, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.b(b_2.this, getProgress(), getProgress());
                listener.c(b_2.this, getProgress(), getProgress(), true);
            }
        });
    }

    public interface k {
        void a(b_2 bar, int progress, float progressFloat, boolean fromUser);

        void b(b_2 bar, int progress, float progressFloat);

        void c(b_2 bar, int progress, float progressFloat, boolean fromUser);
    }
}
