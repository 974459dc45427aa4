/*
 * Opens the platform's portal, profile and purchase pages as browser intents built from
 * GlobalVAR.API_SERVER plus a path and an encoded query, then calls the listener at once.
 * Purchases open the page while billing is marked supported. After onBillingSupported(false), they
 * show a message dialog on the UI thread instead, and the listener is called only when its button
 * is pressed. stop closes that dialog if it is up, and restart runs the announcement check again.
 */
package com.ralnevan.android.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.ralnevan.android.Platform;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.nativelogin.http.NativeLoginTask;
import com.ralnevan.android.social.common.Service;

/**
 * The platform of the CN and TW regions: its pages open in the browser of the device.
 */
public class CNPlatform implements Platform.Regional {

    private final Activity mActivity;
    /**
     * Starts true, so purchases open the page until onBillingSupported reports otherwise.
     */
    private boolean mBillingSupported = true;
    private AlertDialog mDialog;

    public CNPlatform(Activity activity) {
        mActivity = activity;
    }

    /**
     * The listener runs right after the intent is sent, not when the user leaves the page; a null
     * listener is skipped.
     */
    private void openPage(String pathAndQuery, Service.OnDialogComplete listener) {
        LaunchDashBoardItem.launchDashboardURL(mActivity, GlobalVAR.API_SERVER + pathAndQuery);
        if (listener != null) {
            listener.onDialogComplete();
        }
    }

    @Override
    public void launchPortalApp(Service.OnDialogComplete listener) {
        // Both ids go through Uri.encode, so characters such as & or spaces cannot break the
        // query.
        openPage("/_game_top?frm=portal&gid=" + Uri.encode(Platform.getInstance().getAppId())
                + "&u=" + Uri.encode(Platform.getInstance().getUserId()), listener);
    }

    @Override
    public void openUserProfile(String profileId, Service.OnDialogComplete listener) {
        openPage("/_user_profile?u=" + Uri.encode(profileId)
                + "&gid=" + Uri.encode(Platform.getInstance().getAppId()), listener);
    }

    @Override
    public void stop() {
        // Only the purchase dialog is held here, so nothing else is closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void restart() {
        NativeLoginTask.getInstance().doCheckAnnouncementTask(mActivity);
    }

    @Override
    public void purchaseItem(Ralnevan.MarketCode marketCode, String productId, String productName,
            String price, String description, final Service.OnDialogComplete listener) {
        if (mBillingSupported) {
            // marketCode goes in unencoded as its enum name, e.g. RALNEVAN; every other value is
            // encoded.
            openPage("/_purchase_item?gid=" + Uri.encode(Platform.getInstance().getAppId())
                    + "&market=" + marketCode + "&product_id=" + Uri.encode(productId)
                    + "&product_name=" + Uri.encode(productName) + "&price=" + Uri.encode(price)
                    + "&description=" + Uri.encode(description), listener);
            return;
        }
        // Dialogs must be built on the UI thread. runOnUiThread runs the code at once when already
        // on that thread, and otherwise posts it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RalnevanResource r = RalnevanResource.getInstance();
                // Kept in mDialog so that stop can dismiss it.
                mDialog = new AlertDialog.Builder(mActivity)
                        .setMessage(r.getString("mbga_CNPlatform_showDialogCannotPurchaseItem"))
                        .setPositiveButton(r.getString("mbga_CNPlatform_Dialog_yes"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (listener != null) {
                                            listener.onDialogComplete();
                                        }
                                    }
                                })
                        .show();
            }
        });
    }

    @Override
    public void onBillingSupported(boolean billingSupported) {
        mBillingSupported = billingSupported;
    }
}
