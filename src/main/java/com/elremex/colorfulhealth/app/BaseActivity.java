/*
 * Base for the app's screens. It injects fields after each setContentView and owns a Handler whose
 * messages ActivityMessageHandler routes. It registers that Handler in HandlerRegistry for each
 * message code it subscribes to and removes it again on destroy. It also manages one loading
 * dialog with a timeout message, and one toast at a time. Every screen subscribes to code 10003 in
 * onCreate, so a forced logout reaches whichever activity is alive.
 */
package com.elremex.colorfulhealth.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.baidu.mobstat.StatService;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.dialog.DialogMarker;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.dialog.WaitingDialog;
import com.elremex.colorfulhealth.dialog.WaitingDialogBuilder;
import com.elremex.colorfulhealth.util.inject.FieldInjector;
import com.elremex.colorfulhealth.util.inject.ViewInjector;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;
import com.elremex.colorfulhealth.messaging.MessageListener;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;

public class BaseActivity extends FragmentActivity implements MessageListener {

    public static boolean debugMode = false;

    /**
     * Set to this in onCreate; helper classes use it as the context for dialogs, toasts and the
     * login intent.
     */
    public Activity currentActivity;

    private boolean destroyed = false;

    /**
     * True between onResume and onPause. ActivityMessageHandler reads it to choose between showing
     * the kicked dialog and finishing.
     */
    boolean resumed;

    private boolean finishing = false;

    private boolean enabled = true;

    private Toast toast;

    private WaitingDialog loadingDialog;

    private ActivityLifecycleListener lifecycleListener;

    /**
     * Codes this activity's Handler is registered for. The set stops duplicate registration, and
     * onDestroy walks it to unregister.
     */
    private HashSet<Integer> registeredCodes = new HashSet<Integer>();

    private Handler handler = new Handler(new ActivityMessageHandler(this));

