package com.pelsavia.common;

import com.pelsavia.PhoenixException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Supplies the AES key for password encryption.
 * <p>
 * The current key is the secret key entry of the keystore p6keystore.jks in the folder named by
 * the system property primavera.bootstrap.home (default user.dir), provided the keystore password
 * of that folder was given in this process (KeyStoreInstaller.verifyPassword or createKeyStore).
 * Otherwise it is the installation key: a PBKDF2 key derived from the random secret in
 * ${user.home}/.dbmt/db.key, which is created on first use.
 * <p>
 * Keys are cached until clearAllCachedKeys.
 */
public final class P6KeyManager
{
    /** File name of the keystore. */
    public static final String KEYSTORE_FILE = "p6keystore.jks";

    /** System property naming the keystore folder. */
    public static final String BOOTSTRAP_HOME_PROPERTY = "primavera.bootstrap.home";

    private static final String INSTALLATION_SECRET_FOLDER = ".dbmt";
    private static final String INSTALLATION_SECRET_FILE = "db.key";
    /**
     * Changing the salt, the iterations or KEY_BITS changes the installation key, and values
     * encrypted with the old key no longer decrypt.
     */
    private static final byte[] INSTALLATION_KEY_SALT = "dbmt.installation.key".getBytes(StandardCharsets.UTF_8);
    private static final int INSTALLATION_KEY_ITERATIONS = 65536;
    /**
     * 256 bits gives a 32-byte AES key.
     */
    private static final int KEY_BITS = 256;

    /**
     * This is the only instance. All of its state is guarded by synchronized instance methods.
     */
    private static final P6KeyManager INSTANCE = new P6KeyManager();

    /** Keystore passwords by canonical keystore folder path. */
    private final Map<String, char[]> m_keyStorePasswords = new HashMap<String, char[]>();

    private SecretKey m_currentKey;
    private SecretKey m_installationKey;

    private P6KeyManager()
    {
    }

    public static P6KeyManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Drops the cached keys; they are read again on next use.
     */
    public synchronized void clearAllCachedKeys()
    {
        // Remembered keystore passwords are kept.
        m_currentKey = null;
        m_installationKey = null;
    }

    /**
     * The key that encrypts: the keystore key when the keystore and its password are known, else
     * the installation key.
     */
    public synchronized SecretKey getCurrentKey() throws PhoenixException
    {
        if (m_currentKey == null)
        {
            final File folder = getKeyStoreFolder();
            final File keyStoreFile = new File(folder, KEYSTORE_FILE);
            // The key is the canonical path, the same form setKeyStorePassword stores, so "a/../b"
            // and "b" match.
            final char[] password = m_keyStorePasswords.get(canonicalPath(folder));
            // The fallback is cached too, so a keystore that appears later is used only after
            // setKeyStorePassword or clearAllCachedKeys.
            if (keyStoreFile.isFile() && password != null)
                m_currentKey = readSecretKey(keyStoreFile, password);
            else
                m_currentKey = getInstallationKey();
        }
        return m_currentKey;
    }

    /**
     * The key derived from the per-installation secret ${user.home}/.dbmt/db.key.
     */
    public synchronized SecretKey getInstallationKey() throws PhoenixException
    {
        if (m_installationKey == null)
        {
            try
            {
                // PBEKeySpec takes chars, so the secret bytes are passed as Base64 text; 32 bytes
                // become 44 chars.
                final char[] secret = Base64.getEncoder().encodeToString(readInstallationSecret()).toCharArray();
                final PBEKeySpec spec = new PBEKeySpec(secret, INSTALLATION_KEY_SALT, INSTALLATION_KEY_ITERATIONS, KEY_BITS);
                final byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
                spec.clearPassword();
                // Labelled AES so that the AES/GCM cipher accepts it.
                m_installationKey = new SecretKeySpec(encoded, "AES");
            }
            catch (IOException | GeneralSecurityException e)
            {
                throw new PhoenixException("Cannot derive the installation key", e);
            }
        }
        return m_installationKey;
    }

    /**
     * Remembers the password of the keystore in the folder, for reading its key in this process.
     */
    public synchronized void setKeyStorePassword(String keyStoreFolder, char[] password)
    {
        // The map owns a copy, so the caller may wipe its own array.
        m_keyStorePasswords.put(canonicalPath(new File(keyStoreFolder)), password.clone());
        m_currentKey = null;
    }

    /**
     * The password remembered for the keystore folder, or null.
     */
    public synchronized char[] getKeyStorePassword(String keyStoreFolder)
    {
        final char[] password = m_keyStorePasswords.get(canonicalPath(new File(keyStoreFolder)));
        // A copy is returned, so callers cannot change the stored password.
        return password == null ? null : password.clone();
    }

    /**
     * The folder of system property primavera.bootstrap.home, else user.dir.
     */
    public static File getKeyStoreFolder()
    {
        // A value of only spaces trims to empty and falls back to user.dir.
        final String home = StrUtil.trim(System.getProperty(BOOTSTRAP_HOME_PROPERTY));
        return new File(StrUtil.isEmpty(home) ? System.getProperty("user.dir") : home);
    }

    /**
     * Reads the first secret key entry of the keystore (PKCS12, JCEKS or JKS).
     */
    static SecretKey readSecretKey(File keyStoreFile, char[] password) throws PhoenixException
    {
        try
        {
            // The keystore type is detected from the file content.
            final KeyStore keyStore = KeyStore.getInstance(keyStoreFile, password);
            for (Enumeration<String> aliases = keyStore.aliases(); aliases.hasMoreElements();)
            {
                final String alias = aliases.nextElement();
                // Certificate entries are skipped here; private key entries are skipped by the
                // instanceof check below.
                if (!keyStore.isKeyEntry(alias))
                    continue;
                final Key key = keyStore.getKey(alias, password);
                if (key instanceof SecretKey)
                    return new SecretKeySpec(key.getEncoded(), "AES");
            }
        }
        catch (IOException | GeneralSecurityException e)
        {
            throw new PhoenixException("Cannot read the key from " + keyStoreFile, e);
        }
        // Reached when the keystore has no secret key entry.
        throw new PhoenixException("No secret key in " + keyStoreFile);
    }

    /**
     * Reads the random secret, creating it (32 random bytes, owner access only) when missing.
     */
    private static byte[] readInstallationSecret() throws IOException
    {
        final Path file = new File(new File(System.getProperty("user.home"), INSTALLATION_SECRET_FOLDER), INSTALLATION_SECRET_FILE).toPath();
        // CREATE_NEW keeps concurrent creators from overwriting each other; the one that loses
        // reads the winner's secret below.
        if (!Files.exists(file))
        {
            Files.createDirectories(file.getParent());
            final byte[] secret = new byte[32];
            new SecureRandom().nextBytes(secret);
            try
            {
                Files.write(file, secret, StandardOpenOption.CREATE_NEW);
                Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rw-------"));
            }
            catch (FileAlreadyExistsException e)
            {
                // created meanwhile by another process; that secret is used
            }
            catch (UnsupportedOperationException e)
            {
                // not a POSIX file system
            }
        }
        final byte[] secret = Files.readAllBytes(file);
        // An empty file is rejected rather than used to derive a key.
        if (secret.length == 0)
            throw new IOException("Empty installation secret " + file);
        return secret;
    }

    private static String canonicalPath(File folder)
    {
        try
        {
            return folder.getCanonicalPath();
        }
        catch (IOException e)
        {
            // The absolute path is the fallback, so the same folder may then be keyed differently
            // than before.
            return folder.getAbsolutePath();
        }
    }
}
