/*
 * Loads every font up front in the constructor into two parallel lists, then binds rows by
 * position. Bundled fonts come from "font/" plus the name in assets. Files from the font folder
 * are tried one at a time, and a failure skips only that file. A tap records the selected name and
 * rebinds every row, so only the matching row is coloured with the accent colour. It then hands
 * the name and typeface to the FontSelectionListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Font list: first the bundled fonts (file names under assets/font/), then the font files of the
 * font folder. Each row shows its name in its own typeface; a tap reports the name and typeface
 * and marks the row as the selected font.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    public final Context context;
    public final FontSelectionListener listener;
    /**
     * fontNames and typefaces share indexes: entry i of one belongs to entry i of the other, and
     * add is the only place either list grows.
     */
    public final List<String> fontNames = new ArrayList<>();
    public final List<Typeface> typefaces = new ArrayList<>();
    /**
     * Compared by name when rows are bound. It is null until a font is chosen or set, so no row is
     * highlighted at first.
     */
    public String selectedFont;

    public FontAdapter(String[] assetFonts, File[] fontFiles, Context context, FontSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        for (String name : assetFonts) {
            add(name, Typeface.createFromAsset(context.getAssets(), "font/" + name));
        }
        // A null array, such as File.listFiles returns for a missing folder, is treated as no
        // files.
        if (fontFiles != null) {
            for (File file : fontFiles) {
                // A file that is not a font is left out of the list.
                try {
                    add(file.getName(), Typeface.createFromFile(file));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void add(String name, Typeface typeface) {
        fontNames.add(name);
        typefaces.add(typeface);
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old highlight as well as drawing
     * the new one.
     */
    public void setSelectedFont(String fontName) {
        this.selectedFont = fontName;
        notifyDataSetChanged();
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(context).inflate(R.layout.adapter_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        final String name = fontNames.get(position);
        final Typeface typeface = typefaces.get(position);
        // The extension is cut at the last dot: "Roboto.ttf" shows as "Roboto". A name starting
        // with its only dot, like ".x", or with no dot at all, is shown whole.
        int dot = name.lastIndexOf('.');
        holder.fontName.setText(dot > 0 ? name.substring(0, dot) : name);
        holder.fontName.setTypeface(typeface);
        holder.fontName.setTextColor(ContextCompat.getColor(context,
                name.equals(selectedFont) ? R.color.colorAccent : R.color.white));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the listener is told, so the list already shows
                // the new choice when the host reacts.
                setSelectedFont(name);
                listener.onFontSelected(name, typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }

    public static class FontHolder extends RecyclerView.ViewHolder {
        public final TextView fontName;

        public FontHolder(View itemView) {
            super(itemView);
            fontName = itemView.findViewById(R.id.font_name_id);
        }
    }
}
