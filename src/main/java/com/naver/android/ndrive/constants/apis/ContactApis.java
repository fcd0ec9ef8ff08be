/*
 * Relative paths of the mobile contact endpoints: domain, contact search and main contacts.
 */
package com.naver.android.ndrive.constants.apis;

public interface ContactApis {
    String MOBILE_DOMAIN = "/mobile/domain.nhn";
    String MOBILE_SEARCH_CONTACT = "/mobile/searchContact.nhn";
    String MOBILE_MAIN_CONTACT = "/mobile/mainContact.nhn";
}
