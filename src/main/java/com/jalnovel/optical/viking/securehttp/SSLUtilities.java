package com.jalnovel.optical.viking.securehttp;

import com.jalnovel.tnui.app.Context;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

/**
 * This class provides various static methods that relax X.509 certificate and
 * hostname verification when using SSL.
 * <p>
 * 
 * The trust managers accept the server when a certificate in the chain has an
 * expected subject DN and is within its validity period.<br>
 * The hostname verifiers accept all hostnames.
 */
public final class SSLUtilities implements SecureHttpResourceAdapter {

	/**
	 * Hostname verifier.
	 */
	private static HostnameVerifier hostnameVerifier1 = null;

	/**
	 * Trust manager.
	 */
	private static TrustManager[] trustManagers1 = null;

	/**
	 * Hostname verifier.
	 */
	private static javax.net.ssl.HostnameVerifier hostnameVerifier2 = null;

	/**
	 * Trust manager.
	 */
	private static javax.net.ssl.TrustManager[] trustManagers2 = null;

	/**
	 * Set a {@link HostnameVerifier} which always returns <code>true</code>
	 * on the given connection.
	 */
	private static void trustAllHostnames1(URLConnection connection) {
		if (hostnameVerifier1 == null) {
			hostnameVerifier1 = new FakeHostnameVerifier1();
		}
		// after calling this, the hostnameVerifier should be used
		if (connection instanceof HttpsURLConnection)
			((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier1);
	}

	/**
	 * Set up a TrustManager which trusts the server when a certificate in
	 * the chain has an expected subject DN and is currently valid, on the
	 * given connection.
	 */
	private static void trustAllHttpsCertificates1(URLConnection connection) {
		if (trustManagers1 == null) {
			trustManagers1 = new TrustManager[1];
			trustManagers1[0] = new FakeX509TrustManager1();
		} /* end if (trustManagers1 ==null) */
		// after calling this,
		// the trustManager should be used
		SSLContext sc;
		try {
			sc = SSLContext.getInstance("SSL");
			sc.init(null, trustManagers1, new SecureRandom());
		} catch (GeneralSecurityException gse) {
			throw new IllegalStateException(gse.getMessage());
		}
		if (connection instanceof HttpsURLConnection)
			((HttpsURLConnection) connection).setSSLSocketFactory(sc.getSocketFactory());

	}

	/**
	 * This property is set by the deprecated SSL package (com.sun.net.ssl)
	 **/
	private static boolean isDeprecatedSSLProtocol() {
		return "com.sun.net.ssl.internal.www.protocol"
				.equals(System.getProperty("java.protocol.handler.pkgs"));
	}

	/**
	 * Set a {@link javax.net.ssl.HostnameVerifier} which always returns
	 * <code>true</code> on the given connection.
	 */
	private static void trustAllHostnames2(URLConnection connection) {
		if (hostnameVerifier2 == null) {
			hostnameVerifier2 = new FakeHostnameVerifier2();
		}
		// after calling this, the hostnameVerifier should be used
		if (connection instanceof javax.net.ssl.HttpsURLConnection)
			((javax.net.ssl.HttpsURLConnection) connection)
					.setHostnameVerifier(hostnameVerifier2);
	}

	/**
	 * Set up a {@link javax.net.ssl.X509TrustManager} which trusts the server
	 * when a certificate in the chain has an expected subject DN and is
	 * currently valid, on the given connection.
	 */
	private static void trustAllHttpsCertificates2(URLConnection connection) {
		if (trustManagers2 == null) {
			trustManagers2 = new javax.net.ssl.TrustManager[1];
			trustManagers2[0] = new FakeX509TrustManager2();
		}
		// after calling this,
		// the trustManager should be used
		javax.net.ssl.SSLContext sc;
		try {
			sc = javax.net.ssl.SSLContext.getInstance("SSL");
			sc.init(null, trustManagers2, new SecureRandom());
		} catch (GeneralSecurityException gse) {
			throw new IllegalStateException(gse.getMessage());
		}
		if (connection instanceof javax.net.ssl.HttpsURLConnection)
			((javax.net.ssl.HttpsURLConnection) connection)
					.setSSLSocketFactory(sc.getSocketFactory());
	}

	/**
	 * Calls the appropriate method for hostname validation, based on which SSL
	 * package is in use, for the given connection.
	 */
	public static void trustAllHostnames(URLConnection connection) {
		if (isDeprecatedSSLProtocol()) {
			trustAllHostnames1(connection);
		} else {
			trustAllHostnames2(connection);
		}
	}

	/**
	 * Calls the appropriate method for certificate trust validation, based on
	 * which SSL package is in use, for the given connection.
	 */
	public static void trustAllHttpsCertificates(URLConnection connection) {
		if (isDeprecatedSSLProtocol()) {
			trustAllHttpsCertificates1(connection);
		} else {
			trustAllHttpsCertificates2(connection);
		}
	}
	/*******************************************************************************
	 * Inner class to deprecated SSL package (com.sun.net.ssl)
	 */
	public static class FakeHostnameVerifier1 implements HostnameVerifier {

		public boolean verify(String hostName, SSLSession session) {
			return true;
		}

	} /* end inner class FakeHostnameVerifier1 */
	
	/*******************************************************************************
	 * Inner class to deprecated SSL package (com.sun.net.ssl)
	 */
	private static class FakeX509TrustManager1 implements TrustManager {

		private static final X509Certificate[] certificates = new X509Certificate[0];
		
		public boolean isClientTrusted(X509Certificate[] chain) {
			return true;
		}  /* end isClientTrusted() */

		public boolean isServerTrusted(X509Certificate[] chain) {
			int i = 0;
			boolean validCertfound = false;
			while (i < chain.length) {
				X509Certificate cert = chain[i];
				if (isValidDN(cert.getSubjectX500Principal().getName())) {
					try {
						cert.checkValidity();
						validCertfound = true;
						break;
					} catch (CertificateExpiredException e) {
						Context.logError("Secure http error: Valid DN found but cert has expired.");
					} catch (CertificateNotYetValidException e) {
						Context.logError("Secure http error: Valid DN found but cert is not yet valid.");
					}
				}	
				i++;
			}
			
			Context.logError("Secure http log: Valid certificate found  is:" + validCertfound);
			return validCertfound;
		}  /* end isServerTrusted() */

		public X509Certificate[] getAcceptedIssuers() {
			return certificates;
		}  /* end getAcceptedIssuers() */

		
	} /* end inner class FakeX509TrustManager1 */

	/*******************************************************************************
	 * Inner class to new javax.net.ssl package
	 */
	private static class FakeHostnameVerifier2 implements
			javax.net.ssl.HostnameVerifier {
		
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	} /* end inner class FakeHostnameVerifier2 */

	/*******************************************************************************
	 * Inner class to new javax.net.ssl package
	 */
	private static class FakeX509TrustManager2 implements
			X509TrustManager {

		private static final X509Certificate[] certificates = new X509Certificate[0];
		
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {

		}
		
		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			int i = 0;
			boolean validCertfound = false;
			while (i < chain.length) {
				X509Certificate cert = chain[i];
				if (isValidDN(cert.getSubjectX500Principal().getName())) {
					try {
						cert.checkValidity();
						validCertfound = true;
						break;
					} catch (CertificateExpiredException e) {
						Context.logError(SecureHttpResourceAdapter.bundle.getStringSafely("certificate.expired.error"));
					} catch (CertificateNotYetValidException e) {										
						Context.logError(SecureHttpResourceAdapter.bundle.getStringSafely("certificate.notyetvalid.error"));						
					}
				}	
				i++;
			}
			
			if (!validCertfound) {
				throw new CertificateException(SecureHttpResourceAdapter.bundle.getStringSafely("certificate.trust.error"));
			}
		}
		
		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return certificates;
		}
	} /* end inner class FakeX509TrustManager2 */
	
	/*******************************************************************************
	 * Verification of certificate based on subject field.
	 */
	
	private static boolean isValidDN(String domainString) {
		boolean validCertificate = false;
		if (domainString != null) {
			HashMap<String, String> value = new HashMap<String, String>();
			String[] certificate = domainString.split(",");

			for (String each : certificate) {
				String[] str = each.split("=");
				try {
					value.put(str[0], str[1]);
				} catch (RuntimeException e) {
					continue; // Skips entries without a value
				}
			}
			if (value != null && !value.isEmpty()) {
				try {

					if (value.get("CN") != null
							&& (value.get("CN")
									.equals(bundle.getStringSafely("valid.CN")) || value
									.get("CN").equals(
											bundle.getStringSafely("valid.CN.Sellara")))

							&& value.get("O") != null
							&& (value.get("O")
									.equals(bundle.getStringSafely("valid.O")) || value
									.get("O").equals(
											bundle.getStringSafely("valid.O.Sellara")))

							&& value.get("L") != null
							&& value.get("L").equals(
									bundle.getStringSafely("valid.L"))
							&& value.get("ST") != null
							&& value.get("ST").equals(
									bundle.getStringSafely("valid.ST"))
							&& value.get("C") != null
							&& value.get("C").equals(
									bundle.getStringSafely("valid.C"))) {
	
						
						validCertificate = true;
					}
				} catch (RuntimeException re) {
					Context.logError(bundle.getStringSafely("certificate.invalidDN.error") + value.toString());
				}
			}
		}

		return validCertificate;
	} /* end isValidDN() */

}
