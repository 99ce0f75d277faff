/*
 * Base for the parental-control screens. After the base setup it resolves the close button and
 * title, which subclasses use. Subclasses therefore call setContentView before super.onCreate.
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;
import android.widget.ImageView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.view.components.Super3TextView;

public class ParentalControlActivity extends BaseActivity  {

	protected ImageView buttonClose;
	protected Super3TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.findViews();
		
	}
	
	private void findViews() {
		this.buttonClose = this.findViewById(R.id.buttonClose);
		this.title = this.findViewById(R.id.parental_control_title);
	}
	
}
