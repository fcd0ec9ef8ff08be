/*
 * Holds a result-value object and turns it into a push flag.
 */
package com.naver.android.ndrive.data.model.setting;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Root;

@Root(strict = false)
public class NoticePushFlagResponse extends BaseNDriveResult {
    private NoticePushFlagResponseResultValue resultvalue;

    public NoticePushFlagResponseResultValue getResultvalue() {
        return resultvalue;
    }

    public void setResultvalue(NoticePushFlagResponseResultValue resultvalue) {
        this.resultvalue = resultvalue;
    }

    /**
     * Returns false when no result value is set, so callers need no null check; otherwise the
     * answer comes from its getFlag.
     */
    public boolean getPushFlag() {
        return null == resultvalue ? false : resultvalue.getFlag();
    }
}
