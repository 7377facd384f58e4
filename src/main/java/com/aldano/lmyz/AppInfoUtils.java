/*
 * Computes a lowercase hex fingerprint of an installed package's signing certificate. getSignInfo
 * gets the package's signatures from getSignatures and hashes the first one with
 * getSignatureString. Any type other than "SHA1" gives null.
 */
package com.aldano.lmyz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {
	
	 public static final String SHA1 = "SHA1";

	    /**
	     * Hashes the signature bytes with the named digest and returns lowercase hex, two
	     * characters per byte. If the algorithm is not available, the result stays "error!".
	     */
	    public static String getSignatureString(Signature sig, String type) {
	        byte[] signatureBytes = sig.toByteArray();
	        String fingerprint = "error!";
	        try {
	            MessageDigest digest = MessageDigest.getInstance(type);
	            if (digest != null) {
	                byte[] digestBytes = digest.digest(signatureBytes);
	                StringBuilder sb = new StringBuilder();
	                for (byte digestByte : digestBytes) {
	                    // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps a
	                    // zero-padded pair. For example, byte 0x0A becomes 0x10A, then "10a", then
	                    // "0a".
	                    sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
	                }
	                fingerprint = sb.toString();
	            }
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        return fingerprint;
	    }

	    public static Signature[] getSignatures(Context context, String pkg) {
	        PackageInfo packageInfo = null;
	        try {
	            // A NameNotFoundException is printed and leaves packageInfo null, so an unknown
	            // package gives null.
	            packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
	        } catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
	        }
	        if (packageInfo == null)
	            return null;
	        return packageInfo.signatures;
	    }

	    public  static String getSignInfo(Context appcontext, String pkg, String type) {
	        String tmp = null;
	        Signature[] sigs = getSignatures(appcontext, pkg);
	        // The loop breaks on its first pass, so only the first signature is ever hashed.
	        for (Signature sig : sigs) {
	            if (SHA1.equals(type)) {
	                tmp = getSignatureString(sig, SHA1);
	                break;
	            }
	        }
	        return tmp;
	    }
}
