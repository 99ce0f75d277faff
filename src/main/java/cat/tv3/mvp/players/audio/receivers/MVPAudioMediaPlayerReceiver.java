/*
 * Turns broadcast command codes into calls on the audio player service. The service creates this
 * receiver, passing itself, and registers it under MVP_BROADCASTRECEIVER. A SETPLAYLIST broadcast
 * saves the playlist string and binds to the service. The bound connection then swaps in the
 * binder's service instance and hands it that playlist. The other codes call the player's play,
 * pause, stop and seek methods directly.
 */
package cat.tv3.mvp.players.audio.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cat.tv3.mvp.players.audio.services.MVPAudioMediaPlayerClientInterface;

public class MVPAudioMediaPlayerReceiver extends BroadcastReceiver{
	/**
	 * Action string the service's intent filter matches, so broadcasts must use it to reach
	 * onReceive.
	 */
	public static final String MVP_BROADCASTRECEIVER = "cat.tv3.mvp.players.audio.receivers.MVPAudioMediaPlayerReceiver";
	
	/**
	 * Kept from the last SETPLAYLIST broadcast because bindService returns before the connection
	 * exists, and onServiceConnected needs the value later.
	 */
	private String playlist;
	private ServiceConnection mConnection = new ServiceConnection() {
	    @Override
	    public void onServiceConnected(ComponentName className, IBinder serviceBinder) {
	    	// The cast holds only for a binder from this same-process service, whose onBind
	    	// returns an MVPMediaPlayerBinder.
	    	MVPAudioMediaPlayerClientInterface.MVPMediaPlayerBinder binder = (MVPAudioMediaPlayerClientInterface.MVPMediaPlayerBinder) serviceBinder;
	    	// Replaces the instance given to the constructor with the one reached through the
	    	// binder.
	    	service = binder.getService();	
	    	service.setPlaylist(playlist);
	    }

		@Override
		public void onServiceDisconnected(ComponentName className) {
			
		}
	};
	
	private MVPAudioMediaPlayerClientInterface service;
	
	/**
	 * Codes are sent as an int extra under KEY; SETPLAYLIST also reads a "playlist" string extra
	 * and SEEK an int "value" extra.
	 */
	public static class BROADCAST_EVENTS {
		public static final String KEY = "message";
		public static final int SETPLAYLIST = 0;
		public static final int PLAY = 1;
		public static final int PAUSE = 2;
		public static final int STOP = 3;
		public static final int SEEK = 4;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The intent must carry extras; a missing key reads as 0, which is SETPLAYLIST.
		int event = intent.getExtras().getInt(BROADCAST_EVENTS.KEY);
		
		// Codes outside 0 to 4 match no case and do nothing.
		switch (event) {
		case BROADCAST_EVENTS.PAUSE:
			service.pauseMediaPlayer();
			break;
		
		case BROADCAST_EVENTS.PLAY:
			service.startMediaPlayer();	
			break;
			
		case BROADCAST_EVENTS.STOP:
			service.stopMediaPlayer();
			break;
		
		case BROADCAST_EVENTS.SETPLAYLIST:
			playlist = (String) intent.getExtras().get("playlist");
			bindOrCreateService(context);
		   	break;
		   	
		case BROADCAST_EVENTS.SEEK:
			// Passed unchanged to MediaPlayer.seekTo, so it is a position in milliseconds.
			int value = intent.getExtras().getInt("value");
			service.seekMediaPlayer(value);
			break;
		}
		
	}
	
    public MVPAudioMediaPlayerReceiver(MVPAudioMediaPlayerClientInterface service) {
    	this.service = service;
	}
    
    /**
     * BIND_AUTO_CREATE creates the service if it is not running, and the playlist reaches it
     * through mConnection once bound.
     */
    private void bindOrCreateService(Context context){
    	Intent intent = new Intent(context, MVPAudioMediaPlayerClientInterface.class);
    	if(MVPAudioMediaPlayerClientInterface.MediaPlayerServiceRunning(context)){
    		context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    	}else{
    		context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    	}
    }
	
}
