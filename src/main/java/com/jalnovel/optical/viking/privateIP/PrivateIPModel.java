/*
 * Fills three lookup tables from TL1 replies and then hands control back to the shelf model's
 * private-IP command chain. Two tables map an RNE IP to its DCN port, one for HTTP and one for
 * HTTPS. The third maps a TID to its RNE IP. retrieve chooses an AID from the member shelves. A
 * subordinate product sends the HTTP server, RTRV-RP-IPNAT and RTRV-TIDMAP commands through its
 * parent. The reverse-port and TIDMAP commands write back through the add methods, and the TIDMAP
 * command ends the chain through handleSuccess or handleError.
 */
package com.jalnovel.optical.viking.privateIP;

import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.securehttp.RetrieveHttpServer;
import com.jalnovel.optical.viking.tl1gateway.Subnet;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import net.jcip.annotations.GuardedBy;

/**
 * PrivateIPModel class is responsible for managing Data Source of RTRV-RP-IPNAT
 * & RTRV-TIDMAP commands
 */

public class PrivateIPModel extends SharedModel {

    /**
     * Set true at the very start of retrieve, before any command is sent, so any later retrieve or
     * forcedRefresh call returns at once.
     */
    private boolean isPopulated = false;

    /**
     * Every add method writes to the three maps while holding this lock.
     */
    private final Object lock = new Object();
    @GuardedBy("lock")
    private final HashMap<String, String> httpDataRPNAT;
    @GuardedBy("lock")
    private final HashMap<String, String> httpsDataRPNAT;
    @GuardedBy("lock")
    private final HashMap<String, String> dataTIDMAP;

    private String aid = null;
    private String parentAid = null;

    /**
     * Set only when the session passed to the constructor is a Viking.
     */
    private Viking tl1Prod;

    /**
     * Constructs a PrivateIPModel object
     * 
     * @param session
     *            The parent session
     */
    public PrivateIPModel(Session session) {
        super(session);
        httpDataRPNAT = new HashMap<String, String>();
        httpsDataRPNAT = new HashMap<String, String>();
        dataTIDMAP = new HashMap<String, String>();
        if (session instanceof Viking) {
            tl1Prod = (Viking) session;
        } 
    }

    /**
     * Returns null because the data is reached only through the lookup methods.
     */
    @Override
    public Enumeration getData() {
        return null;
    }

    @Override
    public int getSize() {
        return 0;
    }

    /**
     * This method checks the flag isPopulated and based on that it sends RTRV-TIDMAP, RTRV-RP-IPNAT 
     * or else it submits the next executable 
     */
    @Override
    public void retrieve() {
        if (!isPopulated) {
        	isPopulated = true;
            // TIDc counts as enabled only when the property is a Boolean true; null or any other
            // type means disabled.
            Object isTIDc = ((Viking)getSession()).getProductProperty("TIDc");
            boolean isTIDCEnabled = (isTIDc instanceof Boolean)?(Boolean)isTIDc:false;
            MemberShelfModel model = ((ShelfModel) ((Viking)getSession()).getShelfModel()).getMemberShelfModel();
            List<MemberShelf> available = model.getAvailable();
            // With TIDc on, only the primary shelf sets aid. A non-primary shelf is skipped, and
            // if it is the only available shelf, XML downloads start instead. With TIDc off, every
            // shelf sets aid and goes on.
            for(MemberShelf shelf : available){
              if (isTIDCEnabled){
                if (shelf.isPrimaryShelf()){
                  aid = shelf.getAID();
                }
                else{
                  if (available.size() == 1){
                    ShelfModel shelfModel = (ShelfModel) tl1Prod.getShelfModel();
                    shelfModel.handleXMLDownloads(); 
                  }
                  continue;
              }
              }
              else{
                aid = shelf.getAID();
            }
                // This branch has no break, so its commands are sent once for each shelf that
                // reaches it. For example, two shelves with TIDc off send each command twice.
                if (tl1Prod.isSubordinate()) {
                    ShelfModel shelfModel = (ShelfModel) tl1Prod.getShelfModel();
                    if (Product.getParentProduct(tl1Prod) instanceof Viking) {
                        Object isParentTIDc = ((Viking)Product.getParentProduct(tl1Prod)).getProductProperty("TIDc");
                        boolean isParentTIDCEnabled = (isParentTIDc instanceof Boolean)?(Boolean)isParentTIDc:false;
                        MemberShelfModel parentModel = ((ShelfModel) ((Viking)Product.getParentProduct(tl1Prod)).getShelfModel()).getMemberShelfModel();
                        List<MemberShelf> parentAvailable = parentModel.getAvailable();
                        // With parent TIDc off, parentAid ends as the last parent shelf's AID.
                        // With it on, parentAid is the first primary shelf's AID, and it stays
                        // null if there is none.
                        for(MemberShelf parentShelf : parentAvailable){
                          if (!isParentTIDCEnabled){
                            parentAid = parentShelf.getAID();
                          }
                          else {
                          if (parentShelf.isPrimaryShelf()){
                                parentAid = parentShelf.getAID();
                                break;
                            }
                          }
                        }
                        // The commands go out in this order, and the TIDMAP reply's parse is what
                        // finishes the cycle. It calls handleSuccess and then
                        // handlePrivateIPCommands.
                        RetrieveHttpServer httpServer = new RetrieveHttpServer(
                                shelfModel.getSecureHttpModel(), parentAid, 
                                (Session) Product.getParentProduct(tl1Prod));
                        httpServer.send();
                        RetrieveReversePort reversePort = new RetrieveReversePort(
                                this, parentAid, (Session) Product.getParentProduct(tl1Prod));
                        reversePort.send();
                        RetrieveTIDMAP tidmap = new RetrieveTIDMAP(this, parentAid, 
                                (Session) Product.getParentProduct(tl1Prod));
                        tidmap.send();
                    } else if (Product.getParentProduct(tl1Prod) instanceof Subnet) {
                        String aid = shelfModel.getTL1GatewayModel().getAid(
                                (Subnet) Product.getParentProduct(tl1Prod));
                        RetrieveHttpServer httpServer = new RetrieveHttpServer(
                                shelfModel.getSecureHttpModel(), aid, 
                                (Session) Product.getParentProduct(Product.getParentProduct(tl1Prod)));
                        httpServer.send();
                        RetrieveReversePort reversePort = new RetrieveReversePort(
                                this, aid, (Session) Product.getParentProduct(Product.getParentProduct(tl1Prod)));
                        reversePort.send();
                        RetrieveTIDMAP tidmap = new RetrieveTIDMAP(this, aid, 
                                (Session) Product.getParentProduct(Product.getParentProduct(tl1Prod)));
                        tidmap.send();

                    }
                } else {
                    // A product that is not subordinate sends no commands. It goes straight on to
                    // the next private-IP step, and the break makes this happen only once.
                    handleSuccess();
                    ShelfModel shelfModel = (ShelfModel) tl1Prod.getShelfModel();
                    shelfModel.handlePrivateIPCommands();
                    break;
                }
            }
        }
    }

