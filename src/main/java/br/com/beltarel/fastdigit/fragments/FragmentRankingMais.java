/*
 * Shows a live leaderboard of up to 100 users from the "users" node under UserDaoImplement.ROOT,
 * ordered by how many games they played (countPlayed). Alongside the ranked list, onViewCreated
 * attaches a value listener on the same node that keeps the public total field updated, and
 * onDestroyView removes it. init builds the query and the FirebaseUI adapter, which fills each row
 * with the play count in place of a speed. The adapter gets data only between onStart and onStop.
 * A 5-second CountDownTimer running in that span rebinds every row whenever it finishes.
 */
package br.com.beltarel.fastdigit.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.beltarel.fastdigit.R;
import br.com.beltarel.fastdigit.adapter.RecyclerViewAdapterRanking;
import br.com.beltarel.fastdigit.adapter.ViewHolderRanking;
import br.com.beltarel.fastdigit.dao.UserDaoImplement;
import br.com.beltarel.fastdigit.model.User;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.DecimalFormat;

public class FragmentRankingMais extends Fragment {
    private static DecimalFormat df2 = new DecimalFormat("#.###");
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private FirebaseUser mFirebaseUser;
    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private FirebaseRecyclerAdapter<User, ViewHolderRanking> mAdapter;
    private LinearLayoutManager mManager;
    private RecyclerViewAdapterRanking rcAdapter;
    private Query myTopPostsQuery;
    private FirebaseRecyclerOptions options;
    /**
     * Uid of the signed-in user, set in onViewCreated; it stays null when nobody is signed in.
     */
    private String mUserId;
    /**
     * Length of each timer run in milliseconds: 5 * 1000 = 5000, which is also the refresh period
     * of the rows.
     */
    private long timerRefresh = 5 * 1000;
    /**
     * The timer now running; startTimer replaces it on every restart, so onStop cancels the latest
     * one.
     */
    private CountDownTimer count;
    /**
     * The listener that keeps total updated; it is kept so onDestroyView can remove the same
     * instance it added.
     */
    private ValueEventListener mTotalListener;

