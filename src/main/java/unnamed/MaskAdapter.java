/*
 * Builds each row in code as a square ImageView, with no layout file. It holds the caller's array,
 * and reload rebinds every row after the caller changes its contents. A tap reports the row's
 * adapter position at the moment of the tap to the optional ItemClickListener. EffectFragment uses
 * it for its effect thumbnails too.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The shape thumbnails of ShapeFragment, one drawable a row; a tap reports the row's position.
 */
public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.Holder> {
    public final Context context;
    public final int[] drawables;
    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onClick(int position);
    }

    public MaskAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void reload() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp in pixels: at density 2.0 the size is 112 px and each margin is 112 / 8 = 14 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(drawables[position]);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time, not captured at bind time. It can be
                // NO_POSITION (-1) while the list is changing. With no listener set, taps are
                // ignored.
                itemClickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array's length is fixed, so the row count changes only if a new adapter is built.
        return drawables.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
