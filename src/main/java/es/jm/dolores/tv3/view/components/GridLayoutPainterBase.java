/*
 * Builds the cells of a program grid and adds them to a GridLayoutSuper. Subclasses decide the
 * pattern in paintCells and call these helpers in order, because GridLayout places each added
 * child in the next free slot. Each helper sets a cell's width, height and spans (3x3 big, 2x2
 * medium, 1x1 small, or one column over two or three rows) and then calls createCell. createCell
 * inflates the cell layout, asks gridLayoutSuper for the image, adds the title and a click handler
 * for real programs, and appends the view. Positions past the end of the program list become blank
 * cells with no click handler.
 */
package es.jm.dolores.tv3.view.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.utils.MenuContentType;
import es.jm.dolores.tv3.utils.ScreenUtils;

import java.util.List;

public abstract class GridLayoutPainterBase implements GridLayoutPainterSuper {

    /**
     * Cell padding in dp; createCell converts it to whole pixels before use.
     */
    protected static final int PADDING_CELL = 2;

    protected Context context;
    /**
     * List read by index in every helper; each position handed in is an index into it.
     */
    protected List<ProgramModel> programs;

    /**
     * Colour applied to title text in setTextTitle.
     */
    protected int textColorTitleCell;
    /**
     * Target grid: it receives every cell and supplies the images, the small-cell text flag and,
     * at click time, the program listener.
     */
    protected GridLayoutSuper gridLayoutSuper;
    protected MenuContentType menuContentType;

    public GridLayoutPainterBase(Context context, List<ProgramModel> programs, GridLayoutSuper gridLayoutSuper, int textColorTitleCell, MenuContentType menuContentType) {
        this.context = context;
        this.programs = programs;
        this.gridLayoutSuper = gridLayoutSuper;
        this.textColorTitleCell = textColorTitleCell;
        this.menuContentType = menuContentType;
    }

