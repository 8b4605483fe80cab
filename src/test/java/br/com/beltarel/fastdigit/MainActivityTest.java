/*
 * Plays one 30 second round as the signed-in account whose uid is jogador-local. It clicks the
 * start row, types two words right and one wrong, and runs the clock past the end. It then checks
 * the sounds created and the user record saved in the database.
 */
package br.com.beltarel.fastdigit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.beltarel.fastdigit.util.Supporte;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void roundSavesWordsPerMinuteOfTheSignedInAccount() {
        // Every sound is given a 500 ms length so its player can prepare and finish. The create
        // listener collects each player's shadow for the checks below.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // Empties the users node so no earlier record affects what is read at the end.
        TestDatabase.users().setValue(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("30", ((Spinner) activity.findViewById(R.id.timers)).getSelectedItem());
        RecyclerView words = activity.findViewById(R.id.words);
        EditText digitar = activity.findViewById(R.id.digitar);

        words.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name).performClick();
        for (int position = 1; position <= 2; position++) {
            digitar.setText(word(words, position));
            // The watcher clears the field only on a match, so empty text shows that the hit was
            // counted.
            assertEquals("", digitar.getText().toString());
        }
        // A wrong word stays in the field and leaves hits at 2.
        digitar.setText("errado");
        // 31 seconds takes the clock past the 30 s timer. The extra idle runs the work that
        // onFinish posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        shadowOf(Looper.getMainLooper()).idle();

        // Two hits and the finish, each released once it has played.
        assertEquals(3, sounds.size());
        for (ShadowMediaPlayer sound : sounds) {
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
        }

        DataSnapshot user = TestDatabase.read(TestDatabase.users().child("jogador-local"));
        // 2 hits * 60 / 30 seconds = 4.0 words per minute.
        assertEquals(4.0, user.child("speed30").getValue());
        assertEquals("Jogador Local", user.child("name").getValue());
        assertEquals(Supporte.localeToEmoji(), user.child("flag").getValue());
        assertEquals("Android", user.child("os").getValue());
        assertEquals(false, user.child("playing").getValue());
    }

    private static String word(RecyclerView words, int position) {
        // Runs the looper first so the list has laid out its rows after the last hit's scroll
        // before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) words.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }
}
