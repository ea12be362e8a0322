/*
 * Holds the entry list from the server; apps stays null until filled.
 */
package model;

import java.util.List;

/**
 * 服务端下发的应用编码列表。
 */
public class AppCodeList {
    public List<AppCodeEntry> apps;

    public List<AppCodeEntry> getApps() {
        return apps;
    }
}
