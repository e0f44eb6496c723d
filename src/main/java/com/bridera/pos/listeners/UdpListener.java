/*
 * Delivers messages as UdpMessageEntity objects through a single callback method.
 */
package com.bridera.pos.listeners;

import com.bridera.pos.udp.UdpMessageEntity;

/**
 * UDP的基础的监听器
 */

public interface UdpListener {
     public void baseUdpListener(UdpMessageEntity messageEntity);
}
