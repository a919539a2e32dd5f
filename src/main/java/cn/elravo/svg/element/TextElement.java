/*
 * Lays out and draws wrapped text inside a box. measure sets the font size, line metrics and
 * bounds, and then wrapLines splits the text into TextLine ranges that draw paints row by row.
 * Wrapping measures character by character and breaks at the box width or at newlines. It honours
 * maxLines and can end the last allowed line with an ellipsis. alignLine positions each line from
 * the running lineWidth, so it must run before that width is reset.
 */
package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.elravo.svg.AnchorLayout;

import java.util.ArrayList;

public final class TextElement implements SvgElement {

    /******** public field *********/

    public String label;
    public String text;
    public Paint paint;
    public AnchorLayout layout;
    public RectF bounds;
    public RectF relativeBounds;
    public float textSize;
    public float lineSpacing;
    /**
     * -1 means no line limit.
     */
    public int maxLines = -1;
    public TextUtils.TruncateAt ellipsize;
    /**
     * 1 centres, 2 right-aligns, anything else left-aligns.
     */
    public int alignment;

    /******** private field ********/

    private ArrayList<TextLine> lines = new ArrayList<>();

    /**
     * Every CJK character is taken to have this one width, sampled once per measure.
     */
    private float cjkCharWidth;
    private float ellipsisWidth;

    /**
     * Width of the line being built; after a break it keeps the closed line's width until the next
     * character, so alignLine and the ellipsis checks can still read it.
     */
    private float lineWidth;
    private float lineHeight;
    private float baseline;
    /**
     * Width of the most recently added character, used to trim characters when making room for the
     * ellipsis.
     */
    private float lastCharWidth;

    /******** function ********/

