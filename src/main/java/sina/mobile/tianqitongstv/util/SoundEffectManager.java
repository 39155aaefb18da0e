/*
 * Lazily created singleton that owns a SoundPool. loadSounds turns small integer codes into UI
 * sound files under system/media/audio/ui and stores the sample ids the pool returns.
 * playSoundEffect looks a code up and plays its sample through SoundUtil, so codes must be loaded
 * before they are played. release frees the pool and clears the singleton, so the next getInstance
 * builds a new instance with an empty code map.
 */
package sina.mobile.tianqitongstv.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundEffectManager {
    /**
     * Set by the first getInstance and cleared by release.
     */
    private static SoundEffectManager instance = null;

    private final String TAG = "SoundEffectUtil";
    private final String soundDir = "system/media/audio/ui/";
    private final String extension = ".ogg";
    /**
     * Maps each caller code to the sample id from SoundPool.load; loading a code again replaces
     * its id.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<>();
    private SoundPool soundPool;

    private SoundEffectManager() {
        // Up to 30 streams can play at once on the system stream; the third argument is source
        // quality.
        soundPool = new SoundPool(30, AudioManager.STREAM_SYSTEM, 0);
    }

    /**
     * The context argument is not used.
     */
    public static SoundEffectManager getInstance(Context context){
        if (instance == null){
            instance =  new SoundEffectManager();
        }

        return instance;
    }

    /**
     * Only codes 1 to 9, 11, 12, 14 and 15 load a file; any other code is skipped silently. For
     * example, loadSounds(1, 4) loads click.ogg and focus.ogg at priority 1.
     */
    public void loadSounds(int... id) {
        if (null != id && id.length > 0) {
            for (int i = 0; i < id.length; i++) {
                switch (id[i]) {
                    case 1:
                        // SoundPool.load decodes in the background, so a play right after loading
                        // may find the sample not yet ready.
                        soundIds.put(id[i], soundPool.load(soundDir + "click" + extension, 1));
                        break;
                    case 2:
                        soundIds.put(id[i], soundPool.load(soundDir + "error" + extension, 1));
                        break;
                    case 3:
                        soundIds.put(id[i], soundPool.load(soundDir + "error_hold" + extension, 1));
                        break;
                    case 4:
                        soundIds.put(id[i], soundPool.load(soundDir + "focus" + extension, 1));
                        break;
                    case 5:
                        soundIds.put(id[i], soundPool.load(soundDir + "focus_end" + extension, 1));
                        break;
                    case 6:
                        soundIds.put(id[i], soundPool.load(soundDir + "focus_fast" + extension, 1));
                        break;
                    case 7:
                        soundIds.put(id[i], soundPool.load(soundDir + "hardware_insert" + extension, 1));
                        break;
                    case 8:
                        soundIds.put(id[i], soundPool.load(soundDir + "hardware_remove" + extension, 1));
                        break;
                    case 9:
                        soundIds.put(id[i], soundPool.load(soundDir + "keyboard_click" + extension, 1));
                        break;
                    case 11:
                        soundIds.put(id[i], soundPool.load(soundDir + "message" + extension, 1));
                        break;
                    case 12:
                        soundIds.put(id[i], soundPool.load(soundDir + "shutter" + extension, 1));
                        break;
                    case 14:
                        soundIds.put(id[i], soundPool.load(soundDir + "voice_start" + extension, 1));
                        break;
                    case 15:
                        soundIds.put(id[i], soundPool.load(soundDir + "voice_end" + extension, 1));
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Reached for a null or empty argument; nothing is loaded.
            Log.e(TAG, "init error : array must not be empty!!!");
        }
    }

    public void playSoundEffect(Context context, int id) {
        // An empty map means no code has been loaded yet on this instance.
        if (soundIds == null || soundIds.size() == 0) {
            Log.e(TAG, "playSoundEffect error : must init first!!!");
        } else {
            final Integer soundId = soundIds.get(id);
            // Unloaded codes and a stored id of 0 are both rejected here.
            if (soundId == null || soundId == 0) {
                Log.e(TAG, "playSoundEffect error : id must not be 0!!!");
            } else {
                // soundPool is null only after release, on an instance a caller still holds.
                if (null != soundPool) {
                    SoundUtil.playSound(context, soundPool, soundId);
                } else {
                    Log.e(TAG, "playSoundEffect error : the NULL SoundPool object reference!!!");
                }
            }
        }
    }

    public void release() {
        if (null != soundPool) {
            soundPool.release();
            soundPool = null;
        }
        instance = null;
    }
}
