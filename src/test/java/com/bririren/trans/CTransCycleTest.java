package com.bririren.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Jobs 2 to 8: the TRANS cycle as the TRANS thread runs it, CTimer.fRun_Trans.
 */
public class CTransCycleTest extends CTransTestBase {

    private void fRunTrans() {
        new CTimer().fRun_Trans();
    }

    @Test
    public void firstCyclesRegisterTheSiteAndLoadIt() throws Exception {
        fSQL(SERVER, "insert into EP_SYS_SETTING(REC_KEY,SET_ID,SET_NAME,SET_STRING) values(1,'EPCLOUD_FLG','','Y')");
        fSQL(SERVER, "insert into EP_SYN_TABLE(TABLE_NAME,PRIORITY_NO,INIT_TBL) values('POSLINE',1,'Y')");
        fSQL(SERVER, "insert into POSLINE(REC_KEY,MAS_REC_KEY) select g, 1 from generate_series(1,1500) g");

        fRunTrans();

        assertEquals("1", fValue(HOME, "select SITE_NUM from SYS_SITE"));
        assertEquals("Y", fValue(HOME, "select SET_STRING from EP_SYS_SETTING where SET_ID = 'EPCLOUD_FLG'"));
        String sInformation = new String(Files.readAllBytes(new File(m_Home, "Information.xml").toPath()));
        assertTrue(sInformation, sInformation.contains("<SITE_NUM>1</SITE_NUM>"));
        assertEquals("Y", fValue(SERVER, "select INIT_FLG from SYS_SITE where SITE_NUM = 1"));
        assertEquals("1500", fValue(HOME, "select count(*) from POSLINE"));
        assertEquals("Y", fValue(HOME, "select INIT_FLG from SYS_SITE"));
    }
}
