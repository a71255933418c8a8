/*
 * Every test starts with the patch pool upgraded, a registered site and a server row for patch
 * version 6. fPatchZip builds the archive the download checks, with FILE_QTY chosen by the caller
 * so a count mismatch can be produced. Several tests bypass the timer and call
 * CDownloadManager.fPatchAndDownload through fPatchAndDownload. They then check both the pool
 * database and the pool folder.
 */
package com.bririren.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bririren.trans.CDatabase;
import com.bririren.trans.CEPB_CLIENT_PATCH_Upgrade;
import com.bririren.trans.CGlobal;
import com.bririren.trans.CTimer;
import com.bririren.trans.CTransTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;

/**
 * The PATCH cycle as the PATCH thread runs it (CTimer.fRun_Patch), with the server's version
 * equal to the client's so that no upgrade (and no exit) follows; then the rules the patch download
 * rests on.
 */
public class CPatchCycleTest extends CTransTestBase {

    @Before
    public void fSite() throws Exception {
        CEPB_CLIENT_PATCH_Upgrade.fEPB_CLIENT_PATCH_Upgrade();
        fRegisterSite();
        // Version 6 matches the VER_NUM inside the archive's PATCH/Version.xml.
        fSQL(SERVER, "insert into AUTOPATCH_PATCHS(VER_NUM,VERSION) values(6,'Version6')");
    }

