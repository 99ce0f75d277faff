/*
 * Checks the stored code either to unlock a locked app or to switch parental control off. onResume
 * reloads the config from Super3Application and sets the label and button texts for the current
 * mode. The button compares the entered code with the stored one. A wrong or incomplete code opens
 * the error screen with type 1. Back depends on the lock state: while locked, the whole task is
 * sent to the background. Otherwise a fade and ball animation runs before the normal back.
 * pcConfig and application are first assigned in setData, on resume.
 */
package es.jm.dolores.tv3.view.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.utils.Constants;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.view.components.NumericCodeComponent;

public class ParentalControlDisableActivity extends ParentalControlActivity {

	private NumericCodeComponent numericCodeComponent;
	private TextView pcLabel;
	private Button disableButton;
	private TextView lostNumericCode;
	private RelativeLayout relativeLayout;
	private ImageView transitionBall;
	
	private ParentalControlConfig pcConfig;
	private boolean isInTransition;

	private Super3Application application;
	
	View.OnClickListener disableButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String numericCode = ParentalControlDisableActivity.this.numericCodeComponent.getPinCode();
			// Both checks must pass: the code must be fully entered and equal the code stored in
			// the config.
			if (ParentalControlDisableActivity.this.numericCodeComponent.isNumericCodeCompleted() && ParentalControlDisableActivity.this.pcConfig.getPinCode().equals(numericCode)) {
				// Unlocking clears only the lock flag, stores the config and resumes the timer, so
				// parental control itself stays active.
				if (ParentalControlDisableActivity.this.pcConfig.isAppLocked()) {
					ParentalControlDisableActivity.this.pcConfig.setAppLocked(false);
					ParentalControlDisableActivity.this.application.setPcConfig(ParentalControlDisableActivity.this.pcConfig);
					ParentalControlDisableActivity.this.application.resumePcTimer();
					
					// As the task root there is nothing beneath to return to, so the videos screen
					// is started. Otherwise the parent's onBackPressed is called directly. This
					// skips this class's override, which would now see the app unlocked and run
					// the menu animation.
					if (ParentalControlDisableActivity.this.isTaskRoot()) {
						Intent intent = Navigator.getInstance().navigateToVideos(ParentalControlDisableActivity.this.getApplicationContext());
						ParentalControlDisableActivity.this.startActivity(intent);
					} else {
						ParentalControlDisableActivity.super.onBackPressed();
						ParentalControlDisableActivity.this.finish();
					}
				} else {
					// Disabling resets the age to "0", marks control inactive and pauses the
					// timer. The following back runs the animated transition, because the app is
					// not locked.
					ParentalControlDisableActivity.this.pcConfig.setAge("0");
					ParentalControlDisableActivity.this.pcConfig.setPcActive(false);
					ParentalControlDisableActivity.this.application.setPcConfig(ParentalControlDisableActivity.this.pcConfig);
					ParentalControlDisableActivity.this.application.pausePcTimer();
					
					ParentalControlDisableActivity.this.onBackPressed();
				}
			} else {
				ParentalControlDisableActivity.this.showError();
			}
		}
    };
    
    View.OnClickListener buttonCloseOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ParentalControlDisableActivity.this.onBackPressed();
		}
	};
	
	View.OnClickListener onCLickTextViewLostCodeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = Navigator.getInstance().navigateToLostNumericCode(ParentalControlDisableActivity.this.getApplicationContext());
			ParentalControlDisableActivity.this.startActivity(intent);
			
			// The lost-code screen slides in from the bottom, matching the error screen.
			ParentalControlDisableActivity.this.overridePendingTransition(Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.enter, Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.exit);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout comes before super.onCreate so the parent can find buttonClose and title.
		this.setContentView(R.layout.activity_pc_disable);
		super.onCreate(savedInstanceState);
		
		this.findViews();
		this.setUnderlineToTextViews();
		this.setListeners();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
		// The config is reread on each resume, so changes made while another screen was on top are
		// shown. The transition flag is cleared so the exit animation can run again.
		this.setData();
		this.isInTransition = false;
		
		this.collectAndSendSiteCatalystData();
    }
	
	private void findViews() {
		this.numericCodeComponent = this.findViewById(R.id.numeric_code_component);
		this.pcLabel = this.findViewById(R.id.parental_control_disable_label);
		this.disableButton = this.findViewById(R.id.button_pc_disable);
		this.lostNumericCode = this.findViewById(R.id.lostNumericCode);
		this.relativeLayout = this.findViewById(R.id.relative_layout2);
		this.transitionBall = this.findViewById(R.id.transition_ball_to_menu);
	}
	
	private void setUnderlineToTextViews() {
		// OR-ing keeps the existing paint flags and only adds underlining.
		this.lostNumericCode.setPaintFlags(this.lostNumericCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
	
	private void setData() {
		this.application = (Super3Application) this.getApplication();
    	this.pcConfig = this.application.getPcConfig();
		if (this.pcConfig.isAppLocked()) {
			this.pcLabel.setText(this.getString(R.string.ul_unlock_title_label));
			this.disableButton.setText(this.getString(R.string.ul_unlock_button));
		} else {
			this.pcLabel.setText(this.getString(R.string.dpc_disable_title_label));
			this.disableButton.setText(this.getString(R.string.dpc_disable_button));
		}
	}
	
	private void setListeners() {
		this.disableButton.setOnClickListener(this.disableButtonOnClickListener);
		this.buttonClose.setOnClickListener(this.buttonCloseOnClickListener);
		this.lostNumericCode.setOnClickListener(this.onCLickTextViewLostCodeListener);
	}

	/**
	 * Type 1 makes the error screen show the wrong-code message.
	 */
	public void showError() {
		Bundle bundle = new Bundle();
		bundle.putInt("error_type", 1);
		
		Intent intent = Navigator.getInstance().navigateToNumericCodeError(ParentalControlDisableActivity.this.getApplicationContext(), bundle);
		this.startActivity(intent);
		this.overridePendingTransition(Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.enter, Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.exit);
	}
	
	@Override
	public void onBackPressed() {
		// While the app is locked, back cannot reveal the screens below. moveTaskToBack(true)
		// moves the whole task to the background instead, and the config is stored again.
		if (this.pcConfig.isAppLocked()) {
			this.moveTaskToBack(true);
			this.application.setPcConfig(this.pcConfig);
		} else {
			this.performTransitionToMenu();
		}	
	}

	private void performTransitionToMenu() {
		// The flag blocks repeated back or close taps from starting overlapping animations and
		// leaving more than once.
		if (!this.isInTransition) {
			this.isInTransition = true;
			
			this.buttonClose.setVisibility(View.INVISIBLE);
			this.title.setVisibility(View.INVISIBLE);
			
	    	this.relativeLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_out));
	    	Handler handler = new Handler();
	   	 	// At 500 ms, when the form has faded, it is hidden and the ball animation starts.
	   	 	handler.postDelayed(new Runnable() {
	    	   public void run() {
	    		   ParentalControlDisableActivity.this.runOnUiThread(new Runnable () {
	    			   @Override
	    			   public void run() {
	    				   ParentalControlDisableActivity.this.relativeLayout.setVisibility(View.INVISIBLE);
	    				   ParentalControlDisableActivity.this.transitionBall.startAnimation(AnimationUtils.loadAnimation(ParentalControlDisableActivity.this.getApplicationContext(), R.anim.scale_draw_off_pc));
	    			   }
	    		   });
	    	   }
	   	 	}, 500);
	   	 	
	   	 	// At 1340 ms, 840 ms after the ball starts, the ball is hidden and the parent's back
	   	 	// runs. Calling the override here would only reenter this guarded method.
	   	 	handler.postDelayed(new Runnable() {
	    	   public void run() {
	    		   ParentalControlDisableActivity.this.runOnUiThread(new Runnable () {
	    			   @Override
	    			   public void run() {
	    				   ParentalControlDisableActivity.this.transitionBall.setVisibility(View.INVISIBLE);
	    				   
	    				   	ParentalControlDisableActivity.super.onBackPressed();

	    				    ParentalControlDisableActivity.this.overridePendingTransition(R.anim.fade_stay, R.anim.fade_out);
	    			   }
	    		   });
	    	   }
	    	}, 500 + 840);
		}
	}
    
    private void collectAndSendSiteCatalystData() {
    	String pageName = "Control parental";
    	String linkName = "Control parental oblidat, introdueix codi";

        this.sendSiteCatalystData(pageName, linkName);
    }
    
}
