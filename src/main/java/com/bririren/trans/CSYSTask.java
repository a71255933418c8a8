/*
 * Fetches this site's system task rows as a compressed serialized rowset. It then runs each row's
 * SQL on the transfer connection and reports each result before moving to the next row. Each task
 * is committed or rolled back on its own, so a failing task leaves earlier ones committed. An
 * exception outside a task's SQL, such as a failed report, rolls back and skips the remaining
 * rows.
 */
package com.bririren.trans;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

import com.jcraft.jzlib.ZInputStream;

import oracle.jdbc.rowset.OracleCachedRowSet;

/**
 * Runs the system tasks the server holds for this site and sends each result back ("OK" or the
 * error text). A failure is logged and never stops the transfer.
 */
public class CSYSTask {

    public void fTask() {
        String sMessage = "";
        try {
            byte[] bReturn = CGlobal.m_Port_Trans.fGetSYSTASK(CGlobal.m_DB_ID, CGlobal.m_SITE_NUM);

            ObjectInputStream OIn = new ObjectInputStream(new ZInputStream(new ByteArrayInputStream(bReturn)));
            OIn.setObjectInputFilter(CResultData.m_Filter);
            OracleCachedRowSet crst = (OracleCachedRowSet) OIn.readObject();
            OIn.close();

            CDatabase cdatabase = new CDatabase();
            while (crst.next()) {
                String sTASK_ID = crst.getString("TASK_ID");
                // m_DB_TYPE 1 selects SQL_ORACLE; any other value selects SQL_POSTGRESQL, so the
                // other column may stay empty.
                String sSQL = CCLOB.getClobString(crst, CGlobal.m_DB_TYPE == 1 ? "SQL_ORACLE" : "SQL_POSTGRESQL");
                String sResult = "OK";

                // A negative return marks failure. The rollback undoes what the failed SQL left on
                // the connection, and the error text from cdatabase.sMessage becomes the result
                // sent back instead of OK.
                if (cdatabase.fExcuteSQL(CGlobal.m_Conn_Trans, sSQL) < 0) {
                    CGlobal.m_Conn_Trans.rollback();
                    sResult = cdatabase.sMessage;
                    CLog.fLog("CSYSTask.fTask() TASK_ID=" + sTASK_ID + "\r\n" + sResult);
                } else {
                    CGlobal.m_Conn_Trans.commit();
                }
                CGlobal.m_Port_Trans.fResultSYSTASK(CGlobal.m_DB_ID, sTASK_ID, sResult);
            }
        } catch (java.lang.Exception ex) {
            // A second rollback is attempted here. Its own failure is swallowed so the original
            // error is still logged.
            try {
                CGlobal.m_Conn_Trans.rollback();
            } catch (java.lang.Exception exx) {
            }
            sMessage = "CSYSTask.fTask() " + ex.toString();
            CLog.fLog(sMessage);
        }
    }
}
