/*
 * Builds the ranking screen as a ViewPager whose pages come from a FragmentPagerAdapter, with a
 * TabLayout bound to the pager for the tab labels. TITLES fixes both how many pages there are and
 * what they are called.
 */
package br.com.beltarel.fastdigit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.beltarel.fastdigit.R;

/**
 * Ranking screen: the 30 s, 60 s and most played rankings as three tabs.
 */
public class FragmentRanking extends Fragment {

    /**
     * The order must match the cases in getItem: index 0 is the 30 s ranking, 1 the 60 s ranking
     * and 2 the most played ranking.
     */
    private static final int[] TITLES = {R.string.tab_30, R.string.tab_60, R.string.tab_mais};

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new FragmentRanking30();
                    case 1:
                        return new FragmentRanking60();
                    // Every position above 1 falls here; with getCount at 3, that is only position
                    // 2.
                    default:
                        return new FragmentRankingMais();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return view;
    }
}
