/*
 * Maps a fixed set of bracketed emoticon codes to drawable resources and puts ImageSpans on the
 * matching codes of a text. parse wraps a String in a SpannableString and sizes the pictures to
 * the view's text size. applyEmotions works in place on any Spannable, so it can be run again on
 * edited text.
 */
package cn.brivovia.library.emoticon.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoticon codes of a text ("[微笑]" ...) as their pictures, at the size of the text
 * they stand in. Codes it does not know stay as text.
 */
public final class EmotionParser {

    /**
     * Matches one to eight characters between brackets, none of them a bracket itself; in "[[微笑]"
     * only "[微笑]" matches.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, Integer> EMOTIONS = new HashMap<>();

    static {
        EMOTIONS.put("[微笑]", R.drawable.emotion_smile);
        EMOTIONS.put("[大笑]", R.drawable.emotion_laugh);
        EMOTIONS.put("[哭]", R.drawable.emotion_cry);
        EMOTIONS.put("[生气]", R.drawable.emotion_angry);
        EMOTIONS.put("[赞]", R.drawable.emotion_like);
    }

    private EmotionParser() {
    }

    /** The picture of an emoticon code, or 0 for an unknown code. */
    public static int getEmotionRes(String code) {
        Integer res = EMOTIONS.get(code);
        return res == null ? 0 : res;
    }

    /**
     * The text with its emoticons as pictures sized to the view's text; null gives "".
     */
    public static CharSequence parse(Context context, TextView textView, String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // getTextSize is in pixels; a null view gives 0, which keeps each picture at its own
        // width.
        applyEmotions(context, spannable, textView == null ? 0 : (int) textView.getTextSize());
        return spannable;
    }

    /**
     * Puts the emoticon pictures on the codes of the text (size 0: the pictures' own size);
     * pictures put earlier are replaced.
     */
    public static void applyEmotions(Context context, Spannable text, int size) {
        // Old pictures are removed first, so running again does not stack spans; this removes
        // every ImageSpan in the text, including ones not put here.
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            int res = getEmotionRes(matcher.group());
            if (res == 0) {
                // Unknown codes keep their text.
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(res);
            // Height is set to the same value as width: size, or the picture's intrinsic width
            // when size is 0.
            int side = size > 0 ? size : drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, side, side);
            // ALIGN_BOTTOM lines the picture up with the bottom of the line, and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
