/*
 * Most tests seed HOME and SERVER through fSQL after fRegisterSite, run one or more TRANS cycles
 * and check rows on both sides. The helpers build server send tasks as a task row plus numbered
 * records. Record types are H (field list), I (insert), U (update), D (delete), S (SQL) and R (a
 * query whose result rows reach home). fQueuePosmasWithLine queues a local POSMAS row with one
 * POSLINE child under negative keys.
 */
package com.bririren.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The TRANS cycle as the TRANS thread runs it (CTimer.fRun_Trans) against the stand-in, then the
 * rules the cycle rests on.
 */
public class CTransCycleTest extends CTransTestBase {

    /**
     * Joins the values of one record in CONTENT, in the order of the task's H field list.
     */
    private static final String S2 = CGlobal.m_Split2;

    private void fRunTrans() {
        new CTimer().fRun_Trans();
    }

    private void fSendTask(int iTaskKey, String sTaskType, String sRepeat) throws Exception {
        // Send tasks are all for site 7. REPEAT_FLG N tasks are recorded in home history and
        // skipped when sent again.
        fSQL(SERVER, "insert into SYS_TRANS_SEND_TASK(TASK_KEY,SITE_NUM,TASK_TYPE,REPEAT_FLG) values(?,7,?,?)",
                iTaskKey, sTaskType, sRepeat);
    }

    private void fSendRecord(int iTaskKey, int iTaskId, String sType, String sTable, Integer iRecKey, String sContent)
            throws Exception {
        fSQL(SERVER, "insert into SYS_TRANS_SEND_RECORD(TASK_KEY,TASK_ID,TYPE,REC_TABLE,REC_KEY,CONTENT) values(?,?,?,?,?,?)",
                iTaskKey, iTaskId, sType, sTable, iRecKey, sContent);
    }

    /** An M task: the POSMAS fields, then one insert of the row iRecKey. */
    private void fSendPosmasInsert(int iTaskKey, String sRepeat, int iRecKey, String sStatus) throws Exception {
        fSendTask(iTaskKey, "M", sRepeat);
        // Fields are triples of a type letter, a flag and a column name: C for STATUS_FLG and
        // TIME_STAMP, D for DOC_DATE.
        fSendRecord(iTaskKey, 1, "H", "POSMAS", null, "C,N,STATUS_FLG,C,N,TIME_STAMP,D,N,DOC_DATE");
        // Three values in H order: the status, X as TIME_STAMP and the DOC_DATE text.
        fSendRecord(iTaskKey, 2, "I", "POSMAS", iRecKey, sStatus + S2 + "X" + S2 + "2026-01-02 03:04:05");
    }

    @Test
    public void firstCyclesRegisterTheSiteAndLoadIt() throws Exception {
        // EPCLOUD_FLG Y and POSLINE marked INIT_TBL make POSLINE part of the initial load. The
        // 1500 rows come from generate_series so the loaded count can be checked exactly.
        fSQL(SERVER, "insert into EP_SYS_SETTING(REC_KEY,SET_ID,SET_NAME,SET_STRING) values(1,'EPCLOUD_FLG','','Y')");
        fSQL(SERVER, "insert into EP_SYN_TABLE(TABLE_NAME,PRIORITY_NO,INIT_TBL) values('POSLINE',1,'Y')");
        fSQL(SERVER, "insert into POSLINE(REC_KEY,MAS_REC_KEY) select g, 1 from generate_series(1,1500) g");

        fRunTrans();

        assertEquals("1", fValue(HOME, "select SITE_NUM from SYS_SITE"));
        assertEquals("Y", fValue(HOME, "select SET_STRING from EP_SYS_SETTING where SET_ID = 'EPCLOUD_FLG'"));
        String sInformation = new String(Files.readAllBytes(new File(m_Home, "Information.xml").toPath()));
        assertTrue(sInformation, sInformation.contains("<SITE_NUM>1</SITE_NUM>"));
        assertEquals("Y", fValue(SERVER, "select INIT_FLG from SYS_SITE where SITE_NUM = 1"));
        assertEquals(CTest.getMac(), fValue(SERVER, "select MACS from SYS_SITE where SITE_NUM = 1"));
        assertEquals("1500", fValue(HOME, "select count(*) from POSLINE"));
        assertEquals("Y", fValue(HOME, "select INIT_FLG from SYS_SITE"));

        // the next check answers 1: the site is not loaded again
        fSQL(SERVER, "insert into POSLINE(REC_KEY,MAS_REC_KEY) values(1501,1)");
        fRunTrans();
        assertEquals("1500", fValue(HOME, "select count(*) from POSLINE"));
    }

