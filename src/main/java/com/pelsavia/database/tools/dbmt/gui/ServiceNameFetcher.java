/*
 * Extracts a zip archive into a folder beside it and collects the service names declared in its
 * tnsnames.ora entry. getService derives the target folder from the archive name. unzipFiles
 * clears and fills that folder and reports the entry's actual name, then getServiceList scans the
 * extracted file for alias lines. Errors in either step are printed rather than thrown, so a
 * caller gets an empty or partial set instead of an exception.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.locale.StringLocalizer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ServiceNameFetcher {
    /**
     * Used both as the read chunk size and as the output stream's buffer size.
     */
    public static final int BUFFER = 20480;
    /**
     * Matched with a case-sensitive indexOf on the file name.
     */
    public static final String ZIP = ".zip";

    static Set<String> getService(File zipFileName) {
        String filePath = zipFileName.getAbsolutePath();
        String fileName = zipFileName.getName();
        int endIndex = fileName.indexOf(ZIP);
        // For /home/u/wallet.zip, fileName is wallet.zip and the parent path is everything before
        // the separator preceding it (/home/u). endIndex is 6, so the target directory becomes
        // /home/u/wallet.
        Path walletPath = Paths.get(filePath.substring(0,filePath.indexOf(fileName)-1));
        Path targetDirectory = endIndex != -1 ? walletPath.resolve(Paths.get(fileName.substring(0, endIndex))) : Paths.get(filePath);
        // The returned name may differ in case from tnsnames.ora, so it is resolved against the
        // target directory exactly as the entry was written.
        String tnsName = unzipFiles(filePath, targetDirectory);
        Path tnsNamesPath = targetDirectory.resolve(Paths.get(tnsName));
        return getServiceList(tnsNamesPath.toString());
    }

    static String unzipFiles(String zipFilePath, Path tempDir) {
        String tnsName = "tnsnames.ora"; // Default name
        File dir = new File(tempDir.toString());
        // If dir is a directory then remove existing wallet files.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file: files) {
                file.delete();
            }
        }
        // Make directory if not present.
        dir.mkdir();

        try (ZipFile zipfile = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while  (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Skip entries that would be written outside the target directory.
                File outFile = new File(tempDir.toString(), entry.getName());
                // The prefix compared includes a trailing separator, so an entry resolving to the
                // directory itself, or into a sibling such as /home/u/wallet2, is also skipped.
                if (!outFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                // A case-insensitive match on the whole entry name keeps the entry's own spelling,
                // such as TNSNAMES.ORA, as the name to return; an entry inside a subfolder does
                // not match.
                if (entry.getName().toLowerCase().equals(tnsName)) {
                    tnsName = entry.getName();
                }
                try (BufferedInputStream inStream = new BufferedInputStream(zipfile.getInputStream(entry))) {
                    byte data[] = new byte[BUFFER];
                    // Copies in BUFFER-sized chunks until read returns -1; try-with-resources
                    // closes both output streams and the input stream after each entry.
                    try (FileOutputStream fos = new FileOutputStream(tempDir.toString() + "/" + entry.getName());
                         BufferedOutputStream outStream = new BufferedOutputStream(fos, BUFFER);) {
                        int size;
                        while ((size = inStream.read(data, 0, BUFFER)) != -1) {
                            outStream.write(data, 0, size);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed; the name found so far, or the default, is still returned to
            // the caller.
            e.printStackTrace();
        }
        return tnsName;
    }

    private static Set<String> getServiceList(String file) {
        String line;
        Set<String> serviceNames = new HashSet<>();

        // Read Input File.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            line = reader.readLine();
            while(line != null){
                // A line counts only when it contains both description and service_name, in any
                // case. For mydb_high = (description=...(service_name=x)) the first = is at index
                // 10, and substring(0, 9) yields mydb_high, dropping the space before =.
                if (line.toLowerCase().contains("description") && line.toLowerCase().contains("service_name")) {
                    int endIndex = line.indexOf("=");
                    String tempService = line.substring(0, endIndex-1);
                    // The set drops duplicate names and keeps no order.
                    serviceNames.add(tempService);
                    line = reader.readLine();
                } else {
                    line = reader.readLine();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Add service names to localizer table.
        for (String serviceName : serviceNames) {
            // Runs after reading ends, so names collected before a read error are still registered
            // and returned.
            StringLocalizer.setAsOwnTranslation(serviceName);
        }
        return serviceNames;
    }
}
