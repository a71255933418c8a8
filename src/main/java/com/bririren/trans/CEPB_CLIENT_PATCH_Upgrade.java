/*
 * Upgrades the EPB_CLIENT_PATCH database schema from version 1 to version 2. It reads VER_NUM from
 * autopatch_version, and only when the value is 1 does it add BIG_VER_NUM, SMALL_VER_NUM and
 * CURR_VER_NUM to AUTOPATCH_PATCHS, create AUTOPATCH_SMALL_PATCHS, set VER_NUM to 2 and commit.
 * Column types follow CGlobal.m_DB_TYPE: 0 uses numeric and VARCHAR, any other value uses NUMBER
 * and VARCHAR2. A failure triggers a rollback and a CLog entry and is not rethrown, so the caller
 * carries on either way.
 */
package com.bririren.trans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class CEPB_CLIENT_PATCH_Upgrade {

    
    /**
     * Any stored version other than 1 leaves the schema untouched, so calling this again after a
     * successful upgrade does nothing.
     */
    public static void fEPB_CLIENT_PATCH_Upgrade() {
        
        Connection conn = null;
        Statement stmt = null;
        ResultSet rst = null;
        String sMessage = null;
        CDatabase cdatabase = null;
        try {
            cdatabase = new CDatabase();
            
            conn = cdatabase.fGetConnect("EPB_CLIENT_PATCH");
            stmt = conn.createStatement();

            String sSQL = "select * from autopatch_version";
            rst = stmt.executeQuery(sSQL);
            
            // An empty autopatch_version table is treated as version 1.
            int iVER_NUM = 1;
            if (rst.next()) {
                iVER_NUM = rst.getInt("VER_NUM");
            }
            
            // The version bump comes last, after every schema statement in the block, so VER_NUM
            // only becomes 2 once those statements have run without throwing.
            if (iVER_NUM == 1) {
                if (CGlobal.m_DB_TYPE == 0) {
                    // The three new columns default to 0, so rows that already exist get 0 for
                    // each version number.
                    sSQL = "alter table AUTOPATCH_PATCHS add BIG_VER_NUM  \t\tnumeric(20)   default 0";
                } else {
                    sSQL = "alter table AUTOPATCH_PATCHS add BIG_VER_NUM  \t\tNUMBER(20)   default 0";
                }
                cdatabase.fExcuteSQL(conn, sSQL);
            
                if (CGlobal.m_DB_TYPE == 0) {
                    sSQL = "alter table AUTOPATCH_PATCHS add SMALL_VER_NUM  \tnumeric(20)   default 0";
                } else {
                    sSQL = "alter table AUTOPATCH_PATCHS add SMALL_VER_NUM  \tNUMBER(20)   default 0";
                }
                cdatabase.fExcuteSQL(conn, sSQL);

                if (CGlobal.m_DB_TYPE == 0) {
                    sSQL = "alter table AUTOPATCH_PATCHS add CURR_VER_NUM  \t\tnumeric(20)   default 0";
                } else {
                    sSQL = "alter table AUTOPATCH_PATCHS add CURR_VER_NUM  \t\tNUMBER(20)   default 0";
                }
                cdatabase.fExcuteSQL(conn, sSQL);

                // The new table is keyed by VER_NUM; its three version columns are NOT NULL with
                // default 0, and STATUS defaults to 'A'.
                if (CGlobal.m_DB_TYPE == 0) {
                    sSQL = "Create table AUTOPATCH_SMALL_PATCHS( "
                            + "VER_NUM \t\tnumeric(8), "
                            + "BIG_VER_NUM  \t\tnumeric(20)         default 0              NOT NULL, "
                            + "SMALL_VER_NUM           numeric(20)         default 0              NOT NULL, "
                            + "CURR_VER_NUM\t\tnumeric(20)         default 0              NOT NULL, "
                            + "VERSION    \t\tVARCHAR(32), "
                            + "STATUS\t\tVARCHAR(1)\tDEFAULT 'A', "
                            + "REMARK\t\tVARCHAR(256), "
                            + "CONSTRAINT PK_AUTOPATCH_SMALL_PATCHS PRIMARY KEY (VER_NUM) )";
                } else {
                    sSQL = "Create table AUTOPATCH_SMALL_PATCHS( "
                            + "VER_NUM \t\tNUMBER(8), "
                            + "BIG_VER_NUM  \t\tNUMBER(20)         default 0              NOT NULL, "
                            + "SMALL_VER_NUM           NUMBER(20)         default 0              NOT NULL, "
                            + "CURR_VER_NUM\t\tNUMBER(20)         default 0              NOT NULL, "
                            + "VERSION    \t\tVARCHAR2(32), "
                            + "STATUS\t\tVARCHAR2(1)\tDEFAULT 'A', "
                            + "REMARK\t\tVARCHAR2(256), "
                            + "CONSTRAINT PK_AUTOPATCH_SMALL_PATCHS PRIMARY KEY (VER_NUM) )";
                }

                cdatabase.fExcuteSQL(conn, sSQL);

                sSQL = "update autopatch_version set VER_NUM = 2";
                cdatabase.fExcuteSQL(conn, sSQL);

                conn.commit();
            }

        } catch (java.lang.Exception ex) {
            // conn is still null if CDatabase or fGetConnect failed; the inner catch absorbs the
            // resulting exception from rollback.
            try {
                conn.rollback();
            } catch (java.lang.Exception exx) {
            }
            sMessage = "CEPB_CLIENT_PATCH_Upgrade.fEPB_CLIENT_PATCH_Upgrade() " + ex.toString();
            CLog.fLog(sMessage);
        } finally {
            // Closes the result set, statement and connection in the reverse of the order they
            // were opened, skipping any that never got created.
            try {
                if (rst != null) {
                    rst.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
                
            } catch (java.lang.Exception ex) {
                
            }
        }

    }
  
}
