/*
 * Shows a parental-control code error beneath the shared close button and title. The message comes
 * from the "error_type" extra set by the calling screen: 0 when creating a code and 1 when a wrong
 * code is entered to disable or unlock. Both the close button and back finish the screen with a
 * top-to-bottom slide.
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.utils.Constants;

public class NumericCodeErrorActivity extends ParentalControlActivity {

	private TextView errorMessage;
	
	private View.OnClickListener onClickButtonCloseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NumericCodeErrorActivity.this.onBackPressed();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because the parent's findViews resolves
		// buttonClose, which setListeners uses next.
		this.setContentView(R.layout.activity_numeric_code_error);
		super.onCreate(savedInstanceState);
		
		this.findViews();
		this.setListeners();
		this.getExtras();
		
		this.title.setVisibility(View.INVISIBLE);
	}
	
	private void findViews() {
		this.errorMessage = this.findViewById(R.id.numeric_code_error_message);
	}
	
	private void setListeners() {
		this.buttonClose.setOnClickListener(this.onClickButtonCloseListener);
	}
	
	private void getExtras() {
		Bundle extras = this.getIntent().getExtras();
		// The extra is unboxed, so calling without an "error_type" extra throws. Values other than
		// 0 and 1 leave the message text from the layout unchanged.
		int errorType = (Integer) extras.get("error_type");
		// 0: invalid code while creating, 1: wrong code while disabling
		switch (errorType) {
		case 0:
			this.errorMessage.setText(this.getString(R.string.pc_error_alert_body));
			break;
		case 1:
			this.errorMessage.setText(this.getString(R.string.ul_wrong_code_alert_body));
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(Constants.ANIM_FROM_TOP_TO_BOTTOM_FAST.enter, Constants.ANIM_FROM_TOP_TO_BOTTOM_FAST.exit);
	}
	
}
