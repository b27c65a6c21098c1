/*
 * Turns serverUrl and serverPort into the API and file base URLs stored in AppContext;
 * CHManager.checkDatabase calls it before database setup.
 */
package com.elremex.colorfulhealth.app;

import com.elremex.chwp.config.AppContext;

public class ServerConfig {

    public static String serverUrl = "http://203.0.113.10";

    public static int serverPort = 8080;

    public static void applyServerUrls() {
        if (serverUrl.equals("http://203.0.113.10")) {
            AppContext.setApiUrl("http://203.0.113.10/chws/");
            AppContext.setFileUrl("http://203.0.113.10/chfs/");
        } else if (serverUrl.equals("http://203.0.113.20")) {
            AppContext.setApiUrl("http://203.0.113.20:8080/chws/");
            AppContext.setFileUrl("http://203.0.113.20:8080/chfs/");
        } else {
            // For any other host the port is appended: a url U with port 8080 yields U:8080/chws/
            // and U:8080/chfs/. The two known hosts ignore serverPort.
            AppContext.setApiUrl(serverUrl + ":" + serverPort + "/chws/");
            AppContext.setFileUrl(serverUrl + ":" + serverPort + "/chfs/");
        }

    }

}