    @Test
    public void siteTablesOfTheServerAreLoadedAndDeletedThere() throws Exception {
        fRegisterSite();
        // The server's SYS_SYN_TABLE row for site 7 names POSPAY, so home POSPAY is replaced by
        // the server's rows. Local row 9 disappears, and the sum 10 + 20 = 30 shows both server
        // rows arrived.
        fSQL(SERVER, "insert into SYS_SYN_TABLE(REC_KEY,SITE_NUM,TABLE_NAME,PRIORITY_NO) values(1,7,'POSPAY',1)");
        fSQL(SERVER, "insert into POSPAY(REC_KEY,MAS_REC_KEY) values(1,10),(2,20)");
        fSQL(HOME, "insert into POSPAY(REC_KEY,MAS_REC_KEY) values(9,90)");

        fRunTrans();

        assertEquals("30", fValue(HOME, "select sum(MAS_REC_KEY) from POSPAY"));
        assertEquals("0", fValue(SERVER, "select count(*) from SYS_SYN_TABLE"));
        assertEquals("0", fValue(HOME, "select count(*) from SYS_SYN_TABLE"));
    }

    /**
     * Adds one queue master row, one DTL and one DATA row per record. sDelAftTrans becomes
     * DEL_AFT_TRANS; with Y the rows are deleted at home after transfer.
     */
    private void fQueuePosmasWithLine(String sDelAftTrans) throws Exception {
        fSQL(HOME, "insert into POSMAS(REC_KEY,STATUS_FLG,DOC_DATE) values(-1,'A',now())");
        fSQL(HOME, "insert into POSLINE(REC_KEY,MAS_REC_KEY) values(-2,-1)");
        fSQL(HOME, "insert into SYS_TRANS_QUEUE_MAS(REC_KEY,STATUS,APP_CODE,REC_TABLE,REC_KEY_OLD,DEL_AFT_TRANS)"
                + " values(1,'A','POS','POSMAS',-1,?)", sDelAftTrans);
        // The POSLINE detail carries MAS_REC_KEY_OLD -1, linking it to the POSMAS row whose new
        // key it must take.
        fSQL(HOME, "insert into SYS_TRANS_QUEUE_DTL(REC_KEY,MAS_REC_KEY,REC_TABLE,REC_KEY_OLD,MAS_REC_KEY_OLD)"
                + " values(1,1,'POSMAS',-1,null),(2,1,'POSLINE',-2,-1)");
        fSQL(HOME, "insert into SYS_TRANS_QUEUE_DATA(REC_KEY,MAS_REC_KEY,REC_TABLE,MAIN_FLG,REC_KEY_OLD)"
                + " values(1,1,'POSMAS','N',-1),(2,1,'POSLINE','N',-2)");
    }

