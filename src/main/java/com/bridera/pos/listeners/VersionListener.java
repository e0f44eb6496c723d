/*
 * Hands back an int version code and leaves the comparison to the implementer.
 */
package com.bridera.pos.listeners;

/**
 * 版本号返回，判断是否更新
 */
public interface VersionListener {
      public void getVersion(int code);
}
