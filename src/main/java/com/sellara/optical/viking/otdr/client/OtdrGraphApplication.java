package com.sellara.optical.viking.otdr.client;

import com.google.inject.Guice;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.sellara.optical.viking.otdr.common.OtdrConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.tnui.app.otdr_viewer.client.OtdrViewerControllerImpl;
import com.sellara.tnui.app.otdr_viewer.client.OtdrViewerControllerModule;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerController;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.util.Map;

/**
 * The OTDR graph of a network element: the OTDR trace viewer, showing the SOR files that OTDR
 * provisioning downloaded and left on the product (under {@link OtdrConstants#GRAPH_VIEW_PRODUCT_KEY},
 * file name to file content) each time it is selected.
 */
public class OtdrGraphApplication implements Application, OtdrConfigResourceAdapter {

    private final Product product;

    private final OtdrViewerController viewer;

    public OtdrGraphApplication(Product product) {
        this.product = product;
        // Each application gets its own injector and its own viewer.
        viewer = Guice.createInjector(new OtdrViewerControllerModule()).getInstance(OtdrViewerControllerImpl.class);
    }

    @Override
    public Component getView() {
        return viewer.getPanel();
    }

    /**
     * Loads the SOR files left for the graph, then forgets them. Their content comes in the reply
     * of RTRV-OTDR as hexadecimal digits, two a byte.
     */
    @Override
    public void start() {
        Object files = product.getProductProperty(OtdrConstants.GRAPH_VIEW_PRODUCT_KEY);
        if (files instanceof Map) {
            // Cleared before loading, so each set of files is shown once even if a load throws.
            product.setProductProperty(OtdrConstants.GRAPH_VIEW_PRODUCT_KEY, null);
            for (Map.Entry<?, ?> file : ((Map<?, ?>) files).entrySet()) {
                viewer.loadTrace(new ByteArrayInputStream(bytes(String.valueOf(file.getValue()))),
                        String.valueOf(file.getKey()));
            }
        }
        viewer.start();
    }

    private static byte[] bytes(String hex) {
        // Whitespace is dropped and an odd last digit is ignored. For example, "0a ff" gives the
        // two bytes 0x0A and 0xFF, and "0A1" gives the one byte 0x0A.
        String digits = hex.replaceAll("\\s", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is read as 0 to 255 and then cast, so FF becomes -1 as a byte. A pair that
            // is not hexadecimal throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Override
    public void stop() {
        viewer.stop();
    }

    @Override
    public void disconnect() {
    }

    @Override
    public String getTitle() {
        return bundle.getStringSafely("OtdrGraph.name");
    }
}
