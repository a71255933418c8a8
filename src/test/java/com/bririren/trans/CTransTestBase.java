/*
 * Builds the world each integration test runs against. Once per JVM it makes template databases
 * from classpath SQL scripts and starts CStandInServer on a free port. Before each test it clones
 * those templates into working databases, empties the folders the server was given and fills the
 * CGlobal statics from a new BASE folder. It also seeds version and hot-patch rows. Subclasses
 * then call fOpenTrans and fRegisterSite, and use fSQL and fValue to arrange and check rows;
 * fClose drops the TRANS connection after each test.
 */
package com.bririren.trans;

import com.bririren.stub.CStandInServer;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Each test gets fresh databases (home, patch pool, stand-in server), a fresh BASE folder and the
 * EPB_TRANS stand-in on a loopback port, with CGlobal set as EPB_Trans_Client.fGetSetting_Once
 * sets it from Setting.xml.
 */
public abstract class CTransTestBase {

    protected static final String HOME = "EPB_T_HOME";
    protected static final String POOL = "EPB_CLIENT_PATCH";
    protected static final String SERVER = "EPB_T_SERVER";
    protected static final String DB_ID = "EPB";
    protected static final String MAC_KEY = "TEST-MAC-KEY";
    protected static int m_Port;
    protected static File m_PatchFolder;
    protected static File m_HomeFileFolder;
    protected File m_Base;
    protected File m_Home;

