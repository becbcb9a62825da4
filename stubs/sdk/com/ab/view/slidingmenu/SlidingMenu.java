package com.ab.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the andbase library's SlidingMenu (not served by any registry), with the calls SliderUtil makes: a
 * FrameLayout that holds the activity's content and, over its left side, the menu layout. showMenu and showContent
 * switch the menu's visibility; nothing slides or is dragged, and the mode, touch mode and fade are accepted and
 * ignored.
 */
public class SlidingMenu extends FrameLayout {

    private final FrameLayout mContent;
    private final FrameLayout mMenu;

    public SlidingMenu(Context context) {
        super(context);
        mContent = new FrameLayout(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMenu = new FrameLayout(context);
        // The menu takes the taps over it instead of the content below.
        mMenu.setClickable(true);
        mMenu.setVisibility(View.GONE);
        addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Moves what the activity's content view holds into this menu's content part, and puts this menu in its place.
     * Only sliding the content (1) is known here.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            mContent.addView(child);
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 0 = the menu is on the left, the only side kept. */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    /** The width of content left showing beside the open menu, in pixels. */
    public void setBehindOffset(int offset) {
        ((LayoutParams) mMenu.getLayoutParams()).rightMargin = offset;
        mMenu.requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
    }

    public void setMenu(int layoutRes) {
        mMenu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, mMenu, true);
    }

    public boolean isMenuShowing() {
        return mMenu.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        mMenu.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        mMenu.setVisibility(View.GONE);
    }
}
