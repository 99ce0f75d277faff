package es.jm.dolores.tv3.view.components;

import android.content.Context;

import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.utils.MenuContentType;
import es.jm.dolores.tv3.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Pintor de celdas del GridLayout para tablet.
 */
public class GridLayoutTabletPainter extends GridLayoutPainterBase {


    private static final int NUMBER_PROGRAMS_MINIMUM_FOR_A = 7;
    private static final int NUMBER_PROGRAMS_MINIMUM_FOR_E = 8;

    /**
     * These are the program positions each composition consumes. paintCells advances pos by the
     * same amounts, so both places must stay in step.
     */
    private static final int NUMBER_PROGRAMS_COMPOSITION_A_E = 10;
    private static final int NUMBER_PROGRAMS_COMPOSITION_B_C_D = 5;

    private static final int NUMBER_COLUMNS_COMPOSITION_A = 4;
    private static final int NUMBER_COLUMNS_COMPOSITION_E = 8;
    private static final int NUMBER_COLUMNS_COMPOSITION_E_FOUR_ELEMENTS = 4;
    private static final int NUMBER_COLUMNS_COMPOSITION_E_EIGHT_ELEMENTS = 6;
    private static final int NUMBER_COLUMNS_COMPOSITION_B_C_E = 2;

    private static final int ROW_COUNT_TABLET = 5;
    private static final int ROWS_TABLET = 4;
    private ArrayList<Composition> compostions;

    /**
     * Constructor
     */
    public GridLayoutTabletPainter(Context context, List<ProgramModel> programs, GridLayoutSuper gridLayoutSuper, int finalCellTitleColor, MenuContentType menuContentType) {
        super(context, programs, gridLayoutSuper, finalCellTitleColor, menuContentType);
    }

    @Override
    public int getSizeHeightCellInPixel(Context context) {
        // Cells are a quarter of the screen height. For example, 1200 px gives 300 px cells, and
        // GridLayoutSuper then makes them 533 px wide at 16:9.
        return ScreenUtils.getScreenHeight(context)/ROWS_TABLET;
    }

    /**
     * Picks the composition sequence, stores it in compostions for paintCells and returns the
     * total column count. Each call replaces the previous sequence, so it must run before
     * paintCells.
     */
    @Override
    public int getColumnCount(int imagesCount) {
        int nbColumns = 0;
        // The remaining count comes from programs.size(), while imagesCount only chooses the
        // branch. GridLayoutSuper passes the same size.
        int nbImages = programs.size();
        Composition composition;
        Composition compositionPrevious = null;

        // Procedemos a rellenar el xml en funcion de la cantidad de imagenes.
        compostions = new ArrayList<>();

        // En el caso de que tengamos 10 imagenes o menos hay que identificar si se meten como composition A o E
        if (imagesCount <= NUMBER_PROGRAMS_COMPOSITION_A_E) {
            // With 10 or fewer programs, a single A or E consumes them all, so exactly one
            // composition is stored.
            return createCompositionAorE(nbImages);
        } else {
            // Para mas de 10 imagenes la primera fila solo puede ser A o E; las siguientes pueden ser de cualquier tipo.
            boolean firstIteration = true;
            // Neutro
            composition = null;
            // The continue skips the reset of firstIteration, so the first row keeps drawing until
            // it gets A or E. nbImages can go below zero when the last composition is bigger than
            // what remains. When few programs are left, A and E are rejected, but B, C and D
            // always offer a choice that differs from the previous one.
            while (nbImages > 0) {
                // Obtenemos una composición aleatoria.
                composition = getRandomComposition();
                // Si es la 1era iteración no podemos meter composition B,C,D, solo A,E. Para los demas rows si.
                if (firstIteration && (Composition.B.equals(composition) || Composition.C.equals(composition) || Composition.D.equals(composition))) {
                    // Seguimos iterando obteniendo una composition A,E
                    continue;
                } else {
                    // No se repite la misma composición dos veces seguidas.
                    // La composition E solo se usa si quedan más de 8 imagenes y la composition A si quedan 7 o más.
                    if ((compositionPrevious == null || !composition.equals(compositionPrevious))
                            && (nbImages > NUMBER_PROGRAMS_MINIMUM_FOR_E || !Composition.E.equals(composition))
                            && (nbImages >= NUMBER_PROGRAMS_MINIMUM_FOR_A || !Composition.A.equals(composition))) {

                        // Dentro del array de compositions aleatorias seguimos guardando
                        compostions.add(composition);
                        // Especial en el caso para las composition C & D en el caso de que sean las ultimas imagenes:
                        // solo ocupan una columna
                        if ((Composition.C.equals(composition) && nbImages == 1) || (Composition.D.equals(composition) && nbImages <= 2)) {
                            // A final C with one program, or a final D with one or two, takes a
                            // single column. paintCells draws these with the LastOneImage and
                            // LastTwoImages variants.
                            nbColumns += 1;
                        } else {
                            // Sumamos el nro de columnas totales en funcion de la composición.
                            nbColumns += getNumberColumnsCompositions(composition);
                        }
                        // Restamos el numero de imagenes totales.
                        nbImages -= getNumberProgramsComposition(composition);
                        compositionPrevious = composition;
                    }
                }
                // Si pasa la 1era iteración lo dejamos a false
                firstIteration = false;
            }
        }
        // Example with 15 programs: A (4 columns, 5 left) then B (2 columns, 0 left) gives 6. E
        // then C gives 8 + 2 = 10.
        return nbColumns;
    }

