/*
 * Holds manual test routines. fTest inserts 100000 identical rows into sys_trans_msg in one
 * transaction, and getMac lists the hardware addresses of the network interfaces. main prints the
 * index checks that CTempTask.fDeleteLogFiles uses for patch log names.
 */
package com.bririren.trans;

import java.net.NetworkInterface;
import java.sql.Connection;
import java.util.Enumeration;

public class CTest {

    public void fTest() {
        Connection Conn = null;
        String sSQL = "";

        try {
            CDatabase cdatabase = new CDatabase();
            Conn = cdatabase.fGetConnect("EPB");

            // Auto-commit is off so all the inserts commit together at the end; an exception rolls
            // back the whole batch.
            Conn.setAutoCommit(false);

            sSQL = "insert into sys_trans_msg (msg) values('AAAAAAAAAAAAAAAAA')";

            for (int i = 0; i < 100000; i++) {
                System.out.println("i=" + i);
                cdatabase.fExcuteSQLEX(Conn, sSQL);
            }
            Conn.commit();

            Conn.close();
            Conn = null;

        } catch (Exception ex) {
            System.out.print(ex);
            try {
                Conn.rollback();
                Conn.close();
            } catch (Exception exx) {
            }
        }
    }
    /**
     * toHexString gives eight digits for a negative byte after sign extension and one digit for a
     * small value. Padding and then keeping the last two digits handles both: -1 gives "ff" and 10
     * gives "0a".
     */
    static String hexByte(byte b) {
        String s = "00" + Integer.toHexString(b);
        return s.substring(s.length() - 2);    //keep the last 2 hex digits
    }
    /**
     * Returns each interface's hardware address as dash-separated hex pairs, joined by commas and
     * upper-cased. Interfaces without an address are skipped, and finding no addresses or hitting
     * an exception returns "".
     */
    public static String getMac() {
        try {
            String sReturn = "";
            Enumeration<NetworkInterface> el = NetworkInterface.getNetworkInterfaces();
            while (el.hasMoreElements()) {
                NetworkInterface network = el.nextElement();
                if (network == null) continue;
                byte[] mac = network.getHardwareAddress();
                if (mac == null) continue;
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    builder.append(hexByte(b));
                    builder.append("-");
                }
                // Removes the trailing dash added after the last byte.
                builder.deleteCharAt(builder.length() - 1);
                String sTemp = builder.toString();
                if (sReturn.equals("")) {
                    sReturn = sTemp;
                } else {
                    sReturn += "," + sTemp;
                }

            }
            sReturn = sReturn.toUpperCase();
            System.out.println(sReturn);
            return sReturn;
        } catch (Exception exception) {
            exception.printStackTrace();
            return ("");
        }
    }

    public void fTest2() {
        String[] sSQLS = new String[3];
        // Prints 3, the length of the new array, whose elements are all still null.
        System.out.println(sSQLS.length);
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            // Uses a 19-character sample name to print 0 and 15, the positions fDeleteLogFiles
            // requires for "Patch" and ".log".
            String sFileName = "Patch2011-03-08.log";
            if (sFileName.length() == 19) {
                System.out.println(sFileName.indexOf("Patch"));
                System.out.println(sFileName.lastIndexOf(".log"));
            }

        } catch (Exception ex) {
            System.out.println(ex);
        }
    }
}
