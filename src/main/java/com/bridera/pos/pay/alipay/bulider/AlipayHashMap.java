package com.bridera.pos.pay.alipay.bulider;

import java.util.HashMap;

/**
 * Request parameters by name.
 */
public class AlipayHashMap extends HashMap<String, String> {
}
