package com.jalnovel.common.server.app.nodalblsr;

import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.common.nodalblsr.RequestInterface;
import com.jalnovel.common.nodalblsr.RequestListener;
import com.jalnovel.common.server.app.nodalblsr.commands.Nodal4FBLSRNEModelI;
import com.jalnovel.common.server.app.nodalblsr.commands.NodalBLSRNEModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.SessionListener;

import java.util.Hashtable;

/**
 * The agent model for a Nodal BLSR. It dispatches incoming requests to the appropriate NE model
 * based on the Tid of the NE for which the call was made.
 */
public class NodalBLSRTopModel
        implements SessionListener, NodalBLSRResource, RequestInterface, NodalBLSRNEModelI, Nodal4FBLSRNEModelI {

    /**
     * The singleton instance of this class.
     */
    private static NodalBLSRTopModel topModel = null;

    /**
     * Contains the NodalBLSRNEModels of the known NEs. The hash keys are Tids.
     */
    private Hashtable<String, NodalBLSRNEModelI> neModels;

    /**
     * Dispatches incoming requests from the agent model.
     */
    private RequestAdapter requestAdapter = null;

    /**
     * Initialize the NodalBLSRTopModel and register the NE model for the given session if it is
     * not yet known.
     *
     * @param session the session of the NE
     * @return NodalBLSRTopModel, or null if the session is null
     */
    public static NodalBLSRTopModel init(Session session) {
        // check for invalid session
        if (session == null) {
            // A null session aborts init() and returns null without creating the singleton, so
            // callers must check the result before using it.
            System.err.println("NodalBLSRTopModel: init() was called with a null session.\n init() is aborted.");
            return null;
        }
        // ASSERTION: valid session, create topModel if it doesn't exist
        if (topModel == null) {
            // The single instance is created lazily by the first valid init() call. The check and
            // the assignment are not synchronized, so init() relies on callers not racing on the
            // first call.
            topModel = new NodalBLSRTopModel();
        }
        // ASSERTION: topModel is either just created or already exists

        // get the TID
        String tid = session.getId();
        // Only the first session seen for a Tid builds an NE model and registers the listener; a
        // later session with the same Tid reuses the stored model, and that session is not
        // registered here, so its death does not reach handleSessionDeath.
        if (!topModel.neModels.containsKey(tid)) {
            // ASSERTION: hash does not contain this TID
            // create the neModel and put it into the neModels hash. Cast
            // session to a Product and create the NodalBLSRNEModel thru it.
            NodalBLSRNEModelI neModel =
                    ((Product) session).getShelfModel().getNodalBLSRNEModel((Product) session,
                                                                            topModel.requestAdapter);
            // The Tid becomes the dispatch key for every request below. A Tid missing from this
            // table makes every request answer at once with the UNKNOWN_TID message instead of
            // reaching an NE model.
            topModel.neModels.put(tid, neModel);
            // add topModel to the session listener list
            session.addSessionListener(topModel);
        }
        // ASSERTION: neModels contains this TID
        return topModel;
    }

    /**
     * Initialize instance variables. This constructor is private for the Singleton formulation.
     */
    private NodalBLSRTopModel() {
        // Hashtable methods are synchronized, so single lookups and removals from different
        // threads do not corrupt the table. The containsKey-then-get pairs below are still two
        // separate calls, which is why each caller checks the result for null again.
        neModels = new Hashtable<String, NodalBLSRNEModelI>(67);

        // set up the RequestAdapter
        createAdapter();
    }

    /**
     * Create an instance of RequestAdapter to dispatch incoming requests from the agent model.
     */
    private void createAdapter() {
        // The adapter receives this top model, and every NE model is built with this same adapter
        // in init(). The adapter must therefore exist before the first init() registers an NE,
        // which is why the constructor creates it.
        requestAdapter = new RequestAdapter(this);
    }

    /**
     * Utility method to determine whether the NE corresponding to the given TID is supported by the
     * Nodal BLSR agent.
     *
     * @param neId java.lang.String
     * @return boolean
     */
    boolean isSupportNE(String neId) {
        // This is true only while the NE's session is alive: handleSessionDeath removes the Tid
        // when the session dies.
        return neModels.containsKey(neId);
    }

    /**
     * Remove obsolete data (for one dead session) when the session dies.
     *
     * @param deadSession the dead session.
     */
    @Override
    public void handleSessionDeath(Session deadSession) {
        // get the TID of the session
        String tid = deadSession.getId();
        // A session with a null Tid can never have been stored, because init() keys on getId(), so
        // there is nothing to clean up in that case.
        if (tid != null) {
            // get the NodalBLSRNEModelI corresponding to this TID
            if (neModels.containsKey(tid)) {
                // The model is asked to clean up before its entry is removed, so it can still
                // release its resources while it is reachable by Tid.
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to cleanup
                if (neModel != null) {
                    // cleanup() on the NE model runs on the session-death path. This class's own
                    // cleanup() is empty.
                    neModel.cleanup();
                }
                // remove this neModel from the neModels hash
                neModels.remove(tid);
            }
        }
        // ASSERTION: either the tid is null, or neModels contains
        // no neModel for the session
        // remove this as a sessionListener
        deadSession.removeSessionListener(this);
    }

    /**
     * Returns a full Nodal BLSR map from the given NE.
     *
     * @param tid The Tid of the NE from which to get the Nodal BLSR map.
     * @param eastAid The Aid of the east PC in the map to get
     * @param westAid The Aid of the west PC in the map to get
     * @param listener A RequestListener to whom the map will be returned.
     */
    @Override
    public void getMap(String tid, String eastAid, String westAid, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to get the map
                if (neModel != null) {
                    // ASSERTION: found neModel

                    // tell neModel to get the given map
                    neModel.getMap(eastAid, westAid, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        boolean wholeDataSet = (eastAid == null || westAid == null) ? true : false;
        // Fallback reply for an unknown or null Tid. wholeDataSet is true when either Aid is null,
        // meaning the request named no single map. For example, (null, "W1") gives true, while
        // ("E1", "W1") gives false. The map arguments are passed back as null, with the
        // UNKNOWN_TID text as the message.
        listener.getMapCompleted(eastAid, westAid, wholeDataSet, null, null,
                                 nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Returns a full 4F Nodal BLSR map from the given NE. The request is only dispatched if the NE
     * model handles a 4F nodal BLSR.
     *
     * @param tid The Tid of the NE from which to get the Nodal BLSR map.
     * @param eastwrkgAid The Aid of the east working PC in the map to get
     * @param westwrkgAid The Aid of the west working PC in the map to get
     * @param eastprotAid The Aid of the east protection PC in the map to get
     * @param westprotAid The Aid of the west protection PC in the map to get
     * @param listener A RequestListener to whom the map will be returned.
     */
    public void getMap(String tid, String eastwrkgAid, String westwrkgAid, String eastprotAid, String westprotAid,
                       RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to get the map
                if (neModel != null) {
                    // ASSERTION: found neModel

                    // tell neModel to get the given map
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).getMap(eastwrkgAid, westwrkgAid, eastprotAid, westprotAid,
                                                               listener);
                        // Only a 4F model accepts a four-Aid request; a 2F model for the same Tid
                        // falls through to the UNKNOWN_TID reply below.
                        return;
                    }

                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain a 4F neModel
        // for this tid
        boolean wholeDataSet = (eastwrkgAid == null || westwrkgAid == null || eastprotAid == null || westprotAid ==
                                                                                                     null) ? true :
                false;
        // Fallback reply for the 4F variant. It is reached when the Tid is unknown or null, and
        // also when the stored model is not a Nodal4FBLSRNEModelI. wholeDataSet is true if any of
        // the four Aids is null.
        listener.getMapCompleted(eastwrkgAid, westwrkgAid, eastprotAid, westprotAid,
                                 wholeDataSet, null, null,
                                 nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Refresh the given map for display in the applet.
     *
     * @param tid The Tid of the NE from which to refresh the Nodal BLSR map.
     * @param eastAid The Aid of the east PC in the map to refresh
     * @param westAid The Aid of the west PC in the map to refresh
     * @param refreshProtectionGroups Refresh the list of all the protection groups for the NE?
     * @param listener A RequestListener to whom the map will be returned.
     */
    @Override
    public void refreshMap(String tid, String eastAid, String westAid, boolean refreshProtectionGroups,
                           RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to refresh the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.refreshMap(eastAid, westAid, refreshProtectionGroups, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        boolean wholeDataSet = (eastAid == null || westAid == null) ? true : false;
        // The refresh fallback replies through getMapCompleted, the same callback a successful
        // refresh uses, so listeners handle both paths in one place.
        listener.getMapCompleted(eastAid, westAid, wholeDataSet, null, null,
                                 nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Refresh the given map for display in the applet.
     *
     * @param tid The Tid of the NE from which to refresh the Nodal BLSR map.
     * @param eastWrkgAid The Aid of the east working PC in the map to refresh
     * @param westWrkgAid The Aid of the west working PC in the map to refresh
     * @param eastProtAid The Aid of the east protection PC in the map to refresh
     * @param westProtAid The Aid of the west protection PC in the map to refresh
     * @param refreshProtectionGroups Refresh the list of all the protection groups for the NE?
     * @param listener A RequestListener to whom the map will be returned.
     */
    public void refreshMap(String tid, String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                           boolean refreshProtectionGroups, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to refresh the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        // ASSERTION: really have a 4F Nodal model
                        ((Nodal4FBLSRNEModelI) neModel).refreshMap(eastWrkgAid, westWrkgAid, eastProtAid, westProtAid,
                                                                   refreshProtectionGroups, listener);
                        // As in the 4F getMap, a non-4F model for this Tid falls through to the
                        // UNKNOWN_TID reply.
                        return;
                    }
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain a 4F neModel
        // for this tid
        boolean wholeDataSet =
                (eastWrkgAid == null || westWrkgAid == null || eastProtAid == null || westProtAid == null) ? true :
                        false;
        // wholeDataSet is true if any of the four Aids is null, matching the rule used in the 4F
        // getMap.
        listener.getMapCompleted(eastWrkgAid, westWrkgAid, eastProtAid, westProtAid,
                                 wholeDataSet, null, null,
                                 nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Create a new Nodal BLSR bidirectional cross-connect.
     *
     * @param tid The Tid of the NE in which to create the Nodal BLSR map.
     * @param map The map template of the map to create in the NE.
     * @param listener A RequestListener to whom the map will be returned.
     */
    @Override
    public void addMap(String tid, BLSRMap map, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            // Every Tid-taking method follows the same pattern: look up the model by Tid and
            // delegate to it, otherwise answer the listener with the UNKNOWN_TID message. Exactly
            // one of these two paths runs.
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to add the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.addMap(map, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.addMapCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Delete the given map.
     *
     * @param tid The Tid of the NE from which to delete the Nodal BLSR map.
     * @param eastAid The Aid of the east PC of the map to delete
     * @param westAid The Aid of the west PC of the map to delete
     * @param listener A RequestListener to whom the map deletion results will be returned.
     */
    @Override
    public void deleteMap(String tid, String eastAid, String westAid, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to delete the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.deleteMap(eastAid, westAid, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.deleteMapCompleted(eastAid, westAid, nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Delete the given map.
     *
     * @param tid The Tid of the NE from which to delete the Nodal BLSR map.
     * @param eastWrkgAid The Aid of the east working PC of the map to delete
     * @param westWrkgAid The Aid of the west working PC of the map to delete
     * @param eastProtAid The Aid of the east protection PC of the map to delete
     * @param westProtAid The Aid of the west protection PC of the map to delete
     * @param listener A RequestListener to whom the map deletion results will be returned.
     */
    public void deleteMap(String tid, String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                          RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to delete the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).deleteMap(eastWrkgAid, westWrkgAid, eastProtAid, westProtAid,
                                                                  listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.deleteMapCompleted(eastWrkgAid, westWrkgAid, eastProtAid, westProtAid,
                                    nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Delete the given map.
     *
     * @param tid The Tid of the NE from which to delete the Nodal BLSR map.
     * @param eastFac The FacilityI of the east PC of the map to delete
     * @param westFac The FacilityI of the west PC of the map to delete
     * @param listener A RequestListener to whom the map deletion results will be returned.
     */
    public void deleteMap(String tid, FacilityI eastFac, FacilityI westFac, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to delete the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.deleteMap(eastFac, westFac, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.deleteMapCompleted(eastFac.getAID(), westFac.getAID(),
                                    nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Delete the given map.
     *
     * @param tid The Tid of the NE from which to delete the Nodal BLSR map.
     * @param eastWrkgFac The Fac of the east working PC of the map to delete
     * @param westWrkgFac The Fac of the west working PC of the map to delete
     * @param eastProtFac The Fac of the east protection PC of the map to delete
     * @param westProtFac The Fac of the west protection PC of the map to delete
     * @param listener A RequestListener to whom the map deletion results will be returned.
     */
    public void deleteMap(String tid, FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac,
                          FacilityI westProtFac, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to delete the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).deleteMap(eastWrkgFac, westWrkgFac, eastProtFac, westProtFac,
                                                                  listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.deleteMapCompleted(eastWrkgFac.getAID(), westWrkgFac.getAID(), eastProtFac.getAID(),
                                    westProtFac.getAID(), nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Rename a map.
     *
     * @param tid The Tid of the NE from which to rename the Nodal BLSR map.
     * @param eastAid The Aid of the east PC of the map to rename
     * @param westAid The Aid of the west PC of the map to rename
     * @param label The new label of the map
     * @param listener A RequestListener to whom the map rename results will be returned.
     */
    @Override
    public void renameMap(String tid, String eastAid, String westAid, String label, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to rename the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.renameMap(eastAid, westAid, label, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.renameMapCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Rename a map.
     *
     * @param tid The Tid of the NE from which to rename the Nodal BLSR map.
     * @param eastWrkgAid The Aid of the east working PC of the map to rename
     * @param westWrkgAid The Aid of the west working PC of the map to rename
     * @param eastProtAid The Aid of the east protection PC of the map to rename
     * @param westProtAid The Aid of the west protection PC of the map to rename
     * @param label The new label of the map
     * @param listener A RequestListener to whom the map rename results will be returned.
     */
    public void renameMap(String tid, String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                          String label, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to rename the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).renameMap(eastWrkgAid, westWrkgAid, eastProtAid, westProtAid,
                                                                  label, listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.renameMapCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Rename a map.
     *
     * @param tid The Tid of the NE from which to rename the Nodal BLSR map.
     * @param eastFac The Fac of the east PC of the map to rename
     * @param westFac The Fac of the west PC of the map to rename
     * @param label The new label of the map
     * @param listener A RequestListener to whom the map rename results will be returned.
     */
    public void renameMap(String tid, FacilityI eastFac, FacilityI westFac, String label, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to rename the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.renameMap(eastFac, westFac, label, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.renameMapCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Rename a map.
     *
     * @param tid The Tid of the NE from which to rename the Nodal BLSR map.
     * @param eastWrkgFac The Fac of the east working PC of the map to rename
     * @param westWrkgFac The Fac of the west working PC of the map to rename
     * @param eastProtFac The Fac of the east protection PC of the map to rename
     * @param westProtFac The Fac of the west protection PC of the map to rename
     * @param label The new label of the map
     * @param listener A RequestListener to whom the map rename results will be returned.
     */
    public void renameMap(String tid, FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac,
                          FacilityI westProtFac, String label, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to rename the map
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).renameMap(eastWrkgFac, westWrkgFac, eastProtFac, westProtFac,
                                                                  label, listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.renameMapCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Add one APS ID.
     *
     * @param tid The Tid of the NE from which to add the APS ID.
     * @param eastAid The Aid of the east PC of the map to edit
     * @param westAid The Aid of the west PC of the map to edit
     * @param startApsId The 'start APS ID' in the map
     * @param newApsId The new APS ID
     * @param listener A RequestListener to whom the result will be returned.
     */
    @Override
    public void addAPSID(String tid, String eastAid, String westAid, int startApsId, int newApsId,
                         RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to add one APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.addAPSID(eastAid, westAid, startApsId, newApsId, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.addAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Add one APS ID.
     *
     * @param tid The Tid of the NE from which to add the APS ID.
     * @param eastWrkgAid The Aid of the east working PC of the map to edit
     * @param westWrkgAid The Aid of the west working PC of the map to edit
     * @param eastProtAid The Aid of the east protection PC of the map to edit
     * @param westProtAid The Aid of the west protection PC of the map to edit
     * @param startApsId The 'start APS ID' in the map
     * @param newApsId The new APS ID
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void addAPSID(String tid, String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                         int startApsId, int newApsId, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to add one APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).addAPSID(eastWrkgAid, westWrkgAid, eastProtAid, westProtAid,
                                                                 startApsId, newApsId, listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.addAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Add one APS ID.
     *
     * @param tid The Tid of the NE from which to add the APS ID.
     * @param eastFac The Fac of the east PC of the map to edit
     * @param westFac The Fac of the west PC of the map to edit
     * @param startApsId The 'start APS ID' in the map
     * @param newApsId The new APS ID
     * @param newsysid the new SYSID if present
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void addAPSID(String tid, FacilityI eastFac, FacilityI westFac, int startApsId, int newApsId,
                         String newsysid, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to add one APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.addAPSID(eastFac, westFac, startApsId, newApsId, newsysid, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.addAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Add one APS ID.
     *
     * @param tid The Tid of the NE from which to add the APS ID.
     * @param eastWrkgFac The Fac of the east working PC of the map to edit
     * @param westWrkgFac The Fac of the west working PC of the map to edit
     * @param eastProtFac The Fac of the east protection PC of the map to edit
     * @param westProtFac The Fac of the west protection PC of the map to edit
     * @param startApsId The 'start APS ID' in the map
     * @param newApsId The new APS ID
     * @param newsysid the new SYSID if present
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void addAPSID(String tid, FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac,
                         FacilityI westProtFac, int startApsId, int newApsId, String newsysid,
                         RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to add one APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).addAPSID(eastWrkgFac, westWrkgFac, eastProtFac, westProtFac,
                                                                 startApsId, newApsId, newsysid, listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.addAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Delete one APS ID.
     *
     * @param tid The Tid of the NE from which to delete the APS ID.
     * @param eastAid The Aid of the east PC of the map to edit
     * @param westAid The Aid of the west PC of the map to edit
     * @param apsid The APS ID to delete
     * @param listener A RequestListener to whom the result will be returned.
     */
    @Override
    public void deleteAPSID(String tid, String eastAid, String westAid, int apsid, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to delete one APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.deleteAPSID(eastAid, westAid, apsid, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.deleteAPSIDCompleted(apsid, nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Delete one APS ID.
     *
     * @param tid The Tid of the NE from which to delete the APS ID.
     * @param eastWrkgAid The Aid of the east working PC of the map to edit
     * @param westWrkgAid The Aid of the west working PC of the map to edit
     * @param eastProtAid The Aid of the east protection PC of the map to edit
     * @param westProtAid The Aid of the west protection PC of the map to edit
     * @param apsid The APS ID to delete
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void deleteAPSID(String tid, String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                            int apsid, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to delete one APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).deleteAPSID(eastWrkgAid, westWrkgAid, eastProtAid, westProtAid,
                                                                    apsid, listener);
                        // Unlike the other four-Aid mutators, a non-4F model here falls through to
                        // the UNKNOWN_TID reply instead of returning.
                        return;
                    }
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain a 4F neModel
        // for this tid
        listener.deleteAPSIDCompleted(apsid, nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Delete one APS ID.
     *
     * @param tid The Tid of the NE from which to delete the APS ID.
     * @param eastFac The Fac of the east PC of the map to edit
     * @param westFac The Fac of the west PC of the map to edit
     * @param apsid The APS ID to delete
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void deleteAPSID(String tid, FacilityI eastFac, FacilityI westFac, int apsid, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to delete one APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.deleteAPSID(eastFac, westFac, apsid, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.deleteAPSIDCompleted(apsid, nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Delete one APS ID.
     *
     * @param tid The Tid of the NE from which to delete the APS ID.
     * @param eastWrkgFac The Fac of the east working PC of the map to edit
     * @param westWrkgFac The Fac of the west working PC of the map to edit
     * @param eastProtFac The Fac of the east protection PC of the map to edit
     * @param westProtFac The Fac of the west protection PC of the map to edit
     * @param apsid The APS ID to delete
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void deleteAPSID(String tid, FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac,
                            FacilityI westProtFac, int apsid, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to delete one APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).deleteAPSID(eastWrkgFac, westWrkgFac, eastProtFac, westProtFac,
                                                                    apsid, listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.deleteAPSIDCompleted(apsid, nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Edit the APS ID.
     *
     * @param tid The Tid of the NE in which to edit the APS ID.
     * @param eastAid The Aid of the east PC of the map to edit
     * @param westAid The Aid of the west PC of the map to edit
     * @param oldApsId The old APS ID
     * @param newApsId The new APS ID
     * @param listener A RequestListener to whom the result will be returned.
     */
    @Override
    public void editAPSID(String tid, String eastAid, String westAid, int oldApsId, int newApsId,
                          RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to edit APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.editAPSID(eastAid, westAid, oldApsId, newApsId, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.editAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Edit the APS ID.
     *
     * @param tid The Tid of the NE in which to edit the APS ID.
     * @param eastWrkgAid The Aid of the east working PC of the map to edit
     * @param westWrkgAid The Aid of the west working PC of the map to edit
     * @param eastProtAid The Aid of the east protection PC of the map to edit
     * @param westProtAid The Aid of the west protection PC of the map to edit
     * @param oldApsId The old APS ID
     * @param newApsId The new APS ID
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void editAPSID(String tid, String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                          int oldApsId, int newApsId, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to edit APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).editAPSID(eastWrkgAid, westWrkgAid, eastProtAid, westProtAid,
                                                                  oldApsId, newApsId, listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.editAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Edit the APS ID.
     *
     * @param tid The Tid of the NE in which to edit the APS ID.
     * @param eastFac The Fac of the east PC of the map to edit
     * @param westFac The Fac of the west PC of the map to edit
     * @param oldApsId The old APS ID
     * @param newApsId The new APS ID
     * @param newsysid the new system id
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void editAPSID(String tid, FacilityI eastFac, FacilityI westFac, int oldApsId, int newApsId, String newsysid,
                          RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to edit APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.editAPSID(eastFac, westFac, oldApsId, newApsId, newsysid, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.editAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * Edit the APS ID.
     *
     * @param tid The Tid of the NE in which to edit the APS ID.
     * @param eastWrkgFac The Fac of the east working PC of the map to edit
     * @param westWrkgFac The Fac of the west working PC of the map to edit
     * @param eastProtFac The Fac of the east protection PC of the map to edit
     * @param westProtFac The Fac of the west protection PC of the map to edit
     * @param oldApsId The old APS ID
     * @param newApsId The new APS ID
     * @param newsysid the new system id
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void editAPSID(String tid, FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac,
                          FacilityI westProtFac, int oldApsId, int newApsId, String newsysid,
                          RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to edit APS ID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).editAPSID(eastWrkgFac, westWrkgFac, eastProtFac, westProtFac,
                                                                  oldApsId, newApsId, newsysid, listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.editAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * swaps the APS ID.
     *
     * @param tid The Tid of the NE from which to swap the APS ID.
     * @param eastWrkgAid The Aid of the east working PC of the map to edit
     * @param westWrkgAid The Aid of the west working PC of the map to edit
     * @param eastProtAid The Aid of the east protection PC of the map to edit
     * @param westProtAid The Aid of the west protection PC of the map to edit
     * @param apsid1 The first APS ID
     * @param apsid2 The second APS ID
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void swapAPSID(String tid, String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                          int apsid1, int apsid2, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to swap APSID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).swapAPSID(eastWrkgAid, westWrkgAid, eastProtAid, westProtAid,
                                                                  apsid1, apsid2, listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.swapAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));

    }

    /**
     * swaps the APS ID.
     *
     * @param tid The Tid of the NE from which to swap the APS ID.
     * @param eastAid The Aid of the east PC of the map to edit
     * @param westAid The Aid of the west PC of the map to edit
     * @param apsid1 The first APS ID
     * @param apsid2 The second APS ID
     * @param listener A RequestListener to whom the result will be returned.
     */
    @Override
    public void swapAPSID(String tid, String eastAid, String westAid, int apsid1, int apsid2, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to swap APSID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.swapAPSID(eastAid, westAid, apsid1, apsid2, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.swapAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * swaps the APS ID.
     *
     * @param tid The Tid of the NE from which to swap the APS ID.
     * @param eastFac The Fac of the east PC of the map to edit
     * @param westFac The Fac of the west PC of the map to edit
     * @param apsid1 The first APS ID
     * @param apsid2 The second APS ID
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void swapAPSID(String tid, FacilityI eastFac, FacilityI westFac, int apsid1, int apsid2,
                          RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to swap APSID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    neModel.swapAPSID(eastFac, westFac, apsid1, apsid2, listener);
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.swapAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    /**
     * swaps the APS ID.
     *
     * @param tid The Tid of the NE from which to swap the APS ID.
     * @param eastWrkgFac The Fac of the east working PC of the map to edit
     * @param westWrkgFac The Fac of the west working PC of the map to edit
     * @param eastProtFac The Fac of the east protection PC of the map to edit
     * @param westProtFac The Fac of the west protection PC of the map to edit
     * @param apsid1 The first APS ID
     * @param apsid2 The second APS ID
     * @param listener A RequestListener to whom the result will be returned.
     */
    public void swapAPSID(String tid, FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac,
                          FacilityI westProtFac, int apsid1, int apsid2, RequestListener listener) {
        // get the neModel for this tid
        if (tid != null) {
            if (neModels.containsKey(tid)) {
                NodalBLSRNEModelI neModel = neModels.get(tid);
                // tell neModel to swap APSID
                if (neModel != null) {
                    // ASSERTION: found neModel
                    if (neModel instanceof Nodal4FBLSRNEModelI) {
                        ((Nodal4FBLSRNEModelI) neModel).swapAPSID(eastWrkgFac, westWrkgFac, eastProtFac, westProtFac,
                                                                  apsid1, apsid2, listener);
                    }
                    return;
                }
            }
        }
        // ASSERTION: either tid is invalid or neModels does not contain neModel
        // for this tid
        listener.swapAPSIDCompleted(nodalBLSRBundle.getStringSafely("UNKNOWN_TID"));
    }

    // NodalBLSRNEModelI and Nodal4FBLSRNEModelI methods without a Tid are intentionally empty;
    // requests are dispatched through the Tid-taking variants above.

    @Override
    public void addAPSID(FacilityI eastFac, FacilityI westFac, int startApsId, int newApsId, String newsysid,
                         RequestListener listener) {}

    /**
     * The no-Tid methods exist only to satisfy the interfaces this class implements. Requests must
     * go through the Tid variants, because calling one of these does nothing and never notifies
     * the listener.
     */
    @Override
    public void addAPSID(String eastAid, String westAid, int startApsId, int newApsId, RequestListener listener) {}

    @Override
    public void addMap(BLSRMap map, RequestListener listener) {}

    /**
     * NE models are cleaned up one by one in handleSessionDeath; the top model itself holds
     * nothing that needs releasing here.
     */
    @Override
    public void cleanup() {}

    @Override
    public void deleteAPSID(FacilityI eastFac, FacilityI westFac, int apsid, RequestListener listener) {}

    @Override
    public void deleteAPSID(String eastAid, String westAid, int apsid, RequestListener listener) {}

    @Override
    public void deleteMap(FacilityI eastFac, FacilityI westFac, RequestListener listener) {}

    @Override
    public void deleteMap(String eastAid, String westAid, RequestListener listener) {}

    @Override
    public void editAPSID(String eastAid, String westAid, int oldApsId, int newApsId, RequestListener listener) {}

    @Override
    public void editAPSID(FacilityI eastFac, FacilityI westFac, int oldApsId, int newApsId, String newsysid,
                          RequestListener listener) {}

    @Override
    public void getMap(String eastAid, String westAid, RequestListener listener) {}

    @Override
    public void refreshMap(String eastAid, String westAid, boolean refreshProtectionGroups,
                           RequestListener listener) {}

    @Override
    public void renameMap(String eastAid, String westAid, String label, RequestListener listener) {}

    @Override
    public void renameMap(FacilityI eastFac, FacilityI westFac, String label, RequestListener listener) {}

    @Override
    public void swapAPSID(FacilityI eastFac, FacilityI westFac, int apsid1, int apsid2, RequestListener listener) {}

    @Override
    public void swapAPSID(String eastAid, String westAid, int apsid1, int apsid2, RequestListener listener) {}

    @Override
    public void addAPSID(FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac, FacilityI westProtFac,
                         int startApsId, int newApsId, String newsysid, RequestListener listener) {}

    @Override
    public void addAPSID(String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                         int startApsId, int newApsId, RequestListener listener) {}

    @Override
    public void deleteAPSID(FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac,
                            FacilityI westProtFac, int apsid, RequestListener listener) {}

    @Override
    public void deleteAPSID(String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                            int apsid, RequestListener listener) {}

    @Override
    public void deleteMap(FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac, FacilityI westProtFac,
                          RequestListener listener) {}

    @Override
    public void deleteMap(String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                          RequestListener listener) {}

    @Override
    public void editAPSID(String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                          int oldApsId, int newApsId, RequestListener listener) {}

    @Override
    public void editAPSID(FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac, FacilityI westProtFac,
                          int oldApsId, int newApsId, String newsysid, RequestListener listener) {}

    @Override
    public void getMap(String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                       RequestListener listener) {}

    @Override
    public void refreshMap(String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                           boolean refreshProtectionGroups, RequestListener listener) {}

    @Override
    public void renameMap(String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                          String label, RequestListener listener) {}

    @Override
    public void renameMap(FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac, FacilityI westProtFac,
                          String label, RequestListener listener) {}

    @Override
    public void swapAPSID(FacilityI eastWrkgFac, FacilityI westWrkgFac, FacilityI eastProtFac, FacilityI westProtFac,
                          int apsid1, int apsid2, RequestListener listener) {}

    @Override
    public void swapAPSID(String eastWrkgAid, String westWrkgAid, String eastProtAid, String westProtAid,
                          int apsid1, int apsid2, RequestListener listener) {}

}
