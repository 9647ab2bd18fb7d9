/*
 * Supplies five symptom-related fragments to a ViewPager, creating one by position: disease,
 * medication, recommended scheme, treatment and related problems. FragmentPagerAdapter calls
 * getItem only when it has no fragment for a position yet, so returning a new instance on each
 * call is expected.
 */
package com.garrevik.jiankemall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garrevik.jiankemall.fragments.SymptomDiseaseFragment;
import com.garrevik.jiankemall.fragments.SymptomMedicationFragment;
import com.garrevik.jiankemall.fragments.SymptomRecommendSchemeFragment;
import com.garrevik.jiankemall.fragments.SymptomRelateProblemFragment;
import com.garrevik.jiankemall.fragments.SymptomTreatFragment;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new SymptomDiseaseFragment();
            case 1:
                return new SymptomMedicationFragment();
            case 2:
                return new SymptomRecommendSchemeFragment();
            case 3:
                return new SymptomTreatFragment();
            case 4:
                return new SymptomRelateProblemFragment();
        }
        // Positions outside 0 to 4 fall through to null. getCount returning 5 keeps the pager
        // within the switch cases.
        return null;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem.
        return 5;
    }
}
