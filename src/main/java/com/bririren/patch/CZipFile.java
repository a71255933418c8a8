package com.bririren.patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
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
				file.getParentFile().mkdirs();
				InputStream input = zipFile.getInputStream(entry);
				FileOutputStream output = new FileOutputStream(file);
				byte[] b = new byte[8192];
				int nRead;
				while ((nRead = input.read(b)) > 0) {
					output.write(b, 0, nRead);
				}
				output.close();
				input.close();
			}
		} finally {
			zipFile.close();
		}
	}
}
