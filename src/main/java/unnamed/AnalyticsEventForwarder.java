/*
 * Routes three callback interfaces into one EventTracker. Errors and events go straight to the
 * tracker. A load success or failure first writes an "action" entry into the tracker's parameters
 * and then hands those parameters to the EventReporter.
 */
package unnamed;

/**
 * Records load results in the tracker's parameters and passes them to the reporter.
 */
public final class AnalyticsEventForwarder implements LoadCallback, EventCallback, ErrorCallback {
  public final EventReporter reporter;
  public final EventTracker tracker;

  public AnalyticsEventForwarder(EventTracker tracker, EventReporter reporter) {
    this.tracker = tracker;
    this.reporter = reporter;
  }

  @Override
  public final void onErrorReceived(ErrorInfo errorInfo) {
    this.tracker.recordError(errorInfo);
  }

  @Override
  public final void onEventReceived(EventInfo eventInfo) {
    this.tracker.recordEvent(eventInfo.data);
  }

  @Override
  public final void onLoaded() {
    // The entry is written before report is called so that the reported parameters carry it.
    this.tracker.getParameters().put("action", "loaded");
    this.reporter.report(this.tracker.getParameters());
  }

  @Override
  public final void onFailedToLoad(int errorCode) {
    this.tracker.getParameters().put("action", "ftl");
    // The error code is stored as its decimal string, so code 3 is sent as "3".
    this.tracker.getParameters().put("ftl", String.valueOf(errorCode));
    this.reporter.report(this.tracker.getParameters());
  }
}
