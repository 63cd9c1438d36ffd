package free.flyermaker.postermaker.withnameandimage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.TemplateServer;

/**
 * The start command (README "Start the app"), not a test: surefire runs it only when named with -Dtest=StartApp.
 * It starts the template server stand-in, points the settings at it, launches the manifest's launcher activity,
 * runs the main looper as a device would, launches every activity the app starts (permissions granted, the camera
 * answering with a photo) and hands each result back, and writes a PNG of the screen shown (printing a toast's
 * text). -Dtaps=id1,id2 taps those view ids in turn, with a PNG after each ("id#N" taps row N of a list,
 * "id#N#child" a view in that row, a word the button showing it, "id!" a finger's touch in the middle of that
 * view, "back" the device's Back).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The head of the deque is the activity on screen. Controllers started for a result are also
     * kept in forResult, so their result is handed back when they finish.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<ActivityController<? extends Activity>> forResult = new HashSet<>();
    private final File out = new File(System.getProperty("screens", "target/screens"));
    private int shot;
    private Toast toast;

    @Test
    public void run() throws Exception {
        // Writes back the port actually bound, which differs when 0 is asked for, so later readers
        // of the property see the real one.
        TemplateServer server = TemplateServer.start(Integer.parseInt(System.getProperty("templateServer.port", "8090")));
        System.setProperty("templateServer.port", String.valueOf(server.getPort()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Grants every permission the manifest requests so no prompt blocks the run.
            // requestedPermissions is null when the manifest requests none.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            // The device's camera app, which answers a capture with a photo (see settle).
            ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
            IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
            if (System.getProperty("qualifiers") != null) { // the device, e.g. w411dp-h731dp (default 320x470 dp)
                RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
            }
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle();
            screenshot();
            String taps = System.getProperty("taps", "");
            // An empty taps property means no taps. Otherwise the names are split on commas.
            for (String name : taps.isEmpty() ? new String[0] : taps.split(",")) {
                if (name.trim().equals("back")) {
                    top().onBackPressed();
                    settle();
                    screenshot();
                    continue;
                }
                // A "!" anywhere in the name marks a touch, and it is removed before the view is
                // looked up.
                boolean finger = name.trim().endsWith("!");
                View view = findTarget(app, name.trim().replace("!", ""));
                if (view == null) {
                    System.out.println("no view " + name + " on " + top().getClass().getSimpleName());
                    continue;
                }
                if (finger) { // a finger down and up in the middle of the view
                    long now = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                    settle();
                    screenshot();
                    continue;
                }
                // A matched view such as a text label may not be clickable itself. The loop climbs
                // to its nearest clickable ancestor, or to the topmost view if there is none.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle();
                screenshot();
            }
        } finally {
            server.stop();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component whose class is an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper in 100 ms steps, each also 100 ms of real time for background threads, until 4 s pass with nothing new. */
    private void settle() throws Exception {
        // quiet counts the rounds that had nothing new, and every event resets it to 0. settle
        // returns only after 40 uneventful rounds (4 s), so it keeps running as long as events
        // keep coming.
        for (int quiet = 0; quiet < 40; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Activity current = top();
            // A start is read from both lists together so they stay in step. The for-result entry
            // is read only when a start exists.
            Intent next = shadowOf(current).getNextStartedActivity(); // each start is listed twice: all, and with its code
            ShadowActivity.IntentForResult started = next == null ? null : shadowOf(current).getNextStartedActivityForResult();
            // Answers a capture the way a camera app does: it writes a 480×640 JPEG to the
            // EXTRA_OUTPUT URI and returns RESULT_OK with no data.
            if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                Bitmap photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Color.rgb(0x26, 0xA6, 0x9A));
                try (OutputStream stream = current.getContentResolver().openOutputStream(next.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                }
                System.out.println("CAMERA photo -> " + next.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
                shadowOf(current).receiveResult(next, Activity.RESULT_OK, null);
                quiet = 0;
            } else if (next != null && next.getComponent() != null) {
                // Only the app's own activities and com.karumi classes are launched. Any other
                // start, such as a chooser or the store, is read and dropped.
                if (next.getComponent().getPackageName().equals(current.getPackageName()) || next.getComponent().getClassName().startsWith("com.karumi")) {
                    // The caller is paused and stopped before the next activity is created, in
                    // device order.
                    stack.peek().pause().stop();
                    launch(next);
                    // A plain startActivity records request code -1, so only a code of 0 or more
                    // means the caller waits for a result.
                    if (started != null && started.requestCode >= 0) {
                        forResult.add(stack.peek());
                    }
                    quiet = 0;
                }
            } else if (current.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                ActivityController<? extends Activity> below = stack.peek().restart();
                // The result is delivered after restart and before resume, the same order a device
                // uses.
                if (forResult.remove(done)) { // the caller gets the result before it shows again
                    shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                below.resume();
                quiet = 0;
            }
        }
    }

    /** A tap: a view id name, "id#N" (row N of that list), "id#N#child" (a view in that row), or a button's word. */
    private View findTarget(Application app, String name) {
        String[] parts = name.split("#");
        // getIdentifier gives 0 for an unknown name. findView then returns null and the name is
        // tried as a button's text.
        View view = findView(app.getResources().getIdentifier(parts[0], "id", app.getPackageName()));
        if (view == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Searches an open dialog when one is showing, and otherwise the activity.
            view = findText(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), name);
        }
        if (view instanceof RecyclerView && parts.length > 1) {
            RecyclerView list = (RecyclerView) view;
            int position = Integer.parseInt(parts[1]);
            // Scrolls the row into the layout and lets the looper bind it. The row is null if it
            // still has not been laid out.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row == null || parts.length < 3) {
                return row == null ? null : row.itemView;
            }
            return row.itemView.findViewById(app.getResources().getIdentifier(parts[2], "id", app.getPackageName()));
        }
        return view;
    }

    private View findText(View view, String text) {
        // A match must be shown, and its trimmed text must equal the name, ignoring case.
        if (view instanceof TextView && view.isShown() && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View findView(int id) {
        if (id == 0) {
            return null;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? findShown(dialog.getWindow().getDecorView(), id) : null;
        return view != null ? view : findShown(top().getWindow().getDecorView(), id);
    }

    /** The view with that id that is on screen (a pager keeps its other pages attached off screen). */
    private View findShown(View view, int id) {
        // getGlobalVisibleRect is false for a view that is hidden or entirely off screen, so pages
        // a pager keeps attached but out of view are skipped.
        if (view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void screenshot() throws Exception {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        // At least 1×1, because createBitmap rejects a zero width or height, which a root gets
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // Dims the activity with half-transparent black (alpha 0x80), then draws the dialog
            // centred on top.
            canvas.drawColor(0x80000000);
            canvas.translate((bitmap.getWidth() - dialogRoot.getWidth()) / 2f, (bitmap.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        out.mkdirs();
        // A two-digit counter prefix keeps the files in the order taken, for example "00-"
        // followed by the activity name.
        File file = new File(out, String.format("%02d-%s.png", shot++, activity.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("SCREEN " + activity.getClass().getName() + " -> " + file.getPath());
        // Prints each toast only once by remembering the last instance that was printed.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
    }
}
