/*
 * Base class for a screen drawn as a FrameLayout inside a ScreenActivity, or inside a ScreenDialog
 * when one is supplied, which tracks its own ScreenState and mirrors it into an androidx
 * LifecycleRegistry. Package-private entry points (callActivityStart, callActivityStop,
 * callStackRemove, callAttach, callDetach, callSavedInstanceState) and the view's own window
 * attach and detach drive three private moveTo state methods. Those methods ignore repeated
 * transitions and then call the overridable onScreenResume, onScreenPause and onScreenDestroy
 * hooks. The hooks update the registry, notify an optional ScreenLifecycleCallback and manage a
 * delayed visibility flag. The class also offers helpers for layout, main-thread posting, dialogs
 * and history lookups.
 */
package com.mirovel.android.core.view.screenview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import logging.Logger;

import page.Page;

import com.mirovel.android.core.base.lifecycle.LifecycleStateProvider;
import com.mirovel.android.core.base.lifecycle.ParentActivityProvider;
import com.mirovel.android.core.view.dialog.DialogManager;
import com.mirovel.android.core.view.dialog.MirovelDialog;

import java.util.ArrayList;
import java.util.List;

public class ScreenView extends FrameLayout implements LifecycleOwner, LifecycleStateProvider, ParentActivityProvider {
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private ScreenActivity activity;
    private ScreenDialog screenDialog;
    private ScreenLifecycleCallback screenLifecycleCallback;
    private History ownerHistory;
    private List<MirovelDialog> shownDialogs;
    private ScreenState screenState;
    private boolean debuggable;
    private Bundle initialArguments;
    private HistoryManager historyManager;
    private Handler uiHandler;
    private Page page;
    private List<ViewProcessor> viewProcessors;
    private int id;
    private boolean isVisibleToUser;
    /**
     * Posted with a delay by onScreenPause and cancelled by onScreenResume, so a short pause does
     * not turn visibility off.
     */
    private Runnable changeIsVisibleToUserToFalse = () -> isVisibleToUser = false;

