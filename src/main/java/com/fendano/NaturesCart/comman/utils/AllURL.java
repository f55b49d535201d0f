package com.fendano.NaturesCart.comman.utils;

/**
 * The shop server's addresses. The server is a setting: the system property
 * "naturescart.server", or this machine when it is not set.
 */
public class AllURL {
    public static final String SERVER = System.getProperty("naturescart.server", "http://localhost:8080/");
    public static final String NEW_CRM1_URL = SERVER + "crm/";
    public static final String BASE_URL = SERVER + "api/";
    public static final String API_VERSION = "appversion";
}
