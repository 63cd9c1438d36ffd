/*
 * Tests the subscription screen with products configured through My_Pref before it opens. Setup
 * fills six SKU slots, three named and three empty, sets the month and discount text of slot 6,
 * and sets the flag that a purchase must clear. The tests check that only the named products are
 * listed with the last selected, that the Buy Now click alone changes nothing, and that a purchase
 * reported through the activity's billing client sets premium, clears the flag and reopens the
 * templates screen with CLEAR_TOP.
 */
package free.flyermaker.postermaker.withnameandimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.NewTemplates_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.Premium_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 16: the subscription screen over the billing stand-in (its products: stubs/billing-products.json). */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private Premium_fpm premium;

    @Before
    public void openWithThreeConfiguredSubscriptions() {
        // Empty slots are left out of the list, so slots 1, 3 and 6 become rows 0, 1 and 2.
        My_Pref.setSku1("poster_monthly");
        My_Pref.setSku2("");
        My_Pref.setSku3("poster_half_yearly");
        My_Pref.setSku4("");
        My_Pref.setSku5("");
        My_Pref.setSku6("poster_yearly");
        My_Pref.setMonth6("12 Months");
        My_Pref.setDiscount6("40% OFF");
        My_Pref.set_flag(true);
        premium = Robolectric.buildActivity(Premium_fpm.class).setup().get();
        // Idling lets the billing client's product query answer and fill the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheConfiguredSubscriptionsAndSelectsTheLast() {
        RecyclerView list = premium.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2, slot 6, is the default selection.
        assertEquals("poster_yearly", premium.selectedSku.getSku());
        android.view.View last = list.getLayoutManager().findViewByPosition(2);
        assertTrue(last.isSelected());
        assertFalse(list.getLayoutManager().findViewByPosition(0).isSelected());
        assertEquals("12 Months", ((TextView) last.findViewById(R.id.sku_month_id)).getText().toString());
        assertEquals("40% OFF", ((TextView) last.findViewById(R.id.sku_discount_id)).getText().toString());
        // The price text comes from the billing client's product details; My_Pref sets no price.
        assertEquals("$14.99", ((TextView) last.findViewById(R.id.sku_price_id)).getText().toString());
    }

    @Test
    public void buyThroughTheStandInLeavesTheUserNotPremium() {
        // No purchase is reported, so premium stays false, the flag stays set and no screen
        // starts.
        premium.findViewById(R.id.btnBuyNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(My_Pref.isPremium());
        assertTrue(My_Pref.Get_flag());
        assertNull(shadowOf(premium).getNextStartedActivity());
    }

    @Test
    public void aReportedPurchaseSetsPremiumTurnsAdsOffAndReopensTemplates() {
        // Delivers a completed purchase of the selected SKU to the screen's purchase handling.
        premium.billingClient.reportPurchase(premium.selectedSku.getSku());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(My_Pref.isPremium());
        assertFalse(My_Pref.Get_flag());
        Intent next = shadowOf(premium).getNextStartedActivity();
        assertEquals(NewTemplates_fpm.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP makes the templates screen come back with the screens above it removed.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
