/*
 * Converts rich text from the server into plain text, using Android's Html parser.
 */
package cn.brivovia.modules.forum.helper;

import android.text.Html;

/**
 * Turns rich text from the server (HTML with line breaks, entities and tags) into the plain text a
 * text view shows.
 */
public final class ForumContentHelper {

    private ForumContentHelper() {
    }

    /**
     * The text of the HTML: line breaks and paragraphs become new lines, tags are dropped, entities
     * are decoded and the ends trimmed. Null gives "".
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        // Both forms of <br> and every </p> become newlines. The next line then turns every
        // newline into <br>, because Html.fromHtml treats bare newlines as spaces. Example:
        // "a<br/>b</p>" becomes "a\nb\n", then "a<br>b<br>", then "a\nb" after trimming.
        String text = content.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</p>", "\n");
        text = Html.fromHtml(text.replace("\n", "<br>")).toString();
        // &nbsp; decodes to U+00A0, which trim does not remove, so it becomes an ordinary space
        // first.
        return text.replace('\u00a0', ' ').trim();
    }
}
