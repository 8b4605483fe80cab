/*
 * Stores user records in Firebase Realtime Database under ROOT/users/<user id>. save reads the
 * node once, then in the callback writes a server timestamp, profile fields, an incremented play
 * count and the speed under the key that matches typeTimer. playing reads the same node and sets
 * its playing flag only when the node already holds a name. Both methods return before anything is
 * written, and failed reads are only logged.
 */
package br.com.beltarel.fastdigit.dao;

import android.app.Activity;
import android.util.Log;

import br.com.beltarel.fastdigit.interfaces.UserDao;
import br.com.beltarel.fastdigit.model.User;
import br.com.beltarel.fastdigit.util.Alerts;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class UserDaoImplement implements UserDao {

    /**
     * Every path in this class starts here, so changing it redirects both reads and writes to
     * another subtree.
     */
    public static String ROOT = "producao-fastdigit";
    /**
     * Assigned by each save call and used again inside that call's callback.
     */
    private DatabaseReference mDatabase;

    final FirebaseDatabase database = FirebaseDatabase.getInstance();

    /**
     * Writes happen only after a single read of the user's node completes; its countPlayed gives
     * the new one.
     */
    @Override
    public void save(final User user, final Activity activity) {

        mDatabase = database.getReference(ROOT).child("users").child(user.id);

        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Without typeTimer nothing at all is written and the user only sees a toast.
                if (user.typeTimer != null) {

                    // The server replaces the TIMESTAMP placeholder with its own clock time in
                    // milliseconds when it applies the write.
                    mDatabase.updateChildren(toMap());

                    mDatabase.child("name").setValue(user.name);
                    mDatabase.child("flag").setValue(user.flag);
                    mDatabase.child("os").setValue(user.os);
                    mDatabase.child("photo").setValue(user.photo);
                    // Each saved round is one game played.
                    Long countPlayed = (Long) snapshot.child("countPlayed").getValue();
                    // A node with no countPlayed gets 1, and one that held 4 gets 5. The count is
                    // taken from the snapshot read when this save began.
                    mDatabase.child("countPlayed").setValue(countPlayed == null ? 1 : countPlayed + 1);

                    // Only speed30, speed60 and speed120, ignoring case, store a speed, each under
                    // its own key. Any other typeTimer value still writes the profile fields and
                    // the play count.
                    if (user.typeTimer.equalsIgnoreCase("speed30")) {
                        mDatabase.child("speed30").setValue(user.speed);
                    }
                    if (user.typeTimer.equalsIgnoreCase("speed60")) {
                        mDatabase.child("speed60").setValue(user.speed);
                    }
                    if (user.typeTimer.equalsIgnoreCase("speed120")) {
                        mDatabase.child("speed120").setValue(user.speed);
                    }
                    
                } else {
                    Alerts.toast(activity, "Erro ao gravar dados");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read leaves the node unchanged and shows the user nothing.
                Log.w("TAG", "getUser:onCancelled", databaseError.toException());
            }
        });

    }

    private Map<String, Object> toMap() {

        HashMap<String, Object> result = new HashMap<>();
        result.put("timeStamp", ServerValue.TIMESTAMP);

        return result;

    }

    @Override
    public void playing(final String userId, final boolean playing) {

        // Builds the same ROOT/users/<id> path as save, starting from the database root reference.
        final DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(ROOT).child("users").child(userId);

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                String name = (String) snapshot.child("name").getValue();
                // A missing name means no saved user, so no playing flag is written and no node is
                // created for an unknown id.
                if (name != null) {
                    ref.child("playing").setValue(playing);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("TAG", "getUser:onCancelled", databaseError.toException());
            }
        });

    }
}