    @Test
    public void queuedChangeIsUploaded() throws Exception {
        fRegisterSite();
        fQueuePosmasWithLine("N");

        fRunTrans();

        // The server gave POSMAS its own key, and the uploaded POSLINE refers to that same key.
        String sKey = fValue(SERVER, "select REC_KEY from POSMAS where STATUS_FLG = 'A'");
        assertEquals(sKey, fValue(SERVER, "select MAS_REC_KEY from POSLINE"));
        // The home row was rekeyed to the server key and marked UPLOADED, and the queue and upload
        // buffer are emptied.
        assertEquals("UPLOADED", fValue(HOME, "select TIME_STAMP from POSMAS where REC_KEY = " + sKey));
        assertEquals("0", fValue(HOME, "select count(*) from SYS_TRANS_QUEUE_MAS"));
        assertEquals("0", fValue(HOME, "select count(*) from SYS_TRANS_UP_TASK_BUF"));
    }

    @Test
    public void queuedRowWithFloatBooleanAndTimestamptzColumnsIsUploaded() throws Exception {
        // Both databases get the same three columns, so the uploaded row can be stored on the
        // server with their values.
        for (String sDB : new String[] { HOME, SERVER }) {
            fSQL(sDB, "alter table POSMAS add RATE float8, add PAID boolean, add PAID_AT timestamptz");
        }
        fRegisterSite();
        fQueuePosmasWithLine("N");
        fSQL(HOME, "update POSMAS set RATE = 1.5, PAID = true, PAID_AT = '2026-01-02 03:04:05'");

        fRunTrans();

        // to_char renders the timestamptz without a zone suffix, so the concatenated text can be
        // compared exactly.
        assertEquals("1.5 true 2026-01-02 03:04:05", fValue(SERVER, "select RATE || ' ' || PAID || ' ' || to_char(PAID_AT,"
                + " 'YYYY-MM-DD HH24:MI:SS') from POSMAS"));
    }

    @Test
    public void taskOfManyGroupsGoesUpAndItsRowsAreDeletedAfterTransfer() throws Exception {
        fRegisterSite();
        fQueuePosmasWithLine("Y");
        // m_Task_Up_Count is lowered to 1 for this cycle only. The finally restores it so later
        // tests see the original value.
        int iTask_Up_Count = CGlobal.m_Task_Up_Count;
        CGlobal.m_Task_Up_Count = 1;
        try {
            fRunTrans();
        } finally {
            CGlobal.m_Task_Up_Count = iTask_Up_Count;
        }

        // With DEL_AFT_TRANS Y, both rows reach the server while home keeps neither them nor any
        // group buffer row.
        assertEquals("1", fValue(SERVER, "select count(*) from POSMAS"));
        assertEquals("1", fValue(SERVER, "select count(*) from POSLINE"));
        assertEquals("0", fValue(HOME, "select count(*) from POSMAS"));
        assertEquals("0", fValue(HOME, "select count(*) from POSLINE"));
        assertEquals("0", fValue(HOME, "select count(*) from SYS_TRANS_UP_GROUP_BUF"));
    }

