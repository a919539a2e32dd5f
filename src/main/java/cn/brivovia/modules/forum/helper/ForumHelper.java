/*
 * Builds the text decorations of the forum lists: coloured HTML marks before a theme's subject,
 * and spans that colour the numbers in a count line. Both read their strings and their colour from
 * the application's resources through its running instance.
 */
package cn.brivovia.modules.forum.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.modules.forum.model.pojo.Theme;

import com.aligame.gamemanager.supreme.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text of the forum lists: subject marks and highlighted numbers.
 */
public final class ForumHelper {

    /**
     * Matches a run of digits and dots that starts with a digit, plus at most one following
     * character that is neither a digit nor whitespace, so "1.2k" is coloured whole.
     */
    private static final Pattern NUMBER = Pattern.compile("[0-9][0-9.]*[^0-9\\s]?");

    private ForumHelper() {
    }

    /**
     * The marks put before a theme's subject (HTML): stuck on top, digest, closed; empty for a
     * plain theme.
     */
    public static String getSubjectPrefix(Theme theme) {
        // Marks go in the fixed order top, digest, closed; a theme with all three flags gets three
        // marks.
        StringBuilder prefix = new StringBuilder();
        if (theme.isTop) {
            prefix.append(mark(R.string.forum_subject_top));
        }
        if (theme.isDigest) {
            prefix.append(mark(R.string.forum_subject_digest));
        }
        if (theme.isClosed) {
            prefix.append(mark(R.string.forum_subject_closed));
        }
        return prefix.toString();
    }

    private static String mark(int textRes) {
        // Each mark is the resource text in brackets, coloured and followed by a space, and is
        // meant to be rendered as HTML.
        return "<font color='#ff8000'>[" + BrivoViaClientApplication.getInstance().getString(textRes) + "]</font> ";
    }

    /**
     * The text with its numbers in the highlight colour, e.g. the "128" of "订阅 128".
     */
    public static CharSequence toStyledText(String text) {
        if (text == null) {
            return "";
        }
        SpannableString styled = new SpannableString(text);
        int color = BrivoViaClientApplication.getInstance().getResources().getColor(R.color.forum_count_highlight);
        Matcher matcher = NUMBER.matcher(text);
        // Every match gets its own span: "3 likes, 12 replies" colours "3" and "12".
        while (matcher.find()) {
            styled.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styled;
    }
}
