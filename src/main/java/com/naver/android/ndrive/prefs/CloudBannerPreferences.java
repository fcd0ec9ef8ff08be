/*
 * Filters server-sent app events into an in-memory list and picks the one to show as a banner; the
 * "cloud-event-banner" preference file only records closed event numbers. set rebuilds the list
 * from the two event groups of a result, keeping only events that are unexpired, have osType
 * "and", fit the version and audience, and are not closed. find then narrows that list by time
 * window and type. closeBanner marks an event so that later set and find calls skip it. The list
 * lives only in memory, so find returns null until set has run in this process.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.common.banner.BannerController;
import com.naver.android.ndrive.data.model.event.EventInfo;
import com.naver.android.ndrive.data.model.event.GetAppEventResult;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class CloudBannerPreferences extends BasePreferences {

    private static final String cloudEventBannerFileName = "cloud-event-banner";
    private static final String eventNoKeyPrefix = "event-no";

    private static CloudBannerPreferences instance;

    /**
     * Replaced on each set call and never written to preferences.
     */
    private ArrayList<EventInfo> events = new ArrayList<>();

    public CloudBannerPreferences(Context appContext, String fileName) {
        super(appContext, fileName);
    }

    public static CloudBannerPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new CloudBannerPreferences(context.getApplicationContext(), cloudEventBannerFileName);
        }
        return instance;
    }

    /**
     * With no eligible events it returns null, and with exactly one it returns that event. With
     * several, events whose appVersion is "all" are set aside. If only those remain, the last of
     * them wins. One remaining versioned event wins over them, and among several versioned events
     * the lowest version is chosen.
     */
    public EventInfo find(String eventType) {
        ArrayList<EventInfo> eligibleEvents = new ArrayList<>();

        long now = System.currentTimeMillis();
        for (EventInfo event : events) {
            if (contains(eventNoKeyPrefix + event.getEventNo())) {
                continue;
            }

            // Start and end dates are both inclusive, and the type match ignores case.
            if (now >= event.getStartDate() && now <= event.getEndDate() && StringUtils.equalsIgnoreCase(event.getEventType(), eventType)) {
                eligibleEvents.add(event);
            }
        }

        if (eligibleEvents.size() == 0) {
            return null;
        } else if (eligibleEvents.size() == 1) {
            return eligibleEvents.get(0);
        }

        EventInfo result = null;
        for (int i = 0; i < eligibleEvents.size(); i++) {
            EventInfo event = eligibleEvents.get(i);
            if (StringUtils.equalsIgnoreCase(event.getAppVersion(), "all")) {
                result = event;

                // Stepping i back after the removal keeps the next element from being skipped.
                eligibleEvents.remove(i);
                i--;
            }
        }

        if (eligibleEvents.size() == 0) {
            return result;
        } else if (eligibleEvents.size() == 1) {
            return eligibleEvents.get(0);
        }

        // Prefer the event targeting the lowest app version
        result = eligibleEvents.get(0);
        // For versions "6.0", "5.10.0" and "5.4.55" in that order, result moves to "5.10.0" and
        // then to "5.4.55".
        for (int i = 1; i < eligibleEvents.size(); i++) {
            EventInfo event = eligibleEvents.get(i);
            // Numeric comparison of each part: "5.4.55" sorts before "5.10.0".
            if (BannerController.compareVersion(result.getAppVersion(), event.getAppVersion()) > 0) {
                result = eligibleEvents.get(i);
            }
        }

        return result;
    }

    /**
     * Clears first, so a null result leaves no events at all. ADE events are added before AUE
     * events, which fixes the order find sees when it breaks ties.
     */
    public void set(Context context, GetAppEventResult.Result result) {
        events.clear();

        if (result == null) {
            return;
        }

        long now = System.currentTimeMillis();

        // Events are matched against this fixed version string.
        String appVersion = "5.4.55";

        for (EventInfo event : result.getADE()) {
            addEligibleEvent(context, now, appVersion, event);
        }

        for (EventInfo event : result.getAUE()) {
            addEligibleEvent(context, now, appVersion, event);
        }
    }

    /**
     * Drops null events, closed events, ended events, events whose osType is not "and", events
     * that need a newer version, and events for the other payment group; only the rest join the
     * list.
     */
    private void addEligibleEvent(Context context, long now, String appVersion, EventInfo event) {
        if (event == null) {
            return;
        }

        if (contains(eventNoKeyPrefix + event.getEventNo())) {
            return;
        }

        // Only the end date is checked here; events that have not started yet are kept and
        // filtered later by the start-date check in find.
        if (now >= event.getEndDate()) {
            return;
        }

        if (!StringUtils.equalsIgnoreCase(event.getOsType(), "and")) {
            return;
        }

        if (!StringUtils.equalsIgnoreCase(event.getAppVersion(), "all")) {
            // Versions compare part by part as numbers, as in BannerController.
            if (BannerController.compareVersion(appVersion, event.getAppVersion()) < 0) {
                return;
            }
        }

        // A paid-only event needs a paid user and a free-only event needs a free user; the product
        // is read from UserPreferences for each event.
        if (!event.isForAllUser()) {
            boolean isForPaidUser = event.isForPaidUser();
            boolean isPaidUser = UserPreferences.getProduct(context).isPaidUser();

            if (isForPaidUser != isPaidUser) {
                return;
            }
        }

        events.add(event);
    }

    /**
     * Stores 1 under the prefix plus the event number, so event 42 gets the key "event-no42". Only
     * the key's presence matters, since both checks use contains.
     */
    public void closeBanner(EventInfo banner) {
        if (banner != null) {
            put(eventNoKeyPrefix + banner.getEventNo(), 1);
        }
    }
}
