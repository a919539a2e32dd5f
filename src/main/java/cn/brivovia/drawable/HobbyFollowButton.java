package cn.brivovia.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

final public class HobbyFollowButton {
    public static Drawable createFollowButtonDrawable(Context context) {
        SvgDrawable color = SvgLoader2.newDrawable(R.raw.ng_hobby_follow_btn_color);
        // Indices 0 to 2 recolour the tinted copy's parts in order. The copy is then combined with
        // the untinted drawable of the same resource.
        color.setColor(0, context.getResources().getColor(R.color.color_fb7217));
        color.setColor(1, context.getResources().getColor(R.color.transparent_00));
        color.setColor(2, context.getResources().getColor(R.color.color_fbfbff));
        return SvgLoader2.combine(SvgLoader2.getDrawable(R.raw.ng_hobby_follow_btn_color), color);
    }
}
