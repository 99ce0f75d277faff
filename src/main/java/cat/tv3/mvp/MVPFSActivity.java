/*
 * Fullscreen player screen that hosts an MVPController, takes its playback settings from intent
 * extras or, when there are none, from the launching data URL, and launches the media once the
 * controller reports that the player is ready. The playback position is shared across launches
 * through the "mvp" preferences key "position": onDestroy stores it only while the keyguard
 * restricts input, onCreate reads it, and onMediaPlayerReady seeks to it. Normal playlist end,
 * dismissing the error dialog and pressing back all reset it to 0. onResume and onPause forward to
 * play and pause.
 */
package cat.tv3.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MVPFSActivity extends Activity implements MVPClientInterface {
	
	/**
	 * Used only by the URL launch path, when the query has no "core" parameter.
	 */
	private final static String PLAYERCORE_URL_DEFAULT =
			"http://mvp.example/ria/players/mvp/index.html";
	
	private MVPController mvp;
	private Boolean autoPlay;
	private String mediaParams;
	private String playerCoreURL;
	private int mediaType;
	private int position;

	/**
	 * Shared by the error dialog so that dismissing it clears the stored position and then closes
	 * the screen.
	 */
	private DialogInterface.OnClickListener errorOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			resetPositionAndFinishActivity();
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mvpfullscreen);
        mvp = findViewById(R.id.mvpView);
        mvp.addListener(this);
        // Without extras, the settings come from the data string. Any parsing failure ends the
        // activity before the player core is loaded with unset fields.
        if(getIntent().getExtras()==null) {
        	try {
				getParametersFromURL();
			} catch (Exception e) {
				e.printStackTrace();
				// Without its parameters there is nothing to play
				finish();
				return;
			}
        } else {
        	getParametersFromExtras();
        }
        // Retrieve view state
        SharedPreferences settings = getSharedPreferences("mvp",MODE_PRIVATE);
        position = settings.getInt("position",0);
        // We must check if the lock screen is hidden, so starting just once
        KeyguardManager myKM = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        if( !myKM.inKeyguardRestrictedInputMode()) {
        	mvp.loadPlayerCore(playerCoreURL);
        }
	}
	
	private void getParametersFromExtras() {
		Bundle extras = getIntent().getExtras();
		autoPlay = extras.getBoolean("autoplay");
		mediaType = extras.getInt("type");
		mediaParams = extras.getString("params");
		playerCoreURL = extras.getString("playerCoreURL");
	}
	
	/**
	 * Expects a query such as name=a/1/4/123: slash segment 1 is the autoplay flag ("1" means
	 * true), 2 is the media type and 3 is the params, so this gives autoplay true, type 4 and
	 * params "123", and segment 0 is ignored. A missing "name" or fewer than four segments throws,
	 * and onCreate catches it.
	 */
	private void getParametersFromURL() throws Exception {
		String data=getIntent().getDataString();
		Log.d(MVPController.DEBUG_APP_NAME, "getDataString-->"+data);
		
		HashMap<String, String> queryString = getURLQueryParams(data);
		
		String pname = queryString.get("name");
		String[] pnameSplit = getParams(pname);
		Log.d(MVPController.DEBUG_APP_NAME, "pname-->"+Arrays.toString(pnameSplit));
		
		String pcore = queryString.get("core");
		Log.d(MVPController.DEBUG_APP_NAME, "core-->"+pcore);
	
		autoPlay = pnameSplit[1].equals("1");
		Log.d(MVPController.DEBUG_APP_NAME, "autoPlay-->"+autoPlay);
		
		mediaType = Integer.parseInt(pnameSplit[2]);
		Log.d(MVPController.DEBUG_APP_NAME, "mediaType-->"+mediaType);
		
		mediaParams = pnameSplit[3];
		Log.d(MVPController.DEBUG_APP_NAME, "mediaParams-->"+mediaParams);
		
		if (pcore!=null) {
			playerCoreURL = pcore;
		} else {
			playerCoreURL = PLAYERCORE_URL_DEFAULT;
		}
		Log.d(MVPController.DEBUG_APP_NAME, "playerCoreURL-->"+playerCoreURL);
	}
	
	/**
	 * Only the text between the first and second "?" is read. Each pair is split on "=". A pair
	 * without "=" throws, a repeated key keeps its last value, and values are not URL-decoded.
	 */
	private HashMap<String, String> getURLQueryParams(String url) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();

		String[] urlSplit = url.split("\\?");
		List<String> paramsSplit = Arrays.asList(urlSplit[1].split("&"));
		for(String s: paramsSplit) {
			String[] pair = s.split("=");
			params.put(pair[0], pair[1]);
		}		
		return params;
	}
	
	@Override 
	protected void onResume(){	
		super.onResume();
		mvp.play();
	}
	
	private String[] getParams(String path) throws Exception {
		return path.split("/");
	}
	
	/**
	 * Autoplay is set before launchPlayer, which resets the controller by stopping and then hands
	 * the type and params to the media player.
	 */
	@Override
	public void onPlayerReady() {
		mvp.setAutoplay(autoPlay);
		mvp.launchPlayer(mediaType, mediaParams);
	}
	
	@Override
	public void onPlayerPlay() {
		Log.d(MVPController.DEBUG_APP_NAME, "onPlay-->");
	}
	
	@Override
	public void onPlayerPause() {
		Log.d(MVPController.DEBUG_APP_NAME, "onPause-->");
	}
	
	@Override
	public void onPlaylistStart() {
		Log.d(MVPController.DEBUG_APP_NAME, "onPlaylistStart-->");
	}
	
	@Override
	public void onPlaylistEnd() {
		Log.d(MVPController.DEBUG_APP_NAME, "onPlaylistEnd-->");

		// On an error the dialog keeps the screen open until its button runs the listener.
		// Otherwise the screen closes straight away.
		if (mvp.didFinishWithError) {
			showErrorMessage();
		} else {
			resetPositionAndFinishActivity();
		}

	}

	private void showErrorMessage() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MVPFSActivity.this);

		alertDialogBuilder
				.setTitle(R.string.error_title)
				.setMessage(R.string.error_message)
				.setPositiveButton(R.string.error_button,errorOnClickListener);

		alertDialogBuilder.create();

		alertDialogBuilder.show();
	}

	private void resetPositionAndFinishActivity() {
		resetPosition();
		finish();
	}
	
	/**
	 * Accepts every fullscreen request, since this screen is always fullscreen.
	 */
	@Override
	public boolean onFSRequest(MVPController v, boolean fs) {
		return true;
	}

	@Override
	public void onMediaPlayerReady() {
		// Seeks to the position read in onCreate, which is 0 unless a locked-screen destroy stored
		// one.
		mvp.seekVideo(position);
	}

	@Override
	protected void onPause(){
		super.onPause();
		mvp.pause();
	}
    
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Only keep the position when the lock screen is active
		KeyguardManager myKM = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
		// The value written here is what the next onCreate reads back into position.
		if( myKM.inKeyguardRestrictedInputMode()) {
			//Save view position
			position = mvp.getCurrentPosition();
			//Store view position 
			SharedPreferences settings = getSharedPreferences("mvp",MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("position",position);
			editor.apply();
		}
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, so a later launch starts from 0.
		resetPosition();
	}
		
	private void resetPosition() {
		//Reset view position
		SharedPreferences settings = getSharedPreferences("mvp",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("position",0);
		editor.apply();
	}

}
