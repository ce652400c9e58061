/*
 * Kinds of change notification: a configuration added, modified or removed, or a model change.
 */
package com.jalnovel.common.server.app.topology.base;

enum NotificationType {
	CONFIGURATION_ADDED, CONFIGURATION_MODIFIED, CONFIGURATION_REMOVED, MODEL_CHANGED
}
