/*
 * Reads a column as text whatever its JDBC type. A Clob is read whole, any other non-null value
 * goes through toString, and SQL NULL gives an empty string.
 */
package com.bririren.trans;

import java.sql.Clob;
import java.sql.ResultSet;

public class CCLOB {

    //the column as text, "" for SQL NULL
    public static String getClobString(ResultSet rst, String sColumn) throws java.lang.Exception {
        Object oValue = rst.getObject(sColumn);
        if (oValue == null) {
            return "";
        }
        if (oValue instanceof Clob) {
            Clob clob = (Clob) oValue;
            // Clob positions start at 1, so this reads the whole length from the first character.
            return clob.getSubString(1, (int) clob.length());
        }
        return oValue.toString();
    }
}
