/*
 * Reads the data file's header and index tables once in prepare, then serves clips on demand by
 * byte offset. loadCodeAudio covers weather codes and loadTextAudio covers city names. Each clip
 * is read fresh from disk with a RandomAccessFile and unpacked by packAudio. Any missing or
 * unreadable clip becomes an empty byte array rather than an exception.
 */
package sina.mobile.tianqitongstv.transaction.voice;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;

import sina.mobile.tianqitongstv.module.util.AppUtils;

/**
 * Speaks the clips of the data file (files/integrateddata_dat, copied from R.raw.integrateddata_dat)
 * with the tables of SpeechCodeTable. The file, big-endian: the engine it was made for (0 this one,
 * 1 CloudSpeechEngine), the calendar mode (0 solar, 1 lunar, other none), month and day of the date
 * that adds code 76, each one byte; the clip count and the city count, two bytes each; per clip its
 * offset and length (clip i is code i), four bytes each; per city its code (modified UTF-8), offset
 * and length; then the clips, each packed by TtsForecastBuilder.packAudio's bit permutation.
 */
public class LocalSpeechEngine extends TtsForecastBuilder {
    /**
     * Maps a city code to its clip's offset (first) and length (second). It is filled by readIndex
     * and never cleared, so a later readIndex adds to or overwrites the entries.
     */
    private final HashMap<String, IntPair> cityClips = new HashMap<String, IntPair>();

    public LocalSpeechEngine(File dataFile, Context ctx) {
        super(dataFile, ctx);
    }

    @Override
    public boolean isAvailable() {
        return engineOf(dataFile) == 0;
    }

    /**
     * The engine a data file was made for; -1 when it can't be read.
     */
    static int engineOf(File dataFile) {
        // read gives 0 to 255 for the first byte, or -1 when the file is empty.
        try (FileInputStream in = new FileInputStream(dataFile)) {
            return in.read();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void prepare() {
        dayLeadCodes = SpeechCodeTable.dayLeadCodes;
        nightLeadCodes = SpeechCodeTable.nightLeadCodes;
        dayPartCodes = SpeechCodeTable.dayPartCodes;
        nightPartCodes = SpeechCodeTable.nightPartCodes;
        dayMusicCodes = SpeechCodeTable.dayMusicCodes;
        nightMusicCodes = SpeechCodeTable.nightMusicCodes;
        windCodes = SpeechCodeTable.windSpeechMap;
        skyCodes = SpeechCodeTable.skySpeechMap;
        indexMap = SpeechCodeTable.indexMap;
        readIndex();
    }

    /**
     * Reads the calendar date and the clip and city tables.
     */
    void readIndex() {
        clips = new ArrayList<IntPair>();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(dataFile)))) {
            // Skips the engine byte, which isAvailable has already checked.
            in.readByte();
            calendarMode = in.readByte();
            month = in.readByte();
            day = in.readByte();
            // The counts are unsigned, so each is 0 to 65535. A zero clip count leaves every code
            // to indexMap.
            final int clipCount = in.readUnsignedShort();
            final int cityCount = in.readUnsignedShort();
            for (int i = 0; i < clipCount; i++) {
                // The first int is the offset and the second the length, matching readClip's use
                // of first and second.
                clips.add(new IntPair(in.readInt(), in.readInt()));
            }
            for (int i = 0; i < cityCount; i++) {
                // A city code repeated in the file keeps its last entry.
                cityClips.put(in.readUTF(), new IntPair(in.readInt(), in.readInt()));
            }
        } catch (IOException e) {
            // On a truncated file, clips and cityClips keep the entries read before the failure.
            e.printStackTrace();
        }
    }

    /**
     * A code past the clip table is mapped through indexMap; a code mapped to -2 (none) or still
     * outside the table gives no sound.
     */
    @Override
    protected byte[] loadCodeAudio(int code) {
        // With 80 clips, code 10 uses clips[10]. Code 85 uses indexMap.get(85, -2), and an absent
        // mapping gives -2 and so an empty clip.
        final int index = code < clips.size() ? code : indexMap.get(code, -2);
        return index < 0 || index >= clips.size() ? new byte[0] : readClip(clips.get(index));
    }

    /**
     * The city's spoken name; none for a city the file has no clip for.
     */
    @Override
    protected byte[] loadTextAudio(String cityCode) {
        // The code is first normalised by AppUtils.resolveCityCode, so the lookup key is the
        // resolved code, not the one passed in.
        final IntPair clip = cityClips.get(AppUtils.resolveCityCode(context, cityCode));
        return clip == null ? new byte[0] : readClip(clip);
    }

    private byte[] readClip(IntPair clip) {
        try (RandomAccessFile file = new RandomAccessFile(dataFile, "r")) {
            // The buffer is sized from the stored length, and readFully fails when the file ends
            // before it is filled.
            final byte[] packed = new byte[clip.second];
            file.seek(clip.first);
            file.readFully(packed);
            return packAudio(packed);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