    /**
     * getDeclaredFields returns only the fields this one class declares, not inherited ones, so
     * injectViews calls this once per class level.
     */
    private void injectFields(Class<?> clazz, ViewInjector injector) {

        Field[] fields = clazz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
                FieldInjector.inject(this, fields[i], injector);
            }
        }
    }

    /**
     * For a subclass, starts at the runtime class and walks up the superclasses, injecting each
     * one. It stops before BaseActivity, so BaseActivity's own fields are not injected.
     */
    private void injectViews() {

        ViewInjector injector = ViewInjector.create(this);
        Class<?> clazz = this.getClass();

        do {
            injectFields(clazz, injector);
            clazz = clazz.getSuperclass();
        }
        while (clazz != BaseActivity.class);
    }

    private void dismissDialog() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {

        return (V) super.findViewById(id);
    }

    protected CHActionBar getHeaderBar() {

        CHActionBar bar = (CHActionBar) findViewById(R.id.header);
        if (bar == null) {
            throw new RuntimeException("call this mathed must Add a node( CHActionBar id is  R.id.header) in  xml ");
        }
        bar.setOnActionBarClickListerner(new ActionBarClickHandler(this));
        return bar;
    }

    @Override
    public void onMessage(Message message) {

    }

    protected void addRequest(Request<?> request) {

        RequestManager.addRequest(request, this);
    }

    /**
     * Any previous loading dialog and its pending timeout are cleared first, so only one dialog is
     * tracked. A positive timeout posts message 1001 carrying the marker; it reaches onMessage
     * after that many milliseconds unless dismissLoading removes it first. A timeout of zero or
     * less sets no timeout, and a null dialog does nothing.
     */
    public final void showDialog(WaitingDialog dlg, int timeoutMillis, DialogMarker marker) {

        if (dlg != null) {
            dismissLoading();
            this.loadingDialog = dlg;
            this.loadingDialog.show();
            if (timeoutMillis > 0) {
                Message msg = getHandler().obtainMessage(1001, marker);
                getHandler().sendMessageDelayed(msg, timeoutMillis);
            }
        }
    }

    /**
     * Cancelling the last toast first makes a new message replace it instead of queueing behind
     * it.
     */
    public void showToast(CharSequence message) {

        cancelToast();
        toast = Toast.makeText(getApplicationContext(), message,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    public final void showLoading(String message) {

        // Default timeout of 15000 ms: the 1001 message fires 15 seconds after the dialog appears
        // unless it is dismissed sooner.
        showLoading(message, 15000);
    }

    public final void showLoading(String message, int timeoutMillis) {

        // Uses an EmptyRequestCallback as the marker carried by the timeout message.
        showLoading(message, timeoutMillis, new EmptyRequestCallback(this));
    }

    public final void showLoading(String message, int timeoutMillis, DialogMarker marker) {

        WaitingDialogBuilder builder = new WaitingDialogBuilder(this);
        builder.setMessage(message).setCancelable(false)
                .setCanceledOnTouchOutside(false);
        WaitingDialog dlg = builder.build();
        showDialog(dlg, timeoutMillis, marker);
    }

    public boolean checkInput(CharSequence value, String message) {

        if (TextUtils.isEmpty(value)) {
            showToast(message);
            return false;
        }
        return true;
    }

    /**
     * Returns false when AppUtils reports no connection, showing a long toast only when prompt is
     * true.
     */
    public boolean checkNetwork(boolean prompt) {

        if (!AppUtils.isNetworkConnected(this)) {
            if (prompt) {
                Toast.makeText(this, R.string.common_network_unavailable, Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    protected void onRightClick() {

    }

    /**
     * A second call with the same id adds nothing to the registry.
     */
    public void registerMessage(int messageId) {

        if (!registeredCodes.contains(messageId)) {
            registeredCodes.add(messageId);
            HandlerRegistry.addHandler(messageId, handler);
        }
    }

    protected void onBack() {

        finish();
    }

    public void showToast(int resourceId) {

        showToast(getResources().getString(resourceId));
    }

    protected void onBackClick() {

    }

    /**
     * Shows the loading dialog with the resource's text and the 15-second default timeout, not a
     * toast.
     */
    public final void showToast2(int id) {

        showLoading(getString(id));
    }

    protected void onCancel() {

        finish();
    }

    /**
     * Confirming opens the login screen; either choice then finishes this activity, through
     * LoginRedirectCallback.
     */
    protected void showKickedDialog() {

        DialogUtils.showConfirmDialog(currentActivity, "提示", null,
                null, "你的账号已在其他地方登录！", new LoginRedirectCallback(this));
    }

    @Override
    public void finish() {

        super.finish();
        finishing = true;
    }

    public BaseActivity getBaseActivity() {

        return this;
    }

    public Handler getHandler() {

        return handler;
    }

    public void cancelToast() {

        if (toast != null) {
            toast.cancel();
        }
    }

    protected Response.ErrorListener createErrorListener() {

        return new RequestErrorListener(this);
    }

    /**
     * Removes any pending 1001 timeout before closing the dialog, so a timeout cannot arrive after
     * the dialog has gone.
     */
    public final void dismissLoading() {

        getHandler().removeMessages(1001);
        dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LibraryAdapter.log(this.getClass().getSimpleName(), "onResume");
        // 10003: forced offline (account logged in elsewhere)
        registerMessage(10003);
        currentActivity = this;
        destroyed = false;
        finishing = false;
    }

    @Override
    protected void onDestroy() {

        // The flag is set, and the loading dialog and its timeout are cleared, before the platform
        // teardown. Afterwards the Handler is removed from HandlerRegistry for every registered
        // code, so no more messages are routed to it.
        destroyed = true;
        dismissLoading();
        super.onDestroy();
        Iterator<Integer> it = this.registeredCodes.iterator();
        while (it.hasNext()) {
            Integer msg = it.next();
            HandlerRegistry.removeHandler(msg, handler);
        }
        if (lifecycleListener != null) {
            lifecycleListener.onActivityDestroy();
        }
    }

    @Override
    protected void onPause() {

        LibraryAdapter.log(this.getClass().getSimpleName(), "onPause");
        // Cleared before the platform pause, so a 10003 arriving from here on finishes the
        // activity instead of showing a dialog.
        resumed = false;
        StatService.onPause(this);
        super.onPause();
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        StatService.onResume(this);
        resumed = true;
        LibraryAdapter.log(this.getClass().getSimpleName(), "onResume");
        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
    }

    @Override
    protected void onStart() {

        LibraryAdapter.log(this.getClass().getSimpleName(), "onStart");
        super.onStart();
    }

    /**
     * Each setContentView overload injects fields only after the layout is attached, so injection
     * sees the new view hierarchy.
     */
    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
        injectViews();
    }

    @Override
    public void setContentView(View view) {

        super.setContentView(view);
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        super.setContentView(view, params);
        injectViews();
    }

}
