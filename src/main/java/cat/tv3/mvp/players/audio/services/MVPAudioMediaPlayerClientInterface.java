/*
 * Bound, sticky Android service that plays a playlist of audio items through one MediaPlayer kept
 * in static fields, so the static control methods act on that same player. setPlaylist parses JSON
 * into an MVPPlaylist and requests audio focus. When focus is granted, a fresh player is built and
 * the playlist loads its next element; that callback sets the data source and prepares
 * asynchronously. onPrepared records the duration, starts the time updater and foreground
 * notification, and starts playback if autoPlay is set, while onCompletion advances or resets. The
 * isItemLoading flag blocks overlapping loads and keeps mediaPlayerLoaded false until preparation
 * ends.
 */
package cat.tv3.mvp.players.audio.services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cat.tv3.mvp.MVPController;
import cat.tv3.mvp.R;
import cat.tv3.mvp.players.audio.MVPPlaylist;
import cat.tv3.mvp.players.audio.MVPPlaylistElement;
import cat.tv3.mvp.players.audio.receivers.MVPAudioMediaPlayerReceiver;
import cat.tv3.mvp.utils.TimeUpdater;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MVPAudioMediaPlayerClientInterface extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, TimeUpdater.OnTimeUpdateListener {
	
	
	public static String TAG = "MVPAudioMediaPlayerService"; 
	
	private MVPAudioMediaPlayerReceiver mReceiver;
	/**
	 * Static, so the static control methods and every service instance share this one player.
	 */
	private static MediaPlayer mMediaPlayer;
	private static MVPPlaylist playlist;
	private static TimeUpdater timeUpdater;
	/**
	 * Set when playNextElement starts a load, and cleared by onPrepared, by a data-source
	 * exception or by setPlaylist; while it is set, control calls are ignored or deferred.
	 */
	private static boolean isItemLoading = false;
	private static boolean isPlaying = false;
	/**
	 * True until initMediaPlayer builds a player, and set again once stopMediaPlayer releases it;
	 * stop checks it before touching the player.
	 */
	private static boolean isReleased = true;
	private static int mediaDuration = 0;
	/**
	 * Read by onPrepared: when true, playback starts as soon as the item is prepared.
	 */
	private static boolean autoPlay = false;
	private static boolean audioFocusLost = false;
	/**
	 * Starts at -1 so the first tick always counts as a change, because positions are never
	 * negative (0 differs from -1).
	 */
	private int lastTime = -1;
	
	private Notification audioPlayerNotification;
	
	private ArrayList<MVPAudioMediaPlayerServiceListener> listeners = new ArrayList<MVPAudioMediaPlayerServiceListener>();
	
	private String url;
	
	
	@Override
	public void onCreate() {
	    super.onCreate();
	    
	    Log.d(MVPController.DEBUG_APP_NAME, "Service Created!!!");
	    
	    // The receiver gets this instance so broadcasts reach this service; RECEIVER_NOT_EXPORTED
	    // limits it to broadcasts from this app.
	    mReceiver = new MVPAudioMediaPlayerReceiver(this);
	    ContextCompat.registerReceiver(this, mReceiver, new IntentFilter(MVPAudioMediaPlayerReceiver.MVP_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
	    mBinder = new MVPMediaPlayerBinder();
	    timeUpdater = new TimeUpdater();
	    timeUpdater.setOnTimeUpdateListener(this);
	}

    @Override
	public void onDestroy() {
	    super.onDestroy();
	    // Releases the player and audio focus before the receiver is unregistered.
	    this.stopMediaPlayer();
	    this.unregisterReceiver(this.mReceiver);
	}
    
    public MediaPlayer getMediaPlayer(){
    	return this.mMediaPlayer;
    }
    
	private Binder mBinder;
	
	public class MVPMediaPlayerBinder extends Binder {
		public MVPAudioMediaPlayerClientInterface getService() {
            // Return this instance so clients can call public methods
            return MVPAudioMediaPlayerClientInterface.this;
        }
	}
	
	@Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

	@Override
	public int onStartCommand (Intent intent, int flags, int startId){
		return START_STICKY;
	}

	
	public boolean startAudioSession(){
		audioFocusLost = true;
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only a granted request builds the player and starts loading; otherwise the method
        // returns false and nothing is loaded.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
			initMediaPlayer();
			return true;
		}else{
			return false;
		}
	}
	
	public void initMediaPlayer(){		
    	// The old player is released and its time ticks cleared before a new player replaces it in
    	// the static field.
    	if (mMediaPlayer != null){
    		timeUpdater.clear();
	        mMediaPlayer.release();
    	}
    	
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnErrorListener(this);
        
        //utilizarmos initMediaPlayer() también en recursos finalizados se utilizará el siguiente:
        playlist.reset();
        playNextElement();
        
        isReleased = false;
	}
	
	public void resetPlayer() {
		mMediaPlayer.reset();
	}
	
	// Notification for use with Foreground Services
	@SuppressLint("NewApi")
	public void showNotification() {
		
		Class<?> notificationActivity = null;
		try {
			notificationActivity = Class.forName(getResources().getString(R.string.notification_intent_class));
		} catch (ClassNotFoundException e) {
			return;
		}

		Intent notificationIntent = new Intent(this, notificationActivity);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,notificationIntent, 0);

	    // Builds the notification and issues it.
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				audioPlayerNotification = new Notification.Builder(getApplicationContext())
			    .setContentTitle(playlist.getInfo().promo)
			    .setContentText(playlist.getInfo().emissora)
			    .setSmallIcon(R.drawable.notification_icon)
			    .setContentIntent(pendingIntent).build();

		}else{
			// Prepare the Notification and issue it
			audioPlayerNotification = new Notification(R.drawable.notification_icon,playlist.getInfo().promo, System.currentTimeMillis());
			audioPlayerNotification.setLatestEventInfo(getApplicationContext(),playlist.getInfo().promo, playlist.getInfo().emissora, pendingIntent);
		}

	    // Run the service in the foreground
	    startForeground(1, audioPlayerNotification);
	}
	
	public static void startMediaPlayer(){
		// Ready with a current item: resume playback and the timer. Ready with no item: load the
		// next one. Not ready: set autoPlay so onPrepared starts playback.
		if(mediaPlayerLoaded()){			
			if (playlist.getActualItem() != null){
				mMediaPlayer.start();
				timeUpdater.play();
			}else{
				playNextElement();
			}
		}else{
			autoPlay = true;
		}
	}
	
	public static void pauseMediaPlayer(){
		if(mediaPlayerLoaded()){
			mMediaPlayer.pause();
			timeUpdater.pause();
		}
	}
	
	public static void seekMediaPlayer(int value){
		if(mediaPlayerLoaded()){
			// Marks the playlist as not playing during the seek; onSeekComplete restores the state
			// from isPlaying.
			if (isPlaying) playlist.setPlayingState(false);
			mMediaPlayer.seekTo(value);
		}
	}
	
	public void stopMediaPlayer(){
		timeUpdater.pause();
		timeUpdater.clear();
		stopForeground(true);
		if (!isReleased()){
			mMediaPlayer.pause();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			// Nulling the player makes mediaPlayerLoaded false for any later control call.
			mMediaPlayer = null;
			isReleased = true;
		}
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
	}
	
	public static int getDurationMediaPlayer(){
		return mediaDuration;
	}
	
	public static int getCurrentPositionMediaPlayer(){
		// Returns 0 while nothing is loaded or there is no current item.
		if(mediaPlayerLoaded() && playlist.getActualItem() != null){
			return mMediaPlayer.getCurrentPosition();
		}else{
			return 0;
		}
	}
	
	public static boolean isPlayingMediaPlayer(){
		if(mediaPlayerLoaded()){
			return mMediaPlayer.isPlaying();
		}else{
			return false;
		}
	}
	
	public static MVPPlaylist getPlaylist(){
		return playlist;
	}
	
	public static void playNextElement(){
		// A call made while a load is in progress is dropped rather than queued.
		if (!isItemLoading){
			isItemLoading = true;
			playlist.loadNextElement(new Runnable() {
				@Override
				public void run() {
					try {
						MVPPlaylistElement item = playlist.getActualItem();
						// With no current item nothing is prepared, so isItemLoading stays set
						// until setPlaylist clears it.
						if (item != null){
							String url = item.getURL();
							// setDataSource needs an idle player, which is why items are loaded
							// only into a new player or one that onCompletion has reset.
							mMediaPlayer.setDataSource(url);
							mMediaPlayer.prepareAsync();
						}
					} catch (IllegalArgumentException e) {
						isItemLoading = false;
						e.printStackTrace();
					} catch (SecurityException e) {
						isItemLoading = false;
						e.printStackTrace();
					} catch (IllegalStateException e) {
						isItemLoading = false;
						e.printStackTrace();
					} catch (IOException e) {
						isItemLoading = false;
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public void resetMediaPlayer(){
		stopForeground(true);
		mMediaPlayer.reset();
	}
	
	@Override
	public void onAudioFocusChange(int focusChange){
		switch (focusChange) {
	        case AudioManager.AUDIOFOCUS_GAIN:
	            // On regaining focus, a stopped player is rebuilt and a paused one resumed, and
	            // full volume returns after any ducking.
	            if (mMediaPlayer == null) initMediaPlayer();
	            else if (!isPlayingMediaPlayer()) mMediaPlayer.start();
	            mMediaPlayer.setVolume(1.0f, 1.0f);
	            audioFocusLost = false;
	            break;
	
	        case AudioManager.AUDIOFOCUS_LOSS:
	            // Ya no tenemos el audio focus.
	            if (isPlayingMediaPlayer()) mMediaPlayer.pause();
	            break;
	
	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
	            // Nos lo quitan temporalmente:
	            if (isPlayingMediaPlayer()) mMediaPlayer.pause();
	            break;
	
	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
	            // Nos lo quitan pero puede obviarse siempre y cuando bajemos el volumen.
	        	if (isPlayingMediaPlayer()) mMediaPlayer.setVolume(0.1f, 0.1f);
	            break;
		}
	}
	
	public static boolean isReleased(){
		return isReleased;
	}
	
	
	public void setPlaylist(String playlist){
		JSONObject json = new JSONObject();
		try {
			// Invalid JSON is logged, and the empty object created above builds the playlist
			// instead.
			json = new JSONObject(playlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.playlist = new MVPPlaylist(json);
		// Cleared so an unfinished load of the previous playlist does not block the first load of
		// this one.
		isItemLoading = false;
		startAudioSession();
	}
	
	public void setAutoPlay(boolean value){
		this.autoPlay = value;
	}
	
	public String getURL(){
		return url;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Puts the player back to idle so the next item's data source can be set.
		mMediaPlayer.reset();
		playlist.setCompletionState();
		// With items left, autoPlay makes the next one start once it is prepared; otherwise the
		// playlist is reset and playback stays off.
		if (playlist.hasMoreItems()){
			autoPlay = true;
			playNextElement();
		}else{
			playlist.reset();
			autoPlay = false;
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
    	if (playlist.getActualItem() != null) playlist.setPlayingState(isPlaying);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			// On API 16 and above, MEDIA_ERROR_UNKNOWN is reported as handled, so MediaPlayer
			// skips onCompletion; returning false makes it call onCompletion.
			if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN){
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		timeUpdater.clear();
		timeUpdater.start();
		mediaDuration = mp.getDuration();
		playlist.setCurrentItemDuration(mediaDuration);
		playlist.setStartState();
		if (autoPlay) mMediaPlayer.start();
		// Cleared only here, so mediaPlayerLoaded turns true just once preparation has finished.
		isItemLoading = false;
		showNotification();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
	}

	@Override
	public void updateCurrentTime() {
		int time = getCurrentPositionMediaPlayer();
		// A play or pause change refreshes the notification and the playlist state once, not on
		// every tick.
		if (isPlaying != mMediaPlayer.isPlaying()){
			isPlaying = mMediaPlayer.isPlaying();
			showNotification();
			playlist.setPlayingState(isPlaying);
		}
		// Listeners are told only when the position differs from the last tick.
		if (time != lastTime){
			lastTime = time;
			playlist.setCurrentItemPosition(time);
			for (MVPAudioMediaPlayerServiceListener listener : this.listeners) {
				listener.onUpdateCurrentTime();
		    }
		}
	}
	
	public static boolean MediaPlayerServiceRunning(Context ctx){
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches by class name against every running service the ActivityManager reports.
            if (MVPAudioMediaPlayerClientInterface.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
	
	public void addListener(MVPAudioMediaPlayerServiceListener playable){
		this.listeners.add(playable);
	}
	
	public void removeListener(MVPAudioMediaPlayerServiceListener playable){
		this.listeners.remove(playable);
	}
	
	/**
	 * Control calls act only when a player exists and no item is loading.
	 */
	public static boolean mediaPlayerLoaded(){
		return (mMediaPlayer != null && !isItemLoading );
	}
	
}
