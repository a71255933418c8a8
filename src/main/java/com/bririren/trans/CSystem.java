/*
 * Static helpers for host facts. The OS family comes from os.name, the host name and address from
 * InetAddress.getLocalHost, and the MAC address from CTest.
 */
package com.bririren.trans;

public class CSystem {

    //0.Windows  1.Linux
    public static int getOS_TYPE() {
        String sOS = System.getProperty("os.name");
        // Any name starting with windows, in any letter case, gives 0. A missing os.name or any
        // other name gives 1.
        if (sOS != null && sOS.toLowerCase().startsWith("windows")) {
            return 0;
        }
        return 1;
    }

    public static String getHostName() throws java.lang.Exception {
        return java.net.InetAddress.getLocalHost().getHostName();
    }

    public static String getHostIP() throws java.lang.Exception {
        return java.net.InetAddress.getLocalHost().getHostAddress();
    }

    public static String getMACAddress() {
        return CTest.getMac();
    }
}