    /** CLIENT_PATCH6.zip: Patch.xml, PATCH/Version.xml and HOME/a.txt, 2 folders and 3 files. */
    private static void fPatchZip(File zip, int iFileQty) throws Exception {
        zip.getParentFile().mkdirs();
        // try-with-resources closes the stream, which writes the zip's central directory before
        // anything reads the archive.
        try (ZipOutputStream output = new ZipOutputStream(new FileOutputStream(zip))) {
            // The archive always holds 3 files. iFileQty 3 makes the declared count agree, and 4
            // makes it disagree.
            String[][] entries = { { "CLIENT_PATCH6/Patch.xml",
                    "<PATCH><DIRECTORY_QTY>2</DIRECTORY_QTY><FILE_QTY>" + iFileQty + "</FILE_QTY></PATCH>" },
                    { "CLIENT_PATCH6/PATCH/Version.xml", "<VERSION><VER_NUM>6</VER_NUM></VERSION>" },
                    { "CLIENT_PATCH6/HOME/a.txt", "patched" } };
            for (String[] entry : entries) {
                output.putNextEntry(new ZipEntry(entry[0]));
                output.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * A successful pooling leaves the version row in the pool database and both the unpacked
     * folder and the archive in PATCH_POOL. No PATCH_TEMP folder remains in the home folder.
     */
    private void fAssertPooled() throws Exception {
        assertEquals("Version6", fValue(POOL, "select VERSION from AUTOPATCH_PATCHS where VER_NUM = 6"));
        assertTrue(new File(m_Base, "PATCH_POOL/CLIENT_PATCH6/HOME/a.txt").isFile());
        assertTrue(new File(m_Base, "PATCH_POOL/CLIENT_PATCH6.zip").isFile());
        assertFalse(new File(m_Home, "PATCH_TEMP").exists());
    }

    @Test
    public void patchFromThePoolFolderIsPooled() throws Exception {
        // The archive is placed straight in PATCH_POOL rather than in m_PatchFolder, from which
        // downloads are served.
        fPatchZip(new File(m_Base, "PATCH_POOL/CLIENT_PATCH6.zip"), 3);
        // STATUS_FLG starts as N so the final check shows the cycle left it unchanged.
        fSQL(HOME, "update SYS_HOTPATCH set STATUS_FLG = 'N'");

        new CTimer().fRun_Patch();

        fAssertPooled();
        // the versions are equal: no upgrade is signalled
        assertEquals("N", fValue(HOME, "select STATUS_FLG from SYS_HOTPATCH"));
    }

    @Test
    public void patchIsDownloadedCheckedAndPooled() throws Exception {
        // Served from m_PatchFolder, the archive has to be downloaded by the cycle before it can
        // be pooled.
        fPatchZip(new File(m_PatchFolder, "CLIENT_PATCH6.zip"), 3);

        new CTimer().fRun_Patch();

        fAssertPooled();
    }

    @Test
    public void homeFilesAreDownloaded() throws Exception {
        // The served copy lives under m_HomeFileFolder. The download has to recreate its
        // Shell/picture subfolders under m_Home.
        File file = new File(m_HomeFileFolder, "Shell/picture/a.gif");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "GIF89a".getBytes(StandardCharsets.UTF_8));
        fSQL(SERVER, "insert into SYS_FILE_TASK(TASK_KEY,SITE_NUM,FILE_NAME) values(1,7,'Shell/picture/a.gif')");

        new CTimer().fRun_Patch();

        assertEquals("GIF89a", new String(Files.readAllBytes(new File(m_Home, "Shell/picture/a.gif").toPath())));
        assertEquals("0", fValue(SERVER, "select count(*) from SYS_FILE_TASK"));
    }

    /**
     * Opens the two patch connections the download manager takes from CGlobal, creates the patch
     * web service client and loads the settings. It then runs one fPatchAndDownload(2). The
     * finally closes both connections whatever the outcome.
     */
    private boolean fPatchAndDownload() throws Exception {
        CGlobal.m_Conn_Patch = new CDatabase().fGetConnect(CGlobal.m_HOME);
        CGlobal.m_Conn_Patch_Pool = new CDatabase().fGetConnect(POOL);
        try {
            CGlobal.fCreate_Patch_Webservice();
            new com.bririren.trans.EPB_Trans_Client().fGetSetting();
            return new CDownloadManager().fPatchAndDownload(2);
        } finally {
            CGlobal.m_Conn_Patch.close();
            CGlobal.m_Conn_Patch_Pool.close();
        }
    }

    @Test
    public void patchWhoseCountsDoNotMatchIsRejected() throws Exception {
        fPatchZip(new File(m_PatchFolder, "CLIENT_PATCH6.zip"), 4);

        assertFalse(fPatchAndDownload());

        // A rejected patch leaves nothing behind: no pool row, no unpacked folder and no
        // downloaded archive in PATCH_TEMP.
        assertNull(fValue(POOL, "select VER_NUM from AUTOPATCH_PATCHS"));
        assertFalse(new File(m_Base, "PATCH_POOL/CLIENT_PATCH6").exists());
        assertFalse(new File(m_Home, "PATCH_TEMP/CLIENT_PATCH6.zip").exists());
    }

    @Test
    public void patchAlreadyInThePoolIsNotDownloadedAgain() throws Exception {
        // Folder and row of version 6 are put in the pool by hand, so the manager finds the patch
        // already there.
        File zip = new File(m_Base, "PATCH_TEMP.zip");
        fPatchZip(zip, 3);
        CZipFile.fUnzip(zip.getPath(), new File(m_Base, "PATCH_POOL").getPath());
        fSQL(POOL, "insert into AUTOPATCH_PATCHS(VER_NUM,VERSION) values(6,'Version6')");

        // the server has no CLIENT_PATCH6.zip: a download would fail
        assertTrue(fPatchAndDownload());
    }

    @Test
    public void patchIsPooledInTheConfiguredFolder() throws Exception {
        fPatchZip(new File(m_PatchFolder, "CLIENT_PATCH6.zip"), 3);
        // With m_PATCH_POOL_DIR changed, the archive and its folder go below m_Base under that
        // name, and PATCH_POOL is never created.
        CGlobal.m_PATCH_POOL_DIR = "PATCH_POOL_TEST";

        assertTrue(fPatchAndDownload());

        assertTrue(new File(m_Base, "PATCH_POOL_TEST/CLIENT_PATCH6.zip").isFile());
        assertTrue(new File(m_Base, "PATCH_POOL_TEST/CLIENT_PATCH6/HOME/a.txt").isFile());
        assertFalse(new File(m_Base, "PATCH_POOL").exists());
    }

    @Test
    public void cycleThatFindsTheLockHeldLeavesTheRunningConnections() throws Exception {
        // The home File.lock is held by this JVM, so the cycle's own CLock is refused through the
        // overlapping-lock case.
        CLock lock = new CLock();
        lock.m_File = CGlobal.m_HOME_PATH + "File.lock";
        assertTrue(lock.fLock());
        CGlobal.m_Conn_Patch = new CDatabase().fGetConnect(CGlobal.m_HOME);
        try {
            new CTimer().fRun_Patch();
            // A cycle refused by the lock must neither close nor replace the connection already in
            // CGlobal.
            assertTrue(CGlobal.m_Conn_Patch != null && !CGlobal.m_Conn_Patch.isClosed());
        } finally {
            lock.fUnLock();
            if (CGlobal.m_Conn_Patch != null) {
                CGlobal.m_Conn_Patch.close();
            }
        }
    }

    @Test
    public void downloadResumesFromAPartialFile() throws Exception {
        File remote = new File(m_PatchFolder, "part.bin");
        Files.write(remote.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
        // A fixed modification time on the served file lets the test check that the download
        // copies it to the local file.
        remote.setLastModified(1700000000000L);
        // The local file already holds 2 bytes, so only bytes from offset 2 are fetched. 'ab' plus
        // '23456789' gives ab23456789, which shows the existing bytes were kept rather than
        // fetched again.
        File local = fWrite("part.bin", "ab");

        CDownload.fDownload(CGlobal.m_Patch_Download_URL_Myself + "part.bin", local.getPath());

        assertEquals("ab23456789", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        assertEquals(1700000000000L, local.lastModified());
    }

    @Test
    public void lockRefusesASecondHolder() throws Exception {
        CLock first = new CLock();
        first.m_File = new File(m_Base, "locks/Trans.lock").getPath();
        CLock second = new CLock();
        second.m_File = first.m_File;

        // Both holders live in this JVM, so the second is refused by the overlapping-lock case.
        // Once the first releases, the same file can be locked again.
        assertTrue(first.fLock());
        assertFalse(second.fLock());
        first.fUnLock();
        assertTrue(second.fLock());
        second.fUnLock();
    }
}
