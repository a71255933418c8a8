package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This adds iDB_TYPE after bData to the FTransUploadGroup2 layout; propOrder fixes the sequence,
 * and the fields are bound without calling the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fTrans_Upload_Group3", propOrder = {
    "sPassword",
    "sdbid",
    "ssitenum",
    "bData",
    "idbtype"
})
public class FTransUploadGroup3 {

    protected String sPassword;
    // These annotations give the wire names sDB_ID and sSITE_NUM regardless of the field names.
    @XmlElement(name = "sDB_ID")
    protected String sdbid;
    @XmlElement(name = "sSITE_NUM")
    protected String ssitenum;
    protected byte[] bData;
    // Mapped to iDB_TYPE on the wire; as a primitive it is never null, and it reads 0 when unset
    // or missing from the input.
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
        // Stores the given array itself rather than a copy, and it is sent base64-encoded.
        this.bData = value;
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
