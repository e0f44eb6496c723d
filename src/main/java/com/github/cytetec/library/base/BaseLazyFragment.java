/*
 * onCreateView inflates the subclass layout, and onViewCreated binds it and lets the subclass wire
 * up its views. onActivityCreated then marks the fragment prepared and fires the first visibility
 * callback if the fragment is already showing. After that, pager hints and show/hide changes both
 * go through dispatchUserVisible, which sends the first visible event to onFirstUserVisible and
 * later ones to onUserVisible. When the subclass opts in, EventBus registration lasts from
 * onCreate to onDestroy, and events arrive on the main thread.
 */
package com.github.cytetec.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.cytetec.library.eventbus.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates and binds its layout, then reports visibility changes (by show/hide or
 * by a pager's user-visible hint) as first-visible / visible / invisible callbacks.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Context mContext = null;

    /**
     * False until onActivityCreated and again after onDestroyView. Visibility changes that arrive
     * while it is false are dropped, since the views may not exist yet.
     */
    private boolean isPrepared;
    /**
     * Never reset, so once the first visible event has fired, a recreated view gets onUserVisible
     * rather than onFirstUserVisible.
     */
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isBindEventBusHere() is asked again in onDestroy, so it must give the same answer both
        // times to keep register and unregister paired.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 falls back to the base Fragment view creation instead of inflating.
        if (getContentViewLayoutID() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViewsAndEvents, so bound fields are set when the subclass uses
        // them.
        ButterKnife.bind(this, view);
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // A pager may have set the hint before this point, and this check replays it. A hidden
        // fragment waits for onHiddenChanged(false).
        if (getUserVisibleHint() && !isHidden()) {
            dispatchUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared) {
            if (isVisibleToUser) {
                dispatchUserVisible();
            } else {
                // Runs whenever the hint turns false after preparation, even if no visible
                // callback came before.
                onUserInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isPrepared) {
            if (hidden) {
                onUserInvisible();
            } else {
                dispatchUserVisible();
            }
        }
    }

    private void dispatchUserVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract boolean isBindEventBusHere();

    protected abstract View getLoadingTargetView();
}
