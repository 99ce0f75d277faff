/*
 * Shows a program's background image, title and an optional play icon as one clickable tile. Each
 * constructor inflates the layout into this view and caches its three children. setProgramModel
 * stores the model and copies its title into the text view, so it needs a non-null model.
 * setParams sizes the tile and sets its margins, padding, orientation and clickability, while
 * callers fill the image through getImageView.
 */
package es.jm.dolores.tv3.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.model.ProgramModel;

public class VideoPreview extends LinearLayout {

    private ImageView imageView, playButton;
    private TextView textView;
    private boolean checked = false;
    private ProgramModel program;

    public VideoPreview(Context context) {
        super(context);
        initializeView(context);
    }

    public VideoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public VideoPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    private void initializeView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views go straight under this LinearLayout, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.video_preview, this, true);

        imageView = findViewById(R.id.background);
        playButton = findViewById(R.id.play_icon);
        textView = findViewById(R.id.title);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Throws if program is null. Its only caller, setProgramModel, assigns program just before
     * calling it.
     */
    private void setTitle(){  textView.setText(program.getTitle()); }

    public void setProgramModel(ProgramModel programModel) { this.program = programModel; setTitle(); }

    public ProgramModel getProgramModel() { return program; }


    public void setParams(int size, boolean isPlayable) {
        // Gives the tile a fixed width of size pixels and a height that fills the parent. These
        // params replace any set from XML.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT);
        int margin = (int) getResources().getDimension(R.dimen.video_preview_margin);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        this.setLayoutParams(params);

        // The icon is only ever shown here and never hidden, so a later call with false leaves it
        // visible. Its starting visibility comes from the layout file.
        if (isPlayable) playButton.setVisibility(VISIBLE);
        this.setOrientation(VERTICAL);
        int padding = (int) getResources().getDimension(R.dimen.video_preview_padding);
        this.setPadding(padding, padding, padding, padding);
        this.setClickable(true);
    }
}
