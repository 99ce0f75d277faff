/*
 * Lays out programs for phones in groups of three positions. Each loop pass paints composition A
 * and then composition B, which uses six positions. A leftover full group is painted as A, a
 * remainder of one or two programs gets a final composition, and five extra cells close the grid.
 * getColumnCount repeats the same case analysis so the grid gets columns for the painted cells,
 * plus one. Cell height is a third of the screen height, and the grid always reports four rows.
 */
package es.jm.dolores.tv3.view.components;

import android.content.Context;

import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.utils.MenuContentType;
import es.jm.dolores.tv3.utils.ScreenUtils;

import java.util.List;

public class GridLayoutSmartphonePainter extends GridLayoutPainterBase {

    /**
     * Row count reported to the grid; ROWS_SMARTPHONE instead divides the screen height for each
     * cell.
     */
    private static final int ROW_COUNT_SMARTPHONE = 4;
    private static final int ROWS_SMARTPHONE = 3;

    /**
     * Positions used by one composition; group counts divide the list size by this.
     */
    private static final int NUMBER_PROGRAMS_DESIGN_SMARTPHONE = 3 ;
    private static final int COLUMNS_DESIGN_SMARTPHONE =  2;

    private static final int COLUMNS_PER_ITERATION = 2;
    private static final int COLUMN_EXTRA_UNITY = 1;

    public GridLayoutSmartphonePainter(Context context, List<ProgramModel> programs, GridLayoutSuper gridLayoutSuper, int textColorTitleCell, MenuContentType menuContentType){
        super(context, programs, gridLayoutSuper, textColorTitleCell, menuContentType);
    }

    @Override
    public int getSizeHeightCellInPixel(Context context) {
        return ScreenUtils.getScreenHeight(context)/ROWS_SMARTPHONE;
    }

    @Override
    public int getColumnCount( int height ){
        // Two columns per loop pass, two for a leftover composition A, then one or two for the
        // tail. For 7 programs: 1 pass gives 2, groups are even, a remainder of 1 adds 2, and the
        // final unit makes 5. For 4 programs: 0 passes, the odd group adds 2, the single leftover
        // adds 1, and the final unit makes 4.
        int count = COLUMNS_DESIGN_SMARTPHONE * getNumberIterationsDesignSmartphone();

        if(isNumberGroupsOdd()){
            count += COLUMNS_DESIGN_SMARTPHONE;
        }

        if(isNeededExtraGroupSmartphone()){
            // Only after an odd group count is a single leftover painted one column wide.
            if(isNumberGroupsOdd() && onlyOneImage()){
                count += COLUMN_EXTRA_UNITY;
            } else{
                count += COLUMNS_DESIGN_SMARTPHONE;
            }
        }
        // The final unit is always added, so an empty list still yields one column.
        count += COLUMN_EXTRA_UNITY;

        return count;
    }

    @Override
    public void paintCells(int size, int height) {

        // With 9 programs, one pass paints A at 0 and B at 3, then the odd third group paints A at
        // 6; 9 % 3 is 0, so there is no last composition.
        int numberIterationsSmartphone = getNumberIterationsDesignSmartphone();
        Integer countProgram = 0;

        for(int i = 0; i<numberIterationsSmartphone; i++){
            paintCompositionA(size, height, countProgram);

            countProgram += NUMBER_PROGRAMS_DESIGN_SMARTPHONE;

            paintCompositionB(size, height, countProgram);

            countProgram += NUMBER_PROGRAMS_DESIGN_SMARTPHONE;
        }

        if(isNumberGroupsOdd()){
            paintCompositionA(size, height, countProgram);

            countProgram += NUMBER_PROGRAMS_DESIGN_SMARTPHONE;
        }

        if(isNeededExtraGroupSmartphone()){
            addLastComposition(size, height, countProgram);
        }

        // The extra cells are added for any list size, even when no program was painted.
        generateExtra(height);
    }

    @Override
    public int getRowCount(){
        return ROW_COUNT_SMARTPHONE;
    }

    private int getNumberIterationsDesignSmartphone(){
        // Integer division twice: 14 programs give 4 full groups and 2 passes, while 5 programs
        // give 1 group and 0 passes.
        int numberIterations = (programs.size()/NUMBER_PROGRAMS_DESIGN_SMARTPHONE)/COLUMNS_PER_ITERATION;

        return numberIterations;
    }

    /**
     * True when the count of full three-program groups is odd, meaning one group is left over
     * after the paired passes.
     */
    private boolean isNumberGroupsOdd(){
        int groups = programs.size()/NUMBER_PROGRAMS_DESIGN_SMARTPHONE;

        return groups % COLUMNS_PER_ITERATION != 0;
    }

    /**
     * True when one or two programs remain after the full groups.
     */
    private boolean isNeededExtraGroupSmartphone(){
        return (programs.size() % NUMBER_PROGRAMS_DESIGN_SMARTPHONE != 0);
    }

    /**
     * True when exactly one program remains, for example with 4 or 7 programs.
     */
    private boolean onlyOneImage(){

        return (programs.size() % NUMBER_PROGRAMS_DESIGN_SMARTPHONE == 1);
    }


    /**
     * One medium cell at the first position, then two small cells, each followed by a blank
     * filler. Positions past the list become blank cells, so a two-program tail paints the medium
     * cell and one small cell.
     */
    private void paintCompositionA(int size, int height, Integer countProgram) {
        Integer currentProgram = countProgram;
        generateCellMedium(size, height, currentProgram, false, true);

        currentProgram++;
        addCellImage(size, height, currentProgram, true, false);
        generateLastImageView(size, height);

        currentProgram++;
        addCellImage(size, height, currentProgram, true, false);
        generateLastImageView(size, height);
    }

    /**
     * Small, medium and small cells at three consecutive positions, with blank fillers after the
     * medium cell and the last small cell; used for the second group of each pass and for a
     * two-program tail after an odd group count.
     */
    private void paintCompositionB(int size, int height, Integer countProgram) {
        Integer currentProgram = countProgram;
        addCellImage(size, height, currentProgram, false, true);

        currentProgram++;
        generateCellMedium(size, height, currentProgram, true, false);
        generateLastImageView(size, height);

        currentProgram++;
        addCellImage(size, height, currentProgram, false, true);
        generateLastImageView(size, height);
    }

    /**
     * Tail of one program after an odd group count: a small program cell, a blank one-column
     * two-row cell and a blank filler.
     */
    private void paintCompositionBOnlyOneImage(int size, int height, Integer countProgram) {
        addCellImage(size, height, countProgram, false, true);
        addCellMediumOneColumnSmartphone(size, height);
        generateLastImageView(size, height);
    }

    /**
     * Chooses the tail layout: after an odd group count it uses composition B, or its one-image
     * form when one program remains; otherwise it uses composition A. So 5 programs give B, 4 give
     * the one-image form and 8 give A.
     */
    private void addLastComposition(int size, int height, Integer countProgram) {
        if (isNumberGroupsOdd()){
            if(onlyOneImage()){
                paintCompositionBOnlyOneImage(size, height, countProgram);
            } else{
                paintCompositionB(size, height, countProgram);
            }
        }else {
            paintCompositionA(size, height, countProgram);
        }
    }
}
