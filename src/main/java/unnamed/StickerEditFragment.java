package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Turns the sticker edit controls into integer codes for the host activity. Each arrow button
 * sends 7 for left, 8 for right, 9 for down or 10 for up while its view reports pressed, and sends
 * onMoveFinished otherwise. The duplicate control sends 2. The host must implement
 * StickerEditListener, which is captured in onAttach before any view callback uses it.
 */
public class StickerEditFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    public ImageView leftButton;
    public ImageView rightButton;
    public ImageView downButton;
    public ImageView upButton;
    public ImageView duplicateTextView;
    public StickerEditListener listener;

    /**
     * Called through the left button's RepeatTouchListener. Each call with a pressed view sends
     * move code 7, and a call with an unpressed view sends onMoveFinished instead.
     */
    private void handleLeftPress(View view) {
        if (view.isPressed()) {
            listener.onControlClicked(7);
        } else {
            listener.onMoveFinished();
        }
    }

    /**
     * Same pattern as handleLeftPress, with move code 8.
     */
    private void handleRightPress(View view) {
        if (view.isPressed()) {
            listener.onControlClicked(8);
        } else {
            listener.onMoveFinished();
        }
    }

    /**
     * Same pattern as handleLeftPress, with move code 9.
     */
    private void handleDownPress(View view) {
        if (view.isPressed()) {
            listener.onControlClicked(9);
        } else {
            listener.onMoveFinished();
        }
    }

    /**
     * Same pattern as handleLeftPress, with move code 10.
     */
    private void handleUpPress(View view) {
        if (view.isPressed()) {
            listener.onControlClicked(10);
        } else {
            listener.onMoveFinished();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        leftButton = view.findViewById(R.id.btn_left_id);
        rightButton = view.findViewById(R.id.btn_right_id);
        downButton = view.findViewById(R.id.btn_down_id);
        upButton = view.findViewById(R.id.btn_up_id);
        duplicateTextView = view.findViewById(R.id.lay_dupliText_id);
        // Only the duplicate control gets this fragment as its click listener here, so onClick
        // receives its id and sends code 2.
        duplicateTextView.setOnClickListener(this);
        // Each arrow gets its own RepeatTouchListener with the same two arguments. The lambda
        // passes the touched view to that direction's handler, so the fragment's own onTouch is
        // not attached to these buttons here.
        leftButton.setOnTouchListener(new RepeatTouchListener(10, 10, touched -> handleLeftPress(touched)));
        rightButton.setOnTouchListener(new RepeatTouchListener(10, 10, touched -> handleRightPress(touched)));
        downButton.setOnTouchListener(new RepeatTouchListener(10, 10, touched -> handleDownPress(touched)));
        upButton.setOnTouchListener(new RepeatTouchListener(10, 10, touched -> handleUpPress(touched)));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement StickerEditListener makes the attach throw, rather than
        // leaving listener null for later callbacks.
        if (context instanceof StickerEditListener) {
            listener = (StickerEditListener) context;
        } else {
            throw new RuntimeException(" must implement OnEditFragmentToActivityInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The attachToRoot argument is false because the fragment manager adds the returned view
        // to the container itself.
        return layoutInflater.inflate(R.layout.lay_fragment_sticker_edit, viewGroup, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lay_edit_id) {
            listener.onControlClicked(1);
        } else if (view.getId() == R.id.lay_dupliText_id) {
            listener.onControlClicked(2);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_UP ends the touch and sends no move code.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            listener.onMoveFinished();
            return true;
        }
        // Any action other than ACTION_UP, such as down or move, maps the view id to its move
        // code. An unknown id still consumes the event but notifies nobody.
        int id = view.getId();
        if (id == R.id.btn_down_id) {
            listener.onControlClicked(9);
            return true;
        } else if (id == R.id.btn_left_id) {
            listener.onControlClicked(7);
            return true;
        } else if (id == R.id.btn_right_id) {
            listener.onControlClicked(8);
            return true;
        } else if (id != R.id.btn_up_id) {
            return true;
        } else {
            listener.onControlClicked(10);
            return true;
        }
    }

    public interface StickerEditListener {
        void onControlClicked(int code);

        void onMoveFinished();
    }
}
