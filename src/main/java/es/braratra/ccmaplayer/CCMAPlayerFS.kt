/*
 * Full-screen activity that shows the player page in a PlayerWebView, taking the page URL from the
 * intent extra set by newIntent. onCreate hides the status bar, sets the layout, wires the back
 * button and then loads the URL. The order matters because the lazy view lookup only works after
 * setContentView. onResume hides the status bar again.
 */
package es.braratra.ccmaplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import es.braratra.ccmaplayer.ui.PlayerWebView
import es.braratra.ccmaplayer.utils.hideStatusBar
import es.braratra.ccmaplayer.utils.showFullScreenError

internal class CCMAPlayerFS : AppCompatActivity() {

    companion object {
        private const val INTENT_EXTRA_URL = "url"
        private const val PLAYER_ALLOW_FS = false
        fun newIntent(context: Context, url: String): Intent {
            return Intent(context, CCMAPlayerFS::class.java).apply {
                putExtra(INTENT_EXTRA_URL, url)
            }
        }
    }

    /**
     * Resolved on first access. Touching it before setContentView would find no view.
     */
    private val customPlayerWebView by lazy {
        findViewById<PlayerWebView>(R.id.ccmaplayer__fs__player)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusBar()
        setContentView(R.layout.ccmaplayer_fullscreen)
        setOnClickListeners()
        initCCMAPlayer()
    }

    private fun setOnClickListeners() {
        customPlayerWebView.playerBackBtn.setOnClickListener { finish() }
    }

    private fun initCCMAPlayer() {
        val bundle = intent.extras
        // With no extras, nothing is loaded and no error is shown.
        if (null != bundle) {
            val playerUrl = bundle.getString(INTENT_EXTRA_URL)
            when {
                playerUrl.isNullOrEmpty() -> {
                    showFullScreenError()
                }
                else -> {
                    // Unlike the embedded player, no listener or app contract is passed here.
                    customPlayerWebView.load(playerUrl, null, null)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume, not only when the activity is created.
        hideStatusBar()
    }
}
