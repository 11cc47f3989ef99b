package com.pelsavia.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The keystore that the keystore workflow step writes, checked as the keystore page checks it. */
class KeyStoreInstallerTest
{
    @Test
    void writtenKeystoreOpensWithItsPasswordOnly() throws Exception
    {
        final File folder = Files.createTempDirectory("keystore").toFile();
        final String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", folder.getPath());
        try {
            new KeyStoreInstaller().createKeyStore(folder.getPath(), "true", "false", "false", "true", "secret1");
        } finally {
            System.setProperty("user.dir", userDir);
        }
        final KeyStoreInstaller installer = new KeyStoreInstaller();
        assertTrue(installer.verifyPassFile(folder.getPath()));
        assertFalse(installer.verifyPassword(folder.getPath(), "wrong"));
        assertTrue(installer.verifyPassword(folder.getPath(), "secret1"));
        assertFalse(installer.verifyPassFile(Files.createTempDirectory("empty").toString()));
    }
}
