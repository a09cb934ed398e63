// Stand-in for Meiqia 3.x's model.BaseMessage (not served), written from the project's callers
// (MeiqiaListenerAdapter, MineFragment): a chat message as the SDK's receivers hand it on; the
// project reads none of its fields.
package com.meiqia.meiqiasdk.model;

public class BaseMessage {
}