    /**
     * Crea composiciones aleatorias entre A y E
     */
    private int createCompositionAorE(int nbImages) {
        int nbColumns = 0;
        // B, C and D draws are thrown away and drawn again. Only 10 or fewer programs arrive here
        // and A and E both take 10, so one accepted draw always ends the loop.
        while (nbImages > 0) {
            Composition composition = getRandomComposition();
            if (!Composition.B.equals(composition) && !Composition.C.equals(composition) && !Composition.D.equals(composition)) {
                compostions.add(composition);
                // The column count depends on how many programs remain. For example, E with 6
                // programs uses 6 columns.
                nbColumns = getNumberColumnsCompositions(composition, nbImages);
                nbImages -= getNumberProgramsComposition(composition);
            }
        }
        return nbColumns;
    }

    /**
     * Devuelve una composicion aleatoria de entre las 5 disponibles
     */
    private Composition getRandomComposition() {
        Composition composition;
        // Each of the five Composition values is as likely as the others.
        int randomNb = new Random().nextInt(Composition.values().length);
        switch (randomNb) {
            case 0:
                composition = Composition.A;
                break;
            case 1:
                composition = Composition.B;
                break;
            case 2:
                composition = Composition.C;
                break;
            case 3:
                composition = Composition.D;
                break;
            default:
                composition = Composition.E;
                break;
        }
        return composition;
    }

    /**
     * Devuelve el número de imagenes a pintar en función de la composicion
     */
    private int getNumberProgramsComposition(Composition composition) {
        int numImages;
        if (Composition.A.equals(composition) || Composition.E.equals(composition)) {
            numImages = NUMBER_PROGRAMS_COMPOSITION_A_E;
        } else {
            numImages = NUMBER_PROGRAMS_COMPOSITION_B_C_D;
        }
        return numImages;
    }

    /**
     * Devuelve el número de columnas a pintar en función de la composicion
     */
    private int getNumberColumnsCompositions(Composition composition) {
        int numColumns = 0;
        switch (composition) {
            case A:
                numColumns = NUMBER_COLUMNS_COMPOSITION_A;
                break;
            case B:
            case C:
            case D:
                numColumns = NUMBER_COLUMNS_COMPOSITION_B_C_E;
                break;
            case E:
                numColumns = NUMBER_COLUMNS_COMPOSITION_E;
                break;
        }
        return numColumns;
    }

    /**
     * Devuelve el número de columnas a pintar en función de la composicion y el número de imagenes que tenemos a pintar.
     */
    private int getNumberColumnsCompositions(Composition composition, int nbImages) {
        int numColumns = 0;
        switch (composition) {
            case A:
                numColumns = NUMBER_COLUMNS_COMPOSITION_A;
                break;
            case B:
            case C:
            case D:
                numColumns = NUMBER_COLUMNS_COMPOSITION_B_C_E;
                break;
            case E:
                // E with 1 to 4 programs uses 4 columns, with 5 to 8 uses 6, and with 9 or more
                // uses 8.
                if (nbImages <= 4) {
                    numColumns = NUMBER_COLUMNS_COMPOSITION_E_FOUR_ELEMENTS;
                } else {
                    // Con 8 o menos elementos se usan menos columnas
                    if (nbImages <= 8) {
                        numColumns = NUMBER_COLUMNS_COMPOSITION_E_EIGHT_ELEMENTS;
                    } else {
                        numColumns = NUMBER_COLUMNS_COMPOSITION_E;
                    }

                }
                break;
        }
        return numColumns;
    }

    /**
     * Pinta las celdas en el grid container.
     */
    @Override
    public void paintCells(int widthCellInPixel, int heightCellInPixel) {
        // pos is the index of the first program in the current composition. It always advances by
        // the full composition size, even for a short final one.
        int pos = 0;
        for (int i = 0; i < compostions.size(); i++) {
            boolean isLastiteration = (i == compostions.size() - 1);
            switch (compostions.get(i)) {
                case A:
                    paintCompositionA(widthCellInPixel, heightCellInPixel, pos);
                    pos += NUMBER_PROGRAMS_COMPOSITION_A_E;
                    break;
                case B:
                    paintCompositionB(widthCellInPixel, heightCellInPixel, pos);
                    pos += NUMBER_PROGRAMS_COMPOSITION_B_C_D;
                    break;
                case C:
                    // The reduced variants are used only for the final composition, where the
                    // remaining count is known.
                    if (isLastiteration && programs.size() - pos == 1) {
                        paintCompositionCLastOneImage(widthCellInPixel, heightCellInPixel, pos);
                    } else {
                        paintCompositionC(widthCellInPixel, heightCellInPixel, pos);
                    }
                    pos += NUMBER_PROGRAMS_COMPOSITION_B_C_D;
                    break;
                case D:
                    if (isLastiteration && programs.size() - pos == 1) {
                        paintCompositionDLastOneImage(widthCellInPixel, heightCellInPixel, pos);
                    } else if (isLastiteration && programs.size() - pos == 2) {
                        paintCompositionDLastTwoImages(widthCellInPixel, heightCellInPixel, pos);
                    } else {
                        paintCompositionD(widthCellInPixel, heightCellInPixel, pos);
                    }
                    pos += NUMBER_PROGRAMS_COMPOSITION_B_C_D;
                    break;
                case E:
                    paintCompositionE(widthCellInPixel, heightCellInPixel, pos);
                    pos += NUMBER_PROGRAMS_COMPOSITION_A_E;
                    break;
            }
        }
        generateExtra(heightCellInPixel);
    }

