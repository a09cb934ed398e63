/*
 * Single-method contract that returns a string-to-string map, named for signing values.
 */
package com.prinevo.adk.http;

import java.util.Map;

public interface ISignTool {
    Map<String, String> getSignMap();
}
