// Stand-in for the Android support library's DrawerLayout: the child with layout_gravity start is
// the drawer, hidden until openDrawer shows it over the content.
package android.support.v4.widget;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == GravityCompat.START) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /**
     * Gravity is ignored here and in openDrawer and closeDrawer; the start child switches at once,
     * where the support library slides the drawer of that gravity.
     */
    public boolean isDrawerOpen(int gravity) {
        return drawer().getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        drawer().setVisibility(VISIBLE);
        if (listener != null) listener.onDrawerOpened(drawer());
    }

    public void closeDrawer(int gravity) {
        drawer().setVisibility(GONE);
        if (listener != null) listener.onDrawerClosed(drawer());
    }
}
