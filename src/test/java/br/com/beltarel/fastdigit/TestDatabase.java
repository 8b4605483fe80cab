/*
 * Helpers the tests use to clear, write and read the users node under UserDaoImplement.ROOT. read
 * gets its result by running the main looper, where the listener's callback is delivered.
 */
package br.com.beltarel.fastdigit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.beltarel.fastdigit.dao.UserDaoImplement;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Reaches the stand-in database of the tests: users under ROOT, read once the main looper ran.
 */
public class TestDatabase {

    public static DatabaseReference users() {
        // The root comes from UserDaoImplement, so the tests reach the same path the app writes
        // to.
        return FirebaseDatabase.getInstance().getReference(UserDaoImplement.ROOT).child("users");
    }

    /**
     * Writes the given fields, name then value, of the user id.
     */
    public static void put(String id, Object... fields) {
        // Fields are taken in pairs: ("name", "Ana", "speed30", 40.0) gives name=Ana and
        // speed30=40.0. An odd count throws ArrayIndexOutOfBoundsException, and a name that is not
        // a String throws ClassCastException.
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            values.put((String) fields[i], fields[i + 1]);
        }
        // updateChildren merges, so fields of the user that are not named keep their values.
        users().child(id).updateChildren(values);
    }

    public static DataSnapshot read(DatabaseReference ref) {
        // A one-element array lets the anonymous listener hand the snapshot back out, since a
        // captured local cannot be reassigned.
        final DataSnapshot[] result = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read fails the test by throwing.
                throw error.toException();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Stays null if the callback did not run during the idle.
        return result[0];
    }
}
