package app.core.driver.screen.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Supplier;

import a.f.e.h.g.DriverMainViewModel;

/** Lists the addresses that the screen's view model shows, one row each. */
public class AddressesAdapter extends RecyclerView.Adapter<AddressesAdapter.Holder> {
    /** The view model's list: the screen's presenter changes it, then has the adapter notified. */
    public final List<String> addresses;

    public AddressesAdapter(Supplier<? extends DriverMainViewModel> viewModel) {
        addresses = viewModel.get().getAddresses();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(16, 12, 16, 12);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(addresses.get(position));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView row) {
            super(row);
        }
    }
}
