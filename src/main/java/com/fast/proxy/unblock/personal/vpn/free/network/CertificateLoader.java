/*
 * Turns either PEM text or a file path into X.509 certificates. PEM text can hold several
 * certificates, and one is parsed from each BEGIN marker. A file path yields a single certificate.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Vector;

public final class CertificateLoader {

    public static Certificate[] loadCertificates(String caPathOrInfo) throws FileNotFoundException, CertificateException {
        final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        final Vector<Certificate> certificatesVector = new Vector<Certificate>();
        final Certificate[] certificates;
        if (VpnProfile.isPemContent(caPathOrInfo)) {
            // If no marker is found, the index is -1 and start becomes 0, so parsing begins at the
            // start of the text.
            int crtIndex = caPathOrInfo.indexOf("-----BEGIN CERTIFICATE-----");
            do {
                int start = Math.max(0, crtIndex);
                certificatesVector.add(certificateFactory.generateCertificate(
                        new ByteArrayInputStream(caPathOrInfo.substring(start).getBytes())));
                // The search resumes after the current marker. For markers at 0 and 900, the loop
                // parses from 0, finds 900, parses from 900, gets -1 and stops.
                crtIndex = caPathOrInfo.indexOf("-----BEGIN CERTIFICATE-----", start + 1);
            } while (crtIndex > 0);
            certificates = certificatesVector.toArray(new Certificate[certificatesVector.size()]);
        } else {
            // Anything not detected as PEM is treated as a file path; a missing file throws
            // FileNotFoundException to the caller.
            final Certificate generateCertificate = certificateFactory.generateCertificate(
                    new FileInputStream(caPathOrInfo));
            certificates = new Certificate[]{generateCertificate};
        }

        return certificates;
    }
}
