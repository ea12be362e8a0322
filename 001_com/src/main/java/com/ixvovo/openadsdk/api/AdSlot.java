package com.ixvovo.openadsdk.api;

import java.util.Map;

/**
 * One ad placement of the host app. "mock_data" in the ext map makes the loader parse that text
 * instead of calling the server.
 */
public class AdSlot {

    private final String slotId;
    private Map<String, String> extMap;

    public AdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    @Override
    public String toString() {
        return "AdSlot{slotId='" + slotId + "'}";
    }
}
