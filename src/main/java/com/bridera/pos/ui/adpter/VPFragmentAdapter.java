/*
 * Supplies a ViewPager with fragments from the list passed at construction; the page count and
 * page lookups both read that list directly. A null list gives zero pages.
 */
package com.bridera.pos.ui.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.github.cytetec.library.base.BaseLazyFragment;

import java.util.List;

/**
 * about pager fragment
 */
public class VPFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseLazyFragment> mListFragments = null;

    public VPFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> listFragments) {
        super(fm);
        mListFragments = listFragments;
    }

    @Override
    public int getCount() {
        if (mListFragments != null) {
            return mListFragments.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (mListFragments != null) {
            // A position outside the list returns null instead of throwing.
            if (position > -1 && position < mListFragments.size()) {
                return mListFragments.get(position);
            }
        }
        return null;
    }

}
