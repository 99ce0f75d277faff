package es.braratra.ccmaplayer.cast

import android.view.Menu
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import es.braratra.ccmaplayer.R

/**
 * Expanded controller activity for controlling the cast device remotely.
 */
class ExpandedControlsActivity : ExpandedControllerActivity() {
    /**
     * Inflates the expanded controller menu and sets up the Cast button in the actionBar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The superclass call lets the controller set up its own menu before ours is added.
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        // This must follow the inflate, because the media route item has to exist in the menu
        // first.
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }
}
