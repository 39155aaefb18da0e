/*
 * Plays a loaded sample at half volume on both channels, but only when the system sound-effects
 * setting is 1, which is assumed when the setting is unset.
 */
package sina.mobile.tianqitongstv.util;

import android.content.Context;
import android.media.SoundPool;
import android.provider.Settings;

public class SoundUtil {
    public static void playSound(Context context, SoundPool soundPool, int id) {

        int soundEffectsEnabled = Settings.System.getInt(context.getContentResolver(),
                Settings.System.SOUND_EFFECTS_ENABLED, 1);
        if (soundEffectsEnabled == 1) {
            final float volume = 0.5f;
            // Priority 0, no loop, normal playback rate.
            soundPool.play(id, volume, volume, 0, 0, 1);
        }
    }
}
