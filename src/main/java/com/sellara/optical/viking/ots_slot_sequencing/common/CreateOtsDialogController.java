/*
 * Opens the create-OTS dialog for a member shelf within the application control it is given, with
 * disconnect as its counterpart; Guice binds CreateOtsDialogControllerImpl by default.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.ots_slot_sequencing.client.CreateOtsDialogControllerImpl;
import com.google.inject.ImplementedBy;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/**
 * Runs the dialog that creates an OTS on a shelf.
 */
@ImplementedBy(CreateOtsDialogControllerImpl.class)
public interface CreateOtsDialogController {

    void showDialog(AppControlI appControl, MemberShelf memberShelf);

    void disconnect();
}
