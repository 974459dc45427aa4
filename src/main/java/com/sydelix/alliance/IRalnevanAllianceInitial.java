package com.sydelix.alliance;

import android.app.Activity;

/**
 * A channel utility's login entry, which RalnevanAlliance.allianceLogin calls by reflection.
 */
public interface IRalnevanAllianceInitial {
	void initial(Activity activity, String redirectUrl, RalnevanAllianceLoginCompleteListener listener);
}
