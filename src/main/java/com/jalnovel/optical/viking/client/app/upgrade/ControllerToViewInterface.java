package com.jalnovel.optical.viking.client.app.upgrade;

/**
 * @deprecated
 */
@Deprecated
interface ControllerToViewInterface {
}
