package com.prinevo.customer.global;

/**
 * Base of the app's in-memory managers that mirror a local table (cart, arrival reminders).
 */
public abstract class BaseManager {
}
