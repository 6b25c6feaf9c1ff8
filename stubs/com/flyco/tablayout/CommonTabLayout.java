// Stand-in for the tab bar library's CommonTabLayout (not served by any registry): a row of tabs (icon + title)
// that shows fragment i in a container when tab i is selected, with a count badge or dot per tab.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private final LinearLayout tabsRow;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is only passed on to FrameLayout. The library's CommonTabLayout reads its
     * own styling attributes from it, such as the indicator, text colours and text sizes, but this
     * stub ignores them and draws no indicator.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsRow = new LinearLayout(context);
        tabsRow.setOrientation(LinearLayout.HORIZONTAL);
        tabsRow.setClipChildren(false);
        setClipChildren(false);
        addView(tabsRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per entity; fragment i goes into containerViewId and is shown while tab i is selected. */
    public void setTabData(ArrayList<CustomTabEntity> tabs, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragmentList) {
        tabEntities.clear();
        tabEntities.addAll(tabs);
        fragments.clear();
        fragments.addAll(fragmentList);
        fragmentManager = fa.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            if (!f.isAdded()) ft.add(containerViewId, f);
            ft.hide(f);
        }
        ft.commitAllowingStateLoss();
        buildTabs();
        currentTab = -1;
        setCurrentTab(0);
    }

    private void buildTabs() {
        tabsRow.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            Context c = getContext();
            RelativeLayout tab = new RelativeLayout(c);
            tab.setClipChildren(false);
            LinearLayout content = new LinearLayout(c);
            content.setId(View.generateViewId());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(c);
            content.addView(icon, new LinearLayout.LayoutParams(dp(23), dp(23)));
            TextView title = new TextView(c);
            title.setText(tabEntities.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            content.addView(title, new LinearLayout.LayoutParams(-2, -2));
            RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(-2, -2);
            clp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(content, clp);
            MsgView msg = new MsgView(c);
            msg.setVisibility(View.GONE);
            RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(-2, -2);
            mlp.addRule(RelativeLayout.RIGHT_OF, content.getId());
            mlp.addRule(RelativeLayout.ALIGN_TOP, content.getId());
            tab.addView(msg, mlp);
            tab.setTag(new View[]{icon, title, msg});
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click here only switches tabs. The library also reports selections and
                    // reselections to an OnTabSelectListener, which this stub lacks.
                    setCurrentTab(position);
                }
            });
            tabsRow.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private View[] parts(int position) {
        return (View[]) tabsRow.getChildAt(position).getTag();
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects a tab: selected icon and colour on it, unselected on the others; shows its fragment, hides the rest. */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabEntities.size()) return;
        currentTab = position;
        // The selected and unselected title colours below are fixed values, whereas the library
        // takes them from its layout attributes.
        for (int i = 0; i < tabEntities.size(); i++) {
            View[] p = parts(i);
            CustomTabEntity e = tabEntities.get(i);
            ((ImageView) p[0]).setImageResource(i == position ? e.getTabSelectedIcon() : e.getTabUnselectedIcon());
            ((TextView) p[1]).setTextColor(i == position ? 0xFF1E88E5 : 0xFF888888);
        }
        if (fragmentManager != null && !fragments.isEmpty()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) ft.show(fragments.get(i));
                else ft.hide(fragments.get(i));
            }
            ft.commitAllowingStateLoss();
        }
    }

    public MsgView getMsgView(int position) {
        if (position < 0 || position >= tabsRow.getChildCount()) return null;
        return (MsgView) parts(position)[2];
    }

    /** Shows a count badge ("99+" above 99); a count of 0 or less shows a bare dot. */
    public void showMsg(int position, int num) {
        MsgView msg = getMsgView(position);
        if (msg == null) return;
        if (num <= 0) {
            showDot(position);
            return;
        }
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.setMinWidth(dp(18));
        msg.setMinHeight(dp(18));
        msg.setPadding(num > 9 ? dp(5) : 0, 0, num > 9 ? dp(5) : 0, 0);
        msg.getLayoutParams().width = num > 9 ? RelativeLayout.LayoutParams.WRAP_CONTENT : dp(18);
        msg.getLayoutParams().height = dp(18);
        msg.setVisibility(View.VISIBLE);
        msg.requestLayout();
    }

    /** Shows a small dot without text. */
    public void showDot(int position) {
        MsgView msg = getMsgView(position);
        if (msg == null) return;
        msg.setText("");
        msg.setPadding(0, 0, 0, 0);
        msg.setMinWidth(0);
        msg.setMinHeight(0);
        msg.getLayoutParams().width = dp(8);
        msg.getLayoutParams().height = dp(8);
        msg.setVisibility(View.VISIBLE);
        msg.requestLayout();
    }

    public void hideMsg(int position) {
        MsgView msg = getMsgView(position);
        if (msg != null) msg.setVisibility(View.GONE);
    }

    /** Moves the badge: leftPadding dp right of the tab content, bottomPadding dp up from its top edge. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msg = getMsgView(position);
        if (msg == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        lp.leftMargin = dp(leftPadding);
        lp.topMargin = -dp(bottomPadding);
        msg.setLayoutParams(lp);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
