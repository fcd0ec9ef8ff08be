/*
 * Carries the values for one ACE log request. The log type and screen name are fixed at
 * construction. Optional event, campaign and order values are set through chained with-methods
 * that each return the same instance. Fields never set stay null, and AceClient's URL builder
 * leaves null optionals out of the query string.
 */
package com.nhncorp.nstatlog.ace;

public class AceFields {

    private String screenName;
    private LogType logType;

    private String eventCategory;
    private String eventAction;
    private String eventValue;

    private String campaignName;
    private String campaignSource;
    private String campaignMedia;

    private String order;

    /**
     * Type and screen name are both required by every AceClient entry point; the type's value
     * becomes the t parameter.
     */
    public AceFields(LogType logType, String screenName) {
        this.logType = logType;
        this.screenName = screenName;
    }

    /**
     * Each with-method overwrites any earlier value, so calling one twice keeps only the last.
     */
    public AceFields withEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
        return this;
    }

    public AceFields withEventAction(String eventAction) {
        this.eventAction = eventAction;
        return this;
    }

    /**
     * Also carries timing values as decimal text and an optional campaign value.
     */
    public AceFields withEventValue(String eventValue) {
        this.eventValue = eventValue;
        return this;
    }

    public AceFields withCampaignName(String campaignName) {
        this.campaignName = campaignName;
        return this;
    }

    public AceFields withCampaignSource(String campaignSource) {
        this.campaignSource = campaignSource;
        return this;
    }

    public AceFields withCampaignMedia(String campaignMedia) {
        this.campaignMedia = campaignMedia;
        return this;
    }

    /**
     * For ecommerce logs this holds JSON array text, such as the orders array AceClient builds
     * from OrderField entries.
     */
    public AceFields withOrder(String order) {
        this.order = order;
        return this;
    }

    public String getScreenName() {
        return screenName;
    }

    public LogType getLogType() {
        return logType;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventAction() {
        return eventAction;
    }

    public String getEventValue() {
        return eventValue;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCampaignSource() {
        return campaignSource;
    }

    public String getCampaignMedia() {
        return campaignMedia;
    }

    public String getOrder() {
        return order;
    }
}
