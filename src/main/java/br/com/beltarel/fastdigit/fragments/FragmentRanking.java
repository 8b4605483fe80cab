package br.com.beltarel.fastdigit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.beltarel.fastdigit.R;
import br.com.beltarel.fastdigit.dao.UserDaoImplement;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Ranking screen: the 30 s, 60 s and most played rankings as three tabs.
 */
public class FragmentRanking extends Fragment {

    /**
     * Number of users, at most the 100 that the rankings list, plus one; the speed tabs show rank
     * total - 1 - position.
     */
    public static int total;

    private static final int[] TITLES = {R.string.tab_30, R.string.tab_60, R.string.tab_mais};

    private DatabaseReference mDatabase;
    private ValueEventListener mTotalListener;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        mDatabase = FirebaseDatabase.getInstance().getReference().child(UserDaoImplement.ROOT).child("users");
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new FragmentRanking30();
                    case 1:
                        return new FragmentRanking60();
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

    @Override
    public void onStart() {
        super.onStart();
        // Registered before the tabs start, so total is set before their rows are bound.
        mTotalListener = mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                total = (int) Math.min(snapshot.getChildrenCount(), 100) + 1;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("TAG", "total:onCancelled", databaseError.toException());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        mDatabase.removeEventListener(mTotalListener);
    }
}
