/*
 * Both fields are public and mutable, and equality is the default identity.
 */
package cn.brivovia.framework.adapter;

import java.io.Serializable;

/**
 * Two values handed on together, e.g. in a notification's bundle.
 */
public final class ValuePair<F, S> implements Serializable {
    public F first;
    public S second;
}
