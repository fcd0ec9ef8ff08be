/*
 * Wraps the Ace statistics client in static methods that forward screen, event, timing, campaign,
 * ecommerce, exception and click reports. Every method first checks Ace.client() for null, so
 * reports made while no client exists are dropped without any log. Every method also catches any
 * Exception thrown during the report and logs it as a warning with the call's arguments instead of
 * rethrowing, so statistics failures never reach the caller. The client is fetched again for each
 * report rather than cached.
 */
package com.naver.android.stats.ace;

import com.naver.android.base.log.NLog;
import com.nhncorp.nstatlog.ace.Ace;
import com.nhncorp.nstatlog.ace.OrderField;

public class AceHelper {

    /**
     * The simple class name serves as the log tag for every warning and debug line below.
     */
    private static final String TAG = AceHelper.class.getSimpleName();


    /**
     * @see Ace.client().site(String screenName);
     */
    public static void site(String screenName) {
        // Ace.client() is called again inside the try block; if it returns null on that second
        // call, the resulting NullPointerException is caught and logged like any other failure.
        if (Ace.client() != null) {
            try {
                Ace.client().site(screenName);
            } catch (Exception e) {
                NLog.w(TAG, e, "site() screenName=%s", screenName);
            }
        }
    }

    public static void event(String screenName, String eventCategory, String eventAction) {
        if (Ace.client() != null) {
            try {
                Ace.client().event(screenName, eventCategory, eventAction);
            } catch (Exception e) {
                NLog.w(TAG, e, "event() screenName=%s, eventCategory=%s, eventAction=%s", screenName, eventCategory, eventAction);
            }
        }
    }

    public static void event(String screenName, String eventCategory, String eventAction, String eventValue) {
        if (Ace.client() != null) {
            try {
                Ace.client().event(screenName, eventCategory, eventAction);
            } catch (Exception e) {
                NLog.w(TAG, e, "event() screenName=%s, eventCategory=%s, eventAction=%s, eventValue=%s", screenName, eventCategory, eventAction, eventValue);
            }
        }
    }


    /**
     * @see Ace.client().timing(String screenName, String timingCategory, String timingResId, long userTiming);
     */
    public static void timing(String screenName, String eventCategory, String eventAction, long timingValue) {
        // eventCategory and eventAction fill the client's timing category and timing resource
        // slots, and timingValue is the measured time.
        if (Ace.client() != null) {
            try {
                Ace.client().timing(screenName, eventCategory, eventAction, timingValue);
            } catch (Exception e) {
                // timingValue is a long but is formatted with %s, which prints its decimal value.
                NLog.w(TAG, e, "timing() screenName=%s, eventCategory=%s, eventAction=%s, timingValue=%s", screenName, eventCategory, eventAction, timingValue);
            }
        }
    }


    /**
     * @see Ace.client().campaign(String sc, String campaignName, String campaignSource, String campaignMedium);
     */
    public static void campaign(String screenName, String campaignName, String campaignSource, String campaignMedia) {
        if (Ace.client() != null) {
            try {
                Ace.client().campaign(screenName, campaignName, campaignSource, campaignMedia);
            } catch (Exception e) {
                NLog.w(TAG, e, "campaign() screenName=%s, campaignName=%s, campaignSource=%s, campaignMedia=%s", screenName, campaignName, campaignSource, campaignMedia);
            }
        }
    }

    /**
     * @see Ace.client().campaign(String sc, String campaignName, String campaignSource, String campaignMedium, String eventValue);
     */
    public static void campaign(String screenName, String campaignName, String campaignSource, String campaignMedia, String eventValue) {
        if (Ace.client() != null) {
            try {
                Ace.client().campaign(screenName, campaignName, campaignSource, campaignMedia, eventValue);
            } catch (Exception e) {
                NLog.w(TAG, e, "campaign() screenName=%s, campaignName=%s, campaignSource=%s, campaignMedia=%s, eventValue=%s", screenName, campaignName, campaignSource, campaignMedia, eventValue);
            }
        }
    }


    /**
     * The whole order is passed to the client as a single string.
     */
    public static void ecommerce(String screenName, String order) {
        if (Ace.client() != null) {
            try {
                Ace.client().ecommerce(screenName, order);
            } catch (Exception e) {
                NLog.w(TAG, e, "ecommerce() screenName=%s, order=%s", screenName, order);
            }
        }
    }

    /**
     * @see Ace.client().ecommerce(String screenName, String orderId, String productId, String productName, int count, long price);
     */
    public static void ecommerce(String screenName, String orderId, String productId, String productName,
                                 int count, long price) {
        if (Ace.client() != null) {
            try {
                Ace.client().ecommerce(screenName, orderId, productId, productName, count, price);
            } catch (Exception e) {
                NLog.w(TAG, e, "ecommerce() screenName=%s, orderId=%s, productId=%s, productName=%s, count=%s, price=%s", screenName, orderId, productId, productName, count, price);
            }
        }
    }

    /**
     * @see Ace.client().ecommerce(String screenName, OrderField... orderFields);
     */
    public static void ecommerce(String screenName, OrderField... orderFields) {
        if (Ace.client() != null) {
            try {
                // The varargs array is forwarded unchanged, so an empty call sends zero order
                // fields.
                Ace.client().ecommerce(screenName, orderFields);
            } catch (Exception e) {
                NLog.w(TAG, e, "ecommerce() screenName=%s, orderFields=%s", screenName, orderFields);
            }
        }
    }


    public static void exception(String screenName, String eventCategory, String eventAction) {
        if (Ace.client() != null) {
            try {
                Ace.client().exception(screenName, eventCategory, eventAction);
            } catch (Exception e) {
                NLog.w(TAG, e, "exception() screenName=%s, eventCategory=%s, eventAction=%s", screenName, eventCategory, eventAction);
            }
        }
    }

    public static void exception(String screenName, String eventCategory, String eventAction, String eventValue) {
        if (Ace.client() != null) {
            try {
                Ace.client().exception(screenName, eventCategory, eventAction, eventValue);
            } catch (Exception e) {
                NLog.w(TAG, e, "exception() screenName=%s, eventCategory=%s, eventAction=%s, eventValue=%s", screenName, eventCategory, eventAction, eventValue);
            }
        }
    }

    public static void nClick(String screenName, String eventCategory, String eventAction, String eventValue) {
        if (Ace.client() != null) {
            // This is the only wrapper that also writes a debug log, before sending, so each click
            // report can be traced even when it succeeds.
            NLog.d(TAG, "nClick() screenName=%s, eventCategory=%s, eventAction=%s, eventValue=%s", screenName, eventCategory, eventAction, eventValue);
            try {
                Ace.client().nClick(screenName, eventCategory, eventAction, eventValue);
            } catch (Exception e) {
                NLog.w(TAG, e, "nClick() screenName=%s, eventCategory=%s, eventAction=%s, eventValue=%s", screenName, eventCategory, eventAction, eventValue);
            }
        }
    }

    /**
     * Takes no arguments, so a failure is logged with the method name alone.
     */
    public static void saveLastEventTime() {
        if (Ace.client() != null) {
            try {
                Ace.client().saveLastEventTime();
            } catch (Exception e) {
            	NLog.w(TAG, e, "saveLastEventTime()");
			}
        }
    }
}