    /**
     * forcedRefresh method calls retrieve 
     */
    public void forcedRefresh() {
        // Has effect only before the first retrieve, because isPopulated is never reset to false.
        retrieve();
    }

    /**
     * @param privateIPData
     */
    public void addHTTPPortData(ReverseNATData privateIPData) {
        // Keyed by RNE IP, so a repeated IP replaces the earlier port. It is fed by reverse-port
        // replies whose RNEPORT is 80.
        if (null != httpDataRPNAT) {
            synchronized (lock) {
                httpDataRPNAT.put(privateIPData.getRNEIP(),
                        privateIPData.getDCNPort());
            }

        }
    }

    /**
     * @param privateIPData
     */
    public void addHTTPSPortData(ReverseNATData privateIPData) {
        // Fed by reverse-port replies whose RNEPORT is 443; a repeated IP keeps only the last
        // port.
        if (null != httpsDataRPNAT) {
            synchronized (lock) {
                httpsDataRPNAT.put(privateIPData.getRNEIP(),
                        privateIPData.getDCNPort());
            }

        }
    }

    /**
     * @param tidmapData
     */
    public void addTIDMAPData(TIDMAPData tidmapData) {
        // Keyed by SID; a repeated TID replaces the earlier IP.
        if (null != dataTIDMAP) {
            synchronized (lock) {
                dataTIDMAP.put(tidmapData.getTID(), tidmapData.getRNEIPVal());
            }

        }
    }

    /**
     * getDcnPort method returns a port-value when passed with IPAddress
     * 
     * @param ipAddVal
     * @return port-value
     */
    public String getDcnPort(String ipAddVal) {
        // Returns null both for a null argument and for an IP that has no HTTP entry.
        if (null != ipAddVal) {
            httpDataRPNAT.containsKey(ipAddVal);
            return httpDataRPNAT.get(ipAddVal);
        }
        return null;
    }

    /**
     * getDcnPortHttps method returns a https port-value when passed with IPAddress
     * 
     * @param ipAddVal
     * @return port-value
     */
    public String getDcnPortHttps(String ipAddVal) {
        if (null != ipAddVal) {
            httpsDataRPNAT.containsKey(ipAddVal);
            return httpsDataRPNAT.get(ipAddVal);
        }
        return null;
    }

    /**
     * @param tid
     * @return InetAddressVal
     */
    public String getRNEIPAdd(String tid) {
        // Returns the INETADDR stored for this TID, or null if the TID is null or unknown.
        if (null != tid) {
            dataTIDMAP.containsKey(tid);
            return dataTIDMAP.get(tid);
        }
        return null;
    }

    /**
     * handleError method handles logging the error messages & send the next
     * command to be executed
     * 
     * @param error
     * @param startDownload
     */
    void handleError(String error, boolean startDownload) {
        // RetrieveTIDMAP passes startDownload as true and RetrieveReversePort passes false. So
        // only a TIDMAP failure moves the private-IP chain on.
        Context.logError(error);
        ShelfModel shelfModel = (ShelfModel) tl1Prod.getShelfModel();
        if (startDownload) {
            shelfModel.handlePrivateIPCommands();
        }
    }

    /**
     * handleSuccess method handles setting the flag when the retrieve command processed successfully
     */
    void handleSuccess() {
        // Called when no commands are needed and after the TIDMAP reply is parsed.
        isPopulated = true;
    }
}
