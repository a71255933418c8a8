package com.bririren.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike FTransUploadGroup2 and FTransUploadGroup3, this has no sDB_ID element; the XML carries
 * only sPassword, sSITE_NUM and bData, in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fTrans_Upload_Group", propOrder = {
    "sPassword",
    "ssitenum",
    "bData"
})
public class FTransUploadGroup {

    protected String sPassword;
    // Maps ssitenum to the element name sSITE_NUM on the wire.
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
        // The array is kept by reference, not copied, and JAXB encodes it as base64.
        this.bData = value;
    }

}
