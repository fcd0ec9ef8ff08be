/*
 * Holds a parsed XML listing of music entries: each propstat element found under the response
 * element becomes one MusicPropStat, in document order.
 */
package com.naver.android.ndrive.data.model.music;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MusicList extends BaseNDriveResult {

    /**
     * Inline list, so propstat entries sit directly inside response with no wrapping element; if
     * none are present the field stays null rather than becoming an empty list.
     */
    @ElementList(entry = "propstat", inline = true, required = false)
    @Path("response")
    private ArrayList<MusicPropStat> propStat;

    public ArrayList<MusicPropStat> getPropStat() {
        return this.propStat;
    }

    public void setPropStat(ArrayList<MusicPropStat> propStat) {
        this.propStat = propStat;
    }

    @Override
    public String toString() {
        return "MusicListResponse [propStat=" + this.propStat + "]";
    }

}