    public ScreenView(@NonNull ScreenProperties properties, @Nullable Bundle savedInstanceState) {
        super(properties.getScreenActivity());
        this.isVisibleToUser = true;
        this.screenState = ScreenState.CREATED;
        this.activity = properties.getScreenActivity();
        this.screenDialog = properties.getScreenDialog();
        this.historyManager = properties.getHistoryManager();
        this.ownerHistory = properties.getHistory();
        this.debuggable = properties.isDebuggable();
        this.id = properties.getId();
        // Bound to the main looper, so ui() and the visibility runnable always run on the UI
        // thread.
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.viewProcessors = new ArrayList<>();
        if (savedInstanceState != null) {
            // Copies the saved bundle, so later merges in callSavedInstanceState do not write into
            // the caller's bundle.
            this.initialArguments = new Bundle(savedInstanceState);
        } else {
            this.initialArguments = new Bundle();
        }
        if (this.debuggable) {
            Logger.log(logTag(), "onCreate: " + savedInstanceState);
        }
        this.shownDialogs = new ArrayList<>();
        if (this.screenLifecycleCallback != null) {
            this.screenLifecycleCallback.onCreate(this);
        }
        this.getBindedPage();
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    private void moveToDestroyState(String val) {
        // Each moveTo state method returns early when already in its target state, so its hook
        // runs once even if, for example, callActivityStop and onDetachedFromWindow both fire. The
        // val argument is only used for the log line.
        if (this.screenState == ScreenState.DESTROYED) {
            return;
        }
        this.screenState = ScreenState.DESTROYED;
        if (this.debuggable) {
            Logger.logFlow(logTag(), "MoveToDestroy: source: " + val);
        }
        onScreenDestroy();
    }

    private void moveToPauseState(String val) {
        if (this.screenState == ScreenState.PAUSE) {
            return;
        }
        this.screenState = ScreenState.PAUSE;
        if (this.debuggable) {
            Logger.logFlow(logTag(), "MoveToPause: source: " + val);
        }
        onScreenPause();
    }

    private void moveToResumeState(String val) {
        if (this.screenState == ScreenState.RESUME) {
            return;
        }
        this.screenState = ScreenState.RESUME;
        if (this.debuggable) {
            Logger.logFlow(logTag(), "MoveToResume: source: " + val);
        }
        onScreenResume();
    }

    public void addDialog(MirovelDialog mirovelDialog) {
        if (this.shownDialogs != null) {
            this.shownDialogs.add(mirovelDialog);
        }
    }

    void callActivityStart() {
        moveToResumeState("callActivityStart");
    }

    void callActivityStop() {
        moveToPauseState("callActivityStop");
    }

    @CallSuper
    boolean callAttach(@Nullable ViewGroup group, @NonNull ScreenAttachSource attachSource) {
        Logger.logFlow(logTag(), "callAttach");
        // Without a container nothing is attached and false is returned.
        if (group == null) {
            return false;
        }
        return viewAddToContainer(group, attachSource);
    }

    @CallSuper
    boolean callDetach(@Nullable ViewGroup group, @NonNull ScreenDetachSource detachSource) {
        // Detaches only when this view's current parent is the given group; otherwise it returns
        // false and leaves the view where it is.
        if (getParent() != null && getParent().equals(group)) {
            return viewRemoveFromContainer(group, detachSource);
        }
        return false;
    }

    Bundle callSavedInstanceState() {
        // onScreenSave is called once for the null check and again for the merge, so an override
        // should return the same data each time. Its values are added on top of the earlier
        // initialArguments, and that same bundle is returned.
        if (onScreenSave() != null) {
            this.initialArguments.putAll(onScreenSave());
        }
        return this.initialArguments;
    }

    void callStackAdd(boolean pushed) {
    }

    void callStackRemove(boolean popped) {
        // Destroys the screen whether or not it was popped.
        moveToDestroyState("callStackRemove");
    }

    protected ScreenDialog.Builder dialog(Class<? extends ScreenView> screenViewClass) {
        return getActivity().screenDialog(screenViewClass);
    }

    @NonNull
    public ScreenActivity getActivity() {
        return activity;
    }

    /**
     * Bu class ScreenViewi destekleyen bir pageye binlanirken baglanan nesneye donus saglar.
     * Default olarak null dondurur eger null donerse binlanmis page yok demektir.
     */
    @Nullable
    public Page getBindedPage() {
        return null;
    }

    protected ScreenDialog getDialog() {
        return this.screenDialog;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public Activity getParentActivity() {
        return this.activity;
    }

    public String getString(@StringRes int textId) {
        return getContext().getResources().getString(textId);
    }

    protected History history() {
        return this.ownerHistory;
    }

    protected boolean isDialog() {
        return this.screenDialog != null;
    }

    @Override
    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    @NonNull
    protected String logTag() {
        // Built from the class simple name, the owner history's id and the screen id, so
        // ownerHistory must be set before any logging.
        return this.getClass().getSimpleName() + ":" + this.ownerHistory.getId() + ":" + this.id;
    }

    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (debuggable) {
            Logger.log(logTag(), "onActivityResult: requestCode" + requestCode + " - resultCode: " + resultCode + " - data: " + data);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching to a window resumes the screen; the final modifier stops subclasses from
        // bypassing this.
        this.moveToResumeState("onAttachedToWindow");
    }

    @CallSuper
    public boolean onBackPressed() {
        if (this.debuggable) {
            Logger.log(logTag(), "onBackPressed");
        }
        return false;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.moveToPauseState("onDetachedFromWindow");
    }

    @CallSuper
    protected void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.log(logTag(), "onRequestPermissionResult: " + requestCode + " permissions: " + permissions + " - grantResults: " + grantResults);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @CallSuper
    public void onScreenDestroy() {
        if (this.debuggable) {
            Logger.log(logTag(), "onScreenDestroy");
        }
        // Dismisses only dialogs that are still showing. Setting the list to null makes later
        // addDialog calls do nothing.
        if (this.shownDialogs != null) {
            for (int i = 0; i < this.shownDialogs.size(); i++) {
                if (this.shownDialogs.get(i) != null && this.shownDialogs.get(i).isShowing()) {
                    this.shownDialogs.get(i).dismiss();
                }
            }
            this.shownDialogs = null;
        }
        if (this.screenLifecycleCallback != null) {
            this.screenLifecycleCallback.onDestroy(this);
        }
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        // Visibility drops at once here, unlike the 700 ms delay used on pause.
        this.isVisibleToUser = false;
    }

    @CallSuper
    public void onScreenPause() {
        if (this.debuggable) {
            Logger.log(logTag(), "onScreenPause");
        }
        if (this.screenLifecycleCallback != null) {
            this.screenLifecycleCallback.onPause(this);
        }
        // Steps down only from STARTED or RESUMED, so a registry that is already CREATED or
        // DESTROYED is left as it is.
        if (this.lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        // Example: if the screen pauses and resumes again within 700 ms, the runnable is cancelled
        // and isVisibleToUser never becomes false.
        this.uiHandler.postDelayed(this.changeIsVisibleToUserToFalse, 700);
    }

    @CallSuper
    public void onScreenResult(Bundle screenResult) {
        if (debuggable) {
            Logger.log(logTag(), "onScreenResult: " + screenResult);
        }
    }

    @CallSuper
    public void onScreenResume() {
        if (this.debuggable) {
            Logger.log(logTag(), "onScreenResume");
        }
        Logger.logScreen(getClass().getSimpleName());
        if (this.screenLifecycleCallback != null) {
            this.screenLifecycleCallback.onResume(this);
        }
        // Sets STARTED and then RESUMED, so observers see both states in order.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        // Cancels any pending visibility reset from an earlier pause before marking the screen
        // visible.
        this.uiHandler.removeCallbacks(this.changeIsVisibleToUserToFalse);
        this.isVisibleToUser = true;
    }

    @CallSuper
    public Bundle onScreenSave() {
        if (debuggable) {
            Logger.log(logTag(), "onScreenSave");
        }
        return null;
    }

    void registerViewProcessor(@NonNull ViewProcessor viewProcessor) {
        this.viewProcessors.add(viewProcessor);
    }

    protected void setContentView(@LayoutRes int layoutId) {
        // Inflates the layout straight into this FrameLayout as its parent.
        inflate(getContext(), layoutId, this);
    }

    protected void setContentView(View view) {
        addView(view);
    }

    public void setScreenLifecycleCallback(@Nullable ScreenLifecycleCallback screenLifecycleCallback) {
        this.screenLifecycleCallback = screenLifecycleCallback;
    }

    public void ui(@NonNull Runnable action) {
        this.uiHandler.post(action);
    }

    public void ui(@NonNull Runnable action, long millisecond) {
        this.uiHandler.postDelayed(action, millisecond);
    }

    void unregisterViewProcessor(@NonNull ViewProcessor viewProcessor) {
        this.viewProcessors.remove(viewProcessor);
    }

    @CallSuper
    protected boolean viewAddToContainer(ViewGroup container, @NonNull ScreenAttachSource attachSource) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container.removeView(this);
        container.addView(this);
        return true;
    }

    protected <T extends View> T viewById(int viewId) {
        return findViewById(viewId);
    }

    @CallSuper
    protected boolean viewRemoveFromContainer(@NonNull ViewGroup container, @NonNull ScreenDetachSource detachSource) {
        // Always reports success, even if the view was not in the container.
        container.removeView(this);
        return true;
    }

    public enum ScreenAttachSource {
        NEXT, BACK, RESUME
    }

    public enum ScreenDetachSource {
        NEXT, BACK, PAUSE
    }

    protected DialogManager dialog() {
        return getActivity().getDialogManager();
    }

    protected History history(String key) {
        // Returns null when the screen was built without a HistoryManager.
        if (this.historyManager != null) {
            return this.historyManager.get(key);
        }
        return null;
    }
}
