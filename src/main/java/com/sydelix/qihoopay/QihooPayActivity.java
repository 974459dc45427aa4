/*
 * Activity that hands one payment to the Qihoo SDK and closes again with its outcome. onCreate
 * calls toSdkPay, which copies the order details from the launching intent's extras into fields.
 * It then builds an intent for the SDK's ContainerActivity from those fields and starts it with
 * Matrix.invokeActivity. The SDK answers through mPayCallback, which turns the result code into
 * success or failure and passes it to BaseActivity.closePayActivity, together with the continuePay
 * value taken from the extras.
 */
package com.sydelix.qihoopay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.sydelix.alliance.BaseActivity;
import com.sydelix.alliance.utils.AllianceMLog;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooPayActivity extends Activity {

    private static final String TAG = "QihooPayActivity";

    /**
     * Comma-separated list of pay types taken from the extra "pt", which is split into
     * qpayTypeArr.
     */
    private String qpayType;
    private String orderId;
    private String proId;
    private String proName;
    private String userName;
    private String accesstoken;
    private String appkey;
    private String privatekey;
    private String appName;
    private String uId;
    private String quid;
    private String money;
    private String rate;
    private String notiUrl;
    private String continuePay; // 继续支付
    private String[] qpayTypeArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toSdkPay();
    }

    /**
     * Reads every payment field from the launching intent's extras. The extras bundle must be
     * present, and a missing key leaves its field null.
     */
    private void initPayInfo() {
        Bundle data = getIntent().getExtras();

        qpayType = data.getString("pt");
        orderId = data.getString("orderid");
        proId = data.getString("proid");
        proName = data.getString("pname");
        userName = data.getString("username");
        accesstoken = data.getString("token");
        appkey = data.getString("appkey");
        privatekey = data.getString("privkey");
        appName = data.getString("appname");
        uId = data.getString("uid");
        quid = data.getString("quid");
        money = data.getString("money");
        rate = data.getString("rate");
        notiUrl = data.getString("notiURL");
        continuePay = data.getString("continuePay");

        // A null or empty pt leaves qpayTypeArr null, so no pay-type list is sent. The value "a,b"
        // becomes {"a", "b"}.
        if (qpayType != null && qpayType.length() > 0) {
            qpayTypeArr = qpayType.split(",");
        }

        AllianceMLog.i(TAG, "qpayType :" + qpayType);
        AllianceMLog.i(TAG, "orderId :" + orderId);
        AllianceMLog.i(TAG, "proId :" + proId);
        AllianceMLog.i(TAG, "proName :" + proName);
        AllianceMLog.i(TAG, "userName :" + userName);
        AllianceMLog.i(TAG, "appkey :" + appkey);
        AllianceMLog.i(TAG, "appName :" + appName);
        AllianceMLog.i(TAG, "uId :" + uId);
        AllianceMLog.i(TAG, "quid :" + quid);
        AllianceMLog.i(TAG, "money :" + money);
        AllianceMLog.i(TAG, "rate :" + rate);
        AllianceMLog.i(TAG, "notiUrl :" + notiUrl);
        AllianceMLog.i(TAG, "continuePay :" + continuePay);
    }

    private void toSdkPay() {
        initPayInfo();
        Intent intent = getPayIntent(); // 需传入相关参数
        // This must follow initPayInfo, since getPayIntent reads the fields that initPayInfo
        // fills.
        Matrix.invokeActivity(QihooPayActivity.this, intent, mPayCallback);
    }

    /**
     * Maps the fields onto the keys placed in the SDK intent. A field that is still null is stored
     * as a null value under its key.
     */
    private Intent getPayIntent() {

        Bundle bundle = new Bundle();
        bundle.putString("access_token", accesstoken);
        bundle.putString("qihoo_user_id", quid);
        bundle.putString("amount", money);
        bundle.putString("rate", rate);
        bundle.putString("product_name", proName);
        bundle.putString("product_id", proId);
        bundle.putString("notify_uri", notiUrl);
        bundle.putString("app_name", appName);
        bundle.putString("app_user_name", userName);
        bundle.putString("app_user_id", uId);
        bundle.putString("app_order_id", orderId);

        if (null != qpayTypeArr && qpayTypeArr.length > 0) {
            bundle.putStringArray("pay_type_definition", qpayTypeArr);
        }
        // 设置横竖屏显示
        boolean isLandscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        bundle.putBoolean("screen_orientation", isLandscape);
        bundle.putInt("function_code", 1025);

        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Only error_code 0 closes with success. Cancel, failure, still-processing, any other code and
     * unparsable data all close with false, so a pending payment is reported to BaseActivity as
     * unsuccessful.
     */
    private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            AllianceMLog.d(TAG, "mPayCallback, data is " + data);

            try {
                // getInt and getString throw JSONException when error_code or error_msg is missing
                // or not convertible, so such responses go to the catch block and close as
                // failures.
                JSONObject jsonRes = new JSONObject(data);

                // error_code:状态码 -1 支付取消、0 支付成功、1 支付失败、-2 支付处理中
                int errorCode = jsonRes.getInt("error_code");
                String errorMsg = jsonRes.getString("error_msg");

                AllianceMLog.d(TAG, "err code: " + errorCode + ", msg: " + errorMsg);
                AllianceMLog.d(TAG, "continuePay: " + continuePay);

                switch (errorCode) {
                case 0:
                    AllianceMLog.d(TAG, "pay success");
                    BaseActivity.closePayActivity(QihooPayActivity.this, true, continuePay);
                    break;
                case -1:
                    AllianceMLog.d(TAG, "pay cancel");
                    BaseActivity.closePayActivity(QihooPayActivity.this, false, continuePay);
                    break;

                case 1:
                    AllianceMLog.d(TAG, "pay failed");
                    BaseActivity.closePayActivity(QihooPayActivity.this, false, continuePay);
                    break;

                case -2:
                    AllianceMLog.d(TAG, "pay in process");
                    BaseActivity.closePayActivity(QihooPayActivity.this, false, continuePay);
                    break;

                default:
                    BaseActivity.closePayActivity(QihooPayActivity.this, false, continuePay);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AllianceMLog.e(TAG, e.toString());
                // A parsing failure still closes the pay activity, so every path through this
                // callback reports an outcome.
                BaseActivity.closePayActivity(QihooPayActivity.this, false, continuePay);
            }
        }
    };
}
