package com.navercorp.nid.network.vo;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * A response field that keeps a JSON object's top-level entries by name, their values as org.json
 * gives them.
 */
@Keep
public class JSONMap extends HashMap<String, Object> {
}
