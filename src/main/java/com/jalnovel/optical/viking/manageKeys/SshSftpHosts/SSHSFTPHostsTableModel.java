/*
 * Adapts a list of SSH/SFTP host entries to a six-column table: the constructor adds the column
 * headings, setDataModel swaps in or empties the list and notifies listeners, and getRowCount,
 * getValue and getHostAtindex read from that same list. Each cell is turned into a string, and a
 * missing list, row or value shows as an empty string. While no list has been set, the table
 * reports zero rows.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.CommonManageKeysTableModel;
import com.jalnovel.tnui.Utilities;

import java.awt.FontMetrics;
import java.util.ArrayList;

import javax.swing.JLabel;

public class SSHSFTPHostsTableModel extends CommonManageKeysTableModel implements SSHSFTPHostsResource {

  private static final long serialVersionUID = 1L;

  private Viking viking;
  /**
   * Stays null until a list is supplied; every reader checks for null and falls back to 0 rows, ""
   * or null.
   */
  protected ArrayList<SSHSFTPHosts> hostsData;
  protected java.awt.FontMetrics fontMetric;
  /**
   * @return the tlsCertificateList
   */
  public ArrayList<SSHSFTPHosts> getTlsCertificateList() {
    // Returns the held list itself, so changes made through it are not announced to listeners,
    // unlike setDataModel.
    return hostsData;
  }

  /**
   * @param hostsData the tlsCertificateList to set
   */
  public void setTlsCertificateList(ArrayList<SSHSFTPHosts> hostsData) {
    // Replaces the list without firing a table change; setDataModel is the notifying path.
    this.hostsData = hostsData;
  }

  public SSHSFTPHostsTableModel(Viking aSession) {
    super();
    viking = aSession;
    // Columns are added during construction, so the table has its headings before any host data
    // arrives.
    addColumns();
  }

  public Viking getSession() {
    return viking;
  }

  protected void addColumns() {
    fontMetric = (new JLabel()).getFontMetrics(Utilities.plain);
    addColumn(SSHSFTPHostsAdapter.getStringSafely("view.column.shelf"), 70);
    addColumn(SSHSFTPHostsAdapter.getStringSafely("view.column.hostIP"), 100);
    addColumn(SSHSFTPHostsAdapter.getStringSafely("view.column.keytype"), 70);
    addColumn(SSHSFTPHostsAdapter.getStringSafely("view.column.sshport"), 110);
    addColumn(SSHSFTPHostsAdapter.getStringSafely("view.column.MD5fingerprint"), 300);
    addColumn(SSHSFTPHostsAdapter.getStringSafely("view.column.SHA1fingerprint"), 300);  	
  }

  public int getRowCount() {
    if (hostsData == null) {
      return 0;
    }
    return hostsData.size();
  }

  /** Get the value of the cell */
  public Object getValue(int row, int column) {
    if (hostsData == null) {
      return "";
    }
    // ArrayList.get throws for a row outside 0..size-1; a null entry in the list is shown as a
    // blank row.
    SSHSFTPHosts key = hostsData.get(row);
    if (key == null) {
      return "";
    }
    Object value = null;
    switch (column) {
    case 0:
      // Shelf 3 gives "SHELF-3"; when bay IDs are supported that text is passed through
      // viking.appendBayId first.
      if (viking != null && key.getShelf() != null && viking.isBayIDSupported())
      {
        String bayShelf = viking.appendBayId("SHELF-"+key.getShelf());
        value = bayShelf;
      }
      else
      {
        value = "SHELF-"+key.getShelf();
      }
      break;
      case 1:
        value = key.gethostIP();
        break;
      case 2:
        value = key.getKeyType();
        break;
      case 3:
        value = key.getSshPort();
        break;
      case 4:
        value = key.getmd5Fingerprint();
        break;
      case 5:
        value = key.getSha1Fingerprint();
        break;
      }
    // A column outside 0..5 leaves value null and so also yields "".
    if (value == null) {
      return "";
    }
    return value.toString();
  }

  /** Set the table model here, notifying any listeners of the change */
  public synchronized void setDataModel(ArrayList<SSHSFTPHosts> keyModel) {
    // A null argument keeps the current list object but clears it, so isDataModelSet stays true
    // once any list has been set; a non-null list is adopted as is.
    if (keyModel != null) {
      hostsData = keyModel;
    } else {
      if (hostsData != null) {
        hostsData.clear();
      }
    }
    fireTableDataChanged();
  }

  public synchronized boolean isDataModelSet() {
    return hostsData != null;
  }

  public SSHSFTPHosts getHostAtindex(int index)
  {
    try
    {
      // An index past the end returns null; a negative index makes get throw, which the catch
      // turns into a null result too.
      if((hostsData == null)||(hostsData.size()<=index))
      {
        return null;
      }
      return hostsData.get(index);
    }
    catch(Exception ex)
    {
      System.err.println();
    }
    return null;
  }
}
