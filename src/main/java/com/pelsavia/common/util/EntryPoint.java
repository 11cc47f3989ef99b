package com.pelsavia.common.util;

import com.pelsavia.PhoenixException;
import com.pelsavia.common.P6KeyManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Password functions.
 * <ul>
 * <li>encrypt: reversible encryption of a database password for storage: Base64(IV || AES/GCM
 * ciphertext with tag), 12 byte random IV, key from P6KeyManager.</li>
 * <li>decrypt: decryption of a value of encrypt.</li>
 * <li>digest: one-way digest of an application user password: "SHA-256:" + Base64(salt) + ":" +
 * Base64(SHA-256(salt || UTF-8 password)), 16 byte random salt.</li>
 * <li>reEncrypt: re-encryption of a value of encrypt with the current key.</li>
 * </ul>
 */
public final class EntryPoint
{
    /** Prefix of the values of digest. */
    public static final String DIGEST_PREFIX = "SHA-256:";

    private static final String CIPHER = "AES/GCM/NoPadding";
    /**
     * A fresh random 12-byte IV is drawn per call; GCM must never reuse an IV with the same key.
     */
    private static final int IV_LENGTH = 12;
    /**
     * doFinal appends the 16-byte tag to the ciphertext.
     */
    private static final int TAG_BITS = 128;
    private static final int SALT_LENGTH = 16;

    /**
     * One SecureRandom shared by all threads; it supports concurrent use.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private EntryPoint()
    {
    }

    /**
     * Encrypts a database password for storage.
     */
    public static String encrypt(String plain) throws PhoenixException
    {
        if (plain == null)
            throw new PhoenixException("Nothing to encrypt");
        try
        {
            final byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            final Cipher cipher = Cipher.getInstance(CIPHER);
            // A PhoenixException from getCurrentKey is not caught here and passes through.
            cipher.init(Cipher.ENCRYPT_MODE, P6KeyManager.getInstance().getCurrentKey(), new GCMParameterSpec(TAG_BITS, iv));
            final byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // For example, "abc" gives 12 IV + 3 + 16 tag = 31 bytes, which is 44 Base64 chars.
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
        }
        catch (GeneralSecurityException e)
        {
            throw new PhoenixException("Encryption failed", e);
        }
    }

    /**
     * Decrypts a value of encrypt. A value the current key does not open is tried with the installation
     * key (values written before a keystore was in use).
     */
    public static String decrypt(String enc) throws PhoenixException
    {
        if (enc == null)
            throw new PhoenixException("Nothing to decrypt");
        final byte[] data;
        try
        {
            data = Base64.getDecoder().decode(enc);
        }
        catch (IllegalArgumentException e)
        {
            throw new PhoenixException("Not an encrypted value", e);
        }
        // 28 bytes (IV plus tag, empty plaintext) is the shortest value encrypt produces.
        if (data.length < IV_LENGTH + TAG_BITS / 8)
            throw new PhoenixException("Not an encrypted value");

        final P6KeyManager keys = P6KeyManager.getInstance();
        final SecretKey current = keys.getCurrentKey();
        try
        {
            // A wrong key fails the GCM tag check with a GeneralSecurityException, which leads to
            // the retry.
            return decrypt(data, current);
        }
        catch (GeneralSecurityException e)
        {
            final SecretKey installation = keys.getInstallationKey();
            // No second try when the current key is the installation key.
            if (installation.equals(current))
                throw new PhoenixException("Decryption failed", e);
            try
            {
                return decrypt(data, installation);
            }
            catch (GeneralSecurityException e2)
            {
                // Reports the first failure, the one with the current key, as the cause.
                throw new PhoenixException("Decryption failed", e);
            }
        }
    }

    /**
     * One-way salted digest of an application user password.
     */
    public static String digest(String plain) throws PhoenixException
    {
        if (plain == null)
            throw new PhoenixException("Nothing to digest");
        try
        {
            final byte[] salt = new byte[SALT_LENGTH];
            RANDOM.nextBytes(salt);
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Salt first, then the password; a check must hash in the same order. The result is
            // the prefix, 24 chars of salt, ":" and 44 chars of hash.
            digest.update(salt);
            final byte[] hash = digest.digest(plain.getBytes(StandardCharsets.UTF_8));
            return DIGEST_PREFIX + Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash);
        }
        catch (GeneralSecurityException e)
        {
            throw new PhoenixException("Digest failed", e);
        }
    }

    /**
     * Re-encrypts a value of encrypt with the current key.
     */
    public static String reEncrypt(String enc) throws PhoenixException
    {
        // A value only the installation key opens comes back under the current key. The new IV
        // makes every output differ.
        return encrypt(decrypt(enc));
    }

    private static String decrypt(byte[] data, SecretKey key) throws GeneralSecurityException
    {
        final Cipher cipher = Cipher.getInstance(CIPHER);
        // The first 12 bytes are the IV; the rest is ciphertext plus tag.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
