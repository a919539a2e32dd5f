/*
 * Fits an ad title into the title view after layout, once the view's width is known. The title is
 * either ellipsized in one pass or split into a full first line plus an ellipsized last line. For
 * ads with video, a trailing placeholder character is covered by an ImageSpan that shows the
 * holder's video icon. IndexGameAdViewHolder posts this task to the title view from bindAd.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;

/**
 * 对标题进行最多两行的展示，在 titleView 完成测量后执行
 */
final class EllipsizeTitleTask implements Runnable {
    final PanelGameAd ad;
    final IndexGameAdViewHolder holder;

    EllipsizeTitleTask(final IndexGameAdViewHolder indexGameAdViewHolder,final PanelGameAd panelGameAd) {
        holder = indexGameAdViewHolder;
        ad = panelGameAd;
    }

    @Override
    public final void run() {
        // 切换为非精准展示
        holder.titleView.setExactMode(false);
        final TextPaint paint = holder.titleView.getPaint();
        final String oriTitle = ad.name;

        final int lineCount;

        // Measured against the full view width, padding included, to choose between the one-line
        // and two-line paths.
        final boolean oneLine = paint.measureText(oriTitle) <= holder.titleView.getWidth();
        if (oneLine) {
            lineCount = 1;
        } else {
            lineCount = 2;
        }

        // Reserves room for the icon plus one space; e.g. a 30 px icon and a 6 px space reserve 36
        // px. With view width 300 and 10 px padding on each side, the first line then gets 280 px
        // and a video ad's last line gets 244 px.
        final float videoIconWidth = ad.hasVideo ? holder.videoIcon.getIntrinsicWidth() + paint.measureText(" ") : 0;
        final String text = oriTitle;
        String result = "";

        final int hOffset = holder.titleView.getPaddingLeft() + holder.titleView.getPaddingRight();
        // 第一行的宽度
        final float firstLineWidth = holder.titleView.getWidth() - hOffset;
        // 最后一行的宽度,如果有图片标记，可能减少
        final float lastLineWidth = ad.hasVideo ?
                firstLineWidth - videoIconWidth : holder.titleView.getWidth() - hOffset;
        if (lineCount == 1) {
            result = TextUtils.ellipsize(text,
                    paint,
                    firstLineWidth * android.support.v4.widget.TextViewCompat.getMaxLines(holder.titleView),
                    TextUtils.TruncateAt.END
            ).toString() + (ad.hasVideo ? " " : "");
        } else {
            String inner = text;
            final int maxLines = android.support.v4.widget.TextViewCompat.getMaxLines(holder.titleView);
            for (int i = 0; i < lineCount; i++) {
                if (i == maxLines - 1) {
                    final CharSequence lastLine = TextUtils.ellipsize(inner,
                            paint,
                            lastLineWidth,
                            TextUtils.TruncateAt.END
                    );
                    result += lastLine + (ad.hasVideo ? " " : "");
                } else {
                    // breakText returns how many leading characters fit in firstLineWidth; that
                    // prefix becomes the first line, and the remainder carries on to the
                    // ellipsized last line.
                    final int subLength = paint.breakText(inner, true, firstLineWidth, null);
                    final String line = inner.substring(0, subLength);
                    inner = inner.substring(subLength);
                    result += line;
                }
            }
        }

        if (ad.hasVideo) {
            final String tag = "`";
            // The placeholder is appended right after the text, so a 10-character result puts the
            // span on 10 to 11, which covers exactly the added backtick.
            final int replaceStart = result.length();
            final int replaceEnd = replaceStart + tag.length();
            final SpannableStringBuilder builder = new SpannableStringBuilder(result + tag);
            // 替换为图片标记
            builder.setSpan(new ImageSpan(holder.videoIcon), replaceStart, replaceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setDisplayMode(1);
            holder.titleView.setMText(builder);
        } else {
            holder.titleView.setDisplayMode(5);
            holder.titleView.setMText(result);
        }
    }
}
