/*
 * Base fragment that plays its own slide transition and starts data loading when the enter
 * animation finishes. While the animation flag is on, onCreateAnimation loads the right-open
 * animation on enter and the left-exit one on leave. It registers the fragment itself as listener
 * only for the enter case, so onAnimationEnd calls the subclass's onLoadData once the fragment has
 * slid in. With the flag off the framework default is used, and nothing here calls onLoadData.
 */
package com.galvenex.osta.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galvenex.osta.R;
import com.galvenex.osta.util.DisplayUtil;

public abstract class AnimationFragment extends BaseFragment implements Animation.AnimationListener {
    /**
     * Defaults to true; set it before the transaction runs, since onCreateAnimation reads it at
     * that point.
     */
    private boolean isAnimation = true;

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        if (isAnimation()) {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.open_from_right);
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_from_left);
            }
            if (anim != null && enter) {
                anim.setAnimationListener(this);
            }
        } else {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return anim;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onLoadData();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DisplayUtil.closeKeyBoard(getActivity());
    }

    protected abstract void onLoadData();
}
