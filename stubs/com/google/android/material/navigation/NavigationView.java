// Stand-in for com.google.android.material.navigation.NavigationView (Material Components, an AAR
// that Maven cannot put on a class path): the header layout and the menu named by its XML
// attributes app:headerLayout and app:menu, shown as the header over one row per visible menu
// item (a submenu as its title row and then its items). A tap on a row, or performIdentifierAction
// on its menu, hands the item to the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class NavigationView extends FrameLayout {
    private final LinearLayout mContent;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private final Menu mMenu;
    private OnNavigationItemSelectedListener mListener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(context);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mContent, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMenu = new PopupMenu(context, this).getMenu();

        int headerLayout = 0;
        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("headerLayout".equals(attrs.getAttributeName(i))) {
                headerLayout = attrs.getAttributeResourceValue(i, 0);
            } else if ("menu".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (headerLayout != 0) {
            View header = LayoutInflater.from(context).inflate(headerLayout, mContent, false);
            mHeaderViews.add(header);
            mContent.addView(header);
        }
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, mMenu);
            addRows(mMenu);
        }
    }

    private void addRows(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding(pad);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setText(item.getTitle());
            mContent.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (item.hasSubMenu()) {
                addRows(item.getSubMenu());
                continue;
            }
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem clicked) {
                    return mListener != null && mListener.onNavigationItemSelected(clicked);
                }
            });
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike Material's NavigationView, nothing is marked checked after the
                    // listener returns true; Material checks a checkable item at that point.
                    mMenu.performIdentifierAction(item.getItemId(), 0);
                }
            });
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    public View getHeaderView(int index) {
        return mHeaderViews.get(index);
    }

    /**
     * Rows are built once, in the constructor, so items added to or changed in this menu later get
     * no row here; Material's NavigationView redraws its list when the menu changes.
     */
    public Menu getMenu() {
        return mMenu;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
