package com.android.lexin.model;

import backend.ApiServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: runs the back end's stand-in on this machine, points the app at it and starts the
 * app from its launcher under Robolectric (AppRun).
 */
public class StartApp {

    public static void main(String[] args) {
        ApiServer server = ApiServer.start(Integer.parseInt(System.getProperty("port", "0")));
        System.setProperty("api.url", server.baseUrl());
        System.setProperty("upload.host", "127.0.0.1:" + server.port());
        System.setProperty("im.url", server.imUrl());
        Result result = JUnitCore.runClasses(AppRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
