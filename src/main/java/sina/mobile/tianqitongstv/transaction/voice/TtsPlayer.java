/*
 * Speaks a weather forecast through one MediaPlayer kept in the mediaPlayer field. The field is
 * created on demand, reused between calls, and set back to null after completion, a failed start,
 * the exceptions play catches, or release(). play() has the chosen builder generate the forecast,
 * requests audio focus, plays tts_forecast.mp3 from the app's files directory asynchronously, and
 * broadcasts that playing started; the completion listener broadcasts the end. setPlayType must be
 * called before play gets non-null weather, because play calls equals on playType.
 */
package sina.mobile.tianqitongstv.transaction.voice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.RecordList;
import sina.mobile.tianqitongstv.module.weather.data.Timeline;
import sina.mobile.tianqitongstv.module.weather.data.WeatherRecord;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerFactory;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManager;
import sina.mobile.tianqitongstv.transaction.voice.callback.SpeechCallback;

// 播放器类，封装了 MediaPlayer
public class TtsPlayer implements
		AudioManager.OnAudioFocusChangeListener,
		MediaPlayer.OnErrorListener {
	// 播放器
	private MediaPlayer mediaPlayer = null;
	// 上下文
	private final Context context;
	// 自动播放闹钟时间(用于广播)
	private Long alarmTime;
	// 语音信息生成器
	private TtsForecastBuilder speaker;

	// 播放类型(auto_tts:自动播放)
	private String playType;

	/**
	 * Tries the local builder before the cloud one. Only the first whose isAvailable() is true is
	 * kept and prepared; if neither is, speaker stays null and every play call returns at once.
	 */
	public TtsPlayer(Context context, File dataFile) {
		this.context = context;

		TtsForecastBuilder[] tcs = new TtsForecastBuilder[2];
		tcs[0] = new LocalSpeechEngine(dataFile, context);
		tcs[1] = new CloudSpeechEngine(dataFile, context);

		for (TtsForecastBuilder tc : tcs) {
			if (tc.isAvailable()) {
				speaker = tc;
				speaker.prepare();
				break;
			}
		}
	}

	public void setPlayType(String type) {
		this.playType = type;
	}

	// 播放
	public void play(CityWeather weather, RecordList records, String citycode) {
		if (speaker == null)
			return;
		// A call while audio is still playing is ignored instead of restarting it.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			return;

		// Without weather nothing is spoken and no broadcast is sent; the weather manager's
		// refreshCachedCities is called instead.
		if (weather == null) {
			((WeatherManager) WeatherManagerFactory.get(context)).refreshCachedCities(null, context);
		} else {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			// Attached on every call, so a reused player also releases itself and broadcasts the
			// end.
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
			Timeline timeline = new Timeline(weather, records);
			WeatherRecord[] hour = timeline.getDays(2);
			// No record for today: both are EMPTY, and the forecast is the no-data clip.
			if (hour == null)
				hour = new WeatherRecord[] { WeatherRecord.EMPTY, WeatherRecord.EMPTY };
			WeatherRecord current = hour[0];
			if (current == WeatherRecord.EMPTY)
				current = null;
			// 按照语音合成
			speaker.generateForecast(citycode, current, hour[1], weather.isDayNow());

			try {
				AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				// Focus is abandoned right after the request, so the result only decides whether
				// this call plays; later focus changes are not tracked through this listener.
				int requestAudioFocus = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				mAudioManager.abandonAudioFocus(this);
				if (requestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					String path = context.getFilesDir() + "/tts_forecast.mp3";
					File file = new File(path);
					// If the file is missing nothing plays, but the start broadcast below is still
					// sent.
					if (file.exists()) {
						FileInputStream fis = new FileInputStream(file);
						FileDescriptor fd = fis.getFD();
						if (mediaPlayer == null) { // setDataSource 调用前，必须要 mediaPlayer.reset();
							mediaPlayer = new MediaPlayer();
							mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
						} else {
							mediaPlayer.reset();
						}
						// The type 'auto_tts' plays on the alarm stream and every other type on
						// the music stream; the stream type has to be set before the player is
						// prepared.
						if(playType.equals("auto_tts")) {
							mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
						} else {
							mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						}
						try {
							if (fd != null && mediaPlayer != null) {
								mediaPlayer.setDataSource(fd);
								// prepareAsync returns at once; start() runs from onPrepared, and
								// if it throws IllegalStateException the player is released and
								// the field cleared.
								mediaPlayer.prepareAsync();
								mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
									@Override
									public void onPrepared(MediaPlayer mp) {
										if (mp != null) {
											try {
												mp.start();
											} catch (IllegalStateException e) {
												mp.release();
												mediaPlayer = null;
												e.printStackTrace();
											}
										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						fis.close();
					}
				}
			} catch (IOException e) {
				// Each of these handlers releases the player and clears the field, so the next
				// play builds a new one.
				if (null != mediaPlayer) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				if (null != mediaPlayer) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				e.printStackTrace();
			} catch (IllegalStateException e) {
				if (null != mediaPlayer) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				e.printStackTrace();
			}

			// Auto play reports the alarm time extra; any other type reports the city code.
			if (playType.equals("auto_tts")) {
				Intent tts_auto_playing = new Intent("sina.mobile.tianqitong.INTENT_BC_TTS_AUTO_PLAYING");
				tts_auto_playing.putExtra("tts_alarm_time", alarmTime);
				context.sendBroadcast(tts_auto_playing);
			} else {
				Intent intent = new Intent("sina.mobile.tianqitong.INTENT_BC_TTS_PLAYING");
				intent.putExtra("citycode", citycode);
				context.sendBroadcast(intent);
			}
		}
	}

	// 停止播报
	public void stopPlayback(SpeechCallback callback) {
		// Stops only a playing player and keeps it for reuse. onFinish runs in every case, so
		// callback must not be null, and no finished broadcast is sent because stop does not
		// trigger the completion listener.
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		callback.onFinish();
	}

	public boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	// 播放完成监听器
	private class PlaybackCompletionListener implements
			MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
			mediaPlayer = null;
			context.sendBroadcast(new Intent("sina.mobile.tianqitong.INTENT_BC_TTS_PLAYING_FINISHED"));
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// On gain a still-playing player returns to full volume; transient loss pauses it, and
		// ducking lowers it to a tenth. Permanent loss and other changes are ignored.
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				try {
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						mediaPlayer.start();
						mediaPlayer.setVolume(1.0f, 1.0f);
					}
				} catch (Exception e) {

				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				try {
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						mediaPlayer.setVolume(0.1f, 0.1f);
					}
				} catch (Exception e) {

				}
					break;
		}
	}

	/**
	 * Frees the player but keeps the chosen speaker, so a later play can build a new player.
	 */
	public void release() {
		if (null != mediaPlayer) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error handled, which keeps MediaPlayer from then calling the
		// completion listener.
		mp.reset();
		return true;
	}
}
