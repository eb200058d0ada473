/*
 * Binds a list of IconItem entries into spinner_layout cells for a RecyclerView. Each cell shows
 * an icon and its name, and the cell at the fixed selected position gets a light grey background.
 */
package com.zennozo.serbia.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import util.IconItem;

// The event type icons of the picker, the selected one marked
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.Holder> {
    private ArrayList<IconItem> items;
    /**
     * Adapter position to highlight. It is set once in the constructor and not changed here.
     */
    private int selected;

    public IconAdapter(Context context, ArrayList<IconItem> items, int selected) {
        this.items = items;
        this.selected = selected;
    }

    // One grid item of spinner_layout: an icon and its name
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;

        public Holder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_layout, parent, false));
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IconItem item = items.get(position);
        holder.image.setImageResource(item.getIconResId());
        holder.text.setText(item.getName());
        // The transparent branch is needed because holders are recycled: a cell that once showed
        // the selected item would otherwise keep its grey background.
        holder.itemView.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
