/*
 * Stand-in for the maker's data-acquisition (DAS) library: a server that devices connect to.
 */
package com.valdanix.das.core;

public interface IServer {

    void start();
}
