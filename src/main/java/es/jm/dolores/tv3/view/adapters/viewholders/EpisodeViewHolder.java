/*
 * Holder for a non-program search result. It listens for taps on its VideoPreview and hands the
 * tapped preview to the EpisodeOnClickListener given at construction, which in the adapter is the
 * adapter itself.
 */
package es.jm.dolores.tv3.view.adapters.viewholders;

import android.view.View;

import es.jm.dolores.tv3.view.components.VideoPreview;

//viewholder para los episodios del listado de búsqueda
public class EpisodeViewHolder extends PreviewViewHolder {

    private EpisodeOnClickListener episodeOnClickListener;

    View.OnClickListener videoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v instanceof VideoPreview) {
                VideoPreview videoPreview = (VideoPreview)v;
                episodeOnClickListener.episodeOnClick(videoPreview);
            }
        }
    };

    public EpisodeViewHolder(View view, EpisodeOnClickListener episodeOnClickListener) {
        super(view);

        // The click listener is set before the field is filled; clicks arrive only after
        // construction ends, and by then the field is set.
        videoPreview.setOnClickListener(videoOnClickListener);
        this.episodeOnClickListener = episodeOnClickListener;
    }

    public interface EpisodeOnClickListener {
        void episodeOnClick(VideoPreview videoPreview);
    }
}
