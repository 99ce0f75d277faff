/*
 * Tells a listener each time the user presses backspace in this field, whether from a hardware key
 * or a soft keyboard. onCreateInputConnection wraps the platform connection in an inner wrapper.
 * Its sendKeyEvent and deleteSurroundingText both call the listener held in the public field, then
 * pass the call on with the same arguments, so the text is still deleted as usual. With no
 * listener set, the field acts like a plain EditText.
 */
package es.jm.dolores.tv3.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class T21EditTextDelete extends EditText {

    /**
     * Read by the inner connection on every delete. It may stay null, which skips the callback,
     * and it is assigned directly since there is no setter.
     */
    public T21EditTextDeleteListener t21EditTextDeleteListener;

    public T21EditTextDelete(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T21EditTextDelete(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public T21EditTextDelete(@NonNull Context context) {
        super(context);
    }

    public interface T21EditTextDeleteListener {
        void onBackSpaceKeyPressed();
    }

    private class T21InputConnectionDelete extends InputConnectionWrapper {

        public T21InputConnectionDelete(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down counts, so one press of a hardware delete key gives one callback
            // rather than a second one for its key-up.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (t21EditTextDeleteListener != null) {
                    t21EditTextDeleteListener.onBackSpaceKeyPressed();
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Detect and handle software keyboard backspace events
            if (beforeLength == 1 && afterLength == 0) {
                // Only a one-character delete before the cursor counts. A call with beforeLength
                // 3, or with any afterLength above zero, passes through without a callback.
                if (t21EditTextDeleteListener != null) {
                    t21EditTextDeleteListener.onBackSpaceKeyPressed();
                }
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

    @Nullable
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The platform connection is wrapped as is, so every key event and delete request from the
        // keyboard passes through the wrapper before reaching the field.
        return new T21InputConnectionDelete(super.onCreateInputConnection(outAttrs), true);
    }

}
