package cat.tv3.mvp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cat.tv3.mvp.players.MVPMediaPlayer;
import cat.tv3.mvp.players.audio.MVPAudioPlayer;
import cat.tv3.mvp.players.video.MVPVideoPlayer;

import java.util.ArrayList;

/**
 * <h1>MVPController</h1> 
 * Controller for mvp player.
 */
public class MVPController extends FrameLayout implements MVPInterface, MVPMediaClientInterface{

	/** Global debug flag. */
	public static final boolean DEBUG = false;
	/** Tag used in logs. */
	public static final String DEBUG_APP_NAME = "MVP";
	/** Tag used in JS logs. */
	public static final String DEBUGJS_APP_NAME = "JS";
	/** True when this instance has finished with an error. */
	public boolean didFinishWithError = false;

	private MVPMediaPlayer mvpMediaPlayer;
	private String layout = "mvpaudio";
	private int baseColor;
	private boolean isVideoPlayer = true;
	private boolean fullscreenScreenEnabled = true;
	
	private ArrayList<MVPClientInterface> listeners = new ArrayList<MVPClientInterface>();
	private ArrayList<DebugObject> logEntries;
	private DebugObject lastValueServedByKey = new DebugObject("","");
	private String lastKeyTailored = "";
	
	/**
	 * Constructor.
	 * @param context Activity.
	 * @param attrs Extra options from xml.
	 */
	public MVPController (Context context, AttributeSet attrs){
		super(context,attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MVPController, 0, 0);
		
		// if false, fullscreen button won't be visible wherever you is seated in
		// the application layout
		fullscreenScreenEnabled = attributes.getBoolean(R.styleable.MVPController_mvpFullscreenEnabled, true);
		
		// get base color of fullscreen or non fullscreen controller
		baseColor = attributes.getColor(R.styleable.MVPController_mvpBaseColor, Color.TRANSPARENT);

		// layout set on xml params will be set on the player controller; without one the default stays
		if (attributes.hasValue(R.styleable.MVPController_mvpLayout)) layout = attributes.getString(R.styleable.MVPController_mvpLayout);

		isVideoPlayer = attributes.getBoolean(R.styleable.MVPController_mvpVideoPlayer, true);
		
		// configure base color of the entire controller
		setBackgroundColor(baseColor);
		
		attributes.recycle();
		
		logEntries = new ArrayList<DebugObject>();
		
		if (!isInEditMode()){
			// configure player
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(getResources().getIdentifier(layout, "layout", getContext().getPackageName()), this, true);
			configureMediaPlayer();
		}
	}
	
	/**
	 * Constructor.
	 * @param context Activity.
	 */
	public MVPController(Context context) {
		this(context, null);
    }
    
	@Override
	protected void onAttachedToWindow() {
        super.onAttachedToWindow();
	}
	

