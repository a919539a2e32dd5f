/*
 * Passes the application instance to AppEnv once at startup, so that library code can reach the
 * application context; it has to run before any library code that needs that context.
 */
package cn.brivovia.library.adapter;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.env.AppEnv;

/**
 * Hands the library modules what they need from the app they run in, first thing at start in
 * every process: the application context.
 */
public final class LibraryAdapter {

    private LibraryAdapter() {
    }

    public static void init() {
        AppEnv.getInstance().init(BrivoViaClientApplication.getInstance());
    }
}
