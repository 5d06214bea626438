package app.ui.adapters;

import android.view.View;

/**
 * Reads the owner's listener at click time, so setListener after binding still applies. Passes
 * holder.getAdapterPosition() as the position and always 1 as the click type.
 */
class ConsultantClickListener implements View.OnClickListener {
    final ConsultantStatusAdapter.ConsultantHolder holder;
    final ConsultantStatusAdapter owner;

    ConsultantClickListener(ConsultantStatusAdapter owner, ConsultantStatusAdapter.ConsultantHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onItemClick(this.holder.getAdapterPosition(), view, 1);
        }
    }
}
