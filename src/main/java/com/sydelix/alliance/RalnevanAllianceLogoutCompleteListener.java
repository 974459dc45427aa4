package com.sydelix.alliance;

/**
 * Handed to a channel's logout, which keeps it; no code here calls it back.
 */
public interface RalnevanAllianceLogoutCompleteListener {
}
