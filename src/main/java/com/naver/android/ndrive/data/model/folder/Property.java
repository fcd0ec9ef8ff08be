/*
 * Maps an XML reply whose data root wraps a response element, copying that element's href text and
 * its propstat child into fields. The root is not strict, so other elements are skipped, and an
 * absent element leaves its field null.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class Property extends BaseNDriveResult {

    @Element(name = "href", required = false)
    @Path("response")
    private String href;

    @Element(name = "propstat", required = false)
    @Path("response")
    private PropStat propStat;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public PropStat getPropStat() {
        return propStat;
    }

    public void setPropStat(PropStat propStat) {
        this.propStat = propStat;
    }
}
