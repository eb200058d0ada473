/*
 * Reuses IconAdapter.Holder cells, so month pictures share the spinner_layout of the type picker.
 * Each list entry must be a numeric string: it names the asset file and also indexes the month
 * names.
 */
package picker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennozo.serbia.calendar.IconAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.util.List;

// The 12 built-in month pictures (assets us/img/N.png) with the month's name.
// The int the caller hands is its event type index, not a month: nothing is marked.
public class MonthAdapter extends RecyclerView.Adapter<IconAdapter.Holder> {
    private Context context;
    private List<String> months;

    public MonthAdapter(Context context, List<String> months, int selected) {
        this.context = context;
        this.months = months;
    }

    @Override
    public IconAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(IconAdapter.Holder holder, int position) {
        String month = months.get(position);
        // try-with-resources closes the asset stream. If the file cannot be opened, the image is
        // cleared so a recycled cell does not keep an old picture.
        try (InputStream in = context.getAssets().open("us/img/" + month + ".png")) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            holder.image.setImageBitmap(null);
        }
        // getMonths() is zero based in the default locale, so "0" gives January and "11" gives
        // December.
        holder.text.setText(new DateFormatSymbols().getMonths()[Integer.parseInt(month)]);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }
}
