/*
 * Shows a list of episodes as fixed-width video-preview tiles and passes tile clicks to an outer
 * listener. Each holder reports clicks to this adapter, which forwards them unchanged. Binding
 * sets the episode model on the tile and loads its image through the shared image loader, using a
 * path derived from the model and the tile width.
 */
package es.jm.dolores.tv3.view.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.domain.bo.request.program.ProgramImageBoRequest;
import es.jm.dolores.tv3.mapper.ProgramModelDataMapper;
import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.view.adapters.viewholders.EpisodeViewHolder;
import es.jm.dolores.tv3.view.components.VideoPreview;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeViewHolder>
        implements EpisodeViewHolder.EpisodeOnClickListener {

    /**
     * This is null until setEpisodes is called. getItemCount and binding both dereference it, so
     * the list must be set before the RecyclerView queries the adapter.
     */
    List<ProgramModel> episodes;
    private int width;
    private EpisodeOnClickListener episodeOnClickListener;

    public EpisodeAdapter(EpisodeOnClickListener episodeOnClickListener, int width) {
        this.episodeOnClickListener = episodeOnClickListener;
        this.width = width;
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoPreview videoPreview = new VideoPreview(parent.getContext());
        // Every tile gets the width passed to the constructor, and that same width also goes into
        // the image request when binding.
        videoPreview.setParams(width, R.drawable.video_preview_background, false);
        return new EpisodeViewHolder(videoPreview, this);
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        ProgramModel programModel;
        programModel = episodes.get(position);
        VideoPreview videoPreview = holder.getVideoPreview();
        videoPreview.setProgramModel(programModel);
        ProgramImageBoRequest image = ProgramModelDataMapper.toProgramImageBoRequest(programModel, width);
        ImageLoader.getInstance().displayImage(
                "http://img.ccma.cat/multimedia/" + image.getPath(), videoPreview.getImageView(), Super3Application.options);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public void setEpisodes(List<ProgramModel> episodes) {
        // This only replaces the reference, so the caller must notify the adapter for the
        // RecyclerView to redraw.
        this.episodes = episodes;
    }

    @Override
    public void episodeOnClick(VideoPreview videoPreview) {
        this.episodeOnClickListener.episodeOnClick(videoPreview);
    }

    public interface EpisodeOnClickListener {
        void episodeOnClick(VideoPreview videoPreview);
    }
}
