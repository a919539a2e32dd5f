/*
 * List adapter for MenuPopup rows, one row per string, reusing convertView through the ViewHolder
 * stored as its tag. Each bind picks a top, middle or bottom background by position and uses the
 * highlight colour when the text equals selectedItem. It shows a divider on every row but the
 * last. A new MenuItemClickListener is set on the label on each bind, so a recycled row reports
 * its current position. The adapter also holds the popup and listener so the click path can reach
 * them.
 */
package cn.brivovia.gamemanager.game.open.menu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.open.menu.MenuPopup.MenuListener;
import cn.brivovia.gamemanager.game.open.menu.MenuPopup.ViewHolder;
import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

final class MenuAdapter extends BaseAdapter {
    final Context context;
    final MenuListener listener;
    final String[] items;
    final PopupWindow popup;
    final String selectedItem;

    MenuAdapter(String[] items, Context context, String selectedItem, MenuListener menuListener, PopupWindow popupWindow) {
        this.items = items;
        this.context = context;
        this.selectedItem = selectedItem;
        this.listener = menuListener;
        this.popup = popupWindow;
    }

    @Override
    public final int getCount() {
        return this.items.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's layout size attributes from the XML are not
            // kept and ListView applies its own.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.pop_list_item, null, false);
            holder.label = (TextView) convertView.findViewById(R.id.text);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first-row check comes first. With a single item, row 0 gets the top background yet
        // still hides its divider as the last row.
        if (position == 0) {
            ViewUtils.setBackground(holder.label, ContextCompat.getDrawable(this.context, R.drawable.list_menu_top));
        } else if (position == this.items.length - 1) {
            ViewUtils.setBackground(holder.label, ContextCompat.getDrawable(this.context, R.drawable.list_menu_bottom));
        } else {
            ViewUtils.setBackground(holder.label, ContextCompat.getDrawable(this.context, R.drawable.list_menu_middle));
        }
        // selectedItem must not be null, since equals is called on it. Several rows with the same
        // text are all highlighted.
        if (this.selectedItem.equals(this.items[position])) {
            holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.color_f67b29));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(this.context, R.color.color_66));
        }
        if (position == this.items.length - 1) {
            // The last row has no divider.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.label.setText(this.items[position]);
        // Replaced on every bind, so a reused row never keeps the position from its earlier
        // binding.
        holder.label.setOnClickListener(new MenuItemClickListener(this, position, holder));
        return convertView;
    }
}
