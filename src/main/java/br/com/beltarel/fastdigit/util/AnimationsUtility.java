/*
 * Toggles a view with a circular reveal on API 21 and newer. An invisible view grows into view in
 * the primary color. Any other view shrinks away, and another view, looked up by id in the given
 * activity, is shown. On older versions nothing changes, and only the passed activity is used.
 */
package br.com.beltarel.fastdigit.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;

import br.com.beltarel.fastdigit.R;

public class AnimationsUtility extends AppCompatActivity {

    public void showCircularAnimation(final Activity activity, final View view, final int idShow) {
        // get the center for the clipping circle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The circle centers on the view's horizontal middle at its bottom edge, and the
            // radius is twice the larger side; for example, 400 by 300 gives 800.
            int cx = (view.getLeft() + view.getRight()) / 2;
            int cy = view.getBottom();
            // get the final radius for the clipping circle
            float finalRadius = Math.max(view.getWidth(), view.getHeight()) * 2.0f;

            Animator anim;
            try {
                if (view.getVisibility() == View.INVISIBLE) {
                    view.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                    view.setVisibility(View.VISIBLE);
                    anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
                    anim.setDuration(700);
                    anim.start();
                } else {
                    Log.d("TAG", "ENTROU NO ELSE");
                    // GONE views also land here; the shrink uses the default duration and hides
                    // the view once it ends.
                    anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
                    anim.start();
                   activity.findViewById(idShow).setVisibility(View.VISIBLE);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                //if there is an error, just dismiss the activity
                activity.finish();
            }

        }
    }
}
