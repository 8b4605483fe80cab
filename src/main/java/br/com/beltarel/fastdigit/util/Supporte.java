/*
 * Static helpers for the device locale, Firebase sign-in details, short sound effects, a random
 * theme choice and the list of timer lengths. setTheme also records its pick in the shared THEME
 * field for other code to read.
 */
package br.com.beltarel.fastdigit.util;

import android.content.Context;
import android.media.MediaPlayer;

import br.com.beltarel.fastdigit.R;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Supporte {

    public static int THEME;

    /**
     * A shared listener releases each player when playback completes, so the one-shot players
     * below free their resources without being kept.
     */
    private static final MediaPlayer.OnCompletionListener RELEASE = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.release();
        }
    };

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String localeToEmoji() {
        String countryCode = Locale.getDefault().getCountry();
        // Maps each uppercase letter of the two-letter country code to its Unicode regional
        // indicator; for example, B (0x42) becomes 0x1F1E7. A country code shorter than two
        // characters throws.
        int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));
    }

    public static String typeOfLogin() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String providerId;
        // With no signed-in user or no providers, the lookup throws and an empty string is
        // returned.
        try {
            providerId = user.getProviders().get(0);
        } catch (Exception e) {
            e.printStackTrace();
            providerId = "";
        }
        return providerId;
    }

    public static String getImagePerfil() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String urlImage = "";
        String providerId = "";
        // A failure leaves providerId empty, so neither branch matches and an empty string is
        // returned.
        try {
            providerId = user.getProviders().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (providerId.equalsIgnoreCase("google.com")) {
            urlImage += user.getPhotoUrl();
        }
        //Verifica se foi logado com o facebook
        else if (providerId.equalsIgnoreCase("facebook.com")) {
            String user_id = "";
            // Keeps the uid of the last provider entry, which feeds the Graph picture address.
            for (UserInfo profile : user.getProviderData()) {
                // get the unique ID of the user for current provider
                user_id = profile.getUid();
            }
            urlImage = "https://graph.facebook.com/";
            urlImage += user_id + "/picture?height=500";
        }
        return urlImage;
    }

    public static void playSoundAcert(Context context) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.acert);
        mediaPlayer.setOnCompletionListener(RELEASE);
        mediaPlayer.start();
    }

    public static void playSoundFinsh(Context context) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.finish);
        mediaPlayer.setOnCompletionListener(RELEASE);
        mediaPlayer.start();
    }

    public static int setTheme() {
        Random random = new Random();
        // Draws 1 to 5. Values 1 to 3 pick blue, green or yellow, while 4 and 5 keep red, so red
        // comes up two times in five.
        int num = random.nextInt(5) + 1;
        int theme = R.style.AppThemeRed;
        switch (num) {
            case 1:
                theme = R.style.AppThemeBlue;
                break;
            case 2:
                theme = R.style.AppThemeGreen;
                break;
            case 3:
                theme = R.style.AppThemeYellow;
                break;
        }
        THEME = theme;
        return theme;
    }

    /**
     * Returns a new list of the three timer lengths as strings on each call.
     */
    public static List<String> getTimers() {
        List<String> times = new ArrayList<>();
        times.add("30");
        times.add("60");
        times.add("120");
        return times;
    }
}
