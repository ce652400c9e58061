package com.jalnovel.optical.viking.adoptedEquipments;

import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.selfdescription.SelfDescriptionProgressModel;
import com.jalnovel.common.selfdescription.SelfDescriptionUISupport;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.selfdescription.sdfragments.RetrievalListenerI;
import com.jalnovel.optical.viking.selfdescription.sdfragments.RetrieveSDFragmentMultipleOperation;
import com.jalnovel.optical.viking.selfdescription.sdfragments.SDFragmentFactory;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * AdoptedEquipmentsModel contains a set of AdoptedEqpt model objects. <br>
 * <br>
 */
@ThreadSafe
public class AdoptedEquipmentsModel extends SharedModel {

  /**
   * Guards data; getAllData() syncs on the model itself instead, and its caller gets the live map.
   */
  private final Object lock = new Object();
  @GuardedBy("lock")
  HashMap<Integer, ArrayList<AdoptedEqpt>> data = null;
  private final String[] SUPPORTED_CMDCODES =
    {"UPGRD-STATE"};
  private final String ERROR_STRING = "Adopted Equipments could not be retrieved";
  
  private Session session = null;
  private SDFragmentFactory fragmentModel = null;
  /**
   * Per instance, so the first completed retrieval of each model starts its own fragment download.
   */
  private boolean isFirstTime= true;
  private SelfDescriptionProgressModel sdProgress = null;
  private JDialog loginProgress = null;

  public AdoptedEquipmentsModel(Session _session) {
    super(_session);
    session = getSession();
    data= new HashMap<Integer, ArrayList<AdoptedEqpt>>();
    isFirstTime = true;
  }

  /**
   * Not supported by this model. <br>
   * 
   * @return null <br>
   */
  public Enumeration<String> getData() {
    return null;
  }

  /**
   * Get data for the specified shelf. <br>
   * 
   * @param _shelf requested shelf. <br>
   * @return an arraylist of adopted equipments, or null if the shelf has none <br>
   */
  public ArrayList<AdoptedEqpt> getEqptDataForShelf(int _shelf) {

    Integer shelf = _shelf;
    synchronized (lock) {
      if (data.containsKey(shelf)) {
        return data.get(shelf);
      }
    }
    // Null, not an empty list, when the shelf has no entries.
    return null;
  }

  /**
   * Return all the model objects for this model. <br>
   * 
   * @return the shelf to adopted equipments mappings <br>
   */
  public synchronized HashMap<Integer, ArrayList<AdoptedEqpt>> getAllData() {
    return data;
  }

  /**
   * Return a list of the locations of all adopted equipments on all shelves <br>
   * 
   * @return a list of the locations of all adopted equipments, or null if there are none <br>
   */
  public ArrayList getLocationsForAllFragments() {

    ArrayList<String> locations = new ArrayList<String>();

    synchronized (lock) {
      if (!data.keySet().isEmpty()) {
        for (Iterator iterator = data.keySet().iterator(); iterator.hasNext();) {
          int shelf = ((Integer) iterator.next()).intValue();

          ArrayList<AdoptedEqpt> eqptList = data.get(shelf);
          for (AdoptedEqpt eqpt : eqptList)
            locations.add(eqpt.getLocation());
        }

        return locations;
      }
    }
    // Null when no shelf has entries, while getFragmentsForAllShelves() returns an empty list.
    return null;
  }

  /**
   * Return a list of adopted equipments for each shelf <br>
   * 
   * @return a list of adopted equipments <br>
   */
  public ArrayList<AdoptedEqpt> getFragmentsForAllShelves() {
    ArrayList<AdoptedEqpt> eqptList = new ArrayList<AdoptedEqpt>();
    synchronized (lock) {
      if (!data.keySet().isEmpty()) {
        for (Iterator iterator = data.keySet().iterator(); iterator.hasNext();) {
          int shelf = ((Integer) iterator.next()).intValue();

          eqptList.addAll(data.get(Integer.valueOf(shelf)));
        }
      }
    }
    return eqptList;
  }

  /**
   * Return the adopted equipment list size <br>
   * 
   * @return int contains the number of adopted equipments <br>
   */
  public int getSize() {
    int size = 0;

    // Counts only the session's own shelf.
    int shelf = ((Viking) getSession()).getShelfID();
    synchronized (lock) {
      if (data != null && data.get(shelf) != null)
        size = data.get(shelf).size();
    }

    return size;
  }

