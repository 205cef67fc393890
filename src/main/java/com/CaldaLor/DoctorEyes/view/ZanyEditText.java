/*
 * Catches single-character deletions on two routes: key events in onKeyDown, and soft-keyboard
 * deleteSurroundingText calls through a wrapped input connection. Both go to one listener; with no
 * listener set, both fall back to normal editing.
 */
package com.CaldaLor.DoctorEyes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports the delete key to a listener. Soft keyboards may delete through the
 * input connection instead of a key event; both ways reach the listener. While a listener is set
 * it handles the deletion itself, so the key is consumed here.
 */
public class ZanyEditText extends AppCompatEditText {
    private OnDelKeyEventListener delKeyEventListener;

    public ZanyEditText(Context context) {
        super(context);
    }

    public ZanyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZanyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the text is left as it is and any change is up to
        // the listener.
        if (keyCode == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
            delKeyEventListener.onDeleteClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // A null connection from the superclass means the view takes no soft input, so null is
        // passed on rather than wrapped.
        if (target == null) {
            return null;
        }
        // Every call not overridden below goes straight to target. The true flag allows the
        // wrapped target to be replaced later.
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // (1, 0) is one backspace before the cursor. Any other pair, such as (2, 0) or (0,
                // 1), passes through and edits the text normally even while a listener is set.
                if (beforeLength == 1 && afterLength == 0 && delKeyEventListener != null) {
                    delKeyEventListener.onDeleteClick();
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }
}
