/*
 * ArrayAdapter that draws each IconItem's icon and name in the given layout, which must contain
 * R.id.image and R.id.text. The open drop-down list uses the same view as the closed spinner.
 */
package util;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennozo.serbia.calendar.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<IconItem> {
    private int layout;
    private Resources res;

    public SpinnerAdapter(Context context, int layout, ArrayList<IconItem> items, Resources res) {
        super(context, layout, items);
        this.layout = layout;
        // Resources used to load the icon drawables; getDrawable is called with a null theme.
        this.res = res;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one, so every call must reset both the image and
        // the text.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        IconItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.image)).setImageDrawable(res.getDrawable(item.getIconResId(), null));
        ((TextView) row.findViewById(R.id.text)).setText(item.getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
