/*
 * Shows messages to the user: a long Toast for an activity, or a styled Snackbar in a coordinator
 * layout.
 */
package br.com.beltarel.fastdigit.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.beltarel.fastdigit.R;

public class Alerts {
    public static boolean apagarItem = false;

    public static void toast(Activity activity, String texto){
        Toast.makeText(activity, texto, Toast.LENGTH_LONG).show();
    }

    /**
     * The snackbar is made with a long duration but switched to indefinite before showing, so it
     * stays until the OK action, which does nothing itself but dismisses it, or until some other
     * dismissal.
     */
    public static void snackbar(String texto, CoordinatorLayout coordinatorLayout){
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, texto, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        // Changing action button text color
        snackbar.setActionTextColor(Color.RED);

        // Changing message text color
        View sbView = snackbar.getView();
        // Finds the message view by the design library's id so it can be recolored yellow.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);

        snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);

        snackbar.show();
    }
}
