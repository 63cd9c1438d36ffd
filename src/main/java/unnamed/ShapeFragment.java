/*
 * Fragment offering a horizontal list of mask shapes and an opacity seek bar. The host must
 * implement ShapeEditListener, which onAttach enforces. newInstance stores a starting opacity in
 * the arguments, onCreate reads it back, and onViewCreated applies it to the seek bar and wires
 * both the bar and the mask list to the listener. Clicking a mask maps its position to a ShapeType
 * and reports it; moving the bar reports the new progress as the background opacity.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.R;

public class ShapeFragment extends BaseFragment {
    /**
     * Fifteen drawables are shown in the mask list, and an item's index here is the position that
     * a click passes to selectShape.
     */
    public static int[] maskDrawables = {R.drawable.squre_pm, R.drawable.msk_1_pm, R.drawable.msk_2_pm, R.drawable.msk_4_pm, R.drawable.msk_5_pm, R.drawable.msk_6_pm, R.drawable.msk_7_pm, R.drawable.msk_8_pm, R.drawable.msk_9_pm, R.drawable.msk_10_pm, R.drawable.msk_11_pm,
            R.drawable.msk_12_pm, R.drawable.msk_13_pm, R.drawable.msk_14_pm, R.drawable.msk_15_pm};

    public MaskAdapter adapter;
        /**
         * Initial seek bar progress, read from the arguments in onCreate; later bar moves do not
         * update this field.
         */
        public int opacity;

        /**
         * Set from the host context in onAttach; each callback checks it for null before use.
         */
        public ShapeEditListener listener;

        public SeekBar opacitySeekBar;

        /**
         * Maps a list position to a ShapeType and reports it, for example position 2 gives CIRCLE;
         * positions 0 to 17 each have a type, and any other position returns without a callback.
         */
        private void selectShape(int position) {
            if (listener != null) {
                ShapeIcons.ShapeType shapetype;
                switch (position) {
                    case 0:
                        shapetype = ShapeIcons.ShapeType.SQUARE;
                        break;
                    case 1:
                        shapetype = ShapeIcons.ShapeType.ROUND_RECT;
                        break;
                    case 2:
                        shapetype = ShapeIcons.ShapeType.CIRCLE;
                        break;
                    case 3:
                        shapetype = ShapeIcons.ShapeType.TRIANGLE;
                        break;
                    case 4:
                        shapetype = ShapeIcons.ShapeType.HEXAGON;
                        break;
                    case 5:
                        shapetype = ShapeIcons.ShapeType.STAR;
                        break;
                    case 6:
                        shapetype = ShapeIcons.ShapeType.STAR_2;
                        break;
                    case 7:
                        shapetype = ShapeIcons.ShapeType.VERY_STAR;
                        break;
                    case 8:
                        shapetype = ShapeIcons.ShapeType.MULTI_STAR;
                        break;
                    case 9:
                        shapetype = ShapeIcons.ShapeType.ROUND_STAR;
                        break;
                    case 10:
                        shapetype = ShapeIcons.ShapeType.HEART;
                        break;
                    case 11:
                        shapetype = ShapeIcons.ShapeType.PENTAGON;
                        break;
                    case 12:
                        shapetype = ShapeIcons.ShapeType.GEAR;
                        break;
                    case 13:
                        shapetype = ShapeIcons.ShapeType.SEXY_CIRCLE;
                        break;
                    case 14:
                        shapetype = ShapeIcons.ShapeType.FLOWER_1;
                        break;
                    case 15:
                        shapetype = ShapeIcons.ShapeType.FLOWER_2;
                        break;
                    case 16:
                        shapetype = ShapeIcons.ShapeType.FLOWER_3;
                        break;
                    case 17:
                        shapetype = ShapeIcons.ShapeType.STAMP;
                        break;
                    default:
                        return;
                }
                listener.onShapeSelected(shapetype);
            }

        }

    /**
     * The opacity travels in the arguments bundle, so it survives fragment recreation; onCreate
     * reads it back under the same "opacity" key.
     */
    public static ShapeFragment newInstance(int opacity) {
        ShapeFragment fragment = new ShapeFragment();
        Bundle args = new Bundle();
        args.putInt("opacity", opacity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setSticker(Editor sticker) {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        opacitySeekBar = view.findViewById(R.id.opacity_seekbar_tab1_id);
        ImageButton btnBackgound = view.findViewById(R.id.btn_Bg_id);
        setupMaskList(view);
        // Progress is set before the change listener is attached, so this initial value is not
        // reported to the listener.
        opacitySeekBar.setProgress(opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int opacity, boolean fromUser) {
                if (ShapeFragment.this.listener != null) {
                    // The progress value, whose parameter shadows the opacity field, is sent for
                    // user and programmatic changes alike.
                    ShapeFragment.this.listener.onBackgroundOpacityChanged(opacity);
                }
            }
        });
    }

    public final void setupMaskList(View view) {
        // The adapter receives the host activity as its context and the shared maskDrawables
        // array.
        adapter = new MaskAdapter(getActivity(), maskDrawables);
        RecyclerView maskList = view.findViewById(R.id.recylr_mask_id);
        maskList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        maskList.setHasFixedSize(false);
        maskList.setAdapter(adapter);
        adapter.reload();
        // The click listener is attached after reload, and each click forwards its item position
        // to selectShape.
        adapter.setOnItemClickListener(new MaskAdapter.ItemClickListener() {
            public void onClick(int position) {
                selectShape(position);
            }
        });


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a ShapeEditListener makes attach throw a RuntimeException, so the
        // fragment cannot run without one.
        if (context instanceof ShapeEditListener) {
            this.listener = (ShapeEditListener) context;
            return;
        }
        throw new RuntimeException(" must implement OnEffectFragmentToActivityInteractionListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the key is absent, but getArguments() must be non-null, so the
        // fragment needs to be created through newInstance.
        this.opacity = getArguments().getInt("opacity",0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the parent, since the fragment manager adds the returned
        // view itself.
        return layoutInflater.inflate(R.layout.lay_fragment_pro_shape, viewGroup, false);
    }

    /**
     * Static accessor for the listener field, which is null before onAttach.
     */
    public static ShapeEditListener listenerOf(ShapeFragment fragment) {
        return fragment.listener;
    }
}
