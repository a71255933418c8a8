package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, and propOrder fixes the element sequence, so reordering that
 * list changes the XML the service receives.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fTrans_Send_Group", propOrder = {
    "sPassword",
    "sdbid",
    "ssitenum",
    "bData"
})
public class FTransSendGroup {

    // With no name override, this element keeps the field name sPassword.
    protected String sPassword;
    // The Java field names differ from the wire names, so these annotations keep the elements
    // sDB_ID and sSITE_NUM.
    @XmlElement(name = "sDB_ID")
    protected String sdbid;
    @XmlElement(name = "sSITE_NUM")
    protected String ssitenum;
    protected byte[] bData;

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
        // Keeps the caller's array itself; changes made to it afterwards show up in this request.
        this.bData = value;
    }

}
