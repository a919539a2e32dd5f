/*
 * Checks emoticon codes in two places. EmotionParser.parse runs on a fixed string, where image
 * spans must cover only the recognised codes and leave the text unchanged. An EmoticonsEditText
 * then has a listener attached, receives two appends and a deletion, and is checked for the
 * insertions it reported and the spans it keeps.
 */
package cn.brivovia.library.emoticon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.brivovia.library.emoticon.emotion.EmotionParser;
import cn.brivovia.library.emoticon.ui.EmoticonsEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoticon codes in texts: known codes show as pictures, unknown ones stay text; the comment box
 * shows them while the user types and reports each insertion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmoticonTest {

    @Test
    public void knownCodesBecomePicturesAndUnknownOnesStayText() {
        // "[nope]" has the bracket form of a code but is not a known one, so it must get no
        // picture.
        CharSequence text = EmotionParser.parse(RuntimeEnvironment.getApplication(), null, "hi[微笑] [nope][赞]");
        ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
        assertEquals("hi[微笑] [nope][赞]", text.toString());
        // Two spans for the two known codes, and none for "[nope]".
        assertEquals(2, spans.length);
        List<String> covered = new ArrayList<>();
        for (ImageSpan span : spans) {
            covered.add(text.subSequence(((Spanned) text).getSpanStart(span), ((Spanned) text).getSpanEnd(span)).toString());
        }
        // Sorted so the check does not depend on the order getSpans returns the spans in.
        java.util.Collections.sort(covered);
        assertEquals("[[微笑], [赞]]", covered.toString());
    }

    @Test
    public void theBoxShowsPicturesAndReportsEachInsertion() {
        EmoticonsEditText box = new EmoticonsEditText(RuntimeEnvironment.getApplication());
        final List<String> inputs = new ArrayList<>();
        box.setOnTextInputListener((s, start, count) -> inputs.add(start + ":" + count));

        box.append("ok");
        box.append("[哭]");
        box.getText().delete(0, 1);

        // "ok" goes in at 0 with 2 characters ("0:2"), then "[哭]" at 2 with 3 characters ("2:3");
        // the deletion inserts nothing, so it adds no entry.
        assertEquals("0:2,2:3", String.join(",", inputs));
        // Deleting the first "o" leaves the code whole, so its one picture span stays.
        assertEquals(1, box.getText().getSpans(0, box.length(), ImageSpan.class).length);
    }
}
