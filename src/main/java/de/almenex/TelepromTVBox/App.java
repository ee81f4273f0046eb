/*
 * Application subclass whose onCreate sets up shared app state: it initializes AppUtils, sends a
 * one-time launcher shortcut broadcast on television devices, builds the user agent, clears and
 * re-fetches the uid, and initializes ContextManager and the image loader. The two data source
 * factory methods read userAgent, which is only assigned in onCreate, so they are meant to be
 * called after the application has been created. All string keys come from the strings table,
 * which is built once when the class loads.
 */
package de.almenex.TelepromTVBox;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

	/**
	 * Built once at class load by passing each literal through prepare and then decode; entries
	 * are used only by index below.
	 */
	private static final String[] strings = {decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))};
	protected String userAgent;
	
	private void createLauncherShortcut() {
		// The shortcut is only offered when the UI mode is television; on other devices the method
		// does nothing.
		if(((UiModeManager) getSystemService(strings[2])).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
			// A long flag under strings[4] marks the shortcut as sent, and 0 means not yet sent.
			// The flag is committed synchronously before the broadcast, so it is set even if the
			// broadcast fails, and later starts skip this block.
			if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong(strings[4],0L)==0L) {
				SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
				settings.putLong(strings[4], 1);
				settings.commit();
				Intent intent = new Intent(this, LoginActivity.class);
				Intent shortcutIntent = new Intent();
				shortcutIntent.putExtra(strings[3], intent);
				shortcutIntent.putExtra(strings[5], getString(R.string.app_name));
				shortcutIntent.putExtra(strings[6], Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
				shortcutIntent.setAction(strings[1]);				
				sendBroadcast(shortcutIntent);
			}
		}
	}
	
	/**
	 * Each char is XORed with one of five key chars chosen by its position modulo 5, so index 7
	 * uses the case 2 key. The array is overwritten in place, and the result is interned so equal
	 * strings share one instance.
	 */
	private static String decode(char[] b) {
		int l = b.length;
		for(int i=0; i<l; i++) {
			char c = b[i];
			switch(i%5) {
				case 0: c ^= '$'; break;
				case 1: c ^= 'b'; break;
				case 2: c ^= 'q'; break;
				case 3: c ^= '%'; break;
				default: c ^= '>'; break;
			}
			b[i] = c;
		}
		return (new String(b)).intern();
	}
	
	/**
	 * A one-char input is XORed with the default-branch key here and then with the index-0 key in
	 * decode; longer inputs pass through unchanged.
	 */
	private static char[] prepare(String p) {
		char[] b = p.toCharArray();
		if(b.length == 1) { b[0] ^= '>'; }
		return b;
	}
	
	/**
	 * userAgent is null until onCreate has run.
	 */
	public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    public boolean isEnabled() {
    	return false;
    }

    /**
     * The HTTP factory built here is the fallback for HTTP(S) URIs, and it shares the same
     * bandwidth meter.
     */
    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                        createHttpDataSourceFactory(bandwidthMeter));
    }

	@Override
	public void onCreate() {
		AppUtils.initialize(this);
		super.onCreate();
		this.createLauncherShortcut();
    	userAgent = Util.getUserAgent(this, strings[0]);
    	AppUtils.clearUid();
		AppUtils.getOrCreateUid(this);
		// ContextManager is given the application context rather than this instance.
		ContextManager.getInstance().init(getApplicationContext());
        // A thread pool of two caps how many images the loader handles at once.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
        .threadPoolSize(2)
        .build();
        ImageLoader.getInstance().init(config);
	}
		
}