    /**
     * Composición A. 2 celdas medianas + 8 celdas (10 cel·les)
     */
    private void paintCompositionA(int widthCellInPixel, int heightCellInPixel, int pos) {
        // This composition takes positions pos through pos + 9, which matches the 10 that
        // paintCells adds afterwards.
        generateCellMedium(widthCellInPixel, heightCellInPixel, pos++, false, true);
        generateCellMedium(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
    }

    /**
     * Composición B. 1 celda mediana + 4 celdas (5 cel·les).
     */
    private void paintCompositionB(int widthCellInPixel, int heightCellInPixel, int pos) {
        generateCellMedium(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
    }

    /**
     * Composición C. 1 celda mediana + 4 celdas (5 cel·les)
     */
    private void paintCompositionC(int widthCellInPixel, int heightCellInPixel, int pos) {
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
        generateCellMedium(widthCellInPixel, heightCellInPixel, pos++, true, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
    }

    /**
     * Composición C en caso de quedar una sola imagen.
     */
    private void paintCompositionCLastOneImage(int widthCellInPixel, int heightCellInPixel, int pos) {
        // Four cells cover pos to pos + 3. Only the first has a program; the others are past the
        // list and load no image.
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, false);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, false);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
    }

    /**
     * Composición D. 4 celdas + 1 celda mediana (5 cel·les)
     */
    private void paintCompositionD(int widthCellInPixel, int heightCellInPixel, int pos) {
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, true);
        generateCellMedium(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, true);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
    }

    /**
     * Composicion D en caso de quedar una sola imagen.
     */
    private void paintCompositionDLastOneImage(int widthCellInPixel, int heightCellInPixel, int pos) {
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, false);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, false);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
    }

    /**
     * Composicion D en caso de quedar dos imagenes.
     */
    private void paintCompositionDLastTwoImages(int widthCellInPixel, int heightCellInPixel, int pos) {
        // Two programs remain, so cells pos and pos + 1 get images and the other two stay empty.
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, false);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
    }

    /**
     * Composicion E. Celda grande + celdas pequeñas (10 cel·les)
     */
    private void paintCompositionE(int widthCellInPixel, int heightCellInPixel, int pos) {
        addCellBig(widthCellInPixel, heightCellInPixel, pos++, false, true);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
        addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
        generateLastImageView(widthCellInPixel, heightCellInPixel);
        // El resto de la composición cambia dependiendo del nro de imagenes que quedan
        if(programs.size() - pos <= 1) {
            // At most one program remains after the first four. Positions pos to pos + 3 are still
            // painted, and the ones past the list stay without an image.
            addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
            addCellImage(widthCellInPixel, heightCellInPixel, pos++, true, false);
            addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
            addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
            generateLastImageView(widthCellInPixel, heightCellInPixel);
        } else {
            // With 10 programs, this branch plus the two medium cells below gives 4 + 4 + 2 = 10
            // positions.
            addCellImage(widthCellInPixel, heightCellInPixel, pos++, false,true);
            addCellBig(widthCellInPixel, heightCellInPixel, pos++, true, false);
            generateLastImageView(widthCellInPixel, heightCellInPixel);
            addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
            generateLastImageView(widthCellInPixel, heightCellInPixel);
            addCellImage(widthCellInPixel, heightCellInPixel, pos++, false, true);
            generateLastImageView(widthCellInPixel, heightCellInPixel);
            // En el caso que falten imagenes por generar pintamos dos celdas medianas.
            if ((programs.size() - pos) > 0) {
                generateCellMedium(widthCellInPixel, heightCellInPixel, pos++, false, true);
                // pos is not advanced after this cell because nothing reads it afterwards.
                generateCellMedium(widthCellInPixel, heightCellInPixel, pos, true, false);
                generateLastImageView(widthCellInPixel, heightCellInPixel);
                generateLastImageView(widthCellInPixel, heightCellInPixel);
            }
        }
    }

    @Override
    public int getRowCount() {
        return ROW_COUNT_TABLET;
    }

    /**
     * Enumeración
     */
    private enum Composition {
        A, B, C, D, E
    }
}