    private final class TextLine {
        /**
         * A line spans characters start to end, exclusive; x is the left offset set by alignLine.
         */
        public int start;
        public int end;
        public float x;
        public boolean ellipsized;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            for (int i = 0; i < lines.size(); i++) {
                // Rows step by line height plus spacing from the first baseline: lineHeight 20,
                // lineSpacing 4 and baseline 16 put row 2 at 64.
                float y = (lineHeight + lineSpacing) * i + baseline;
                canvas.drawText(text, lines.get(i).start, lines.get(i).end,
                        lines.get(i).x, y, paint);

                // lineWidth still holds the truncated line's width because wrapping stops right
                // after that line.
                if (maxLines != -1 && i == maxLines -1 && lines.get(i).ellipsized) {
                    canvas.drawText("...", lines.get(i).x + lineWidth, y, paint);
                }
            }
            canvas.restore();
        }
    }

    public final void wrapLines() {
        if (paint == null || bounds == null) return;

        int start = 0;
        int end = 0;
        float boundsWidth = bounds.width();
        boolean atBoundary = false;

        lines.clear();
        lineWidth = 0;
        lastCharWidth = 0;

        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                float charWidth;
                char c = text.charAt(i);
                boolean cjk = isCjk(c);

                if (cjk) {
                    if (this.cjkCharWidth == 0) {
                        this.cjkCharWidth = paint.measureText(text, i, i + 1);
                    }
                    charWidth = this.cjkCharWidth;
                } else {
                    charWidth = paint.measureText(text, i, i + 1);
                }

                if (atBoundary) {
                    lineWidth = 0;
                    atBoundary = false;
                }

                // 换行
                if ((lineWidth + charWidth > boundsWidth && end > start) || c == '\n') {
                    // A character that does not fit on a non-empty line, or a newline, closes the
                    // line at end without consuming the character.
                    atBoundary = true;

                    // Requiring end > start keeps at least one character on every line, so a
                    // character wider than the box cannot loop forever through i--.
                    TextLine textLine = new TextLine();
                    textLine.start = start;
                    textLine.end = end;

                    lines.add(textLine);

                    if (c == '\n') {
                        // Skips the newline itself, so it never appears in a line.
                        start = end + 1;
                        end = start;
                        if (maxLines != -1 && lines.size() >= maxLines) {
                            alignLine(textLine);
                            break;
                        }
                    } else {
                        start = end;
                        // 当前字符放到下一行重新测量
                        i--;

                        // 是否需要截断
                        if (maxLines != -1 && lines.size() >= maxLines) {
                            // 宽度超出长度，截断
                            if (end < text.length() && this.ellipsize == TextUtils.TruncateAt.END) {
                                // Truncation applies only with END ellipsizing while text remains.
                                // The branches either fit the ellipsis, drop one character, or
                                // drop two, taking each dropped character as lastCharWidth wide.
                                // With box 100, lineWidth 95, ellipsis 12 and lastCharWidth 10,
                                // 107 is too wide but 97 fits, so one character goes.
                                if (ellipsisWidth == 0) {
                                    ellipsisWidth = paint.measureText("...");
                                }
                                textLine.ellipsized = true;
                                // 可以放下省略号
                                if (lineWidth + ellipsisWidth <= boundsWidth) {
                                    alignLine(textLine);
                                    break;
                                    // 减去一个字符后可以放下省略号
                                } else if (lineWidth - lastCharWidth + ellipsisWidth <= boundsWidth) {
                                    textLine.end -= 1;
                                    lineWidth -= lastCharWidth;
                                    alignLine(textLine);
                                    break;
                                } else {
                                    textLine.end -= 2;
                                    lineWidth -= 2 * lastCharWidth;
                                    alignLine(textLine);
                                    break;
                                }
                            } else {
                                alignLine(textLine);
                                break;
                            }
                        }
                    }
                    alignLine(textLine);
                } else {
                    lastCharWidth = charWidth;
                    lineWidth += lastCharWidth;

                    if (cjk) {
                        end += 1;
                    } else {
                        if (Character.isHighSurrogate(text.charAt(i))) {
                            // A surrogate pair advances together, so it is never split across
                            // lines, and i skips the low half.
                            end += 2;
                            i += 1;
                        } else {
                            end += 1;
                        }
                    }
                }
            }

            // The leftover text becomes the last line unless the limit was reached or nothing
            // remains, as when the text ends in a newline.
            if (maxLines != -1 && lines.size() >= maxLines || start >= text.length()){
                // 已截断或没有剩余文本
            } else {
                TextLine textLine = new TextLine();
                textLine.start = start;
                textLine.end = text.length();
                alignLine(textLine);
                lines.add(textLine);
            }
        }
    }

    @Override
    public final void measure(Rect rect, float density, float scale) {
        // 迁移svg到目标位置
        float svgTransX = 0;
        float svgTransY = 0;
        if (layout != null) {
            svgTransX = layout.anchorX(rect, density);
            svgTransY = layout.anchorY(rect, density);
        }

        // 设置文字大小
        if (paint != null) {
            paint.setTextSize(textSize * density);
            // Refreshes the CJK width for the new font size; the ellipsis width is then remeasured
            // lazily.
            cjkCharWidth = paint.measureText("啊");
            ellipsisWidth = 0;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            lineHeight = metrics.bottom - metrics.top;
            // A baseline of -top puts the first line's ascent flush with the box top; lineHeight
            // spans the full top-to-bottom metrics.
            baseline = -metrics.top;
        }

        // 绑定区域
        if (bounds == null) {
            bounds = new RectF();
        }
        // relativeBounds must be set; horizontal edges scale by density, vertical edges by scale.
        bounds.left = relativeBounds.left * density + svgTransX;
        bounds.top = relativeBounds.top * scale + svgTransY;
        bounds.right = relativeBounds.right * density + svgTransX;
        bounds.bottom = relativeBounds.bottom * scale + svgTransY;

        // 文本自动换行
        wrapLines();
    }

    private void alignLine(TextLine textLine) {
        switch (alignment) {
            // 右对齐
            case 2:
                // Right alignment leaves the slack on the left: box 100, lineWidth 60 and ellipsis
                // 12 give x 28, and centring gives 14.
                textLine.x = bounds.width() - lineWidth
                        - (textLine.ellipsized ? ellipsisWidth : 0);
                break;
            // 居中
            case 1:
                textLine.x = (bounds.width() - lineWidth
                        - (textLine.ellipsized ? ellipsisWidth : 0)) / 2;
                break;
            default:
                textLine.x = 0;
                break;
        }
    }

    private static boolean isCjk(char c) {
        // Covers only the CJK Unified Ideographs range U+4E00 to U+9FBF.
        return '\u4e00' <= c && c <= '\u9fbf';
    }
}
