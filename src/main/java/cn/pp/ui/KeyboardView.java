/*
 * Builds the PIN keypad's views in code and forwards key presses to one KeyCallback. A single
 * shared instance holds the callback and the views of the last layout built. createLayout makes
 * six dot views and twelve keys, and each key reads the callback at click time, so setKeyCallback
 * must have run before any key is pressed. dotViews and confirmButton are public and are replaced
 * each time createLayout runs.
 */
package cn.pp.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pp.pwdkeyboard.KeyCallback;

/**
 * The PIN keypad, built in code: a row of six dots, then keys 1-9, delete, 0 and confirm.
 * Confirm closes with reason 1 (the back key uses 2, the program itself 4).
 */
public class KeyboardView {
    /**
     * Created lazily on the first getInstance call, then returned on every later call.
     */
    private static KeyboardView instance;

    /**
     * Read when a key is clicked, not when the layout is built, so a callback set after
     * createLayout still receives the presses.
     */
    private KeyCallback keyCallback;
    public ImageView[] dotViews;
    public Button confirmButton;

    public static KeyboardView getInstance() {
        if (instance == null) {
            instance = new KeyboardView();
        }
        return instance;
    }

    public void setKeyCallback(KeyCallback keyCallback) {
        this.keyCallback = keyCallback;
    }

    /**
     * A new layout each call; landscape puts the keys in two rows of six, portrait in four of three.
     */
    public LinearLayout createLayout(Activity activity, boolean isLandscape) {
        // 32 dp in pixels. At density 2.0 this gives 64 px, and the cast drops any fraction.
        int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout dots = new LinearLayout(activity);
        // A new array on each call, so it always refers to the dots of the newest layout.
        dotViews = new ImageView[6];
        for (int i = 0; i < 6; i++) {
            dotViews[i] = new ImageView(activity);
            dotViews[i].setBackgroundColor(Color.LTGRAY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // A quarter-dot margin on each side, e.g. 16 px around a 64 px dot.
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            dots.addView(dotViews[i], params);
        }
        root.addView(dots);

        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定"};
        // A row opens at each index divisible by columns. With 6, indexes 0 and 6 open rows,
        // giving two rows; with 3, indexes 0, 3, 6 and 9 open rows, giving four.
        int columns = isLandscape ? 6 : 3;
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                root.addView(row);
            }
            final Button key = new Button(activity);
            key.setText(labels[i]);
            // Copied to a final local so the listener can capture it. Index 9 deletes, 11
            // confirms, and every other key sends its own label as the digit, so index 10 sends
            // "0".
            final int index = i;
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 9) {
                        keyCallback.onDelete();
                    } else if (index == 11) {
                        keyCallback.onDismiss(1);
                    } else {
                        keyCallback.onDigitInput(key.getText().toString());
                    }
                }
            });
            // A width of 0 with weight 1 splits each row's width equally among its keys.
            row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // Keeps the confirm key in a public field; it is replaced by each new layout.
            if (index == 11) {
                confirmButton = key;
            }
        }
        return root;
    }

    /**
     * The filled dot shown for each typed digit.
     */
    public Drawable getDotDrawable() {
        // A new black oval on every call, so each dot gets its own drawable.
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(Color.BLACK);
        return dot;
    }
}
