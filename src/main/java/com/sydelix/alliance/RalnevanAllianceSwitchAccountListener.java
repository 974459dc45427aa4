/*
 * Reports the outcome of an account switch as one success flag.
 */
package com.sydelix.alliance;

public interface RalnevanAllianceSwitchAccountListener {
	void onSwitchAccount(boolean isSuccess);
}
