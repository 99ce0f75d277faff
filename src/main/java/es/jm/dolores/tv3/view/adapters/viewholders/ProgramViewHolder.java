/*
 * Holder for a program search result. It listens for taps on its VideoPreview and passes the
 * tapped preview to the ProgramOnClickListener given at construction, which in the adapter is the
 * adapter itself.
 */
package es.jm.dolores.tv3.view.adapters.viewholders;

import android.view.View;

import es.jm.dolores.tv3.view.components.VideoPreview;

//viewholder para la captura del click sobre los programas del listado de búsqueda
public class ProgramViewHolder extends PreviewViewHolder {

    private ProgramOnClickListener programOnClickListener;

    View.OnClickListener videoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v instanceof VideoPreview) {
                VideoPreview videoPreview = (VideoPreview)v;
                programOnClickListener.programOnClick(videoPreview);
            }
        }
    };

    public ProgramViewHolder(View view, ProgramOnClickListener programOnClickListener) {
        super(view);

        // The click listener is set before the field is filled; clicks arrive only after
        // construction ends, and by then the field is set.
        videoPreview.setOnClickListener(videoOnClickListener);
        this.programOnClickListener = programOnClickListener;
    }

    public interface ProgramOnClickListener {
        void programOnClick(VideoPreview videoPreview);
    }
}
