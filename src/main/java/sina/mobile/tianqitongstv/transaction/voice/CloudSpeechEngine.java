/*
 * LocalSpeechEngine variant that reads the same file layout but uses WeatherCodeTable's code
 * tables and index map. It accepts only files whose first byte is 1.
 */
package sina.mobile.tianqitongstv.transaction.voice;

import android.content.Context;

import java.io.File;

/**
 * Speaks a data file made for the tables of WeatherCodeTable (engine 1 in its first byte; the
 * layout is LocalSpeechEngine's). Their night sky, greeting and extra clip codes lie past the base
 * clips: a file that lacks them falls back through WeatherCodeTable.codeMap to a base clip or to
 * none.
 */
public class CloudSpeechEngine extends LocalSpeechEngine {

    public CloudSpeechEngine(File dataFile, Context ctx) {
        super(dataFile, ctx);
    }

    @Override
    public boolean isAvailable() {
        // engineOf gives -1 for an unreadable or empty file, so such a file is never available.
        return engineOf(dataFile) == 1;
    }

    @Override
    public void prepare() {
        // All tables and indexMap are set before readIndex, because loadCodeAudio falls back to
        // indexMap for codes past the clip table.
        dayLeadCodes = WeatherCodeTable.dayLeadCodes;
        nightLeadCodes = WeatherCodeTable.nightLeadCodes;
        dayPartCodes = WeatherCodeTable.dayPartCodes;
        nightPartCodes = WeatherCodeTable.nightPartCodes;
        dayMusicCodes = WeatherCodeTable.dayMusicCodes;
        nightMusicCodes = WeatherCodeTable.nightMusicCodes;
        windCodes = WeatherCodeTable.windSpeechNames;
        skyCodes = WeatherCodeTable.skySpeechNames;
        indexMap = WeatherCodeTable.codeMap;
        readIndex();
    }
}
