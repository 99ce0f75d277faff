package es.jm.dolores.tv3.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.res.ResourcesCompat;

import es.jm.dolores.tv3.R;

public class Super3RadioButton extends AppCompatRadioButton {

    public Super3RadioButton(Context context) {
        super(context);

        this.setCustomFont();
    }

    /**
     * Every constructor applies the font at creation, so a button that starts checked has it too.
     * onDraw applies it again for unchecked buttons.
     */
    public Super3RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setCustomFont();
    }

    public Super3RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setCustomFont();
    }

    private void setCustomFont(){

        // Hacemos un setShadowLayer transparente de un radio igual al text size.
        // Se utiliza ResourcesCompat.getFont para obtener la fuente.
        this.setShadowLayer(this.getTextSize(), 0, 0, Color.TRANSPARENT);
        Typeface tf = ResourcesCompat.getFont(this.getContext(), R.font.boldinascript);
        this.setTypeface(tf);

        // A checked button gets its colors in onDraw, so only unchecked buttons are recolored
        // here.
        if(!this.isChecked()){

            this.setTextColor(this.getResources().getColor(R.color.blue_parental_control_letter));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Para hacer el efecto de borde al texto seleccionado, se dibuja primero el contorno (STROKE)
        // con el color del borde y después el texto relleno (FILL) encima.

        if(this.isChecked()){

            // Ponemos el color del borde, y hacemos un onDraw del contorno.
            this.setTextColor(this.getResources().getColor(R.color.blue_parental_control_letter_border));
            this.getPaint().setStrokeWidth(10);
            this.getPaint().setStyle(Paint.Style.STROKE);
            super.onDraw(canvas);

            // Ponemos el color blanco del texto para el segundo onDraw.
            this.setTextColor(this.getResources().getColor(R.color.white_super));
            // The paint ends in FILL with zero width, so the unchecked path needs no reset.
            this.getPaint().setStrokeWidth(0);
            this.getPaint().setStyle(Paint.Style.FILL);
        } else {

            // This runs on every unchecked draw and sets the shadow, font and text color again
            // each time.
            this.setCustomFont();
        }

        // This is the fill pass for checked buttons and the only pass for unchecked ones.
        super.onDraw(canvas);
    }
}
