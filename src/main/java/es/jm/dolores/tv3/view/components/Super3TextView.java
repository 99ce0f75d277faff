package es.jm.dolores.tv3.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.utils.ScreenUtils;

public class Super3TextView extends AppCompatTextView {

    public Super3TextView(@NonNull Context context) {
        super(context);
        setCustomFont();
    }

    public Super3TextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setCustomFont();
    }

    public Super3TextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont();
    }

    /**
     * Runs in every constructor after super(), so the typeface and padding also apply to a view
     * from XML. Text set from XML attributes already went through setText in super().
     */
    private void setCustomFont(){
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.boldinascript));
        setPadding(0, 0, 0, (int) ScreenUtils.dpToPixels(getContext(), 5));
    }

    private String getTextFormatted(CharSequence text){
        return text == null ? "" : "  " + text + "  ";
    }

    /**
     * Every setText overload ends here, so text gets two spaces on each side, and getText()
     * returns it already padded. Null clears the view.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(getTextFormatted(text), type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Step 2 replaces the text colour with white, so the original is kept here for the fill
        // pass.
        int originalColor = getTextColors().getDefaultColor();

        // PASO 1: Dibujar la sombra
        getPaint().setShadowLayer(20, 0, 0, 0xBF000000);
        getPaint().setShader(null);
        super.onDraw(canvas);
        getPaint().clearShadowLayer();

        // PASO 2: Dibujar el borde blanco
        setTextColor(getResources().getColor(R.color.white_super));
        getPaint().setStyle(Paint.Style.STROKE);
        // The stroke is centred on the glyph outline. At width 10, about 5 pixels fall outside the
        // letters as the white border.
        getPaint().setStrokeWidth(10.0f);
        super.onDraw(canvas);

        // PASO 3: Dibujar el relleno
        setTextColor(originalColor);
        getPaint().setStrokeWidth(0);
        getPaint().setStyle(Paint.Style.FILL);

        // The fill is drawn last so it covers the inner half of the white stroke.
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
    }
}
