/*
 * Declares the BLSR map operations addressed by tid and AID: fetch, refresh, add, delete and
 * rename a map, and add, delete, edit or swap the APS ID at a slot. No method returns a value;
 * each result goes to the RequestListener passed in.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr;

public interface RequestInterface {
    public void getMap(String tid, String aid, String label, RequestListener listener);
    public void refreshMap(String tid, String aid, String label, boolean immediate, RequestListener listener);
    public void addMap(String tid, BLSRMap blsrMap, RequestListener listener);
    public void deleteMap(String tid, String aid, String label, RequestListener listener);
    public void renameMap(String tid, String aid, String oldname, String newname, RequestListener listener);
    public void addAPSID(String tid, String aid, String label, int slot, int apsid, RequestListener listener);
    public void deleteAPSID(String tid, String aid, String label, int slot, RequestListener listener);
    public void editAPSID(String tid, String aid, String label, int slot, int apsid, RequestListener listener);
    public void swapAPSID(String tid, String aid, String label, int slot, int apsid, RequestListener listener);
}
