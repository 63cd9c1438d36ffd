/*
 * Declares the calls an editor service exposes through Android's IInterface. These are setters for
 * a flag, numbers, text, a path, a listener, an output sink and a config, and queries for
 * readiness, scale, name and items. It also has keyed ObjectWrapper entries, client registration,
 * and initialize and release.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface IEditorService extends IInterface {
    void setAutoSave(boolean enabled);

    void setListener(EditorListener listener);

    void setOutputSink(OutputSink sink);

    void registerClient(ObjectWrapper client, String name);

    void setLabel(String label);

    void initialize();

    boolean isReady();

    float getScale();

    String getName();

    void setPath(String path);

    List<EditorItem> getItems();

    void setConfig(EditorConfig config);

    void putEntry(String key, ObjectWrapper value);

    void setRate(float rate);

    void release();
}
