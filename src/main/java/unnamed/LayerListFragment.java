/*
 * Looks up the canvas StickerView from the host activity by id each time it is needed, rather than
 * keeping it. refreshLayers copies the canvas's layer list into the adapter. During a drag, each
 * onMove step reorders the canvas and the adapter together and sets moved. When the drag ends,
 * clearView calls finishMove, which reports the layer at its final row once and clears the flag. A
 * tap selects the layer on the canvas and forwards onStickerClicked.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.R;
import free.xiaopo.flying.sticker.StickerView;

/**
 * The editor's layers panel: the canvas's layers, topmost first. A tap selects the layer as a tap
 * on the canvas would; dragging a row moves the layer in the stack, and the finished move is
 * reported to the editor as a layer change (one of its undo points).
 */
public class LayerListFragment extends Fragment implements LayerAdapter.LayerClickListener {
    public LayerAdapter adapter;
    /**
     * True from the first onMove step until clearView. A row picked up and dropped without moving
     * therefore reports nothing.
     */
    public boolean moved;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_layer_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.layer_recycler_id);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LayerAdapter(this);
        recycler.setAdapter(adapter);
        // Only up and down drags are enabled and the swipe directions are 0, so onSwiped is never
        // triggered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                moveLayer(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
                super.clearView(rv, viewHolder);
                // The position can be NO_POSITION (-1) if the row is gone; finishMove ignores
                // negative positions.
                finishMove(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(recycler);
        refreshLayers();
    }

    public StickerView getStickerView() {
        // Null while the fragment has no activity.
        return getActivity() == null ? null : (StickerView) getActivity().findViewById(R.id.stickerView);
    }

    public void refreshLayers() {
        StickerView stickerView = getStickerView();
        // Does nothing before the view exists or when there is no canvas.
        if (adapter != null && stickerView != null) {
            adapter.setLayers(stickerView.getStickers());
        }
    }

    /**
     * Positions count from the top, as the canvas's reorderSticker does.
     */
    public void moveLayer(int from, int to) {
        // Both lists take the same top-first indexes. The canvas is moved first, then the adapter.
        getStickerView().reorderSticker(from, to);
        adapter.moveLayer(from, to);
        moved = true;
    }

    public void finishMove(int position) {
        StickerView stickerView = getStickerView();
        // The operation listener is optional; without one the move is applied but not reported.
        if (moved && position >= 0 && stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerLayerChanged(adapter.layers.get(position));
        }
        // Cleared in every case, so the next drag starts fresh.
        moved = false;
    }

    @Override
    public void onLayerClicked(Editor layer) {
        StickerView stickerView = getStickerView();
        stickerView.selectSticker(layer);
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerClicked(layer);
        }
    }
}
