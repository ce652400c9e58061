package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.common.model.ModelListenerI;

/**
 * Listener specific interface to get notified
 * when there are changes to the MemberShelf's
 * in the model.
 */
public interface MemberShelfModelListenerI
extends ModelListenerI<MemberShelfModelChanged,MemberShelfModel> {

}
