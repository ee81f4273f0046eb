/*
 * Callback interface whose two methods each receive a ContentLibrary.
 */
package de.almenex.TelepromTVBox;

import de.almenex.TelepromTVBox.service.ContentLibrary;

public interface ServiceListener {
    void onContentChanged(ContentLibrary library);

    void onContentUpdated(ContentLibrary library);
}
