package com.sydelix.alliance;

import android.app.Activity;
import android.content.Intent;

public class BaseActivity {

	/**
	 * Hands the pay result to the activity that started the pay page (ALLIANCE_REQUEST_CODE) and
	 * closes the pay page.
	 */
	public static void closePayActivity(Activity activity, boolean success, String continuePay) {
		Intent data = new Intent();
		data.putExtra("continuePay", continuePay);
		activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
		activity.finish();
	}
}
