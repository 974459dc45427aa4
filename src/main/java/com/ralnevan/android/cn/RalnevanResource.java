/*
 * Looks up resources by name at run time, through getIdentifier in the current activity's package,
 * so no generated R class is needed. Every getter reads Ralnevan.getCurrentActivity(), so an
 * activity must be set before any of them is called.
 */
package com.ralnevan.android.cn;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnevan.android.Ralnevan;

/**
 * The SDK's resources, looked up by name in the current activity's package.
 */
public class RalnevanResource {

    private static final RalnevanResource sInstance = new RalnevanResource();

    public static RalnevanResource getInstance() {
        return sInstance;
    }

    private int getIdentifier(String name, String type) {
        Activity activity = Ralnevan.getCurrentActivity();
        // getIdentifier returns 0 when no resource has that name and type. The id, anim and style
        // getters pass that 0 on, while the string, drawable and layout getters then fail with
        // Resources.NotFoundException.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    public View getLayoutForView(String name) {
        // Inflated with no parent, so the caller must attach the view, and root layout params from
        // the XML are not applied.
        return LayoutInflater.from(Ralnevan.getCurrentActivity()).inflate(getIdentifier(name, "layout"), null);
    }

    public int getId(String name) {
        return getIdentifier(name, "id");
    }

    public int getAnim(String name) {
        return getIdentifier(name, "anim");
    }

    public int getStyle(String name) {
        return getIdentifier(name, "style");
    }

    public Drawable getDrawable(String name) {
        return Ralnevan.getCurrentActivity().getResources().getDrawable(getIdentifier(name, "drawable"));
    }

    public String getString(String name) {
        return Ralnevan.getCurrentActivity().getString(getIdentifier(name, "string"));
    }
}
