package o;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class FingerprintPresenter
  implements FingerprintContract.Presenter
{
  private static final String TAG = "FingerprintPresenter";
  private Cipher cipher;
  private FingerprintActions actions;
  private FingerprintContract.View callback;
  
  public FingerprintPresenter(FingerprintActions paramActions, FingerprintContract.View paramView)
  {
    this.actions = paramActions;
    this.callback = paramView;
    try
    {
      KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      localKeyStore.load(null);
      // The key goes into AndroidKeyStore under alias "lock_key", the alias initCipher reads back.
      KeyGenerator localKeyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
      // purposes 3 = encrypt | decrypt
      localKeyGenerator.init(new KeyGenParameterSpec.Builder("lock_key", 3).setBlockModes(new String[] { "CBC" }).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[] { "PKCS7Padding" }).build());
      localKeyGenerator.generateKey();
      // The view gets a CryptoObject only when initCipher returns true.
      if (initCipher()) {
        paramView.setCryptoObject(new FingerprintManager.CryptoObject(this.cipher));
      }
      return;
    }
    catch (java.security.NoSuchProviderException|NoSuchAlgorithmException|KeyStoreException|IOException|java.security.cert.CertificateException|InvalidAlgorithmParameterException localNoSuchProviderException)
    {
      // The presenter is still built, but the view never receives a CryptoObject.
      LogUtil.log(TAG, "Fingerprint auth is not available, was not able to generate a key " + localNoSuchProviderException);
    }
  }
  
  private boolean initCipher()
  {
    SecretKey localSecretKey;
    try
    {
      KeyStore localKeyStore = KeyStore.getInstance("AndroidKeyStore");
      localKeyStore.load(null);
      localSecretKey = (SecretKey)localKeyStore.getKey("lock_key", null);
    }
    catch (KeyStoreException|java.security.cert.CertificateException|UnrecoverableKeyException|IOException|NoSuchAlgorithmException localKeyStoreException)
    {
      throw new RuntimeException("Failed to init Cipher", localKeyStoreException);
    }
    try
    {
      this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      // mode 1 = encrypt
      this.cipher.init(1, localSecretKey);
      return true;
    }
    catch (InvalidKeyException localInvalidKeyException)
    {
      throw new RuntimeException("Failed to init Cipher", localInvalidKeyException);
    }
    catch (NoSuchAlgorithmException|NoSuchPaddingException localNoSuchAlgorithmException)
    {
      // A missing algorithm or padding returns false rather than throwing, so the constructor
      // skips setCryptoObject.
      return false;
    }
  }
}
