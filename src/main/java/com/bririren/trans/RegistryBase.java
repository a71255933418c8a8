/*
 * Both methods start the reg command through ProcessBuilder with each argument passed separately.
 * getValue reads the query output line by line and returns null when no line matches. setValue
 * adds or overwrites a REG_SZ value and throws when reg exits with a non-zero code.
 */
package com.bririren.trans;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Values under HKLM\root\path, read and written through the Windows reg command.
 */
public class RegistryBase {

    public static String getValue(String sRoot, String sPath, String sName) throws java.lang.Exception {
        Process process = new ProcessBuilder("reg", "query", "HKLM\\" + sRoot + "\\" + sPath, "/v", sName).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String sValue = null;
        String sLine;
        while ((sLine = reader.readLine()) != null) {
            int iPosition = sLine.indexOf("REG_SZ");
            // A match needs the trimmed line to start with the name and contain REG_SZ. If several
            // lines match, the last one wins.
            if (sLine.trim().startsWith(sName) && iPosition > 0) {
                // The value is the trimmed text after the REG_SZ marker, e.g. "    Name    REG_SZ
                // abc" gives "abc".
                sValue = sLine.substring(iPosition + "REG_SZ".length()).trim();
            }
        }
        // The output is read to its end before waitFor, so the process cannot stall on a full
        // output pipe.
        reader.close();
        process.waitFor();
        return sValue;
    }

    public static void setValue(String sRoot, String sPath, String sName, String sValue) throws java.lang.Exception {
        // /f overwrites an existing value without asking for confirmation.
        Process process = new ProcessBuilder("reg", "add", "HKLM\\" + sRoot + "\\" + sPath, "/v", sName, "/t", "REG_SZ", "/d", sValue, "/f").start();
        if (process.waitFor() != 0) {
            throw new java.lang.Exception("RegistryBase.setValue() reg add " + sName + " failed");
        }
    }
}