    @BeforeClass
    public static void fStartStandIn() throws Exception {
        // m_Port is static and shared by every subclass, so a later test class in the same JVM
        // skips rebuilding templates and starting a second server.
        if (m_Port != 0) {
            return;
        }
        fTemplate(HOME, "sql/EPB_HOME.sql");
        fTemplate(POOL, "sql/EPB_CLIENT_PATCH.sql");
        // The scripts run in the order given on one connection, so the server template gets the
        // home schema first and then what EPB_TRANS_SERVER.sql adds on top of it.
        fTemplate(SERVER, "sql/EPB_HOME.sql", "EPB_TRANS_SERVER.sql");
        // Binding port 0 makes the OS pick a free port; the socket is closed at once so
        // CStandInServer can bind that number itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            m_Port = socket.getLocalPort();
        }
        m_PatchFolder = Files.createTempDirectory("EPB_PATCHS").toFile();
        m_HomeFileFolder = Files.createTempDirectory("HOME_FILE").toFile();
        CStandInServer.fStart(m_Port, SERVER, DB_ID, m_PatchFolder.getPath(), m_HomeFileFolder.getPath());
    }

    private static Connection fAdmin() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://localhost:5432/postgres", "EPB", "<POSTGRES_PASSWORD>");
    }

    private static void fTemplate(String sName, String... sScripts) throws Exception {
        try (Connection conn = fAdmin(); Statement stmt = conn.createStatement()) {
            // with (force) ends sessions still attached to an old template, which would otherwise
            // make the drop fail.
            stmt.execute("drop database if exists \"" + sName + "_TPL\" with (force)");
            stmt.execute("create database \"" + sName + "_TPL\"");
        }
        try (Connection conn = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + sName + "_TPL", "EPB",
                "<POSTGRES_PASSWORD>"); Statement stmt = conn.createStatement()) {
            for (String sScript : sScripts) {
                // The whole script goes to a single execute call; a script missing from the
                // classpath gives a null stream and fails here with a NullPointerException.
                try (InputStream input = CTransTestBase.class.getClassLoader().getResourceAsStream(sScript)) {
                    stmt.execute(new String(input.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }
    }

    @Before
    public void fReset() throws Exception {
        try (Connection conn = fAdmin(); Statement stmt = conn.createStatement()) {
            for (String sName : new String[] { HOME, POOL, SERVER }) {
                stmt.execute("drop database if exists \"" + sName + "\" with (force)");
                // Cloning needs no other session on the template, which holds because fTemplate
                // closed its connections in try-with-resources.
                stmt.execute("create database \"" + sName + "\" template \"" + sName + "_TPL\"");
            }
        }
        // These folders are class-wide and their paths were handed to the server once at start, so
        // they are emptied and recreated in place rather than replaced by new temp folders.
        for (File folder : new File[] { m_PatchFolder, m_HomeFileFolder }) {
            com.bririren.patch.CFileFunction.fDeleteDirFile(folder.getPath());
            folder.mkdirs();
        }
        m_Base = Files.createTempDirectory("EPB_BASE").toFile();
        m_Home = new File(m_Base, HOME);
        m_Home.mkdirs();
        CGlobal.m_DB_TYPE = 0;
        CGlobal.m_OS_TYPE = 1;
        CGlobal.m_HOME = HOME;
        CGlobal.m_DB_ID = DB_ID;
        // Each path ends in "/" because the next is built by concatenation, so the order matters:
        // for a base of /tmp/EPB_BASE1/ the log path becomes /tmp/EPB_BASE1/EPB_T_HOME/Trans/log/.
        CGlobal.m_BASE_PATH = m_Base.getPath() + "/";
        CGlobal.m_HOME_PATH = m_Home.getPath() + "/";
        CGlobal.m_TRANS_PATH = CGlobal.m_HOME_PATH + "Trans/";
        CGlobal.m_LOG_PATH = CGlobal.m_TRANS_PATH + "log/";
        CGlobal.m_TRANS_URL = "http://localhost:" + m_Port + "/EPB_TRANS_" + DB_ID + "/EPB_TRANS?wsdl";
        CGlobal.m_Patch_Download_URL_Myself = new CSetting().fGet_Patch_URL(CGlobal.m_TRANS_URL, false);
        CGlobal.m_Patch_Pool_DBName = POOL;
        CGlobal.m_PATCH_POOL_DIR = "PATCH_POOL";
        // Cleared so that nothing left in these statics by an earlier test carries over;
        // fOpenTrans creates the TRANS ones again.
        CGlobal.m_Service_Trans = null;
        CGlobal.m_Port_Trans = null;
        CGlobal.m_Service_Patch = null;
        CGlobal.m_Port_Patch = null;
        CGlobal.m_SITE_NUM = "";
        CGlobal.m_DELETEPOSDATA = "N";
        CGlobal.m_TimeDif = 0;
        fSQL(HOME, "insert into EP_VERSION(EP_VER_NUM,SMALL_VER_NUM,CURR_VER_NUM) values(5,0,500)");
        fSQL(SERVER, "insert into EP_VERSION(EP_VER_NUM,SMALL_VER_NUM,CURR_VER_NUM) values(5,0,500)");
        fSQL(HOME, "insert into SYS_HOTPATCH(REC_KEY,STATUS_FLG) values(2,'A')");
    }

    @After
    public void fClose() throws Exception {
        if (CGlobal.m_Conn_Trans != null) {
            // Nulled after closing so the next test starts without a connection; its fReset also
            // force-drops the database.
            CGlobal.m_Conn_Trans.close();
            CGlobal.m_Conn_Trans = null;
        }
    }

    /** The TRANS thread's connection and port, as CTimer.fRun_Trans opens them. */
    protected static void fOpenTrans() throws Exception {
        CGlobal.m_Conn_Trans = new CDatabase().fGetConnect(CGlobal.m_HOME);
        CGlobal.fCreate_Trans_Webservice();
        new EPB_Trans_Client().fGetSetting();
    }

    /** A site registered and loaded on both sides, as after its first cycles. */
    protected void fRegisterSite() throws Exception {
        fSQL(HOME, "insert into SYS_SITE(SITE_NUM,MAC_KEY,INIT_FLG,SYN_TABLE_FLG) values(7,?,'Y','Y')", MAC_KEY);
        fSQL(SERVER, "insert into SYS_SITE(SITE_NUM,MAC_KEY,INIT_FLG) values(7,?,'Y')", MAC_KEY);
    }

    /** A file below BASE with the given text. */
    protected File fWrite(String sPath, String sText) throws Exception {
        File file = new File(m_Base, sPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), sText.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Each call opens its own connection, binds params as positions 1 to n and commits before
     * returning the update count.
     */
    protected static int fSQL(String sDB, String sSQL, Object... params) throws Exception {
        try (Connection conn = new CDatabase().fGetConnectPostgresql(sDB);
                PreparedStatement stmt = conn.prepareStatement(sSQL)) {
            for (int i = 0; i < params.length; i++) {
                stmt.setObject(i + 1, params[i]);
            }
            int iCount = stmt.executeUpdate();
            conn.commit();
            return iCount;
        }
    }

    /** The first column of the first row as text, null when there is no row. */
    protected static String fValue(String sDB, String sSQL) throws Exception {
        try (Connection conn = new CDatabase().fGetConnectPostgresql(sDB); Statement stmt = conn.createStatement();
                ResultSet rst = stmt.executeQuery(sSQL)) {
            // A row whose first column is SQL NULL also gives null, the same as no row at all.
            return rst.next() ? rst.getString(1) : null;
        }
    }
}
