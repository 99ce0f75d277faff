/*
 * Rebuilds a TextView's text, swapping each URLSpan for a subclass that keeps the link colour and
 * click target but turns off the underline.
 */
package es.jm.dolores.tv3.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Text helpers for links.
 */
public class TextViewUtils {

    /**
     * Replaces each link of the text by the same link drawn without underline.
     */
    public static void stripUnderlines(TextView textView) {
        // The text is copied into a new SpannableString, so spans can be edited even when
        // getText() is not itself Spannable.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        textView.setText(s);
    }

    private static class URLSpanNoUnderline extends URLSpan {
        URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The parent sets the link colour and underline first, and clearing the underline
            // afterwards leaves only the colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
