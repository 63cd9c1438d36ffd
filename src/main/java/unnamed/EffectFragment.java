/*
 * Builds the effect panel: a horizontal list of effect thumbnails, a remove button and an opacity
 * slider, each forwarding to the host activity's BackgroundOptionListener, which is captured in
 * onAttach. The starting opacity travels in the arguments set by newInstance and is read in
 * onCreate, so the fragment must be made through newInstance. onViewCreated then wires the
 * controls. A chosen effect is sent as its drawable's resource entry name, not its id.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * The effect panel: effect drawables to lay over the background (sent by drawable name, which the
 * editor looks up again), the effect's opacity, and its removal.
 */
public class EffectFragment extends BaseFragment {
    /**
     * Array order is row order: a tapped row's position indexes straight into this array.
     */
    public static final int[] effectDrawables = {R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4};

    /**
     * The host activity, set in onAttach; every control of the panel reports to it.
     */
    public BackgroundOptionListener listener;
    /**
     * The current opacity; it starts at the value from the arguments and then follows the slider.
     */
    public int alpha;

    /**
     * Stores the opacity under "alpha", which onCreate reads back.
     */
    public static EffectFragment newInstance(int alpha) {
        EffectFragment fragment = new EffectFragment();
        Bundle args = new Bundle();
        args.putInt("alpha", alpha);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setSticker(Editor sticker) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attaching fail with the exception
        // below.
        if (context instanceof BackgroundOptionListener) {
            listener = (BackgroundOptionListener) context;
        } else {
            throw new RuntimeException(" must implement BackgroundOptionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 255 when the key is absent. It relies on arguments having been set, as
        // newInstance does.
        alpha = getArguments().getInt("alpha", 255);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_effect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.effect_recycler_id);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        MaskAdapter adapter = new MaskAdapter(getActivity(), effectDrawables);
        // getResourceEntryName turns the id into its bare resource name, so R.drawable.effect_1 is
        // sent as "effect_1".
        adapter.setOnItemClickListener(position -> listener.onEffectSelected(getResources().getResourceEntryName(effectDrawables[position])));
        recycler.setAdapter(adapter);
        view.findViewById(R.id.effect_remove_id).setOnClickListener(v -> listener.onEffectRemoved());
        SeekBar opacity = view.findViewById(R.id.effect_opacity_seekbar_id);
        // The progress is set before the change listener is attached, so the starting value is not
        // echoed back to the host.
        opacity.setProgress(alpha);
        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // No fromUser check here, so programmatic moves of the slider are forwarded as
                // well as user drags.
                alpha = progress;
                listener.onEffectOpacityChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
