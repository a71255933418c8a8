package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields bind directly, and propOrder sets the element order with iType last, after bData, so
 * reordering the list changes the XML sent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fTrans_Send_Task", propOrder = {
    "sPassword",
    "sdbid",
    "ssitenum",
    "bData",
    "iType"
})
public class FTransSendTask {

    protected String sPassword;
    // These annotations map the fields to the wire names sDB_ID and sSITE_NUM; renaming the fields
    // alone leaves the XML unchanged.
    @XmlElement(name = "sDB_ID")
    protected String sdbid;
    @XmlElement(name = "sSITE_NUM")
    protected String ssitenum;
    protected byte[] bData;
    // As a primitive int this is never null; it stays 0 unless set, and it is always written.
    protected int iType;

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
        // The array is stored by reference, not copied, and it is sent as base64 text.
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

}
