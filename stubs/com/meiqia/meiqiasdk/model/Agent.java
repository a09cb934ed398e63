// Stand-in for Meiqia 3.x's model.Agent (not served). The project only names the type in its
// MessageReceiver subclass; the stand-in service never assigns an agent, so it has no members.
package com.meiqia.meiqiasdk.model;

public class Agent {
}
