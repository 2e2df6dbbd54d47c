/*
 * Binds a list of EventCal items to RecyclerView rows inflated from event_item. onCreateViewHolder
 * builds an EventViewHolder, which caches the icon and title views once. onBindViewHolder then
 * fills those views for each position through bindEvent. The list reference is kept as given, so
 * the adapter reads whatever that list holds when rows are bound.
 */
package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennozo.kolombia.calendario.EventCal;
import com.zennozo.kolombia.calendario.R;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter {

    Context context;
    List events;

    /**
     * Looks up the two child views once per inflated row, so binds that reuse the holder skip
     * findViewById.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;

        EventViewHolder(View itemView){
            super(itemView);

            icon = itemView.findViewById(R.id.eventIcon);
            title= itemView.findViewById(R.id.eventTitle);
        }
    }

    public EventAdapter(Context context, List events){
        this.context = context;
        this.events = events;
    }

    @Override
    public int getItemCount() { return events.size(); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns EventViewHolder instances.
        bindEvent((EventViewHolder) holder, position);
    }

    public void bindEvent(EventViewHolder holder, int pos){

        EventCal event = (EventCal) events.get(pos);

        // Resolves the icon code as a drawable name in this package. getIdentifier returns 0 when
        // no drawable has that name.
        int resourceID = context.getResources().getIdentifier(event.getIcon(), "drawable", context.getPackageName());
        holder.icon.setImageResource(resourceID);
        holder.title.setText(event.getDateDesc() + " | " + event.getTitle());
        holder.title.setTextColor(event.getColorid());
        // Both branches are needed because holders are recycled. Without the VISIBLE reset, an
        // icon hidden for one item would stay hidden for the next item bound to that row.
        // INVISIBLE keeps the icon's space, so titles stay aligned.
        if(event.getId().equals("0")){
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public EventAdapter.EventViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still applies the layout params from event_item.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_item, viewGroup, false);

        return new EventViewHolder(v);
    }

}
