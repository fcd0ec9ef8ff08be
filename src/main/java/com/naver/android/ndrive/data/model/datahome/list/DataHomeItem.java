package com.naver.android.ndrive.data.model.datahome.list;

/**
 * One data home (family storage) of the home list: its id, by which the server and the first
 * screen setting address it, and the name it is shown under.
 */
public class DataHomeItem {
    String homeId;
    String name;

    public String getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }
}
