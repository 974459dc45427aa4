/*
 * Shows an update dialog that back and outside taps cannot close. Update sends the server's
 * download URL to the browser. When canCancel is true, a cancel button hands control back to the
 * login through its callback.
 */
package com.ralnevan.android.cn.autoupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralnevan.android.cn.LaunchDashBoardItem;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.nativelogin.entity.UpdateInfo;
import com.ralnevan.android.cn.nativelogin.model.NativeLoginCallback;

/**
 * Offers the game's update: update opens the download; cancel, when allowed, goes on with the login.
 */
public class SDKHelper {

    private final NativeLoginCallback mCallback;
    private final Activity mActivity;
    private final UpdateInfo mInfo;

    /** The channel's package is chosen by the server's dl_url, so the affcode is not needed here. */
    public SDKHelper(NativeLoginCallback callback, Activity activity, String affcode, UpdateInfo info) {
        mCallback = callback;
        mActivity = activity;
        mInfo = info;
    }

    public void doUpdate(Boolean canCancel) {
        RalnevanResource r = RalnevanResource.getInstance();
        // Because setCancelable is false, the dialog closes only through its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(r.getString("mbga_SDKHelper_title"))
                .setCancelable(false)
                .setPositiveButton(r.getString("mbga_SDKHelper_update"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike cancel, the update button opens the download page without calling
                        // the login callback.
                        LaunchDashBoardItem.launchDashboardURL(mActivity, mInfo.getDl_url());
                    }
                });
        // The Boolean is unboxed here; when it is false, only the update button is offered.
        if (canCancel) {
            builder.setNegativeButton(r.getString("mbga_cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel reports back to the login flow through the callback.
                    mCallback.onDialogCancelBtnClick();
                }
            });
        }
        builder.show();
    }
}
