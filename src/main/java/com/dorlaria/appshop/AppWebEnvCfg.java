package com.dorlaria.appshop;

/**
 * The cookies and headers that an app's web pages are opened with. Gson fills it from the
 * server's JSON; no field of it is read here.
 */
public class AppWebEnvCfg {
}
