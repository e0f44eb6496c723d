/*
 * onCreate runs a fixed sequence: optional transition, extras, status-bar flag, BaseAppManager
 * registration, network observer, content view, ButterKnife binding, optional EventBus
 * registration, and finally initViewsAndEvents. Views are therefore bound and events wired by the
 * time that hook runs. onDestroy undoes the registrations. The remaining helpers handle
 * navigation, toasts, and a state view that toggles into the place of getLoadingTargetView().
 */
package com.github.cytetec.library.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetStateReceiver;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base activity: sets the content view, binds ButterKnife, delivers EventBus EventCenter posts and
 * network changes to the subclass hooks, and tracks the activity in BaseAppManager.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    protected Context mContext = null;

    private NetStateReceiver.NetChangeObserver mNetChangeObserver;
    /** View shown by the toggle helpers in place of getLoadingTargetView(). */
    private View mStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied here and again in finish, so entering and leaving use the same animation pair.
        if (toggleOverridePendingTransition()) {
            overrideTransition();
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Called only when the intent carries extras. It runs before setContentView, so the
            // subclass can only store values here, not touch views.
            getBundleExtras(extras);
        }
        if (isApplyStatusBarTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        BaseAppManager.getInstance().addActivity(this);

        mNetChangeObserver = new NetStateReceiver.NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                onNetworkDisConnected();
            }
        };
        // The same observer instance is unregistered in onDestroy, which is why it is kept in a
        // field.
        NetStateReceiver.registerObserver(this, mNetChangeObserver);

        // getContentViewLayoutID is called twice and must return the same non-zero id.
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        setContentView(getContentViewLayoutID());
        // Binding needs the views that setContentView just inflated.
        ButterKnife.bind(this);
        // isBindEventBusHere is read again in onDestroy, and it must return the same value there
        // so that registration and unregistration match.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
    }

    @Override
    public void finish() {
        super.finish();
        // Removed from BaseAppManager here and again in onDestroy.
        BaseAppManager.getInstance().removeActivity(this);
        if (toggleOverridePendingTransition()) {
            overrideTransition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        BaseAppManager.getInstance().removeActivity(this);
    }

    /**
     * EventBus delivers every EventCenter post on the main thread. The subclass hook only receives
     * non-null events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    private void overrideTransition() {
        TransitionMode mode = getOverridePendingTransitionMode();
        // A null mode leaves the system's default animations in place.
        if (mode == null) {
            return;
        }
        // Library anims are not shipped: framework and appcompat ones are used, fade where none fits.
        switch (mode) {
            case LEFT:
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case TOP:
                overridePendingTransition(android.support.v7.appcompat.R.anim.abc_slide_in_top,
                        android.support.v7.appcompat.R.anim.abc_slide_out_bottom);
                break;
            case BOTTOM:
                overridePendingTransition(android.support.v7.appcompat.R.anim.abc_slide_in_bottom,
                        android.support.v7.appcompat.R.anim.abc_slide_out_top);
                break;
            case SCALE:
                overridePendingTransition(android.support.v7.appcompat.R.anim.abc_grow_fade_in_from_bottom,
                        android.support.v7.appcompat.R.anim.abc_shrink_fade_out_from_bottom);
                break;
            // RIGHT and FADE both reach this branch and use the framework fade pair.
            default:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    /** Status-bar colour from a colour drawable (API 21+); other drawables are ignored. */
    protected void setSystemBarTintDrawable(Drawable tintDrawable) {
        // Only a ColorDrawable on API 21 or later changes the status bar. For example, a
        // ColorDrawable of a given colour becomes the bar colour, and any other drawable leaves
        // the bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && tintDrawable instanceof ColorDrawable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(((ColorDrawable) tintDrawable).getColor());
        }
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        // The next activity is started first, then this one finishes, which also applies the
        // closing transition.
        readyGo(clazz);
        finish();
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        // Nothing is shown when CommonUtils.isEmpty reports the message empty.
        if (!CommonUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        if (toggle) {
            // The loading state is a plain ProgressBar in the target's place; false puts the
            // target back.
            showStateView(new ProgressBar(this));
        } else {
            restoreTargetView();
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (toggle) {
            // A centred TextView with the message. Tapping it runs onClickListener, for example a
            // retry.
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setText(msg);
            textView.setOnClickListener(onClickListener);
            showStateView(textView);
        } else {
            restoreTargetView();
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        toggleShowError(toggle, "网络异常,请检查网络", onClickListener);
    }

    /** Puts stateView where the loading target is and hides the target; nothing without a target. */
    private void showStateView(View stateView) {
        View target = getLoadingTargetView();
        // With no target, or a target that has no ViewGroup parent, the toggle helpers do nothing.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        // Removes any earlier state view first, so at most one is inserted. For example, switching
        // from loading to error replaces the spinner.
        restoreTargetView();
        ViewGroup parent = (ViewGroup) target.getParent();
        // Inserted at the target's index with the target's layout params, so it takes the target's
        // place. GONE frees the target's space.
        parent.addView(stateView, parent.indexOfChild(target), target.getLayoutParams());
        target.setVisibility(View.GONE);
        mStateView = stateView;
    }

    private void restoreTargetView() {
        // With no state view shown, this only makes the target visible again.
        if (mStateView != null) {
            ((ViewGroup) mStateView.getParent()).removeView(mStateView);
            mStateView = null;
        }
        // getLoadingTargetView must keep returning the same view, or the view restored here is not
        // the one that was hidden.
        View target = getLoadingTargetView();
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * Called on every toggle; returning null turns the toggle helpers off.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    /**
     * Only takes effect on KitKat and later.
     */
    protected abstract boolean isApplyStatusBarTranslucency();

    protected abstract boolean isBindEventBusHere();

    /**
     * Read in both onCreate and finish, so it decides the entering and the leaving transition
     * alike.
     */
    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();
}
