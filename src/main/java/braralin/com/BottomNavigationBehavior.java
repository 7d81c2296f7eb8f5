/*
 * Slides a bottom navigation view out of sight while the content scrolls down and back into place
 * while it scrolls up, using CoordinatorLayout's nested-scroll callbacks. onLayoutChild records
 * the view's height, which sets how far it slides.
 */
package braralin.com;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    private int height;

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, BottomNavigationView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are accepted, so horizontal scrolling never reaches
        // onNestedScroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A positive consumed dy slides the bar down by its height, a negative one brings it back,
        // and zero leaves it where it is.
        if (dyConsumed > 0) {
            slideDown(child);
        } else if (dyConsumed < 0) {
            slideUp(child);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, BottomNavigationView child,
                                 int layoutDirection) {
        // The child is laid out first, and its height recorded on every layout, so a later size
        // change is reflected in the slide distance.
        parent.onLayoutChild(child, layoutDirection);
        height = child.getHeight();
        return true;
    }

    private void slideUp(BottomNavigationView child) {
        child.clearAnimation();
        // Any running animation is cleared first; a translation of 0 returns the bar to its
        // laid-out place over 200 ms.
        child.animate().translationY(0).setDuration(200);
    }

    private void slideDown(BottomNavigationView child) {
        child.clearAnimation();
        child.animate().translationY(height).setDuration(200);
    }

}
