/*
 * Carries the result of a finished precache. When run, it passes src, cachedSrc and totalBytes to
 * PrecacheBridge.dispatchEvent under the name onPrecacheEvent, as a string map tagged with the
 * event name precacheComplete.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PrecacheCompleteEvent implements Runnable
{
    public final String cachedSrc;
    public final PrecacheBridge plugin;
    public final String src;
    public final int totalBytes;

    public PrecacheCompleteEvent(PrecacheBridge plugin, String src, String cachedSrc, int totalBytes)
    {
        this.plugin = plugin;
        this.src = src;
        this.cachedSrc = cachedSrc;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run()
    {
        Map<String, String> data = new HashMap<>();
        data.put("event", "precacheComplete");
        data.put("src", src);
        data.put("cachedSrc", cachedSrc);
        // The byte count is turned into text because the map holds only strings.
        data.put("totalBytes", Integer.toString(totalBytes));
        PrecacheBridge.dispatchEvent(plugin, "onPrecacheEvent", data);
    }
}
