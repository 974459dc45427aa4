/*
 * Static helpers for the alliance layer: a short toast, a dialog that ends the app so the user can
 * log in again, channel lookups from the affiliate code held by RalnevanResource and from manifest
 * meta-data, and readers that load a text file or a bitmap from the APK assets. The helpers keep
 * no state of their own. The dialog reaches activities through the RalnevanAlliance singleton, and
 * the asset readers log any IOException and return null instead of throwing.
 */
package com.sydelix.alliance.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.sydelix.alliance.RalnevanAlliance;
import com.sydelix.alliance.RalnevanAllianceConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    private static String TAG = "AllianceUtils";

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the user to log in again. The dialog is not cancelable, so back presses and outside
     * taps cannot close it, and the confirm button, which ends the process, is the only way out.
     */
    public static void remindReloginDialog(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("提示");
        dialog.setMessage("请重新登录");

        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The game activity is finished before the current one, and either is skipped when
                // null. System.exit(0) then ends the process whatever happened here.
                if (RalnevanAlliance.getInstance().getGameActivity() != null) {
                    AllianceMLog.d(TAG, "game activity: " + RalnevanAlliance.getInstance().getGameActivity());
                    RalnevanAlliance.getInstance().getGameActivity().finish();
                }

                if (RalnevanAlliance.getInstance().getCurrentActivity() != null) {
                    AllianceMLog.d(TAG, "current activity: " + RalnevanAlliance.getInstance().getCurrentActivity());
                    RalnevanAlliance.getInstance().getCurrentActivity().finish();
                }
                System.exit(0);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Maps the affiliate code to a channel name by its prefix and returns an empty string when no
     * prefix matches. RalnevanResource is initialized first so that its affcode is loaded for this
     * activity.
     */
    public static String getChannelFromAffCode(Activity activity) {

        String name = "";

        RalnevanResource.getInstance().initialize(activity);

        String affcode = RalnevanResource.getInstance().getAffcode();
        String preAffcode = null;

        // A null code, or one of five characters or fewer, leaves preAffcode null, which matches
        // neither constant. A code starting with "a" keeps up to seven characters, so "a12345678"
        // gives "a123456" and "a12345" keeps all six. Any other code keeps three, so "xyz9999"
        // gives "xyz".
        if (affcode != null && affcode.length() > 5) {
            if (affcode.startsWith("a")) {
                preAffcode = affcode.substring(0, Math.min(7, affcode.length()));
            } else {
                preAffcode = affcode.substring(0, 3);
            }
        }

        if (RalnevanAllianceConstants.BAIDU_AFFCODE.equals(preAffcode)) {
            name = RalnevanAllianceConstants.BAIDU;
        } else if (RalnevanAllianceConstants.TENCENTMYAPP_AFFCODE.equals(preAffcode)) {
            name = RalnevanAllianceConstants.TENCENTMYAPP;
        }

        return name;
    }

    /**
     * Reads the channel_version string from the application's manifest meta-data. It returns null
     * when there is no meta-data, when the key is absent or not a string, or when the package
     * lookup fails.
     */
    public static String getChannelVersion(Activity activity) {

        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            if (bundle != null) {
                return bundle.getString("channel_version");

            }
        } catch (PackageManager.NameNotFoundException e) {
            AllianceMLog.e(TAG, e.toString());
        }

        return null;
    }

    /**
     * Reads a whole asset file into a String, copying it 1024 bytes at a time. toString() decodes
     * the bytes with the platform default charset. Returns null for a null context or filename, or
     * when opening or reading fails.
     */
    public static String readAssets(Context context, String filename) {
        if (context == null || filename == null)
            return null;

        String s = null;
        AssetManager am = context.getAssets();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        InputStream input;
        try {
            input = am.open(filename);
            int len;
            while ((len = input.read(buffer)) != -1)
                outputStream.write(buffer, 0, len);

            outputStream.close();
            input.close();
            s = outputStream.toString();
        } catch (IOException e) {
            AllianceMLog.e(TAG, e.toString());
        }

        return s;
    }

    /**
     * Decodes an asset image into a Bitmap. The result is null when the file cannot be opened or
     * BitmapFactory cannot decode it.
     */
    public static Bitmap getImageFromAssets(Context context, String filename) {
        Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets();

        InputStream is;
        try {
            is = am.open(filename);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            AllianceMLog.e(TAG, e.toString());
        }

        return bitmap;
    }
}
