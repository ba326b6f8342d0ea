package com.tortebex.itaf.main;

/**
 * Superclass of the per-application object factories; it holds no members.
 */
public class ObjectFactory {
}