  /**
   * Add/update data to the model. <br>
   * 
   * @param _adoptedEqptList The list of adopted equipments <br>
   */
  public void addDataToModel(ArrayList<AdoptedEqpt> _adoptedEqptList) {
    if (_adoptedEqptList != null) {

      Iterator<AdoptedEqpt> i = _adoptedEqptList.iterator();
      // Replaces the whole model under the lock; a null list keeps old data.
      synchronized (lock) {
      data.clear();
      while (i.hasNext()) {

        AdoptedEqpt eqpt = i.next();

        Integer shelf = eqpt.getShelf();
        ArrayList<AdoptedEqpt> eqptList = null;

        synchronized (lock) {
          eqptList = data.get(shelf);
          if (eqptList == null) {

            data.put(shelf, new ArrayList<AdoptedEqpt>());
            eqptList = data.get(shelf);

            eqptList.add(eqpt);
          }
          else {
            // Remove then add moves an equal entry to the end; AdoptedEqpt has no equals(), so
            // only the same instance is removed.
            eqptList.remove(eqpt);
            eqptList.add(eqpt);
          }
        }
      }
      }
    }
  }

  /*
   * Register for auto events
   */
  public void register() {
    EventRequestCriteria criteria = new EventRequestCriteria();
    // Listens for DBCHG reports with the UPGRD-STATE key; the delegate then filters for ADOPT.
    criteria.setReptType("REPT DBCHG");
    criteria.setKeys(SUPPORTED_CMDCODES);
    criteria.setCaller(this);
    criteria.setParser(DBCHGEventParser.class);

    AutoEventHandler eventHandler = new AutoEventHandler((Viking) getSession());
    eventHandler.registerForEvents(AdoptEqptModelEventDelegate.class, criteria);
  }

  /*
   * Retrieve the adopted equipments for this model (non-Javadoc)
   * 
   * @see com.jalnovel.tnui.product.SharedModel#retrieve()
   */
  public void retrieve() {
    RetrieveAdoptEqpt cmd = new RetrieveAdoptEqpt(getSession(), this);
    cmd.send();
  }

  /*
   * If retrieve is not already in progress, call retrieve() (non-Javadoc)
   * 
   * @see com.jalnovel.tnui.product.SharedModel#refresh()
   */
  public void refresh() {
    // Skips a second retrieve while one is running; an exception is reported as a retrieval
    // error, which clears the in-progress flag.
    if (!retrieveInProgress) {
      try {
        populated = false;
        retrieveInProgress = true;
        retrieve();
      }
      catch (Exception e) {
        System.err.println("AdoptedEquipmentsModel: Error during retrieval.");
        System.err.println("Model: " + this.getClass());
        e.printStackTrace();
        fireRetrievalError(new ModelError(ERROR_STRING, e.toString()));
      }
    }
  }

  /*
   * Get the date/time of the last refresh operation. (non-Javadoc)
   * 
   * @see com.jalnovel.tnui.product.SharedModel#getRefreshTime()
   */

  public synchronized Date getRefreshTime() {
    return super.getRefreshTime();
  }

  /*
   * Notifies the listeners that the retrieval of adopted equipments has completed. (non-Javadoc)
   * 
   * @see com.jalnovel.tnui.product.SharedModel#fireRetrievalCompleted()
   */

  public void fireRetrievalCompleted() {
    super.fireRetrievalCompleted();
    // The fragment download runs only once, after the first completed retrieval.
    if(isFirstTime)
    {
      isFirstTime= false;
      startFragmentDownload();
    }
  }
  
  public SDFragmentFactory getFragmentModel() {
    return fragmentModel;
  }
  
