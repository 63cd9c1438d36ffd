/*
 * Copies five capability flags from a capability source when it is constructed. It can turn them
 * into a JSON object keyed by the MRAID capability names.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class MraidCapabilities {
  public final boolean calendar;
  public final boolean inlineVideo;
  public final boolean sms;
  public final boolean storePicture;
  public final boolean tel;

  /**
   * Each flag is read once into a final field, so later changes to the source are not reflected
   * here.
   */
  public MraidCapabilities(CapabilitySource capabilitySource) {
    sms = CapabilitySource.isSms(capabilitySource);
    tel = CapabilitySource.isTel(capabilitySource);
    calendar = CapabilitySource.isCalendar(capabilitySource);
    storePicture = CapabilitySource.isStorePicture(capabilitySource);
    inlineVideo = CapabilitySource.isInlineVideo(capabilitySource);
  }

  public final JSONObject toJson() {
    try {
      return new JSONObject()
          .put("sms", sms)
          .put("tel", tel)
          .put("calendar", calendar)
          .put("storePicture", storePicture)
          .put("inlineVideo", inlineVideo);
    } catch (JSONException e) {
      AdLogger.error("Error occured while obtaining the MRAID capabilities.", e);
    }

    // Reached only when building the JSON throws, after logging, so callers must handle a null
    // result.
    return null;
  }
}
