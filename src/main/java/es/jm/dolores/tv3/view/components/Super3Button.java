package es.jm.dolores.tv3.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import es.jm.dolores.tv3.R;

public class Super3Button extends AppCompatButton {

    /**
     * This constructor does not apply the custom font; only the XML constructors do.
     */
    public Super3Button(Context context) {
        super(context);
    }

    public Super3Button(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setCustomFont();
    }

    public Super3Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setCustomFont();
    }

    private void setCustomFont(){

        Typeface tf = ResourcesCompat.getFont(this.getContext(), R.font.boldinascript);
        this.setTypeface(tf);

        this.setAllCaps(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Para hacer el efecto de borde al texto, se dibuja primero el contorno (STROKE) con
        // el color del borde y después el texto relleno (FILL) con su color real encima.

        // Guardamos el color real del texto.
        int textColor = this.getTextColors().getDefaultColor();

        // Ponemos el color del borde, y hacemos un onDraw del contorno.
        this.setTextColor(this.getResources().getColor(R.color.blue_parental_control_letter_border));
        // The stroke width is in pixels and is drawn centred on the glyph outline, so about 5 px
        // shows outside the fill drawn on top.
        this.getPaint().setStrokeWidth(10);
        this.getPaint().setStyle(Paint.Style.STROKE);
        super.onDraw(canvas);

        // Volvemos a poner el color válido del texto, y hacemos un segundo onDraw.
        this.setTextColor(textColor);
        // The paint is left back in FILL with zero width. setTextColor(int) sets a single color,
        // so any state-based text colors are replaced from the first draw on.
        this.getPaint().setStrokeWidth(0);
        this.getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }
}