    @Test
    public void serverTasksAreApplied() throws Exception {
        fRegisterSite();
        fSQL(HOME, "insert into POSLINE(REC_KEY,MAS_REC_KEY) values(9,1)");
        fSQL(HOME, "insert into POSPAY(REC_KEY,MAS_REC_KEY) values(1,1)");
        // Task 100 inserts row 50, applies U to row 51, deletes POSLINE 9 and runs an S update on
        // POSPAY 1. Task 101 stamps row 50 and copies POSPAY row 3 through R.
        fSendPosmasInsert(100, "Y", 50, "A");
        // Home has no row 51, yet it exists afterwards with status B. Its empty DOC_DATE is stored
        // as NULL.
        fSendRecord(100, 3, "U", "POSMAS", 51, "B" + S2 + "" + S2 + "");
        fSendRecord(100, 4, "D", "POSLINE", 9, null);
        fSendRecord(100, 5, "S", null, null, "update POSPAY set MAS_REC_KEY = 5 where REC_KEY = 1");
        fSendTask(101, "S", "Y");
        fSendRecord(101, 1, "S", null, null, "update POSMAS set TIME_STAMP = 'S' where REC_KEY = 50");
        fSendRecord(101, 2, "R", "POSPAY", null, "select * from POSPAY where REC_KEY = 3");
        // Home has no POSPAY row 3 before the cycle yet ends with MAS_REC_KEY 30, so the R query
        // is answered with server data.
        fSQL(SERVER, "insert into POSPAY(REC_KEY,MAS_REC_KEY) values(3,30)");

        fRunTrans();

        assertEquals("A", fValue(HOME, "select STATUS_FLG from POSMAS where REC_KEY = 50"));
        // Task 101's update found row 50, so task 100 was applied first.
        assertEquals("S", fValue(HOME, "select TIME_STAMP from POSMAS where REC_KEY = 50"));
        assertEquals("2026-01-02 03:04:05", fValue(HOME, "select DOC_DATE from POSMAS where REC_KEY = 50"));
        assertEquals("B", fValue(HOME, "select STATUS_FLG from POSMAS where REC_KEY = 51"));
        assertNull(fValue(HOME, "select DOC_DATE from POSMAS where REC_KEY = 51"));
        assertEquals("0", fValue(HOME, "select count(*) from POSLINE"));
        assertEquals("5", fValue(HOME, "select MAS_REC_KEY from POSPAY where REC_KEY = 1"));
        assertEquals("30", fValue(HOME, "select MAS_REC_KEY from POSPAY where REC_KEY = 3"));
        // Both REPEAT_FLG Y tasks are deleted on the server once applied.
        assertEquals("0", fValue(SERVER, "select count(*) from SYS_TRANS_SEND_TASK"));
    }

    @Test
    public void systemTasksRunAndReportTheirResult() throws Exception {
        fRegisterSite();
        fSQL(HOME, "insert into POSMAS(REC_KEY,STATUS_FLG) values(1,'A')");
        // CSYSTask reads SQL_POSTGRESQL whenever m_DB_TYPE is not 1, so SQL_ORACLE stays empty
        // here.
        fSQL(SERVER, "insert into SYS_TASK(TASK_ID,SITE_NUM,SQL_POSTGRESQL) values"
                + "(1,7,'update POSMAS set TIME_STAMP = ''SYS'' where REC_KEY = 1'),(2,7,'update NO_SUCH_TABLE set X = 1')");

        fRunTrans();

        assertEquals("SYS", fValue(HOME, "select TIME_STAMP from POSMAS where REC_KEY = 1"));
        assertEquals("OK", fValue(SERVER, "select RESULT from SYS_TASK where TASK_ID = 1"));
        String sResult = fValue(SERVER, "select RESULT from SYS_TASK where TASK_ID = 2");
        // RESULT of the failed task holds the database's error text, which names the table in
        // lower case.
        assertTrue(sResult, sResult.contains("no_such_table"));
        // the transfer went on after the failed task: the download closed its channel
        assertEquals("12", fValue(SERVER, "select CHANNEL_TYPE from SYS_SITE"));
    }

    @Test
    public void housekeepingResetsHotpatchAndDeletesOldUploadedPosRows() throws Exception {
        fRegisterSite();
        // One row per rule. Row 1 is D, UPLOADED and three days old. Row 2 is too recent, row 3 is
        // not D, and row 4 is not uploaded. Only row 1 is expected to go, with m_DELETEPOSDATA set
        // to Y.
        fSQL(HOME, "insert into POSMAS(REC_KEY,STATUS_FLG,TIME_STAMP,DOC_DATE) values"
                + "(1,'D','UPLOADED',now() - interval '3 days'),(2,'D','UPLOADED',now()),"
                + "(3,'A','UPLOADED',now() - interval '3 days'),(4,'D',null,now() - interval '3 days')");
        fSQL(HOME, "insert into POSLINE(REC_KEY,MAS_REC_KEY) values(1,1),(2,2)");
        fSQL(HOME, "insert into POSPAY(REC_KEY,MAS_REC_KEY) values(1,1),(2,2)");
        CGlobal.m_DELETEPOSDATA = "Y";

        fRunTrans();

        assertEquals("N", fValue(HOME, "select STATUS_FLG from SYS_HOTPATCH where REC_KEY = 2"));
        assertEquals("2,3,4", fValue(HOME, "select string_agg(REC_KEY::text, ',' order by REC_KEY) from POSMAS"));
        // The POSLINE and POSPAY rows of master 1 are deleted with it, leaving only those of
        // master 2.
        assertEquals("2", fValue(HOME, "select string_agg(REC_KEY::text, ',') from POSLINE"));
        assertEquals("2", fValue(HOME, "select string_agg(REC_KEY::text, ',') from POSPAY"));
    }

