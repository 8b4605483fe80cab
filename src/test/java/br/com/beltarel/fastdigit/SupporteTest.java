/*
 * Checks that Supporte derives the profile image and the login type from the current user's
 * provider, switching that user by hand. The account present when the test starts is put back
 * afterwards, so other tests keep their signed-in user.
 */
package br.com.beltarel.fastdigit;

import static org.junit.Assert.assertEquals;

import br.com.beltarel.fastdigit.util.Supporte;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupporteTest {

    /**
     * Captured when the test instance is created, before the test replaces the user.
     */
    private final FirebaseUser signedIn = FirebaseAuth.getInstance().getCurrentUser();

    @After
    public void restoreAccount() {
        FirebaseAuth.getInstance().updateCurrentUser(signedIn);
    }

    @Test
    public void profileImageAndLoginFollowTheProvider() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.updateCurrentUser(new FirebaseUser("g1", "Ana", "google.com", "https://fotos.example/ana.jpg"));
        assertEquals("https://fotos.example/ana.jpg", Supporte.getImagePerfil());
        assertEquals("google.com", Supporte.typeOfLogin());

        auth.updateCurrentUser(new FirebaseUser("1234", "Bob", "facebook.com", ""));
        // A facebook.com user with an empty photo gets an image URL built from the uid, here 1234.
        assertEquals("https://graph.facebook.com/1234/picture?height=500", Supporte.getImagePerfil());
        assertEquals("facebook.com", Supporte.typeOfLogin());

        auth.signOut();
        // With nobody signed in, both methods return empty strings rather than null.
        assertEquals("", Supporte.getImagePerfil());
        assertEquals("", Supporte.typeOfLogin());
    }
}
