/*
 * Disconnects all sessions of one shelf, addressed as SHELF- plus its number, so shelf 3 gives
 * SHELF-3. On a complete or absent reply it stores the reply time, clears that shelf's sessions in
 * the model and fires completion with no session.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

/** DISC-TACC-ALL: disconnects every test access session of a shelf. */
public class TL1TestAccessSessionDeleteAll extends TL1TestAccessCommand {

    private final int shelf;

    public TL1TestAccessSessionDeleteAll(TestAccessConnectionModel model, int shelf) {
        super("DISC-TACC-ALL", model);
        this.shelf = shelf;
        setAID("SHELF-" + shelf);
    }

    @Override
    public void parse() {
        if (response == null || response.isComplete()) {
            if (response != null) {
                model.setModifiedTime(response.getDate());
            }
            model.removeAllSessions(shelf);
            model.fireOperationCompleted(null);
        }
    }
}
