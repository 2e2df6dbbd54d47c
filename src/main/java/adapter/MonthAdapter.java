/*
 * Binds a list of month entries to picture-and-name rows of a RecyclerView. Each entry string is
 * used twice: as the asset file name of the small picture, and, parsed as an integer, as the index
 * into the month_names array read once in the constructor. Rows are inflated from month_item and
 * filled in onBindViewHolder.
 */
package adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennozo.kolombia.calendario.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The 12 bundled month pictures for the month picker. Entries are the month indexes "0" to "11";
 * each shows assets/us/img/small/&lt;entry&gt;.jpg and the month's name.
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View v) {
            super(v);
            image = v.findViewById(R.id.monthImage);
            name = v.findViewById(R.id.monthName);
        }
    }

    private final Context context;
    private final List monthEntries;
    private final String[] monthNames;

    public MonthAdapter(Context context, List monthEntries) {
        this.context = context;
        this.monthEntries = monthEntries;
        this.monthNames = context.getResources().getStringArray(R.array.month_names);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.month_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String entry = (String) monthEntries.get(position);
        // Try-with-resources closes the stream whether decoding succeeds or not.
        try (InputStream in = context.getAssets().open("us/img/small/" + entry + ".jpg")) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // Clearing the image matters for recycled holders: without it, a row whose picture is
            // missing would keep the previous month's picture.
            holder.image.setImageDrawable(null);
        }
        // The entry must be numeric text within the array's range, e.g. "2" shows monthNames[2];
        // any other text throws.
        holder.name.setText(monthNames[Integer.parseInt(entry)]);
    }

    @Override
    public int getItemCount() {
        return monthEntries.size();
    }
}
