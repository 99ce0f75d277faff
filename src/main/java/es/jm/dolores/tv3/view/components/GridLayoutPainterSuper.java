/*
 * Contract for a grid painter: column and row counts, cell height, and painting every cell.
 */
package es.jm.dolores.tv3.view.components;

import android.content.Context;

public interface GridLayoutPainterSuper {

    int getColumnCount(int size);

    int getRowCount();

    void paintCells(int sizePixels,int height);

    int getSizeHeightCellInPixel(Context context);

}
