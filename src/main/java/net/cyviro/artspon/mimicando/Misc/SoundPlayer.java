package net.cyviro.artspon.mimicando.Misc;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Plays one short raw sound. The sound is loaded once, when the player is made.
 */
public class SoundPlayer {

    private SoundPool soundPool;
    private int soundId;

    public SoundPlayer(Context context, int rawRes) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        soundId = soundPool.load(context, rawRes, 1);
    }

    public void playSound() {
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