  private void startFragmentDownload()
  {
    // All fragment work happens on the event thread; other threads repost the call.
    if(!SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          startFragmentDownload();
        }
      });
    }
    else
    {
      Viking viking = null;
      if(session instanceof Viking)
      {
        viking = (Viking)session;
      }
      else
      {
        return;
      }
      
      synchronized(lock)
      {
        // With no adopted PECs the shelf model's XML handling still runs, so it goes on without
        // fragments.
        if(data== null||data.size()==0)
        {
          NetworkNodeModel nodeModel = viking.getShelfModel();
          if(nodeModel instanceof ShelfModel)
          {
            ((ShelfModel)nodeModel).handleXMLDownloads();
            
          }
          Context.logError("There are no PECs adopted. No fragments would be fetched");
          return;
        }
      }
      
      // Release text is major.sub, e.g. major 8 and sub 1 give "8.1".
      String release = viking.getMajorVersion()+ "."+ viking.getSubVersion();
      fragmentModel = new SDFragmentFactory(viking.getShelfType().trim(),
                                  release);
      
      RetrieveSDFragmentMultipleOperation retrieveOp= new RetrieveSDFragmentMultipleOperation(viking,
          this,
          fragmentModel);
      RetrievalListenerI _requestListener= new XMLFragmentRetrievalListenerI();
      if(fragmentModel != null)
      {
        // The fragments directory is emptied before retrieving everything again.
        fragmentModel.cleanFragmentsDirectory();
        retrieveOp.retrieveAllFragments(_requestListener);
      }
      else
      {
        Context.logError("Could not create selfDescMgr for:"
                                          + viking.getShelfType()+ " "
                                          + viking.getRelease()
                                          + "."
                                          + viking.getSubRelease());
        // Starting and then failing the listener goes down the normal failure path, so the shelf
        // model still handles its XML.
        _requestListener.retrievalStarted();
        _requestListener.allRetrievalsFailed();;
      }
    }
  }
  
  void handleError(String error)
  {
    this.fireRetrievalError(new ModelError(ERROR_STRING,error));
    Context.logError(error);
    Viking viking = null;
    if(session instanceof Viking)
    {
      viking = (Viking)session;
    }
    // Assumes the session is a Viking; otherwise viking is null here.
    NetworkNodeModel nodeModel = viking.getShelfModel();
    if(nodeModel instanceof ShelfModel)
    {
      // Shares the once-only flag with fireRetrievalCompleted so XML handling starts at most once
      // per first load.
      if(isFirstTime)
      {
        isFirstTime = false;
        ((ShelfModel)nodeModel).handleXMLDownloads();
      }
    }
  }
  
  class XMLFragmentRetrievalListenerI implements RetrievalListenerI
  {

    public void retrievalCancelled()
    {
      if(!SwingUtilities.isEventDispatchThread())
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            retrievalCancelled();
          }
        });
      }
      else
      {
        if(fragmentModel != null)
        {
          fragmentModel.cleanUp();
          fragmentModel = null;
        }
        if(sdProgress !=null)
        {
          SelfDescriptionUISupport.removeProgressModel(sdProgress);
          sdProgress = null;
        }
      }
    }

    public void retrievalCompleted(Object fragmentData)
    {
      // Individual fragment completions need no handling.
    }

    public void retrievalProgress(final String progressText, final int percentComplete)
    {
      if(!SwingUtilities.isEventDispatchThread())
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            retrievalProgress(progressText,percentComplete);
          }
        });
      }
      else
      {
        if(sdProgress !=null)
        {
          sdProgress.setProgress(percentComplete);
        }
      }
    }

    public void retrievalStarted()
    {
      if(!SwingUtilities.isEventDispatchThread())
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            retrievalStarted();
          }
        });
      }
      else
      {
        if (session == null)
        {
          return;
        }
        String tid = session.getId();

        if(loginProgress == null)
        {
          // The progress model reuses the session's login progress dialog.
          loginProgress = (((Viking)session).getLoginProgressDialog());
        }

        if(sdProgress == null)
        {
          sdProgress = new SelfDescriptionProgressModel(tid,loginProgress);
          SelfDescriptionUISupport.addProgressModel(sdProgress);
        }
      }
    }

    public void allRetrievalsCompleted()
    {
      if(!SwingUtilities.isEventDispatchThread())
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            allRetrievalsCompleted();
          }
        });
      }
      else
      {
        // The shelf model gets the fragments only once a progress model exists, that is after
        // retrievalStarted ran.
        if(sdProgress !=null)
        {
          sdProgress.setProgress(sdProgress.getMaximum());
          NetworkNodeModel nodeModel = ((Viking)session).getShelfModel();
          if(nodeModel instanceof ShelfModel)
          {
            ((ShelfModel)nodeModel).setFragmentData(fragmentModel);
            ((ShelfModel)nodeModel).handleXMLDownloads();            
          }
        }
      }
    }

    public void allRetrievalsFailed()
    {
      if(!SwingUtilities.isEventDispatchThread())
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            allRetrievalsFailed();
          }
        });
      }
      else
      {
        // fragmentModel is nulled before being passed on, so the shelf model receives null after a
        // failure.
        if(fragmentModel != null)
        {
          fragmentModel.cleanUp();
          fragmentModel =null;
        }
        if(sdProgress!=null)
        {
          sdProgress.setMaximum(100);
        }
        NetworkNodeModel nodeModel = ((Viking)session).getShelfModel();
        if(nodeModel instanceof ShelfModel)
        {
          ((ShelfModel)nodeModel).setFragmentData(fragmentModel);
          ((ShelfModel)nodeModel).handleXMLDownloads();            
        }
      }
    }
  }
}
