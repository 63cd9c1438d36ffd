/*
 * Fragment that shows a horizontal font list and lets the user import more fonts. The list is
 * built from a resource array of font names plus the files in the app's font directory. Tapping
 * the picker layout opens a system file chooser; onActivityResult copies the chosen file into the
 * font directory, rebuilds the adapter and scrolls to the end. Font taps are forwarded to the host
 * activity, which must implement FontSelectionListener. The editor's selected item decides which
 * font the adapter marks as selected, and this is applied only once the view and adapter exist.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.LogoApplication_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FontPickerFragment extends Fragment {

    public LinearLayout pickerLayout;
    public FontSelectionListener listener;
    public Editor editor;
    public boolean attached = false;
    public RecyclerView fontRecycler;
    public FontAdapter fontAdapter;

    /**
     * Request code that pairs the chooser launched in onViewCreated with the result handled in
     * onActivityResult.
     */
    private static final int PICK_FONT_FILES = 12345;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only this picker's request with RESULT_OK is handled; a cancelled pick changes nothing.
        if(requestCode == PICK_FONT_FILES && resultCode == Activity.RESULT_OK) {
            Uri uri = intent.getData();
            try {
                copyToFontDir(uri);
                initAdapter();
                // The scroll waits for the next layout pass, when the rebuilt adapter's items have
                // been laid out, and the listener removes itself so later layouts do not scroll
                // again.
                fontRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Scroll to the end of the RecyclerView
                        fontRecycler.scrollToPosition(fontRecycler.getAdapter().getItemCount() - 1);
                        fontRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

            } catch(IOException e) {
                // A failed copy is logged and reported; the list is not rebuilt.
                e.printStackTrace();
                Toast.makeText(getContext(), "Font could not be imported", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Copies the picked content into the font directory under its display name, overwriting any
     * file of the same name, and returns a file Uri to the copy; a failed copy is deleted.
     */
    public static Uri copyToFontDir(Uri uri) throws IOException {
        String filename = getFileName(uri);
        // Keep only the last path component so a provider-supplied name cannot leave the font directory
        filename = new File(filename).getName();
        // The method is static, so it reaches the font directory and the content resolver through
        // the application instance rather than the fragment.
        File fontFile = new File(FontDirectory.getFontDir(LogoApplication_fpm.peekInstance()), filename);
        // createNewFile does nothing when the file already exists; the FileOutputStream below
        // truncates it in either case, which is how a same-named font gets replaced.
        fontFile.createNewFile();

        try (OutputStream out = new FileOutputStream(fontFile);
             InputStream in = LogoApplication_fpm.peekInstance().getContentResolver().openInputStream(uri)) {
            copyStream(in, out);
            out.flush();
        } catch (IOException e) {
            // A partly written copy is not left in the font directory.
            fontFile.delete();
            throw e;
        }
        return Uri.fromFile(fontFile);
    }

    public static long copyStream(InputStream from, OutputStream to) throws IOException {
        // Copies in 8192-byte chunks and returns the byte count; for example, a 20000-byte font is
        // typically read as 8192, 8192 and 3616 bytes.
        byte[] buf = new byte[8192];
        long total = 0;
        while (true) {
            int r = from.read(buf);
            // read returns -1 at end of stream, which ends the loop.
            if (r <= 0) {
                break;
            }
            to.write(buf, 0, r);
            total += r;
        }
        return total;
    }

    public static String getExtension(Uri uri) {
        // Gives the extension the platform maps to the provider's MIME type, or null when no
        // extension is mapped.
        String mimeType = LogoApplication_fpm.peekInstance().getContentResolver().getType(uri);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(mimeType);
    }

    public static String getFileName(Uri uri) {
        String fileName = queryDisplayName(uri);
        // When the provider reports no display name, the Uri's last path segment becomes the name.
        if (fileName == null) {
            String extension = getExtension(uri);
            String tempFileName = "temp_file" + (extension != null ? "." + extension : "");
            tempFileName = uri.getLastPathSegment();
            fileName = tempFileName;
        } else {
            // A display name without a dot gets the MIME-derived extension appended; for example,
            // "Roboto" becomes "Roboto.ttf" when the type maps to ttf.
            if (!fileName.contains(".")) {
                String extension = getExtension(uri);
                fileName += "." + extension;
            }
        }
        return fileName;
    }

    public static String queryDisplayName(Uri uri) {
        // The cursor is closed on every return path.
        try (Cursor cursor = LogoApplication_fpm.peekInstance().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // An empty cursor, or one without the display-name column, gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    return cursor.getString(nameIndex);
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pickerLayout = view.findViewById(R.id.lv_id);
        fontRecycler = view.findViewById(R.id.font_recycler_id);
        fontRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        initAdapter();

        // Re-applies the stored editor now that the recycler and adapter exist; onAttach has
        // already set attached, so refreshFonts runs here.
        setEditor(editor);

        pickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*"); // Set the MIME type of files to pick (can be changed to specific types)
                startActivityForResult(Intent.createChooser(intent, "Choose a file"), PICK_FONT_FILES);
            }
        });
    }

    public final void initAdapter(){
        // mkdir creates only the last directory level, not any missing parents.
        File fontdir = FontDirectory.getFontDir(getActivity());
        if(!fontdir.exists()){
            fontdir.mkdir();
        }
        String[] fonts = getResources().getStringArray(R.array.fonts_array);
        // listFiles returns null if the directory cannot be read, and that value is passed to the
        // adapter unchanged.
        File[] fontfile = fontdir.listFiles();

        // Selections are forwarded to the activity listener set in onAttach; the listener field is
        // read when a font is tapped.
        fontAdapter = new FontAdapter(fonts, fontfile, getContext(), new FontSelectionListener() {
            @Override
            public void onFontSelected(String fontName, Typeface typeface) {
                listener.onFontSelected(fontName, typeface);
            }
        });
        fontRecycler.setAdapter(fontAdapter);
    }

    public final void refreshFonts() {
        // Does nothing until the editor, recycler and adapter all exist, or when the editor has no
        // selected item.
        if(editor != null && fontRecycler!=null && fontAdapter != null) {
            if(editor.getSelectedItem() != null) {
                fontAdapter.setSelectedFont(editor.getSelectedItem().getFontName());
            }
        }
    }

    public void setEditor(Editor editor) {
        this.editor = editor;
        // Before attachment only the editor is stored; onViewCreated later calls setEditor again
        // to apply it.
        if(attached) {
            refreshFonts();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
        // Attaching to a host that does not implement FontSelectionListener fails with a
        // RuntimeException.
        if (context instanceof FontSelectionListener) {
            listener = (FontSelectionListener) context;
        } else {
            throw new RuntimeException(" must implement OnEditFragmentToActivityInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AdInitializer(getContext());
        getResources().getStringArray(R.array.fonts_array);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_font, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, setEditor only stores the editor and no longer refreshes the list.
        attached = false;
    }

}
