/*
 * Shows the category list as icon-and-name rows in a RecyclerView, casting each entry to
 * CategoryItem and taking its drawable and display name. The row at selectedIndex, fixed at
 * construction, gets a translucent blue background.
 */
package com.zennozo.kolombia.calendario;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.CategoryItem;

import java.util.List;

/** The category icons with their names for the icon picker; the selected one is highlighted. */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View v) {
            super(v);
            icon = v.findViewById(R.id.itemIcon);
            name = v.findViewById(R.id.itemName);
        }
    }

    private final Context context;
    private final List categoryItems;
    /**
     * This is never changed after construction, so moving the highlight needs a new adapter; an
     * index outside the list highlights nothing.
     */
    private final int selectedIndex;

    public IconAdapter(Context context, List categoryItems, int selectedIndex) {
        this.context = context;
        this.categoryItems = categoryItems;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryItem item = (CategoryItem) categoryItems.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.name.setText(item.getName());
        // The background is set on every bind, including back to transparent, so a recycled row
        // does not keep the highlight of the row it showed before.
        holder.itemView.setBackgroundColor(position == selectedIndex ? 0x552196F3 : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }
}
