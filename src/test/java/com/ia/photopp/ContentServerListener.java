package com.ia.photopp;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the content server stand-in once for the whole test run and points the JVM's HTTP proxy
 * settings at it, so every request the app makes to its content hosts is answered on this machine.
 */
public class ContentServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        int port = contentserver.ContentServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }
}
