/*
 * startUpHousekeeping sets up one case for each housekeeping rule and checks them all after a
 * single fTempTask call. keepsWhatItsRulesDoNotMatch sets up near misses of the same rules and
 * checks that each file survives. fOldFile backdates a file by whole days, so the age rule can be
 * tested on both sides of its limit.
 */
package com.bririren.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The start-up housekeeping CTimer.main runs (CTempTask.fTempTask), and its rules.
 */
public class CStartTest extends CTransTestBase {

    private File fOldFile(String sPath, int iDays) throws Exception {
        File file = fWrite(sPath, "log");
        // The long literal makes the product long. 31 days is 2678400000 ms, which would overflow
        // int.
        file.setLastModified(System.currentTimeMillis() - iDays * 86400000L);
        return file;
    }

    @Test
    public void startUpHousekeeping() throws Exception {
        CEPB_CLIENT_PATCH_Upgrade.fEPB_CLIENT_PATCH_Upgrade();
        fWrite("EPB.xml", "<EPB><HOME><NAME>" + HOME + "</NAME></HOME></EPB>");
        fWrite(HOME + "/DB_TYPE.xml", "<SETTING><DB_TYPE>0</DB_TYPE></SETTING>");
        // Home version 25 decides which of pool versions 4 to 6 are merged. Only version 6 is left
        // afterwards.
        fSQL(HOME, "update EP_VERSION set EP_VER_NUM = 25");
        // Each pool version gets a HOME file, a TRANS file and a SQL script. The checks show where
        // each kind lands in MODEL: HOME files at its top, TRANS files under Trans, scripts under
        // Data/Script/CLIENT_SQL.
        for (int i = 4; i <= 6; i++) {
            fSQL(POOL, "insert into AUTOPATCH_PATCHS(VER_NUM,VERSION) values(?,?)", i, "Version" + i);
            fWrite("PATCH_POOL/CLIENT_PATCH" + i + "/HOME/a" + i + ".txt", "home");
            fWrite("PATCH_POOL/CLIENT_PATCH" + i + "/TRANS/t" + i + ".txt", "trans");
            fWrite("PATCH_POOL/CLIENT_PATCH" + i + "/SCRIPT/CLIENT_PATCH" + i + ".SQL", "select 1;");
        }
        // With the bare java command, wrapper.conf gains a service name line built from HOME.
        // Another command leaves the file as it was.
        fWrite(HOME + "/Trans/Wrapper/wrapper.conf", "wrapper.java.command=java\n");
        // Deleted only as a two-line file holding exactly this escaped value, under a name with a
        // language prefix. The second test varies each of these.
        File admin = fWrite(HOME + "/Shell/lang/zh_admin.properties", "#\nname=x\\u5B58\\u8D27\\u4EE3\\u7801\n");
        // 31 days is past the age limit, while the 29-day-old log in the second test survives.
        File oldLog = fOldFile(HOME + "/Trans/log/Trans2026-01-01.log", 31);
        // A Patch log with a suffix after Patch is deleted, whereas plain Patch.log is kept.
        File patchLog = fWrite(HOME + "/Patch/Patch2026-01-01.log", "log");
        // A leftover Patching.lock is removed at start-up.
        File patching = fWrite(HOME + "/Patching.lock", "");

        new CTempTask().fTempTask();

        // patches below the lowest home version less 20 are merged into MODEL and dropped
        assertTrue(new File(m_Base, "MODEL/a4.txt").isFile());
        assertTrue(new File(m_Base, "MODEL/a5.txt").isFile());
        assertTrue(new File(m_Base, "MODEL/Trans/t5.txt").isFile());
        assertTrue(new File(m_Base, "MODEL/Data/Script/CLIENT_SQL/CLIENT_PATCH4.SQL").isFile());
        assertFalse(new File(m_Base, "PATCH_POOL/CLIENT_PATCH5").exists());
        assertTrue(new File(m_Base, "PATCH_POOL/CLIENT_PATCH6").exists());
        // Only 6 remains, so the rows of merged versions 4 and 5 are gone from the pool database
        // as well.
        assertEquals("6", fValue(POOL, "select string_agg(VER_NUM::text, ',') from AUTOPATCH_PATCHS"));

        String sWrapper = new String(Files.readAllBytes(new File(m_Home, "Trans/Wrapper/wrapper.conf").toPath()));
        assertTrue(sWrapper, sWrapper.contains("wrapper.ntservice.name=EPB_" + HOME));
        assertFalse(admin.exists());
        assertFalse(oldLog.exists());
        assertFalse(patchLog.exists());
        assertFalse(patching.exists());
    }

    @Test
    public void keepsWhatItsRulesDoNotMatch() throws Exception {
        // A java command other than the bare java leaves the file byte for byte unchanged.
        fWrite(HOME + "/Trans/Wrapper/wrapper.conf", "wrapper.java.command=/opt/java\n");
        File threeLines = fWrite(HOME + "/Shell/lang/en_admin.properties", "#\nname=x\\u5B58\\u8D27\\u4EE3\\u7801\nmore=1\n");
        File otherText = fWrite(HOME + "/Shell/lang/fr_admin.properties", "#\nname=other\n");
        File noPrefix = fWrite(HOME + "/Shell/lang/_admin.properties", "#\nname=x\\u5B58\\u8D27\\u4EE3\\u7801\n");
        File youngLog = fOldFile(HOME + "/Trans/log/Trans2026-02-01.log", 29);
        File otherPatchLog = fWrite(HOME + "/Patch/Patch.log", "log");

        new CTempTask().fTempTask();

        assertEquals("wrapper.java.command=/opt/java\n",
                new String(Files.readAllBytes(new File(m_Home, "Trans/Wrapper/wrapper.conf").toPath())));
        assertTrue(threeLines.exists());
        assertTrue(otherText.exists());
        assertTrue(noPrefix.exists());
        assertTrue(youngLog.exists());
        assertTrue(otherPatchLog.exists());
    }
}
