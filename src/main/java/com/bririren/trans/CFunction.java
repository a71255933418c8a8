/*
 * Small static helpers: the current local time formatted with a SimpleDateFormat pattern, and the
 * largest or smallest of three ints.
 */
package com.bririren.trans;

public class CFunction {

    /**
     * sFormat is a SimpleDateFormat pattern such as "yyyyMMdd"; an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String fGet_Time(String sFormat) {

        java.util.Date dCur = new java.util.Date();
        java.text.SimpleDateFormat format =
                new java.text.SimpleDateFormat(sFormat);
        dCur.getTime();
        String sDatetime = format.format(dCur);
        return sDatetime;
    }

    /**
     * Example: fMax(3, 7, 5) first keeps 7, and 5 does not exceed it, so it returns 7.
     */
    public static int fMax(int iA, int iB, int iC) {

        int iMax = 0;

        if (iA >= iB) {
            iMax = iA;
        } else {
            iMax = iB;
        }

        if (iMax < iC) {
            iMax = iC;
        }
        return iMax;
    }

    /**
     * Example: fMin(3, 7, 1) first keeps 3, then 1 is smaller, so it returns 1.
     */
    public static int fMin(int iA, int iB, int iC) {

        int iMin = 0;

        if (iA >= iB) {
            iMin = iB;
        } else {
            iMin = iA;
        }

        if (iMin > iC) {
            iMin = iC;
        }
        return iMin;
    }
}