    @Test
    public void failingTaskIsRolledBackAndReportedOnce() throws Exception {
        fRegisterSite();
        // Task 200 inserts row 60, then runs SQL that fails.
        fSendPosmasInsert(200, "Y", 60, "A");
        fSendRecord(200, 3, "S", null, null, "update NO_SUCH_TABLE set X = 1");

        fRunTrans();
        fRunTrans();

        // The whole task is rolled back and stays on the server. After two cycles exactly one
        // message names TASK_KEY=200, so the repeated failure is reported once.
        assertNull(fValue(HOME, "select REC_KEY from POSMAS where REC_KEY = 60"));
        assertEquals("1", fValue(SERVER, "select count(*) from SYS_TRANS_SEND_TASK"));
        assertEquals("1", fValue(SERVER, "select count(*) from SYS_TRANS_MESSAGE where MESSAGE like '%TASK_KEY=200%'"));
        // The error text also goes to the Trans log under m_LOG_PATH.
        File[] logs = new File(CGlobal.m_LOG_PATH).listFiles((dir, name) -> name.startsWith("Trans"));
        String sLog = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(sLog.contains("no_such_table"));
    }

    @Test
    public void rowsOfATaskAreRolledBackWithItsFailingStep() throws Exception {
        fRegisterSite();
        fSendTask(210, "S", "N");
        // The R step would add POSPAY row 80, but the next step fails.
        fSendRecord(210, 1, "R", "POSPAY", null, "select 80 as REC_KEY, 8 as MAS_REC_KEY");
        fSendRecord(210, 2, "S", null, null, "update NO_SUCH_TABLE set X = 1");

        fRunTrans();

        // Row, home history entry and server-side deletion are all undone, so task 210 is still on
        // the server.
        assertNull(fValue(HOME, "select REC_KEY from POSPAY"));
        assertNull(fValue(HOME, "select TASK_KEY from SYS_TRANS_SEND_TASK_HIS"));
        assertEquals("210", fValue(SERVER, "select TASK_KEY from SYS_TRANS_SEND_TASK"));
    }

    @Test
    public void cycleThatFindsTheLockHeldLeavesTheRunningConnection() throws Exception {
        com.bririren.patch.CLock lock = new com.bririren.patch.CLock();
        // The home Trans.lock is held by this JVM, so the cycle's CLock is refused and the cycle
        // stops without touching m_Conn_Trans.
        lock.m_File = CGlobal.m_HOME_PATH + "Trans.lock";
        assertTrue(lock.fLock());
        CGlobal.m_Conn_Trans = new CDatabase().fGetConnect(CGlobal.m_HOME);
        try {
            fRunTrans();
        } finally {
            lock.fUnLock();
        }

        assertTrue(CGlobal.m_Conn_Trans != null && !CGlobal.m_Conn_Trans.isClosed());
    }

