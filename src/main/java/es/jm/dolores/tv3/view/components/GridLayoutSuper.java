package es.jm.dolores.tv3.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.presenter.Presenter;
import es.jm.dolores.tv3.utils.MenuContentType;
import es.jm.dolores.tv3.utils.ScreenUtils;

import java.util.List;

/**
 * Contenedor de titulos, editados directamente en codigo usando el componente grid container
 */
public class GridLayoutSuper extends GridLayout {

    private Presenter presenter;
    private List<ProgramModel> programs;
    private MenuContentType menuContentType;
    private GridLayoutPainterBase.ProgramOnClickListener programOnClickListener;
    private GridLayoutPainterSuper gridLayoutPainterSuper;

    private static final float NUMERATOR_PROPORTION = 16;
    private static final float DENOMINATOR_PROPORTION = 9;

    public GridLayoutSuper(Context context) {
        super(context);
    }

    public GridLayoutSuper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayoutSuper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds every cell from the current programs, presenter and content type, so call it after
     * the setters. On tablet each call can produce a different layout, because the compositions
     * are picked at random.
     */
    public void addCells() {
        removeAllViews(); // Por si el tamaño del array disminuye.

        // This runs after removeAllViews, so a null or empty list leaves the grid empty rather
        // than showing the old cells.
        if (programs == null || programs.isEmpty()) {
            return;
        }

        // Se obtiene el MenuContentType
        MenuContentType menuContentType = getMenuContentType();

        // Se obtiene el color del titulo a pintar en la celda
        int finalCellTitleColor = getFinalCellTitleColor(menuContentType);

        // Obtenemos el GridLayoutPainterSuper en funcion si estamos en tablet o smarpthone
        if (ScreenUtils.isTablet(getContext())) {
            gridLayoutPainterSuper = new GridLayoutTabletPainter(getContext(), programs, this, finalCellTitleColor, menuContentType);
        } else {
            gridLayoutPainterSuper = new GridLayoutSmartphonePainter(getContext(), programs, this, finalCellTitleColor, menuContentType);
        }

        // Obtenemos el alto de las celdas.
        int heightCellInPixel = gridLayoutPainterSuper.getSizeHeightCellInPixel(getContext());
        // Aplicamos la proporcion 16:9 a las cajas blancas para que su tamaño sea rectangular.
        int widthCellInPixel = (int) (heightCellInPixel * NUMERATOR_PROPORTION / DENOMINATOR_PROPORTION);

        // Se le da el row y columns count al gridlayout y se pintan las celdas.
        setRowCount(gridLayoutPainterSuper.getRowCount());
        // This must run before paintCells. On tablet it also fills the composition list that
        // paintCells walks, and the column count has to be set before cells are added.
        setColumnCount(gridLayoutPainterSuper.getColumnCount(programs.size()));
        // The width is truncated toward zero. For example, a 200 px height gives 200 * 16 / 9 =
        // 355.5, so 355 px.
        gridLayoutPainterSuper.paintCells(widthCellInPixel, heightCellInPixel);
    }

    /**
     * Devuelve el menuContentType, si es null devuelve default
     */
    private MenuContentType getMenuContentType() {
        // The switch in getFinalCellTitleColor cannot take null, so a null type maps to DEFAULT
        // here.
        if (menuContentType != null) {
            return menuContentType;
        } else {
            return MenuContentType.DEFAULT;
        }
    }

    /**
     * Devuelve el color del titulo a pintar en la celda
     */
    private int getFinalCellTitleColor(MenuContentType menuContentType) {
        int color;
        switch (menuContentType) {
            case MUSIC:
                color = ContextCompat.getColor(getContext(),R.color.red_content_cells_title_musica);
                break;
            case ENGLISH:
                color = ContextCompat.getColor(getContext(),R.color.pink_content_cells_title_english);
                break;
            default:
                color = ContextCompat.getColor(getContext(),R.color.blue_generic);
                break;
        }
        return color;
    }

    /**
     * Carga la imagen del programa en la posicion indicada realizando una llamada al Presenter.
     */
    protected void getImage(Integer index, ImageView target, int height) {
        // The last composition can claim more positions than there are programs left, so an index
        // at or past the end loads no image. setPresenter must have been called first.
        if (index != null && index < programs.size()) {
            presenter.getProgramImage(target, programs.get(index), height);
        }
    }

    /**
     * Asigna la lista de programas que sera utilizada para repintar la nueva composición de la lista de programas
     */
    public void setPrograms(List<ProgramModel> programs) {
        // Only the reference is kept. Nothing repaints until addCells runs again.
        this.programs = programs;
    }

    /**
     * Asigna el presenter que sera utilizado para pintar las imagenes en los ImageView.
     */
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Devuelve si se debe mostrar el nombre del programa en las celdas pequeñas
     */
    public boolean showTextSmallCell() {
        // setPresenter must have been called first.
        return presenter.showTextSmallCell();
    }

    /**
     * Asigna el menu concreto que se va repintar para personalizar la nueva composición
     */
    public void setMenuContentType(MenuContentType menuContentType) {
        this.menuContentType = menuContentType;
    }

    public GridLayoutPainterBase.ProgramOnClickListener getProgramOnClickListener() {
        return programOnClickListener;
    }

    public void setProgramOnClickListener(GridLayoutPainterBase.ProgramOnClickListener programOnClickListener) {
        this.programOnClickListener = programOnClickListener;
    }

}