    /**
     * Spans three columns and three rows. Unlike the medium and small helpers it does not check
     * the position first, so an out-of-range position reaches createCell and gives a cell with its
     * image hidden.
     */
    protected void addCellBig(int size, int height, Integer positionProgram, boolean overridePaddingTop, boolean overridePaddingBottom) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = height;
        params.width = size;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 3);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 3);
        params.setGravity(Gravity.FILL);

        createCell(params, positionProgram, true, overridePaddingTop, overridePaddingBottom);
    }

    /**
     * Picks a filled or a blank medium cell: with 5 programs, position 4 is filled and position 5
     * becomes a blank 2x2 cell. The position must be non-null because it is unboxed for the
     * comparison.
     */
    protected void generateCellMedium(int size, int height, Integer positionProgram, boolean overridePaddingTop, boolean overridePaddingBottom) {

        if (positionProgram >= this.programs.size()) {
            addCellMedium(size, height);
        } else {
            addCellMedium(size, height, positionProgram, overridePaddingTop, overridePaddingBottom);
        }

    }

    protected void addCellMedium(int size, int height, Integer positionProgram, boolean overridePaddingTop, boolean overridePaddingBottom) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = height;
        params.width = size;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 2);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 2);
        params.setGravity(Gravity.FILL);

        createCell(params, positionProgram, true, overridePaddingTop, overridePaddingBottom);
    }

    /**
     * Blank 2x2 cell with no program, no padding and no click handler.
     */
    protected void addCellMedium(int size, int height) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = height;
        params.width = size;
        params.columnSpec=GridLayout.spec(GridLayout.UNDEFINED,2);
        params.rowSpec=GridLayout.spec(GridLayout.UNDEFINED,2);
        params.setGravity(Gravity.FILL);

        createCell(params, null, false, 0, 0, 0, 0);
    }

    /**
     * Only the row span is set, so this blank cell takes one column and two rows.
     */
    protected void addCellMediumOneColumnSmartphone(int size, int height) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = height;
        params.width = size;
        params.rowSpec=GridLayout.spec(GridLayout.UNDEFINED,2);
        params.setGravity(Gravity.FILL);

        createCell(params, null, false, 0, 0, 0, 0);
    }

    /**
     * Blank one-column cell spanning three rows.
     */
    protected void addCellMediumOneColumnThreeRowsTablet(int size, int height) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = height;
        params.width = size;
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 3);
        params.setGravity(Gravity.FILL);

        createCell(params, null, false, 0, 0, 0, 0);
    }

    /**
     * Blank one-column cell spanning two rows.
     */
    protected void addCellMediumOneColumnTwoRowsTablet(int size, int height) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = height;
        params.width = size;
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 2);
        params.setGravity(Gravity.FILL);

        createCell(params, null, false, 0, 0, 0, 0);
    }

    /**
     * Left and right always get the padding, while top and bottom get it only when their flags are
     * true. With both flags false, the cell is padded on the sides only.
     */
    protected void createCell(GridLayout.LayoutParams params, Integer positionProgram, boolean showProgram, boolean paddingTop, boolean paddingBottom) {
        int padding = Math.round(ScreenUtils.dpToPixels(context, PADDING_CELL));
        int top = paddingTop ? padding : 0;
        int bottom = paddingBottom ? padding : 0;

        createCell(params, positionProgram, showProgram, padding, top, padding, bottom);
    }

    protected void createCell(GridLayout.LayoutParams params, Integer positionProgram, boolean showProgram, Integer left, Integer top, Integer right, Integer bottom) {
        // Inflating with a null parent drops the root's XML layout params, so the params built by
        // the caller are set explicitly next.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout cellLayout = (RelativeLayout) layoutInflater.inflate(R.layout.cell_super, null);

        cellLayout.setLayoutParams(params);
        cellLayout.setPadding(left, top, right, bottom);

        ImageView imageView = cellLayout.findViewById(R.id.image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Called for every cell, including blank ones whose position is null or past the list.
        gridLayoutSuper.getImage(positionProgram, imageView, params.width);

        // Only a shown program within range gets a title and a click handler; every other cell has
        // its image hidden and does nothing on tap.
        if (showProgram && positionProgram != null && positionProgram < programs.size()) {
            imageView.setVisibility(View.VISIBLE);
            final TextView textView = cellLayout.findViewById(R.id.title);
            final ProgramModel programModel = programs.get(positionProgram);
            // A null program or an empty title leaves the title view as the layout defines it;
            // "DTY_DESTACAT" items have their title hidden but keep its space.
            if (programModel != null && !TextUtils.isEmpty(programModel.getTitle())) {
                if (TextUtils.equals(programModel.getTipologia(), "DTY_DESTACAT")) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    setTextTitle(textView, programModel);
                }
            }

            // The listener is fetched from gridLayoutSuper on each tap, not when the cell is
            // built, so a listener installed later still receives clicks. Featured programs go to
            // featuredOnClick and all others to programOnClick.
            cellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (programModel.isFeatured()) {
                        gridLayoutSuper.getProgramOnClickListener().featuredOnClick(programModel);
                    } else {
                        gridLayoutSuper.getProgramOnClickListener().programOnClick(programModel);
                    }
                }
            });

        } else {
            imageView.setVisibility(View.GONE);
        }

        gridLayoutSuper.addView(cellLayout);
    }

    private void setTextTitle(TextView textView, ProgramModel programModel) {
        // Only the ENGLISH menu type uses the English title; every other type shows the default
        // title.
        switch (menuContentType) {
            case ENGLISH:
                textView.setText(programModel.getEnglishTitle());
                break;
            default:
                textView.setText(programModel.getTitle());
                break;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(textColorTitleCell);
    }


    /**
     * Small 1x1 cell for a program, or a blank one when the position is past the list, for example
     * position 7 with 7 programs.
     */
    protected void addCellImage(int size, int height, Integer positionProgram, boolean overridePaddingTop, boolean overridePaddingBottom) {

        if (positionProgram >= this.programs.size()) {
            generateLastImageView(size, height);
        } else {
            generateImageView(size, height, positionProgram, overridePaddingTop, overridePaddingBottom);
        }

    }

    protected void generateImageView(int size, int height, Integer positionProgram, boolean overridePaddingTop, boolean overridePaddingBottom) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = height;
        params.width = size;

        // When showTextSmallCell() is false, createCell treats the cell as having no program, so
        // the image is hidden and there is no title or click handler.
        createCell(params, positionProgram, gridLayoutSuper.showTextSmallCell(), overridePaddingTop, overridePaddingBottom);
    }

    /**
     * Appends five extra cells of the given height; the smartphone painter calls this after its
     * pattern.
     */
    protected void generateExtra(int height) {
        generateImageViewInvisible(height);
        generateImageViewInvisible(height);
        generateImageViewInvisible(height);
        generateImageViewInvisible(height);
        generateImageViewInvisible(height);
    }

    /**
     * Plain ImageView, one pixel wide, with the cell background and the given height; it takes a
     * single grid slot and holds no program.
     */
    protected void generateImageViewInvisible(int height) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.cell_image_background);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = height;
        params.width = 1;
        imageView.setLayoutParams(params);
        gridLayoutSuper.addView(imageView);
    }

    /**
     * Blank default-span cell with no padding; the smartphone painter also places it as a filler
     * after small and medium cells.
     */
    protected void generateLastImageView(int size, int height) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = height;
        params.width = size;

        createCell(params, null, false, 0, 0, 0, 0);
    }

    /**
     * Implemented by VideosActivity; featuredOnClick is chosen when ProgramModel.isFeatured() is
     * true.
     */
    public interface ProgramOnClickListener {
        void programOnClick(ProgramModel programModel);
        void featuredOnClick(ProgramModel programModel);
    }

}
