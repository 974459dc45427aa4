/*
 * Called with no arguments to report that a quit has completed.
 */
package com.sydelix.alliance;

public interface RalnevanAllianceQuitCompleteListener {
	void onQuitComplete();
}
