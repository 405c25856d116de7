package org.devcore.mixingstation.gdx.desktop.update;

import blob.are.UpdateInfo;

public interface UpdateListener {
    /**
     * UpdateChecker calls this through the posted handler, never from its fetch thread.
     */
    void onUpdateInfo(UpdateInfo update);
}
