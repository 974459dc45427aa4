package com.sydelix.alliance;

import java.util.HashMap;

/**
 * Told when a channel's login ends; params carry what LoginTask exchanges at redirectUrl.
 */
public interface RalnevanAllianceLoginCompleteListener {
	void onLoginComplete(boolean isFinish, HashMap<String, String> params);
}
