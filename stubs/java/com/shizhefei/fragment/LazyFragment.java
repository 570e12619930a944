/*
 * Stand-in for the LazyFragment of shizhefei's ViewPagerIndicator (com.shizhefei.fragment),
 * which no registry serves: a fragment that builds its content (onCreateViewLazy) only once it
 * is visible to the user, showing getPreviewLayout until then, and that reports onResumeLazy
 * while it is both resumed and visible.
 */
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {
    /** The hosting activity, from onAttach on. */
    protected Context context;

    private LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        isInit = false;
        contentView = null;
        layout = new FrameLayout(inflater.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getUserVisibleHint()) {
            init();
        } else {
            View preview = getPreviewLayout(inflater, layout);
            if (preview != null) {
                layout.addView(preview);
            }
        }
        return layout;
    }

    private void init() {
        isInit = true;
        layout.removeAllViews();
        onCreateViewLazy(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isInit && layout != null) {
            init();
            if (isResumed()) {
                onResumeLazy();
            }
        } else if (isVisibleToUser && isInit && isResumed()) {
            onResumeLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit && getUserVisibleHint()) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        layout = null;
        contentView = null;
    }

    /**
     * Builds the content; call setContentView here. Runs when the fragment first becomes visible
     * after its view was created.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /**
     * Runs on each resume while visible, and each time it becomes visible while resumed.
     */
    protected void onResumeLazy() {
    }

    /**
     * Shown until the content is built; null shows nothing.
     */
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void setContentView(int layoutResID) {
        contentView = inflater.inflate(layoutResID, layout, false);
        layout.removeAllViews();
        layout.addView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    public Context getApplicationContext() {
        return context == null ? null : context.getApplicationContext();
    }
}
