/*
 * Checks that signed purchase data carries a valid RSA signature for a given Base64 public key.
 * verifyPurchase rejects empty input and decodes the key with decodePublicKey. It then hands the
 * key, data and signature to verifySignature, which returns false on a bad signature or an
 * undecodable signature string. Warnings go through a static flag that setLoggingEnabled switches
 * for every user of the shared INSTANCE.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import kotlin.text.Charsets;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class PurchaseVerifier {

  public static final PurchaseVerifier INSTANCE = new PurchaseVerifier();
  /**
   * Defaults to false, so no warnings are logged until setLoggingEnabled(true) is called.
   */
  private static boolean loggingEnabled;

  private PurchaseVerifier() {
    // Utility class
  }

  private final PublicKey decodePublicKey(String base64PublicKey) {
    try {
      // The key must be Base64 of an X.509 SubjectPublicKeyInfo encoding; bytes that do not form
      // an RSA key land in the InvalidKeySpecException branch.
      byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      byte[] bytes = decodedKey;

      PublicKey generatePublic = keyFactory.generatePublic(new X509EncodedKeySpec(bytes));

      Intrinsics.checkNotNullExpressionValue(generatePublic, "generatePublic(...)");

      return generatePublic;

    } catch (NoSuchAlgorithmException e) {
      // A missing RSA provider is wrapped unchecked, so it reaches callers of verifyPurchase as a
      // RuntimeException rather than a false result.
      throw new RuntimeException(e);
    } catch (InvalidKeySpecException e) {
      // A malformed key is not reported as false: the IOException propagates out of
      // verifyPurchase, and callers can only catch it as Exception or Throwable.
      String msg = "Invalid key specification: " + e;
      if(loggingEnabled) {
        Log.w("BillingHelper/Security", msg);
      }
      // The IOException leaves this method undeclared
      throw sneakyThrow(new IOException(msg));
    }
  }

  private final boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
    byte[] signatureBytes;

    try {
      // Undecodable Base64 in the signature yields false rather than an exception, unlike a bad
      // key.
      signatureBytes = android.util.Base64.decode(signature, Base64.DEFAULT);

      Intrinsics.checkNotNullExpressionValue(signatureBytes, "decode(...)");

    } catch (IllegalArgumentException e) {
      if(loggingEnabled) {
        Log.w("BillingHelper/Security", "Base64 decoding failed.");
      }
      return false;
    }
    try {
      // Hashes the UTF-8 bytes of signedData with SHA-1 and checks the result against the decoded
      // signature under the RSA key; any change to the data or its encoding makes verify return
      // false.
      Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
      signatureAlgorithm.initVerify(publicKey);

      byte[] bytes = signedData.getBytes(Charsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");

      signatureAlgorithm.update(bytes);
      boolean isSignatureValid = signatureAlgorithm.verify(signatureBytes);
      if (!isSignatureValid) {
        if(loggingEnabled) {
          Log.w("BillingHelper/Security", "Signature verification failed...");
        }
        return false;
      }
      return true;
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    } catch (InvalidKeyException e) {
      if(loggingEnabled) {
        Log.w("BillingHelper/Security", "Invalid key specification.");
      }
    } catch (SignatureException e) {
      if(loggingEnabled) {
        Log.w("BillingHelper/Security", "Signature exception.");
      }
    }
    // Reached only after an InvalidKeyException or SignatureException, both treated as a failed
    // check.
    return false;
  }

  public final void setLoggingEnabled(boolean enabled) {
    loggingEnabled = enabled;
  }

  public final boolean verifyPurchase(
      String base64PublicKey,
      String signedData,
      String signature
  ) {
    Intrinsics.checkNotNullParameter(base64PublicKey, "base64PublicKey");
    Intrinsics.checkNotNullParameter(signedData, "signedData");
    Intrinsics.checkNotNullParameter(signature, "signature");

    // Null arguments have already thrown above; empty strings return false here before any key
    // decoding, so an empty key never reaches decodePublicKey.
    if (
        TextUtils.isEmpty(signedData)
            || TextUtils.isEmpty(base64PublicKey)
            || TextUtils.isEmpty(signature)
    ) {
      if(loggingEnabled) {
        Log.w("BillingHelper/Security", "Purchase verification failed: missing data.");
      }
      return false;
    }

    final PublicKey key = decodePublicKey(base64PublicKey);
    return verifySignature(key, signedData, signature);
  }

  // Throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // The cast to T is erased, so the original checked exception is thrown as is; the
    // RuntimeException return type only lets callers write throw sneakyThrow(...) and is never
    // produced.
    throw (T) throwable;
  }
}
