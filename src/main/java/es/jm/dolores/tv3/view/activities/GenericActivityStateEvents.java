/*
 * Connectivity callbacks plus the check that gates onConnected in BaseActivity.
 */
package es.jm.dolores.tv3.view.activities;

public interface GenericActivityStateEvents {
	void onConnected();

	void onDisconnected();

	boolean isErrorState();
}
