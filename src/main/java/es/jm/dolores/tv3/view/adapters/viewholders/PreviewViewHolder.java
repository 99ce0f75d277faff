package es.jm.dolores.tv3.view.adapters.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import es.jm.dolores.tv3.view.components.VideoPreview;

//Clase base para viewholder de los resultados del listado de búsqueda
public class PreviewViewHolder extends RecyclerView.ViewHolder {

    protected VideoPreview videoPreview;

    public PreviewViewHolder(View itemView) {
        super(itemView);
        // The item view must be a VideoPreview, or this cast throws ClassCastException when the
        // holder is created.
        videoPreview = (VideoPreview)itemView;
    }

    public VideoPreview getVideoPreview() {
        return videoPreview;
    }
}
