/*
 * Builds a trade number by filling 16 bytes from SecureRandom and returning MD5.getMessageDigest
 * of those bytes.
 */
package com.zenbera.ysq.manager;

import java.security.SecureRandom;

/**
 * PayManager
 */
public class PayManager {
    /**
     * 生成交易号
     *
     * @return
     */
    public static String genOutTradNo() {
        SecureRandom random = new SecureRandom();
        byte[] seed = new byte[16];
        random.nextBytes(seed);
        return MD5.getMessageDigest(seed);
    }
}
