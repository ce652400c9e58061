/*
 * Points the user configuration path at a fresh temporary directory, then records the process-wide
 * default HostnameVerifier and SSLSocketFactory of HttpsURLConnection. It runs MIBNetworkRefresh
 * on a StandIn.session() session and requires both defaults to be the very same objects
 * afterwards.
 */
package com.jalnovel.optical.viking.mib;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import java.nio.file.Files;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The download of the MIB files from the network element. */
class MIBNetworkRefreshTest {

    @Test
    void downloadKeepsTheProcessHostAndCertificateChecks() throws Exception {
        WidgetUtilities.setUserConfigurationPath(Files.createTempDirectory("config").toString());
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        Viking viking = StandIn.session();
        assertNotNull(StandIn.run(new MIBNetworkRefresh(viking)));
        // assertSame compares identity, so even an equivalent replacement verifier fails the test.
        assertSame(verifier, HttpsURLConnection.getDefaultHostnameVerifier());
        assertSame(factory, HttpsURLConnection.getDefaultSSLSocketFactory());
    }
}
