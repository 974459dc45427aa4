// Stand-in for the partner's sign-in and billing SDK: the one page that serves
// every function_code. Matrix decides what it answers.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class ContainerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Matrix.shown(this);
    }
}
