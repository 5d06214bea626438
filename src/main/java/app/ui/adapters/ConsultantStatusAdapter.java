/*
 * Lists consultant names in a RecyclerView and reports row clicks to an optional listener. Each
 * bind sets the name text and attaches a ConsultantClickListener. That listener reads this
 * adapter's listener field when the click happens and passes the holder's current adapter
 * position. Because of that, setListener can be called before or after rows are bound.
 */
package app.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ConsultantListModel;

import java.util.ArrayList;

public class ConsultantStatusAdapter extends RecyclerView.Adapter<ConsultantStatusAdapter.ConsultantHolder> {
    private Activity activity;
    private ArrayList<ConsultantListModel> consultants = new ArrayList();
    /**
     * Package-private so ConsultantClickListener can read it; null until setListener is called,
     * and clicks are ignored while it is null.
     */
    OnConsultantClickListener listener;

    public class ConsultantHolder extends RecyclerView.ViewHolder {
        TextView statusName;
        LinearLayout statusLayout;

        public ConsultantHolder(View itemView) {
            super(itemView);
            this.statusName = (TextView) itemView.findViewById(R.id.txtSelectConsultantStatusName);
            this.statusLayout = (LinearLayout) itemView.findViewById(R.id.lvSelectedStatus);
        }
    }

    public interface OnConsultantClickListener {
        /**
         * ConsultantClickListener always passes 1 as clickType and the holder's adapter position
         * at the time of the click.
         */
        void onItemClick(int position, View view, int clickType);
    }

    public ConsultantStatusAdapter(Activity activity, ArrayList<ConsultantListModel> consultants) {
        this.activity = activity;
        this.consultants = consultants;
    }

    @Override
    public int getItemCount() {
        return this.consultants.size();
    }

    /**
     * The id is just the position, so an item's id changes if the list is reordered or an item is
     * inserted before it.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Takes effect for rows already bound, since click listeners look the field up on every click.
     */
    public void setListener(OnConsultantClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ConsultantHolder holder, int position) {
        holder.statusName.setText(this.consultants.get(position).getName());
        // The listener is attached to the inner status layout, not the whole row, so only taps
        // inside it are reported.
        holder.statusLayout.setOnClickListener(new ConsultantClickListener(this, holder));
    }

    @Override
    public ConsultantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsultantHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_consultant_status, parent, false));
    }
}
