/*
 * Keeps its own reversed copy of the canvas's layer list: setLayers rebuilds the copy, and
 * moveLayer keeps it in step while a row is dragged. Rows are bound by layer type, and a tap hands
 * the layer object itself to the LayerClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the layers panel, topmost layer first: a text layer shows its text, a picture
 * layer its image.
 */
public class LayerAdapter extends RecyclerView.Adapter<LayerAdapter.Holder> {
    public interface LayerClickListener {
        void onLayerClicked(Editor layer);
    }

    /**
     * Index 0 is the topmost layer: a canvas list [background, text, logo] is held as [logo, text,
     * background].
     */
    public final List<Editor> layers = new ArrayList<>();
    public final LayerClickListener clickListener;

    public LayerAdapter(LayerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Takes the canvas's list (bottom first) and shows it top first.
     */
    public void setLayers(List<Editor> canvasLayers) {
        layers.clear();
        for (int i = canvasLayers.size() - 1; i >= 0; i--) {
            layers.add(canvasLayers.get(i));
        }
        notifyDataSetChanged();
    }

    public void moveLayer(int from, int to) {
        // The row is removed and then inserted at the target, so moving 0 to 2 in [A, B, C] gives
        // [B, C, A]. An index outside the list throws.
        layers.add(to, layers.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_item_layer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Editor layer = layers.get(position);
        if (layer instanceof TextSticker) {
            // Rows are recycled, so the thumbnail is cleared; otherwise a picture from an earlier
            // binding would stay on a text row.
            holder.thumb.setImageDrawable(null);
            holder.name.setText(((TextSticker) layer).getText());
        } else {
            holder.thumb.setImageDrawable(layer.getDrawable());
            holder.name.setText(R.string.layer_image_editorcore);
        }
        // The click captures the layer object, not the position, so it still reports the right
        // layer after rows move.
        holder.itemView.setOnClickListener(v -> clickListener.onLayerClicked(layer));
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.layer_thumb_id);
            name = itemView.findViewById(R.id.layer_name_id);
        }
    }
}
