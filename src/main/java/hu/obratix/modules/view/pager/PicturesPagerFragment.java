/*
 * Full-screen pager that rebuilds PagerAdapterToPicturesView from the element and id lists in the
 * launching intent and restores the saved position. It requests transient audio focus on each
 * resume and abandons it on pause.
 */
package hu.obratix.modules.view.pager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import hu.obratix.android.view.pager.ObratixPagerAdapter;
import hu.obratix.android.view.pager.ObratixPagerFragment;

import java.util.List;

public class PicturesPagerFragment extends ObratixPagerFragment {
	private AudioManager audioManager;
	private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			
		}
	};

	@Override
	@SuppressWarnings("unchecked")
	public void initComponentFromIntent(Intent intent) {		
	
		List<Long> items = null;
		long[] loadedIdList = null;
		
		// Full mode is forced regardless of the intent extras.
		fullMode = true;
		if (intent != null) {
			if (intent.hasExtra("PagerFragment_element_list")) {
				// An absent extra leaves items null, which the adapter treats as an empty start.
				items = (List<Long>)intent.getSerializableExtra("PagerFragment_element_list");
			}
			if (intent.hasExtra("PagerFragment_id_list")) {
				loadedIdList = intent.getLongArrayExtra("PagerFragment_id_list");
			}
		}
		
		List<Long> categoryIdList = null;
		Long parentId = null;
		try {
			Class<? extends ObratixPagerAdapter<Long>> clazz;
			clazz = PagerAdapterToPicturesView.class;
			// newInstance needs the adapter's public no-argument constructor; any exception from
			// creation, init or restorePosition is printed and swallowed, and the position is then
			// not restored.
			adapter = clazz.newInstance();
			((ObratixPagerAdapter<Long>) adapter).init(this,parentId, categoryIdList, loadedIdList, items);
			
			restorePosition();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onResumeImpl() {
		super.onResumeImpl();
		// Request transient audio focus on the music stream
		AudioManager am = ( AudioManager )parent.getSystemService( Context.AUDIO_SERVICE );
		// The same listener is registered on every resume, and focus changes are ignored.
		audioManager = am;
		am.requestAudioFocus(focusListener,
		AudioManager.STREAM_MUSIC,
		AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (audioManager != null) {
			audioManager.abandonAudioFocus(focusListener);
		}
	}
}
