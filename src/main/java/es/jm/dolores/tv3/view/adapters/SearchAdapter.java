/*
 * Binds a list of search results to a RecyclerView and gives every item a fresh VideoPreview sized
 * to a fixed width. Items whose tipologia is "PTVC_PROGRAMA" get a ProgramViewHolder, and all
 * others get an EpisodeViewHolder; the two differ in the flag passed to setParams and in which
 * click path they use. A holder reports taps to this adapter, which forwards the tapped preview to
 * the matching listener given at construction. Each bind loads the item's image with Glide from a
 * path the mapper builds for the item width.
 */
package es.jm.dolores.tv3.view.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import es.jm.dolores.tv3.domain.bo.request.program.ProgramImageBoRequest;
import es.jm.dolores.tv3.mapper.ProgramModelDataMapper;
import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.utils.ImageUtils;
import es.jm.dolores.tv3.view.adapters.viewholders.EpisodeViewHolder;
import es.jm.dolores.tv3.view.adapters.viewholders.PreviewViewHolder;
import es.jm.dolores.tv3.view.adapters.viewholders.ProgramViewHolder;
import es.jm.dolores.tv3.view.components.VideoPreview;

import java.util.List;

//Adaptador de recyclerview para el listado de los resultados de búsqueda
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EpisodeViewHolder.EpisodeOnClickListener, ProgramViewHolder.ProgramOnClickListener {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder only matches
     * PROGRAM_VIEW_TYPE, so any other value builds an episode holder.
     */
    private static final int EPISODE_VIEW_TYPE = 0;
    private static final int PROGRAM_VIEW_TYPE = 1;

    // listener para el click en los episodios
    private EpisodeOnClickListener episodeOnClickListener;

    // listener para el click en los programas
    private ProgramOnClickListener programOnClickListener;

    /**
     * Set only through setResults; getItemCount and binding read it directly, so it must be set
     * before the RecyclerView queries the adapter.
     */
    List<ProgramModel> results;
    /**
     * Item width, used both to size each preview and to build the image request.
     */
    private int width;

    public SearchAdapter(EpisodeOnClickListener episodeOnClickListener,
                         ProgramOnClickListener programOnClickListener,
                         int itemWidth) {
        this.episodeOnClickListener = episodeOnClickListener;
        this.programOnClickListener = programOnClickListener;
        this.width = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        PreviewViewHolder previewViewHolder;
        // No inflation: each holder wraps a VideoPreview built in code, which PreviewViewHolder
        // casts back from itemView.
        VideoPreview videoPreview = new VideoPreview(parent.getContext());

        if (viewType == PROGRAM_VIEW_TYPE) {
            videoPreview.setParams(width, false);
            previewViewHolder = new ProgramViewHolder(videoPreview, this);
        } else {
            videoPreview.setParams(width, true);
            previewViewHolder = new EpisodeViewHolder(videoPreview, this);
        }
        return previewViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder types extend PreviewViewHolder, so this cast holds for every view type this
        // adapter creates.
        final PreviewViewHolder vh = (PreviewViewHolder)holder;

        ProgramModel program = results.get(position);
        VideoPreview videoPreview = vh.getVideoPreview();
        videoPreview.setProgramModel(program);

        // The mapper builds the image path for this width, and ImageUtils resolves it before Glide
        // loads it into the preview's ImageView.
        ProgramImageBoRequest programImage = ProgramModelDataMapper.toProgramImageBoRequest(program, width);
        Glide.with(holder.itemView.getContext()).load(ImageUtils.getImagePath(programImage.getPath())).into(videoPreview.getImageView());
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals accepts null, so an item with no tipologia is shown as an episode.
        if(TextUtils.equals(results.get(position).getTipologia(), "PTVC_PROGRAMA")) {
            return PROGRAM_VIEW_TYPE;
        } else {
            return EPISODE_VIEW_TYPE;
        }
    }

    /**
     * Stores the caller's list reference and issues no change notification, so callers refresh the
     * RecyclerView themselves.
     */
    public void setResults(List<ProgramModel> results) {
        this.results = results;
    }

    /**
     * Forwards from the holder interface to the adapter's own listener interface of the same
     * shape.
     */
    @Override
    public void episodeOnClick(VideoPreview videoPreview) {
        this.episodeOnClickListener.episodeOnClick(videoPreview);
    }

    @Override
    public void programOnClick(VideoPreview videoPreview) {
        this.programOnClickListener.programOnClick(videoPreview);
    }


    /**
     * Listener types handed to the constructor; the holder interfaces with the same methods are
     * implemented by this adapter instead.
     */
    public interface ProgramOnClickListener {
        void programOnClick(VideoPreview videoPreview);
    }
    public interface EpisodeOnClickListener {
        void episodeOnClick(VideoPreview videoPreview);
    }
}
