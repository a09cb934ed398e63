// Stand-in for HMS push's TokenResult (not served), written from the project's caller
// (SplashActivity's GetTokenHandler). As with HMS, the token itself reaches the app through
// PushReceiver.onToken; the project reads nothing from this result.
package com.huawei.hms.support.api.push;

public class TokenResult {
}
