/*
 * Lazily created, process-wide holder for a Context. getInstance makes the single object on its
 * first call, and each init call replaces the stored Context.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;

public class ContextManager {

    private static ContextManager instance = null;

    private Context context;

    public static ContextManager getInstance() {
        if (instance == null) {
            instance = new ContextManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
