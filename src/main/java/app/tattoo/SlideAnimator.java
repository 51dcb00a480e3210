package app.tattoo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class SlideAnimator {
    /**
     * Animates the view by sliding it
     * @param viewHolder RecyclerView.ViewHolder to animate
     * @param isUp Whether the item should be slided up or down
     */
    public static void animateSlide(RecyclerView.ViewHolder viewHolder, boolean isUp) {

        // Create an animator for the view holder

        // Animate the view holder to make it slide upwards or downwards. Here the duration
        // and start/end values of the animation are defined
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(viewHolder.itemView, "translationY",
                isUp ? 200 : -200, 0);



        slideAnim.setDuration(1000);

        // Create an animator set to run the two animations in parallel
        AnimatorSet animSet = new AnimatorSet();
        // The horizontal swings shrink from 50 to 5 px and end at 0, so the item rests where
        // layout put it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.itemView, "translationX",
                -50, 50, -30, 30, -20, 20, -5, 5, 0);

        animator.setDuration(1000);
        // Both animations last 1000 ms, so the shake and the slide end together.
        animSet.playTogether( animator, slideAnim);
        // Finally start the animation
        animSet.start();

    }
}
