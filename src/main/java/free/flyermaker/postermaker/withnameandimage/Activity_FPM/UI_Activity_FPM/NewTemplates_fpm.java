/*
 * Shows template categories from a view model as tabs over a ViewPager, one tab and one pager page
 * per category. onCreate fetches categories unless the view model already holds them, registers an
 * observer and then runs bindViews, which creates the pager adapter and links tab and page
 * selection both ways. LiveData delivers to the observer only once the screen is started, after
 * onCreate has returned, so populateTabs can rely on pagerAdapter and tabLayout being set.
 * Activity results are forwarded to the fragment on the current page.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.BaseActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Cat_Model_FPM.Response_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import unnamed.ApiService;
import unnamed.LogoViewModel;
import unnamed.TemplatesPagerAdapter;

public class NewTemplates_fpm extends BaseActivity_fpm {
    public ApiService apiService;
    public TabLayout tabLayout;
    public ViewPager pager;
    public LogoViewModel templatesViewModel;
    public Response_fpm categoryResponse;
    public ImageView backButton;
    public TemplatesPagerAdapter pagerAdapter;

    /**
     * Keeps the latest response and appends its categories; each delivery adds to the existing
     * tabs rather than replacing them.
     */
    private void onCategoriesReceived(Response_fpm response) {
        this.categoryResponse = response;
        populateTabs();
    }

    public final void populateTabs() {
        if (categoryResponse != null && categoryResponse.getData() != null) {
            if (categoryResponse.getData().size() > 0) {
                for (int i = 0; i < categoryResponse.getData().size(); i++) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(categoryResponse.getData().get(i).getCatName());
                    tabLayout.addTab(tab);
                    pagerAdapter.addCategory(categoryResponse.getData().get(i));
                }
            }
            // The adapter is attached even when the category list is empty, which gives an empty
            // pager; with a null response or null data it is never attached.
            pager.setAdapter(pagerAdapter);
        }
    }

    public final void bindViews() {
        pager = findViewById(R.id.pager_id);
        backButton = findViewById(R.id.btnBack_id);
        // Exit button
        backButton.setOnClickListener(v -> finish());
        // Setup ViewPager adapter
        pagerAdapter = new TemplatesPagerAdapter(this, getSupportFragmentManager());
        // Pager and tabs drive each other: a swipe moves the tab indicator and tells the adapter
        // which page is shown, and a tab tap moves the pager with smooth scrolling.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Sync TabLayout selection with ViewPager
                tabLayout.setScrollPosition(position, 0f, true);
                pagerAdapter.notifyPageSelected(position);
            }
        });
        // Tab selection listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (pager != null) {
                    pager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Clear apiService reference to free resources
        if (apiService != null) {
            apiService = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward to the current Fragment
        try {
            // With no pages created yet there is no fragment to forward to; an index the adapter
            // doesn't hold is caught and printed rather than crashing.
            if (pager.getChildCount() != 0) {
                pagerAdapter.getFragmentAt(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lay_activity_new_templates);
        // Find TabLayout in the layout
        tabLayout = findViewById(R.id.scrolltab_id);
        // Initialize API service
        apiService = ApiService.create(My_Pref.getBaseurl());
        // Initialize view model for category data
        ViewModelProvider templateFactory = new ViewModelProvider(this);
        templatesViewModel = templateFactory.get(LogoViewModel.class);
        templatesViewModel.setBaseUrl(My_Pref.getBaseurl());
        // A screen made again (e.g. on turning) gets the categories it already has from the
        // observer, so fetching them again would add every tab twice
        if (templatesViewModel.getCategories().getValue() == null) {
            templatesViewModel.fetchCategories();
        }
        // Observe category data
        templatesViewModel.getCategories().observe(this, response -> {
            onCategoriesReceived(response);
        });
        // Font loading and UI binding
        Typeface.createFromAsset(getApplicationContext().getAssets(), "SOURCESANSPRO-REGULAR.OTF");
        // Runs after tabLayout is found above, because it adds the tab listener to it.
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
