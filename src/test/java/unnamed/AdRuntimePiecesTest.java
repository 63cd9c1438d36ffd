/*
 * Robolectric tests for three ad runtime pieces. MRAID capabilities are serialised to JSON from
 * five booleans. An analytics forwarder merges stored event data into a load-failure report. A
 * component builder refuses to build until its dependency module is set, then builds a component
 * holding that same module instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ad runtime pieces and component factories: MRAID JSON, load-failure reports, the component builder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRuntimePiecesTest {
    @Test
    public void mraidJsonHoldsItsFiveFlags() throws Exception {
        JSONObject json = new MraidCapabilities(new CapabilitySource(true, false, true, false, true)).toJson();
        // The booleans map, in constructor order, to the keys sms, tel, calendar, storePicture and
        // inlineVideo. The exact string also pins key order.
        assertEquals("{\"sms\":true,\"tel\":false,\"calendar\":true,\"storePicture\":false,\"inlineVideo\":true}", json.toString());
    }

    @Test
    public void forwarderReportsFailureWithItsCode() {
        List<Map<String, String>> reports = new ArrayList<>();
        // The report sink copies each parameter map, so a later change to the forwarder's map
        // cannot alter a recorded report.
        AnalyticsEventForwarder forwarder = new AnalyticsEventForwarder(new EventTracker(), parameters -> reports.add(new HashMap<>(parameters)));
        Map<String, String> data = new HashMap<>();
        data.put("format", "banner");
        forwarder.onEventReceived(new EventInfo(data));
        // The single failure report holds the received event data plus action=ftl and the code as
        // the string "3".
        forwarder.onFailedToLoad(3);

        Map<String, String> expected = new HashMap<>(data);
        expected.put("action", "ftl");
        expected.put("ftl", "3");
        assertEquals(List.of(expected), reports);
    }

    @Test
    public void builderRefusesMissingModuleAndBuildsWithAll() {
        ComponentBuilder builder = new ComponentBuilder(new ParentComponent());
        builder.setFirstModule(new PrimaryModule()).setSecondModule(new SecondaryModule());
        // Both other modules are already set, so the error names only the missing dependency
        // module class.
        IllegalStateException missing = assertThrows(IllegalStateException.class, builder::buildComponent);
        assertEquals("unnamed.DependencyModule must be set", missing.getMessage());
        assertThrows(NullPointerException.class, () -> builder.setDependency(null));

        DependencyModule dependency = new DependencyModule();
        // create() on the chained builder gives a component that holds the exact instance passed
        // in.
        ModuleComponentImpl component = (ModuleComponentImpl) builder.setDependency(dependency).create();
        assertSame(dependency, component.dependency);
    }
}
