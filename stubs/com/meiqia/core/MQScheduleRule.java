// Stand-in for Meiqia 3.x's MQScheduleRule (not served), written from the project's caller
// (MeiqiaUtils routes the chat to the store's group).
package com.meiqia.core;

public enum MQScheduleRule {
    REDIRECT_NONE, REDIRECT_GROUP, REDIRECT_ENTERPRISE
}
