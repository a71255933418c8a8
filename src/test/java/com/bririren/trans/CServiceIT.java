/*
 * Copies the built jar into the home's Trans folder, writes the three settings files the service
 * reads, and gives the home database a different EPCLOUD_DBID. It then starts a separate JVM and
 * polls for Information.xml. The finally destroys the process and waits for it even when the wait
 * times out. The test then checks the database rows, the removed Patch log, the rewritten
 * Setting.xml and the Trans log.
 */
package com.bririren.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/**
 * The packaged jar started as its users start it, java -jar <BASE>/<HOME>/Trans/, against the
 * stand-in: it reads its settings, upgrades the patch pool, runs the start-up housekeeping and
 * starts the TRANS thread, which registers the site.
 */
public class CServiceIT extends CTransTestBase {

    @Test
    public void serviceStartsFromItsJar() throws Exception {
        File jar = new File(m_Home, "Trans/EPB_TRANS_Client.jar");
        jar.getParentFile().mkdirs();
        // Needs the packaged jar in target, so the build has to produce it before this test runs.
        Files.copy(new File("target/EPB_TRANS_Client.jar").toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        fWrite("EPB.xml", "<EPB><HOME><NAME>" + HOME + "</NAME></HOME></EPB>");
        fWrite(HOME + "/DB_TYPE.xml", "<SETTING><DB_TYPE>0</DB_TYPE></SETTING>");
        fWrite(HOME + "/Setting.xml", "<SETTING><HOME>" + HOME + "</HOME><DB_ID>" + DB_ID + "</DB_ID><TRANS_URL>"
                + CGlobal.m_TRANS_URL + "</TRANS_URL><EPB_URL>http://localhost/EPB_AP</EPB_URL><DEBUG>N</DEBUG>"
                + "<INTERNAL>Y</INTERNAL></SETTING>");
        // the database names another DB_ID: Setting.xml is written anew, INTERNAL kept
        fSQL(HOME, "insert into EP_SYS_SETTING(REC_KEY,SET_ID,SET_STRING) values(1,'EPCLOUD_DBID','EPB2')");
        // A Patch log named with a suffix, which the start-up housekeeping is expected to delete.
        fWrite(HOME + "/Patch/Patch2026-01-01.log", "log");

        // Standard output and error of the service go together into service.out under m_Base, for
        // reading after a failure.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar", jar.getPath())
                .redirectErrorStream(true).redirectOutput(new File(m_Base, "service.out")).start();
        try {
            // Polls every 500 ms for at most 90 seconds. The assertion fails if Information.xml
            // has not appeared by then.
            long lEnd = System.currentTimeMillis() + 90000;
            while (System.currentTimeMillis() < lEnd && !new File(m_Home, "Information.xml").exists()) {
                Thread.sleep(500);
            }
            assertTrue(new File(m_Home, "Information.xml").exists());
        } finally {
            process.destroy();
            // waitFor after destroy ensures the JVM has exited before its files and the databases
            // are read.
            process.waitFor();
        }
        assertEquals("1", fValue(HOME, "select SITE_NUM from SYS_SITE"));
        assertEquals("2", fValue(POOL, "select VER_NUM from AUTOPATCH_VERSION"));
        assertEquals("0", fValue(POOL, "select count(*) from AUTOPATCH_SMALL_PATCHS"));
        assertFalse(new File(m_Home, "Patch/Patch2026-01-01.log").exists());
        String sSetting = new String(Files.readAllBytes(new File(m_Home, "Setting.xml").toPath()));
        // Setting.xml must carry the database's DB_ID while keeping INTERNAL Y from the file it
        // replaced.
        assertTrue(sSetting, sSetting.contains("<DB_ID>EPB2</DB_ID>") && sSetting.contains("<INTERNAL>Y</INTERNAL>"));
        File[] logs = new File(m_Home, "Trans/log").listFiles((dir, name) -> name.startsWith("Trans"));
        // The log shows the service started with the DB_ID of the first Setting.xml, not the one
        // from the database.
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("m_DB_ID=" + DB_ID));
    }
}
