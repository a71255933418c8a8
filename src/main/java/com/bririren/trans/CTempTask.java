/*
 * Runs one-off maintenance on a client install. fTempTask calls the patch merge, the
 * service-config rewrite, admin-properties cleanup, hiding of the picture folder and log pruning
 * in that order, then removes the Patching.lock file under the home path. All paths are built from
 * CGlobal's base path, home path and home name, which must be set before any method runs.
 * fMergePatch and fTempTaskPatch each take a CLock on a file under the base path, so a second
 * process that cannot get the lock logs a message and returns false. Each method catches its own
 * exceptions and writes them through CLog instead of throwing.
 */
package com.bririren.trans;

import com.bririren.patch.CClientPatch;
import com.bririren.patch.CFileFunction;
import com.bririren.patch.CLock;
import com.bririren.patch.CRunCMD;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class CTempTask {

    public CTempTask() {
    }
    /**
     * Deletes the patch-pool folders and zip archives numbered 1 to 149, then the zip archives
     * numbered 149 to 200. If any delete call throws, it logs the error and returns false, and the
     * numbers after that one are left in place.
     */
    public boolean fDeletePatchFiles() {
        String sMessage = "";
        try {
            int iBegin = 1;
            int iEnd = 149;
            for (int i = iBegin; i <= iEnd; i++) {
                //Delete folder
                String sPath = CGlobal.m_BASE_PATH + "PATCH_POOL/CLIENT_PATCH" + i;
                CFileFunction.fDeleteDirFile(sPath);
                //Delete file
                String sFile = CGlobal.m_BASE_PATH + "PATCH_POOL/CLIENT_PATCH" + i + ".zip";
                CFileFunction.fDeleteFile(sFile);
            }
            // The second range deletes zips only, so pool folders numbered above 149 are not
            // touched here.
            iBegin = 149;
            iEnd = 200;
            for (int i = iBegin; i <= iEnd; i++) {
                //Delete file
                String sFile = CGlobal.m_BASE_PATH + "PATCH_POOL/CLIENT_PATCH" + i + ".zip";
                CFileFunction.fDeleteFile(sFile);
            }
            return true;
        } catch (Exception ex) {
            sMessage = "fDeletePatchFiles() " + ex.toString();
            CLog.fLogPatch(sMessage);
            return false;
        } finally {
        }
    }
    /**
     * Merges numbered client patches from the pool into the MODEL folder and then removes them.
     * Patch 293's HOME/Data goes to MODEL/Data first. Then each patch from 149 to 292, in
     * ascending order, has its HOME and TRANS folders copied and its folder and zip deleted.
     */
    public boolean fPatch_Model_DeleteFile() {
        String sMessage = "";
        try {
            int iBegin = 149;
            int iEnd = 292;
            int iSQL = 293;
            String sPathFrom = "";
            String sPathTo = "";
            String sPathFrom2 = "";
            String sPathTo2 = "";
            sPathFrom2 = CGlobal.m_BASE_PATH + "PATCH_POOL/CLIENT_PATCH" + iSQL + "/HOME/Data";
            sPathTo2 = CGlobal.m_BASE_PATH + "MODEL/Data";
            // Patch 293 is used here only as the source of HOME/Data; its folder and zip are not
            // deleted by this method.
            CFileFunction.fCopyPathFile(sPathFrom2, sPathTo2);
            for (int i = iBegin; i <= iEnd; i++) {
                //Create data file
                sPathFrom = CGlobal.m_BASE_PATH + "PATCH_POOL/CLIENT_PATCH" + i;
                sPathTo = CGlobal.m_BASE_PATH + "MODEL";
                sPathFrom2 = sPathFrom + "/HOME";
                sPathTo2 = sPathTo;
                // Each patch is copied before the deletes below, so a pool folder is removed only
                // after its content has been copied. An exception ends the loop with the later
                // patches still in the pool.
                CFileFunction.fCopyPathFile(sPathFrom2, sPathTo2);
                //Copy patch file
                if (i == iEnd) {
                    sPathFrom2 = sPathFrom + "/PATCH";
                    sPathTo2 = sPathTo + "/Patch";
                    CFileFunction.fCopyPathFile(sPathFrom2, sPathTo2);
                }
                //Copy trans file
                sPathFrom2 = sPathFrom + "/TRANS";
                sPathTo2 = sPathTo + "/Trans";
                CFileFunction.fCopyPathFile(sPathFrom2, sPathTo2);
                //Delete folder
                CFileFunction.fDeleteDirFile(sPathFrom);
                //Delete zip file
                String sFile = CGlobal.m_BASE_PATH + "PATCH_POOL/CLIENT_PATCH" + i + ".zip";
                CFileFunction.fDeleteFile(sFile);
            }
            return true;
        } catch (Exception ex) {
            sMessage = "fPatch_Model_DeleteFile() " + ex.toString();
            CLog.fLogPatch(sMessage);
            return false;
        } finally {
        }
    }
    //Delete EIN/EOUT/log Files
    public boolean fDeleteLogFiles() {
        // Prunes two folders. Under Trans/log it deletes files at least 30 whole days old by
        // last-modified time. Directly under Patch it deletes files whose names fit the Patch log
        // pattern, whatever their age. Subfolders are left alone in both.
        String sMessage = "";
        try {
            //Delete Trans Log File
            String sPath = CGlobal.m_HOME_PATH + "Trans/log";
            File f = new File(sPath);
            File[] ff = f.listFiles();
            // listFiles() returns null when the folder is missing: there is nothing to prune.
            int iCount = ff == null ? 0 : ff.length;
            for (int i = 0; i < iCount; i++) {
                if (ff[i].isFile()) {
                    long lastModified = ff[i].lastModified();
                    Date date = new Date();
                    long nowTime = date.getTime();
                    // Integer division truncates to whole days, so a file 29.9 days old gives 29
                    // and is kept, while one 30.0 days old gives 30 and is deleted.
                    long day = (nowTime - lastModified) / (1000 * 60 * 60 * 24);
                    if (day >= 30) {
                        String sFileName = ff[i].getName();
                        ff[i].delete();
                        sMessage = "Delete file " + sPath + "/" + sFileName;
                        CLog.fLogPatch(sMessage);
                    }
                }
            }

            //Delete Patch Log File
            sPath = CGlobal.m_HOME_PATH + "Patch";
            f = new File(sPath);
            ff = f.listFiles();
            iCount = ff == null ? 0 : ff.length;
            for (int i = 0; i < iCount; i++) {
                if (ff[i].isFile()) {
                    String sFileName = ff[i].getName();
                    // Matches exactly "Patch" plus 10 characters plus ".log" (5 + 10 + 4 = 19).
                    // Requiring lastIndexOf to be 15 forces ".log" to be the suffix.
                    if (sFileName.length() == 19 && sFileName.indexOf("Patch") == 0 && sFileName.lastIndexOf(".log") == 15) {
                        ff[i].delete();
                        sMessage = "Delete file " + sPath + "/" + sFileName;
                        CLog.fLogPatch(sMessage);
                    }
                }
            }

            return true;

        } catch (Exception ex) {
            sMessage = "fDeleteLogFiles()() " + ex.toString();
            CLog.fLogPatch(sMessage);
            return false;
        } finally {
        }
    }
    /**
     * Marks the Shell/picture folder hidden through CFileFunction; a failure is only logged.
     */
    private void fHiddenPicture() {
        try {
            String sPath = CGlobal.m_HOME_PATH + "Shell/picture";
            CFileFunction.fSetHidden(sPath);
        } catch (Exception ex) {
            String sMessage = "fHiddenPicture() " + ex.toString();
            CLog.fLogPatch(sMessage);
        }
    }
    /**
     * Deletes files in Shell/lang whose name contains "_admin.properties" and whose content passes
     * fCheckAdminFile, logging each deletion.
     */
    public void fDeleteAdminFiles() {
        String sMessage = "";
        try {
            String sPath = CGlobal.m_HOME_PATH + "Shell/lang";
            File f = new File(sPath);
            File[] ff = f.listFiles();
            int iCount = ff.length;
            for (int i = 0; i < iCount; i++) {
                if (ff[i].isFile()) {
                    String sFileName = ff[i].getName();
                    String sPathFileName = ff[i].getAbsolutePath();
                    // indexOf must be greater than 0, so a file named exactly "_admin.properties"
                    // is skipped.
                    if (sFileName.indexOf("_admin.properties") > 0) {
                        boolean bReturn = fCheckAdminFile(sPathFileName);
                        if (bReturn) {
                            CFileFunction.fDeleteFile(sPathFileName);
                            sMessage = "fDeleteAdminFiles() Delete file = " + sPathFileName;
                            CLog.fLogPatch(sMessage);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            sMessage = "fDeleteAdminFiles()() " + ex.toString();
            CLog.fLogPatch(sMessage);
        } finally {
        }
    }

    /**
     * Returns true only for a file with exactly two lines whose second line contains the escaped
     * marker text somewhere after its first character. One line, three or more lines, an empty
     * file or a read error all give false.
     */
    public boolean fCheckAdminFile(String sFileName) {
        String sMessage = "";
        FileReader fileReader = null;
        BufferedReader bufferReader = null;
        try {
            fileReader = new FileReader(sFileName);
            bufferReader = new BufferedReader(fileReader);
            String sLine1 = null;
            String sLine2 = null;
            String sLine3 = null;
            sLine1 = bufferReader.readLine();
            if (sLine1 != null) {
                sLine2 = bufferReader.readLine();
            }
            if (sLine2 != null) {
                sLine3 = bufferReader.readLine();
            }
            // A third line means the file holds more than the expected two lines, so it is kept.
            if (sLine3 != null) {
                return false;
            }
            if (sLine2 != null) {
                if (sLine2.indexOf("\\u5B58\\u8D27\\u4EE3\\u7801") > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            sMessage = "fDeleteAdminFiles()() " + ex.toString();
            CLog.fLogPatch(sMessage);
            return false;
        } finally {
            // The readers are closed in finally so the file handle is released on every return
            // path, including the early returns above.
            try {
                if (bufferReader != null) {
                    bufferReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception ex) {
            }
        }
    }
    /**
     * Rewrites the service wrapper configuration only when the first line of
     * Trans/Wrapper/wrapper.conf under the home path is exactly "wrapper.java.command=java". Any
     * other first line returns without a change.
     */
    public void fCheckServiceConfigFile() {
        String sMessage = "";
        FileReader fileReader = null;
        BufferedReader bufferReader = null;
        try {
            String sFileName = CGlobal.m_HOME_PATH + "Trans/Wrapper/wrapper.conf";
            fileReader = new FileReader(sFileName);
            bufferReader = new BufferedReader(fileReader);
            String sLine1 = null;
            //Get first line  java path
            sLine1 = bufferReader.readLine();
            // An empty file gives a null first line, which skips the check and still leads to the
            // rewrite.
            if (sLine1 != null) {
                if (!"wrapper.java.command=java".equals(sLine1)) {
                    return;

                }
            }
            String sHome_Name = CGlobal.m_HOME;
            // The service name, display name, console title and description all embed
            // CGlobal.m_HOME, so each home gets its own EPB_ service entry.
            String sWrap_Config = "wrapper.java.command=./../../../Tools/jre6/bin/java" + "\r\n"
                    + "wrapper.java.mainclass=org.tanukisoftware.wrapper.WrapperSimpleApp" + "\r\n"
                    + "wrapper.java.classpath.1=../EPB_TRANS_Client.jar" + "\r\n"
                    + "wrapper.java.classpath.2=wrapper.jar" + "\r\n"
                    + "wrapper.java.library.path=./" + "\r\n"
                    + "wrapper.java.initmemory=16" + "\r\n"
                    + "wrapper.java.maxmemory=64" + "\r\n"
                    + "wrapper.app.parameter.1=com.bririren.trans.CTimer" + "\r\n"
                    + "wrapper.port=15015" + "\r\n"
                    + "wrapper.startup.timeout=30" + "\r\n"
                    + "wrapper.ping.timeout=30" + "\r\n"
                    + "wrapper.shutdown.timeout=30" + "\r\n"
                    + "wrapper.console.format=PM" + "\r\n"
                    + "wrapper.console.loglevel=ERROR" + "\r\n"
                    + "wrapper.logfile=./logs/wrapper.log" + "\r\n"
                    + "wrapper.logfile.format=LPTM" + "\r\n"
                    + "wrapper.logfile.loglevel=ERROR" + "\r\n"
                    + "wrapper.logfile.maxsize=5m" + "\r\n"
                    + "wrapper.syslog.loglevel=ERROR" + "\r\n"
                    + "wrapper.logfile.maxfiles=0" + "\r\n"
                    + "wrapper.console.title=EPB_" + sHome_Name + "\r\n"
                    + "wrapper.ntservice.name=EPB_" + sHome_Name + "\r\n"
                    + "wrapper.ntservice.displayname=EPB_" + sHome_Name + "\r\n"
                    + "wrapper.ntservice.description=EPB Data Transfer Service Home=" + sHome_Name + "\r\n"
                    + "wrapper.ntservice.dependency.1=" + "\r\n"
                    + "wrapper.ntservice.starttype=AUTO_START" + "\r\n"
                    + "wrapper.ntservice.process_priority=NORMAL" + "\r\n"
                    + "wrapper.ntservice.interactive=false" + "\r\n";

            //Create Config file
            String sWrap_File = CGlobal.m_BASE_PATH + sHome_Name + "/Trans/Wrapper/wrapper.conf";
            //Delete file
            CFileFunction.fDeleteFile(sWrap_File);
            // The writer opens with append set to false after the delete above, so the new content
            // replaces the file. println adds one more line break after the final "\r\n".
            PrintWriter logFile = new PrintWriter(new FileWriter(sWrap_File, false), true);
            logFile.println(sWrap_Config);
            logFile.close();

        } catch (Exception ex) {
            sMessage = "fCheckServiceConfigFile()() " + ex.toString();
            CLog.fLogPatch(sMessage);
        } finally {
            try {
                if (bufferReader != null) {
                    bufferReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception ex) {
            }
        }
    }
    /**
     * Runs Tools/EPB_Shortcut.exe with the argument string "3,<home name>,<home path>" through
     * CRunCMD. Returns false only if building or running the command throws.
     */
    public boolean fReCreate_Shortcut() {
        String sMessage = "";
        try {
            //Re Create Shortcut
            String sCMD = CGlobal.m_BASE_PATH + "Tools/EPB_Shortcut.exe ";
            String sParam = "3," + CGlobal.m_HOME + "," + CGlobal.m_HOME_PATH;
            String sCmd_Param = sCMD + sParam;
            CRunCMD.fRun(sCmd_Param);
            return true;
        } catch (Exception ex) {
            sMessage = "fReCreate_Shortcut() " + ex.toString();
            CLog.fLog(sMessage);
            return false;
        } finally {
        }
    }
    /**
     * Sets the EPB_HELPER value under Microsoft\Windows\CurrentVersion\Run to a javaw command line
     * that starts Helper\epbhlp.jar with the bundled jre6. The value is written only when the
     * stored one is missing, empty or different.
     */
    public boolean fLaunchHelperRegistry() {
        String sMessage = "";
        try {
            String launchValue="\""+CGlobal.m_BASE_PATH+"Tools\\jre6\\bin\\javaw\" -jar \""+ CGlobal.m_BASE_PATH+"Helper\\epbhlp.jar\"";
            String registryValue = RegistryBase.getValue("SOFTWARE","Microsoft\\Windows\\CurrentVersion\\Run","EPB_HELPER");
            if(null==registryValue||"".equals(registryValue)||!launchValue.equals(registryValue))
            RegistryBase.setValue("SOFTWARE","Microsoft\\Windows\\CurrentVersion\\Run","EPB_HELPER",launchValue);
            return true;
        } catch (Exception ex) {
            sMessage = "fLaunchHelperRegistry() " + ex.toString();
            CLog.fLog(sMessage);
            return false;
        } finally {
        }
    }
    /**
     * Runs the maintenance steps in a fixed order. Each step catches and logs its own exceptions,
     * so a failing step does not stop the ones after it, and their return values are ignored.
     */
    public boolean fTempTask() {
        String sMessage = "";
        try {

            //Re_Create Shortcut
            if (CGlobal.m_OS_TYPE == 0) {
                fReCreate_Shortcut();
            }
            //Merge Patch
            fMergePatch();
            //Check Service Config File
            fCheckServiceConfigFile();
            //Delete Admin files
            fDeleteAdminFiles();
            //Hidden Picture
            fHiddenPicture();
            //Delete Log Files
            fDeleteLogFiles();
            try {
                // Errors while removing Patching.lock are swallowed, so the method still returns
                // true once the steps above have run.
                CFileFunction.fDeleteFile(CGlobal.m_HOME_PATH + "Patching.lock");

             } catch (Exception exx) {
            }

            try {
                CFileFunction.fDeleteFile(CGlobal.m_HOME_PATH + "Patching.lock");
             } catch (Exception exx) {
            }

            return true;
        } catch (Exception ex) {
            sMessage = "fTempTask() " + ex.toString();
            CLog.fLogPatch(sMessage);
            return false;
        } finally {
        }
    }
    /**
     * Takes TEMP_TASK.lock under the base path and releases it in finally. Returns false and logs
     * when the lock cannot be taken.
     */
    public boolean fTempTaskPatch() {
        String sMessage = "";
        CLock clock = null;
        try {
            String sLockFile = CGlobal.m_BASE_PATH + "TEMP_TASK.lock";
            clock = new CLock();
            clock.m_File = sLockFile;
            if (!clock.fLock()) {
                sMessage =
                        "Lock " + clock.m_File + " fail." + "\r\n" +
                        "Maybe two process running";
                CLog.fLogPatch(sMessage);
                return false;
            }

          
            return true;
        } catch (Exception ex) {
            sMessage = "fTempTaskPatch() " + ex.toString();
            CLog.fLogPatch(sMessage);
            return false;
        } finally {
            try {
                if (clock != null) {
                    clock.fUnLock();
                }
            } catch (Exception ex) { }
        }
    }

    /**
     * Runs CClientPatch.mergePatch while holding Merge_Patch.lock under the base path. If the lock
     * cannot be taken, it logs and returns false without merging.
     */
    public boolean fMergePatch() {
        String sMessage = "";
        CLock clock = null;
        try {
            //Lock
            String sLockFile = CGlobal.m_BASE_PATH + "Merge_Patch.lock";
            clock = new CLock();
            clock.m_File = sLockFile;
            if (!clock.fLock()) {
                sMessage =
                        "Lock " + clock.m_File + " fail." + "\r\n" +
                        "Maybe two process running";
                CLog.fLogPatch(sMessage);
                return false;
            }
            CClientPatch clientPatch = new CClientPatch();
            clientPatch.mergePatch();
           
            return true;
        } catch (Exception ex) {
            sMessage = "fMergePatch() " + ex.toString();
            CLog.fLogPatch(sMessage);
            return false;
        } finally {
            // Unlocking sits in finally so the lock is released even when mergePatch throws.
            try {
                if (clock != null) {
                    clock.fUnLock();
                }
            } catch (Exception ex) { }
        }
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Manual check: runs fCheckAdminFile on a fixed file path and prints the result, then runs
        // a full fDeleteAdminFiles pass on the configured home.
        CTempTask ctempTask = new CTempTask();
        boolean bReturn = ctempTask.fCheckAdminFile("d:\\womati_admin.properties");
        System.out.println("bReturn = " + bReturn);
        ctempTask.fDeleteAdminFiles();
    }

}
