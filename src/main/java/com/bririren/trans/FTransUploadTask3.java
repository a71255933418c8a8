package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The widest of these requests: both iType and iDB_TYPE follow bData, in that order; propOrder
 * fixes the sequence, and the fields bind directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fTrans_Upload_Task3", propOrder = {
    "sPassword",
    "sdbid",
    "ssitenum",
    "bData",
    "iType",
    "idbtype"
})
public class FTransUploadTask3 {

    protected String sPassword;
    // These annotations keep the wire names sDB_ID and sSITE_NUM independent of the field names.
    @XmlElement(name = "sDB_ID")
    protected String sdbid;
    @XmlElement(name = "sSITE_NUM")
    protected String ssitenum;
    protected byte[] bData;
    // Both ints are primitives, so each is never null, is 0 when unset, and is always present in
    // the written XML.
    protected int iType;
    // Mapped to iDB_TYPE; iType needs no annotation because its field name already matches its
    // element.
    @XmlElement(name = "iDB_TYPE")
    protected int idbtype;

    /**
     * Gets the value of the sPassword property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSPassword() {
        return sPassword;
    }

    /**
     * Sets the value of the sPassword property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSPassword(String value) {
        this.sPassword = value;
    }

    /**
     * Gets the value of the sdbid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSDBID() {
        return sdbid;
    }

    /**
     * Sets the value of the sdbid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSDBID(String value) {
        this.sdbid = value;
    }

    /**
     * Gets the value of the ssitenum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSSITENUM() {
        return ssitenum;
    }

    /**
     * Sets the value of the ssitenum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSSITENUM(String value) {
        this.ssitenum = value;
    }

    /**
     * Gets the value of the bData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getBData() {
        return bData;
    }

    /**
     * Sets the value of the bData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setBData(byte[] value) {
        // Stored by reference, not copied, and sent as base64 text.
        this.bData = value;
    }

    /**
     * Gets the value of the iType property.
     * 
     */
    public int getIType() {
        return iType;
    }

    /**
     * Sets the value of the iType property.
     * 
     */
    public void setIType(int value) {
        this.iType = value;
    }

    /**
     * Gets the value of the idbtype property.
     * 
     */
    public int getIDBTYPE() {
        return idbtype;
    }

    /**
     * Sets the value of the idbtype property.
     * 
     */
    public void setIDBTYPE(int value) {
        this.idbtype = value;
    }

}
