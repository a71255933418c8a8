/*
 * Builds JAX-WS client proxies for the EPB_TRANS web service. A static initializer resolves the
 * WSDL location once when the class loads. The no-argument constructor binds to that location and
 * the fixed service QName, while the two-argument constructor takes both from the caller. Either
 * way, getEPBTRANSPort then asks the JAX-WS runtime for a typed EPBTRANS proxy on the
 * EPB_TRANSPort port, optionally configured with WebServiceFeature values.
 */
package com.bririren.trans;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "EPB_TRANSService", targetNamespace = "http://trans.bririren.com/", wsdlLocation = "http://localhost:8080/EPB_TRANS_EPB/EPB_TRANS?wsdl")
public class EPBTRANSService extends Service {

    private final static URL EPBTRANSSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.bririren.trans.EPBTRANSService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = com.bririren.trans.EPBTRANSService.class.getResource(".");
            // The spec is an absolute http URL, so new URL(base, spec) resolves to it whatever
            // baseUrl holds, even null.
            url = new URL(baseUrl, "http://localhost:8080/EPB_TRANS_EPB/EPB_TRANS?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/EPB_TRANS_EPB/EPB_TRANS?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // On MalformedURLException url stays null, so the final field is still assigned exactly
        // once and the no-argument constructor passes null as the WSDL location.
        EPBTRANSSERVICE_WSDL_LOCATION = url;
    }

    public EPBTRANSService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public EPBTRANSService() {
        super(EPBTRANSSERVICE_WSDL_LOCATION, new QName("http://trans.bririren.com/", "EPB_TRANSService"));
    }

    /**
     * 
     * @return
     *     returns EPBTRANS
     */
    @WebEndpoint(name = "EPB_TRANSPort")
    public EPBTRANS getEPBTRANSPort() {
        return super.getPort(new QName("http://trans.bririren.com/", "EPB_TRANSPort"), EPBTRANS.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns EPBTRANS
     */
    @WebEndpoint(name = "EPB_TRANSPort")
    public EPBTRANS getEPBTRANSPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://trans.bririren.com/", "EPB_TRANSPort"), EPBTRANS.class, features);
    }

}
