/*
 * Screen for turning parental control on. The user picks an age slot, a viewing time on a
 * five-position slider and a numeric code. Activate with a complete code builds a new
 * ParentalControlConfig with today's midnight as its date. It stores the config in
 * Super3Application, starts the timer and leaves. An incomplete code opens the error screen with
 * type 0. Close, back and a successful activation all leave through the same guarded fade and ball
 * animation.
 */
package es.jm.dolores.tv3.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.utils.Constants;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.view.components.NumericCodeComponent;

import java.util.Calendar;

public class ParentalControlSettingActivity extends ParentalControlActivity{

	private RadioGroup ageSlots;
	private SeekBar seekBar;
	private TextView numOfHours;
	private TextView timeUnit;
	private Button buttonActivate;
	private TextView lostNumericCode;
	private LinearLayout linearLayout;
	private ImageView transitionBall;
	
	private NumericCodeComponent numericCodeComponent;
	
	private boolean isInTransition;
	
	private View.OnClickListener onCLickTextViewLostCodeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = Navigator.getInstance().navigateToLostNumericCode(ParentalControlSettingActivity.this.getApplicationContext());
			ParentalControlSettingActivity.this.startActivity(intent);
			
			ParentalControlSettingActivity.this.overridePendingTransition(Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.enter, Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.exit);
		}
	};
	
	private View.OnClickListener onClickButtonActivateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only completeness is checked here; any full code is accepted as the new code.
			if (ParentalControlSettingActivity.this.numericCodeComponent.isNumericCodeCompleted()) {
				ParentalControlSettingActivity.this.saveConfiguration();
				ParentalControlSettingActivity.this.onBackPressed();
			} else {
				ParentalControlSettingActivity.this.showError();
			}
		}
	};
	
	private View.OnClickListener onClickButtonCloseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ParentalControlSettingActivity.this.onBackPressed();
		}
	};
	
	private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// This fires for user drags and for programmatic changes, so the labels always follow
			// the slider.
			ParentalControlSettingActivity.this.setTimeLabels(progress);
		}
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_pc_setting);
		super.onCreate(savedInstanceState);
		
		this.findViews();
		this.setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A maximum of 4 gives positions 0 to 4, which are exactly the cases handled by getTime
		// and setTimeLabels.
		this.seekBar.setMax(4);
		this.isInTransition = false;
		this.collectAndSendSiteCatalystData();
	}
	
	private void findViews() {
		this.ageSlots = this.findViewById(R.id.age_slots);
		this.seekBar = this.findViewById(R.id.seekBar);
		this.numOfHours = this.findViewById(R.id.num_of_hours);
		this.timeUnit = this.findViewById(R.id.time_unit);
		this.buttonActivate = this.findViewById(R.id.buttonActivate);
		this.lostNumericCode = this.findViewById(R.id.lostNumericCode);
		this.linearLayout = this.findViewById(R.id.linearLayout);
		this.transitionBall = this.findViewById(R.id.transition_ball_to_menu);
		this.numericCodeComponent = this.findViewById(R.id.numeric_code_component);
	}
	
	private void setListeners() {
		this.seekBar.setOnSeekBarChangeListener(this.onSeekBarChangeListener);
		this.buttonActivate.setOnClickListener(this.onClickButtonActivateListener);
		this.lostNumericCode.setOnClickListener(this.onCLickTextViewLostCodeListener);
		this.buttonClose.setOnClickListener(this.onClickButtonCloseListener);
	}
	
	public void showError() {
		Bundle bundle = new Bundle();
		// Type 0 makes the error screen show the invalid-code message.
		bundle.putInt("error_type", 0);
		
		Intent intent = Navigator.getInstance().navigateToNumericCodeError(ParentalControlSettingActivity.this.getApplicationContext(), bundle);
		this.startActivity(intent);
		this.overridePendingTransition(Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.enter, Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.exit);
	}
	
	private void saveConfiguration() {
		String numericCode = this.numericCodeComponent.getPinCode();
		String age = this.getAgeCode();
		long time = this.getTime();
		// The calendar is cut to local midnight of the current day; for example, 15:42:10.250
		// becomes 00:00:00.000 on the same date.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		// The same time value is also set as the initial time. The config is stored before
		// startPcTimer runs.
		ParentalControlConfig pcConfig = new ParentalControlConfig(age, time, calendar, numericCode, false, false);
		pcConfig.setInitialTime(time);
		pcConfig.setPcActive(true);
		Super3Application application = (Super3Application) this.getApplication();
		application.setPcConfig(pcConfig);
		application.startPcTimer();
	}
	
	private String getAgeCode() {
		// With no slot checked, the group returns -1. findViewById then gives null, and the age is
		// "0".
		RadioButton radioButton = this.findViewById(this.ageSlots.getCheckedRadioButtonId());
		if (radioButton == null) {
			return "0";
		} else {
			// The age is chosen by comparing the button text with the same string resources the
			// layout shows. For example, the zero-to-six label yields "06". Unmatched text falls
			// back to "0".
			String text = radioButton.getText().toString();
			if (this.getString(R.string.pc_zero_to_six_button).equals(text)) {
				return "06";
			} else if (this.getString(R.string.pc_plus_seven_button).equals(text)) {
				return "7";
			} else if (this.getString(R.string.pc_plus_ten_button).equals(text)) {
				return "10";
			} else if (this.getString(R.string.pc_plus_thirteen_button).equals(text)) {
				return "13";
			} else {
				return "0";
			}
		}
	}
	
	// Allowed viewing time in milliseconds; 0 means unlimited
	private long getTime() {
		// Each slider step is 30 minutes in milliseconds. For example, step 3 gives 90*60*1000 =
		// 5,400,000. Step 0 gives 0, and the largest value, 7,200,000, fits in int arithmetic.
		switch (this.seekBar.getProgress()) {
			case 1:
				return 30*60*1000;
			case 2:
				return 60*60*1000;
			case 3:
				return 90*60*1000;
			case 4:
				return 120*60*1000;
			default:
				return 0;
		}
	}
	
	private void setTimeLabels(int progress) {
		// Labels mirror getTime: steps 1 to 4 show 30 to 120 minutes. Any other step shows no
		// number and the unlimited label.
		switch (progress) {
		case 1:
			this.numOfHours.setText("30");
			this.timeUnit.setText(this.getString(R.string.pc_minutes_slider_label));
			break;
		case 2:
			this.numOfHours.setText("60");
			this.timeUnit.setText(this.getString(R.string.pc_minutes_slider_label));
			break;
		case 3:
			this.numOfHours.setText("90");
			this.timeUnit.setText(this.getString(R.string.pc_minutes_slider_label));
			break;
		case 4:
			this.numOfHours.setText("120");
			this.timeUnit.setText(this.getString(R.string.pc_minutes_slider_label));
			break;
		default:
			this.numOfHours.setText("");
			this.timeUnit.setText(this.getString(R.string.pc_minutes_slider_label_unlimited));
			break;
		}
	}
	
	private void performTransitionToMenu() {
		// The flag blocks repeated taps from stacking animations. onResume clears it again.
		if (!this.isInTransition) {
			this.isInTransition = true;
			
			this.buttonClose.setVisibility(View.INVISIBLE);
			this.title.setVisibility(View.INVISIBLE);
			
	    	this.linearLayout.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_out));
	    	Handler handler = new Handler();
	   	 	// At 500 ms, when the form has faded, it is hidden and the ball animation starts.
	   	 	handler.postDelayed(new Runnable() {
	    	   public void run() {
	    		   ParentalControlSettingActivity.this.runOnUiThread(new Runnable () {
	    			   @Override
	    			   public void run() {
	    				   ParentalControlSettingActivity.this.linearLayout.setVisibility(View.INVISIBLE);
	    				   ParentalControlSettingActivity.this.transitionBall.startAnimation(AnimationUtils.loadAnimation(ParentalControlSettingActivity.this.getApplicationContext(), R.anim.scale_draw_off_pc));
	    			   }
	    		   });
	    	   }
	   	 	}, 500);
	   	 	
	   	 	// At 1340 ms the ball is hidden and the parent's back finally leaves. Calling the
	   	 	// override instead would hit the set flag and do nothing.
	   	 	handler.postDelayed(new Runnable() {
	    	   public void run() {
	    		   ParentalControlSettingActivity.this.runOnUiThread(new Runnable () {
	    			   @Override
	    			   public void run() {
	    				   ParentalControlSettingActivity.this.transitionBall.setVisibility(View.INVISIBLE);
	    				   
	    				   	ParentalControlSettingActivity.super.onBackPressed();

	    				    ParentalControlSettingActivity.this.overridePendingTransition(R.anim.fade_stay, R.anim.fade_out);
	    			   }
	    		   });
	    	   }
	    	}, 500 + 840);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Every back, including the one after saving, goes through the animated exit.
		this.performTransitionToMenu();
	}
	
	 private void collectAndSendSiteCatalystData() {
		 	String pageName = "Control parental";
			String linkName = "Home control parental";
	
	        this.sendSiteCatalystData(pageName, linkName);
	    }
	
}
