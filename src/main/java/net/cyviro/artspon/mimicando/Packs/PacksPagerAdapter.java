/*
 * Supplies the pack tab pages: position 0 builds a MyPacksFragment and position 1 an
 * OffersFragment. Any other position yields null, so the tab count passed in should not exceed
 * two.
 */
package net.cyviro.artspon.mimicando.Packs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PacksPagerAdapter extends FragmentPagerAdapter {
    private int tabCount;

    PacksPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyPacksFragment();
            case 1:
                return new OffersFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
