/*
 * Runs a timed typing round. GameLists builds the word list and RecyclerViewAdapterGame shows it.
 * A click on row 0 starts a CountDownTimer, and a TextWatcher on the input moves down the list
 * each time the typed text equals the current word. The fields current, hits, seconds and playing
 * are shared by the watcher, the click handler and the timer callbacks. When the timer ends, the
 * speed is saved through UserDaoImplement and a new list replaces the old one. A separate button
 * adds the ranking fragment to the container and reveals it with an animation.
 */
package br.com.beltarel.fastdigit;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.beltarel.fastdigit.adapter.RecyclerViewAdapterGame;
import br.com.beltarel.fastdigit.dao.UserDaoImplement;
import br.com.beltarel.fastdigit.fragments.FragmentRanking;
import br.com.beltarel.fastdigit.model.GameWord;
import br.com.beltarel.fastdigit.model.User;
import br.com.beltarel.fastdigit.util.Alerts;
import br.com.beltarel.fastdigit.util.Analytics;
import br.com.beltarel.fastdigit.util.AnimationsUtility;
import br.com.beltarel.fastdigit.util.Supporte;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

/**
 * The game: a tap on the start prompt runs a round of the chosen seconds; each word typed right
 * counts one hit, and at the end the speed in words per minute is saved.
 */
public class MainActivity extends AppCompatActivity {

    private Spinner spinnerTimers;
    private TextView txtTempo;
    private EditText edtDigitar;
    private RecyclerView mRecycler;
    private LinearLayoutManager mManager;
    private List<GameWord> words;
    private int current;
    private int hits;
    private int seconds;
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the views inflated
        // next already use it.
        setTheme(Supporte.setTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        spinnerTimers = (Spinner) findViewById(R.id.timers);
        // startRound parses the selected item with Integer.parseInt, so every entry from
        // Supporte.getTimers() must be a string of digits, such as "30".
        spinnerTimers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Supporte.getTimers()));
        txtTempo = (TextView) findViewById(R.id.tempo);
        mRecycler = (RecyclerView) findViewById(R.id.words);
        mManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(mManager);
        // The list must exist before the watcher below can compare against words.get(current).
        newList();

        edtDigitar = (EditText) findViewById(R.id.digitar);
        edtDigitar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text must equal the word exactly, case and spaces included. The
                // current < words.size() check stops the watcher from reading past the last word
                // once every word has been typed.
                if (playing && current < words.size() && s.toString().equals(words.get(current).word)) {
                    Supporte.playSoundAcert(MainActivity.this);
                    hits++;
                    current++;
                    // Clearing fires afterTextChanged again with empty text, which matches no
                    // non-empty word, so each word counts as one hit.
                    s.clear();
                    // Puts the next word at the top of the list.
                    mManager.scrollToPositionWithOffset(current, 0);
                }
            }
        });

        final View container = findViewById(R.id.container);
        findViewById(R.id.ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ranking fragment is added only the first time, so repeated taps reuse it
                // instead of stacking copies in the container.
                if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentRanking()).commit();
                }
                new AnimationsUtility().showCircularAnimation(MainActivity.this, container, R.id.game);
            }
        });
    }

    /**
     * Shows a fresh list; row 0, the start prompt, starts a round.
     */
    private void newList() {
        words = new GameLists(this).sortList();
        RecyclerViewAdapterGame adapter = new RecyclerViewAdapterGame(this, words);
        adapter.setOnClick(new RecyclerViewAdapterGame.OnItemClicked() {
            @Override
            public void onItemClick(int position) {
                // Clicks on other rows, or on row 0 while a round runs, are ignored, so a running
                // timer is never started twice.
                if (position == 0 && !playing) {
                    startRound();
                }
            }
        });
        mRecycler.setAdapter(adapter);
    }

    private void startRound() {
        // The user is read once and captured by the timer callbacks. getUid is called without a
        // null check, so a round needs a signed-in account.
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        seconds = Integer.parseInt((String) spinnerTimers.getSelectedItem());
        hits = 0;
        // Starts at 1 because row 0 holds the start prompt, not a word.
        current = 1;
        playing = true;
        edtDigitar.setText("");
        // Marks the user as playing. onFinish clears the flag when the timer ends.
        new UserDaoImplement().playing(user.getUid(), true);
        Analytics.eventoAnalitics(FirebaseAnalytics.getInstance(this), "rodada_" + seconds);

        // The L makes the duration a long. The timer ticks once per second.
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, truncated: 29999 ms shows 29.
                txtTempo.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                playing = false;
                txtTempo.setText("0");
                Supporte.playSoundFinsh(MainActivity.this);
                // For example, 2 hits in a 30 s round give 2 * 60.0 / 30 = 4.0 words per minute.
                // The 60.0 keeps the division in floating point.
                Double speed = hits * 60.0 / seconds;
                // The last argument names the field the speed is stored under, for example speed30
                // for a 30 s round.
                new UserDaoImplement().save(new User(user.getDisplayName(), Supporte.getImagePerfil(), user.getUid(),
                        "Android", Supporte.localeToEmoji(), speed, "speed" + seconds), MainActivity.this);
                new UserDaoImplement().playing(user.getUid(), false);
                Alerts.snackbar(getString(R.string.resultado, speed + ""), (CoordinatorLayout) findViewById(R.id.coordinator));
                // A fresh list brings back row 0, so another round can be started.
                newList();
            }
        }.start();
    }
}
