/*
 * Shows the music listing screen. It inflates the shared content layout and builds a
 * MusicPresenter over the container. It asks the presenter for the program list only when a
 * connection is detected, and otherwise shows the error panel. Each resume reports the page view
 * and styles the grid title for music. After resume, a SetProgramOnClickListenerRunnable is posted
 * with a short delay. Program taps open the program by id, and featured taps open the program's
 * external URL.
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.presenter.MusicPresenter;
import es.jm.dolores.tv3.utils.MenuContentType;
import es.jm.dolores.tv3.utils.NetworkUtils;
import es.jm.dolores.tv3.view.components.GridLayoutPainterBase;

public class MusicActivity extends ContentActivity implements GridLayoutPainterBase.ProgramOnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate, so any view lookups the parent makes there
		// see this layout.
		setContentView(R.layout.activity_content);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initializePresenter() {
		this.presenter = new MusicPresenter(this, this.container);
		this.container.setPresenter(this.presenter);
		// Taps on grid items come back to programOnClick and featuredOnClick below.
		this.container.setProgramOnClickListener(this);
		
        // Without a connection the list is never requested, and the error panel stays visible.
        if (NetworkUtils.getInstance().isConnected(this)) {
        	this.presenter.getProgramList();
        } else {
        	this.showErrorMessage(R.string.error_no_update);
        }
	}
	@Override
	public void showErrorMessage(int messageId) {
        this.errorLayout.setVisibility(View.VISIBLE);
        this.errorMessage.setText(this.getString(messageId));
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reporting runs on every resume, including returns from screens opened on top.
		this.collectAndSendSiteCatalystData();
		
		this.container.setMenuContentType(MenuContentType.MUSIC);
		this.gridTitle.setVisibility(View.VISIBLE);
		this.gridTitle.setText(this.getString(R.string.menu_musica));
		this.gridTitle.setTextColor(ContextCompat.getColor(this, R.color.red_menu_title_musica));
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		Handler handler = new Handler();
		// The delay is the integer resource fast_transition_duration, in milliseconds.
		handler.postDelayed(new SetProgramOnClickListenerRunnable(this), getResources().getInteger(R.integer.fast_transition_duration));
	}

	@Override
	public void programOnClick(ProgramModel program) {
		this.openMVP(String.valueOf(program.getId()));
	}

	@Override
	public void featuredOnClick(ProgramModel program) {
		Navigator.getInstance().navigateToExternalUrl(this, program.getUrl());
	}
	
    private void collectAndSendSiteCatalystData() {
    	String pageName = "M\u00fasica";
    	String linkName = "Llistat de v\u00eddeos musicals (tots)";
        this.sendSiteCatalystData(pageName, linkName);
    }

}
