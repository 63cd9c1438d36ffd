/*
 * Sells subscriptions: it connects a billing client, asks for details of up to six product ids
 * read from preferences, shows them in a three-column grid with the last one preselected, and
 * starts the purchase flow for the selected one when Buy is tapped. onCreate runs initViews before
 * initBillingClient because the detail-query callback writes into skuList, the progress bar and
 * the recycler set up there. The activity is its own purchase listener; a completed purchase
 * stores premium in preferences and starts the template categories screen.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.ArrayList;
import java.util.List;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.BaseActivity_fpm;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.ConnectionListener;
import unnamed.FlowParams;
import unnamed.PurchaseListener;
import unnamed.SkuAdapter;
import unnamed.SkuDetailsListener;
import unnamed.SkuDetailsParams;

public class Premium_fpm extends BaseActivity_fpm implements PurchaseListener {
    public ImageButton backButton;
    public BillingHelper billingClient;
    public RecyclerView skuRecyclerView;
    public Button buyButton;
    public List<SkuDetails> skuList;
    public ProgressBar progressBar;
    public SkuDetails selectedSku;

    public final void initBillingClient() {
        BillingHelper.Builder newBuilder = BillingHelper.newBuilder(this);
        newBuilder.setListener(this);
        newBuilder.enablePendingPurchases();
        billingClient = newBuilder.build();
        billingClient.startConnection(new ConnectionListener() {

            @Override
            public void onServiceDisconnected() {

            }

            @Override
            public void onSetupFinished(BillingResult billingResult) {
                // The query only runs when setup reports response code 0; any other code leaves
                // the progress bar showing and the grid empty, and a disconnect is ignored.
                if (billingResult.getResponseCode() == 0) {
                    querySkuDetails();
                }
            }
        });
    }

    /**
     * Empty preference values are skipped, so the request holds only configured ids in slot order
     * 1 to 6; this order later decides the order of the grid.
     */
    public void querySkuDetails() {
        List arrayList = new ArrayList();
        if (!My_Pref.getSku1().isEmpty()) {
            arrayList.add(My_Pref.getSku1());
        }
        if (!My_Pref.getSku2().isEmpty()) {
            arrayList.add(My_Pref.getSku2());
        }
        if (!My_Pref.getSku3().isEmpty()) {
            arrayList.add(My_Pref.getSku3());
        }
        if (!My_Pref.getSku4().isEmpty()) {
            arrayList.add(My_Pref.getSku4());
        }
        if (!My_Pref.getSku5().isEmpty()) {
            arrayList.add(My_Pref.getSku5());
        }
        if (!My_Pref.getSku6().isEmpty()) {
            arrayList.add(My_Pref.getSku6());
        }
        SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
        newBuilder.setSkusList(arrayList);
        newBuilder.setType("subs");
        billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuDetailsListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                progressBar.setVisibility(8);
                if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
                    // Results are reordered to match the request: for each requested id, the first
                    // returned entry with that id is appended, and ids without details are left
                    // out. Example: requested [a, c] with returned [c, a] gives skuList [a, c].
                    for (int i = 0; i < arrayList.size(); i++) {
                        for (int i2 = 0; i2 < list.size(); i2++) {
                            if (((String) arrayList.get(i)).equals(list.get(i2).getSku())) {
                                skuList.add(list.get(i2));
                                break;
                            }
                        }
                    }
                    // The last entry becomes both the default selection for Buy and the adapter's
                    // highlighted index, so in the example above c is preselected at index 1.
                    selectedSku = skuList.get(skuList.size() - 1);
                    SkuAdapter skuAdapter = new SkuAdapter(Premium_fpm.this, skuList, skuList.size() - 1);
                    skuRecyclerView.setAdapter(skuAdapter);
                    skuAdapter.setOnSkuSelectedListener(new SkuAdapter.SkuSelectedListener() {
                        @Override
                        public void onSkuSelected(int i, SkuDetails skuDetails) {
                            // A grid tap only changes which details Buy will use; nothing is
                            // bought until Buy is pressed.
                            selectedSku = skuDetails;
                        }
                    });
                }
            }
        });
    }

    public final void initViews() {
        My_Pref.getrewad(Boolean.TRUE);
        skuList = new ArrayList<>();
        backButton = (ImageButton) findViewById(R.id.btn_bck);
        buyButton = (Button) findViewById(R.id.btnBuyNow);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        skuRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        skuRecyclerView.setLayoutManager(manager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlowParams.Builder newBuilder = FlowParams.newBuilder();
                // Uses selectedSku, which is the preselected last entry until the user picks
                // another.
                newBuilder.setSkuDetails(selectedSku);
                FlowParams build = newBuilder.build();
                billingClient.launchBillingFlow(Premium_fpm.this, build);
            }
        });
    }

    /**
     * Stores premium, clears the preference flag and starts the categories screen with an added
     * intent flag; this activity is not finished here.
     */
    public final void onPurchaseCompleted() {
        My_Pref.setPremium(Boolean.TRUE);
        My_Pref.set_flag(Boolean.FALSE);
        Intent intent = new Intent(getApplicationContext(), NewTemplates_fpm.class);
        intent.addFlags(67108864);
        startActivity(intent);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Code 0 with a list calls onPurchaseCompleted once for each purchase in state 1, so two
        // such purchases trigger it twice; code 7 completes without looking at the list, and other
        // codes do nothing.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase next : list) {
                if (next.getPurchaseState() == 1) {
                    onPurchaseCompleted();
                }
            }
        } else if (billingResult.getResponseCode() != 1 && billingResult.getResponseCode() == 7) {
            onPurchaseCompleted();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lay_premium_fpm);
        initViews();
        initBillingClient();
    }
}
