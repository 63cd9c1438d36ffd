/*
 * Lists subscription products with one row marked selected. Each bind looks up which of the six
 * configured sku ids in My_Pref matches the product, takes that slot's month and discount texts,
 * or the product title and no discount when none matches, and shows the store price. A tap moves
 * the selection, redraws the old and new rows and reports the new position and product to the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.List;

/**
 * The premium screen's subscriptions: each shows its month and discount text from the remote
 * settings (the sku_N slot it was configured in) and its price; one is selected, and a tap selects
 * another and tells the listener.
 */
public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.Holder> {
    public interface SkuSelectedListener {
        void onSkuSelected(int position, SkuDetails skuDetails);
    }

    private final Context context;
    private final List<SkuDetails> skus;
    /**
     * Adapter position of the highlighted row, given by the caller at construction and moved by
     * each tap.
     */
    private int selected;
    private SkuSelectedListener listener;

    public SkuAdapter(Context context, List<SkuDetails> skus, int selected) {
        this.context = context;
        this.skus = skus;
        this.selected = selected;
    }

    public void setOnSkuSelectedListener(SkuSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.lay_sku_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SkuDetails sku = skus.get(position);
        int slot = slotOf(sku.getSku());
        // The slot is 1-based, so slot 3 picks getMonth3() at array index 2; slot 0 means the id
        // is not configured, and the store title is shown instead.
        holder.month.setText(slot == 0 ? sku.getTitle() : new String[]{My_Pref.getMonth1(), My_Pref.getMonth2(),
                My_Pref.getMonth3(), My_Pref.getMonth4(), My_Pref.getMonth5(), My_Pref.getMonth6()}[slot - 1]);
        // Same slot lookup as the month, over the six discount texts; an unconfigured product
        // shows an empty discount.
        holder.discount.setText(slot == 0 ? "" : new String[]{My_Pref.getDiscount1(), My_Pref.getDiscount2(),
                My_Pref.getDiscount3(), My_Pref.getDiscount4(), My_Pref.getDiscount5(), My_Pref.getDiscount6()}[slot - 1]);
        holder.price.setText(sku.getPrice());
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // Both the old and the new row are rebound so that only the new one shows as selected;
            // the position is read at tap time because rows can shift after binding.
            int previous = selected;
            selected = holder.getAdapterPosition();
            notifyItemChanged(previous);
            notifyItemChanged(selected);
            if (listener != null) {
                listener.onSkuSelected(selected, skus.get(selected));
            }
        });
    }

    /** The sku_N slot (1 to 6) of the product id, or 0 when no slot holds it. */
    private static int slotOf(String sku) {
        // Slots are compared in order, so if two slots hold the same id, the lower slot wins.
        String[] slots = {My_Pref.getSku1(), My_Pref.getSku2(), My_Pref.getSku3(), My_Pref.getSku4(), My_Pref.getSku5(), My_Pref.getSku6()};
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].equals(sku)) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView month, price, discount;

        Holder(View view) {
            super(view);
            month = view.findViewById(R.id.sku_month_id);
            price = view.findViewById(R.id.sku_price_id);
            discount = view.findViewById(R.id.sku_discount_id);
        }
    }
}
