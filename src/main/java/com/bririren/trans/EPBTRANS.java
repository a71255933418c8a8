/*
 * Declares the client-side JAX-WS contract for a SOAP service in document/literal wrapped style:
 * each Java method maps to one remote operation, and a JAX-WS runtime can supply a proxy object
 * that implements the interface. On each call, the arguments are packed into the JAXB request bean
 * named by @RequestWrapper, and the reply is unpacked from the @ResponseWrapper bean. Each
 * @WebParam gives the wire element name for its argument. Many operations come in numbered
 * variants that add an sDB_ID argument or further fields, and each variant is a separate operation
 * on the wire. Operations that declare Exception_Exception deliver a mapped server fault to the
 * caller as that checked exception.
 */
package com.bririren.trans;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://trans.bririren.com/", name = "EPB_TRANS")
@XmlSeeAlso({ ObjectFactory.class })
public interface EPBTRANS {

    /**
     * 
     * @return returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fAVersion", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FAVersion")
    @ResponseWrapper(localName = "fAVersionResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FAVersionResponse")
    java.lang.String fAVersion();

    /**
     * 
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fATestDB", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FATestDB")
    @ResponseWrapper(localName = "fATestDBResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FATestDBResponse")
    java.lang.String fATestDB() throws Exception_Exception;

    /**
     * 
     * @param sDBID
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fATestDB2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FATestDB2")
    @ResponseWrapper(localName = "fATestDB2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FATestDB2Response")
    java.lang.String fATestDB2(
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID)
            throws Exception_Exception;

    /**
     * 
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fDEVTest", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FDEVTest")
    @ResponseWrapper(localName = "fDEVTestResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FDEVTestResponse")
    java.lang.String fDEVTest() throws Exception_Exception;

    /**
     * 
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_WSTYPE")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_WSTYPE", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetWSTYPE")
    @ResponseWrapper(localName = "fGet_WSTYPEResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetWSTYPEResponse")
    int fGetWSTYPE() throws Exception_Exception;

    /**
     * 
     * @param sDBID
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Check")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Check", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransCheck")
    @ResponseWrapper(localName = "fTrans_CheckResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransCheckResponse")
    java.lang.String fTransCheck(
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID)
            throws Exception_Exception;

    /**
     * 
     * @return returns java.util.List<java.lang.String>
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_Home_Information")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_Home_Information", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetHomeInformation")
    @ResponseWrapper(localName = "fGet_Home_InformationResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetHomeInformationResponse")
    List<String> fGetHomeInformation() throws Exception_Exception;

    /**
     * 
     * @return returns java.util.List<java.lang.String>
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_Home_Information2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_Home_Information2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetHomeInformation2")
    @ResponseWrapper(localName = "fGet_Home_Information2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetHomeInformation2Response")
    List<String> fGetHomeInformation2() throws Exception_Exception;

    /**
     * 
     * @param iCOUNT
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_Many_REC_KEY")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_Many_REC_KEY", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetManyRECKEY")
    @ResponseWrapper(localName = "fGet_Many_REC_KEYResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetManyRECKEYResponse")
    java.lang.String fGetManyRECKEY(
            @WebParam(name = "iCount", targetNamespace = "")
            int iCOUNT)
            throws Exception_Exception;

    /**
     * 
     * @param sDBID
     * @param iCOUNT
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_Many_REC_KEY2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_Many_REC_KEY2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetManyRECKEY2")
    @ResponseWrapper(localName = "fGet_Many_REC_KEY2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetManyRECKEY2Response")
    java.lang.String fGetManyRECKEY2(
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "iCount", targetNamespace = "")
            int iCOUNT)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sMACKEY
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_GetSiteNum")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_GetSiteNum", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetSiteNum")
    @ResponseWrapper(localName = "fTrans_GetSiteNumResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetSiteNumResponse")
    java.lang.String fTransGetSiteNum(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sMAC_KEY", targetNamespace = "")
            java.lang.String sMACKEY)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sMACKEY
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_GetSiteNum2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_GetSiteNum2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetSiteNum2")
    @ResponseWrapper(localName = "fTrans_GetSiteNum2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetSiteNum2Response")
    java.lang.String fTransGetSiteNum2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sMAC_KEY", targetNamespace = "")
            java.lang.String sMACKEY)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @param sEPVERNUM
     * @param sMACKEY
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Site_Check")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Site_Check", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSiteCheck")
    @ResponseWrapper(localName = "fTrans_Site_CheckResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSiteCheckResponse")
    int fTransSiteCheck(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sEP_VER_NUM", targetNamespace = "")
            java.lang.String sEPVERNUM,
            @WebParam(name = "sMAC_KEY", targetNamespace = "")
            java.lang.String sMACKEY)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param sEPVERNUM
     * @param sMACKEY
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Site_Check2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Site_Check2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSiteCheck2")
    @ResponseWrapper(localName = "fTrans_Site_Check2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSiteCheck2Response")
    int fTransSiteCheck2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sEP_VER_NUM", targetNamespace = "")
            java.lang.String sEPVERNUM,
            @WebParam(name = "sMAC_KEY", targetNamespace = "")
            java.lang.String sMACKEY)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param sEPVERNUM
     * @param sMACKEY
     * @param sMACS
     * @param sHOSTNAME
     * @param sHOSTIP
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Site_Check3")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Site_Check3", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSiteCheck3")
    @ResponseWrapper(localName = "fTrans_Site_Check3Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSiteCheck3Response")
    int fTransSiteCheck3(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sEP_VER_NUM", targetNamespace = "")
            java.lang.String sEPVERNUM,
            @WebParam(name = "sMAC_KEY", targetNamespace = "")
            java.lang.String sMACKEY,
            @WebParam(name = "sMACS", targetNamespace = "")
            java.lang.String sMACS,
            @WebParam(name = "sHOST_NAME", targetNamespace = "")
            java.lang.String sHOSTNAME,
            @WebParam(name = "sHOST_IP", targetNamespace = "")
            java.lang.String sHOSTIP)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @param sMinVersion
     * @param sMaxVersion
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Upload_Patch_Info")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Upload_Patch_Info", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadPatchInfo")
    @ResponseWrapper(localName = "fTrans_Upload_Patch_InfoResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadPatchInfoResponse")
    int fTransUploadPatchInfo(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sMin_Version", targetNamespace = "")
            java.lang.String sMinVersion,
            @WebParam(name = "sMax_Version", targetNamespace = "")
            java.lang.String sMaxVersion)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param sMinVersion
     * @param sMaxVersion
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Upload_Patch_Info2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Upload_Patch_Info2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadPatchInfo2")
    @ResponseWrapper(localName = "fTrans_Upload_Patch_Info2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadPatchInfo2Response")
    int fTransUploadPatchInfo2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sMin_Version", targetNamespace = "")
            java.lang.String sMinVersion,
            @WebParam(name = "sMax_Version", targetNamespace = "")
            java.lang.String sMaxVersion)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param sMinVersion
     * @param sMaxVersion
     * @param sSMALLMinVersion
     * @param sSMALLMaxVersion
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Upload_Patch_Info3")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Upload_Patch_Info3", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadPatchInfo3")
    @ResponseWrapper(localName = "fTrans_Upload_Patch_Info3Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadPatchInfo3Response")
    int fTransUploadPatchInfo3(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sMin_Version", targetNamespace = "")
            java.lang.String sMinVersion,
            @WebParam(name = "sMax_Version", targetNamespace = "")
            java.lang.String sMaxVersion,
            @WebParam(name = "sSMALL_Min_Version", targetNamespace = "")
            java.lang.String sSMALLMinVersion,
            @WebParam(name = "sSMALL_Max_Version", targetNamespace = "")
            java.lang.String sSMALLMaxVersion)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSQL
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_GetZipResultset")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_GetZipResultset", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipResultset")
    @ResponseWrapper(localName = "fTrans_GetZipResultsetResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipResultsetResponse")
    byte[] fTransGetZipResultset(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSQL", targetNamespace = "")
            java.lang.String sSQL)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSQL
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_GetZipResultset2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_GetZipResultset2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipResultset2")
    @ResponseWrapper(localName = "fTrans_GetZipResultset2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipResultset2Response")
    byte[] fTransGetZipResultset2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSQL", targetNamespace = "")
            java.lang.String sSQL)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sTABLE
     * @param sRECKEY
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_InitZipRst")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_InitZipRst", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransInitZipRst")
    @ResponseWrapper(localName = "fTrans_InitZipRstResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransInitZipRstResponse")
    byte[] fTransInitZipRst(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sTABLE", targetNamespace = "")
            java.lang.String sTABLE,
            @WebParam(name = "sREC_KEY", targetNamespace = "")
            java.lang.String sRECKEY)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSQL
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Opt")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Opt", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransOpt")
    @ResponseWrapper(localName = "fTrans_OptResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransOptResponse")
    int fTransOpt(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSQL", targetNamespace = "")
            java.lang.String sSQL)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @param bData
     * @param iTaskType
     * @return returns com.bririren.trans.TransMsg
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Upload_Task")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Upload_Task", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadTask")
    @ResponseWrapper(localName = "fTrans_Upload_TaskResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadTaskResponse")
    TransMsg fTransUploadTask(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "bData", targetNamespace = "")
            byte[] bData,
            @WebParam(name = "iType", targetNamespace = "")
            int iTaskType)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param bData
     * @param iTaskType
     * @return returns com.bririren.trans.TransMsg
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Upload_Task2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Upload_Task2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadTask2")
    @ResponseWrapper(localName = "fTrans_Upload_Task2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadTask2Response")
    TransMsg fTransUploadTask2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "bData", targetNamespace = "")
            byte[] bData,
            @WebParam(name = "iType", targetNamespace = "")
            int iTaskType)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param bData
     * @param iTaskType
     * @param iDBTYPE
     * @return returns com.bririren.trans.TransMsg
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Upload_Task3")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Upload_Task3", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadTask3")
    @ResponseWrapper(localName = "fTrans_Upload_Task3Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadTask3Response")
    TransMsg fTransUploadTask3(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "bData", targetNamespace = "")
            byte[] bData,
            @WebParam(name = "iType", targetNamespace = "")
            int iTaskType,
            @WebParam(name = "iDB_TYPE", targetNamespace = "")
            int iDBTYPE)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @param bData
     * @return returns com.bririren.trans.TransMsg
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Upload_Group")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Upload_Group", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadGroup")
    @ResponseWrapper(localName = "fTrans_Upload_GroupResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadGroupResponse")
    TransMsg fTransUploadGroup(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "bData", targetNamespace = "")
            byte[] bData)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param bData
     * @return returns com.bririren.trans.TransMsg
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Upload_Group2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Upload_Group2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadGroup2")
    @ResponseWrapper(localName = "fTrans_Upload_Group2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadGroup2Response")
    TransMsg fTransUploadGroup2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "bData", targetNamespace = "")
            byte[] bData)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param bData
     * @param iDBTYPE
     * @return returns com.bririren.trans.TransMsg
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Upload_Group3")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Upload_Group3", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadGroup3")
    @ResponseWrapper(localName = "fTrans_Upload_Group3Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransUploadGroup3Response")
    TransMsg fTransUploadGroup3(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "bData", targetNamespace = "")
            byte[] bData,
            @WebParam(name = "iDB_TYPE", targetNamespace = "")
            int iDBTYPE)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param iType
     * @param sSITENUM
     * @param sUSERID
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Channel")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Channel", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransChannel")
    @ResponseWrapper(localName = "fTrans_ChannelResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransChannelResponse")
    java.lang.String fTransChannel(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "iType", targetNamespace = "")
            int iType,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sUSER_ID", targetNamespace = "")
            java.lang.String sUSERID)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param iType
     * @param sSITENUM
     * @param sUSERID
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Channel2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Channel2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransChannel2")
    @ResponseWrapper(localName = "fTrans_Channel2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransChannel2Response")
    java.lang.String fTransChannel2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "iType", targetNamespace = "")
            int iType,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sUSER_ID", targetNamespace = "")
            java.lang.String sUSERID)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @param sLastTaskKey
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_DeleteGet_Task")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_DeleteGet_Task", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTask")
    @ResponseWrapper(localName = "fTrans_DeleteGet_TaskResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTaskResponse")
    byte[] fTransDeleteGetTask(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sLAST_TASK_KEY", targetNamespace = "")
            java.lang.String sLastTaskKey)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param sLastTaskKey
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_DeleteGet_TaskB")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_DeleteGet_TaskB", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTaskB")
    @ResponseWrapper(localName = "fTrans_DeleteGet_TaskBResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTaskBResponse")
    byte[] fTransDeleteGetTaskB(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sLAST_TASK_KEY", targetNamespace = "")
            java.lang.String sLastTaskKey)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Server_TimeZone")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Server_TimeZone", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransServerTimeZone")
    @ResponseWrapper(localName = "fTrans_Server_TimeZoneResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransServerTimeZoneResponse")
    java.lang.String fTransServerTimeZone(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @param sLastTaskKey
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_DeleteGet_Task2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_DeleteGet_Task2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTask2")
    @ResponseWrapper(localName = "fTrans_DeleteGet_Task2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTask2Response")
    byte[] fTransDeleteGetTask2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sLAST_TASK_KEY", targetNamespace = "")
            java.lang.String sLastTaskKey)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param sLastTaskKey
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_DeleteGet_Task22")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_DeleteGet_Task22", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTask22")
    @ResponseWrapper(localName = "fTrans_DeleteGet_Task22Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTask22Response")
    byte[] fTransDeleteGetTask22(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sLAST_TASK_KEY", targetNamespace = "")
            java.lang.String sLastTaskKey)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @param sBigTaskKey
     * @param sLastTaskKey
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_DeleteGet_Task3")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_DeleteGet_Task3", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTask3")
    @ResponseWrapper(localName = "fTrans_DeleteGet_Task3Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTask3Response")
    byte[] fTransDeleteGetTask3(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sBIG_TASK_KEY", targetNamespace = "")
            java.lang.String sBigTaskKey,
            @WebParam(name = "sLAST_TASK_KEY", targetNamespace = "")
            java.lang.String sLastTaskKey)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param sBigTaskKey
     * @param sLastTaskKey
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_DeleteGet_Task32")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_DeleteGet_Task32", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTask32")
    @ResponseWrapper(localName = "fTrans_DeleteGet_Task32Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetTask32Response")
    byte[] fTransDeleteGetTask32(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sBIG_TASK_KEY", targetNamespace = "")
            java.lang.String sBigTaskKey,
            @WebParam(name = "sLAST_TASK_KEY", targetNamespace = "")
            java.lang.String sLastTaskKey)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @param sLastTaskKey
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_DeleteGet_FileTask")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_DeleteGet_FileTask", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetFileTask")
    @ResponseWrapper(localName = "fTrans_DeleteGet_FileTaskResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetFileTaskResponse")
    byte[] fTransDeleteGetFileTask(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sLAST_TASK_KEY", targetNamespace = "")
            java.lang.String sLastTaskKey)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param sLastTaskKey
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_DeleteGet_FileTask2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_DeleteGet_FileTask2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetFileTask2")
    @ResponseWrapper(localName = "fTrans_DeleteGet_FileTask2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransDeleteGetFileTask2Response")
    byte[] fTransDeleteGetFileTask2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sLAST_TASK_KEY", targetNamespace = "")
            java.lang.String sLastTaskKey)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSQL
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_GetZipRecordset")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_GetZipRecordset", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipRecordset")
    @ResponseWrapper(localName = "fTrans_GetZipRecordsetResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipRecordsetResponse")
    byte[] fTransGetZipRecordset(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSQL", targetNamespace = "")
            java.lang.String sSQL)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSQL
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_GetZipRecordset2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_GetZipRecordset2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipRecordset2")
    @ResponseWrapper(localName = "fTrans_GetZipRecordset2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipRecordset2Response")
    byte[] fTransGetZipRecordset2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSQL", targetNamespace = "")
            java.lang.String sSQL)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @param sTASKNUM
     * @param sMessage
     * @return returns boolean
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Message")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Message", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransMessage")
    @ResponseWrapper(localName = "fTrans_MessageResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransMessageResponse")
    boolean fTransMessage(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sTASK_NUM", targetNamespace = "")
            java.lang.String sTASKNUM,
            @WebParam(name = "sMessage", targetNamespace = "")
            java.lang.String sMessage)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param sTASKNUM
     * @param sMessage
     * @return returns boolean
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Message2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Message2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransMessage2")
    @ResponseWrapper(localName = "fTrans_Message2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransMessage2Response")
    boolean fTransMessage2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "sTASK_NUM", targetNamespace = "")
            java.lang.String sTASKNUM,
            @WebParam(name = "sMessage", targetNamespace = "")
            java.lang.String sMessage)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fPatch_Max_Min_VER")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fPatch_Max_Min_VER", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FPatchMaxMinVER")
    @ResponseWrapper(localName = "fPatch_Max_Min_VERResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FPatchMaxMinVERResponse")
    java.lang.String fPatchMaxMinVER(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSITENUM
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fPatch_Max_Min_VER2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fPatch_Max_Min_VER2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FPatchMaxMinVER2")
    @ResponseWrapper(localName = "fPatch_Max_Min_VER2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FPatchMaxMinVER2Response")
    java.lang.String fPatchMaxMinVER2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fPatch_Max_Min_VER22")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fPatch_Max_Min_VER22", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FPatchMaxMinVER22")
    @ResponseWrapper(localName = "fPatch_Max_Min_VER22Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FPatchMaxMinVER22Response")
    java.lang.String fPatchMaxMinVER22(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_AP_VER")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_AP_VER", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetAPVER")
    @ResponseWrapper(localName = "fGet_AP_VERResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetAPVERResponse")
    int fGetAPVER(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @return returns int
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_AP_VER2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_AP_VER2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetAPVER2")
    @ResponseWrapper(localName = "fGet_AP_VER2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetAPVER2Response")
    int fGetAPVER2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSQL
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fExcel_RstZip_Normal")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fExcel_RstZip_Normal", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FExcelRstZipNormal")
    @ResponseWrapper(localName = "fExcel_RstZip_NormalResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FExcelRstZipNormalResponse")
    java.lang.String fExcelRstZipNormal(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSQL", targetNamespace = "")
            java.lang.String sSQL)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSQL
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fExcel_RstZip_Normal2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fExcel_RstZip_Normal2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FExcelRstZipNormal2")
    @ResponseWrapper(localName = "fExcel_RstZip_Normal2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FExcelRstZipNormal2Response")
    java.lang.String fExcelRstZipNormal2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSQL", targetNamespace = "")
            java.lang.String sSQL)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sXML
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fExcel_Finance_Data2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fExcel_Finance_Data2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FExcelFinanceData2")
    @ResponseWrapper(localName = "fExcel_Finance_Data2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FExcelFinanceData2Response")
    java.lang.String fExcelFinanceData2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sXML", targetNamespace = "")
            java.lang.String sXML)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sXML
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fExcel_Finance_Data22")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fExcel_Finance_Data22", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FExcelFinanceData22")
    @ResponseWrapper(localName = "fExcel_Finance_Data22Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FExcelFinanceData22Response")
    java.lang.String fExcelFinanceData22(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sXML", targetNamespace = "")
            java.lang.String sXML)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @return returns boolean
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fHomeFile_Setting")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fHomeFile_Setting", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FHomeFileSetting")
    @ResponseWrapper(localName = "fHomeFile_SettingResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FHomeFileSettingResponse")
    boolean fHomeFileSetting(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @return returns boolean
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fHomeFile_Setting2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fHomeFile_Setting2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FHomeFileSetting2")
    @ResponseWrapper(localName = "fHomeFile_Setting2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FHomeFileSetting2Response")
    boolean fHomeFileSetting2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sFILEVERNUM
     * @return returns boolean
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fHomeFile_Check")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fHomeFile_Check", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FHomeFileCheck")
    @ResponseWrapper(localName = "fHomeFile_CheckResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FHomeFileCheckResponse")
    boolean fHomeFileCheck(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sFILE_VER_NUM", targetNamespace = "")
            java.lang.String sFILEVERNUM)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sFILEVERNUM
     * @return returns boolean
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fHomeFile_Check2")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fHomeFile_Check2", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FHomeFileCheck2")
    @ResponseWrapper(localName = "fHomeFile_Check2Response", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FHomeFileCheck2Response")
    boolean fHomeFileCheck2(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sFILE_VER_NUM", targetNamespace = "")
            java.lang.String sFILEVERNUM)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param bData
     * @param iType
     * @return returns com.bririren.trans.TransMsg
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Send_Task")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Send_Task", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSendTask")
    @ResponseWrapper(localName = "fTrans_Send_TaskResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSendTaskResponse")
    TransMsg fTransSendTask(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "bData", targetNamespace = "")
            byte[] bData,
            @WebParam(name = "iType", targetNamespace = "")
            int iType)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param sSITENUM
     * @param bData
     * @return returns com.bririren.trans.TransMsg
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_Send_Group")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_Send_Group", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSendGroup")
    @ResponseWrapper(localName = "fTrans_Send_GroupResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransSendGroupResponse")
    TransMsg fTransSendGroup(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM,
            @WebParam(name = "bData", targetNamespace = "")
            byte[] bData)
            throws Exception_Exception;

    /**
     * 
     * @param sDBID
     * @param iCOUNT
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_Many_REC_KEY_ZIP")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_Many_REC_KEY_ZIP", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetManyRECKEYZIP")
    @ResponseWrapper(localName = "fGet_Many_REC_KEY_ZIPResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetManyRECKEYZIPResponse")
    byte[] fGetManyRECKEYZIP(
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "iCount", targetNamespace = "")
            int iCOUNT)
            throws Exception_Exception;

    /**
     * 
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_ASP_FLG")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_ASP_FLG", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetASPFLG")
    @ResponseWrapper(localName = "fGet_ASP_FLGResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetASPFLGResponse")
    java.lang.String fGetASPFLG() throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sDBID
     * @param bAllSite
     * @param sSITENUMS
     * @param sSQLORACLE
     * @param sSQLPOSTGRESQL
     * @return returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGen_SYS_TASK")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGen_SYS_TASK", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGenSYSTASK")
    @ResponseWrapper(localName = "fGen_SYS_TASKResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGenSYSTASKResponse")
    java.lang.String fGenSYSTASK(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "bAllSite", targetNamespace = "")
            boolean bAllSite,
            @WebParam(name = "sSITE_NUMS", targetNamespace = "")
            java.lang.String sSITENUMS,
            @WebParam(name = "sSQL_ORACLE", targetNamespace = "")
            java.lang.String sSQLORACLE,
            @WebParam(name = "sSQL_POSTGRESQL", targetNamespace = "")
            java.lang.String sSQLPOSTGRESQL)
            throws Exception_Exception;

    /**
     * 
     * @param sDBID
     * @param sSITENUM
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fGet_SYS_TASK")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fGet_SYS_TASK", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetSYSTASK")
    @ResponseWrapper(localName = "fGet_SYS_TASKResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FGetSYSTASKResponse")
    byte[] fGetSYSTASK(
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sSITE_NUM", targetNamespace = "")
            java.lang.String sSITENUM)
            throws Exception_Exception;

    /**
     * 
     * @param sDBID
     * @param sTASKID
     * @param sRESULT
     * @return returns boolean
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fResult_SYS_TASK")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fResult_SYS_TASK", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FResultSYSTASK")
    @ResponseWrapper(localName = "fResult_SYS_TASKResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FResultSYSTASKResponse")
    boolean fResultSYSTASK(
            @WebParam(name = "sDB_ID", targetNamespace = "")
            java.lang.String sDBID,
            @WebParam(name = "sTASK_ID", targetNamespace = "")
            java.lang.String sTASKID,
            @WebParam(name = "sRESULT", targetNamespace = "")
            java.lang.String sRESULT)
            throws Exception_Exception;

    /**
     * 
     * @param sPassword
     * @param sSQL
     * @return returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "fTrans_GetZipPostgresRst")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fTrans_GetZipPostgresRst", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipPostgresRst")
    @ResponseWrapper(localName = "fTrans_GetZipPostgresRstResponse", targetNamespace = "http://trans.bririren.com/", className = "com.bririren.trans.FTransGetZipPostgresRstResponse")
    byte[] fTransGetZipPostgresRst(
            @WebParam(name = "sPassword", targetNamespace = "")
            java.lang.String sPassword,
            @WebParam(name = "sSQL", targetNamespace = "")
            java.lang.String sSQL)
            throws Exception_Exception;

}
