package com.navercorp.android.smarteditor.commons.util

/**
 * Base of the one-off events that a view model sends to its screen (a navigation, a toast): each is
 * handled once when it arrives, unlike state, which is shown again after a recreation.
 */
abstract class Event
