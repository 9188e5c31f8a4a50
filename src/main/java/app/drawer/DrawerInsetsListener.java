/*
 * Listens for window insets on a DrawerLayout, passes them to its children, lets the layout draw
 * only when needed, and consumes the system window insets.
 */
package app.drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    public DrawerInsetsListener(DrawerLayout drawerLayout) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // The cast means this listener must be set on a DrawerLayout; any other view throws
        // ClassCastException.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean willNotDraw = true;
        boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.setChildInsets(windowInsets, hasTopInset);
        // The layout draws when it has a top inset or a background.
        if (hasTopInset || drawerLayout.getBackground() != null) {
            willNotDraw = false;
        }
        drawerLayout.setWillNotDraw(willNotDraw);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}
