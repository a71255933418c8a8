/*
 * Extracts a zip archive into a target folder. Each entry keeps its relative path below that
 * folder, and files that already exist are overwritten.
 */
package com.bririren.patch;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CZipFile {

	//-- extracts every folder and file of sZipFile below sPathTo
	public static void fUnzip(String sZipFile, String sPathTo) throws Exception {
		ZipFile zipFile = new ZipFile(sZipFile);
		try {
			File pathTo = new File(sPathTo);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(pathTo, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// An archive may list a file without a separate entry for its folder, so the
				// parent folders are created here as well.
				file.getParentFile().mkdirs();
				InputStream input = zipFile.getInputStream(entry);
				Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				input.close();
			}
		} finally {
			// Runs in finally so the archive is closed even when extracting an entry throws.
			zipFile.close();
		}
	}
}