	@Override
	protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
		mvpMediaPlayer.onViewHide();
	}
	
		
	/**
	 * Start playlist.
	 */
	public void startPlaylist() {
		mvpMediaPlayer.startPlaylist();
	}

	/**
	 * End playlist.
	 */
	public void endPlaylist() {
		mvpMediaPlayer.endPlaylist();
	}
	
	/**
	 * Get current duration of the media being served.
	 * @return Duration in milliseconds.
	 */
	public int getDuration(){
		return mvpMediaPlayer.getDuration();
	}
	
	/**
	 * Get current position of the media being served.
	 * @return Position in milliseconds.
	 */
	public int getCurrentPosition(){
		return mvpMediaPlayer.getCurrentPosition();
	}
	
	/**
	 * Get if a fullscreen button could be showed.
	 * @return True when the activity where it's included is able to launch a specific
	 * fullscreen activity.
	 */
	public boolean isFullscreenEnabled() {
		return fullscreenScreenEnabled;
	}
	
	/**
	 * Get this controller is playing a media.
	 * @return True when media is playing.
	 */
	public boolean isPlaying(){
		return mvpMediaPlayer.isPlaying();
	}
	
	/**
	 * Stop current media playing.
	 */
	public void stopVideo(){
		this.post(new Runnable() {
			public void run() {
				mvpMediaPlayer.stopMedia();
			}
		});		
	}
	
	/**
	 * Seek current media to a specific position.
	 * @param ms New position.
	 */
	public void seekVideo(final int ms){
		this.post(new Runnable() {
			public void run() {
				mvpMediaPlayer.seekMedia(ms);
			}
		});
	}
	
	/**
	 * Launch player showing a specific media type.
	 * @param type Type of media to be shown.
	 * @param params Content of media.
	 * @see MEDIA_TYPES
	 */
	public void launchPlayer(int type, String params){
		resetVars();
		mvpMediaPlayer.launchPlayer(type,params);
	}
	
	/**
	 * Load core player that will serve the media specified with
	 * launchPlayer.
	 * @param url Url of the player core.
	 */
	public void loadPlayerCore(String url) {
		mvpMediaPlayer.loadPlayerCore(url);
	}
	
	/**
	 * Start a video in fullscreen.
	 * @param fs If true starts a video in fullscreen mode.
	 */
	public void setFullscreen(boolean fs){
		mvpMediaPlayer.setFullscreen(fs);
	}
	
	/**
	 * Set autostart of any player (PlayerCore) instance.
	 * @param autoplay If true player will start automatically.
	 */
	public void setAutoplay(boolean autoplay){
		mvpMediaPlayer.setAutoplay(autoplay);
	}
	
	/**
	 * Get current layout for player controller.
	 * @return Current layout for controller.
	 */
	public String getLayout() {
		return layout;
	}

	/**
	 * Set a new layout for player controller.
	 * @param layout Name of a layout from /layout folder.
	 */
	public void setLayout(String layout) {
		this.layout = layout;
	}
	

	/**
	 * Log a key value.
	 * Use for logging browser player runtime vars.
	 * @param key Key name.
	 * @param value Key value.
	 */
	public void setKeyValueLogs(String key, String value){
		logEntries.add(new DebugObject(key,value));
	}
	
	/**
	 * Get all logged values of specific key.
	 * @param key Key name; null or empty matches every key.
	 * @param offset Search begins exactly on this offset.
	 * @return Logged values of key or empty string.
	 */
	public String getValueLogsByKey(String key, int offset){
		DebugObject[] logs = new DebugObject[logEntries.size()];
		
		logEntries.toArray(logs);
		
		StringBuilder values = new StringBuilder();
		
		for (int x = offset; x<logs.length; x++){
			DebugObject log = logs[x];			
			
			try {
				if (key == null || key.isEmpty() || log.key.equals(key)){
					values.append(log.value).append("\n");
				}
			} catch (Exception e) {
				
			}	
		}
		
		return values.toString();
	}
	
	/**
	 * Get only unloged lastest values of specific key.
	 * Information not tailed yet is filtered.
	 * @param key Key name.
	 * @return Lastest unloged values of key or empty string.
	 */	
	public String tailToLog(String key){
		DebugObject[] logs = new DebugObject[logEntries.size()];		
		logEntries.toArray(logs);
		
		int lastServedOffset = 0;
		
		if (lastKeyTailored.equals(key)){
			lastServedOffset = logEntries.indexOf(lastValueServedByKey);
			lastServedOffset = lastServedOffset == -1 ? 0: lastServedOffset + 1;
		}
		
		if (logEntries.size()>0){
			lastValueServedByKey = logEntries.get(logEntries.size()-1);
		}
		
		lastKeyTailored = key;
				
		return getValueLogsByKey(key, lastServedOffset);
	}
	
	/**
	 * Reset last values served data.
	 */
	public void resetTailToLog() {
		lastValueServedByKey = new DebugObject("","");
		lastKeyTailored = "";
	}
	
	/**
	 * Clear all logged information.
	 */
	public void clearKeyValueLogs(){
		logEntries.clear();
	}
	
	/**
	 * Get all logged information.
	 * @return All logged information.
	 */
	public String getAllLogs(){
		return getValueLogsByKey(null,0);
	}
	

	/**
	 * Play current media if it was stopped or paused.
	 */
	public void play() {
		mvpMediaPlayer.play();
	}
	
	/**
	 * Pause current media.
	 */
	public void pause() {
		mvpMediaPlayer.pause();		
	}
	
	/**
	 * Stop current media.
	 */
	public void stop() {
		mvpMediaPlayer.stop();		
	}
	
	/**
	 * Add a listener that will automatically be notified from current
	 * player's events.
	 * @param playable Object instance that implements MVPClientInterface.
	 */
	public void addListener(MVPClientInterface playable) {
		listeners.add(playable);
	}
	
	/**
	 * Remove a listener.
	 * @param playable Object instance that was previously added.
	 * @see addListener()
	 */
	public void removeListener(MVPClientInterface playable) {
		listeners.remove(playable);
	}
	
	/* ************************************************************ */
	/* Private methods                                              */
	/* ************************************************************ */
	
	/**
	 * Reset internal vars of this controller. 
	 */
	private void resetVars(){
		stop();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e){
		// forward touches to the media player
		mvpMediaPlayer.onTouch();
		return super.onInterceptTouchEvent(e);
	}
	
	/**
	 * Initialize MVPMediaPlayer and add a listener controller.
	 */
	private void configureMediaPlayer() {
		if(isVideoPlayer){
			mvpMediaPlayer = new MVPVideoPlayer(this);
		}else{
			mvpMediaPlayer = new MVPAudioPlayer(this);
		}
		
		mvpMediaPlayer.addListener(this);
	}
	
	/* ************************************************************ */
	/* MVPMediaClientInterface implementation.                      */
	/* ************************************************************ */
	/** {@inheritDoc} */
	public void onPlayerReady() {
		for (MVPClientInterface c : listeners)
			c.onPlayerReady();
	}
	
	/** {@inheritDoc} */
	public void onCoreLoaded() {
	}
	
	/** {@inheritDoc} */
	public void onPlaylistStart() {
		for (MVPClientInterface c : listeners)
			c.onPlaylistStart();
	}
	
	/** {@inheritDoc} */
	public void onPlaylistEnd() {
		for (MVPClientInterface c : listeners)
			c.onPlaylistEnd();
	}
	
	/** {@inheritDoc} */
	public void onPlayerPlay() {
		for (MVPClientInterface c : listeners)
			c.onPlayerPlay();
	}
	
	/** {@inheritDoc} */
	public void onPlayerPause() {
		for (MVPClientInterface c : listeners)
			c.onPlayerPause();
	}
	
	/** {@inheritDoc} */
	public boolean isFullScreen() {
		return false;
	}
	
	/** {@inheritDoc} */
	public boolean onFSRequest(boolean fs) {
		return false;
	}

	@Override
	public void onMediaPlayerReady() {
		for (MVPClientInterface c : listeners)
			c.onMediaPlayerReady();
	}
	
	/* ************************************************************ */
	/* Extra controller classes.                                    */
	/* ************************************************************ */
	/** Keys for recognized media types. */
	public static class MEDIA_TYPES{
		/** Live stream video. */
		public final static int LIVE_VIDEO_BY_NAME = 0;
		/** VOD ocurrence id as int. */
		public final static int VOD_VIDEO_BY_IDINT = 1;
		/** VOD url. */
		public final static int VOD_VIDEO_BY_URL = 2;
		/** VOD xml. */
		public final static int VOD_VIDEO_BY_XML = 3;
		/** AUDIO. */
		public final static int AUDIO_BY_IDINT = 4;	
	}
	
	/**
	 * Debug object for key-value pairs generated by PlayerCore.
	 */
	private class DebugObject{
		public String key;
		public String value;
		
		public DebugObject(String key, String value) {
			this.key = key;
			this.value = value;
		}		
	}
}
