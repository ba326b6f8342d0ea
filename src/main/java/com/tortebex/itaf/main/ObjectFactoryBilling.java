/*
 * Subclass of ObjectFactory that declares no members of its own.
 */
package com.tortebex.itaf.main;

public class ObjectFactoryBilling extends ObjectFactory {
}
