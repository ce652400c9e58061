package com.jalnovel.tnui.util;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductLoginI;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Utility class for product login including auto and manuel login.
 * 
 */
@Deprecated()
public abstract class ProductLoginUtil
{
  
  private ProductLoginUtil() {
  }

  /**
   * Login to the selected products.
   * 
   * @param prods
   * @param uid user id
   * @param pid password
   */
  @Deprecated()
  public static final void loginProducts(Product[] prods, String uid, String pid)
  {
    for (int i = 0; i < prods.length; i++) {
      loginProduct(prods[i], uid, pid);
    }
  }

  /**
   * Starts a login of the given product on a new thread.
   * 
   * @param prod
   * @param uid user id
   * @param pid password
   */
  @Deprecated()
  public static final void loginProduct(final Product prod, final String uid, final String pid)
  {
    // Each login runs on its own thread, so several products log in concurrently. The supported
    // and logged-in check happens on that thread.
    Thread loginThread = new Thread(new Runnable() {
      public void run()
      {
        if (prod.isLoginSupported() && !prod.isLoggedIn()) {
          Context.getProductServicesI().startLogin(prod, uid, pid);
        }
      }
    }, "ProductLoginUtilThread: " + prod.getId());
    try {
      loginThread.start();
    } catch (Exception e) {
      Context.logError(e);
    } finally {
      // Setting the local to null only drops the reference. The thread keeps running.
      loginThread = null;
    }
  }

  /**
   * Performs an AutoLogin of the given products.
   * 
   * @param newProds
   */
  @Deprecated()
  public static final void autoLoginProducts(Product[] newProds)
  {
    for (int i = 0; i < newProds.length; i++) {
      // A one-element list is built per product, so each product gets its own autoLogin thread.
      final ArrayList<ProductLoginI> prod = new ArrayList<ProductLoginI>(); // add one
      // product to this array
      prod.add(newProds[i]);

      Thread loginThread = new Thread(new Runnable() {
        public void run()
        {
          Context.getProductServicesI().autoLogin(prod);
        }
      }, "ProductLoginUtilThread: " + prod.get(0).getId());
      try {
        loginThread.start();
      } catch (Exception e) {
        Context.logError(e);
      } finally {
        loginThread = null;
      }
    }
  }

  /**
   * Performs logout from the selected products.
   * 
   * @param prods The selected products.
   */
  @Deprecated()
  public static final void logoutProducts(Product[] prods)
  {
    // A null or empty array does nothing.
    if ((prods == null) || (prods.length == 0)) return;

    for (int i = 0; i < prods.length; i++) {
      final Product prod = prods[i];
      // Logouts are queued on the Swing event thread, one task per product, run in order. Errors
      // are logged per product so one failure does not stop the others.
      SwingUtilities.invokeLater(new Runnable() {
        /**
         * this method will perform the logout of a given product.
         * 
         */
        public void run()
        {
          try {
            Context.getProductServicesI().startLogout(prod);
          } catch (Exception e) {
            Context.logError("ProductLoginUtil: error logging out of product.\n" + prod.toString(), e);
          }
        }
      });
    } // end for loop
  } // end method logoutProducts
}
