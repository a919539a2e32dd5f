/*
 * Turns emoticon codes in the box into pictures on every insertion and then passes the insertion
 * on. onTextChanged runs the parser over the whole editable text at the current text size, and
 * only after that does the listener set through setOnTextInputListener, if there is one, hear of
 * the inserted range.
 */
package cn.brivovia.library.emoticon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.brivovia.library.emoticon.emotion.EmotionParser;

/**
 * A text box that shows emoticon codes as their pictures while the user types, and tells its
 * {@link OnTextInputListener} about each insertion.
 */
public class EmoticonsEditText extends EditText {

    /**
     * Told of text inserted into the box: the whole text, where the insertion starts and its
     * length.
     */
    public interface OnTextInputListener {
        void onTextInput(CharSequence s, int start, int count);
    }

    private OnTextInputListener onTextInputListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        onTextInputListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Deletions are skipped because they report lengthAfter 0, so removing text neither
        // reparses nor notifies. Pasting five characters at offset 3 reports start 3 and count 5.
        if (lengthAfter <= 0 || getText() == null) {
            return;
        }
        EmotionParser.applyEmotions(getContext(), getText(), (int) getTextSize());
        if (onTextInputListener != null) {
            onTextInputListener.onTextInput(text, start, lengthAfter);
        }
    }
}
