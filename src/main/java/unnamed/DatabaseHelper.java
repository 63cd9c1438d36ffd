/*
 * Creates and reads a three-table SQLite store of saved designs. The insert methods copy each
 * getter of TemplateData, TextData or StickerData into its own column. The get methods copy
 * columns back through the string, integer and real helpers. Texts and stickers are tied to a
 * design only by template_id, so they must be inserted with the row id that insertTemplate
 * returned. Reading works the other way round: first list templates by type, then load each
 * design's texts and stickers by its postId.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's SQLite database of "My designs": one row per saved design in templates, with its
 * texts and its image stickers in their own tables keyed by template_id. The list screen and the
 * editor both read getTemplates, so a position in one list is the same design in the other.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "poster_designs.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Holds the application context rather than the caller's, so the cached helper does not keep
     * an activity alive.
     */
    private static DatabaseHelper instance;
    private final Context appContext;

    /** One helper per application (a new application, as in a fresh test, gets its own). */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // Compares references: a helper created for a different Application object is replaced.
        // Every context of the same application gets the cached helper back.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Kept for the identity check in getInstance.
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet. Editing
        // these statements therefore does not change tables on devices that already created them.
        db.execSQL("CREATE TABLE templates (id INTEGER PRIMARY KEY AUTOINCREMENT, thumbnail_path TEXT, category_name TEXT,"
                + " title TEXT, ratio TEXT, profile TEXT, sticker_size TEXT, template_type TEXT, back_image TEXT,"
                + " hex_color TEXT, effect_name TEXT, effect_alpha INTEGER, sort_order INTEGER, bg_opacity INTEGER,"
                + " bg_shape TEXT)");
        // template_id has no REFERENCES clause, so SQLite does not tie these rows to a template.
        // The link exists only in the queries of this class.
        db.execSQL("CREATE TABLE texts (id INTEGER PRIMARY KEY AUTOINCREMENT, template_id INTEGER, text TEXT,"
                + " font_name TEXT, text_color INTEGER, text_size REAL, alignment INTEGER, bold INTEGER, italic INTEGER,"
                + " underline INTEGER, strike_through INTEGER, text_case INTEGER, opacity INTEGER, shadow_color INTEGER,"
                + " shadow_radius INTEGER, letter_spacing REAL, line_spacing REAL, line_spacing_extra REAL, curve INTEGER,"
                + " stroke_width INTEGER, skew_x REAL, scale_x REAL, pos_x REAL, pos_y REAL, width REAL, height REAL,"
                + " rotation REAL, scale REAL, sort_order INTEGER, lock_state INTEGER)");
        // One table holds every kind of picture layer. sticker_type tells them apart, and
        // getStickers filters on it.
        db.execSQL("CREATE TABLE stickers (id INTEGER PRIMARY KEY AUTOINCREMENT, template_id INTEGER, sticker_type TEXT,"
                + " image_path TEXT, raw_path TEXT, color INTEGER, pos_x REAL, pos_y REAL, width REAL, height REAL,"
                + " rotation REAL, scale REAL, sort_order INTEGER, lock_state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id, or -1 if the insert fails, because SQLiteDatabase.insert reports
     * errors that way instead of throwing. Booleans and enums go in as the ints the getters
     * return.
     */
    public long insertTemplate(TemplateData template) {
        ContentValues values = new ContentValues();
        values.put("thumbnail_path", template.getThumbnailPath());
        values.put("category_name", template.getCategoryName());
        values.put("title", template.getTitle());
        values.put("ratio", template.getRatio());
        values.put("profile", template.getProfile());
        values.put("sticker_size", template.getStickerSize());
        values.put("template_type", template.getTemplateType());
        values.put("back_image", template.getBackImage());
        values.put("hex_color", template.getHexColor());
        values.put("effect_name", template.getEffectName());
        values.put("effect_alpha", template.getEffectAlpha());
        values.put("sort_order", template.getSortOrder());
        values.put("bg_opacity", template.getBgOpacity());
        values.put("bg_shape", template.getBgShape());
        return getWritableDatabase().insert("templates", null, values);
    }

    /**
     * getTemplateId must be the id of an existing template row, but nothing here checks that it
     * is.
     */
    public long insertText(TextData text) {
        ContentValues values = new ContentValues();
        values.put("template_id", text.getTemplateId());
        values.put("text", text.getText());
        values.put("font_name", text.getFontName());
        values.put("text_color", text.getTextColor());
        values.put("text_size", text.getTextSize());
        values.put("alignment", text.getAlignment());
        values.put("bold", text.getBold());
        values.put("italic", text.getItalic());
        values.put("underline", text.getUnderline());
        values.put("strike_through", text.getStrikeThrough());
        values.put("text_case", text.getTextCase());
        values.put("opacity", text.getOpacity());
        values.put("shadow_color", text.getShadowColor());
        values.put("shadow_radius", text.getShadowRadius());
        values.put("letter_spacing", text.getLetterSpacing());
        values.put("line_spacing", text.getLineSpacing());
        values.put("line_spacing_extra", text.getLineSpacingExtra());
        values.put("curve", text.getCurve());
        values.put("stroke_width", text.getStrokeWidth());
        values.put("skew_x", text.getSkewX());
        values.put("scale_x", text.getScaleX());
        values.put("pos_x", text.getPosX());
        values.put("pos_y", text.getPosY());
        values.put("width", text.getWidth());
        values.put("height", text.getHeight());
        values.put("rotation", text.getRotation());
        values.put("scale", text.getScale());
        // The layer's getOrder value is stored as sort_order. getTexts orders by this column, so
        // it decides the order in which texts are reloaded.
        values.put("sort_order", text.getOrder());
        values.put("lock_state", text.getLockState());
        return getWritableDatabase().insert("texts", null, values);
    }

    /**
     * Same contract as insertText. The stored sticker_type must equal the type later passed to
     * getStickers, or the row is never read back.
     */
    public long insertSticker(StickerData sticker) {
        ContentValues values = new ContentValues();
        values.put("template_id", sticker.getTemplateId());
        values.put("sticker_type", sticker.getStickerType());
        values.put("image_path", sticker.getImagePath());
        values.put("raw_path", sticker.getRawPath());
        values.put("color", sticker.getColor());
        values.put("pos_x", sticker.getPosX());
        values.put("pos_y", sticker.getPosY());
        values.put("width", sticker.getWidth());
        values.put("height", sticker.getHeight());
        values.put("rotation", sticker.getRotation());
        values.put("scale", sticker.getScale());
        values.put("sort_order", sticker.getOrder());
        values.put("lock_state", sticker.getLockState());
        return getWritableDatabase().insert("stickers", null, values);
    }

    /** The designs of one type, newest first. */
    public ArrayList<TemplateData> getTemplates(String type) {
        ArrayList<TemplateData> templates = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("templates", null, "template_type = ?", new String[]{type},
                null, null, "id DESC")) {
            while (c.moveToNext()) {
                TemplateData t = new TemplateData();
                // The row id becomes postId, which is the value to pass as templateId to getTexts
                // and getStickers.
                t.setPostId(c.getInt(c.getColumnIndexOrThrow("id")));
                // A NULL text column comes back as an empty string through string().
                t.setThumbnailPath(string(c, "thumbnail_path"));
                t.setCategoryName(string(c, "category_name"));
                t.setTitle(string(c, "title"));
                t.setRatio(string(c, "ratio"));
                t.setProfile(string(c, "profile"));
                t.setStickerSize(string(c, "sticker_size"));
                t.setTemplateType(string(c, "template_type"));
                t.setBackImage(string(c, "back_image"));
                t.setHexColor(string(c, "hex_color"));
                t.setEffectName(string(c, "effect_name"));
                // On Android's SQLite cursor, a NULL integer column reads as 0.
                t.setEffectAlpha(c.getInt(c.getColumnIndexOrThrow("effect_alpha")));
                t.setSortOrder(c.getInt(c.getColumnIndexOrThrow("sort_order")));
                t.setBgOpacity(c.getInt(c.getColumnIndexOrThrow("bg_opacity")));
                t.setBgShape(string(c, "bg_shape"));
                templates.add(t);
            }
        }
        return templates;
    }

    /**
     * Rows come back in ascending sort_order, and rows with equal sort_order have no defined
     * order. templateId is copied from the argument, not read from the row.
     */
    public ArrayList<TextData> getTexts(int templateId) {
        ArrayList<TextData> texts = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("texts", null, "template_id = ?",
                new String[]{String.valueOf(templateId)}, null, null, "sort_order")) {
            while (c.moveToNext()) {
                TextData t = new TextData();
                t.setTemplateId(templateId);
                t.setText(string(c, "text"));
                t.setFontName(string(c, "font_name"));
                t.setTextColor(integer(c, "text_color"));
                t.setTextSize(real(c, "text_size"));
                t.setAlignment(integer(c, "alignment"));
                t.setBold(integer(c, "bold"));
                t.setItalic(integer(c, "italic"));
                t.setUnderline(integer(c, "underline"));
                t.setStrikeThrough(integer(c, "strike_through"));
                t.setTextCase(integer(c, "text_case"));
                t.setOpacity(integer(c, "opacity"));
                t.setShadowColor(integer(c, "shadow_color"));
                t.setShadowRadius(integer(c, "shadow_radius"));
                t.setLetterSpacing(real(c, "letter_spacing"));
                t.setLineSpacing(real(c, "line_spacing"));
                t.setLineSpacingExtra(real(c, "line_spacing_extra"));
                t.setCurve(integer(c, "curve"));
                t.setStrokeWidth(integer(c, "stroke_width"));
                t.setSkewX(real(c, "skew_x"));
                t.setScaleX(real(c, "scale_x"));
                t.setPosX(real(c, "pos_x"));
                t.setPosY(real(c, "pos_y"));
                t.setWidth(real(c, "width"));
                t.setHeight(real(c, "height"));
                t.setRotation(real(c, "rotation"));
                t.setScale(real(c, "scale"));
                t.setOrder(integer(c, "sort_order"));
                t.setLockState(integer(c, "lock_state"));
                texts.add(t);
            }
        }
        return texts;
    }

    /**
     * Both the design id and the sticker type must match. An unknown type, or a design with no
     * stickers, gives an empty list.
     */
    public ArrayList<StickerData> getStickers(int templateId, String type) {
        ArrayList<StickerData> stickers = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("stickers", null, "template_id = ? AND sticker_type = ?",
                new String[]{String.valueOf(templateId), type}, null, null, "sort_order")) {
            while (c.moveToNext()) {
                StickerData s = new StickerData();
                s.setTemplateId(templateId);
                s.setStickerType(string(c, "sticker_type"));
                s.setImagePath(string(c, "image_path"));
                s.setRawPath(string(c, "raw_path"));
                s.setColor(integer(c, "color"));
                s.setPosX(real(c, "pos_x"));
                s.setPosY(real(c, "pos_y"));
                s.setWidth(real(c, "width"));
                s.setHeight(real(c, "height"));
                s.setRotation(real(c, "rotation"));
                s.setScale(real(c, "scale"));
                s.setOrder(integer(c, "sort_order"));
                s.setLockState(integer(c, "lock_state"));
                stickers.add(s);
            }
        }
        return stickers;
    }

    /**
     * Maps NULL to "", so callers never receive null from this helper. A misspelled column name
     * throws IllegalArgumentException through getColumnIndexOrThrow.
     */
    private static String string(Cursor c, String column) {
        String value = c.getString(c.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    private static int integer(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    /**
     * Reads the value as a float, so REAL columns come back with float precision.
     */
    private static float real(Cursor c, String column) {
        return c.getFloat(c.getColumnIndexOrThrow(column));
    }
}
