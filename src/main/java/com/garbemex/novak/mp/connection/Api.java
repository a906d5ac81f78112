/*
 * An interface that declares no endpoint methods.
 */
package com.garbemex.novak.mp.connection;

public interface Api {

}
