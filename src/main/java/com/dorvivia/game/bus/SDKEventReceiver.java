/*
 * Base type that EventPublisher accepts; subclasses declare the @Subscribe methods.
 */
package com.dorvivia.game.bus;

public abstract class SDKEventReceiver {
}
