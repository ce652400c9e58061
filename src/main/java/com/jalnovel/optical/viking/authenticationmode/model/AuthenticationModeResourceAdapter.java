package com.jalnovel.optical.viking.authenticationmode.model;

import com.jalnovel.optical.viking.authenticationmode.AMResourceI;

/**
 * The texts and TL1 names of the authentication mode commands: those of the application.
 */
public interface AuthenticationModeResourceAdapter extends AMResourceI {
}
