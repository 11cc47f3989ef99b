package com.pelsavia.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.SecretKey;

/**
 * Checks and writes the keystore p6keystore.jks: a PKCS12 keystore with one AES secret key entry
 * protected by the keystore password.
 */
public class KeyStoreInstaller
{
    /** Alias of the secret key entry written by createKeyStore. */
    public static final String KEY_ALIAS = "dbmt";

    public KeyStoreInstaller()
    {
    }

    /**
     * True when p6keystore.jks exists in the folder and reads as a keystore file.
     */
    public boolean verifyPassFile(String keyStoreFolder)
    {
        final File file = new File(keyStoreFolder, P6KeyManager.KEYSTORE_FILE);
        if (!file.isFile() || !file.canRead())
            return false;
        try
        {
            // With a null password no password is tested; this only checks that the content parses
            // as some keystore type.
            KeyStore.getInstance(file, (char[]) null);
            return true;
        }
        catch (IOException | GeneralSecurityException e)
        {
            return false;
        }
    }

    /**
     * True only if the keystore in the folder loads with the password. The password is then kept
     * by P6KeyManager, which reads the key of that keystore with it.
     */
    public boolean verifyPassword(String keyStoreFolder, String password)
    {
        if (keyStoreFolder == null || password == null)
            return false;
        final File file = new File(keyStoreFolder, P6KeyManager.KEYSTORE_FILE);
        if (!file.isFile())
            return false;
        try
        {
            // A wrong password and a file that is not a keystore both end up here and both give
            // false.
            KeyStore.getInstance(file, password.toCharArray());
        }
        catch (IOException | GeneralSecurityException e)
        {
            return false;
        }
        // The password is remembered only after a successful load. This also drops the cached
        // current key, so the next use reads this keystore if the folder is the keystore folder.
        P6KeyManager.getInstance().setKeyStorePassword(keyStoreFolder, password.toCharArray());
        return true;
    }

    /**
     * Keystore step of the schema workflow (called through JavaCallJob with the job properties
     * set by CreateKeyStoreTransOp). Writes p6keystore.jks into the working folder (user.dir)
     * protected by copyPassword when copyKeyStore is "true":
     * <ul>
     * <li>createNew: with the current key of P6KeyManager (the installation key unless a keystore
     * is in use), so values encrypted before stay readable;</li>
     * <li>merge or useExisting: with the key of the keystore in keyStoreFolder, opened with the
     * password given to verifyPassword (else copyPassword).</li>
     * </ul>
     * With copyKeyStore not "true" nothing is written.
     */
    public void createKeyStore(String keyStoreFolder, String createNew, String useExisting, String merge,
                               String copyKeyStore, String copyPassword)
        throws Exception
    {
        // parseBoolean is true only for "true" in any case; null and other text count as false.
        if (!Boolean.parseBoolean(copyKeyStore))
            return;
        if (StrUtil.isEmpty(copyPassword))
            throw new IllegalArgumentException("The keystore password is empty");

        final P6KeyManager keys = P6KeyManager.getInstance();
        final SecretKey key;
        // merge and useExisting win over createNew when both are set.
        if (Boolean.parseBoolean(merge) || Boolean.parseBoolean(useExisting))
        {
            final String folder = StrUtil.trim(keyStoreFolder);
            if (StrUtil.isEmpty(folder))
                throw new IllegalArgumentException("No existing keystore folder");
            // The password given to verifyPassword comes first, because the old keystore may have
            // a different password than the copy.
            char[] oldPassword = keys.getKeyStorePassword(folder);
            if (oldPassword == null)
                oldPassword = copyPassword.toCharArray();
            key = P6KeyManager.readSecretKey(new File(folder, P6KeyManager.KEYSTORE_FILE), oldPassword);
        }
        else if (Boolean.parseBoolean(createNew))
        {
            // Taken before anything is written, so the new keystore holds the key that encrypted
            // the existing values.
            key = keys.getCurrentKey();
        }
        else
        {
            // If none of the three flags is set, nothing is written even when copyKeyStore is
            // true.
            return;
        }

        final String targetFolder = System.getProperty("user.dir");
        writeKeyStore(new File(targetFolder, P6KeyManager.KEYSTORE_FILE), key, copyPassword.toCharArray());
        // This runs only after the write succeeds. The new keystore becomes the current key only
        // when user.dir is also the keystore folder.
        keys.setKeyStorePassword(targetFolder, copyPassword.toCharArray());
    }

    private static void writeKeyStore(File file, SecretKey key, char[] password)
        throws IOException, GeneralSecurityException
    {
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // An empty in-memory keystore must be loaded before setEntry can be called.
        keyStore.load(null, null);
        // The entry password equals the store password because readSecretKey opens the entry with
        // the store password.
        keyStore.setEntry(KEY_ALIAS, new KeyStore.SecretKeyEntry(key), new KeyStore.PasswordProtection(password));
        // An existing file is overwritten.
        try (OutputStream out = new FileOutputStream(file))
        {
            keyStore.store(out, password);
        }
    }
}
