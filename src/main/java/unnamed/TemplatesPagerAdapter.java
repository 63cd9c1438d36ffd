package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.Cat_Model_FPM.DataItem_fpm;

import java.util.ArrayList;

/**
 * One TemplateListFragment page per template category, titled with the category's name. Only the
 * page shown is resumed.
 */
public class TemplatesPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<DataItem_fpm> categories = new ArrayList<>();
    private final ArrayList<TemplateListFragment> fragments = new ArrayList<>();

    public TemplatesPagerAdapter(Context context, FragmentManager fragmentManager) {
        // Off-screen pages stop at STARTED, so work placed in onResume runs for the shown page
        // only.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addCategory(DataItem_fpm category) {
        TemplateListFragment fragment = new TemplateListFragment();
        // The category is set before the fragment is handed out, so it is there when the view is
        // made.
        fragment.setSelectedItem(category);
        // categories and fragments grow together, so one index reaches both a page and its title.
        categories.add(category);
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    /** Each page loads its posters when its view is made, so a selected page needs nothing more. */
    public void notifyPageSelected(int position) {
    }

    public TemplateListFragment getFragmentAt(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCatName();
    }
}
