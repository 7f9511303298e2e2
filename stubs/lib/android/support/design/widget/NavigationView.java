// Stand-in for the Android design library's NavigationView: the app:headerLayout above one row for
// each item of the app:menu.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private View header;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("headerLayout")) {
                header = LayoutInflater.from(context).inflate(attrs.getAttributeResourceValue(i, 0), this, false);
                addView(header, 0);
            } else if (attrs.getAttributeName(i).equals("menu")) {
                Menu menu = new PopupMenu(context, this).getMenu();
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
                for (int j = 0; j < menu.size(); j++) addItem(menu.getItem(j));
            }
        }
    }

    private void addItem(final MenuItem item) {
        TextView row = new TextView(getContext());
        row.setText(item.getTitle());
        row.setPadding(32, 24, 32, 24);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNavigationItemSelected(item);
            }
        });
        addView(row);
    }

    /**
     * The index is ignored: this stub keeps one header and returns it, or null without
     * app:headerLayout, where the design library returns the header at that index.
     */
    public View getHeaderView(int index) {
        return header;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
