package com.my.adpoymer.service;

import android.content.Context;

import com.my.adpoymer.http.AdNetInterfaceManager;

/**
 * Work done when the app comes to the foreground: "report", "error" and "offline" send the
 * statistics kept while they could not be sent.
 */
public class ConcreteTask implements Runnable {

    private final String name;
    private final Context context;

    public ConcreteTask(String name, Context context) {
        this.name = name;
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        AdNetInterfaceManager.getInstance(context).sendSavedReports();
    }
}
