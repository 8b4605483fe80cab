/*
 * Shows a live leaderboard of up to 100 users from the "users" node under UserDaoImplement.ROOT,
 * ordered by their speed30 value. onCreateView inflates the layout and takes the database root.
 * onViewCreated reads the signed-in user's uid and calls init, which builds the query, wraps it in
 * FirebaseUI options and sets an adapter whose onBindViewHolder fills each row. The adapter gets
 * data only between onStart and onStop, which depend on init having already run in onViewCreated.
 * A 5-second CountDownTimer starts in onStart, restarts itself each time it finishes and is
 * cancelled in onStop.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.DecimalFormat;

public class FragmentRanking30 extends Fragment {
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
     * Length of each timer run in milliseconds: 5 * 1000 = 5000.
     */
    private long timerRefresh = 5 * 1000;
    /**
     * The timer now running; startTimer replaces it on every restart, so onStop cancels the latest
     * one.
     */
    private CountDownTimer count;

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
        View view = inflater.inflate(R.layout.fragment_ranking30, container, false);
        // Root reference of the default database; init builds its query from it, so it must be set
        // before onViewCreated calls init.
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
        // getCurrentUser returns null when nobody is signed in; the list still loads then, and
        // only mUserId stays unset.
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        if (mFirebaseUser != null) {
            mUserId = mFirebaseUser.getUid();
        }
        // Set up Layout Manager, reverse layout
        init();
    }

    public void init() {
        mManager = new LinearLayoutManager(getActivity());
        // Reverse layout draws position 0 at the bottom, so the last row of the query, the highest
        // speed30, is drawn on top.
        mManager.setReverseLayout(true);
        mManager.setStackFromEnd(false);
        mRecycler.setLayoutManager(mManager);
        // limitToLast(100) keeps the 100 children with the largest speed30, delivered in ascending
        // order; children without speed30 sort first, so they are the first to be left out.
        myTopPostsQuery = mDatabase.child(UserDaoImplement.ROOT).child("users").orderByChild("speed30").limitToLast(100);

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
                    // A missing speed30 is shown as 0.0 instead of null; the Double is printed by
                    // string concatenation, so 42.5 shows as 42.5.
                    final Double velocidade = (model.speed30 == null ? 0.0 : model.speed30);
                    viewHolder.txtSpeed.setText(velocidade + "");
                    // The rank shown is the number of listed rows minus position: with 100 rows,
                    // position 0 shows 100 and position 99 shows 1.
                    int p = position - getItemCount();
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
        // Runs for timerRefresh milliseconds with a tick each second; onTick does nothing.
        count = new CountDownTimer(timerRefresh, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Each finish starts a new timer, so the chain repeats every 5 seconds until
                // onStop cancels it.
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
        // Stopping detaches the query listeners, so no updates reach the list while the fragment
        // is stopped; onStart attaches them again.
        if (mAdapter != null) {
            mAdapter.stopListening();
        }
        try {
            // Cancelling ends the self-restarting chain; a NullPointerException, when no timer was
            // ever started, is only printed.
            count.cancel();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }
    }
}
