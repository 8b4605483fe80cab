/*
 * Tests UserDaoImplement against the users node. save must write a user's details and only the
 * speed field its timer names. A user with no timer must not be written, and a toast must be
 * shown. playing must set the flag only on a user that already has a name. Each test starts from
 * an empty users node and a plain Activity, which save receives as its context.
 */
package br.com.beltarel.fastdigit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import br.com.beltarel.fastdigit.dao.UserDaoImplement;
import br.com.beltarel.fastdigit.model.User;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserDaoImplementTest {

    private final UserDaoImplement dao = new UserDaoImplement();
    private Activity activity;

    @Before
    public void setUp() {
        // Empties the users node so no record from another test remains.
        TestDatabase.users().setValue(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void saveWritesTheSpeedOfItsTimerOnly() {
        // Speeds of other timers, stored beforehand, must survive the save.
        TestDatabase.put("a", "name", "Ana", "speed60", 50.0, "speed120", 45.0);

        // The last argument, speed30, names the field that 33.0 is written to.
        dao.save(new User("Ana Paula", "http://foto", "a", "Android", "BR", 33.0, "speed30"), activity);
        shadowOf(Looper.getMainLooper()).idle();

        DataSnapshot user = TestDatabase.read(TestDatabase.users().child("a"));
        assertEquals(33.0, user.child("speed30").getValue());
        assertEquals(50.0, user.child("speed60").getValue());
        assertEquals(45.0, user.child("speed120").getValue());
        // The name stored beforehand is replaced by the one saved.
        assertEquals("Ana Paula", user.child("name").getValue());
        assertEquals("BR", user.child("flag").getValue());
        assertEquals("Android", user.child("os").getValue());
        assertEquals("http://foto", user.child("photo").getValue());
    }

    @Test
    public void saveWithoutTypeTimerWritesNothingAndWarns() {
        // A null timer name is the case that is expected to fail.
        dao.save(new User("Ana", "", "a", "Android", "BR", 33.0, null), activity);
        shadowOf(Looper.getMainLooper()).idle();

        // User a has no children, so nothing was written.
        assertFalse(TestDatabase.read(TestDatabase.users().child("a")).getChildren().iterator().hasNext());
        assertEquals("Erro ao gravar dados", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playingIsSetOnlyOnAUserWithAName() {
        TestDatabase.put("a", "name", "Ana");

        // User a has a name, and user b does not exist.
        dao.playing("a", true);
        dao.playing("b", true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, TestDatabase.read(TestDatabase.users().child("a/playing")).getValue());
        // null shows that playing did not create user b.
        assertEquals(null, TestDatabase.read(TestDatabase.users().child("b")).getValue());
    }
}