    /**
     * Number of users under "users", at most the 100 listed, plus one, from the snapshot listener;
     * it stays 0 until the first snapshot arrives.
     */
    public int total;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options menu callbacks from its host activity.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_mais, container, false);
        // Root reference of the default database; init and onDestroyView build their paths from
        // it.
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that its own size does not depend on its items, so item changes
        // do not force a layout of the whole view.
        mRecycler.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirebaseAuth = FirebaseAuth.getInstance();
        // getCurrentUser returns null when nobody is signed in; the list and total still load
        // then, and only mUserId stays unset.
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        if (mFirebaseUser != null) {
            mUserId = mFirebaseUser.getUid();
        }

        // Counts the children of "users", at most the 100 ranked ones, and updates total on each
        // change until onDestroyView removes it.
        mTotalListener = FirebaseDatabase.getInstance().getReference().child(UserDaoImplement.ROOT).child("users").addValueEventListener(new ValueEventListener() {
            // Called once with the current contents of users and again after every change below
            // that node.
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                try {
                    // getChildrenCount returns a long; the int cast assumes fewer than 2^31 users.
                    // With 100 users or more total becomes 101.
                    total = Math.min((int) snapshot.getChildrenCount(), 100) + 1;
                } catch (final NullPointerException e) {
                    // A NullPointerException here is printed and leaves total at its last value.
                    e.printStackTrace();
                } catch (final ClassCastException e) {
                    // A ClassCastException is also printed, leaving total unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(final DatabaseError databaseError) {
                // A failed or refused read prints its error code to standard output; total keeps
                // whatever value it last had.
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });

        // Set up Layout Manager, reverse layout
        init();
    }

    public void init() {
        mManager = new LinearLayoutManager(getActivity());
        // Reverse layout draws position 0 at the bottom, so the last row of the query, the user
        // with the most plays, is drawn on top.
        mManager.setReverseLayout(true);
        mManager.setStackFromEnd(false);
        mRecycler.setLayoutManager(mManager);
        // limitToLast(100) keeps the 100 children with the largest countPlayed, in ascending
        // order; children without countPlayed sort first, so they are the first to be left out.
        myTopPostsQuery = mDatabase.child(UserDaoImplement.ROOT).child("users").orderByChild("countPlayed").limitToLast(100);

        // The options map each child snapshot of the query to a User, which arrives as the model
        // in onBindViewHolder.
        options = new FirebaseRecyclerOptions.Builder<User>()
                .setQuery(myTopPostsQuery, User.class)
                .build();

        mAdapter = new FirebaseRecyclerAdapter<User, ViewHolderRanking>(options) {

            @Override
            public ViewHolderRanking onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Inflates with attachToRoot false because the RecyclerView adds the row view
                // itself.
                return new ViewHolderRanking(inflater.inflate(R.layout.item_list_ranking, parent, false));
            }

            @Override
            protected void onBindViewHolder(ViewHolderRanking viewHolder, final int position, User model) {
                // getRef gives the database reference of the child shown at this position; only
                // its key is used below.
                final DatabaseReference post = getRef(position);
                String key;
                try {
                    viewHolder.txtName.setText(model.name);
                    viewHolder.txtCountry.setText(model.flag);
                    // The speed field is reused for the play count, so 37 plays shows as 37; the
                    // unit text and icon below are swapped to match.
                    viewHolder.txtSpeed.setText(model.countPlayed + "");
                    viewHolder.txtUnidade.setText("Jogadas");
                    // The row layout is shared with the speed rankings, so the game icon replaces
                    // whatever icon the layout itself sets.
                    viewHolder.imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_videogame_asset_black_24dp));
                    // The rank counts from the last of the listed rows, which the reverse layout
                    // puts at the top.
                    int p = position - getItemCount();
                    // With 100 rows, position 99, drawn on top, shows 1 and position 0 shows 100.
                    viewHolder.txtPosition.setText(p * -1 + "");
                    // Loads the photo from its URL into imgPhoto, showing the account icon until,
                    // or unless, the image loads.
                    UrlImageViewHelper.setUrlDrawable(viewHolder.imgPhoto, model.photo, R.drawable.ic_account_circle_black_24dp);
                    // Green marks a user whose playing flag is set, red a user whose flag is
                    // clear.
                    if (model.playing) {
                        viewHolder.imgPlaying.setColorFilter(getResources().getColor(R.color.green));
                    } else {
                        viewHolder.imgPlaying.setColorFilter(getResources().getColor(R.color.red));
                    }
                    // Any os other than "Android", in any letter case, gets the Apple icon, a
                    // missing one too.
                    if ("Android".equalsIgnoreCase(model.os)) {
                        viewHolder.imgOS.setImageResource(R.drawable.ic_android_black_24dp);
                    } else {
                        viewHolder.imgOS.setImageResource(R.drawable.ic_apple);
                    }
                    // Logs each bound row's key at debug level under the tag TAG.
                    key = post.getKey();
                    Log.d("TAG", key);
                    // The click listener is empty, so tapping a row does nothing.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } catch (NullPointerException e) {
                    // A NullPointerException in any step is printed and ends binding there, so a
                    // recycled holder keeps the earlier row's values in the views not yet set.
                    e.printStackTrace();
                }
            }
        };
        // Setting the adapter does not start data delivery; that waits for startListening in
        // onStart.
        mRecycler.setAdapter(mAdapter);
    }


    private void startTimer() {
        // Runs for timerRefresh milliseconds with a tick each second; only onFinish does work.
        count = new CountDownTimer(timerRefresh, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Rebinding every row refreshes ranks that rows added or removed below them
                // shifted.
                mAdapter.notifyDataSetChanged();
                // Starting a fresh timer from onFinish makes the refresh repeat every 5 seconds
                // until onStop cancels the latest timer.
                startTimer();
            }
        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers a start before init has created the adapter; in the usual order,
        // onViewCreated has already run.
        if (mAdapter != null) {
            mAdapter.startListening();
        }
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdapter != null) {
            // Stopping detaches the query listeners only; the total listener stays attached until
            // onDestroyView.
            mAdapter.stopListening();
        }
        try {
            // Cancelling ends the chain, so onFinish no longer rebinds a stopped list; a
            // NullPointerException, when no timer was ever started, is only printed.
            count.cancel();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in onViewCreated, which runs again each time the view is recreated;
        // without this removal, every recreation would leave one more listener on users.
        mDatabase.child(UserDaoImplement.ROOT).child("users").removeEventListener(mTotalListener);
    }
}
