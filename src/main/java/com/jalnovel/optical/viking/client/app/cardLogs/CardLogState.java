package com.jalnovel.optical.viking.client.app.cardLogs;

/**
 * What is going on with the card logs of one shelf: which button started the current work and
 * whether a log collection, a save or a cancel is in progress.
 */
public class CardLogState {

    /**
     * The three click flags are public and set directly or through the setters below. The
     * in-progress flags are only reached through accessors.
     */
    public boolean retrieveClicked;

    public boolean retrieveSaveButtonClicked;

    public boolean saveButtonClicked;

    private boolean logCollectionInProgress;

    private boolean logSaveInProgress;

    private boolean cancelInProgress;

    public boolean isLogCollectionInProgress() {
        return logCollectionInProgress;
    }

    /**
     * This sets the flag read by isLogCollectionInProgress.
     */
    public void setRetrievalInProgress(boolean inProgress) {
        logCollectionInProgress = inProgress;
    }

    public boolean isLogSavInProgress() {
        return logSaveInProgress;
    }

    public void setSaveInProgress(boolean inProgress) {
        logSaveInProgress = inProgress;
    }

    public boolean isCancelInProgress() {
        return cancelInProgress;
    }

    public void setCancelInProgress(boolean inProgress) {
        cancelInProgress = inProgress;
    }

    public void setRetrieveSaveClicked(boolean clicked) {
        retrieveSaveButtonClicked = clicked;
    }

    public void setSaveClicked(boolean clicked) {
        saveButtonClicked = clicked;
    }
}
