package com.teamdev.jxbrowser;

import com.teamdev.jxbrowser.cookie.HttpCookieStorage;

import java.util.EnumMap;
import java.util.Map;

/**
 * The services shared by all browsers of the process.
 */
public class BrowserServices {

    private static final BrowserServices instance = new BrowserServices();

    private final Map<BrowserType, HttpCookieStorage> cookieStorages = new EnumMap<>(BrowserType.class);
    private final NewWindowManager newWindowManager = new NewWindowManager();

    private BrowserServices() {
    }

    public static BrowserServices getInstance() {
        return instance;
    }

    /**
     * The cookie storage of the given browser type.
     */
    public synchronized HttpCookieStorage getCookieStorage(BrowserType type) {
        return cookieStorages.computeIfAbsent(type, t -> new HttpCookieStorage());
    }

    public NewWindowManager getNewWindowManager() {
        return newWindowManager;
    }
}
