package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.TabItem_fpm;

import java.util.List;

/**
 * Pages of a tab list, each the fragment its TabItem_fpm holds. The list is kept by reference,
 * so a change to it shows after notifyDataSetChanged.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<TabItem_fpm> tabItems;

    public TabPagerAdapter(FragmentManager fm, List<TabItem_fpm> tabItems) {
        super(fm);
        this.tabItems = tabItems;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for this only when its manager holds no fragment for the
        // position. Swapping a TabItem's fragment later leaves an existing page as it was.
        return tabItems.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getTitle();
    }
}