    @Test
    public void taskWithRepeatFlagNRunsOnce() throws Exception {
        fRegisterSite();
        fSendPosmasInsert(300, "N", 70, "A");
        fRunTrans();
        assertEquals("A", fValue(HOME, "select STATUS_FLG from POSMAS where REC_KEY = 70"));

        // Resending task 300 would set status A again. Z stays and only one history row exists, so
        // the task was skipped as already run.
        fSQL(HOME, "update POSMAS set STATUS_FLG = 'Z' where REC_KEY = 70");
        fSendPosmasInsert(300, "N", 70, "A");
        fRunTrans();

        assertEquals("Z", fValue(HOME, "select STATUS_FLG from POSMAS where REC_KEY = 70"));
        assertEquals("1", fValue(HOME, "select count(*) from SYS_TRANS_SEND_TASK_HIS where TASK_KEY = 300"));
        assertEquals("0", fValue(SERVER, "select count(*) from SYS_TRANS_SEND_TASK"));
    }

    @Test
    public void siteCheckAnswers() throws Exception {
        fRegisterSite();
        fSQL(SERVER, "update SYS_SITE set INIT_FLG = 'N'");
        fOpenTrans();
        EPB_Trans_Client client = new EPB_Trans_Client();

        // 2: the site needs its initial load, the server is told it is under way
        assertEquals(1, client.fFind_Check_Site());
        assertEquals("N", fValue(HOME, "select INIT_FLG from SYS_SITE"));
        assertEquals("Y", fValue(SERVER, "select INIT_FLG from SYS_SITE"));

        // -5: other network cards than the first check stored
        fSQL(SERVER, "update SYS_SITE set MACS = 'OTHER'");
        assertEquals(-7, client.fFind_Check_Site());
        assertEquals("1", fValue(SERVER, "select count(*) from SYS_TRANS_MESSAGE where MESSAGE like '%MACS do not match%'"));
        // Clearing MACS lets the later checks pass the network card comparison.
        fSQL(SERVER, "update SYS_SITE set MACS = null");

        // -4: another version than the server's, the patch thread is to come sooner
        int iTimer_Patch = CGlobal.m_TIMER_PATCH;
        fSQL(SERVER, "update EP_VERSION set CURR_VER_NUM = 600");
        try {
            assertEquals(-7, client.fFind_Check_Site());
            assertEquals(60, CGlobal.m_TIMER_PATCH);
        } finally {
            CGlobal.m_TIMER_PATCH = iTimer_Patch;
        }
        // At 500 the version no longer triggers, so the next two checks reach the MAC_KEY and site
        // tests.
        fSQL(SERVER, "update EP_VERSION set CURR_VER_NUM = 500");

        // -3: another MAC_KEY, -2: no such site
        fSQL(SERVER, "update SYS_SITE set MAC_KEY = 'OTHER'");
        assertEquals(-6, client.fFind_Check_Site());
        fSQL(SERVER, "delete from SYS_SITE");
        assertEquals(-5, client.fFind_Check_Site());
    }

    @Test
    public void negativeKeysGetServerKeysInEveryQueueTable() throws Exception {
        fRegisterSite();
        // Queue rows refer to old keys -1, -2 and -3. A queued delete of POSPAY -3 is added to
        // show the delete table is rekeyed too.
        fQueuePosmasWithLine("N");
        fSQL(HOME, "insert into SYS_TRANS_QUEUE_DTL(REC_KEY,MAS_REC_KEY,REC_TABLE,REC_KEY_OLD) values(3,1,'POSPAY',-3)");
        fSQL(HOME, "insert into SYS_TRANS_QUEUE_DELETE(REC_KEY,MAS_REC_KEY,REC_TABLE,MAIN_FLG,REC_KEY_OLD) values(1,1,'POSPAY','N',-3)");
        fOpenTrans();

        // The new keys go into every queue table and into POSMAS and POSLINE themselves, and the
        // queue master moves to status P.
        new CUpload_Client().fGetREC_KEY("1");

        // the server hands out 1, 2, 3 in the order of the old keys, -1 first
        assertEquals("1", fValue(HOME, "select REC_KEY_NEW from SYS_TRANS_QUEUE_MAS"));
        assertEquals("P", fValue(HOME, "select STATUS from SYS_TRANS_QUEUE_MAS"));
        assertEquals("1,2,3", fValue(HOME, "select string_agg(REC_KEY_NEW::text, ',' order by REC_KEY) from SYS_TRANS_QUEUE_DTL"));
        assertEquals("1", fValue(HOME, "select MAS_REC_KEY_NEW from SYS_TRANS_QUEUE_DTL where REC_KEY = 2"));
        assertEquals("1,2", fValue(HOME, "select string_agg(REC_KEY_NEW::text, ',' order by REC_KEY) from SYS_TRANS_QUEUE_DATA"));
        // The delete row for -3 gets 3, the same key as the DTL row with old key -3.
        assertEquals("3", fValue(HOME, "select REC_KEY_NEW from SYS_TRANS_QUEUE_DELETE"));
        assertEquals("1", fValue(HOME, "select REC_KEY from POSMAS"));
        assertEquals("2", fValue(HOME, "select REC_KEY from POSLINE where MAS_REC_KEY = 1"));
    }

