package scf1984.games.ameobaz;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

public class SoundsCollection {

	float volume;
	public static final int drip = R.raw.drip;
	public static final int wrong = R.raw.wrong;

	private static SoundPool soundPool;
	private static SparseIntArray soundPoolMap;

	/**
	 * Each construction releases and replaces the shared static pool; mute is read only here, so a
	 * later change needs a new instance.
	 */
	public SoundsCollection(Context context) {
		if (soundPool != null)
			soundPool.release();
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new SparseIntArray();

		soundPoolMap.put(drip, soundPool.load(context, drip, 1));
		soundPoolMap.put(wrong, soundPool.load(context, wrong, 2));

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isMute = sp.getBoolean("mute", false);

		volume = (isMute) ? 0 : 1;
	}

	public void playSound(int soundID) {
		// Unloaded IDs map to 0, SparseIntArray's default.
		soundPool.play(soundPoolMap.get(soundID), volume, volume, 1, 0, 1f);
	}
}
