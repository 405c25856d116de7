package blob.aph;

import blob.bv.HardwareInfo;

public final class SystemInfo {
    public final HardwareInfo hardware;

    public SystemInfo(HardwareInfo hardware) {
        this.hardware = hardware;
    }
}