    @Test
    public void insertAndUpdateSqlForEachDataType() throws Exception {
        EPB_Trans_Client client = new EPB_Trans_Client();
        // Fields are (type, flag, name) triples. C values are quoted with ' and backslash doubled,
        // N values go in bare, D values quoted, and an empty value becomes null.
        String[][] sFields = { { "C", "N", "NAME" }, { "D", "N", "DOC_DATE" }, { "N", "N", "QTY" }, { "D", "N", "UP_DATE" } };
        // String.split drops trailing empty strings, so the final END keeps an empty last value in
        // place. END itself is not counted against the four fields.
        String[] sDatas = ("O'Neil\\x" + S2 + "" + S2 + "12.5" + S2 + "2026-01-02 03:04:05" + S2 + "END").split(CGlobal.m_Split);

        // Index 0 is the insert and 1 the update by REC_KEY. Index 3, the update by unique
        // columns, is empty when no unique columns are given.
        String[] sSQL = client.fGet_Insert_Update2("", "", "T", "5", "", sFields, sDatas, null, null);
        assertEquals("insert into T (REC_KEY,NAME,DOC_DATE,QTY,UP_DATE) values (5,'O''Neil\\\\x',null,12.5,'2026-01-02 03:04:05')", sSQL[0]);
        assertEquals("update T set NAME='O''Neil\\\\x',DOC_DATE=null,QTY=12.5,UP_DATE='2026-01-02 03:04:05' where REC_KEY = 5", sSQL[1]);
        assertEquals("", sSQL[3]);

        String[][] sFields_UNQ_COL = { { "C", "N", "CODE" }, { "N", "N", "SEQ" } };
        String[] sDatas_UNQ_COL = ("A1" + S2 + "" + S2 + "END").split(CGlobal.m_Split);
        // With a column list and unique-column values, the update at index 3 also sets REC_KEY to
        // 5 and matches the row on CODE and SEQ instead of REC_KEY.
        sSQL = client.fGet_Insert_Update2("", "", "T", "5", "REC_KEY,NAME,DOC_DATE,QTY,UP_DATE", sFields, sDatas,
                sFields_UNQ_COL, sDatas_UNQ_COL);
        assertTrue(sSQL[0], sSQL[0].startsWith("insert into T (REC_KEY,NAME,DOC_DATE,QTY,UP_DATE) values (5,"));
        assertEquals("update T set REC_KEY = 5,NAME='O''Neil\\\\x',DOC_DATE=null,QTY=12.5,UP_DATE='2026-01-02 03:04:05'"
                + " where CODE='A1' and SEQ=null", sSQL[3]);

        try {
            // Two pieces for four fields are rejected with the count message.
            client.fGet_Insert_Update2("", "", "T", "5", "", sFields, ("A" + S2 + "END").split(CGlobal.m_Split), null, null);
            fail("a record with fewer values than fields");
        } catch (java.lang.Exception ex) {
            assertTrue(ex.getMessage().contains("Field count do not equals Data count"));
        }
    }
}
