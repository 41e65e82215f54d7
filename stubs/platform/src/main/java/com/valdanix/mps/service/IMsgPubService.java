/*
 * Stand-in for the maker's message publishing service (MPS): the older client interface.
 */
package com.valdanix.mps.service;

import com.valdanix.das.msg.IMsg;

public interface IMsgPubService {

    void putToQueue(IMsg msg);
}
